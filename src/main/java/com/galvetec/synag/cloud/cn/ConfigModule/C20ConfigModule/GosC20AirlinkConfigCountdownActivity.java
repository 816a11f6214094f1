/*
 * Runs the countdown screen for device network setup over AirLink or Bluetooth. onCreate reads the
 * saved network credentials and allowed module types from shared preferences, starts the SDK
 * onboarding call selected by GosConstant.mNew, and starts a one-second counter with a rotating
 * image. The SDK reports back through didSetDeviceOnboarding and, when a remote bind is requested,
 * through didBindDevice. Both callbacks end by posting SUCCESSFUL or FAILED to the handler, which
 * opens the main screen or the failure screen. The Timer field is shared by the counter, both
 * callbacks and onDestroy, and each of them cancels it.
 */
package com.galvetec.synag.cloud.cn.ConfigModule.C20ConfigModule;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.gizwits.gizwifisdk.enumration.GizWifiConfigureMode;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.gizwits.gizwifisdk.enumration.GizWifiGAgentType;
import com.galvetec.synag.cloud.cn.CommonModule.GosConstant;
import com.galvetec.synag.cloud.cn.CommonModule.GosDeploy;
import com.galvetec.synag.cloud.cn.ConfigModule.GosConfigFailedActivity;
import com.galvetec.synag.cloud.cn.ConfigModule.GosConfigModuleBaseActivity;
import com.galvetec.synag.cloud.cn.DeviceModule.Entity.MyDeviceEntity;
import com.galvetec.synag.cloud.cn.DeviceModule.GosMainActivity;
import com.galvetec.synag.cloud.cn.GosApplication;
import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.utils.GsonUtil;
import com.galvetec.synag.cloud.cn.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Description: 倒计时配网页
 */
public class GosC20AirlinkConfigCountdownActivity extends GosConfigModuleBaseActivity {

    private TextView tvLeft;        // 左边文字
    private TextView count_tv;
    private ImageView rotat_image;
    private static final String TAG = "GosAirlinkConfigCountdo";
    String workSSID, workSSIDPsw;
    private String uid, token;
    private int selectType, backType;
    Timer timer;
    /**
     * Elapsed seconds shown in count_tv; isStartTimer resets it to 0, so this starting value is
     * overwritten before it is ever shown.
     */
    int secondleft = 60;
    /**
     * Module types the SDK may try, built from the saved "modulestyles" indices; it stays empty
     * when that preference is absent.
     */
    List<GizWifiGAgentType> modeList;
    /**
     * Fixed lookup table; its order gives the meaning of each saved index, so reordering entries
     * changes which module a stored index selects.
     */
    List<GizWifiGAgentType> modeDataList;
    private String bleAlias;
    /**
     * Starts true, so the first onboarding failure in any mode causes one AirLink retry before
     * FAILED is reported.
     */
    private boolean isBle = true;
    private ObjectAnimator objectAnimator;
    private GsonUtil mGsonUtil;
    private String LOCAL_IDENTITY = "MyDeviceEntity";
    private ArrayList<MyDeviceEntity> deviceEntitylist;//从本地缓存读取的数据

    /**
     * Runs on the main thread, so startActivity and Toast can be called from here even when the
     * SDK or the timer posted the message.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.what must be a handler_key ordinal; any other value throws
            // ArrayIndexOutOfBoundsException here.
            handler_key key = handler_key.values()[msg.what];
            switch (key) {
                case START_TIMER: {
                    isStartTimer();
                    break;
                }
                case SUCCESSFUL: {
                    Toast.makeText(GosC20AirlinkConfigCountdownActivity.this, R.string.configuration_successful, toastTime).show();
                    Intent intent = new Intent(GosC20AirlinkConfigCountdownActivity.this, GosMainActivity.class);
                    startActivity(intent);
                    break;
                }
                case FAILED: {
                    // The failure screen receives selectType and backType unchanged from this
                    // activity's own intent, plus a flag marking an AirLink attempt.
                    Intent intent = new Intent(GosC20AirlinkConfigCountdownActivity.this, GosConfigFailedActivity.class);
                    intent.putExtra("isAirLink", true);
                    intent.putExtra("selectType", selectType);
                    intent.putExtra("backType", backType);
                    startActivity(intent);
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gos_c20_airlink_config_countdown);

        setToolBar(false, R.string.hint58);
        // initView must run before startAirlink, because startAirlink posts START_TIMER and the
        // timer starts objectAnimator; initData must also run first so the credentials and
        // modeList are filled.
        initView();
        initData();
        startAirlink();
        tvLeft = (TextView) findViewById(R.id.tvLeft);
        tvLeft.setVisibility(View.VISIBLE);
        SpannableString spanString = new SpannableString(getString(R.string.cancel));
        spanString.setSpan(new ForegroundColorSpan(GosDeploy.appConfig_Contrast()), 0, spanString.length(),
                SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        tvLeft.setText(spanString);
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent enterIntent = new Intent(GosC20AirlinkConfigCountdownActivity.this,
                        GosMainActivity.class);
                quitAlert(GosC20AirlinkConfigCountdownActivity.this, enterIntent,
                        getString(R.string.cancel_configuration));
            }
        });
    }

    private void initView() {
        //获取屏幕宽度
        getWindowManager().getDefaultDisplay().getWidth();

        rotat_image = findViewById(R.id.rotat_image);
        count_tv = findViewById(R.id.count_tv);
        // One full turn over 100 seconds with no repeat, which matches the counter stopping at
        // 100.
        objectAnimator = ObjectAnimator.ofFloat(rotat_image, "rotation", 0
                , 360);
        objectAnimator.setDuration(100000);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setRepeatCount(0);
    }

    private void initData() {
        Intent intent = getIntent();
        selectType = intent.getIntExtra("selectType", 0);
        backType = intent.getIntExtra("backType", 0);
        bleAlias = intent.getStringExtra("bleAlias"); // 拿到设备蓝牙名
        // Missing preferences fall back to empty strings, so uid or token being empty later routes
        // success around the remote bind.
        workSSID = spf.getString("workSSID", "");
        workSSIDPsw = spf.getString("workSSIDPsw", "");
        uid = spf.getString("Uid", "");
        token = spf.getString("Token", "");
        // 所使用的模块类型
        modeDataList = new ArrayList<GizWifiGAgentType>();
        modeDataList.add(GizWifiGAgentType.GizGAgentESP);
        modeDataList.add(GizWifiGAgentType.GizGAgentMXCHIP);
        modeDataList.add(GizWifiGAgentType.GizGAgentHF);
        modeDataList.add(GizWifiGAgentType.GizGAgentRTK);
        modeDataList.add(GizWifiGAgentType.GizGAgentWM);
        modeDataList.add(GizWifiGAgentType.GizGAgentQCA);
        modeDataList.add(GizWifiGAgentType.GizGAgentFlyLink);
        modeDataList.add(GizWifiGAgentType.GizGAgentTI);
        modeDataList.add(GizWifiGAgentType.GizGAgentFSK);
        modeDataList.add(GizWifiGAgentType.GizGAgentMXCHIP3);
        modeDataList.add(GizWifiGAgentType.GizGAgentBL);
        modeDataList.add(GizWifiGAgentType.GizGAgentAtmelEE);
        modeDataList.add(GizWifiGAgentType.GizGAgentOther);
        modeList = new ArrayList<GizWifiGAgentType>();
        // A JSON array of integer indices into modeDataList; for example, "[0,2]" yields ESP then
        // HF.
        String modulestyles = spf.getString("modulestyles", null);
        if (modulestyles != null) {
            try {
                JSONArray modulestylesArray = new JSONArray(modulestyles);
                for (int i = 0; i < modulestylesArray.length(); i++) {
                    // Each element must be an Integer from 0 to 12; a non-integer throws
                    // ClassCastException and a larger index throws IndexOutOfBoundsException, and
                    // neither is caught by the JSONException handler.
                    int mConfigStyles = (int) modulestylesArray.get(i);
                    GizWifiGAgentType configStyle = modeDataList.get(mConfigStyles);
                    modeList.add(configStyle);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }


    private void startAirlink() {
        // Modes 0, 1 and 3 use AirLink with a 60-second SDK timeout, and mode 2 uses Bluetooth
        // with the bleAlias device name and a 45-second timeout; any other value starts no
        // onboarding, but the timer still starts.
        if (GosConstant.mNew == 0) {
            GizWifiSDK.sharedInstance().setDeviceOnboarding(workSSID, workSSIDPsw, GizWifiConfigureMode.GizWifiAirLink, null, 60, modeList);
        } else if (GosConstant.mNew == 1) {
            GizWifiSDK.sharedInstance().setDeviceOnboardingByBind(workSSID, workSSIDPsw, GizWifiConfigureMode.GizWifiAirLink, null, 60, modeList);
        } else if (GosConstant.mNew == 2) {
            isBle = true;
            GizWifiSDK.sharedInstance().setDeviceOnboardingDeploy(workSSID, workSSIDPsw, GizWifiConfigureMode.GizWifiBleLink, bleAlias, 45,
                    modeList, false);
        } else if (GosConstant.mNew == 3) {
            GizWifiSDK.sharedInstance().setDeviceOnboardingDeploy(workSSID, workSSIDPsw, GizWifiConfigureMode.GizWifiAirLink, null, 60,
                    modeList, false);
        }
        // The timer is started through the handler, so it begins on the main thread after
        // onboarding has been requested.
        handler.sendEmptyMessage(handler_key.START_TIMER.ordinal());

    }


    /**
     * 按返回键，回到首页，取消配网
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back shows the same cancel confirmation as the left toolbar text and consumes the key,
        // so the activity is not closed directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent enterIntent = new Intent(GosC20AirlinkConfigCountdownActivity.this, GosMainActivity.class);
            quitAlert(GosC20AirlinkConfigCountdownActivity.this, enterIntent, getString(R.string.cancel_configuration));
            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
            return true;
        }

        // Returning false here, rather than calling super, leaves other keys unhandled by this
        // activity.
        return false;
    }


    /**
     * Counts up from 0 once per second, starting one second after scheduling, and stops the
     * animation and the timer when the count reaches 100.
     */
    public void isStartTimer() {

        objectAnimator.start();
        timer = new Timer();
        secondleft = 0;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's background thread, so the view update is moved to
                // the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        secondleft++;
                        count_tv.setText(secondleft + "");
                        if (secondleft == 100) {
                            objectAnimator.end();
                            if (timer != null) {
                                timer.cancel();
                            }
                        }
                    }
                });
            }
        }, 1000, 1000);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the counter so no tick posts to a destroyed activity's views.
        if (timer != null) {
            timer.cancel();
        }
    }


    @Override
    protected void didSetDeviceOnboarding(GizWifiErrorCode result, final GizWifiDevice device) {
        // Progress reports while onboarding is still running are ignored; only final results are
        // handled.
        if (GizWifiErrorCode.GIZ_SDK_DEVICE_CONFIG_IS_RUNNING == result) {
            return;
        }

        if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
            LogUtil.e(TAG, "配网成功----------");
            LogUtil.e(TAG, "绑定的device.getMacAddress()===" + device.getMacAddress());
            LogUtil.e(TAG, "绑定的device.getProductKey()===" + device.getProductKey());

            // Handling is delayed by 2000 ms; the Runnable captures device, so the device must
            // remain usable until then.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //指定ProductKey的设备且已登录时进入绑定流程
                    if (device.getProductKey().equals("YOUR_GIZWITS_PRODUCT_KEY") && !uid.isEmpty() && !token.isEmpty()) {
                        //绑定设备，调用服务器接口
                        GizWifiSDK.sharedInstance().bindRemoteDevice(uid, token,
                                device.getMacAddress(),
                                device.getProductKey(),
                                "YOUR_PRODUCT_SECRET",
                                true);
                    } else {
                        objectAnimator.pause();
                        if (timer != null) {
                            timer.cancel();
                        }

                        //配网成功后获取手机中缓存的设备列表数据，修改缓存中的设备列表数据，（设置首次绑定状态值为false）
                        mGsonUtil = GosApplication.getGosApplication().getmGsonUtil();
                        // Reads the cached device list stored under the "MyDeviceEntity" key,
                        // clears firstBind on every entry whose did matches, then writes the whole
                        // list back.
                        deviceEntitylist = mGsonUtil.parseJsonWithGsonMyDeviceEntity(LOCAL_IDENTITY);
                        for (int i = 0; i < deviceEntitylist.size(); i++) {
                            MyDeviceEntity myDeviceEntity = deviceEntitylist.get(i);
                            if (myDeviceEntity.getDid().equals(device.getDid())) {
                                Log.e("setFirstBinddid", device.getDid());
                                Log.e("setFirstBind", myDeviceEntity.getMacAddress());
                                myDeviceEntity.setFirstBind(false);
                            }
                        }
                        mGsonUtil.saveJsonGsonMyDeviceEntity(LOCAL_IDENTITY, deviceEntitylist);

                        Message message = new Message();
                        message.what = handler_key.SUCCESSFUL.ordinal();
                        handler.sendMessage(message);
                    }
                }
            }, 2000);
        } else if (result == GizWifiErrorCode.GIZ_SDK_ONBOARDING_STOPPED) {
            // An interrupted onboarding only logs and sends no message, so the screen stays open.
            LogUtil.e(TAG, "设备配网被中断-=-=-=-=-=-=-=!!");
        } else {
            // Bluetooth-first fallback: the first failure retries once in AirLink mode with a
            // 45-second timeout, and the next failure reaches the else branch and reports FAILED.
            if (isBle) {
                LogUtil.e(TAG, "蓝牙配网失败，启动一键配网！");
                isBle = false;
                GizWifiSDK.sharedInstance().setDeviceOnboardingDeploy(workSSID, workSSIDPsw, GizWifiConfigureMode.GizWifiAirLink, null, 45,
                        modeList, false);
            } else {
                objectAnimator.pause();
                if (timer != null) {
                    timer.cancel();
                }
                LogUtil.e(TAG, "didSetDeviceOnboarding:一键配网失败");
                Message message = new Message();
                message.what = handler_key.FAILED.ordinal();
                // The error text is attached to the message, but the FAILED branch of
                // handleMessage does not read msg.obj.
                message.obj = toastError(result);
                handler.sendMessage(message);
            }
        }
    }

    @Override
    protected void didBindDevice(GizWifiErrorCode result, String did) {
        // Cancelled before the result is checked, so the counter stops whether the bind succeeds
        // or fails.
        if (timer != null) {
            timer.cancel();
        }

        LogUtil.e(TAG, "绑定的did=======" + did);
        Message message = new Message();
        if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
            LogUtil.e(TAG, "绑定成功----------");
            mGsonUtil = GosApplication.getGosApplication().getmGsonUtil();
            deviceEntitylist = mGsonUtil.parseJsonWithGsonMyDeviceEntity(LOCAL_IDENTITY);
            for (int i = 0; i < deviceEntitylist.size(); i++) {
                MyDeviceEntity myDeviceEntity = deviceEntitylist.get(i);
                // Matches by the did the bind callback returns, not by the device object from
                // onboarding.
                if (myDeviceEntity.getDid().equals(did)) {
                    Log.e("setFirstBinddid", did);
                    Log.e("setFirstBind", myDeviceEntity.getMacAddress());
                    myDeviceEntity.setFirstBind(false);
                }
            }
            mGsonUtil.saveJsonGsonMyDeviceEntity(LOCAL_IDENTITY, deviceEntitylist);
            message.what = handler_key.SUCCESSFUL.ordinal();
            handler.sendMessage(message);
        } else {
            // A failed bind is reported with the same FAILED screen as a failed onboarding.
            LogUtil.e(TAG, "didBindDevice:绑定失败就是配网失败");
            message.what = handler_key.FAILED.ordinal();
            message.obj = toastError(result);
            handler.sendMessage(message);
        }
    }

    /**
     * Ordinals of these constants are what messages carry in msg.what, so reordering them changes
     * which branch handleMessage takes.
     */
    private enum handler_key {
        TIMER_TEXT,
        START_TIMER,
        SUCCESSFUL,
        FAILED
    }
}
