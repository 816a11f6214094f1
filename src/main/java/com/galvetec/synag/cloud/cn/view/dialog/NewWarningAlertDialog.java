/*
 * Displays a confirmation dialog whose title, message and button labels are set through setters
 * and applied only when show() runs. The confirm and cancel rows close the dialog and then, if a
 * listener is set and callbacks are enabled, report which one was pressed. The hint image only
 * closes the dialog.
 */
package com.galvetec.synag.cloud.cn.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvetec.synag.cloud.cn.R;

public class NewWarningAlertDialog extends BaseAlertDialog implements View.OnClickListener {
    private TextView titleText;
    private TextView textView1;
    private TextView textView2;
    private TextView warning_text;
    private LinearLayout llCancel_btn;
    private LinearLayout llAffirm_btn;
    private Context context;
    private ImageView bind_hint_btn;

    private String title;
    private String mText;
    private String cancelText;
    private String affirmText;
    private OnNewWarningAlertDialogConfirm myListener;
    /**
     * When false, confirm and cancel still close the dialog but the listener is not told.
     */
    private boolean isICallack = true;
    /**
     * Read only in show(), so a change made while the dialog is visible takes effect at the next
     * show().
     */
    private boolean isShowCancel = true;

    public NewWarningAlertDialog(Context context) {
        super(context);
        this.context = context;
        initView();
        initEvent();
    }

    /**
     * Hides the hint image with GONE so it takes no layout space. It can be called before show(),
     * since the view is looked up in the constructor.
     */
    public void setBindHintBtnShowOrHide(boolean isOrBoolean)
    {
        if(isOrBoolean)
            bind_hint_btn.setVisibility(View.VISIBLE);
        else
            bind_hint_btn.setVisibility(View.GONE);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setmText(String mText) {
        this.mText = mText;
    }

    public void setMyListener(OnNewWarningAlertDialogConfirm myListener) {
        this.myListener = myListener;
    }

    public void setICallack(boolean ICallack) {
        isICallack = ICallack;
    }

    /**
     * The label is used only if it is non-empty. Hiding the cancel row keeps the label stored for
     * a later show().
     */
    public void setShowCancel(boolean showCancel,String cancelText) {
        isShowCancel = showCancel;
        this.cancelText = cancelText;
    }

    public void setAffirmText(String affirmText) {
        this.affirmText = affirmText;
    }

    /**
     * 初始化构建器
     */
    private void initView() {
        titleText=(TextView)findViewById(R.id.title_tv);
        warning_text=(TextView)findViewById(R.id.warning_text);
        llAffirm_btn=(LinearLayout)findViewById(R.id.llAffirm_btn);
        bind_hint_btn=(ImageView)findViewById(R.id.bind_hint_btn);
        llCancel_btn=(LinearLayout)findViewById(R.id.llCancel_btn);
        textView1=(TextView)findViewById(R.id.textView1);
        textView2=(TextView)findViewById(R.id.textView2);
    }

    private void initEvent() {
        llCancel_btn.setOnClickListener(this);
        llAffirm_btn.setOnClickListener(this);
        bind_hint_btn.setOnClickListener(this);
    }

    @Override
    public void show() {
        // Visibility is applied again on each show(), so a reused dialog picks up the latest flag.
        if (isShowCancel) {
            llCancel_btn.setVisibility(View.VISIBLE);
        }else {
            llCancel_btn.setVisibility(View.GONE);
        }

        // Null or empty strings leave the current text in place, so text from the layout or from
        // an earlier show() remains.
        if (title != null && !title.equals(""))
        {
            titleText.setText(title);
        }
        if(mText != null && !mText.equals(""))
        {
            warning_text.setText(mText);
        }
        if (cancelText !=null && !cancelText.equals("")) {
            textView1.setText(cancelText);
        }
        if (affirmText !=null && !affirmText.equals("")) {
            textView2.setText(affirmText);
        }
        super.show();
    }

    @Override
    public View getPopupView() {
        return getDialogViewById(R.layout.new_warning_dialog_layout);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llCancel_btn: /*取消*/
                // In both branches dismiss() runs before the callback.
                dismiss();
                if (myListener!=null && isICallack) {
                    myListener.onCancel();
                }
                break;
            case R.id.llAffirm_btn: /*确定*/
                dismiss();
                if (myListener!=null && isICallack) {
                    myListener.onConfirm();
                }
                break;
            // Closes without any callback, whatever isICallack holds.
            case R.id.bind_hint_btn:
                dismiss();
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

    public interface OnNewWarningAlertDialogConfirm {
        void onConfirm();
        void onCancel();
    }
}
