package com.galvetec.synag.cloud.cn.DeviceModule;

import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.listener.GizWifiDeviceListener;

/**
 * What the main screen offers its tabs.
 */
public interface GosMainInterface {
    /** The listener that reports this device's subscription and state to the visible tab. */
    GizWifiDeviceListener getGWDeviceListener(GizWifiDevice device);
}
