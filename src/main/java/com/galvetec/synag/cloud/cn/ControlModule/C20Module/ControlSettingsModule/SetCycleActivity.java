/*
 * Settings screen for a device's pump power level, skimmer power level, quiet mode switch and
 * quiet-mode start and end times. onCreate builds the views, the 24-hour label lists, the click
 * and dialog handlers and the message handler, then onResume asks the device for its status behind
 * a progress dialog. Status reports reach didReceiveData, which refreshes the inherited data_*
 * fields and, while isUpdate is set, posts UPDATE_UI so updateUI redraws the screen on the
 * handler. onClick records which value is being edited in isPumpOrSeparator or isStartOrEnd and
 * opens the shared SetThermostatDialog, whose confirm callbacks read those flags and send the
 * matching command through sendCommand.
 */
package com.galvetec.synag.cloud.cn.ControlModule.C20Module.ControlSettingsModule;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.galvetec.synag.cloud.cn.ControlModule.C20Module.GosC20ControlModuleBaseActivity;
import com.galvetec.synag.cloud.cn.GosApplication;
import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.utils.HandlerUtils;
import com.galvetec.synag.cloud.cn.utils.LogUtil;
import com.galvetec.synag.cloud.cn.utils.TransformTimesUtil;
import com.galvetec.synag.cloud.cn.view.dialog.C20WarningAlertDialog;
import com.galvetec.synag.cloud.cn.view.dialog.SetThermostatDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class SetCycleActivity extends GosC20ControlModuleBaseActivity implements HandlerUtils.OnReceiveMessageListener, View.OnClickListener {

    private TextView pumpPower_tv, separatorPower_tv, cycleStartTime_tv, cycleEndTime_tv;
    private ImageView silent_mode_btn;
    private LinearLayout cycle_set_time_layout, separatorPower_ll;
    private View thread_view;
    private TextView quiet_mode_tv;
    private String TAG = SetCycleActivity.class.getSimpleName();
    private HandlerUtils.HandlerHolder mHandler;
    private SetThermostatDialog setThermostatDialog;
    /**
     * Parallel lists indexed by hour 0..23: flowList_data holds "00".."23" and flowList_showData
     * the 12-hour label for the same hour, so a lookup in one gives the index into the other.
     */
    private List<String> flowList_data, flowList_showData;
    /**
     * Pump level as a string, preselected when the level dialog opens and shown by the warning
     * dialog's confirm.
     */
    private String selectData;
    /**
     * Set in onClick and read by the dialog callbacks: isStartOrEnd is true when the start time is
     * edited, isPumpOrSeparator is true when the pump level is edited.
     */
    private boolean isStartOrEnd, isPumpOrSeparator;
    private GizWifiDevice mDevice;
    private Boolean isSilent;
    /**
     * Starts true so the first status report draws the screen; the quiet-mode toggle and time
     * changes set it again so the next report redraws.
     */
    private boolean isUpdate = true;
    private C20WarningAlertDialog mWarningAlertDialog;
    private String Mcu_hard_version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_cycle);
        setToolBar(true, getString(R.string.hint330));
        // initView must run before initData, which hides views it finds; initData must run before
        // any updateUI because updateUI reads the hour lists.
        initView();
        initData();
        initEvent();
        initHandler();
    }

    private void initHandler() {
        mHandler = new HandlerUtils.HandlerHolder(this);
    }

    @Override
    public void handlerMessage(Message msg) {
        // msg.what must be an ordinal of setCycle_key, or the array lookup throws.
        setCycle_key key = setCycle_key.values()[msg.what];
        switch (key) {
            case UPDATE_UI:
                updateUI();

                break;
            default:
                break;

        }
    }

    private void updateUI() {
        // With the skimmer switched off its level is shown as 0 whatever data_Level_Skimmer holds.
        if (!data_Switch_Skimmer) {
            separatorPower_tv.setText(getString(R.string.hint350) + " 0");
        } else {
            separatorPower_tv.setText(getString(R.string.hint350) + " " + (data_Level_Skimmer));
        }
        if (data_Switch_Quiet_Mode) {
            isSilent = true;
            silent_mode_btn.setImageResource(R.drawable.two_on_img);
            cycle_set_time_layout.setVisibility(View.VISIBLE);
            // While quiet mode is on and the current time is inside its window, the pump is shown
            // at level 1 and its label cannot be clicked.
            if (getIsAcrossDay()) {
                selectData = "1";
                pumpPower_tv.setText(getString(R.string.hint350) + " 1");
                pumpPower_tv.setEnabled(false);
            } else {
                pumpPower_tv.setEnabled(true);

                if (!data_Switch_Pump) {
                    selectData = "0";
                    pumpPower_tv.setText(getString(R.string.hint350) + " 0");
                } else {
                    selectData = data_Level_Pump + "";
                    pumpPower_tv.setText(getString(R.string.hint350) + " " + (data_Level_Pump));
                }
            }

        } else {
            isSilent = false;
            silent_mode_btn.setImageResource(R.drawable.two_off_img);
            cycle_set_time_layout.setVisibility(View.GONE);
            pumpPower_tv.setEnabled(true);

            if (!data_Switch_Pump) {
                selectData = "0";
                pumpPower_tv.setText(getString(R.string.hint350) + " 0");
            } else {
                selectData = data_Level_Pump + "";
                pumpPower_tv.setText(getString(R.string.hint350) + " " + (data_Level_Pump));
            }

        }

        // Converts the stored hour to its 12-hour label, e.g. an on-hour of 15 matches "15" at
        // index 15 and gives "03 pm"; if no entry matches, the text stays "0 am".
        String str1 = "0 am", str2 = "0 am";
        for (int i = 0; i < flowList_data.size(); i++) {
            if (data_Time_On_Mode[0] == Integer.parseInt(flowList_data.get(i))) {
                str1 = flowList_showData.get(i);
                break;
            }
        }
        for (int i = 0; i < flowList_data.size(); i++) {
            if (data_Time_Off_Mode[0] == Integer.parseInt(flowList_data.get(i))) {
                str2 = flowList_showData.get(i);
                break;
            }
        }

        // Splits the label into the hour digits and the suffix so the minutes can be placed
        // between them, e.g. "03 pm" with minute 5 becomes "03:" plus the minute from
        // TransformTimesUtil plus " pm".
        String str1_ta = " am", str2_ta = " am";
        if (str1.indexOf(" am") > -1) {
            str1 = str1.replace(" am", "");
            str1_ta = " am";
        } else if (str1.indexOf(" pm") > -1) {
            str1 = str1.replace(" pm", "");
            str1_ta = " pm";
        }

        if (str2.indexOf(" am") > -1) {
            str2 = str2.replace(" am", "");
            str2_ta = " am";
        } else if (str2.indexOf(" pm") > -1) {
            str2 = str2.replace(" pm", "");
            str2_ta = " pm";
        }
        cycleStartTime_tv.setText(str1 + ":" + TransformTimesUtil.transformTimeStr3(data_Time_On_Mode[1]) + str1_ta);
        cycleEndTime_tv.setText(str2 + ":" + TransformTimesUtil.transformTimeStr3(data_Time_Off_Mode[1]) + str2_ta);
    }

    private void initView() {
        pumpPower_tv = findViewById(R.id.pumpPower_tv);
        separatorPower_tv = findViewById(R.id.separatorPower_tv);
        cycleStartTime_tv = findViewById(R.id.cycleStartTime_tv);
        cycleEndTime_tv = findViewById(R.id.cycleEndTime_tv);
        silent_mode_btn = findViewById(R.id.silent_mode_btn);
        cycle_set_time_layout = findViewById(R.id.cycle_set_time_layout);
        separatorPower_ll = findViewById(R.id.separatorPower_ll);
        thread_view = findViewById(R.id.thread_view);
        quiet_mode_tv = findViewById(R.id.quiet_mode_tv);
        // One bottom-anchored dialog serves the pump level, the skimmer level and both times; what
        // it shows is set up in onClick before each show.
        setThermostatDialog = new SetThermostatDialog(this);
        setThermostatDialog.setGravity(Gravity.BOTTOM, true);
        // Shown when the pump level is set to 0; its confirm callback switches the pump off.
        mWarningAlertDialog = new C20WarningAlertDialog(this);
        mWarningAlertDialog.setShowCancel(true);
        mWarningAlertDialog.setICallack(true);

    }

    private void initData() {
        flowList_data = new ArrayList<>();
        flowList_showData = new ArrayList<>();
        // Keys are zero-padded by format2LenStr so they compare equal to the labels' hour digits.
        for (int i = 0; i < 24; i++) {
            flowList_data.add(format2LenStr(i));
        }
        for (int i = 0; i < 24; i++) {
            // Hours 0..11 get " am", 12 gets " pm" and 13..23 get " pm" minus 12, e.g. 0 becomes
            // "00 am", 12 becomes "12 pm" and 15 becomes "03 pm". The labels match the time dialog's.
            if (i <= 12) {
                flowList_showData.add(format2LenStr(i) + (i < 12 ? " am" : " pm"));
            } else {
                flowList_showData.add(format2LenStr(i - 12) + " pm");
            }
        }
        Intent intent = getIntent();
        mDevice = intent.getParcelableExtra("GizWifiDevice");
        Mcu_hard_version = intent.getStringExtra("Mcu_hard_version");

        // Registers gizWifiDeviceListener on the device before onResume makes any status request.
        mDevice.setListener(gizWifiDeviceListener);

        // The skimmer row and its divider are hidden, so only pump power and quiet mode are shown.
        separatorPower_ll.setVisibility(View.GONE);
        thread_view.setVisibility(View.GONE);
        quiet_mode_tv.setText(getString(R.string.hint377));
    }

    private void initEvent() {
        pumpPower_tv.setOnClickListener(this);
        separatorPower_tv.setOnClickListener(this);
        cycleStartTime_tv.setOnClickListener(this);
        cycleEndTime_tv.setOnClickListener(this);
        silent_mode_btn.setOnClickListener(this);

        setThermostatDialog.setmListenr(new SetThermostatDialog.OnChangeDataListener() {
            @Override
            public void OnConfirmChangeData(String data) {
                selectData = data;

                // data is parsed as an integer, so the dialog must return digits only.
                int newLevel = Integer.parseInt(data);
                if (isPumpOrSeparator) {
                    // A pump level of 0 sends nothing yet: it waits for the warning dialog's
                    // confirm, which sends Switch_Pump false instead of a level.
                    if (newLevel == 0) {//水泵档位调成0，注意提示
                        mWarningAlertDialog.setTitle(getString(R.string.prompt));
                        mWarningAlertDialog.setmText(getString(R.string.hint601));
                        mWarningAlertDialog.show();
                    } else {

                        pumpPower_tv.setText(getString(R.string.hint350) + " " + data);
                        sendCommand(mDevice, "Level_Pump", 54, newLevel);
                    }

                } else {
                    separatorPower_tv.setText(getString(R.string.hint350) + " " + data);

                    // A skimmer level of 0 turns the skimmer switch off rather than sending
                    // Level_Skimmer 0.
                    if (newLevel == 0) {
                        sendCommand(mDevice, "Switch_Skimmer", 55, false);

                    } else {
                        sendCommand(mDevice, "Level_Skimmer", GosApplication.KEY_LEVEL_SKIMMER_INT, newLevel);

                    }

                }
            }

            @Override
            public void OnConfirmTimeChangeData(String date1, int date2, String date3) {
                int time1 = 0, time2 = 0;
                int dateTime2 = Integer.parseInt(date3);
                String str, str1 = "0 am";
                // Turns both ends into minutes since midnight, reading the end that was not edited
                // from its label, e.g. a new start of 15:30 gives time1 930 and an end text of
                // "06:00 am" maps "06 am" to "06", giving time2 360.
                if (isStartOrEnd) {
                    str = cycleEndTime_tv.getText().toString();
                    if (str.indexOf(" am") > -1) {
                        str1 = (str.split(":")[0]) + " am";
                    } else if (str.indexOf(" pm") > -1) {
                        str1 = (str.split(":")[0]) + " pm";
                    }
                    // If the hour label is not found, the hour digits are parsed as they stand, so
                    // a default "0 am" still yields hour 0.
                    for (int i = 0; i < flowList_showData.size(); i++) {
                        if (str1.equals(flowList_showData.get(i))) {
                            str1 = flowList_data.get(i);
                            break;
                        }
                    }
                    String[] time = str.split(":");
                    time1 = date2 * 60 + dateTime2;
                    time2 = Integer.parseInt(str1.replace(" am", "").replace(" pm", "")) * 60 + Integer.parseInt(time[1].replace(" am", "").replace(" pm", ""));

                } else {
                    str = cycleStartTime_tv.getText().toString();
                    if (str.indexOf(" am") > -1) {
                        str1 = (str.split(":")[0]) + " am";
                    } else if (str.indexOf(" pm") > -1) {
                        str1 = (str.split(":")[0]) + " pm";
                    }
                    for (int i = 0; i < flowList_showData.size(); i++) {
                        if (str1.equals(flowList_showData.get(i))) {
                            str1 = flowList_data.get(i);
                            break;
                        }
                    }
                    String[] time = str.split(":");
                    time1 = Integer.parseInt(str1.replace(" am", "").replace(" pm", "")) * 60 + Integer.parseInt(time[1].replace(" am", "").replace(" pm", ""));
                    time2 = date2 * 60 + dateTime2;
                }

                // Equal start and end minutes are rejected with a toast and nothing is sent.
                if (time1 != time2) {
                    int date = 0;
                    String str2 = " am";
                    if (date1.indexOf(" am") > -1) {
                        date = Integer.parseInt(date1.replace(" am", ""));
                        str2 = " am";
                    } else if (date1.indexOf(" pm") > -1) {
                        date = Integer.parseInt(date1.replace(" pm", ""));
                        str2 = " pm";
                    }
                    // The local arrays are updated first because sendCommand sends both arrays
                    // together in one command.
                    if (isStartOrEnd) {
                        cycleStartTime_tv.setText(date + ":" + TransformTimesUtil.transformTimeStr3(dateTime2) + str2);
                        data_Time_On_Mode[0] = (byte) date2;
                        data_Time_On_Mode[1] = (byte) dateTime2;

                    } else {
                        cycleEndTime_tv.setText(date + ":" + TransformTimesUtil.transformTimeStr3(dateTime2) + str2);
                        data_Time_Off_Mode[0] = (byte) date2;
                        data_Time_Off_Mode[1] = (byte) dateTime2;
                    }
                    // Makes the next status report redraw the screen, bringing the pump state in
                    // line with the new window.
                    isUpdate = true;

                    sendCommand(mDevice, new String[]{"Time_On_Mode", "Time_Off_Mode"}, 56, data_Time_On_Mode, data_Time_Off_Mode);
                } else {
                    Toast.makeText(SetCycleActivity.this, getString(R.string.hint347), Toast.LENGTH_LONG).show();
                }

            }
        });
        mWarningAlertDialog.setMyListener(new C20WarningAlertDialog.OnWarningAlertDialogConfirm() {
            @Override
            public void onConfirm() {
                // selectData is "0" here, set by the level callback before the warning dialog was
                // shown.
                pumpPower_tv.setText(getString(R.string.hint350) + " " + selectData);
                sendCommand(mDevice, "Switch_Pump", 53, false);

            }

            @Override
            public void onCancel() {

            }
        });

    }

    /**
     * 当前时间是否处于模式的开始时间和结束时间之间（结束早于开始时按跨天处理）
     */
    private boolean getIsAcrossDay() {
        // Compares minutes since midnight with both ends inclusive; when off is before on the
        // window wraps past midnight, e.g. on 22:00 (1320) and off 06:00 (360): 23:00 is inside
        // since 1380 is at least 1320, 05:00 is inside since 300 plus 1440 is 1740 and at most
        // 1800, and 12:00 is outside.
        int pon = data_Time_On_Mode[0] * 60 + data_Time_On_Mode[1];
        int pof = data_Time_Off_Mode[0] * 60 + data_Time_Off_Mode[1];

        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);//得到当前小时
        int minutes = calendar.get(Calendar.MINUTE);//得到当前分钟
        int now = hour * 60 + minutes;//当前时间

        int now1 = hour * 60 + minutes + 24 * 60;//当前时间＞24:00的时间
        if (pof < pon) {
            if ((now >= pon && now <= 24 * 60) || (now1 >= 24 * 60 && now1 <= pof + 24 * 60)) {
                return true;
            }
            return false;
        } else {
            if (pon <= now && now <= pof) {
                return true;
            }
            return false;
        }

    }

    @Override
    public void onClick(View v) {
        String str = "0 am", str1;
        switch (v.getId()) {
            case R.id.pumpPower_tv:
                isPumpOrSeparator = true;
                setThermostatDialog.setTitleText(getString(R.string.hint378));
                setThermostatDialog.initUrnData();
                setThermostatDialog.selectData(selectData);
                setThermostatDialog.show();
                break;
            case R.id.silent_mode_btn:
                // The switch image and time panel change at once, before the device confirms; the
                // next status report redraws them from the device state.
                if (isSilent) {
                    isSilent = false;
                    silent_mode_btn.setImageResource(R.drawable.two_off_img);
                    cycle_set_time_layout.setVisibility(View.GONE);
                } else {
                    isSilent = true;
                    silent_mode_btn.setImageResource(R.drawable.two_on_img);
                    cycle_set_time_layout.setVisibility(View.VISIBLE);
                }
                isUpdate = true;
                sendCommand(mDevice, "Switch_Quiet_Mode", 57, isSilent);
                break;
            case R.id.separatorPower_tv:
                isPumpOrSeparator = false;
                setThermostatDialog.setTitleText(getString(R.string.hint378));

                setThermostatDialog.initEggData();
                setThermostatDialog.selectData(separatorPower_tv.getText().toString().substring(0, separatorPower_tv.getText().toString().length() - 1));

                setThermostatDialog.show();
                break;
            case R.id.cycleStartTime_tv:
                isStartOrEnd = true;

                // Passes the hour label (e.g. "03 pm") and the minute digits so the dialog opens
                // on the current start time; with no am or pm in the text the hour label stays "0
                // am".
                str1 = cycleStartTime_tv.getText().toString();
                if (str1.indexOf(" am") > -1) {
                    str = (str1.split(":")[0]) + " am";
                } else if (str1.indexOf(" pm") > -1) {
                    str = (str1.split(":")[0]) + " pm";
                }
                setThermostatDialog.setTitleText(getString(R.string.set_time));
                setThermostatDialog.initSetCycleTimeData();
                setThermostatDialog.selectTime(str, str1.split(":")[1].replace(" am", "").replace(" pm", ""));
                setThermostatDialog.show();
                break;
            case R.id.cycleEndTime_tv:
                isStartOrEnd = false;
                // Same as the start time, but for the end time; the confirm callback tells the two
                // apart by isStartOrEnd.
                str1 = cycleEndTime_tv.getText().toString();
                if (str1.indexOf(" am") > -1) {
                    str = (str1.split(":")[0]) + " am";
                } else if (str1.indexOf(" pm") > -1) {
                    str = (str1.split(":")[0]) + " pm";
                }
                setThermostatDialog.setTitleText(getString(R.string.set_time));
                setThermostatDialog.initSetCycleTimeData();
                setThermostatDialog.selectTime(str, str1.split(":")[1].replace(" am", "").replace(" pm", ""));

                setThermostatDialog.show();
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the screen shows the progress dialog and requests
        // fresh status.
        getStatusOfDevice();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending status check so it cannot toast or finish after the activity is
        // destroyed.
        mHandler.removeCallbacks(mRunnable);
    }

    // 如果设备能被控制，dismiss掉等待的dialog，否则提示并退出
    private Runnable mRunnable = new Runnable() {

        @Override
        public void run() {
            // Runs 10 or 20 seconds after a status request made while the device was not
            // controllable; if it is now controllable only the progress dialog is closed,
            // otherwise the screen exits.
            if (isDeviceCanBeControlled()) {
                if (progressDialog != null && progressDialog.isShowing() && isValidActivity()) {
                    progressDialog.dismiss();
                }
            } else {
                toastDeviceNoReadyAndExit();
            }
        }
    };

    /**
     * 获取设备状态
     */
    private void getStatusOfDevice() {

        // When the device is controllable no timeout is posted, so the progress dialog closes only
        // when didReceiveData gets a successful report.
        progressDialog.show();
        if (isDeviceCanBeControlled()) {
            mDevice.getDeviceStatus();
        } else if (mDevice.isLAN()) {
            mHandler.postDelayed(mRunnable, 10 * 1000);
        } else {
            mHandler.postDelayed(mRunnable, 20 * 1000);
        }
    }

    // 设备的连接状态是否处于可控状态
    private boolean isDeviceCanBeControlled() {
        return mDevice.getNetStatus() == GizWifiDeviceNetStatus.GizDeviceControlled;
    }

    /**
     * 提示设备断开连接并关闭页面
     */
    private void toastDeviceNoReadyAndExit() {
        Toast.makeText(this, getString(R.string.unit_exception), Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    protected void didReceiveData(GizWifiErrorCode result, GizWifiDevice device, ConcurrentHashMap<String, Object> dataMap, int sn) {
        super.didReceiveData(result, device, dataMap, sn);
        LogUtil.e("dev", "接收到数据");
        if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
            dataMap.get("data");
        }
        // Only successful reports carrying a "data" entry update the fields and close the progress
        // dialog.
        if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS && dataMap.get("data") != null) {
            getNewDataFromReceiveDataMap(dataMap);
            if (progressDialog != null && progressDialog.isShowing() && isValidActivity()) {
                progressDialog.cancel();
            }
            // The flag is cleared before posting so later reports refresh the data fields without
            // redrawing until an action sets it again.
            if (isUpdate) {
                isUpdate = false;
                mHandler.sendEmptyMessage(setCycle_key.UPDATE_UI.ordinal());
            }
        }
    }

    private boolean isValidActivity() {
        return !isDestroyed() && !isFinishing();
    }

    /**
     * 补0
     */
    public static String format2LenStr(int n) {
        // Pads single digits with one leading zero, e.g. 7 gives "07" and 12 gives "12".
        return n < 10 ? "0" + n : String.valueOf(n);
    }

    /**
     * Ordinals of this enum are the message codes read back in handlerMessage.
     */
    public enum setCycle_key {
        UPDATE_UI,
    }
}
