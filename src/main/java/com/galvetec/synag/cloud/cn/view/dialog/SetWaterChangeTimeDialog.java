/*
 * Runs a water-change timer dialog. It shows a configured duration, lets the user edit it through
 * a nested SetTimeDataDialog, starts or stops timing, and toggles a buzzer switch, forwarding each
 * action to OnStartTimeListener. Callers set the duration, the countdown bytes, the buzzer state
 * and the countdown mode before show, which fills the display and, in countdown mode, starts
 * timing at once. startTime schedules a Timer task that raises walkTime each second and posts
 * STAT_TIME to mHandler, which updates the text. stopTime restores the idle controls and cancels
 * the timer, and dismiss calls it.
 */
package com.galvetec.synag.cloud.cn.view.dialog;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.utils.CommonUtil;
import com.galvetec.synag.cloud.cn.utils.HandlerUtils;
import com.galvetec.synag.cloud.cn.utils.LogUtil;
import com.galvetec.synag.cloud.cn.utils.TransformTimesUtil;

import java.util.Timer;
import java.util.TimerTask;

public class SetWaterChangeTimeDialog extends BaseAlertDialog implements View.OnClickListener, HandlerUtils.OnReceiveMessageListener, CompoundButton.OnCheckedChangeListener {

    private Button setFeedTimeBtn;
    private TextView time_tv;
    private LinearLayout llStart;
    private LinearLayout llQuit;
    private TextView textView1;
    private ImageView start_time_img;
    private SetTimeDataDialog mSetTimeDataDialog;
    private Context mContext;
    private String TAG = SetWaterChangeTimeDialog.class.getSimpleName();

    /**
     * When true, show and startTime take the duration from data_Countdown_Water_Exchange instead
     * of data_Time_Water_Exchange, and show starts timing immediately.
     */
    private boolean isCountdown = false;
    Timer timer;
    /**
     * Starting duration in seconds, used for the first display; the running display shows walkTime
     * instead.
     */
    private int time;
    private HandlerUtils.HandlerHolder mHandler;
    /**
     * Message codes for handlerMessage: STAT_TIME redraws the time, and STOP_TIME notifies OnStop
     * and closes the dialog.
     */
    private static final int STAT_TIME = 1;
    private static final int STOP_TIME = 2;
    /**
     * True while the timer runs; it decides whether llStart starts or stops timing.
     */
    private boolean isStartTime = false;

    private SwitchButton tone_on_off_sb;
    // 打开或关闭
    private boolean data_Switch_Buzzer_Water_Exchange;
    // 用户定义的换水时间
    private int data_Time_Water_Exchange;
    // 倒计时换水时间数据
    private byte[] data_Countdown_Water_Exchange;
    /**
     * Seconds shown while running; the timer task writes it and handlerMessage reads it.
     */
    private int walkTime;

    public SetWaterChangeTimeDialog(Context context) {
        super(context);
        this.mContext = context;
        initView();
        initEvent();
        initHandle();
    }

    private void initHandle() {
        mHandler = new HandlerUtils.HandlerHolder(this);
    }

    @Override
    public void handlerMessage(Message msg) {
        switch (msg.what) {
            case STAT_TIME:
                // Splits walkTime into hours, minutes and seconds; for example, 3725 gives 1, 2
                // and 5.
                time_tv.setText(TransformTimesUtil.transformTimeStr(walkTime / 3600, (walkTime % 3600) / 60, (walkTime % 60)));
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
        TextView hint_time_tv = (TextView) findViewById(R.id.hint_time_tv);
        hint_time_tv.setText(CommonUtil.getString(R.string.hint84));
        setFeedTimeBtn = (Button) findViewById(R.id.set_feed_time_btn);
        time_tv = (TextView) findViewById(R.id.time_tv);
        llStart = (LinearLayout) findViewById(R.id.llStart);
        textView1 = (TextView) findViewById(R.id.textView1);
        llQuit = (LinearLayout) findViewById(R.id.llQuit);
        start_time_img = (ImageView) findViewById(R.id.start_time_img);
        LinearLayout        water_change_tone_layout  = (LinearLayout) findViewById(R.id.water_change_tone_layout);
        water_change_tone_layout.setVisibility(View.VISIBLE);
        tone_on_off_sb  = (SwitchButton) findViewById(R.id.tone_on_off_sb);
        // The nested dialog is built with mContext, so mContext must be assigned before initView
        // runs, as the constructor does.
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
                // The listener receives the raw string first. The last character is the unit: "m"
                // means minutes and any other character means hours, and the rest is parsed as a
                // number. For example, "1.5h" gives 1.5 × 3600 = 5400 s, shown as 1, 30, 0.
                String ms = time.substring(time.length() - 1, time.length());
                float restTime = Float.parseFloat(time.substring(0, time.length() - 1));
                if (ms.equals("m")) {
                    restTime = restTime * 60;
                    time_tv.setText(TransformTimesUtil.transformTimeStr((int) ((restTime) / 3600),
                            (int) ((restTime % 3600) / 60), (int) (restTime % 60)));
                } else {
                    restTime = restTime * 3600;
                    time_tv.setText(TransformTimesUtil.transformTimeStr((int) ((restTime) / 3600),
                            (int) ((restTime % 3600) / 60), (int) (restTime % 60)));
                }
            }
        });
        tone_on_off_sb.setOnCheckedChangeListener(this);
    }



    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.tone_on_off_sb) {
            if(mListener != null) {
                mListener.OnCheckedChanged(isChecked);
            }
        }
    }

    public void setData_Time_Water_Exchange(int data_Time_Water_Exchange) {
        this.data_Time_Water_Exchange = data_Time_Water_Exchange;
    }

    public void setData_Countdown_Water_Exchange(byte[] data_Countdown_Water_Exchange) {
        this.data_Countdown_Water_Exchange = data_Countdown_Water_Exchange;
    }

    public void setData_Switch_Buzzer_Water_Exchange(boolean data_Switch_Buzzer_Water_Exchange) {
        this.data_Switch_Buzzer_Water_Exchange = data_Switch_Buzzer_Water_Exchange;
    }

    public interface OnStartTimeListener {
        public void OnStart();

        public void OnStop();

        public void OnModifyTime(String time);


        public void OnCheckedChanged(boolean isChecked);
    }

    private OnStartTimeListener mListener;

    public void setCountdown(boolean countdown) {
        isCountdown = countdown;
    }

    public void setmListener(OnStartTimeListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.set_feed_time_btn:
                String inittime = "";
                // data_Time_Water_Exchange counts ten-minute units. A value of 3 or less is shown
                // in minutes, so 3 gives "30m". A larger value is shown in hours, so 9 gives 90 /
                // 60 = 1.5, which then passes through DeleteDotZero and gets "h" appended.
                if(data_Time_Water_Exchange > 3){
                    inittime = CommonUtil.DeleteDotZero(data_Time_Water_Exchange * 10 / 60.0f + "") + "h";
                }else{
                    inittime = data_Time_Water_Exchange * 10 + "m";
                }
                mSetTimeDataDialog.setFeedOrWater(false);
                mSetTimeDataDialog.setTime(inittime);
                mSetTimeDataDialog.show();
                break;
            case R.id.llStart:
                // The first press notifies OnStart and begins timing; a press while running
                // notifies OnStop, stops the timer and closes the dialog.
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
            case R.id.llQuit:
                dismiss();
                break;
            default:
                break;
        }
    }

    public void startTime() {
        setFeedTimeBtn.setVisibility(View.INVISIBLE);
        start_time_img.setVisibility(View.VISIBLE);
        llQuit.setVisibility(View.GONE);
        textView1.setText(CommonUtil.getString(R.string.hint80));
        isStartTime = true;
        time = 0;
        // 倒计时
        if (!isCountdown) {
            // In normal mode the display starts at the full duration, so 3 units gives 1800 s,
            // while walkTime counts up from 0 on each tick.
            walkTime = 0;
            time = data_Time_Water_Exchange * 10 * 60;
            LogUtil.e(TAG, "time=====" + time);
        } else {
            // Bytes 1, 2 and 3 are read as hours, minutes and seconds, so 1, 2, 5 gives 3725 s.
            // The array needs at least four entries, and walkTime continues from this value.
            time = data_Countdown_Water_Exchange[1] * 3600 + data_Countdown_Water_Exchange[2] * 60 + data_Countdown_Water_Exchange[3];
            walkTime = time;
        }
        time_tv.setText(TransformTimesUtil.transformTimeStr(time / 3600, (time % 3600) / 60, (time % 60)));
        timer = new Timer();
        // The first tick comes after one second and then repeats every second. The task only
        // changes walkTime and posts to the handler, leaving view changes to handlerMessage.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                walkTime++;
                mHandler.sendEmptyMessage(STAT_TIME);
            }
        }, 1000, 1000);
    }

    private void stopTime() {
        setFeedTimeBtn.setVisibility(View.VISIBLE);
        start_time_img.setVisibility(View.INVISIBLE);
        llQuit.setVisibility(View.VISIBLE);
        textView1.setText(CommonUtil.getString(R.string.hint79));
        isStartTime = false;
        // The null check lets stopTime run twice, as on the stop path followed by dismiss; the
        // second call only resets the views.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void show() {
        super.show();
        // Reapplies the buzzer state set by the caller each time the dialog opens.
        tone_on_off_sb.setChecked(data_Switch_Buzzer_Water_Exchange);
        setFeedTimeBtn.setVisibility(View.VISIBLE);
        start_time_img.setVisibility(View.INVISIBLE);
        time = 0;
        if (!isCountdown) {
            time = data_Time_Water_Exchange * 10 * 60;
        } else {
            time = data_Countdown_Water_Exchange[1] * 3600 + data_Countdown_Water_Exchange[2] * 60 + data_Countdown_Water_Exchange[3];
        }
        time_tv.setText(TransformTimesUtil.transformTimeStr(time / 3600, (time % 3600) / 60, (time % 60)));
        if (isCountdown) {
            // Countdown mode starts running straight away, and startTime recomputes time and
            // walkTime itself.
            startTime();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Closing through dismiss also cancels any running timer and returns the controls to their
        // idle state.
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
