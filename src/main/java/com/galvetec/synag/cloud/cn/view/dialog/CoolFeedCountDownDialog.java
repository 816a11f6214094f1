/*
 * Runs a visible hours-minutes-seconds countdown in a dialog and tells OnStartCoolFeedTimeListener
 * when it stops. show starts a java.util.Timer whose background task lowers time by one each
 * second and sends STAT_TIME or STOP_TIME to mHandler, and handlerMessage either redraws the text
 * or ends the countdown. Reaching zero and pressing the cancel button both call OnStop, cancel the
 * timer and dismiss. dismiss also cancels the timer, so closing the dialog by any path stops the
 * ticks.
 */
package com.galvetec.synag.cloud.cn.view.dialog;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.utils.HandlerUtils;
import com.galvetec.synag.cloud.cn.utils.TransformTimesUtil;

import java.util.Timer;
import java.util.TimerTask;

public class CoolFeedCountDownDialog extends BaseAlertDialog implements HandlerUtils.OnReceiveMessageListener, View.OnClickListener {


    private TextView cool_countDown_tv;
    private Button cancel_btn;
    private HandlerUtils.HandlerHolder mHandler;
    private static final int STAT_TIME = 1;
    private static final int STOP_TIME = 2;
    private byte[] data_Countdown_Feed;
    /**
     * Seconds left; the timer task writes it and handlerMessage reads it.
     */
    private int time;
    private int data_Time_Feed;
    private OnStartCoolFeedTimeListener mListener;
    Timer timer;

    private boolean isCountdown = false;

    public CoolFeedCountDownDialog(Context context) {
        super(context);
        initView();
        initData();
        initEvent();
        initHandler();
    }

    public void setData_Countdown_Feed(byte[] datas) {
        this.data_Countdown_Feed = datas;
    }

    public void setData_Time_Feed(int time_Feed) {
        this.data_Time_Feed = time_Feed;
    }

    public void setmListener(OnStartCoolFeedTimeListener listener) {
        this.mListener = listener;
    }

    /**
     * mHandler must exist before show, because the timer task sends its messages to it.
     */
    private void initHandler() {
        mHandler = new HandlerUtils.HandlerHolder(this);
    }


    @Override
    public void handlerMessage(Message msg) {
        int what = msg.what;
        switch (what) {
            case STAT_TIME:
                // Splits the seconds for display: 3723 becomes 1 hour, 2 minutes and 3 seconds.
                cool_countDown_tv.setText(TransformTimesUtil.transformTimeStr(time / 3600, (time % 3600) / 60, time % 60));
                break;

            case STOP_TIME:
                if (mListener != null) {
                    mListener.OnStop();
                }
                stopTime();
                dismiss();
                break;
        }
    }

    private void initView() {
        cool_countDown_tv = (TextView) findViewById(R.id.cool_countDown_tv);
        cancel_btn = (Button) findViewById(R.id.cancel_btn);
    }


    private void initData() {

    }

    private void initEvent() {
        cancel_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_btn:
                if (mListener != null) {
                    mListener.OnStop();
                }
                stopTime();
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public View getPopupView() {
        return this.getDialogViewById(R.layout.cool_feed_countdown_dialog);
    }

    @Override
    public boolean chooseStyle() {
        return false;
    }

    @Override
    public boolean getCancelable() {
        return false;
    }


    @Override
    public void show() {
        super.show();
        startTime();
    }

    /**
     * Cancels the timer on every dismissal, including ones that neither the button nor the
     * countdown caused.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        stopTime();
    }


    /**
     * 初始化数据并开始倒计时
     */

    public void startTime() {
        // Needs setData_Countdown_Feed with at least three elements before show, read as hours,
        // minutes and seconds; for example, {1, 2, 3} gives 3600 + 120 + 3 = 3723 seconds.
        time = data_Countdown_Feed[0] * 3600 + data_Countdown_Feed[1] * 60 + data_Countdown_Feed[2];
        cool_countDown_tv.setText(TransformTimesUtil.transformTimeStr(time / 3600, (time % 3600) / 60, time % 60));
        timer = new Timer();
        // The first tick comes after one second, then one each second after that. Starting from 2,
        // the first tick leaves 1 and updates the text, and the second leaves 0 and sends
        // STOP_TIME.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                time -= 1;
                mHandler.sendEmptyMessage(STAT_TIME);
                if (time > 0) {
                    mHandler.sendEmptyMessage(STAT_TIME);
                } else {
                    mHandler.sendEmptyMessage(STOP_TIME);
                }
            }
        }, 1000, 1000);
    }


    /**
     * Nulling the field makes repeat calls do nothing, since dismiss calls this again after
     * handlerMessage or onClick already has.
     */
    private void stopTime() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }


    public interface OnStartCoolFeedTimeListener {
        /*停止倒计时回调*/
        public void OnStop();
    }
}
