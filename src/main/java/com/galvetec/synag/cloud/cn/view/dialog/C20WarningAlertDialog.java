/*
 * Shows a warning popup with a title, a message, confirm and cancel rows and a hint image, and
 * reports the user's choice through OnWarningAlertDialogConfirm. Callers set the title, text,
 * listener and the two flags before show, and show copies them onto the views, so changes made
 * after show appear only at the next show. Every button dismisses the dialog first. The confirm
 * and cancel rows then call the listener, but only when one is set and isICallack is true.
 */
package com.galvetec.synag.cloud.cn.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvetec.synag.cloud.cn.R;

/**
 * C20报警dialog
 */
public class C20WarningAlertDialog extends BaseAlertDialog implements View.OnClickListener {

    private LinearLayout llCancel_btn;
    private LinearLayout llAffirm_btn;
    private TextView titleText;
    private TextView warning_text;
    private ImageView bind_hint_btn;
    private OnWarningAlertDialogConfirm myListener;
    private String mText;
    private String title;

    /**
     * When false, the confirm and cancel rows still dismiss the dialog, but no listener method
     * runs.
     */
    private boolean isICallack = true;
    /**
     * Read only in show, so a change takes effect at the next show.
     */
    private boolean isShowCancel = true;

    private Context context;

    public C20WarningAlertDialog(Context context) {
        super(context);
        this.context = context;
        initView();
        initEvent();
    }

    /**
     * Changes visibility at once, unlike the title and text setters, which wait for show.
     */
    public void setBindHintBtnShowOrHide(boolean isShow) {
        if (isShow) {
            bind_hint_btn.setVisibility(View.VISIBLE);
        } else {
            bind_hint_btn.setVisibility(View.GONE);
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setmText(String text) {
        this.mText = text;
    }

    public void setMyListener(OnWarningAlertDialogConfirm myListener) {
        this.myListener = myListener;
    }

    public void setICallack(boolean iCallack) {
        isICallack = iCallack;
    }

    public void setShowCancel(boolean showCancel) {
        isShowCancel = showCancel;
    }

    private void initView() {
        this.titleText = (TextView) findViewById(R.id.title_tv);
        this.warning_text = (TextView) findViewById(R.id.warning_text);
        this.llAffirm_btn = (LinearLayout) findViewById(R.id.llAffirm_btn);
        this.bind_hint_btn = (ImageView) findViewById(R.id.bind_hint_btn);
        this.llCancel_btn = (LinearLayout) findViewById(R.id.llCancel_btn);
    }

    private void initEvent() {
        this.llCancel_btn.setOnClickListener(this);
        this.llAffirm_btn.setOnClickListener(this);
        this.bind_hint_btn.setOnClickListener(this);
    }

    @Override
    public void show() {
        if (isShowCancel) {
            llCancel_btn.setVisibility(View.VISIBLE);
        } else {
            llCancel_btn.setVisibility(View.GONE);
        }
        // A null or empty value leaves the text already on the view, whether from the layout or an
        // earlier show; for example, setTitle("") after a shown setTitle("A") still displays A.
        if (title != null && !title.equals("")) {
            titleText.setText(title);
        }
        if (mText != null && !mText.equals("")) {
            warning_text.setText(mText);
        }
        super.show();
    }

    @Override
    public View getPopupView() {
        return this.getDialogViewById(R.layout.c20_warning_dialog_layout);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llCancel_btn:
                dismiss();
                if (myListener != null && isICallack) {
                    myListener.onCancel();
                }
                break;
            case R.id.llAffirm_btn:
                dismiss();
                if (myListener != null && isICallack) {
                    myListener.onConfirm();
                }
                break;
            // The hint image closes the dialog without any callback, whatever isICallack holds.
            case R.id.bind_hint_btn:
                dismiss();
                break;
            default:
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

    public interface OnWarningAlertDialogConfirm {
        public void onConfirm();

        public void onCancel();
    }
}
