/*
 * Lets the user turn the device's Switch_Buzzer_Temperature alarm on or off. Each onResume shows
 * the progress dialog and, if the device is already controllable, requests its status. Otherwise a
 * delayed check runs after 10 seconds on LAN or 20 seconds otherwise, and it either closes the
 * dialog or toasts and finishes. A successful report refreshes the inherited fields, closes the
 * dialog and posts UPDATE_UI, after which handlerMessage copies data_Switch_Buzzer_Temperature
 * into isAlarmSet and the button image.
 */
package com.galvetec.synag.cloud.cn.ControlModule.C20Module.ControlSettingsModule;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.galvetec.synag.cloud.cn.ControlModule.C20Module.GosC20ControlModuleBaseActivity;
import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.utils.HandlerUtils;
import com.galvetec.synag.cloud.cn.utils.LogUtil;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 报警推送设置
 */
public class NewAlarmPushSetActivity extends GosC20ControlModuleBaseActivity implements HandlerUtils.OnReceiveMessageListener, View.OnClickListener {

    private ImageView buzzer_btn;//蜂鸣器
    private GizWifiDevice mDevice;
    private HandlerUtils.HandlerHolder mHandler;
    /**
     * Local copy of the alarm state the button shows. It stays false until the first UPDATE_UI, so
     * a tap before any report sends true.
     */
    private boolean isAlarmSet;
    private String Mcu_hard_version;
    private TextView alarm_push_set_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_alarm_push_set);
        initView();
        initData();
        setToolBar(true, getString(R.string.hint333));
        initEvent();
        // The handler has to exist before onResume runs, because getStatusOfDevice may post to it.
        initHandler();
    }

    private void initHandler() {
        mHandler = new HandlerUtils.HandlerHolder(this);
    }

    private void initView() {
        buzzer_btn = (ImageView) findViewById(R.id.buzzer_btn);
        alarm_push_set_tv = (TextView) findViewById(R.id.alarm_push_set_tv);
    }

    private void initData() {
        Intent intent = getIntent();
        mDevice = intent.getParcelableExtra("GizWifiDevice");
        mDevice.setListener(gizWifiDeviceListener);
        Mcu_hard_version = intent.getStringExtra("Mcu_hard_version");
    }

    private void initEvent() {
        buzzer_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buzzer_btn:
                // The state and image change before the device answers. A later report overwrites
                // both through updateUI.
                if (isAlarmSet) {
                    isAlarmSet = false;
                    buzzer_btn.setImageResource(R.drawable.two_off_img);
                }else {
                    isAlarmSet = true;
                    buzzer_btn.setImageResource(R.drawable.two_on_img);
                }
                sendCommand(mDevice, "Switch_Buzzer_Temperature", 59, isAlarmSet);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        getStatusOfDevice();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending mRunnable posts, so a delayed check cannot toast or call finish after
        // the screen is destroyed.
        mHandler.removeCallbacks(mRunnable);
    }
    private void getStatusOfDevice() {
        progressDialog.show();
        // For a controllable device the dialog closes only when the status reply arrives.
        // Otherwise mRunnable checks the device once after the delay.
        if (isDeviceCanBeControlled()) {
            mDevice.getDeviceStatus();
        } else if (mDevice.isLAN()) {
            mHandler.postDelayed(mRunnable, 10000);
        } else {
            mHandler.postDelayed(mRunnable, 20000);
        }
    }
    private boolean isDeviceCanBeControlled() {
        return mDevice.getNetStatus() == GizWifiDeviceNetStatus.GizDeviceControlled;
    }
    private void toastDeviceNoReadyAndExit() {
        Toast.makeText(this, getString(R.string.unit_exception), Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Built when the object is constructed, so it is non-null by the time onResume posts it. If
     * the device became controllable during the delay, it only closes the dialog and does not
     * request status. Otherwise it shows unit_exception and finishes.
     */
    private Runnable mRunnable = new Runnable() {

        @Override
        public void run() {
            if (isDeviceCanBeControlled()) {
                if (progressDialog != null && progressDialog.isShowing() && isValidActivity()) {
                    progressDialog.dismiss();
                }
            } else {
                toastDeviceNoReadyAndExit();
            }
        }

    };

    @Override
    public void handlerMessage(Message msg) {
        // msg.what must be an ordinal of promptToneSwitchSet_key. Only UPDATE_UI (0) is sent, and
        // any other value would make the values() lookup throw.
        promptToneSwitchSet_key mPSwitchSet_key = promptToneSwitchSet_key.values()[msg.what];
        switch (mPSwitchSet_key) {
            case UPDATE_UI:
                updateUI();
                break;
            default:
                break;
        }
    }

    private void updateUI() {
        if (data_Switch_Buzzer_Temperature){
            isAlarmSet = true;
            buzzer_btn.setImageResource(R.drawable.two_on_img);
        }else{
            isAlarmSet = false;
            buzzer_btn.setImageResource(R.drawable.two_off_img);
        }
    }

    public enum promptToneSwitchSet_key {
        UPDATE_UI
    }

    /**
     * This does not call the superclass method. A report with an error or without a data entry is
     * ignored and leaves the dialog open.
     */
    @Override
    protected void didReceiveData(GizWifiErrorCode result, GizWifiDevice device,
                                  ConcurrentHashMap<String, Object> dataMap, int sn) {
        LogUtil.e("liang","接收到数据");
        if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS && dataMap.get("data") != null) {
            getNewDataFromReceiveDataMap(dataMap);
            if (progressDialog != null && progressDialog.isShowing() && isValidActivity()) {
                progressDialog.dismiss();
            }
            mHandler.sendEmptyMessage(promptToneSwitchSet_key.UPDATE_UI.ordinal());
        }
    }
    private boolean isValidActivity() {
        return !isDestroyed() && !isFinishing();
    }



}
