package com.galvetec.synag.cloud.cn.DeviceModule;

import android.os.Bundle;

import com.galvetec.synag.cloud.cn.R;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.listener.GizWifiDeviceListener;

/**
 * The main screen: the device list and the groups tab.
 */
public class GosMainActivity extends GosDeviceModuleBaseActivity implements GosMainInterface {

    /** Result code of the server selection; its extra "selectServer" is the new server index. */
    public static final int SELECT_SERVER = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gos_main);
    }

    @Override
    public GizWifiDeviceListener getGWDeviceListener(GizWifiDevice device) {
        return new GizWifiDeviceListener();
    }
}
