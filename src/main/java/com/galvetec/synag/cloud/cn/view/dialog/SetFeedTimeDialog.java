/*
 * Shows a feeding countdown and tells OnStartFeedTimeListener when it starts, when it stops and
 * when a new duration is chosen. The starting seconds come from byte arrays set by the caller. In
 * manual mode, byte 1 of data_Manual_Feed counts five-minute steps; in countdown mode, bytes 1 to
 * 3 of data_Countdown_Feed are hours, minutes and seconds. A java.util.Timer decrements the shared
 * time field each second and posts STAT_TIME or STOP_TIME through mHandler, whose handlerMessage
 * redraws the label or ends the run. The matching array and setCountdown must be set before show,
 * which starts the countdown by itself in countdown mode.
 */
package com.galvetec.synag.cloud.cn.view.dialog;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.utils.CommonUtil;
import com.galvetec.synag.cloud.cn.utils.HandlerUtils;
import com.galvetec.synag.cloud.cn.utils.LogUtil;
import com.galvetec.synag.cloud.cn.utils.TransformTimesUtil;

import java.util.Timer;
import java.util.TimerTask;

public class SetFeedTimeDialog extends BaseAlertDialog implements View.OnClickListener, HandlerUtils.OnReceiveMessageListener {

    private Button setFeedTimeBtn;

    private TextView time_tv;
    private ImageView start_time_img;

    private LinearLayout llStart;
    private LinearLayout llQuit;
    private TextView textView1;



    private String TAG = SetFeedTimeDialog.class.getSimpleName();
    private OnStartFeedTimeListener mListener;
    private SetTimeDataDialog mSetTimeDataDialog;
    private byte[] data_Manual_Feed;
    private byte[] data_Countdown_Feed;
    /**
     * Non-null only while a countdown runs; stopTime cancels it and clears it.
     */
    Timer timer;
    private boolean isCountdown = false;
    private boolean isStartTime = false;
    private Context mContext;
    private HandlerUtils.HandlerHolder mHandler;
    /**
     * Remaining seconds, written by the timer thread and read by handlerMessage and the button
     * handlers.
     */
    private int time;
    private static final int STAT_TIME = 1;//倒计时刷新
    private static final int STOP_TIME = 2;//倒计时结束

    private void initHandle() {
        this.mHandler = new HandlerUtils.HandlerHolder(this);
    }

    @Override
    public void handlerMessage(Message msg) {
        switch (msg.what) {
            case STAT_TIME:
                // Splits seconds into hours, minutes and seconds: 3725 shows as 1, 2 and 5.
                time_tv.setText(TransformTimesUtil.transformTimeStr(time / 3600, time % 3600 / 60, time % 60));
                break;
            case STOP_TIME:
                if (mListener != null) {
                    mListener.OnStop();
                }
                // stopTime runs before dismiss, which calls stopTime again; the second call only
                // resets the same views because the timer is already null.
                stopTime();
                dismiss();
                break;

        }
    }

    public SetFeedTimeDialog(Context context) {
        super(context);
        // mContext is assigned before initView because initView builds the nested
        // SetTimeDataDialog with it.
        this.mContext = context;
        initView();
        initEvent();
        initHandle();

    }

    private void initView() {
        setFeedTimeBtn = (Button) findViewById(R.id.set_feed_time_btn);
        time_tv = (TextView) findViewById(R.id.time_tv);

        llStart = (LinearLayout) findViewById(R.id.llStart);
        textView1 = (TextView) findViewById(R.id.textView1);
        llQuit = (LinearLayout) findViewById(R.id.llQuit);
        start_time_img = (ImageView) findViewById(R.id.start_time_img);
        mSetTimeDataDialog = new SetTimeDataDialog(mContext);
    }

    private void initEvent() {
        setFeedTimeBtn.setOnClickListener(this);
        llStart.setOnClickListener(this);
        llQuit.setOnClickListener(this);

        mSetTimeDataDialog.setmListener(new SetTimeDataDialog.OnConfirmListener() {
            @Override
            public void onConfirm(String time) {
                if (mListener != null) {
                    mListener.OnModifyTime(time);
                }
                // The chosen string ends in a unit letter. "30m" gives 30 * 60 = 1800 seconds, and
                // any other letter, as in "2h", gives 2 * 3600 = 7200 seconds. Only the label and
                // the field change here. startTime recomputes time from data_Manual_Feed, so the
                // countdown uses the new value only once the caller passes updated bytes.
                String type = time.substring(time.length() - 1, time.length());
                int minute = Integer.parseInt(time.substring(0, time.length() - 1));
                if (type.equals("m")) {
                    SetFeedTimeDialog.this.time = minute;
                    SetFeedTimeDialog.this.time = 60 * SetFeedTimeDialog.this.time;
                    time_tv.setText(TransformTimesUtil.transformTimeStr(SetFeedTimeDialog.this.time / 3600,SetFeedTimeDialog.this.time % 3600 / 60, SetFeedTimeDialog.this.time % 60));
                } else {
                    SetFeedTimeDialog.this.time = 3600 * minute;
                    time_tv.setText(TransformTimesUtil.transformTimeStr(SetFeedTimeDialog.this.time / 3600,SetFeedTimeDialog.this.time % 3600 / 60, SetFeedTimeDialog.this.time % 60));
                }
            }
        });
    }

    public void setData_Manual_Feed(byte[] data) {
        data_Manual_Feed = data;
    }

    public void setData_Countdown_Feed(byte[] data) {
        data_Countdown_Feed = data;
    }

    public void setCountdown(boolean isCountdown) {
        this.isCountdown = isCountdown;
    }

    public void setmListener(OnStartFeedTimeListener listener) {
        mListener = listener;
    }

    public interface OnStartFeedTimeListener {
        void OnStart();

        void OnStop();

        void OnModifyTime(String time);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llQuit:
                dismiss();
                break;
            case R.id.llStart:
               // The same button starts the countdown or, while it runs, stops it and closes the
               // dialog.
               if (!isStartTime) {
                    if (mListener != null) {
                        mListener.OnStart();
                    }
                    startTime();
                } else {
                    if (mListener != null) {
                        mListener.OnStop();
                    }
                    stopTime();
                    dismiss();
                }

                break;
            case R.id.set_feed_time_btn:
                String feed_time = "";
                // Converts five-minute steps to a string for the picker: 6 gives "30m", 12 gives
                // 60 / 60 = "1h", and 18 gives 90 / 60 = "1h" because the division is on ints.
                if (data_Manual_Feed[1] > 6) {
                    feed_time = data_Manual_Feed[1] * 5 / 60 + "h";
                } else {
                    feed_time = data_Manual_Feed[1] * 5 + "m";
                }
                mSetTimeDataDialog.setFeedOrWater(true);
                mSetTimeDataDialog.setTime(feed_time);
                mSetTimeDataDialog.show();
                break;
        }
    }


    public void startTime() {
        setFeedTimeBtn.setVisibility(View.INVISIBLE);
        start_time_img.setVisibility(View.VISIBLE);
        llQuit.setVisibility(View.GONE);
        textView1.setText(CommonUtil.getString(R.string.hint80));
        isStartTime = true;
        // In manual mode, 6 steps give 6 * 5 * 60 = 1800 seconds; in countdown mode, bytes 1 to 3
        // of 1, 0 and 30 give 3630 seconds.
        time = 0;
        if (!isCountdown) {
            time = data_Manual_Feed[1] * 5 * 60;
            LogUtil.e(TAG,"time====="+time);
        } else {
            time = data_Countdown_Feed[1] * 60 * 60 + data_Countdown_Feed[2] * 60 + data_Countdown_Feed[3];
        }


        timer = new Timer();
        // The first tick comes after one second and then every second. The timer thread only
        // decrements and posts messages, leaving view changes to handlerMessage, and STOP_TIME is
        // sent once the decremented value is zero or below.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {

                time--;
                if (time > 0) {
                    mHandler.sendEmptyMessage(STAT_TIME);
                } else {
                    mHandler.sendEmptyMessage(STOP_TIME);
                }
            }
        }, 1000, 1000);
    }


    private void stopTime() {
        setFeedTimeBtn.setVisibility(View.VISIBLE);
        start_time_img.setVisibility(View.INVISIBLE);
        llQuit.setVisibility(View.VISIBLE);
        textView1.setText(CommonUtil.getString(R.string.hint79));
        // Clearing the flag makes the next llStart press start a new countdown.
        isStartTime = false;

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void show() {
        super.show();
        setFeedTimeBtn.setVisibility(View.VISIBLE);
        start_time_img.setVisibility(View.INVISIBLE);
        // Recomputes the start value so the label shows the full duration on each opening; in
        // manual mode the countdown waits for llStart.
        time = 0;
        if (!isCountdown) {
            time = data_Manual_Feed[1] * 5 * 60;
        } else {
            time = data_Countdown_Feed[1] * 60 * 60 + data_Countdown_Feed[2] * 60 + data_Countdown_Feed[3];
        }
        time_tv.setText(TransformTimesUtil.transformTimeStr(time / 3600,time % 3600 / 60, time % 60));

        if (isCountdown) {
            startTime();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // stopTime runs after every dismissal, so no timer keeps ticking once the dialog is
        // closed, whichever path closed it.
        stopTime();
    }

    @Override
    public View getPopupView() {
        return getDialogViewById(R.layout.set_feed_time_dialog_layout);
    }

    @Override
    public boolean chooseStyle() {
        return false;
    }

    @Override
    public boolean getCancelable() {
        return false;
    }
}
