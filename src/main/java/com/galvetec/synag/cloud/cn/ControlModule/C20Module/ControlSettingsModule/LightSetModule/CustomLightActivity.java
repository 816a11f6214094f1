/*
 * Screen for setting the brightness of each light channel and the light fade switch and duration
 * on a device, reached with the device and a hardware-version string passed in the launching
 * intent. onResume asks the device for its status. didReceiveData passes each successful report to
 * getNewDataFromReceiveDataMap and, while isUpdate is set, posts UPDATE_UI so that updateUI copies
 * the inherited fields data_Auto_Lamp, data_Switch_Fade, data_Time_Fade and data_State_Lamp into
 * the views. Seekbar releases, the fade switch and the duration dialog write into those same
 * fields and send commands through sendCommand. Leaving through back or home sends Auto_Lamp with
 * its first byte set to 0.
 */
package com.galvetec.synag.cloud.cn.ControlModule.C20Module.ControlSettingsModule.LightSetModule;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.galvetec.synag.cloud.cn.ControlModule.C20Module.GosC20ControlModuleBaseActivity;
import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.utils.HandlerUtils;
import com.galvetec.synag.cloud.cn.utils.LogUtil;
import com.galvetec.synag.cloud.cn.view.MyVerticalStepView;
import com.galvetec.synag.cloud.cn.view.dialog.C20WarningAlertDialog;
import com.galvetec.synag.cloud.cn.view.dialog.SetThermostatDialog;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 自定义灯光
 */
public class CustomLightActivity extends GosC20ControlModuleBaseActivity implements OnSeekChangeListener, HandlerUtils.OnReceiveMessageListener, View.OnClickListener {

    /**
     * Used only as the log tag in didReceiveData.
     */
    private String TAG = CustomLightActivity.class.getSimpleName();

    private GizWifiDevice mDevice;
    private String Mcu_hard_version;                //Mcu硬件版本
    private C20WarningAlertDialog mWarningAlertDialog;
    private SetThermostatDialog setThermostatDialog;

    private MyVerticalStepView VerticalStepView;
    private LinearLayout layout3;
    private IndicatorSeekBar aisleDebug_SeekBar1;
    private IndicatorSeekBar aisleDebug_SeekBar2;
    private IndicatorSeekBar aisleDebug_SeekBar3;
    private IndicatorSeekBar aisleDebug_SeekBar4;
    private TextView light_hint_tv1;
    private TextView pos_text1;
    private TextView pos_text2;
    private TextView pos_text3;
    private TextView pos_text4;
    private ImageView sun_set_rBtn;
    private TextView tiem_tv_btn;
    private TextView color_tv1;
    private TextView color_tv2;
    private TextView color_tv3;
    private TextView color_tv4;
    private TextView explain_tv;
    private TextView value_tv;

    /**
     * On-screen state of the fade switch: copied from data_Switch_Fade in updateUI and flipped
     * locally in onClick.
     */
    private boolean isOnOff = false;
    /**
     * Fade duration text shown on the time button and used to preselect the dialog; set by the
     * dialog's confirm or derived from data_Time_Fade in updateUI.
     */
    private String duration;

    /**
     * Starts true so the first report refreshes the screen, and is cleared once UPDATE_UI is
     * posted. Reports that arrive after that do not repaint the seekbars until a seekbar release
     * sets it again.
     */
    private boolean isUpdate = true;
    private HandlerUtils.HandlerHolder mHandler;
    /**
     * The ordinal is sent as msg.what, and handlerMessage turns it back into the constant.
     */
    public enum CustomLight_key {
        UPDATE_UI
    }

    /**
     * Posted with a delay when the device is not yet controllable. When it runs it checks again:
     * it dismisses the progress dialog if control is now possible, and otherwise shows an error
     * and closes the screen.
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

    private void toastDeviceNoReadyAndExit() {
        Toast.makeText(this, getString(R.string.unit_exception), Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_light);
        setToolBar(true, getString(R.string.hint375));

        // Order matters: initData writes to views that initView looks up, and initEvent sets
        // listeners on dialogs that initView creates.
        initView();
        initData();
        initEvent();
        initHandler();
    }

    private void initView() {
        VerticalStepView = (MyVerticalStepView) findViewById(R.id.VerticalStepView);
        layout3 = (LinearLayout) findViewById(R.id.layout3);
        aisleDebug_SeekBar1 = (IndicatorSeekBar) findViewById(R.id.aisleDebug_SeekBar1);
        aisleDebug_SeekBar2 = (IndicatorSeekBar) findViewById(R.id.aisleDebug_SeekBar2);
        aisleDebug_SeekBar3 = (IndicatorSeekBar) findViewById(R.id.aisleDebug_SeekBar3);
        aisleDebug_SeekBar4 = (IndicatorSeekBar) findViewById(R.id.aisleDebug_SeekBar4);
        light_hint_tv1 = (TextView) findViewById(R.id.light_hint_tv1);
        pos_text1 = (TextView) findViewById(R.id.pos_text1);
        pos_text2 = (TextView) findViewById(R.id.pos_text2);
        pos_text3 = (TextView) findViewById(R.id.pos_text3);
        pos_text4 = (TextView) findViewById(R.id.pos_text4);
        sun_set_rBtn = (ImageView) findViewById(R.id.sun_set_rBtn);
        tiem_tv_btn = (TextView) findViewById(R.id.tiem_tv_btn);
        color_tv1 = (TextView) findViewById(R.id.color_tv1);
        color_tv2 = (TextView) findViewById(R.id.color_tv2);
        color_tv3 = (TextView) findViewById(R.id.color_tv3);
        color_tv4 = (TextView) findViewById(R.id.color_tv4);
        explain_tv = (TextView) findViewById(R.id.explain_tv);
        value_tv = (TextView) findViewById(R.id.value_tv);

        mWarningAlertDialog = new C20WarningAlertDialog(this);
        setThermostatDialog = new SetThermostatDialog(this);
        setThermostatDialog.setGravity(Gravity.BOTTOM, true);
    }

    private void initData() {
        Intent intent = getIntent();
        // The "GizWifiDevice" extra must be present, since the next line calls a method on it.
        mDevice = intent.getParcelableExtra("GizWifiDevice");
        mDevice.setListener(gizWifiDeviceListener);
        Mcu_hard_version = intent.getStringExtra("Mcu_hard_version");

        explain_tv.setText(Html.fromHtml(getString(R.string.hint367)));
        light_hint_tv1.setText(getString(R.string.hint368));
        color_tv1.setText(getString(R.string.hint369));
        color_tv2.setText(getString(R.string.hint370));
        color_tv4.setText(getString(R.string.hint371));

        // The third channel's row and step are hidden and get no colour or image, although its
        // seekbar still has a listener.
        layout3.setVisibility(View.GONE);
        VerticalStepView.isShow3(false);
        // Each visible channel gets the same colour on its track, its thumb and its step image.
        aisleDebug_SeekBar1.setTrackProgressColor(Color.parseColor("#47AD67"));
        aisleDebug_SeekBar1.setThumbDrawable(getDrawable(R.drawable.green_img));
        VerticalStepView.setImg1(getDrawable(R.drawable.green_img));
        aisleDebug_SeekBar2.setTrackProgressColor(Color.parseColor("#1051B9"));
        aisleDebug_SeekBar2.setThumbDrawable(getDrawable(R.drawable.dark_blue_img));
        VerticalStepView.setImg2(getDrawable(R.drawable.dark_blue_img));
        aisleDebug_SeekBar4.setTrackProgressColor(Color.parseColor("#D94E4E"));
        aisleDebug_SeekBar4.setThumbDrawable(getDrawable(R.drawable.red_img));
        VerticalStepView.setImg4(getDrawable(R.drawable.red_img));

    }

    private void initEvent() {
        sun_set_rBtn.setOnClickListener(this);
        tiem_tv_btn.setOnClickListener(this);
        aisleDebug_SeekBar1.setOnSeekChangeListener(this);
        aisleDebug_SeekBar2.setOnSeekChangeListener(this);
        aisleDebug_SeekBar3.setOnSeekChangeListener(this);
        aisleDebug_SeekBar4.setOnSeekChangeListener(this);
        // Confirming turns on the auto-lamp mode by sending Auto_Lamp with byte 0 set to 1;
        // cancelling leaves the screen.
        mWarningAlertDialog.setMyListener(new C20WarningAlertDialog.OnWarningAlertDialogConfirm() {
            @Override
            public void onConfirm() {
                data_Auto_Lamp[0] = 0x01;
                sendCommand(mDevice, "Auto_Lamp", 0x31, data_Auto_Lamp);
            }

            @Override
            public void onCancel() {
                finish();
            }
        });
        // The chosen duration is mapped to a device code: "5" gives 2, "10" gives 3, "30" gives 4,
        // and any other value, such as "1", gives 1. Once mapped, the code is sent as Time_Fade.
        setThermostatDialog.setmListenr(new SetThermostatDialog.OnChangeDataListener() {
            @Override
            public void OnConfirmChangeData(String data) {
                String s = String.format(getString(R.string.hint372), data);
                tiem_tv_btn.setText(s);
                duration = data;
                switch (data) {
                    case "5":
                        data_Time_Fade = 2;
                        break;
                    case "10":
                        data_Time_Fade = 3;
                        break;
                    case "30":
                        data_Time_Fade = 4;
                        break;
                    default:
                        data_Time_Fade = 1;
                        break;
                }
                sendCommand(mDevice, "Time_Fade", 0x32, data_Time_Fade);
            }

            @Override
            public void OnConfirmTimeChangeData(String data, int daySecond, String time) {

            }
        });

    }

    private void initHandler() {
        mHandler = new HandlerUtils.HandlerHolder(this);
    }

    /**
     * Skips the call while the dialog is already showing, so repeated reports don't stack dialogs.
     */
    public void showWarningDialog(String msg) {
        if (!mWarningAlertDialog.isShowing()) {
            mWarningAlertDialog.setmText(msg);
            mWarningAlertDialog.show();
        }
    }

    @Override
    public void handlerMessage(Message msg) {
        // Only UPDATE_UI is ever posted, so msg.what is always a valid index into values().
        CustomLight_key key = CustomLight_key.values()[msg.what];
        switch (key) {
            case UPDATE_UI:
                updateUI();
                break;
        }
    }

    /**
     * If data_State_Lamp is 1, auto-lamp mode is turned on again at once. Otherwise a warning asks
     * the user, and confirming it sends the same command.
     */
    private void updateUI() {
        if (data_State_Lamp == 0x01) {
            data_Auto_Lamp[0] = 0x01;
            sendCommand(mDevice, "Auto_Lamp", 0x31, data_Auto_Lamp);
        } else {
            showWarningDialog(getString(R.string.hint374));
        }

        // Bytes 1 to 3 of data_Auto_Lamp hold the percentages of the green, dark blue and red
        // channels; byte 3 drives seekbar 4, because seekbar 3 writes to data_Auto_Feed.
        pos_text1.setText(data_Auto_Lamp[1] + "%");
        pos_text2.setText(data_Auto_Lamp[2] + "%");
        pos_text4.setText(data_Auto_Lamp[3] + "%");

        aisleDebug_SeekBar1.setProgress(data_Auto_Lamp[1]);
        aisleDebug_SeekBar2.setProgress(data_Auto_Lamp[2]);
        aisleDebug_SeekBar4.setProgress(data_Auto_Lamp[3]);

        // The sum of the three channels, for example 40 + 30 + 20, shows as 90%.
        int totalBright = data_Auto_Lamp[1] + data_Auto_Lamp[2] + data_Auto_Lamp[3];
        value_tv.setText(getString(R.string.hint373) + totalBright + "%");

        isOnOff = data_Switch_Fade;
        if (!isOnOff) {
            sun_set_rBtn.setImageResource(R.drawable.two_off_img);
            tiem_tv_btn.setVisibility(View.INVISIBLE);
        } else {
            sun_set_rBtn.setImageResource(R.drawable.two_on_img);
            tiem_tv_btn.setVisibility(View.VISIBLE);
        }

        // This is the reverse of the dialog mapping: 0 gives "0.5", 1 gives "1", 2 gives "5", 3
        // gives "10", 4 gives "30", and any other code gives an empty string.
        if (data_Time_Fade == 0x00) {
            duration = "0.5";
        } else if (data_Time_Fade == 0x01) {
            duration = "1";
        } else if (data_Time_Fade == 0x02) {
            duration = "5";
        } else if (data_Time_Fade == 0x03) {
            duration = "10";
        } else if (data_Time_Fade == 0x04) {
            duration = "30";
        } else {
            duration = "";
        }

        String s = String.format(getString(R.string.hint372), duration);
        tiem_tv_btn.setText(s);
    }

    @Override
    public void onSeeking(SeekParams seekParams) {
        // While dragging, only the percentage label changes; the command is sent when the touch is
        // released.
        switch (seekParams.seekBar.getId()) {
            case R.id.aisleDebug_SeekBar1:
                pos_text1.setText(seekParams.progress + "%");
                break;
            case R.id.aisleDebug_SeekBar2:
                pos_text2.setText(seekParams.progress + "%");
                break;
            case R.id.aisleDebug_SeekBar3:
                pos_text3.setText(seekParams.progress + "%");
                break;
            case R.id.aisleDebug_SeekBar4:
                pos_text4.setText(seekParams.progress + "%");
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
        // Only the released channel's byte is changed, but the whole array is sent, so the other
        // channels go out again with their cached values. Byte 0 is set to 1 each time so the
        // command also keeps auto mode on.
        switch (seekBar.getId()) {

            case R.id.aisleDebug_SeekBar1:
                data_Auto_Lamp[0] = 0x01;
                data_Auto_Lamp[1] = (byte) seekBar.getProgress();
                sendCommand(mDevice, "Auto_Lamp", 0x31, data_Auto_Lamp);
                break;
            case R.id.aisleDebug_SeekBar2:
                data_Auto_Lamp[0] = 0x01;
                data_Auto_Lamp[2] = (byte) seekBar.getProgress();
                sendCommand(mDevice, "Auto_Lamp", 0x31, data_Auto_Lamp);
                break;
            case R.id.aisleDebug_SeekBar3:
                data_Auto_Feed[0] = 0x01;
                data_Auto_Feed[3] = (byte) seekBar.getProgress();
                sendCommand(mDevice, "Auto_Feed", 0x33, data_Auto_Feed);
                break;
            case R.id.aisleDebug_SeekBar4:
                data_Auto_Lamp[0] = 0x01;
                data_Auto_Lamp[3] = (byte) seekBar.getProgress();
                sendCommand(mDevice, "Auto_Lamp", 0x31, data_Auto_Lamp);
                break;
        }
        // Re-arms the refresh so the next report repaints the screen with the device's values.
        isUpdate = true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sun_set_rBtn:
                // The view is toggled at once. The command sends the negation of data_Switch_Fade,
                // the last value the device reported, not of isOnOff.
                if (!isOnOff) {
                    isOnOff = true;
                    sun_set_rBtn.setImageResource(R.drawable.two_on_img);
                    tiem_tv_btn.setVisibility(View.VISIBLE);
                } else {
                    isOnOff = false;
                    sun_set_rBtn.setImageResource(R.drawable.two_off_img);
                    tiem_tv_btn.setVisibility(View.INVISIBLE);
                }
                sendCommand(mDevice, "Switch_Fade", 0x34, !data_Switch_Fade);
                break;
            case R.id.tiem_tv_btn:
                // The option list is reset before each show, and the current duration is
                // preselected in it.
                setThermostatDialog.setTitleText(getString(R.string.hint376));
                setThermostatDialog.initSunriseSunsetData2();
                setThermostatDialog.selectData(duration);
                setThermostatDialog.show();
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // Sends byte 0 set to 0 to leave auto-lamp mode before closing; super is still
                // called afterwards.
                data_Auto_Lamp[0] = 0x00;
                sendCommand(mDevice, "Auto_Lamp", 0x31, data_Auto_Lamp);
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        // The status is requested again on every resume, so the screen catches up with changes
        // made while it was in the background.
        super.onResume();
        //获取设备当前的状态
        getStatusOfDevice();
    }

    @Override
    public void onBackPressed() {
        // Sends the same exit command as the toolbar home button.
        data_Auto_Lamp[0] = 0x00;
        sendCommand(mDevice, "Auto_Lamp", 0x31, data_Auto_Lamp);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending timeout so it cannot show a toast or finish after the activity is
        // destroyed.
        mHandler.removeCallbacks(mRunnable);
    }

    /**
     * 获取设备当前的状态
     */
    private void getStatusOfDevice() {

        // The dialog is shown first. If the device is controllable, the status reply arrives in
        // didReceiveData, which dismisses the dialog. Otherwise mRunnable checks again after 10
        // seconds on LAN or 20 seconds remotely.
        progressDialog.show();
        if (isDeviceCanBeControlled()) {
            mDevice.getDeviceStatus();
        } else {
            if (mDevice.isLAN()) {
                mHandler.postDelayed(mRunnable, 10 * 1000);
            } else {
                mHandler.postDelayed(mRunnable, 20 * 1000);
            }
        }
    }


    /**
     * 用于接收数据
     */
    @Override
    protected void didReceiveData(GizWifiErrorCode result, GizWifiDevice device, ConcurrentHashMap<String, Object> dataMap, int sn) {
        super.didReceiveData(result, device, dataMap, sn);
        LogUtil.e(TAG, "接收到数据");
        // Reports that fail or lack a "data" entry are ignored, and the progress dialog stays up.
        if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS && dataMap.get("data") != null) {

            getNewDataFromReceiveDataMap(dataMap);

            if (progressDialog != null && progressDialog.isShowing() && isValidActivity()) {
                progressDialog.dismiss();
            }

            // Only the first report after each arm reaches updateUI, which runs on the handler's
            // thread.
            if (isUpdate) {
                isUpdate = false;
                mHandler.sendEmptyMessage(CustomLight_key.UPDATE_UI.ordinal());
            }
        }
    }

    /**
     * Guards dialog dismissal against an activity that is closing or already destroyed.
     */
    private boolean isValidActivity() {
        return !isDestroyed() && !isFinishing();
    }

    /**
     * Only the GizDeviceControlled status counts; any other network status means commands cannot
     * be sent yet.
     */
    private boolean isDeviceCanBeControlled() {
        return mDevice.getNetStatus() == GizWifiDeviceNetStatus.GizDeviceControlled;
    }

}
