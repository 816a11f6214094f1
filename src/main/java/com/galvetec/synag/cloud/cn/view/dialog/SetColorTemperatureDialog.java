/*
 * Shows a colour-temperature slider with confirm and cancel buttons, and reports the slider
 * position to onSetColorTemperatureListener. A caller sets the listener, then sets the starting
 * position with setPosition. The stored position changes only when a drag ends. Both buttons close
 * the dialog first and then pass that position on.
 */
package com.galvetec.synag.cloud.cn.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.utils.LogUtil;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

public class SetColorTemperatureDialog extends BaseAlertDialog implements View.OnClickListener{

    private Button llAffirm_btn;
    private Button llCancel_btn;
    private IndicatorSeekBar set_color_sb;
    private onSetColorTemperatureListener mListener;
    private int position;
    private String TAG=SetColorTemperatureDialog.class.getSimpleName();
    /**
     * Call this after construction, because it uses the slider found there; it moves the slider
     * and overwrites the stored position.
     */
    public void setPosition(int position) {
        this.position = position;
        set_color_sb.setProgress(position);
    }

    public SetColorTemperatureDialog(Context context) {
        super(context);
        initView();
        initEvent();
    }
    public void setmListener(onSetColorTemperatureListener mListener) {
        this.mListener = mListener;
    }

    private void initView() {
        set_color_sb =  findViewById(R.id.set_color_sb);
        llAffirm_btn =  findViewById(R.id.llAffirm_btn);
        llCancel_btn =  findViewById(R.id.llCancel_btn);
    }

    private void initEvent() {

        llAffirm_btn.setOnClickListener(this);
        llCancel_btn.setOnClickListener(this);

        set_color_sb.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {

            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                LogUtil.e(TAG, "seekBar.getProgress()====" + seekBar.getProgress());
                // Only the value at the end of a drag is kept; intermediate values from onSeeking
                // are not stored.
                position = seekBar.getProgress();
            }
        });


    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llAffirm_btn:
                dismiss();
                if (mListener != null) mListener.onConfirm(position);
                break;
            case R.id.llCancel_btn:
                dismiss();
                // Cancel also passes the current position, which includes any drag made before
                // cancelling, not the value given to setPosition.
                if (mListener != null) mListener.onCancel(position);
                break;

        }

    }

    @Override
    public View getPopupView() {
        return getDialogViewById(R.layout.set_color_temperature_dialog_layout);
    }

    @Override
    public boolean getCancelable() {
        return false;
    }

    @Override
    public boolean chooseStyle() {
        return false;
    }

    public interface onSetColorTemperatureListener{
        void onConfirm(int position);
        void onCancel(int position);

    }
}
