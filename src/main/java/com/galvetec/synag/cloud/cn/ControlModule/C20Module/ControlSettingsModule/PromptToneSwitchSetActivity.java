/*
 * Lets the user turn the device's prompt tone on or off through the Switch_Buzzer_Button data
 * point. onResume shows the progress dialog and either requests status from a controllable device
 * or schedules a check after 10 seconds on LAN or 20 otherwise. That check closes the dialog or
 * toasts and finishes. Each successful report with data refreshes the inherited fields, closes the
 * dialog and posts UPDATE_UI, so updateUI redraws from data_Switch_Buzzer_Button. Taps flip that
 * inherited field directly and send it, so the next report can overwrite it.
 */
package com.galvetec.synag.cloud.cn.ControlModule.C20Module.ControlSettingsModule;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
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
 * 提示音开关设置
 */
public class PromptToneSwitchSetActivity extends GosC20ControlModuleBaseActivity implements HandlerUtils.OnReceiveMessageListener, View.OnClickListener {

    private String TAG = PromptToneSwitchSetActivity.class.getSimpleName();
    private ImageView hint_sound_rBtn;
    private GizWifiDevice mDevice;
    private HandlerUtils.HandlerHolder mHandler;
    /**
     * Every successful report redraws the switch. Taps also set the image before the device
     * confirms.
     */
    private boolean isUpdate=true;
    private String Mcu_hard_version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prompt_tone_switch_set);
        setToolBar(true,getString(R.string.Prompt_tone_switch_Settings));
        initView();
        initData();
        initEvent();
        // The handler has to exist before onResume runs, because getStatusOfDevice may post to it.
        initHandler();
    }

    private void initHandler() {
        mHandler = new HandlerUtils.HandlerHolder(this);
    }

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

    /**
     * Reads only the inherited flag, so the image follows whatever the last report or tap left
     * there.
     */
    private void updateUI() {
        if (data_Switch_Buzzer_Button){
            hint_sound_rBtn.setImageResource(R.drawable.two_on_img);
        }else{
            hint_sound_rBtn.setImageResource(R.drawable.two_off_img);
        }
        
    }

    private void initView() {
        hint_sound_rBtn = (ImageView) findViewById(R.id.hint_sound_rBtn);
    }

    private void initData() {
        Intent intent = getIntent();
        mDevice = intent.getParcelableExtra("GizWifiDevice");
        mDevice.setListener(gizWifiDeviceListener);
        Mcu_hard_version = intent.getStringExtra("Mcu_hard_version");
    }
    private void initEvent() {
        hint_sound_rBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hint_sound_rBtn:
                // The image shows the toggled state before the device confirms. The command sends
                // the opposite of the current data_Switch_Buzzer_Button, which is toggled at once.
                if (data_Switch_Buzzer_Button) {
                    hint_sound_rBtn.setImageResource(R.drawable.two_off_img);
                } else {
                    hint_sound_rBtn.setImageResource(R.drawable.two_on_img);
                }
                data_Switch_Buzzer_Button = !data_Switch_Buzzer_Button;
                sendCommand(mDevice, "Switch_Buzzer_Button", 58, data_Switch_Buzzer_Button);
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
     * Built when the object is constructed, so it is non-null when onResume posts it. If the
     * device became controllable during the delay, it only closes the dialog without requesting
     * status. Otherwise it shows unit_exception and finishes.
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

    public enum promptToneSwitchSet_key {
        UPDATE_UI
    }

    @Override
    protected void didReceiveData(GizWifiErrorCode result, GizWifiDevice device,
                                  ConcurrentHashMap<String, Object> dataMap, int sn) {
        // The superclass sees every report, including failed ones, before the local checks below.
        super.didReceiveData(result, device, dataMap, sn);
        LogUtil.e("liang","接收到数据");
        if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
            dataMap.get("data");
        }
        // The dialog is closed and the switch image is refreshed on every successful report.
        if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS && dataMap.get("data") != null) {
            // updateUI runs later from the handler and reads data_Switch_Buzzer_Button, so the
            // value that getNewDataFromReceiveDataMap leaves in that field decides the image.
            getNewDataFromReceiveDataMap(dataMap);
            if (progressDialog != null && progressDialog.isShowing() && isValidActivity()) {
                progressDialog.dismiss();
            }
            if (isUpdate){
                mHandler.sendEmptyMessage(promptToneSwitchSet_key.UPDATE_UI.ordinal());
            }
        }
    }
    /**
     * Checked before closing the progress dialog, so that the dialog is left alone once the
     * activity is finishing or destroyed.
     */
    private boolean isValidActivity() {
        return !isDestroyed() && !isFinishing();
    }



}
