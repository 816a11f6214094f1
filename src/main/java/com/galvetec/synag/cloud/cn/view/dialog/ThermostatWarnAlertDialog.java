/*
 * Shows a non-cancelable warning with a title, a message and confirm/cancel buttons. Each button
 * calls the matching OnThermostartWarnAlertDialogConfirm method, if a listener is set, and then
 * dismisses. The text setters only store values; show() applies them, so they must be called
 * before show. A fill value takes priority over the plain text and is inserted into a
 * string-resource template.
 */
package com.galvetec.synag.cloud.cn.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvetec.synag.cloud.cn.R;

public class ThermostatWarnAlertDialog extends BaseAlertDialog implements View.OnClickListener {

    private TextView title_tv;
    private TextView warn_msg_text;
    private LinearLayout llAffirm_btn;
    private LinearLayout llCancel_btn;

    private OnThermostartWarnAlertDialogConfirm mListener;
    private Context context;
    /**
     * When non-null, this is formatted into the hint404 template and replaces titleText.
     */
    private String fillTitleText;
    /**
     * When non-null, this is inserted twice into the hint405 template and replaces warnMsgText.
     */
    private String fillWarnMsgText;
    private String  titleText;
    private String warnMsgText;

    public ThermostatWarnAlertDialog(Context context) {
        super(context);
        this.context = context;
        initView();
        initEvent();
    }

    public void setmListener(OnThermostartWarnAlertDialogConfirm mListener) {
        this.mListener = mListener;
    }

    public void setFillTitleText(String fillTitleText) {
        this.fillTitleText = fillTitleText;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public void setFillWarnMsgText(String fillWarnMsgText) {
        this.fillWarnMsgText = fillWarnMsgText;
    }

    public void setWarnMsgText(String warnMsgText) {
        this.warnMsgText = warnMsgText;
    }

    private void initView() {
        title_tv = findViewById(R.id.title_tv);
        warn_msg_text = findViewById(R.id.warn_msg_text);
        llAffirm_btn = findViewById(R.id.llAffirm_btn);
        llCancel_btn = findViewById(R.id.llCancel_btn);
    }

    private void initEvent() {
        llCancel_btn.setOnClickListener(this);
        llAffirm_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Cancel and confirm both dismiss the dialog whether or not a listener is set; only
            // the callback differs.
            case R.id.llCancel_btn:
                if (mListener != null) {
                    mListener.onCancel();
                }
                dismiss();
                break;
            case R.id.llAffirm_btn:
                if (mListener != null) {
                    mListener.onConfirm();
                }
                dismiss();
                break;
        }
    }

    @Override
    public void show() {
        // Text is set after super.show(), so values set before each show are applied; plain text
        // left null is passed to setText as is.
        super.show();
        if (fillTitleText != null) {
            String str = String.format(context.getString(R.string.hint404), fillTitleText);
            title_tv.setText(str);
        } else{
            title_tv.setText(titleText);
        }
        if (fillWarnMsgText != null) {
            // The same argument is passed for both placeholders, so the template has to take two
            // format arguments.
            String str = String.format(context.getString(R.string.hint405), fillWarnMsgText, fillWarnMsgText);
            warn_msg_text.setText(str);
        } else {
            warn_msg_text.setText(warnMsgText);
        }
    }

    @Override
    public View getPopupView() {
        return getDialogViewById(R.layout.thermostat_warn_dialog_layout);
    }

    @Override
    public boolean chooseStyle() {
        return false;
    }

    @Override
    public boolean getCancelable() {
        return false;
    }

    public interface OnThermostartWarnAlertDialogConfirm {

        void onConfirm();

        void onCancel();
    }
}
