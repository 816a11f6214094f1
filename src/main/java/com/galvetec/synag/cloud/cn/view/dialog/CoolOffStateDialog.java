/*
 * Shows a fixed popup whose only wired button, no_btn, calls OnCoolOpenStateListener.onOpen when a
 * listener is set and then closes the dialog.
 */
package com.galvetec.synag.cloud.cn.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.galvetec.synag.cloud.cn.R;

public class CoolOffStateDialog extends BaseAlertDialog implements View.OnClickListener {


    private Button no_btn;

    private OnCoolOpenStateListener mListener;

    public CoolOffStateDialog(Context context) {
        super(context);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        no_btn = (Button) findViewById(R.id.no_btn);
    }


    private void initData() {

    }

    private void initEvent() {
        no_btn.setOnClickListener(this);
    }


    /**
     * May be left unset; a click then only dismisses the dialog.
     */
    public void setmListener(OnCoolOpenStateListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The listener runs before dismiss here, the reverse of HintAlertDialog and
            // C20WarningAlertDialog, which dismiss first.
            case R.id.no_btn:
                if(mListener != null){
                    mListener.onOpen();
                }
                dismiss();
                break;
        }
    }

    @Override
    public View getPopupView() {
        return this.getDialogViewById(R.layout.cool_off_state_dialog);
    }

    @Override
    public boolean chooseStyle() {
        return false;
    }

    @Override
    public boolean getCancelable() {
        return false;
    }


    public interface OnCoolOpenStateListener {
        public void onOpen();
    }
}
