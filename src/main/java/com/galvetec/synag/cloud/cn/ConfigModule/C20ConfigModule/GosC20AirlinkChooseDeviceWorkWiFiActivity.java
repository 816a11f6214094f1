package com.galvetec.synag.cloud.cn.ConfigModule.C20ConfigModule;

import com.galvetec.synag.cloud.cn.ConfigModule.GosAirlinkChooseDeviceWorkWiFiActivity;

/**
 * The Wi-Fi choice of the C20 flow: it goes on to the C20 countdown with the chosen bleAlias.
 */
public class GosC20AirlinkChooseDeviceWorkWiFiActivity extends GosAirlinkChooseDeviceWorkWiFiActivity {

    @Override
    protected Class<?> nextScreen() {
        return GosC20AirlinkConfigCountdownActivity.class;
    }
}
