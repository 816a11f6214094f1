package com.galvetec.synag.cloud.cn.ConfigModule;

import com.galvetec.synag.cloud.cn.R;

/**
 * Second hint of the hotspot way: join the device's hotspot, then the countdown starts.
 */
public class GosApWiFIStepHintActivity2 extends GosApWiFiStepHintActivity1 {

    @Override
    protected String hintText() {
        return getString(R.string.ap_step_hint2, SoftAP_Start, SoftAP_PSW);
    }

    @Override
    protected Class<?> nextScreen() {
        return GosConfigCountdownActivity.class;
    }
}
