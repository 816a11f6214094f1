package com.galvetec.synag.cloud.cn.ConfigModule;

/**
 * The Wi-Fi choice of the hotspot (SoftAP) way, tried after AirLink failed: it goes on to the
 * hotspot hints.
 */
public class GosChooseDeviceWorkWiFiActivity extends GosAirlinkChooseDeviceWorkWiFiActivity {

    @Override
    protected Class<?> nextScreen() {
        return GosApWiFiStepHintActivity1.class;
    }
}
