// Stand-in for the Gizwits SDK, written only from how the app calls it.
package com.gizwits.gizwifisdk.listener;

import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.enumration.GizOTAFirmwareType;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;

import java.util.concurrent.ConcurrentHashMap;

public class GizDeviceOTAListener {
    public void didCheckDeviceUpdate(GizWifiDevice device, GizWifiErrorCode result, ConcurrentHashMap<String, String> firmaWareUpdateMap, ConcurrentHashMap<String, String> firmaWareUpgradeMap) { }
    public void didUpgradeDevice(GizWifiDevice device, GizWifiErrorCode result, GizOTAFirmwareType firmwareType) { }
    public void didNotifyDeviceUpdate(GizWifiDevice device, ConcurrentHashMap<String, String> firmaWareUpdateMap, ConcurrentHashMap<String, String> firmaWareUpgradeMap) { }
    public void didNotifyDeviceUpgradeStatus(GizWifiDevice device, GizOTAFirmwareType firmwareType, GizWifiErrorCode result) { }
}
