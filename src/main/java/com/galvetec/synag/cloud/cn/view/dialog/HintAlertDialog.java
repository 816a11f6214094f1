/*
 * Shows a yes/no prompt whose text callers set with setContentText, and reports the choice through
 * OnHintInterface. Both buttons dismiss the dialog first, then call OnCancel or OnConfirm when a
 * listener is set.
 */
package com.galvetec.synag.cloud.cn.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvetec.synag.cloud.cn.R;

public class HintAlertDialog extends BaseAlertDialog implements View.OnClickListener {

    private TextView tv_prompt;
    private LinearLayout llNo;
    private LinearLayout llSure;
    private OnHintInterface mInterface;

    public HintAlertDialog(Context context) {
        super(context);
        initView();
        initEvent();
    }

    private void initView() {
        this.tv_prompt = (TextView) findViewById(R.id.tv_prompt);
        this.llNo = (LinearLayout) findViewById(R.id.llNo);
        this.llSure = (LinearLayout) findViewById(R.id.llSure);
    }

    private void initEvent() {
        this.llNo.setOnClickListener(this);
        this.llSure.setOnClickListener(this);
    }

    @Override
    public View getPopupView() {
        return this.getDialogViewById(R.layout.alert_gos_wifi);
    }


    /**
     * Without a listener the buttons only close the dialog.
     */
    public void setmInterface(OnHintInterface mInterface) {
        this.mInterface = mInterface;
    }

    /**
     * Writes to the view directly, so it works before or after show, and the text stays until
     * changed.
     */
    public void setContentText(String text) {
        this.tv_prompt.setText(text);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // The dialog is closed before the callback runs, so the listener finds it already
            // dismissed.
            case R.id.llNo:
                dismiss();
                if (mInterface != null) {
                    mInterface.OnCancel();
                }
                break;
            case R.id.llSure:
                dismiss();
                if (mInterface != null) {
                    mInterface.OnConfirm();
                }
                break;
        }
    }

    @Override
    public boolean chooseStyle() {
        return false;
    }

    @Override
    public boolean getCancelable() {
        return false;
    }

    public interface OnHintInterface {
        public void OnConfirm();

        public void OnCancel();
    }

}
