/*
 * Shows a dialog with four wheel pickers for a start and an end time, hours 0 to 23 and minutes in
 * 15-minute steps, and reports the chosen pair through OnTimeChangeListener. The constructor looks
 * up the views in the layout that the base constructor inflated, fills the wheels in initData and
 * attaches selection handlers in bindEvent. setTimeDotBean presets the wheels, positions and
 * labels from a previous choice. Each wheel handler updates the shared position fields and time
 * values and rewrites the labels, and the confirm button checks the span between start and end,
 * counting past midnight, before calling the listener and dismissing.
 */
package com.galvetec.synag.cloud.cn.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.utils.LogUtil;
import com.galvetec.synag.cloud.cn.view.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.List;

public class C20SetTimeDialog extends BaseAlertDialog implements View.OnClickListener {

    private final static String TAG = SetTimeDialog.class.getSimpleName();

    private final TextView start_item_tv;
    private final TextView end_item_tv;

    private Context context;
    private boolean Cancelable;
    /**
     * Hold the chosen showHourArray entry, such as "01 pm", passed unchanged to the listener.
     */
    private String apmStartHour;
    private String apmEndHour;
    /**
     * Keep the values given to setTimeDotBean; only that method reads them, to find wheel
     * positions.
     */
    private int beforeStartHour;
    private int beforeStartMinute;
    private int beforeEndHour;
    private int beforeEndMinute;
    /**
     * Indexes into the hour lists and minutArray. Entry i of hourArray is hour i, so an hour
     * position equals the hour of day. All start at 0, the first entry of each list.
     */
    private int startHourPos, startMinutePos, endHourPos, endMinutePos;
    private OnTimeChangeListener mListener;
    private List<String> hourArray;
    private List<String> minutArray;
    private List<String> showHourArray;
    private TextView setTime_tvBtnRight;
    private WheelPicker start_hour_pocker;
    private WheelPicker end_hour_pocker;
    private WheelPicker start_minute_pocker;
    private WheelPicker end_minute_pocker;

    public C20SetTimeDialog(Context context, boolean Cancelable) {
        super(context);
        this.context = context;
        this.Cancelable = Cancelable;

        // These lookups work because the base constructor has already set mDialogView to the
        // inflated layout.
        start_hour_pocker = (WheelPicker) findViewById(R.id.start_hour_pocker);
        start_minute_pocker = (WheelPicker) findViewById(R.id.start_minute_pocker);
        start_item_tv = (TextView) findViewById(R.id.start_item_tv);

        end_hour_pocker = (WheelPicker) findViewById(R.id.end_hour_pocker);
        end_minute_pocker = (WheelPicker) findViewById(R.id.end_minute_pocker);
        end_item_tv = (TextView) findViewById(R.id.end_item_tv);

        findViewById(R.id.setTime_tvBtnLeft).setOnClickListener(this);
        setTime_tvBtnRight = (TextView) findViewById(R.id.setTime_tvBtnRight);
        setTime_tvBtnRight.setOnClickListener(this);

        // initData must run before bindEvent and any setTimeDotBean call, since both read the
        // lists it builds.
        initData();
        bindEvent();

    }

    /**
     * 根据开始时间和结束时间                 设置时间警告
     */

    private void bindEvent() {
        start_hour_pocker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int offset) {
            }

            @Override
            public void onWheelSelected(int position) {

                // Both the position and startHour are set; the confirm button reads startHour.
                startHourPos = position;
                startHour = position;
                apmStartHour = showHourArray.get(position);

                // The am or pm suffix is cut from the display entry and put after the minutes, so
                // "01 pm" with minute "30" gives "01:30 pm". An entry with neither suffix keeps
                // its text and gets " am".
                String item = showHourArray.get(startHourPos);
                String item_time_before = item;
                String item_time = " am";
                if (item.indexOf(" am") > -1) {
                    item_time_before = item.replace(" am", "");
                    item_time = " am";
                } else if (item.indexOf(" pm") > -1) {
                    item_time_before = item.replace(" pm", "");
                    item_time = " pm";
                }
                start_item_tv.setText(context.getString(R.string.hint337) + item_time_before + ":" + minutArray.get(startMinutePos) + item_time);

                // Minutes since midnight from the 24-hour lists: hour 13 and minute 30 give
                // 13*60+30 = 810.
                int startSchMins = Integer.parseInt(hourArray.get(startHourPos)) * 60 + Integer.parseInt(minutArray.get(startMinutePos));
                int endSchMins = Integer.parseInt(hourArray.get(endHourPos)) * 60 + Integer.parseInt(minutArray.get(endMinutePos));

                item = showHourArray.get(endHourPos);
                item_time_before = item;
                item_time = " am";
                if (item.indexOf(" am") > -1) {
                    item_time_before = item.replace(" am", "");
                    item_time = " am";
                } else if (item.indexOf(" pm") > -1) {
                    item_time_before = item.replace(" pm", "");
                    item_time = " pm";
                }

                // The end label gets the hint337 prefix when the end is not before the start, and
                // hint339 when it is earlier; start 22:00 (1320) and end 03:00 (180) picks
                // hint339.
                if (startSchMins <= endSchMins) {
                    end_item_tv.setText(context.getString(R.string.hint337) + item_time_before + ":" + minutArray.get(endMinutePos) + item_time);
                } else {
                    end_item_tv.setText(context.getString(R.string.hint339) + item_time_before + ":" + minutArray.get(endMinutePos) + item_time);
                }
                LogUtil.e(TAG, "开始小时选择的是+++=" + position);
            }

            @Override
            public void onWheelScrollStateChanged(int state) {
            }
        });

        // Rebuilds both labels like the start hour handler, since a start minute change can flip
        // which prefix the end label needs.
        start_minute_pocker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int offset) {
            }

            @Override
            public void onWheelSelected(int position) {
                startMinutePos = position;
                // startMinute holds the minute value itself (0, 15, 30 or 45), not its position.
                startMinute = Integer.parseInt(minutArray.get(position));

                String item = showHourArray.get(startHourPos);
                String item_time_before = item;
                String item_time = " am";
                if (item.indexOf(" am") > -1) {
                    item_time_before = item.replace(" am", "");
                    item_time = " am";
                } else if (item.indexOf(" pm") > -1) {
                    item_time_before = item.replace(" pm", "");
                    item_time = " pm";
                }
                start_item_tv.setText(context.getString(R.string.hint337) + item_time_before + ":" + minutArray.get(startMinutePos) + item_time);

                int startSchMins = Integer.parseInt(hourArray.get(startHourPos)) * 60 + Integer.parseInt(minutArray.get(startMinutePos));
                int endSchMins = Integer.parseInt(hourArray.get(endHourPos)) * 60 + Integer.parseInt(minutArray.get(endMinutePos));

                item = showHourArray.get(endHourPos);
                item_time_before = item;
                item_time = " am";
                if (item.indexOf(" am") > -1) {
                    item_time_before = item.replace(" am", "");
                    item_time = " am";
                } else if (item.indexOf(" pm") > -1) {
                    item_time_before = item.replace(" pm", "");
                    item_time = " pm";
                }

                if (startSchMins <= endSchMins) {
                    end_item_tv.setText(context.getString(R.string.hint337) + item_time_before + ":" + minutArray.get(endMinutePos) + item_time);
                } else {
                    end_item_tv.setText(context.getString(R.string.hint339) + item_time_before + ":" + minutArray.get(endMinutePos) + item_time);
                }
                LogUtil.e(TAG, "开始分钟选择的是+++=" + position);
            }

            @Override
            public void onWheelScrollStateChanged(int state) {
            }
        });

        // Only the end label is rewritten here, as the start values are unchanged.
        end_hour_pocker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int offset) {
            }

            @Override
            public void onWheelSelected(int position) {
                endHourPos = position;
                endHour = position;
                apmEndHour = showHourArray.get(position);
                int startSchMins = Integer.parseInt(hourArray.get(startHourPos)) * 60 + Integer.parseInt(minutArray.get(startMinutePos));
                int endSchMins = Integer.parseInt(hourArray.get(endHourPos)) * 60 + Integer.parseInt(minutArray.get(endMinutePos));

                String item = showHourArray.get(endHourPos);
                String item_time_before = item;
                String item_time = " am";
                if (item.indexOf(" am") > -1) {
                    item_time_before = item.replace(" am", "");
                    item_time = " am";
                } else if (item.indexOf(" pm") > -1) {
                    item_time_before = item.replace(" pm", "");
                    item_time = " pm";
                }

                if (startSchMins <= endSchMins) {
                    end_item_tv.setText(context.getString(R.string.hint337) + item_time_before + ":" + minutArray.get(endMinutePos) + item_time);
                } else {
                    end_item_tv.setText(context.getString(R.string.hint339) + item_time_before + ":" + minutArray.get(endMinutePos) + item_time);
                }
                LogUtil.e(TAG, "结束小时选择的是+++=" + position);
            }

            @Override
            public void onWheelScrollStateChanged(int state) {
            }
        });

        // Same steps as the end hour handler, with the end minute updated instead.
        end_minute_pocker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {

            @Override
            public void onWheelScrolled(int offset) {
            }

            @Override
            public void onWheelSelected(int position) {
                endMinutePos = position;
                endMinute = Integer.parseInt(minutArray.get(position));
                int startSchMins = Integer.parseInt(hourArray.get(startHourPos)) * 60 + Integer.parseInt(minutArray.get(startMinutePos));
                int endSchMins = Integer.parseInt(hourArray.get(endHourPos)) * 60 + Integer.parseInt(minutArray.get(endMinutePos));

                String item = showHourArray.get(endHourPos);
                String item_time_before = item;
                String item_time = " am";
                if (item.indexOf(" am") > -1) {
                    item_time_before = item.replace(" am", "");
                    item_time = " am";
                } else if (item.indexOf(" pm") > -1) {
                    item_time_before = item.replace(" pm", "");
                    item_time = " pm";
                }

                if (startSchMins <= endSchMins) {
                    end_item_tv.setText(context.getString(R.string.hint337) + item_time_before + ":" + minutArray.get(endMinutePos) + item_time);
                } else {
                    end_item_tv.setText(context.getString(R.string.hint339) + item_time_before + ":" + minutArray.get(endMinutePos) + item_time);
                }
                LogUtil.e(TAG, "结束分钟选择的是+++=" + position);
            }

            @Override
            public void onWheelScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Builds the three lists the wheels show and the handlers index; hourArray and showHourArray
     * both have 24 entries, so one hour position fits either list.
     */
    private void initData() {
        hourArray = new ArrayList<>();
        minutArray = new ArrayList<>();

        for (int i = 0; i < 24; i++) {
            hourArray.add(format2LenStr(i));
        }

        // minutes in steps of 15
        for (int j = 0; j < 60; j += 15) {
            minutArray.add(format2LenStr(j));
        }

        showHourArray = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            // Hours 0 to 11 get " am", 12 gets " pm", and hours 13 to 23 are shifted down by 12
            // with " pm". So 0 gives "00 am", 12 gives "12 pm" and 13 gives "01 pm".
            if (i <= 12)
                showHourArray.add(format2LenStr(i) + (i < 12 ? " am" : " pm"));
            else
                showHourArray.add(format2LenStr(i - 12) + " pm");
        }

        // Both hour wheels share showHourArray and both minute wheels share minutArray, so a wheel
        // position indexes the list the handlers read.
        start_hour_pocker.setData(showHourArray);
        start_minute_pocker.setData(minutArray);
        end_hour_pocker.setData(showHourArray);
        end_minute_pocker.setData(minutArray);
    }

    /**
     * Pads only values under 10: 5 gives "05", 12 gives "12".
     */
    public static String format2LenStr(int num) {
        return (num < 10) ? "0" + num : String.valueOf(num);
    }

    /**
     * startHour and finishHour must equal a showHourArray entry exactly; "01 pm" matches index 13,
     * and with no match the hour fields keep their earlier values. The minute arguments must be 0,
     * 15, 30 or 45 for a minute position to be found; otherwise the minute wheel keeps its
     * selection and the position stays 0.
     */
    public void setTimeDotBean(String startHour, int startHourMins, String finishHour, int endHourMins) {

        for (int i = 0; i < showHourArray.size(); i++) {
            String item = showHourArray.get(i);
            if (item.equals(startHour)) {
                apmStartHour = item;
                beforeStartHour = i;
                this.startHour = beforeStartHour;
            }
            if (item.equals(finishHour)) {
                apmEndHour = item;
                beforeEndHour = i;
                endHour = beforeEndHour;
            }
        }
        beforeStartMinute = startHourMins;
        startMinute = startHourMins;
        beforeEndMinute = endHourMins;
        endMinute = endHourMins;

        //校验开始时间 结束时间
        int startSchMins = this.startHour * 60 + startHourMins;
        // A total of a full day or more, such as hour 23 with 60 minutes (1440), resets both start
        // wheels to their first entries.
        if (startSchMins < 24 * 60) {
            start_hour_pocker.setSelectedItemPosition(this.startHour);
            for (int i = 0; i < minutArray.size(); i++) {
                String item = minutArray.get(i);
                if (startHourMins == Integer.parseInt(item)) {
                    start_minute_pocker.setSelectedItemPosition(i);
                    break;
                }
            }
        } else {
            start_hour_pocker.setSelectedItemPosition(0);
            start_minute_pocker.setSelectedItemPosition(0);
        }

        int endSchMins = endHour * 60 + endHourMins;
        if (endSchMins < 24 * 60) {
            end_hour_pocker.setSelectedItemPosition(endHour);
            for (int i = 0; i < minutArray.size(); i++) {
                String item = minutArray.get(i);
                if (endHourMins == Integer.parseInt(item)) {
                    end_minute_pocker.setSelectedItemPosition(i);
                    break;
                }
            }
        } else {
            end_hour_pocker.setSelectedItemPosition(0);
            end_minute_pocker.setSelectedItemPosition(0);
        }

        // The position fields are rebuilt from the before* values by matching against the lists,
        // because the wheel handlers index with them; a value with no match leaves position 0.
        startHourPos = 0;
        startMinutePos = 0;
        for (int i = 0; i < hourArray.size(); i++) {
            String item = hourArray.get(i);
            if (beforeStartHour == Integer.parseInt(item)) {
                startHourPos = i;
                break;
            }
        }
        for (int i = 0; i < minutArray.size(); i++) {
            String item = minutArray.get(i);
            if (beforeStartMinute == Integer.parseInt(item)) {
                startMinutePos = i;
                break;
            }
        }
        // The display entry is used whole, suffix included, before the minute: hour 13 and minute
        // 30 give "01 pm:30".
        start_item_tv.setText(context.getString(R.string.hint337) + showHourArray.get(startHourPos) + ":" + minutArray.get(startMinutePos));

        startHourPos = 0;
        startMinutePos = 0;
        for (int i = 0; i < hourArray.size(); i++) {
            String item = hourArray.get(i);
            if (beforeStartHour == Integer.parseInt(item)) {
                startHourPos = i;
                break;
            }
        }
        for (int i = 0; i < minutArray.size(); i++) {
            String item = minutArray.get(i);
            if (beforeStartMinute == Integer.parseInt(item)) {
                startMinutePos = i;
                break;
            }
        }

        endHourPos = 0;
        endMinutePos = 0;
        for (int i = 0; i < hourArray.size(); i++) {
            String item = hourArray.get(i);
            if (beforeEndHour == Integer.parseInt(item)) {
                endHourPos = i;
                break;
            }
        }
        for (int i = 0; i < minutArray.size(); i++) {
            String item = minutArray.get(i);
            if (beforeEndMinute == Integer.parseInt(item)) {
                endMinutePos = i;
                break;
            }
        }

        // The same minutes-since-midnight comparison as in the wheel handlers picks the end label
        // prefix.
        startSchMins = Integer.parseInt(hourArray.get(startHourPos)) * 60 + Integer.parseInt(minutArray.get(startMinutePos));
        endSchMins = Integer.parseInt(hourArray.get(endHourPos)) * 60 + Integer.parseInt(minutArray.get(endMinutePos));

        if (startSchMins <= endSchMins) {
            end_item_tv.setText(context.getString(R.string.hint337) + showHourArray.get(endHourPos) + ":" + minutArray.get(endMinutePos));
        } else {
            end_item_tv.setText(context.getString(R.string.hint339) + showHourArray.get(endHourPos) + ":" + minutArray.get(endMinutePos));
        }
    }

    /**
     * Chosen start and end in 24-hour hours and minutes, read by the confirm button; each is 0
     * until a wheel is selected or setTimeDotBean runs.
     */
    private int startHour, startMinute, endHour, endMinute = 0;

    @Override
    public void show() {
        super.show();
    }

    /**
     * Must be set before the confirm button accepts a span, as that path calls the listener
     * directly.
     */
    public void setmListener(OnTimeChangeListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public boolean chooseStyle() {
        return false;
    }

    @Override
    public View getPopupView() {
        return getDialogViewById(R.layout.c20_set_time_dialog);
    }

    @Override
    public boolean getCancelable() {
        return this.Cancelable;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setTime_tvBtnLeft:
                //取消
                dismiss();
                break;

            case R.id.setTime_tvBtnRight:
                // 校验开始时间 结束时间
                if ((startHour * 60 + startMinute) == (endHour * 60 + endMinute)) {
                    Toast.makeText(context, context.getString(R.string.hint347), Toast.LENGTH_LONG).show();
                    return;
                }

                // time_diff is the span in minutes; when the end is earlier it is taken as the
                // next day by adding 24*60. 09:00 to 12:00 gives 180, under 240, so a hint is
                // shown; 22:00 to 03:00 gives 180+1440-1320 = 300 and is accepted.
                int time_diff = 0;
                if ((startHour * 60 + startMinute) < (endHour * 60 + endMinute)) {
                    time_diff = (endHour * 60 + endMinute) - (startHour * 60 + startMinute);

                    //C20的时间差采用4小时的逻辑（240分钟）
                    if (time_diff < 240) {
                        Toast.makeText(context, context.getString(R.string.set_time_hint), Toast.LENGTH_LONG).show();
                    } else {
                        // The dialog closes only after the listener has been given an accepted
                        // span.
                        mListener.onTimeChange(apmStartHour, apmEndHour, startHour, startMinute, endHour, endMinute, time_diff);
                        dismiss();
                    }

                } else {
                    time_diff = (endHour * 60 + endMinute + 24 * 60) - (startHour * 60 + startMinute);
                    //C20的时间差采用4小时的逻辑（240分钟）
                    if (time_diff < 240) {
                        Toast.makeText(context, context.getString(R.string.set_time_hint), Toast.LENGTH_LONG).show();
                    } else {
                        mListener.onTimeChange(apmStartHour, apmEndHour, startHour, startMinute, endHour, endMinute, time_diff);
                        dismiss();
                    }

                }
                break;
        }
    }

    /**
     * The two strings are showHourArray entries, the ints are 24-hour hours and minutes, and
     * diffTime runs from 240 to 1425 minutes, the largest being 00:00 to 23:45.
     */
    public interface OnTimeChangeListener {
        void onTimeChange(String startHour, String finishHour, int startHourMins, int startMinuteMins, int endHourMins, int endMinuteMins, int diffTime);
    }
}
