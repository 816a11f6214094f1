/*
 * Lets the user pick a time of day for the algae lamp on two wheels: hours 00–23, and minutes in
 * five-minute steps. The new time is reported only if it differs from the earlier one. A caller
 * passes the current time to setTimeDotBean and then calls show, which finds the wheel positions
 * of that time. The wheel listeners track the chosen hour and minute, and they grey the confirm
 * text while the choice equals the earlier time. Confirm passes a changed time to
 * OnAlgaeLampTimeChangeListener and closes the dialog; Cancel only closes it.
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

/**
 * 设置藻类灯的时间点
 */
public class SetAlgaeLampTImeDialog extends BaseAlertDialog implements View.OnClickListener {

    private TextView setTime_tvBtnLeft, setTime_tvBtnRight;
    private WheelPicker hour_pocker, minute_pocker;
    private OnAlgaeLampTimeChangeListener mListener;

    /**
     * Wheel indexes that the listeners use to look up the chosen values for comparison with the
     * earlier time; show sets them from beforeHour and beforeMinute.
     */
    private int hourPos;
    private int minutePos;
    /**
     * The hour and minute values that Confirm reports.
     */
    private int hour;
    private int minute;
    private List<String> hourArray;
    private List<String> minutArray;
    // 之前设置的时间点
    private int beforeHour;
    private int beforeMinute;
    private String TAG = SetAlgaeLampTImeDialog.class.getSimpleName();

    public interface OnAlgaeLampTimeChangeListener {
        void onTimeChange(int hour, int minute);
    }

    public SetAlgaeLampTImeDialog(Context context) {
        super(context);
        // initData must run after initView because it fills the pickers that initView finds.
        initView();
        initData();
        initEvent();

    }

    /**
     * 设置监听接口
     */
    public void setmListener(OnAlgaeLampTimeChangeListener l) {
        this.mListener = l;
    }

    private void initView() {
        hour_pocker = findViewById(R.id.hour_pocker);
        minute_pocker = findViewById(R.id.minute_pocker);
        setTime_tvBtnLeft = findViewById(R.id.setTime_tvBtnLeft);
        setTime_tvBtnRight = findViewById(R.id.setTime_tvBtnRight);
    }

    /**
     * Call this after construction, because it reads minutArray from initData. For example, 7:30
     * gives 450 minutes, hour index 7 and minute index 6. A minute that is not a multiple of five
     * leaves the minute wheel where it was. At 1440 minutes or more, both wheels go to index 0,
     * while hour and minute keep the values passed in.
     */
    public void setTimeDotBean(int hour, int minute) {
        this.beforeHour = hour;
        this.beforeMinute = minute;
        this.hour = hour;
        this.minute = minute;
        int totalMinute = hour * 60 + minute;
        if (totalMinute < 1440) {
            hour_pocker.setSelectedItemPosition(hour);
            for (int i = 0; i < minutArray.size(); i++) {
                if (minute == Integer.parseInt(minutArray.get(i))) {
                    minute_pocker.setSelectedItemPosition(i);
                    break;
                }
            }
        } else {
            hour_pocker.setSelectedItemPosition(0);
            minute_pocker.setSelectedItemPosition(0);
        }
    }

    private void initData() {

        hourArray = new ArrayList<>();
        minutArray = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            hourArray.add(format2LenStr(i));
        }
        // 分钟以5分钟为间隔
        for (int i = 0; i < 60; i++) {
            minutArray.add(format2LenStr(i));
            // Adding 4 to the loop's own increment steps i by 5, so the list holds 00, 05, … 55,
            // which is twelve entries.
            i += 4;
        }

        hour_pocker.setData(hourArray);
        minute_pocker.setData(minutArray);
    }

    private void initEvent() {
        setTime_tvBtnLeft.setOnClickListener(this);
        setTime_tvBtnRight.setOnClickListener(this);
        hour_pocker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int offset) {
            }

            @Override
            public void onWheelSelected(int position) {
                hourPos = position;
                // The hour list is 00–23 in order, so the wheel index equals the hour.
                hour = position;
                if (beforeHour == Integer.parseInt(hourArray.get(hourPos))
                        && beforeMinute == Integer.parseInt(minutArray.get(minutePos))) {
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
                // Minutes store the parsed value, not the index: index 3 gives 15.
                minute = Integer.parseInt(minutArray.get(position));
                if (beforeHour == Integer.parseInt(hourArray.get(hourPos))
                        && beforeMinute == Integer.parseInt(minutArray.get(minutePos))) {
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

    @Override
    public void show() {
        // If the earlier hour or minute is not in its list, hourPos or minutePos keeps its
        // previous value.
        for (int i = 0; i < hourArray.size(); i++) {
            if (beforeHour == Integer.parseInt(hourArray.get(i))) {
                hourPos = i;
                break;
            }
        }
        for (int i = 0; i < minutArray.size(); i++) {
            if (beforeMinute == Integer.parseInt(minutArray.get(i))) {
                minutePos = i;
                break;
            }
        }
        super.show();
    }

    @Override
    public View getPopupView() {
        return getDialogViewById(R.layout.set_algae_lamp_time_dialog);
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
     * Pads 0–9 with a leading zero, e.g. 7 becomes "07"; the dialog parses these strings back with
     * Integer.parseInt.
     */
    public static String format2LenStr(final int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setTime_tvBtnLeft:
                dismiss();
                break;
            case R.id.setTime_tvBtnRight:
                // An unchanged time is ignored, and the dialog stays open.
                if (beforeHour == hour && beforeMinute == minute) {
                    return;
                }
                setTime_tvBtnRight.setTextColor(Color.GRAY);
                if (mListener != null) {
                    mListener.onTimeChange(hour, minute);
                }
                dismiss();
                break;
        }
    }
}
