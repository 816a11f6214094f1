// Stand-in for the Gizwits SDK, written only from how the app calls it.
package com.gizwits.gizwifisdk.api;

import com.gizwits.gizwifisdk.enumration.GizOTAFirmwareType;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.gizwits.gizwifisdk.listener.GizDeviceOTAListener;

import static com.gizwits.gizwifisdk.enumration.GizWifiErrorCode.*;

/**
 * Checks a device's firmware, and upgrades it to the firmware named by its data-file "ota" entry:
 * reports download OK, then verify success, and sets the device's "mcuSoftVersion". One static
 * listener slot, read at delivery.
 */
public class GizDeviceOTA {
    public static void setListener(GizDeviceOTAListener listener) { GizStandIn.otaListener = listener; }

    /**
     * Reports didCheckDeviceUpdate with {productKey: version running now} and, when the data file names
     * newer firmware, {productKey: that version} (empty otherwise).
     */
    public static void checkDeviceUpdate(String uid, String token, GizWifiDevice device, GizOTAFirmwareType type) {
        java.util.concurrent.ConcurrentHashMap<String, String> now = new java.util.concurrent.ConcurrentHashMap<>(), latest = new java.util.concurrent.ConcurrentHashMap<>();
        GizWifiErrorCode r = device.reachable() ? GIZ_SDK_SUCCESS : GIZ_SDK_DEVICE_NOT_READY;
        String current = device.hardware.get("mcuSoftVersion");
        if (current != null) now.put(device.productKey, current);
        if (device.ota != null && !device.ota.equals(current)) latest.put(device.productKey, device.ota);
        GizStandIn.post(() -> { GizDeviceOTAListener l = GizStandIn.otaListener; if (l != null) l.didCheckDeviceUpdate(device, r, now, latest); });
    }

    public static void upgradeDevice(String uid, String token, GizWifiDevice device, GizOTAFirmwareType type) {
        String target = device.ota;
        if (!device.reachable()) { step(device, type, GIZ_SDK_DEVICE_NOT_READY, true); return; }
        if (target == null || target.equals(device.hardware.get("mcuSoftVersion"))) { step(device, type, GIZ_SDK_OTA_FIRMWARE_IS_LATEST, true); return; }
        step(device, type, GIZ_SDK_OTA_FIRMWARE_DOWNLOAD_OK, false);
        device.hardware.put("mcuSoftVersion", target);
        step(device, type, GIZ_SDK_OTA_FIRMWARE_VERIFY_SUCCESS, false);
        done(device, type, GIZ_SDK_SUCCESS);
    }

    private static void step(GizWifiDevice device, GizOTAFirmwareType type, GizWifiErrorCode code, boolean last) {
        GizStandIn.post(() -> { GizDeviceOTAListener l = GizStandIn.otaListener; if (l != null) l.didNotifyDeviceUpgradeStatus(device, type, code); });
        if (last) done(device, type, code);
    }

    private static void done(GizWifiDevice device, GizOTAFirmwareType type, GizWifiErrorCode code) {
        GizStandIn.post(() -> { GizDeviceOTAListener l = GizStandIn.otaListener; if (l != null) l.didUpgradeDevice(device, code, type); });
    }
}
