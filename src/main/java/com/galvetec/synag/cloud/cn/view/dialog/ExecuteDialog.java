/*
 * Shows the progress and result of a sync run in one dialog that switches among three states by
 * toggling view visibility. show and the retry button reset it to the running state, which shows
 * only the configrun message. showFailureExecuteDialog reveals the tips, the background and the
 * retry/cancel row with the given message, and showSucceedExecuteDialog reveals the confirm row
 * with the success text. Button taps go to OnExecuteDialogInterface, and none of them dismisses
 * the dialog, so the caller decides when to close it.
 */
package com.galvetec.synag.cloud.cn.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvetec.synag.cloud.cn.R;

public class ExecuteDialog extends BaseAlertDialog implements View.OnClickListener {

    /**
     * Kept so string resources can be read whenever the state changes.
     */
    private Context context;

    private LinearLayout execute_bac_layout;
    private TextView execute_Tips_text;
    private TextView execute_more_text;
    private ImageView execute_title_help_image;

    private RelativeLayout execut_btn_layout1;
    private Button execute_tvBtnLeft1;
    private Button execute_tvBtnRight1;

    private TextView execute_msg_text;
    private LinearLayout execute_btn_layout;
    private TextView execute_tvBtnRight;

    private OnExecuteDialogInterface mListener;

    public ExecuteDialog(Context context) {
        super(context);
        init(context);
    }

    /**
     * The message starts as configrun, so the dialog reads as running even before show.
     */
    private void init(Context context) {
        this.context = context;
        this.execute_Tips_text = (TextView) findViewById(R.id.execute_Tips_text);
        this.execute_more_text = (TextView) findViewById(R.id.execute_more_text);
        this.execute_title_help_image = (ImageView) findViewById(R.id.execute_title_help_image);
        this.execute_bac_layout = (LinearLayout) findViewById(R.id.execute_bac_layout);

        this.execut_btn_layout1 = (RelativeLayout) findViewById(R.id.execut_btn_layout1);
        this.execute_tvBtnLeft1 = (Button) findViewById(R.id.execute_tvBtnLeft1);
        this.execute_tvBtnRight1 = (Button) findViewById(R.id.execute_tvBtnRight1);
        this.execute_tvBtnLeft1.setOnClickListener(this);
        this.execute_tvBtnRight1.setOnClickListener(this);
        this.execute_title_help_image.setOnClickListener(this);

        this.execute_msg_text = (TextView) findViewById(R.id.execute_msg_text);
        this.execute_msg_text.setText(context.getResources().getString(R.string.configrun));

        this.execute_btn_layout = (LinearLayout) findViewById(R.id.execute_btn_layout);
        this.execute_tvBtnRight = (TextView) findViewById(R.id.execute_tvBtnRight);
        this.execute_tvBtnRight.setOnClickListener(this);
    }

    public void setmListener(OnExecuteDialogInterface mListener) {
        this.mListener = mListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the listener is called; the dialog stays open in its failure state.
            case R.id.execute_tvBtnLeft1:
                if (mListener != null) {
                    mListener.onCancel();
                }
                break;
            case R.id.execute_tvBtnRight:
                if (mListener != null) {
                    mListener.onConfirm();
                }
                break;
            // Resets to the running state before onAgain, so a retry that the listener starts is
            // shown as in progress.
            case R.id.execute_tvBtnRight1:
                showExecuteDialog();
                if (mListener != null) {
                    mListener.onAgain();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void show() {
        showExecuteDialog();
        super.show();
    }

    /*错误sync执行信息*/
    public void showFailureExecuteDialog(String msg) {
        // Callers switch to this state after show, because calling show afterwards would reset the
        // dialog to running.
        this.execut_btn_layout1.setVisibility(View.VISIBLE);
        this.execute_Tips_text.setVisibility(View.VISIBLE);
        this.execut_btn_layout1.setVisibility(View.VISIBLE);
        this.execute_bac_layout.setVisibility(View.VISIBLE);

        this.execute_msg_text.setTextColor(Color.BLACK);
        this.execute_msg_text.setText(msg);

        // Hides the success row, so a failure that follows a success shows only retry and cancel.
        this.execute_btn_layout.setVisibility(View.GONE);
    }


    //成功执行
    public void showSucceedExecuteDialog() {
        // Leaves the failure views as they are and relies on the running state, set by show or by
        // retry, having hidden them.
        this.execute_btn_layout.setVisibility(View.VISIBLE);
        this.execute_msg_text.setText(context.getResources().getString(R.string.Execute_successfully));
    }

    /*初始化执行同步dialog*/
    private void showExecuteDialog() {
        // Hides every optional row and restores the black configrun text, undoing both result
        // states.
        this.execut_btn_layout1.setVisibility(View.GONE);
        this.execute_Tips_text.setVisibility(View.GONE);
        this.execut_btn_layout1.setVisibility(View.GONE);
        this.execute_bac_layout.setVisibility(View.GONE);

        this.execute_btn_layout.setVisibility(View.GONE);

        this.execute_msg_text.setTextColor(Color.BLACK);
        this.execute_msg_text.setText(context.getResources().getString(R.string.configrun));
    }


    @Override
    public View getPopupView() {
        return this.getDialogViewById(R.layout.execute_dialog);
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
     * onCancel comes from the failure row's left button, onAgain from its right button, and
     * onConfirm from the success row.
     */
    public interface OnExecuteDialogInterface {
        public void onCancel();

        public void onConfirm();

        public void onAgain();
    }


}
