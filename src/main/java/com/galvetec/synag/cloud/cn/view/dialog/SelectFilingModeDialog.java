/*
 * Presents load, save and share choices and forwards the one pressed to an
 * OnSelectFilingModeListener before closing. Cancel closes without a callback, and with no
 * listener set every button just closes the dialog.
 */
package com.galvetec.synag.cloud.cn.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.galvetec.synag.cloud.cn.R;

public class SelectFilingModeDialog extends BaseAlertDialog implements View.OnClickListener {
    private Button load_btn;/*读取*/
    private Button save_btn;/*保存*/
    private Button share_btn;/*分享*/
    private Button btnCancel;/*取消*/
    private OnSelectFilingModeListener mListener;

    /**
     * initView must run before initEvent, because initEvent attaches listeners to the buttons that
     * initView finds.
     */
    public SelectFilingModeDialog(Context context) {
        super(context);
        initView();
        initData();
        initEvent();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        load_btn = (Button) findViewById(R.id.load_btn);
        save_btn = (Button) findViewById(R.id.save_btn);
        share_btn = (Button) findViewById(R.id.share_btn);
        btnCancel = (Button) findViewById(R.id.btnCancel);
    }

    /**
     * 初始化事件
     */
    private void initEvent() {
        load_btn.setOnClickListener(this);
        save_btn.setOnClickListener(this);
        share_btn.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    /**
     * Optional; every click checks for a null listener before calling it.
     */
    public void setmListener(OnSelectFilingModeListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public View getPopupView() {
        return getDialogViewById(R.layout.select_filing_mode_dialog_layout);
    }

    @Override
    public void onClick(View view) {
        // Each action notifies before dismiss(), so the listener is called while the dialog is
        // still showing.
        switch (view.getId()) {
            case R.id.btnCancel:
                dismiss();
                break;
            case R.id.load_btn: /*读取*/
                if (mListener != null) {
                    mListener.OnClickLoad();
                }
                dismiss();
                break;
            case R.id.save_btn: /*保存*/
                if (mListener != null) {
                    mListener.OnClickSave();
                }
                dismiss();
                break;
            case R.id.share_btn: /*分享*/
                if (mListener != null) {
                    mListener.OnClickShare();
                }
                dismiss();
                break;
        }
    }

    private void initData() {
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
     * One method for each action button; cancel has no callback.
     */
    public interface OnSelectFilingModeListener{
        void OnClickLoad();/*读取*/
        void OnClickSave();/*保存*/
        void OnClickShare();/*分享*/
    }
}
