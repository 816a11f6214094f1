/*
 * Extends the AppCompat edit field only to report Back to an optional listener before the input
 * method handles it.
 */
package com.galvetec.synag.cloud.cn.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

/** An edit field that tells its listener when Back closes the keyboard. */
public class MyEditText extends AppCompatEditText {
    public interface onEditTextBackListener {
        void back(TextView editText);
    }

    private onEditTextBackListener backListener;

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBackListener(onEditTextBackListener backListener) {
        this.backListener = backListener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // onKeyPreIme sees Back before the keyboard closes; checking ACTION_UP reports each press
        // once, not on both down and up.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && backListener != null) {
            backListener.back(this);
        }
        // super still runs, so the keyboard closes as usual after the listener is told.
        return super.onKeyPreIme(keyCode, event);
    }
}
