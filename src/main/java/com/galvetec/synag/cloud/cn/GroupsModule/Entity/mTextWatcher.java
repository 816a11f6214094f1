/*
 * A TextWatcher that caps an EditText by both its encoded byte length and its character count,
 * then notifies an optional listener after each edit. Deleting text inside afterTextChanged fires
 * the watcher again, so over-long input is trimmed one character per nested call until both counts
 * are under their limits.
 */
package com.galvetec.synag.cloud.cn.GroupsModule.Entity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class mTextWatcher implements TextWatcher {

    private onafterTextChangedListener mListener;
    private int MAX_NUMBER;
    private float MAX_ZAHL;
    private EditText edit;



    /**
     * Both limits are exclusive and must be above zero. With a limit of 10, entering a 10th
     * character removes it again, so at most 9 fit. A limit of 0 would reach delete(-1, 0) on
     * empty text.
     */
    public mTextWatcher(int byte_lenge, float zhl_laenge, EditText editText,
                        onafterTextChangedListener listener) {
        MAX_NUMBER = byte_lenge;
        MAX_ZAHL = zhl_laenge;
        edit = editText;
        mListener = listener;
    }


    public interface onafterTextChangedListener {
        public void onafterTextChanged(EditText edit);
    }

    @Override
    public void beforeTextChanged(CharSequence sbefore, int start, int count,
                                  int after) {


    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // getBytes uses the platform default charset, so one multi-byte character can use up
        // several units of the byte limit.
        String test = s.toString();
        // 超过字节数或字符数上限时删除最后一个字符
        if (s.toString().getBytes().length >= MAX_NUMBER || test.length() >= MAX_ZAHL) {
            // This removes only the last character, wherever the cursor was.
            s.delete(test.length()-1, test.length());
            // Moves the cursor to the end, since the deletion could leave it past the shortened
            // text.
            edit.setSelection(s.toString().length());

        }

        // The listener also runs inside each nested call caused by a deletion, so it may fire more
        // than once for a single paste.
        if (mListener != null) {
            mListener.onafterTextChanged(edit);
        }

    }

}
