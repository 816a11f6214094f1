// Stand-in for the Gizwits SDK, written only from how the app calls it.
package com.gizwits.gizwifisdk.listener;

import com.gizwits.gizwifisdk.api.GizWifiBleDevice;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.enumration.GizEventType;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class GizWifiSDKListener {
    public void didNotifyEvent(GizEventType eventType, Object eventSource, GizWifiErrorCode eventID, String eventMessage) { }
    public void didUserLogin(GizWifiErrorCode result, String uid, String token) { }
    public void didRegisterUser(GizWifiErrorCode result, String uid, String token) { }
    public void didChangeUserPassword(GizWifiErrorCode result) { }
    public void didUserLogout(GizWifiErrorCode result) { }
    public void didDiscovered(GizWifiErrorCode result, List<GizWifiDevice> deviceList) { }
    public void didBindDevice(GizWifiErrorCode result, String did) { }
    public void didUnbindDevice(GizWifiErrorCode result, String did) { }
    public void didSetDeviceOnboarding(GizWifiErrorCode result, GizWifiDevice device) { }
    public void didDiscoverBleDevice(GizWifiErrorCode result, List<GizWifiBleDevice> deviceList) { }
    public void didGetDevicesToSetServerInfo(GizWifiErrorCode result, List<ConcurrentHashMap<String, String>> devices) { }
    public void didSetDeviceServerInfo(GizWifiErrorCode result, String mac) { }
    public void didChannelIDBind(GizWifiErrorCode result) { }
    public void didChannelIDUnBind(GizWifiErrorCode result) { }
}
