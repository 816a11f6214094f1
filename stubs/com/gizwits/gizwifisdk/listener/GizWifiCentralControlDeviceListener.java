// Stand-in for the Gizwits SDK, written only from how the app calls it.
package com.gizwits.gizwifisdk.listener;

import com.gizwits.gizwifisdk.api.GizWifiCentralControlDevice;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;

import java.util.List;

public class GizWifiCentralControlDeviceListener extends GizWifiDeviceListener {
    public void didUpdateSubDevices(GizWifiCentralControlDevice centralControlDevice, GizWifiErrorCode result, List<GizWifiDevice> deviceList) { }
}
