// Stand-in for the Gizwits SDK, written only from how the app calls it.
package com.gizwits.gizwifisdk.api;

/** Only a parameter type of GizWifiCentralControlDeviceListener.didUpdateSubDevices in the app. */
public class GizWifiCentralControlDevice extends GizWifiDevice {
    GizWifiCentralControlDevice() { }
}
