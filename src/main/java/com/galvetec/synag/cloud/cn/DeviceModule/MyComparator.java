/*
 * Orders Gizwits devices for sorting by comparing their MAC address strings.
 */
package com.galvetec.synag.cloud.cn.DeviceModule;

import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus;

import java.util.Comparator;

public class MyComparator implements Comparator<GizWifiDevice> {

    @Override
    public int compare(GizWifiDevice device1, GizWifiDevice device2) {
        // Each status starts as offline and takes the device's own status only when that status is
        // online or controlled.
        GizWifiDeviceNetStatus status1 = GizWifiDeviceNetStatus.GizDeviceOffline;
        GizWifiDeviceNetStatus status2 = GizWifiDeviceNetStatus.GizDeviceOffline;

        if (device1.getNetStatus() == GizWifiDeviceNetStatus.GizDeviceOnline)
        {
            status1 = device1.getNetStatus();
        } else if (device1.getNetStatus() == GizWifiDeviceNetStatus.GizDeviceControlled) {
            status1 = device1.getNetStatus();
        }

        if (device2.getNetStatus() == GizWifiDeviceNetStatus.GizDeviceOnline)
        {
            status2 = device2.getNetStatus();
        } else if (device2.getNetStatus() == GizWifiDeviceNetStatus.GizDeviceControlled) {
            status2 = device2.getNetStatus();
        }

        // The result depends only on the MAC addresses, compared character by character and
        // case-sensitively. For example, "AA:01" against "AA:02" gives a negative number, so the
        // first device sorts ahead. A null MAC on either device throws NullPointerException here.
        return device1.getMacAddress().compareTo(device2.getMacAddress());
    }

}
