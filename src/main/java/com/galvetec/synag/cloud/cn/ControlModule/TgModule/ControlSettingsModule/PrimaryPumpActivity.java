/*
 * Sets the on/off state and level of one of two device outputs, chosen by the intent extra "type":
 * 1 (the default) sends Level_Main_Pump, and any other value sends Maunal_Skimmer and also shows a
 * buzzer switch. The base-class byte arrays data_Level_Main_Pump and data_Maunal_Skimmer hold the
 * on/off flag in byte 0 and a level starting at 1 in byte 1, while the seek bar counts from 0. On
 * each resume the screen requests device status. The first successful report with "data" is parsed
 * by the base class and posts one UPDATE_UI message that copies the arrays into the controls.
 * Pressing the use button writes the controls back into the same array and sends it.
 */
package com.galvetec.synag.cloud.cn.ControlModule.TgModule.ControlSettingsModule;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.scaleseekbar.view.ScaleSeekBar;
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

import java.util.concurrent.ConcurrentHashMap;

public class PrimaryPumpActivity extends GosVatControlModuleBaseActivity implements HandlerUtils.OnReceiveMessageListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private String TAG = PrimaryPumpActivity.class.getSimpleName();
    private ScaleSeekBar mScaleSeekBar;
    private HandlerUtils.HandlerHolder mHandler;
    private boolean isUpdate = true;
    private SwitchButton onOffSb;
    private Button use_btn;
    private GizWifiDevice mDevice;
    /**
     * The seek bar position counts from 0, and the level sent to the device is progress + 1.
     */
    private int progress;
    private LinearLayout egg_water_tone_layout;
    private SwitchButton egg_water_tone_sb;
    private TextView hint_tv, gears_tv;
    /**
     * The locale's language code, used by setTextfrontAndBack to order the number and the word.
     */
    private String language;
    /**
     * Read from the intent before the toolbar and views are set up, because both depend on it.
     */
    private int type;

    /**
     * Closes the dialog only while it is showing and the activity is neither destroyed nor
     * finishing; if the device is still not controllable, it leaves the screen.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (isDeviceCanBeControlled()) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    if (isValidActivity()) {
                        progressDialog.dismiss();
                    }
                }
            } else {
                toastDeviceNoReadyAndExit();
            }
        }
    };

    private void toastDeviceNoReadyAndExit() {
        Toast.makeText(this, CommonUtil.getString(R.string.unit_exception),
                Toast.LENGTH_SHORT).show();
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_primary_pump);
        // Must run before setToolBar and initView, since both branch on type.
        initData();
        if (type == 1) {
            setToolBar(true, getString(R.string.hint5));
        } else {
            setToolBar(true, getString(R.string.hint6));

        }
        initHandler();
        initView();
        initEvent();
    }

    private void initHandler() {
        mHandler = new HandlerUtils.HandlerHolder(this);
    }

    public enum primaryPump_key {
        UPDATE_UI;
    }

    @Override
    public void handlerMessage(Message message) {
        primaryPump_key msg = primaryPump_key.values()[message.what];
        switch (msg) {
            case UPDATE_UI:
                updateUI();
                break;
        }
    }

    /**
     * 更新UI
     */
    private void updateUI() {
        if (!gears_tv.isShown())
            gears_tv.setVisibility(View.VISIBLE);
        byte bOnOff;
        byte bProgress;
        if (type == 1) {
            // Returns without changes until the base class has filled the array for the current
            // type.
            if (data_Level_Main_Pump == null)
                return;
            bOnOff = data_Level_Main_Pump[0];
            bProgress = data_Level_Main_Pump[1];

        } else {
            if (data_Maunal_Skimmer == null)
                return;
            bOnOff = data_Maunal_Skimmer[0];
            bProgress = data_Maunal_Skimmer[1];

        }
        // Any on/off byte of 1 or more counts as on, and the seek bar can be moved only while the
        // output is on.
        onOffSb.setChecked(bOnOff >= 1);
        mScaleSeekBar.setEnabled(bOnOff >= 1);
        // Converts the 1-based level byte to a seek bar position, with 0 treated as the lowest
        // level. For example, a byte of 3 gives progress 2 and the label "Level 3"; a byte of 0
        // gives progress 0 and the label "Level 1".
        progress = (bProgress == 0 ? 0 : bProgress - 1);
        mScaleSeekBar.setProgress(progress);
        setTextfrontAndBack(bProgress == 0 ? 1 : bProgress);
        egg_water_tone_sb.setChecked(data_Switch_Buzzer_01);
    }

    private void setTextfrontAndBack(int i) {
        String setRemindText;
        // Chinese puts the number before the word, and other languages put the word first.
        if (language.endsWith("zh")) {
            setRemindText = i + " " + CommonUtil.getString(R.string.Level);
        } else {
            setRemindText = CommonUtil.getString(R.string.Level) + " " + i;
        }
        gears_tv.setText(setRemindText);
    }

    private void initView() {
        mScaleSeekBar = findViewById(R.id.mScaleSeekBar);
        onOffSb = findViewById(R.id.on_off_sb);
        use_btn = findViewById(R.id.use_btn);
        hint_tv = findViewById(R.id.hint_tv);
        egg_water_tone_layout = findViewById(R.id.egg_water_tone_layout);
        egg_water_tone_sb = findViewById(R.id.egg_water_tone_sb);
        gears_tv = findViewById(R.id.gears_tv);
        // Type 1 hides the hint text and the buzzer row; other types show both.
        if (type == 1) {
            hint_tv.setVisibility(View.GONE);
            egg_water_tone_layout.setVisibility(View.GONE);
        } else {

            hint_tv.setVisibility(View.VISIBLE);
            egg_water_tone_layout.setVisibility(View.VISIBLE);

        }

    }

    private void initData() {
        language = getResources().getConfiguration().locale.getLanguage();
        Intent intent = getIntent();
        mDevice = intent.getParcelableExtra(GizWifiDevice.class.getSimpleName());
        mDevice.setListener(gizWifiDeviceListener);
        // A missing "type" extra defaults to 1, the main pump.
        type = intent.getIntExtra("type", 1);
    }

    private void initEvent() {
        use_btn.setOnClickListener(this);
        onOffSb.setOnCheckedChangeListener(this);
        egg_water_tone_sb.setOnCheckedChangeListener(this);

        // Dragging only updates the stored progress and the label; nothing is sent until the use
        // button is pressed.
        mScaleSeekBar.setmProgressChangeListener(new ScaleSeekBar.onProgressChangedListener() {
            @Override
            public void onProgressChanged(int i) {
                LogUtil.e(TAG, "progress=" + i);
                progress = i;
                setTextfrontAndBack(i + 1);
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        switch (compoundButton.getId()) {
            case R.id.on_off_sb:
                // Turning the switch on or off only enables or disables the seek bar; the state
                // reaches the device through the use button.
                mScaleSeekBar.setEnabled(b);
                break;

            case R.id.egg_water_tone_sb: // 蜂鸣提醒开关
                // The buzzer setting, unlike the output, is sent as soon as its switch changes.
                sendCommand(mDevice, "Switch_Buzzer_01", GosApplication.KEY_SWITCH_BUZZER_01_INT, b);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.use_btn:
                if (type == 1) {
                    // Overwrites the shared array for the current type and then sends it; the
                    // second byte shifts the 0-based seek bar position to a 1-based level.
                    data_Level_Main_Pump[0] = (byte) (onOffSb.isChecked() ? 1 : 0);
                    data_Level_Main_Pump[1] = (byte) (progress + 1);
                    sendCommand(mDevice, "Level_Main_Pump", GosApplication.KEY_LEVEL_MAIN_PUMP_INT, data_Level_Main_Pump);
                } else {
                    data_Maunal_Skimmer[0] = (byte) (onOffSb.isChecked() ? 1 : 0);
                    data_Maunal_Skimmer[1] = (byte) (progress + 1);
                    sendCommand(mDevice, "Maunal_Skimmer", GosApplication.KEY_LEVEL_SKIMMER_INT, data_Maunal_Skimmer);
                }

                break;
        }
    }

    @Override
    protected void didReceiveData(GizWifiErrorCode result, GizWifiDevice device, ConcurrentHashMap<String, Object> dataMap, int sn) {
        super.didReceiveData(result, device, dataMap, sn);
        LogUtil.e(TAG, "接收到数据");
        // A success toast appears only for acknowledgements of the main pump or skimmer commands.
        if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS && (sn == GosApplication.KEY_LEVEL_MAIN_PUMP_INT || sn == GosApplication.KEY_LEVEL_SKIMMER_INT)) {
            MyToastUtils.showToast(this, CommonUtil.getString(R.string.successfully_set), 2000);
        }

        if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
            if (dataMap.get("data") != null) {
                //获取从机发过来的数据
                getDataFromReceiveDataMap(dataMap);


                if (progressDialog != null && progressDialog.isShowing()) {
                    if (isValidActivity()) {
                        progressDialog.dismiss();
                    }
                }

                // Only the first report refreshes the controls, so later reports do not overwrite
                // edits the user has not yet sent.
                if (isUpdate) {
                    isUpdate = false;
                    mHandler.sendEmptyMessage(primaryPump_key.UPDATE_UI.ordinal());
                }
            }
        }
    }

    /**
     * Guards the dialog dismissal against an activity that is already finishing or destroyed.
     */
    private boolean isValidActivity() {
        if (isDestroyed() || isFinishing()) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        getStatusOfDevice();
    }


    /**
     * 获取设备最新的状态
     */
    private void getStatusOfDevice() {
        progressDialog.show();
        if (isDeviceCanBeControlled()) {
            mDevice.getDeviceStatus();
        } else {
            // Waits 10 s for a LAN device and 20 s otherwise before mRunnable checks whether the
            // device is controllable.
            if (mDevice.isLAN()) {
                mHandler.postDelayed(mRunnable, 10000L);
            } else {
                mHandler.postDelayed(mRunnable, 20000L);
            }
        }
    }

    /**
     * 判断设备是否可以被控制
     */
    private boolean isDeviceCanBeControlled() {
        return mDevice.getNetStatus() == GizWifiDeviceNetStatus.GizDeviceControlled;
    }
}
