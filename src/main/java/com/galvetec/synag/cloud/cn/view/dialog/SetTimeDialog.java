/*
 * Shows a two-wheel hour and minute picker, with hours 00 to 23 and minutes in five-minute steps,
 * and reports the chosen time through OnTimeChangeListener. The constructor fills both wheels and
 * attaches their callbacks. A caller then passes the current time to setTimeDotBean and calls
 * show, which finds the matching wheel indices. Each wheel callback records the pick and greys the
 * right button while the pick equals the starting time. The right button notifies the listener and
 * closes the dialog only when the time has changed; the left button just closes it.
 */
package com.galvetec.synag.cloud.cn.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.utils.CommonUtil;
import com.galvetec.synag.cloud.cn.utils.LogUtil;
import com.galvetec.synag.cloud.cn.view.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.List;

public class SetTimeDialog extends BaseAlertDialog implements View.OnClickListener {

    private static final String TAG = SetTimeDialog.class.getSimpleName();
    private final WheelPicker hour_pocker;
    private final WheelPicker minute_pocker;
    private final TextView setTime_tvBtnRight;
    private List<String> hourArray;
    private List<String> minutArray;
    private boolean Cancelable;
    /**
     * Time supplied by setTimeDotBean; while the picked time equals it, the confirm button stays
     * grey and does nothing.
     */
    private int beforeHour;
    private int beforeMinute;
    /**
     * Values handed to the listener on confirm; they start as the supplied time and then follow
     * each wheel selection.
     */
    private int hour;
    private int minute;
    /**
     * Current wheel indices, read by both wheel callbacks so that either callback can compare the
     * full hour and minute pair.
     */
    private int hourPos;
    private int minutePos;


    private void bindEvent() {
        //注册事件监听
        hour_pocker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {

            @Override
            public void onWheelScrolled(int offset) {

            }

            @Override
            public void onWheelSelected(int position) {
                hourPos = position;
                // Index and hour are the same because hourArray holds 00 to 23 in order, so
                // position 7 means hour 7.
                hour = position;
                // Reads minutePos from the other wheel, which show sets beforehand, so the button
                // colour reflects both wheels together.
                if (beforeHour == Integer.parseInt(hourArray.get(hourPos)) && beforeMinute == Integer.parseInt(minutArray.get(minutePos))) {
                    setTime_tvBtnRight.setTextColor(Color.GRAY);
                } else {
                    setTime_tvBtnRight.setTextColor(CommonUtil.getColor(R.color.alert_blue));
                }
                LogUtil.e(TAG, "小时选择的是+++=" + position);
            }

            @Override
            public void onWheelScrollStateChanged(int state) {

            }
        });

        minute_pocker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {

            @Override
            public void onWheelScrolled(int offset) {

            }

            @Override
            public void onWheelSelected(int position) {
                minutePos = position;
                // Maps the index to its five-minute value; for example, position 3 reads "15" and
                // gives 15.
                minute = Integer.parseInt(minutArray.get(position));
                if (beforeHour == Integer.parseInt(hourArray.get(hourPos)) && beforeMinute == Integer.parseInt(minutArray.get(minutePos))) {
                    setTime_tvBtnRight.setTextColor(Color.GRAY);
                } else {
                    setTime_tvBtnRight.setTextColor(Color.BLACK);
                }
                LogUtil.e(TAG, "分钟选择的是+++=" + position);
            }

            @Override
            public void onWheelScrollStateChanged(int state) {

            }
        });
    }

    private void initData() {
        //初始化数据
        hourArray = new ArrayList<String>();
        minutArray = new ArrayList<String>();

        for (int i = 0; i < 24; i++) {
            hourArray.add(format2LenStr(i));
        }

        // Twelve entries, 00 through 55, so minutes that are not multiples of five cannot be
        // picked.
        for (int i = 0; i < 60; i+=5) {
            minutArray.add(format2LenStr(i));
        }

        hour_pocker.setData(hourArray);
        minute_pocker.setData(minutArray);
    }


    public void setTimeDotBean(int beforeHour, int beforeMinute) {
        this.beforeHour = beforeHour;
        this.beforeMinute = beforeMinute;
        this.hour = beforeHour;
        this.minute = beforeMinute;

        // 1440 is the number of minutes in a day. For example, 23:55 gives 1435 and is selected,
        // while 24:00 gives 1440 and resets both wheels to 00:00. In both cases the hour and
        // minute fields keep the supplied values.
        if(beforeHour * 60 + beforeMinute < 1440){
            hour_pocker.setSelectedItemPosition(beforeHour);
            for (int i = 0; i < minutArray.size(); i++) {
                // Stops at the first match; a minute such as 17 matches no entry, so the minute
                // wheel keeps its position.
                if (beforeMinute == Integer.parseInt(minutArray.get(i))) {
                    minute_pocker.setSelectedItemPosition(i);
                    break;
                }
            }
        }else{
            hour_pocker.setSelectedItemPosition(0);
            minute_pocker.setSelectedItemPosition(0);
        }
    }

    @Override
    public void show() {
        // Recomputes hourPos and minutePos from the starting time so the wheel callbacks compare
        // against the right indices; when nothing matches, they keep their earlier values.
        for (int i = 0; i < hourArray.size(); i++) {
            if (this.beforeHour == Integer.parseInt(hourArray.get(i))) {
                hourPos = i;
                break;
            }
        }
        for (int i = 0; i < minutArray.size(); i++) {
            if (this.beforeMinute == Integer.parseInt(minutArray.get(i))) {
                minutePos = i;
                break;
            }
        }
        super.show();
    }

    public interface OnTimeChangeListener {
        public void onTimeChange(int hour, int minute);
    }

    private OnTimeChangeListener mListener;

    public void setmListener(OnTimeChangeListener mListener) {
        this.mListener = mListener;
    }

    public SetTimeDialog(Context context, boolean Cancelable) {
        super(context);
        this.Cancelable = Cancelable;
        hour_pocker = (WheelPicker) findViewById(R.id.hour_pocker);
        minute_pocker = (WheelPicker) findViewById(R.id.minute_pocker);
        findViewById(R.id.setTime_tvBtnLeft).setOnClickListener(this);
        setTime_tvBtnRight = ((TextView) findViewById(R.id.setTime_tvBtnRight));
        setTime_tvBtnRight.setOnClickListener(this);
        // initData runs before bindEvent, so the lists the callbacks read are filled before any
        // callback is attached.
        initData();
        bindEvent();
    }

    @Override
    public View getPopupView() {
        return getDialogViewById(R.layout.set_time_dialog);
    }

    @Override
    public boolean chooseStyle() {
        return false;
    }

    @Override
    public boolean getCancelable() {
        return Cancelable;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setTime_tvBtnLeft:
                dismiss();
                break;
            case R.id.setTime_tvBtnRight:
                // An unchanged time leaves the dialog open and the listener uncalled.
                if (beforeHour == hour && beforeMinute == minute) {
                    return;
                }
                setTime_tvBtnRight.setTextColor(Color.GRAY);
                if (mListener != null) {
                    mListener.onTimeChange(hour, minute);
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * 时间格式化
     */
    public static String format2LenStr(int timeStr) {
        // Pads single digits with a leading zero: 5 becomes "05", and 12 stays "12".
        return timeStr < 10 ? "0" + timeStr : String.valueOf(timeStr);
    }
}
