/*
 * Runs the thermostat settings screen for one device that arrives in the launching intent. On
 * resume it asks the device for its status, or, if the device is not yet controllable, waits 10 or
 * 20 seconds before giving up and closing. Each successful data report updates the inherited
 * device state, and while isUpdate is set it posts one UI_UPDATE message that redraws the texts
 * from that state. User choices come back as display strings from a picker dialog; switch choices
 * send at once, while mode choices store a code in clickIndex and send only after the warning
 * dialog's confirm.
 */
package com.galvetec.synag.cloud.cn.ControlModule.C20Module.ControlSettingsModule;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.galvetec.synag.cloud.cn.ControlModule.C20Module.GosC20ControlModuleBaseActivity;
import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.utils.HandlerUtils;
import com.galvetec.synag.cloud.cn.utils.LogUtil;
import com.galvetec.synag.cloud.cn.view.dialog.SetThermostatDialog;
import com.galvetec.synag.cloud.cn.view.dialog.ThermostatWarnAlertDialog;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Acts as its own click listener for every tappable view and as the receiver of handler messages.
 */
public class ThermostatSetActivity extends GosC20ControlModuleBaseActivity implements HandlerUtils.OnReceiveMessageListener, View.OnClickListener {

    private String TAG = ThermostatSetActivity.class.getSimpleName();
    /**
     * Created last in onCreate, but first used in onResume, which runs after onCreate, so it
     * exists by then.
     */
    private HandlerUtils.HandlerHolder mHandler;

    private GizWifiDevice mDevice;
    private String Mcu_hard_version;

    private ImageView thermostat_switch_btn;//开关
    private TextView set_thermostat_tv;//设置控温

    private ImageView force_mode_rBtn;
    private LinearLayout force_mode_layout;
    private ImageView cool_cb;
    private ImageView heating_cb;
    private ImageView close_cb;

    private ThermostatWarnAlertDialog thermostatWarnAlertDialog;
    private SetThermostatDialog setThermostatDialog;

    private TextView hint1_tv;
    private TextView hint2_tv;
    private TextView hint3_tv;

    private TextView set_mode_thermosta_tv;//模式设置
    private CardView mode_thermosta_cv;
    private LinearLayout mode_thermosta_ll;
    private TextView mode_thermosta_tv2;

    /**
     * Starts false on every launch, whatever the device reports, and is flipped locally before
     * each Bak9 command.
     */
    private boolean isThermostat = false;//控温开关
    /**
     * Only decides whether force_mode_layout is shown and whether the next tap of its button sends
     * mode 1.
     */
    private boolean isForceMode = false;//制热制冷模式
    /**
     * Set to a mode code from 1 to 4 before the warning dialog opens; onConfirm reads it to pick
     * the mode to send, so it must be written before each show.
     */
    private int clickIndex;//点击的index

    /**
     * Gates the UI redraw so only the first data report after arming redraws; true at start so the
     * first report fills the screen, and set true again after each confirmed mode change.
     */
    private boolean isUpdate = true;

    /**
     * Ordinals serve as Message.what values; UPDATE_UI is ordinal 0.
     */
    public enum thermostatSet_key {
        UPDATE_UI,
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thermostat_set);
        setToolBar(true, getString(R.string.hint331));
        // initView must come before initData and initEvent, because both use views and dialogs
        // created there.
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
        // Maps msg.what back to the enum by ordinal; any value other than 0 throws
        // ArrayIndexOutOfBoundsException.
        switch (thermostatSet_key.values()[msg.what]) {
            case UPDATE_UI:
                updateUI();
                break;
        }
    }

    /**
     * Fills the texts from the inherited fields data_Switch_Temperature, data_Bak1 and
     * data_Mode_Thermosta; the force mode images and buttons are left as they are.
     */
    private void updateUI() {
        mode_thermosta_tv2.setText(getString(R.string.hint407));
        // The two strings are the ones OnConfirmChangeData compares against, so this text also
        // preselects the picker when set_thermostat_tv is tapped.
        if (!data_Switch_Temperature) {
            set_thermostat_tv.setText(getString(R.string.hint352));
        } else {
            set_thermostat_tv.setText(getString(R.string.hint353));
        }
        hint1_tv.setText(R.string.hint414);
        hint2_tv.setText(R.string.hint415);
        if (data_Bak1) {
            hint3_tv.setText(R.string.hint433);
        } else {
            hint3_tv.setText(R.string.hint416);
        }

        Log.e("Mode_Thermosta:", String.valueOf(data_Mode_Thermosta));
        // A mode outside 1 to 4 leaves the previous text in place.
        switch (data_Mode_Thermosta) {
            case 1://普通模式
                set_mode_thermosta_tv.setText(getString(R.string.hint409));
                break;
            case 2://制冷
                set_mode_thermosta_tv.setText(getString(R.string.hint355));
                break;
            case 3://制热
                set_mode_thermosta_tv.setText(getString(R.string.hint356));
                break;
            case 4://关闭
                set_mode_thermosta_tv.setText(getString(R.string.hint357));
                break;
        }
    }

    private void initView() {
        thermostat_switch_btn = findViewById(R.id.thermostat_switch_btn);
        set_thermostat_tv = findViewById(R.id.set_thermostat_tv);

        force_mode_rBtn = findViewById(R.id.force_mode_rBtn);
        force_mode_layout = findViewById(R.id.force_mode_layout);
        cool_cb = findViewById(R.id.cool_cb);
        heating_cb = findViewById(R.id.heating_cb);
        close_cb = findViewById(R.id.close_cb);

        // Both dialogs are built here so initEvent can attach its listeners to them.
        setThermostatDialog = new SetThermostatDialog(this);
        setThermostatDialog.setGravity(Gravity.BOTTOM, true);
        thermostatWarnAlertDialog = new ThermostatWarnAlertDialog(this);

        hint1_tv = findViewById(R.id.hint1_tv);
        hint2_tv = findViewById(R.id.hint2_tv);
        hint3_tv = findViewById(R.id.hint3_tv);
        set_mode_thermosta_tv = findViewById(R.id.set_mode_thermosta_tv);
        mode_thermosta_cv = findViewById(R.id.mode_thermosta_cv);
        mode_thermosta_ll = findViewById(R.id.mode_thermosta_ll);
        mode_thermosta_tv2 = findViewById(R.id.mode_thermosta_tv2);
    }

    private void initData() {
        Intent intent = getIntent();
        // The device must come in under the key GizWifiDevice; without it mDevice is null and
        // setListener throws.
        mDevice = intent.getParcelableExtra("GizWifiDevice");
        mDevice.setListener(gizWifiDeviceListener);
        Mcu_hard_version = intent.getStringExtra("Mcu_hard_version");
        mode_thermosta_cv.setVisibility(View.VISIBLE);
        mode_thermosta_ll.setVisibility(View.VISIBLE);
    }

    private void initEvent() {
        thermostat_switch_btn.setOnClickListener(this);
        set_thermostat_tv.setOnClickListener(this);
        force_mode_rBtn.setOnClickListener(this);
        cool_cb.setOnClickListener(this);
        heating_cb.setOnClickListener(this);
        close_cb.setOnClickListener(this);
        set_mode_thermosta_tv.setOnClickListener(this);

        // The picker returns the chosen display string, which is matched against string resources.
        // The two switch choices send key 62 at once with value 0 or 1. The four mode choices only
        // set clickIndex and open the warning dialog. A string that matches none does nothing.
        setThermostatDialog.setmListenr(new SetThermostatDialog.OnChangeDataListener() {
            @Override
            public void OnConfirmChangeData(String selectData) {
                if (selectData.equals(getString(R.string.hint352))) {
                    set_thermostat_tv.setText(selectData);
                    data_Switch_Temperature = false;
                    sendCommand(mDevice, "Switch_Temperature", 62, 0);
                } else if (selectData.equals(getString(R.string.hint353))) {
                    set_thermostat_tv.setText(selectData);
                    data_Switch_Temperature = true;
                    sendCommand(mDevice, "Switch_Temperature", 62, 1);
                } else if (selectData.equals(getString(R.string.hint354))) {//普通
                    clickIndex = 1;
                    thermostatWarnAlertDialog.setFillTitleText(null);
                    thermostatWarnAlertDialog.setTitleText(getString(R.string.hint417));
                    thermostatWarnAlertDialog.setWarnMsgText(getString(R.string.hint418));
                    thermostatWarnAlertDialog.show();
                } else if (selectData.equals(getString(R.string.hint355))) {
                    clickIndex = 2;
                    thermostatWarnAlertDialog.setFillTitleText(getString(R.string.hint419));
                    thermostatWarnAlertDialog.setFillWarnMsgText(getString(R.string.hint419));
                    thermostatWarnAlertDialog.show();
                } else if (selectData.equals(getString(R.string.hint356))) {
                    clickIndex = 3;
                    thermostatWarnAlertDialog.setFillTitleText(getString(R.string.hint420));
                    thermostatWarnAlertDialog.setFillWarnMsgText(getString(R.string.hint420));
                    thermostatWarnAlertDialog.show();
                } else if (selectData.equals(getString(R.string.hint357))) {
                    clickIndex = 4;
                    thermostatWarnAlertDialog.setFillTitleText(null);
                    thermostatWarnAlertDialog.setFillWarnMsgText(null);
                    thermostatWarnAlertDialog.setTitleText(getString(R.string.hint421));
                    thermostatWarnAlertDialog.setWarnMsgText(getString(R.string.hint422));
                    thermostatWarnAlertDialog.show();
                }
            }

            @Override
            public void OnConfirmTimeChangeData(String title, int hour, String min) {

            }
        });

        // Runs after the user accepts a mode warning, from the picker path or from the force mode
        // buttons.
        thermostatWarnAlertDialog.setmListener(new ThermostatWarnAlertDialog.OnThermostartWarnAlertDialogConfirm() {
            @Override
            public void onConfirm() {
                // For codes 2 to 4, exactly one of the three mode images is turned on. Code 1 only
                // sets the mode and leaves the images alone.
                switch (clickIndex) {
                    case 1://普通
                        data_Mode_Thermosta = 1;
                        break;
                    case 2://制冷
                        data_Mode_Thermosta = 2;
                        cool_cb.setImageResource(R.drawable.set_thermostart_switch_on);
                        close_cb.setImageResource(R.drawable.set_thermostart_switch_off);
                        heating_cb.setImageResource(R.drawable.set_thermostart_switch_off);
                        break;
                    case 3://制热
                        data_Mode_Thermosta = 3;
                        heating_cb.setImageResource(R.drawable.set_thermostart_switch_on);
                        cool_cb.setImageResource(R.drawable.set_thermostart_switch_off);
                        close_cb.setImageResource(R.drawable.set_thermostart_switch_off);
                        break;
                    case 4://关闭
                        data_Mode_Thermosta = 4;
                        close_cb.setImageResource(R.drawable.set_thermostart_switch_on);
                        cool_cb.setImageResource(R.drawable.set_thermostart_switch_off);
                        heating_cb.setImageResource(R.drawable.set_thermostart_switch_off);
                        break;
                }

                // Sends the new mode under key 63; for example, a confirmed heating choice sends
                // 3.
                sendCommand(mDevice, "Mode_Thermosta", 63, data_Mode_Thermosta);
                // Re-arms the redraw so the next data report refreshes the texts with the device's
                // answer.
                isUpdate = true;
                force_mode_rBtn.setImageResource(R.drawable.two_on_img);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each tap inverts isThermostat, updates the image, and sends the new boolean under
            // key 64.
            case R.id.thermostat_switch_btn:
                if (isThermostat) {
                    isThermostat = false;
                    thermostat_switch_btn.setImageResource(R.drawable.two_off_img);
                } else {
                    isThermostat = true;
                    thermostat_switch_btn.setImageResource(R.drawable.two_on_img);
                }
                sendCommand(mDevice, "Bak9", 64, isThermostat);
                break;
            case R.id.set_thermostat_tv:
                setThermostatDialog.setTitleText(getString(R.string.hint423));
                setThermostatDialog.initSelectThermostatData();
                // Preselects the entry matching the text now on screen, which updateUI or the last
                // confirmation wrote.
                setThermostatDialog.selectData(set_thermostat_tv.getText().toString());
                setThermostatDialog.show();
                break;
            case R.id.cool_cb:
                clickIndex = 2;
                // Tapping the mode already set returns early, so no dialog opens and no command is
                // sent.
                if (data_Mode_Thermosta == clickIndex) return;
                thermostatWarnAlertDialog.setFillTitleText(getString(R.string.hint419));
                thermostatWarnAlertDialog.setFillWarnMsgText(getString(R.string.hint419));
                thermostatWarnAlertDialog.show();
                break;

            case R.id.force_mode_rBtn:
                // Turning force mode off sends mode 1 at once with no warning; turning it on only
                // shows the layout with all three images off and sends nothing until a mode is
                // chosen and confirmed.
                if (isForceMode) {
                    isForceMode = false;
                    force_mode_rBtn.setImageResource(R.drawable.two_off_img);
                    force_mode_layout.setVisibility(View.GONE);
                    data_Mode_Thermosta = 1;
                    sendCommand(mDevice, "Mode_Thermosta", 63, data_Mode_Thermosta);
                } else {
                    isForceMode = true;
                    force_mode_layout.setVisibility(View.VISIBLE);
                    cool_cb.setImageResource(R.drawable.set_thermostart_switch_off);
                    heating_cb.setImageResource(R.drawable.set_thermostart_switch_off);
                    close_cb.setImageResource(R.drawable.set_thermostart_switch_off);
                }
                break;
            case R.id.heating_cb:
                clickIndex = 3;
                if (data_Mode_Thermosta == clickIndex) return;
                thermostatWarnAlertDialog.setFillTitleText(getString(R.string.hint420));
                thermostatWarnAlertDialog.setFillWarnMsgText(getString(R.string.hint420));
                thermostatWarnAlertDialog.show();
                break;
            case R.id.close_cb:

                // Same early return as cooling and heating when mode 4 is already set.
                clickIndex = 4;
                if (data_Mode_Thermosta == clickIndex) return;
                thermostatWarnAlertDialog.setFillTitleText(getString(R.string.hint424));
                thermostatWarnAlertDialog.setWarnMsgText(getString(R.string.hint422));
                thermostatWarnAlertDialog.show();
                break;

            case R.id.set_mode_thermosta_tv:
                // Loads the mode entries into the picker, whose confirmed choice arrives in
                // OnConfirmChangeData as codes 1 to 4.
                setThermostatDialog.initFreshWaterModeThermostaData();
                setThermostatDialog.selectData(set_mode_thermosta_tv.getText().toString());
                setThermostatDialog.setTitleText(getString(R.string.hint408));
                setThermostatDialog.show();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Status is requested on every resume, not only on first launch, so returning to the
        // screen refreshes the progress state.
        getStatusOfDevice();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending timeout so mRunnable cannot toast and call finish after the activity is
        // gone.
        mHandler.removeCallbacks(mRunnable);
    }

    private void getStatusOfDevice() {
        // The progress dialog stays up until didReceiveData or mRunnable dismisses it.
        progressDialog.show();
        if (isDeviceCanBeControlled()) {
            mDevice.getDeviceStatus();
        } else {
            // 判断设备是否是LAN模式，如果是则设置超时时间为10秒，若不超过10秒设备就上线了，则进行控制；否则进行提示；
            if (mDevice.isLAN()) {// LAN模式
                // The wait is 10 seconds in LAN mode and 20 seconds otherwise; a device that
                // becomes controllable within that time only has the progress dialog dismissed.
                mHandler.postDelayed(mRunnable, 10 * 1000);
            } else {
                mHandler.postDelayed(mRunnable, 20 * 1000);
            }
        }
    }

    private boolean isDeviceCanBeControlled() {
        return this.mDevice.getNetStatus() == GizWifiDeviceNetStatus.GizDeviceControlled;
    }

    /**
     * Checks the net status only once, when the timeout fires. It does not request status itself;
     * it dismisses the progress dialog if the device is controllable, else it toasts and exits.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (isDeviceCanBeControlled()) {
                // The activity check keeps dismiss from running on a window that is finishing or
                // destroyed.
                if (progressDialog != null && progressDialog.isShowing() && isValidActivity()) {
                    progressDialog.dismiss();
                }
            } else {
                toastDeviceNoReadyAndExit();
            }
        }
    };

    private void toastDeviceNoReadyAndExit() {
        Toast.makeText(this, getString(R.string.unit_exception), Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    protected void didReceiveData(GizWifiErrorCode result, GizWifiDevice device, ConcurrentHashMap<String, Object> dataMap, int sn) {
        super.didReceiveData(result, device, dataMap, sn);
        LogUtil.e("liang", "接收到数据");
        if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
            dataMap.get("data");
        }
        // Only a successful report carrying a non-null data entry updates state; failures leave
        // the progress dialog showing until the timeout or the next report.
        if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS && dataMap.get("data") != null) {
            getNewDataFromReceiveDataMap(dataMap);
            if (progressDialog != null && progressDialog.isShowing() && isValidActivity()) {
                progressDialog.dismiss();
            }
            // Clearing the flag before posting makes later reports update state silently until a
            // mode confirm arms it again.
            if (isUpdate) {
                isUpdate = false;
                // The redraw goes through the handler as a UPDATE_UI message, which handlerMessage
                // turns into updateUI.
                mHandler.sendEmptyMessage(thermostatSet_key.UPDATE_UI.ordinal());
            }

        }
    }

    /**
     * 判断当前的activity是否合法
     *
     * @return：合法：true；不合法：false
     */
    private boolean isValidActivity() {
        // Guards against touching dialogs on an activity that is finishing or already destroyed.
        return !isDestroyed() && !isFinishing();
    }
}
