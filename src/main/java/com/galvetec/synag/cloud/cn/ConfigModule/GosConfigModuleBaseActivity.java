package com.galvetec.synag.cloud.cn.ConfigModule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.galvetec.synag.cloud.cn.CommonModule.GosBaseActivity;
import com.galvetec.synag.cloud.cn.ConfigModule.C20ConfigModule.GosAirlinkWiFiBleHintActivity;
import com.galvetec.synag.cloud.cn.ConfigModule.C20ConfigModule.GosBoundBleDevicesActivity;
import com.galvetec.synag.cloud.cn.ConfigModule.C20ConfigModule.GosC20AirlinkChooseDeviceWorkWiFiActivity;
import com.galvetec.synag.cloud.cn.ConfigModule.C20ConfigModule.GosC20AirlinkConfigCountdownActivity;
import com.galvetec.synag.cloud.cn.utils.AppManager;
import com.gizwits.gizwifisdk.api.GizWifiBleDevice;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.gizwits.gizwifisdk.listener.GizWifiSDKListener;

import java.util.List;

/**
 * Base of the add-device screens and of the help page. The screen in front holds the SDK listener
 * and gets its onboarding, binding and BLE scan results through the did* hooks.
 */
public class GosConfigModuleBaseActivity extends GosBaseActivity {

    /** Every screen of the add-device flows, closed together when a flow ends. */
    protected static final Class<?>[] configScreens = {GosAirlinkWiFiStepHintActivity1.class,
            GosAirlinkWiFiStepHintActivity2.class, GosAirlinkSetBluetoothActivity.class,
            GosAirlinkChooseDeviceWorkWiFiActivity.class, GosAirlinkConfigCountdownActivity.class,
            GosChooseDeviceWorkWiFiActivity.class, GosApWiFiStepHintActivity1.class, GosApWiFIStepHintActivity2.class,
            GosConfigCountdownActivity.class, GosConfigFailedActivity.class, GosAirlinkWiFiBleHintActivity.class,
            GosBoundBleDevicesActivity.class, GosC20AirlinkChooseDeviceWorkWiFiActivity.class,
            GosC20AirlinkConfigCountdownActivity.class};

    private final GizWifiSDKListener gizWifiSDKListener = new GizWifiSDKListener() {
        @Override
        public void didSetDeviceOnboarding(GizWifiErrorCode result, GizWifiDevice device) {
            GosConfigModuleBaseActivity.this.didSetDeviceOnboarding(result, device);
        }

        @Override
        public void didBindDevice(GizWifiErrorCode result, String did) {
            GosConfigModuleBaseActivity.this.didBindDevice(result, did);
        }

        @Override
        public void didDiscoverBleDevice(GizWifiErrorCode result, List<GizWifiBleDevice> deviceList) {
            GosConfigModuleBaseActivity.this.didDiscoverBleDevice(result, deviceList);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here already, as the countdown screens start onboarding from onCreate.
        GizWifiSDK.sharedInstance().setListener(gizWifiSDKListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        GizWifiSDK.sharedInstance().setListener(gizWifiSDKListener);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    protected void didSetDeviceOnboarding(GizWifiErrorCode result, GizWifiDevice device) {
    }

    protected void didBindDevice(GizWifiErrorCode result, String did) {
    }

    public void didDiscoverBleDevice(GizWifiErrorCode result, List<GizWifiBleDevice> deviceList) {
    }

    /** Asks whether to leave the flow; on yes it starts intent and closes the add-device screens. */
    protected void quitAlert(Context context, final Intent intent, String message) {
        quitAlert(message, new ICallback() {
            @Override
            public void onConfirm() {
                context.startActivity(intent);
                finishConfigScreens();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    protected void finishConfigScreens() {
        for (Class<?> screen : configScreens) {
            AppManager.getActivityManager().finishActivity(screen);
        }
    }
}
