/*
 * Lets the user view and change a device's high and low temperature alert values and five buzzer
 * switches. onResume asks the device for its status. didReceiveData passes a successful report to
 * the base class's getDataFromReceiveDataMap, which fills the data_* fields, and on the first
 * report it posts UPDATE_UI so that updateUI copies those fields into the views. Each switch
 * toggle or accepted value change goes straight to sendCommand with a data point name and its
 * constant. When the device is not controllable, a delayed check closes the screen if it is still
 * not controllable after 10 s on LAN or 20 s otherwise.
 */
package com.galvetec.synag.cloud.cn.ControlModule.TgModule.ControlSettingsModule;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.kyleduo.switchbutton.SwitchButton;
import com.galvetec.synag.cloud.cn.ControlModule.TgModule.GosVatControlModuleBaseActivity;
import com.galvetec.synag.cloud.cn.GosApplication;
import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.utils.CommonUtil;
import com.galvetec.synag.cloud.cn.utils.HandlerUtils;
import com.galvetec.synag.cloud.cn.utils.LogUtil;
import com.galvetec.synag.cloud.cn.utils.MyToastUtils;
import com.galvetec.synag.cloud.cn.view.CustomizeGoodsAddView;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 报警与提示音设置
 */
public class SetAlarmActivity extends GosVatControlModuleBaseActivity implements CompoundButton.OnCheckedChangeListener, HandlerUtils.OnReceiveMessageListener {

    private String TAG = SetAlarmActivity.class.getSimpleName();
    private GizWifiDevice mDevice;

    private CustomizeGoodsAddView HighAddView, LowAddView;
    private SwitchButton water_change_warn_sb, temp_hint_sb, egg_water_hint_sb, Bottom_jar_water_hint_sb, key_btn_sb;//换水警告，温度提示音，鸡蛋滴水提示音，下缸滴水提示音，控制按键声音

    /**
     * Cleared after the first successful report and never set back, so the views are filled from
     * the device once per activity instance; later reports still update the data_* fields but do
     * not overwrite what the user is editing.
     */
    private boolean isUpdate = true;
    private HandlerUtils.HandlerHolder mHandler;

    /**
     * UPDATE_UI's ordinal is used as Message.what, and handlerMessage turns it back with
     * values()[what], so only ordinals of this enum may be sent to mHandler.
     */
    public enum setAlarm_key {UPDATE_UI}

    /**
     * Posted with a delay by getStatusOfDevice; if the device has become controllable by then it
     * only dismisses the progress dialog, otherwise it shows a toast and closes the screen.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (isDeviceCanBeControlled()) {
                progressDialog.cancel();
            } else {
                toastDeviceNoReadyAndExit();
            }
        }
    };

    /**
     * 设备状态异常，土司提示并退出
     */
    private void toastDeviceNoReadyAndExit() {
        Toast.makeText(this, CommonUtil.getString(R.string.unit_exception), Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_alarm);
        setToolBar(true, CommonUtil.getString(R.string.Alarm_and_prompt_tone_Settings));
        // initData must run before any listener can fire, because every listener sends to mDevice.
        initHandler();
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        HighAddView = findViewById(R.id.HighAddView);
        LowAddView = findViewById(R.id.LowAddView);

        water_change_warn_sb = findViewById(R.id.water_change_warn_sb);//换水提醒声音
        temp_hint_sb = findViewById(R.id.temp_hint_sb);
        egg_water_hint_sb = findViewById(R.id.egg_water_hint_sb);//鸡蛋滴水提示音
        Bottom_jar_water_hint_sb = findViewById(R.id.Bottom_jar_water_hint_sb);//下层滴水提示音
        key_btn_sb = findViewById(R.id.key_btn_sb);//按键提示音
    }

    private void initData() {
        Intent intent = getIntent();
        // The launching intent must carry the device under the key "GizWifiDevice"; without it
        // mDevice is null and the next line throws.
        mDevice = intent.getParcelableExtra("GizWifiDevice");
        // Attaches the base class's listener so that device callbacks come back to this activity.
        mDevice.setListener(gizWifiDeviceListener);
    }

    private void initEvent() {
        water_change_warn_sb.setOnCheckedChangeListener(this);
        temp_hint_sb.setOnCheckedChangeListener(this);
        egg_water_hint_sb.setOnCheckedChangeListener(this);
        Bottom_jar_water_hint_sb.setOnCheckedChangeListener(this);
        key_btn_sb.setOnCheckedChangeListener(this);

        HighAddView.setOnValueChangeListene(new CustomizeGoodsAddView.OnValueChangeListener() {
            @Override
            public void onValueChange(double value, String errcode) {
                // A non-null errcode means the view rejected the value; the error text is appended
                // to the hint and nothing is sent.
                if (errcode != null) {
                    MyToastUtils.showToast(SetAlarmActivity.this, CommonUtil.getString(R.string.hint13) + errcode, Toast.LENGTH_LONG);
                } else {
                    sendCommand(mDevice, "Temp_High_Alert_05", GosApplication.KEY_TEMP_HIGH_ALERT_05_INT, value);//温度高报警
                }
            }
        });

        LowAddView.setOnValueChangeListene(new CustomizeGoodsAddView.OnValueChangeListener() {
            @Override
            public void onValueChange(double value, String errcode) {
                if (errcode != null) {
                    MyToastUtils.showToast(SetAlarmActivity.this, CommonUtil.getString(R.string.hint14) + errcode, Toast.LENGTH_LONG);
                } else {
                    sendCommand(mDevice, "Temp_Low_Alert_05", GosApplication.KEY_TEMP_LOW_ALERT_05_INT, value);//温度低报警
                }
            }
        });
    }

    private void initHandler() {
        mHandler = new HandlerUtils.HandlerHolder(this);
    }

    @Override
    public void handlerMessage(Message msg) {
        switch (setAlarm_key.values()[msg.what]) {
            case UPDATE_UI:
                updateUI();
                break;
        }
    }

    private void updateUI() {
        // These fields belong to the base class and are filled by getDataFromReceiveDataMap in
        // didReceiveData.
        HighAddView.setValue(data_Temp_High_Alert_05);//高温警示
        LowAddView.setValue(data_Temp_Low_Alert_05);//低温警示

        // The switch listeners are already attached at this point, so a setChecked that changes a
        // switch's state may reach onCheckedChanged and send the same value back to the device.
        temp_hint_sb.setChecked(data_Switch_Buzzer_05);//温度提示音
        egg_water_hint_sb.setChecked(data_Switch_Buzzer_01);//鸡蛋缸滴水提示音
        Bottom_jar_water_hint_sb.setChecked(data_Switch_Buzzer_02);//下缸滴水提示音
        water_change_warn_sb.setChecked(data_Switch_Buzzer_Water_Exchange);//换水警示音
        // bak5 is numeric here; any non-zero value shows the key-sound switch as on, and
        // onCheckedChanged writes it back as a boolean.
        key_btn_sb.setChecked(data_bak5 != 0 ? true : false);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        String key = "";
        int dataPoint = 0;

        // Maps the switch's view id to its data point name and constant; the empty key and 0
        // remain only for an id outside the five switches this listener is attached to.
        switch (compoundButton.getId()) {
            //换水提醒声音
            case R.id.water_change_warn_sb:
                key = "Switch_Buzzer_Water_Exchange";
                dataPoint = GosApplication.KEY_SWITCH_BUZZER_WATER_EXCHANGE_INT;
                break;
            //温度提示音
            case R.id.temp_hint_sb:
                key = "Switch_Buzzer_05";
                dataPoint = GosApplication.KEY_SWITCH_BUZZER_05_INT;
                break;
            //鸡蛋滴水提示音
            case R.id.egg_water_hint_sb:
                key = "Switch_Buzzer_01";
                dataPoint = GosApplication.KEY_SWITCH_BUZZER_01_INT;
                break;
            //下层滴水提示音
            case R.id.Bottom_jar_water_hint_sb:
                key = "Switch_Buzzer_02";
                dataPoint = GosApplication.KEY_SWITCH_BUZZER_02_INT;
                break;
            //控制按键声音
            case R.id.key_btn_sb:
                key = "bak5";
                dataPoint = GosApplication.KEY_BAK5_INT;
                break;
        }

        // b is the switch's new checked state.
        sendCommand(mDevice, key, dataPoint, b);
    }

    @Override
    protected void didReceiveData(GizWifiErrorCode result, GizWifiDevice device, ConcurrentHashMap<String, Object> dataMap, int sn) {
        super.didReceiveData(result, device, dataMap, sn);
        LogUtil.e(TAG, "接收到数据");
        // Failed reports are ignored, so the progress dialog stays up until a later report arrives
        // or the delayed check runs.
        if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
            // Reports without a "data" entry are skipped before parsing.
            if (dataMap.get("data") == null) return;
            getDataFromReceiveDataMap(dataMap);
            if (progressDialog.isShowing()) progressDialog.cancel();
            if (isUpdate) {
                isUpdate = false;
                mHandler.sendEmptyMessage(setAlarm_key.UPDATE_UI.ordinal());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume shows the progress dialog and requests fresh status, but the views change
        // only on the first report.
        getStatusOfDevice();
    }

    /**
     * 获取设备当前状态
     */
    private void getStatusOfDevice() {
        progressDialog.show();
        if (isDeviceCanBeControlled()) { //设备可控直接去获取设备状态
            mDevice.getDeviceStatus();
        } else {  //尝试重新连接设备
            // The delay before the check is 10 s for a LAN connection and 20 s otherwise; this
            // branch does not ask the device for its status.
            if (mDevice.isLAN()) {
                mHandler.postDelayed(mRunnable, 10000);
            } else {
                mHandler.postDelayed(mRunnable, 20000);
            }
        }
    }

    /**
     * 判断设备是否可控
     */
    private boolean isDeviceCanBeControlled() {
        // Only GizDeviceControlled counts as controllable; every other net status leads to the
        // delayed check.
        return mDevice.getNetStatus() == GizWifiDeviceNetStatus.GizDeviceControlled;
    }
}
