/*
 * Provides a screen for configuring the algae lamp of a Gizwits device, with a fixed mode (a
 * manual on/off switch) or a timed mode (start and end times chosen in a shared time dialog). The
 * two mode radio buttons are kept mutually exclusive by hand in onCheckedChanged, and
 * isStartOrEnd, set by the time-button clicks, tells the dialog callback which label it is
 * editing. The device comes from the launching intent and is given the base class's
 * gizWifiDeviceListener. On every resume the screen shows the progress dialog and requests device
 * status. The first successful report that carries "data" is parsed by the base class and posts a
 * single UPDATE_UI message to the handler, while a delayed runnable closes the screen if the
 * device never becomes controllable.
 */
package com.galvetec.synag.cloud.cn.ControlModule.TgModule.ControlSettingsModule;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.kyleduo.switchbutton.SwitchButton;
import com.galvetec.synag.cloud.cn.ControlModule.TgModule.Entity.AlgaeCylinderLampBean;
import com.galvetec.synag.cloud.cn.ControlModule.TgModule.GosVatControlModuleBaseActivity;
import com.galvetec.synag.cloud.cn.GosApplication;
import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.utils.CommonUtil;
import com.galvetec.synag.cloud.cn.utils.HandlerUtils;
import com.galvetec.synag.cloud.cn.utils.LogUtil;
import com.galvetec.synag.cloud.cn.utils.MyToastUtils;
import com.galvetec.synag.cloud.cn.utils.TransformTimesUtil;
import com.galvetec.synag.cloud.cn.view.dialog.SetAlgaeLampTImeDialog;

import java.util.concurrent.ConcurrentHashMap;

public class AlgaeCylinderLampActivity extends GosVatControlModuleBaseActivity implements CompoundButton.OnCheckedChangeListener, HandlerUtils.OnReceiveMessageListener, View.OnClickListener {

    private String TAG = AlgaeCylinderLampActivity.class.getSimpleName();
    private CardView fixed_switch_Layout,timing_switch_Layout;
    private RadioButton fixedSwitchRb,timingSwitchRb;
    private SwitchButton fixedSwitchSb;
    private LinearLayout startTimeBtn,endTimeBtn;
    private Button lampUseBtn;
    private HandlerUtils.HandlerHolder mHandler;
    private GizWifiDevice mDevice;
    /**
     * Lets only the first successful data report trigger a UI refresh; later reports are still
     * parsed but post no message.
     */
    private boolean isUpdate = true;
    private TextView start_time_tv,end_time_tv,time_lag_tv;
    private int ModeAlgalLamp; // 0固定 1定时
    private int MaunalAlgalLamp; // 藻灯状态; 0 关   1 开
    private SetAlgaeLampTImeDialog setAlgaeLampTImeDialog;
    private boolean isStartOrEnd; // true 开始  false 结束


    /**
     * Runs after the delay set in getStatusOfDevice: if the device has become controllable by then
     * it only closes the progress dialog, otherwise it leaves the screen.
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
     * Shows the unit_exception toast and finishes the activity, so the user returns to the
     * previous screen.
     */
    private void toastDeviceNoReadyAndExit() {
        Toast.makeText(this, CommonUtil.getString(R.string.unit_exception),
                Toast.LENGTH_SHORT).show();
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_algae_cylinder_lamp);
        setToolBar(true, CommonUtil.getString(R.string.algae_cylinder_lamp));

        // The handler, views and dialog must exist, and the device must be read, before initEvent
        // attaches listeners to them and onResume calls getStatusOfDevice.
        initHandler();
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        fixed_switch_Layout = findViewById(R.id.fixed_switch_Layout);
        timing_switch_Layout = findViewById(R.id.timing_switch_Layout);
        fixedSwitchRb = findViewById(R.id.fixed_switch_rb);
        fixedSwitchSb = findViewById(R.id.fixed_switch_sb);

        timingSwitchRb = findViewById(R.id.timing_switch_rb);
        startTimeBtn = findViewById(R.id.start_time_btn);
        endTimeBtn = findViewById(R.id.end_time_btn);
        lampUseBtn = findViewById(R.id.lamp_use_btn);
        start_time_tv = findViewById(R.id.start_time_tv);
        end_time_tv = findViewById(R.id.end_time_tv);
        time_lag_tv = findViewById(R.id.time_lag_tv);
        // A single dialog instance serves both the start and the end time, and the callback uses
        // isStartOrEnd to decide which one it changes.
        setAlgaeLampTImeDialog = new SetAlgaeLampTImeDialog(this);
    }

    private void initData() {
        Intent intent = getIntent();
        // The device is read from an intent extra keyed by the class's simple name; if that extra
        // is absent, the setListener call on the next line throws.
        mDevice = intent.getParcelableExtra(GizWifiDevice.class.getSimpleName());
        mDevice.setListener(gizWifiDeviceListener);
    }

    private void initEvent() {
        fixedSwitchRb.setOnCheckedChangeListener(this);
        timingSwitchRb.setOnCheckedChangeListener(this);
        fixedSwitchSb.setOnCheckedChangeListener(this);
        lampUseBtn.setOnClickListener(this);
        startTimeBtn.setOnClickListener(this);
        endTimeBtn.setOnClickListener(this);
        // Converts the picked time and the other label's time to minutes since midnight. The other
        // label must hold "H:M" text, or parseInt throws.
        setAlgaeLampTImeDialog.setmListener(new SetAlgaeLampTImeDialog.OnAlgaeLampTimeChangeListener() {
            @Override
            public void onTimeChange(int hours, int minute) {
                int start = 0;
                int end = 0;
                if (isStartOrEnd) {
                    // 开始时间
                    String s = end_time_tv.getText().toString();
                    String[] split = s.split(":");
                    start = hours*60+minute;
                    end = Integer.parseInt(split[0])*60+Integer.parseInt(split[1]);
                } else {
                    // 结束时间
                    String s = start_time_tv.getText().toString();
                    String[] split = s.split(":");
                    start = Integer.parseInt(split[0])*60+Integer.parseInt(split[1]);
                    end = hours*60+minute;
                }
                // A zero-length interval is rejected with the hint toast, and both labels stay
                // unchanged.
                if(start ==end){

                    Toast.makeText(AlgaeCylinderLampActivity.this,CommonUtil.getString(R.string.set_time_hint),Toast.LENGTH_LONG).show();
                    return;
                }

                int dif = 0;
                boolean isMoreThan4Hour = false;
                // When the end comes after the start, the interval lies within one day; otherwise
                // it wraps past midnight. For example, start 22:00 (1320) and end 02:00 (120) give
                // 120 + 1440 - 1320 = 240, exactly 4 hours, which is accepted.
                if(end>start){
                    dif = end-start;
                    if(dif>=(4*60)){
                        isMoreThan4Hour = true;
                    }else {
                        isMoreThan4Hour = false;
                    }
                }else{
                    dif = (end+24*60)-start;
                    if(dif>=(4*60)){
                        isMoreThan4Hour = true;
                    }else {
                        isMoreThan4Hour = false;
                    }
                }
                // Only an interval of at least 4 hours updates the edited label and the time-lag
                // text; a shorter one shows the hint and changes nothing.
                if(isMoreThan4Hour){
                    if (isStartOrEnd) {
                        start_time_tv.setText(TransformTimesUtil.transformTime(hours,minute));
                    } else {
                        end_time_tv.setText(TransformTimesUtil.transformTime(hours,minute));
                    }
                    // 同时计算时间差
                    int hours1 = dif/60;
                    int minute1 = dif%60;
                    String txt = String.format(CommonUtil.getString(R.string.set_time_difference),hours1,minute1);
                    time_lag_tv.setText(txt);

                }else {
                    Toast.makeText(AlgaeCylinderLampActivity.this,CommonUtil.getString(R.string.set_time_hint),Toast.LENGTH_LONG).show();

                }


            }
        });
    }


    private void initHandler() {
        mHandler = new HandlerUtils.HandlerHolder(this);
    }


    /**
     * The radio buttons are unchecked by hand rather than by a group. Unchecking the other button
     * calls this method again with b false, and the if (b) guards ignore that call.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        switch (compoundButton.getId()) {
            case R.id.fixed_switch_rb:
                if (b){
                    ModeAlgalLamp = 0;
                    timingSwitchRb.setChecked(false);
                    // Fixed mode disables the time buttons, enables the manual switch, and shows
                    // its own card white while greying the other card; timed mode does the
                    // reverse.
                    startTimeBtn.setEnabled(false);
                    endTimeBtn.setEnabled(false);
                    fixedSwitchSb.setEnabled(true);
                    fixed_switch_Layout.setCardBackgroundColor(Color.WHITE);
                    timing_switch_Layout.setCardBackgroundColor(CommonUtil.getColor(R.color.line_color));
                }

                break;

            case R.id.timing_switch_rb:
                if (b){
                    ModeAlgalLamp = 1;
                    fixedSwitchRb.setChecked(false);
                    startTimeBtn.setEnabled(true);
                    endTimeBtn.setEnabled(true);
                    fixedSwitchSb.setEnabled(false);
                    fixed_switch_Layout.setCardBackgroundColor(CommonUtil.getColor(R.color.line_color));
                    timing_switch_Layout.setCardBackgroundColor(Color.WHITE);
                }

                break;
            // Maps the manual switch to 1 for on and 0 for off.
            case R.id.fixed_switch_sb:
                if (b)
                    MaunalAlgalLamp = 1;
                else
                    MaunalAlgalLamp = 0;

                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.start_time_btn: // 开始时间
                isStartOrEnd = true;
                String start = start_time_tv.getText().toString();
                // Pre-fills the dialog with the label's current "H:M" value, which must split into
                // two integers.
                setAlgaeLampTImeDialog.setTimeDotBean(Integer.parseInt(start.split(":")[0]),Integer.parseInt(start.split(":")[1]));
                setAlgaeLampTImeDialog.show();
                break;

            case R.id.end_time_btn: // 结束时间
                isStartOrEnd = false;

                String end = end_time_tv.getText().toString();
                setAlgaeLampTImeDialog.setTimeDotBean(Integer.parseInt(end.split(":")[0]),Integer.parseInt(end.split(":")[1]));
                setAlgaeLampTImeDialog.show();
                break;

            case R.id.lamp_use_btn: // 使用

                // In fixed mode, packs the current mode and manual state into an
                // AlgaeCylinderLampBean.
                if (fixedSwitchRb.isChecked()){ // 固定状态
                    AlgaeCylinderLampBean algaeCylinderLampBean = new AlgaeCylinderLampBean();
                    algaeCylinderLampBean.setModeAlgalLamp(ModeAlgalLamp);
                    algaeCylinderLampBean.setMaunalAlgalLamp(MaunalAlgalLamp);
                }
                break;
        }

    }

    /**
     * The ordinal of each constant is used as Message.what and is mapped back through values(), so
     * reordering the constants changes which message means what.
     */
    public enum algaeLamp_key {
        UPDATE_UI;
    }

    @Override
    public void handlerMessage(Message message) {
        // A what value outside the enum's range throws ArrayIndexOutOfBoundsException.
        algaeLamp_key msg = algaeLamp_key.values()[message.what];
        switch (msg) {
            case UPDATE_UI:
                updateUI();
                break;
        }
    }

    private void updateUI() {



    }


    @Override
    protected void didReceiveData(GizWifiErrorCode result, GizWifiDevice device,
                                  ConcurrentHashMap<String, Object> dataMap, int sn) {
        super.didReceiveData(result, device, dataMap, sn);
        // Calls the base implementation first; getDataFromReceiveDataMap, which belongs to the
        // base class, reads the report.
        LogUtil.e(TAG, "接收到数据");
        // The confirmation toast is shown only for a lamp command whose result code is success.
        if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS && (sn == GosApplication.KEY_ALGAE_LAMP_MANUAL_INT || sn == GosApplication.KEY_ALGAE_LAMP_AUTO_INT)) {
            MyToastUtils.showToast(this,CommonUtil.getString(R.string.successfully_set),2000);
        }
        if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
            // Only a successful report that contains a "data" entry updates state and closes the
            // progress dialog.
            if (dataMap.get("data") != null) {
                //获取从机发过来的数据
                getDataFromReceiveDataMap(dataMap);


                if (progressDialog.isShowing()) {
                    progressDialog.cancel();
                }

                if (isUpdate) {
                    isUpdate = false;
                    mHandler.sendEmptyMessage(algaeLamp_key.UPDATE_UI.ordinal());
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Status is requested on every resume, so returning to this screen shows the progress
        // dialog again.
        getStatusOfDevice();
    }


    /**
     * 获取设备最新的状态
     */
    private void getStatusOfDevice() {
        // The dialog stays open until either a data report arrives or mRunnable runs.
        progressDialog.show();
        if (isDeviceCanBeControlled()) {
            mDevice.getDeviceStatus();
        } else {
            // Waits 10 s for a LAN device and 20 s otherwise before mRunnable checks the device
            // again.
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
        // The device counts as controllable only in the GizDeviceControlled network state.
        return mDevice.getNetStatus() == GizWifiDeviceNetStatus.GizDeviceControlled;
    }

}
