/*
 * Shows a warning dialog with a confirm button, an optional cancel button, and a help button that
 * opens HintActivity with device-binding help. setTitle and setmText only store values; show
 * applies them, so they must be called before show. setDeviceType affects only the help text.
 * Every button dismisses the dialog first. Confirm and cancel then call the listener only when one
 * is set and isICallack is true.
 */
package com.galvetec.synag.cloud.cn.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvetec.synag.cloud.cn.DeviceModule.HintActivity;
import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.utils.CommonUtil;

public class WarningAlertDialog extends BaseAlertDialog implements View.OnClickListener {
    private TextView warning_text, titleText;
    private LinearLayout llAffirm_btn;
    private TextView affirm_tv;
    private ImageView bind_hint_btn;
    private LinearLayout llCancel_btn;
    private TextView cancel_tv;
    private View line_view;
    private String title , mText;
    private OnWarningAlertDialogConfirm myListener;
    /**
     * Defaults to true; setting it to false makes confirm and cancel close the dialog silently,
     * without calling the listener.
     */
    private boolean isICallack = true;
    private int deviceType;
    private Context context;

    public WarningAlertDialog(Context context) {
        super(context);
        this.context = context;

        initView();
        initEvent();

    }

    /**
     * Hidden uses GONE, so the button also gives up its layout space.
     */
    public void setBindHintBtnShowOrHide(boolean showOrHide){
        if(showOrHide){
            bind_hint_btn.setVisibility(View.VISIBLE);
        }else{
            bind_hint_btn.setVisibility(View.GONE);
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setmText(String mText) {
        this.mText = mText;
    }

    public void setMyListener(WarningAlertDialog.OnWarningAlertDialogConfirm myListener) {
        this.myListener = myListener;
    }

    public void setICallack(boolean ICallack) {
        isICallack = ICallack;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * 初始化控件
     */
    private void initView() {
        titleText = findViewById(R.id.textView3);
        warning_text = findViewById(R.id.warning_text);
        llAffirm_btn = findViewById(R.id.llAffirm_btn);
        affirm_tv = findViewById(R.id.affirm_tv);
        bind_hint_btn = findViewById(R.id.bind_hint_btn);
        line_view = findViewById(R.id.line_view);
        llCancel_btn = findViewById(R.id.llCancel_btn);
        cancel_tv = findViewById(R.id.textView1);
    }

    private void initEvent() {
        llCancel_btn.setOnClickListener(this);
        llAffirm_btn.setOnClickListener(this);
        bind_hint_btn.setOnClickListener(this);
    }

    /**
     * Single-button mode hides both the cancel button and its divider, and switches the confirm
     * background to the single-button shape.
     */
    public void showAffirmHideCancel(String affirm) {
        llCancel_btn.setVisibility(View.GONE);
        line_view.setVisibility(View.GONE);
        llAffirm_btn.setBackground(CommonUtil.getDrawable(R.drawable.alert_bottom_right_shape_single));
        affirm_tv.setText(affirm);
    }

    /**
     * Restores two-button mode, undoing showAffirmHideCancel's visibility and background changes.
     */
    public void showAllBtn(String affirm, String cancel) {
        llCancel_btn.setVisibility(View.VISIBLE);
        line_view.setVisibility(View.VISIBLE);
        cancel_tv.setText(cancel);
        llAffirm_btn.setBackground(CommonUtil.getDrawable(R.drawable.alert_bottom_right_shape));
        affirm_tv.setText(affirm);
    }

    public void show() {
        // Null or empty values leave the text already in the views, so passing "" cannot clear an
        // earlier title or message.
        if (this.title != null && !this.title.equals("")) {
            titleText.setText(title);
        }
        if (this.mText != null && !this.mText.equals("")) {
            warning_text.setText(mText);
        }

        super.show();
    }

    @Override
    public View getPopupView() {
        return getDialogViewById(R.layout.warning_dialog_layout);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llCancel_btn:
                // Dismisses before the callback, so the listener runs with the dialog already
                // closed.
                dismiss();
                if (myListener != null && isICallack)
                    myListener.onCancel();
                break;
            case R.id.llAffirm_btn:
                dismiss();
                if (myListener != null && isICallack)
                    myListener.onConfirm();
                break;
            case R.id.bind_hint_btn:
                // The help button closes the dialog without calling the listener.
                dismiss();
                Bundle b = new Bundle();
                b.putString("title", CommonUtil.getString(R.string.Introduction_to_device_binding));
                String content = CommonUtil.getString(R.string.bind_That_prompted);
                // A deviceType of 0 gets the full help text; any other value gets only the text
                // before the first "3" character.
                if(deviceType == 0){
                    b.putString("content", content);
                }else{
                    b.putString("content", content.substring(0, content.indexOf("3")));
                }

                Intent intent = new Intent(context, HintActivity.class);
                intent.putExtras(b);
                context.startActivity(intent);
                break;
        }
    }

    @Override
    public boolean getCancelable() {
        return false;
    }

    @Override
    public boolean chooseStyle() {
        return false;
    }

    /**
     * The interface On warning alert dialog confirm.
     */
    public interface OnWarningAlertDialogConfirm {
        /**
         * On confirm.
         */
        void onConfirm();

        /**
         * On cancel.
         */
        void onCancel();
    }
}
