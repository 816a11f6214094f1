// Stand-in for the Gizwits SDK, written only from how the app calls it.
package com.gizwits.gizwifisdk.enumration;

public enum GizWifiConfigureMode { GizWifiAirLink, GizWifiBleLink, GizWifiSoftAP }
