package com.galvetec.synag.cloud.cn.ConfigModule;

import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.gizwits.gizwifisdk.enumration.GizWifiConfigureMode;

/**
 * Countdown of the hotspot (SoftAP) way: the phone is on the device's own hotspot, whose name
 * starts with SoftAP_Start, and hands it the chosen Wi-Fi from there.
 */
public class GosConfigCountdownActivity extends GosAirlinkConfigCountdownActivity {

    @Override
    protected void startOnboarding() {
        GizWifiSDK.sharedInstance().setDeviceOnboarding(workSSID, workSSIDPsw, GizWifiConfigureMode.GizWifiSoftAP,
                SoftAP_Start, 60, modeList);
    }

    @Override
    protected boolean isAirLink() {
        return false;
    }
}
