/*
 * Shows a dialog with two wheel pickers, used either to pick one value with a unit label or to
 * pick an hour and minute. Each init*Data method replaces the lists behind the wheels and sets
 * isTime, and that flag decides which listener callback the confirm button fires. The
 * wheel-selection callbacks from initEvent keep selectData, selectHour and selectData1 in step
 * with the wheels, and selectData(String) and selectTime preset them. Call an init method before
 * selectData, selectTime or setUnitText, because those methods read lists that only the init
 * methods create.
 */
package com.galvetec.synag.cloud.cn.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.view.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * Set Thermostat Dialog
 */
public class SetThermostatDialog extends BaseAlertDialog implements View.OnClickListener {

    private boolean isAlter = false;

    private TextView numName_tv;
    private WheelPicker wheelpicker1;
    private WheelPicker wheelpicker2;
    private LinearLayout llNo;
    private LinearLayout llSure;
    private TextView sure_btn;
    /**
     * flowList_data backs wheelpicker1 and flowList_data1 backs wheelpicker2. flowList_numData
     * holds the 24-hour value for each index of flowList_data, and only initSetCycleTimeData fills
     * it.
     */
    private List<String> flowList_data, flowList_data1, flowList_numData;
    private String selectData, selectData1;
    /**
     * Index of the left wheel. In the time modes the list index equals the hour from 0 to 23, so
     * this index doubles as the hour.
     */
    private int selectHour;

    private OnChangeDataListener mListenr;
    /**
     * True only after initSetCycleTimeData or initSetFeedTimeData. It makes onClick call
     * OnConfirmTimeChangeData instead of OnConfirmChangeData.
     */
    private boolean isTime;
    private Context context;

    public SetThermostatDialog(Context context) {
        super(context);
        this.context = context;
        initView();
        initEvent();
    }

    public void setmListenr(OnChangeDataListener mListenr) {
        this.mListenr = mListenr;
    }

    public void setAlter(boolean alter) {
        isAlter = alter;
    }

    public void setTitleText(String str) {
        numName_tv.setText(str);
    }

    /**
     * Scans every entry and moves the left wheel to each one that matches. If nothing matches,
     * both the wheel and selectData stay as they were. flowList_data is null until an init method
     * runs, so calling this first throws NullPointerException.
     */
    public void selectData(String str) {
        for (int i = 0; i < flowList_data.size(); i++) {
            if (str.equals(flowList_data.get(i))) {
                selectData = flowList_data.get(i);
                wheelpicker1.setSelectedItemPosition(i);
            }
        }
    }

    private void initView() {
        numName_tv = findViewById(R.id.numName_tv);
        wheelpicker1 = findViewById(R.id.wheelpicker1);
        wheelpicker2 = findViewById(R.id.wheelpicker2);
        llNo = findViewById(R.id.llNo);
        llSure = findViewById(R.id.llSure);
        sure_btn = findViewById(R.id.sure_btn);
    }

    /**
     * Every init method follows the same pattern: empty the old lists, build new ones and hand
     * them to the wheels. Here the left wheel gets nine counts and the right wheel gets one unit
     * label, hint348.
     */
    public void initCoralalData() {
        if (null != flowList_data && !flowList_data.isEmpty()) flowList_data.clear();
        if (null != flowList_data1 && !flowList_data1.isEmpty()) flowList_data1.clear();
        isTime = false;
        flowList_data = new ArrayList<>();
        // i < 9 yields "0" through "8".
        for (int i = 0; i < 9; i++) {
            flowList_data.add(i + "");
        }
        wheelpicker1.setData(flowList_data);

        flowList_data1 = new ArrayList<>();
        flowList_data1.add(context.getString(R.string.hint348));
        wheelpicker2.setData(flowList_data1);
    }

    public void initSeaFishData() {
        if (null != flowList_data && !flowList_data.isEmpty()) flowList_data.clear();
        if (null != flowList_data1 && !flowList_data1.isEmpty()) flowList_data1.clear();
        isTime = false;
        flowList_data = new ArrayList<>();
        // Yields "0" through "5", with hint349 as the unit.
        for (int i = 0; i < 6; i++) {
            flowList_data.add(i + "");
        }
        wheelpicker1.setData(flowList_data);

        flowList_data1 = new ArrayList<>();
        flowList_data1.add(context.getString(R.string.hint349));
        wheelpicker2.setData(flowList_data1);
    }

    public void initGearsData() {
        if (null != flowList_data && !flowList_data.isEmpty()) flowList_data.clear();
        if (null != flowList_data1 && !flowList_data1.isEmpty()) flowList_data1.clear();
        isTime = false;
        flowList_data = new ArrayList<>();
        // Yields "0" through "10".
        for (int i = 0; i < 11; i++) {
            flowList_data.add(i + "");
        }
        wheelpicker1.setData(flowList_data);

        flowList_data1 = new ArrayList<>();
        flowList_data1.add(context.getString(R.string.hint350));
        wheelpicker2.setData(flowList_data1);
    }

    public void initUrnData() {
        if (null != flowList_data && !flowList_data.isEmpty()) flowList_data.clear();
        if (null != flowList_data1 && !flowList_data1.isEmpty()) flowList_data1.clear();
        isTime = false;
        flowList_data = new ArrayList<>();
        // Yields "0" through "3".
        for (int i = 0; i < 4; i++) {
            flowList_data.add(i + "");
        }
        wheelpicker1.setData(flowList_data);

        flowList_data1 = new ArrayList<>();
        flowList_data1.add(context.getString(R.string.hint350));
        wheelpicker2.setData(flowList_data1);
    }

    public void initEggData() {
        if (null != flowList_data && !flowList_data.isEmpty()) flowList_data.clear();
        if (null != flowList_data1 && !flowList_data1.isEmpty()) flowList_data1.clear();
        isTime = false;
        flowList_data = new ArrayList<>();
        // Yields "0" through "5", the same range as initSeaFishData but with the hint350 unit.
        for (int i = 0; i < 6; i++) {
            flowList_data.add(i + "");
        }
        wheelpicker1.setData(flowList_data);

        flowList_data1 = new ArrayList<>();
        flowList_data1.add(context.getString(R.string.hint350));
        wheelpicker2.setData(flowList_data1);
    }

    public void initThermostatData() {
        if (null != flowList_data && !flowList_data.isEmpty()) flowList_data.clear();
        if (null != flowList_data1 && !flowList_data1.isEmpty()) flowList_data1.clear();
        isTime = false;
        flowList_data = new ArrayList<>();
        // Steps in half degrees from 24 to 28 and skips the half step after 28, giving nine
        // entries "24.0", "24.5", …, "27.5", "28.0". The float-to-string concatenation adds the
        // ".0".
        for (int i = 24; i < 29; i++) {
            float temp = i;
            flowList_data.add("" + temp);
            if (i != 28)
                flowList_data.add("" + (temp + 0.5f));
        }
        wheelpicker1.setData(flowList_data);

        flowList_data1 = new ArrayList<>();
        flowList_data1.add(context.getString(R.string.hint351));
        wheelpicker2.setData(flowList_data1);
    }

    /**
     * Loads two text options and hides the right wheel. No method in this class makes the right
     * wheel visible again.
     */
    public void initSelectThermostatData() {
        if (null != flowList_data && !flowList_data.isEmpty()) flowList_data.clear();
        if (null != flowList_data1 && !flowList_data1.isEmpty()) flowList_data1.clear();
        isTime = false;
        flowList_data = new ArrayList<>();
        flowList_data.add(context.getString(R.string.hint352));
        flowList_data.add(context.getString(R.string.hint353));

        wheelpicker1.setmCurtainDrawable(context.getDrawable(R.drawable.alert_blue_shape));

        wheelpicker1.setData(flowList_data);

        wheelpicker2.setVisibility(View.GONE);
    }

    /**
     * Four mode labels, hint354 through hint357, on the left wheel only.
     */
    public void initModeThermostaData() {
        if (null != flowList_data && !flowList_data.isEmpty()) flowList_data.clear();
        if (null != flowList_data1 && !flowList_data1.isEmpty()) flowList_data1.clear();
        isTime = false;
        flowList_data = new ArrayList<>();
        flowList_data.add(context.getString(R.string.hint354));
        flowList_data.add(context.getString(R.string.hint355));
        flowList_data.add(context.getString(R.string.hint356));
        flowList_data.add(context.getString(R.string.hint357));

        wheelpicker1.setmCurtainDrawable(context.getDrawable(R.drawable.alert_blue_shape));
        wheelpicker1.setData(flowList_data);

        wheelpicker2.setVisibility(View.GONE);
    }

    /**
     * Same as initModeThermostaData without hint355, leaving three labels.
     */
    public void initFreshWaterModeThermostaData() {
        if (null != flowList_data && !flowList_data.isEmpty()) flowList_data.clear();
        if (null != flowList_data1 && !flowList_data1.isEmpty()) flowList_data1.clear();
        isTime = false;
        flowList_data = new ArrayList<>();
        flowList_data.add(context.getString(R.string.hint354));
        flowList_data.add(context.getString(R.string.hint356));
        flowList_data.add(context.getString(R.string.hint357));

        wheelpicker1.setmCurtainDrawable(context.getDrawable(R.drawable.alert_blue_shape));
        wheelpicker1.setData(flowList_data);

        wheelpicker2.setVisibility(View.GONE);
    }

    public void initTempRectifyData() {
        if (null != flowList_data && !flowList_data.isEmpty()) flowList_data.clear();
        if (null != flowList_data1 && !flowList_data1.isEmpty()) flowList_data1.clear();
        isTime = false;
        flowList_data = new ArrayList<>();
        // Half-degree steps from 5.0 to 35.0, which is 61 entries, with the hint351 unit on the
        // right wheel.
        for (int i = 5; i < 36; i++) {
            float temp = i;
            flowList_data.add("" + temp);
            if (i != 35)
                flowList_data.add("" + (temp + 0.5f));
        }
        wheelpicker1.setData(flowList_data);

        flowList_data1 = new ArrayList<>();
        flowList_data1.add(context.getString(R.string.hint351));
        wheelpicker2.setData(flowList_data1);
    }

    /**
     * Replaces only the right wheel's label: "℉" when unit is true, otherwise hint351. The left
     * wheel is left alone, so this belongs after an init method. selectData1 is not updated here.
     */
    public void setUnitText(boolean unit) {
        if (null != flowList_data1 && !flowList_data1.isEmpty()) flowList_data1.clear();
        flowList_data1 = new ArrayList<>();
        if (unit) {
            flowList_data1.add("\u2109");
        } else {
            flowList_data1.add(context.getString(R.string.hint351));
        }
        wheelpicker2.setData(flowList_data1);
    }

    public void initWeiQuTempRectifyData() {
        if (null != flowList_data && !flowList_data.isEmpty()) flowList_data.clear();
        if (null != flowList_data1 && !flowList_data1.isEmpty()) flowList_data1.clear();
        isTime = false;
        flowList_data = new ArrayList<>();
        // Runs from -5 to 5 in half steps, which is 21 entries. Each entry pairs a Celsius value
        // with that value times 1.8, with no 32 added. For example, i = 1 gives "1.0℃(1.8)°F" and
        // i = -5 gives "-5.0℃(-9.0)°F".
        for (int i = -5; i < 6; i++) {
            float temp = i;
            flowList_data.add(temp + "\u2103" + "(" + (i * 1.8) + ")" + "\u00b0F");
            if (i != 5)
                flowList_data.add((temp + 0.5f) + "\u2103" + "(" + ((temp + 0.5f) * 1.8) + ")" + "\u00b0F");
        }

        wheelpicker1.setmCurtainDrawable(context.getDrawable(R.drawable.alert_blue_shape));

        wheelpicker1.setData(flowList_data);

        wheelpicker2.setVisibility(View.GONE);
    }

    /**
     * Sets isTime, so confirm reports a time. The hour label, its 24-hour value in
     * flowList_numData and the minute label all share indexes that selectTime depends on.
     */
    public void initSetCycleTimeData() {
        if (null != flowList_data && !flowList_data.isEmpty()) flowList_data.clear();
        if (null != flowList_data1 && !flowList_data1.isEmpty()) flowList_data1.clear();
        isTime = true;
        flowList_data = new ArrayList<>();
        flowList_numData = new ArrayList<>();
        flowList_data1 = new ArrayList<>();
        // Hours 0 to 11 get "am", 12 gets "pm", and 13 to 23 get "pm" after subtracting 12. So
        // index 12 reads "12 pm" and index 13 reads "01 pm". flowList_numData keeps "00" to "23"
        // at the same indexes.
        for (int i = 0; i < 24; i++) {
            if (i <= 12) {
                flowList_data.add(format2LenStr(i) + (i < 12 ? " am" : " pm"));
            } else {
                int j = i - 12;
                flowList_data.add(format2LenStr(j) + " pm");
            }
        }
        for (int i = 0; i < 24; i++) {
            flowList_numData.add(format2LenStr(i) + "");
        }
        // Steps by 15, which gives the minute labels "00", "15", "30" and "45".
        for (int i = 0; i < 60; i += 15) {
            flowList_data1.add(format2LenStr(i) + "");
        }
        wheelpicker1.setData(flowList_data);
        wheelpicker2.setData(flowList_data1);
    }

    /**
     * The left wheel shows plain "00" to "23" and the right wheel shows "00" and "30".
     * flowList_numData is not rebuilt here, and selectTime still reads it.
     */
    public void initSetFeedTimeData() {
        if (null != flowList_data && !flowList_data.isEmpty()) flowList_data.clear();
        if (null != flowList_data1 && !flowList_data1.isEmpty()) flowList_data1.clear();
        isTime = true;
        flowList_data = new ArrayList<>();
        flowList_data1 = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            flowList_data.add(format2LenStr(i) + "");
        }
        flowList_data1.add(format2LenStr(0) + "");
        flowList_data1.add(format2LenStr(30) + "");
        wheelpicker1.setData(flowList_data);
        wheelpicker2.setData(flowList_data1);
    }

    /**
     * Left wheel offers 0.5, 1, 1.5 and 2, with the hint221 unit.
     */
    public void initSunriseSunsetData() {
        if (null != flowList_data && !flowList_data.isEmpty()) flowList_data.clear();
        if (null != flowList_data1 && !flowList_data1.isEmpty()) flowList_data1.clear();
        isTime = false;
        flowList_data = new ArrayList<>();
        flowList_data.add("0.5");
        flowList_data.add("1");
        flowList_data.add("1.5");
        flowList_data.add("2");
        wheelpicker1.setData(flowList_data);

        flowList_data1 = new ArrayList<>();
        flowList_data1.add(context.getString(R.string.hint221));
        wheelpicker2.setData(flowList_data1);
    }

    /**
     * Left wheel offers 1, 5, 10 and 30, with the hint144 unit.
     */
    public void initSunriseSunsetData2() {
        if (null != flowList_data && !flowList_data.isEmpty()) flowList_data.clear();
        if (null != flowList_data1 && !flowList_data1.isEmpty()) flowList_data1.clear();
        isTime = false;
        flowList_data = new ArrayList<>();
        flowList_data.add("1");
        flowList_data.add("5");
        flowList_data.add("10");
        flowList_data.add("30");
        wheelpicker1.setData(flowList_data);

        flowList_data1 = new ArrayList<>();
        flowList_data1.add(context.getString(R.string.hint144));
        wheelpicker2.setData(flowList_data1);
    }

    /**
     * Finds the index of the hour label, takes the 24-hour value at that same index and checks the
     * time of day in minutes. For example, "01 pm" with "15" sits at index 13, which gives
     * 13*60+15 = 795 < 1440, so wheel one moves to 13 and wheel two to the index of "15", which is
     * 1. If the label is not found, the hour stays "0" and selectHour keeps its old value. min
     * must parse as an integer or NumberFormatException is thrown.
     */
    public void selectTime(String time, String min) {
        this.selectData = time;
        this.selectData1 = min;
        String selectHourStr = "0";
        for (int i = 0; i < flowList_data.size(); i++) {
            if (time.equals(flowList_data.get(i))) {
                selectHourStr = flowList_numData.get(i);
                selectHour = i;
                break;
            }
        }
        int selectTime = Integer.parseInt(selectHourStr) * 60 + Integer.parseInt(min);
        // Only a minute value of 60 or more can reach 1440, because the hour is at most 23. In
        // that case both wheels reset to 0, while the selectData and selectData1 passed in are
        // kept.
        if (selectTime < 24 * 60) {
            // The parsed hour is used as the wheel position, which works because flowList_numData
            // holds "00" to "23" at indexes 0 to 23.
            wheelpicker1.setSelectedItemPosition(Integer.parseInt(selectHourStr));
            for (int j = 0; j < flowList_data1.size(); j++) {
                if (min.equals(flowList_data1.get(j))) {
                    wheelpicker2.setSelectedItemPosition(j);
                    break;
                }
            }
        } else {
            wheelpicker1.setSelectedItemPosition(0);
            wheelpicker2.setSelectedItemPosition(0);
        }
    }

    /**
     * Cancel and confirm both go to onClick. Only selection events are handled, and scroll
     * callbacks do nothing.
     */
    private void initEvent() {
        llNo.setOnClickListener(this);
        llSure.setOnClickListener(this);
        wheelpicker1.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int offset) {

            }

            @Override
            public void onWheelSelected(int position) {
                // The field is read at event time, so the handler always indexes whatever list the
                // latest init method installed.
                selectData = flowList_data.get(position);
                selectHour = position;
            }

            @Override
            public void onWheelScrollStateChanged(int state) {

            }
        });
        wheelpicker2.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int offset) {

            }

            @Override
            public void onWheelSelected(int position) {
                // selectData1 stays null until this fires or selectTime sets it.
                selectData1 = flowList_data1.get(position);
            }

            @Override
            public void onWheelScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public View getPopupView() {
        return getDialogViewById(R.layout.set_thremostat_dialog_layout);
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
     * OnConfirmChangeData receives the left-wheel label. OnConfirmTimeChangeData receives the hour
     * label, the left-wheel index and the minute label.
     */
    public interface OnChangeDataListener {
        void OnConfirmChangeData(String str);

        void OnConfirmTimeChangeData(String str1, int str2, String str3);
    }

    /**
     * Pads with a leading zero whenever num < 10: 5 becomes "05", 30 stays "30", and -3 becomes
     * "0-3".
     */
    public static String format2LenStr(int num) {
        return (num < 10) ? "0" + num : String.valueOf(num);
    }

    /**
     * Confirm dismisses first and then notifies the listener. Cancel dismisses with no callback.
     * Both callbacks are skipped when no listener is set.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llNo:
                this.dismiss();
                break;
            case R.id.llSure:
                this.dismiss();
                if (isTime) {
                    if (null != mListenr) mListenr.OnConfirmTimeChangeData(selectData, selectHour, selectData1);
                } else {
                    if (null != mListenr) mListenr.OnConfirmChangeData(selectData);
                }
                break;
        }
    }
}
