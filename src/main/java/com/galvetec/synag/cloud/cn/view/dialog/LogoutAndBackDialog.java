/*
 * Shows a two-button confirm/cancel popup with the declare_clause_dialog_layout view and forwards
 * the choice to onLogoutAndBackListener. Both rows dismiss the dialog before calling the listener,
 * and when no listener is set they only dismiss.
 */
package com.galvetec.synag.cloud.cn.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvetec.synag.cloud.cn.R;

/**
 * 登出跳转页面的dialog
 */

public class LogoutAndBackDialog extends BaseAlertDialog implements View.OnClickListener {

    private String TAG = LogoutAndBackDialog.class.getSimpleName();
    private Context context;
    private LinearLayout llCancel_btn;
    private LinearLayout llAffirm_btn;
    private onLogoutAndBackListener mListener;
    private TextView content_tv;
    private TextView title_tv;

    public LogoutAndBackDialog(Context context) {
        super(context);
        this.context = context;
        initView();
        initEvent();
    }

    private void initView() {
        this.llCancel_btn = (LinearLayout) findViewById(R.id.llCancel_btn);
        this.llAffirm_btn = (LinearLayout) findViewById(R.id.llAffirm_btn);
        this.title_tv = (TextView) findViewById(R.id.title_tv);
        this.content_tv = (TextView) findViewById(R.id.content_tv);
    }

    private void initEvent() {
        this.llCancel_btn.setOnClickListener(this);
        this.llAffirm_btn.setOnClickListener(this);
    }

    /**
     * Optional; a null listener leaves both rows as plain close buttons.
     */
    public void setmListener(onLogoutAndBackListener listener) {
        this.mListener = listener;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Closes first, then calls back; both rows use the same order.
            case R.id.llCancel_btn:
                dismiss();
                if (mListener != null) {
                    mListener.onCancel();
                }
                break;
            case R.id.llAffirm_btn:
                dismiss();
                if (mListener != null) {
                    mListener.onConfirm();
                }
                break;
            default:
                break;
        }
    }


    @Override
    public View getPopupView() {
        return this.getDialogViewById(R.layout.declare_clause_dialog_layout);
    }

    @Override
    public boolean chooseStyle() {
        return false;
    }

    @Override
    public boolean getCancelable() {
        return false;
    }

    /**
     * onConfirm follows the affirm row and onCancel the cancel row, and both run after the dialog
     * is closed.
     */
    public interface onLogoutAndBackListener {
        public void onConfirm();

        public void onCancel();
    }
}
