// Stand-in for the Gizwits SDK, written only from how the app calls it.
package com.gizwits.gizwifisdk.api;

import com.gizwits.gizwifisdk.enumration.GizBleWorkStatusType;

/** A device advertising over BLE while it waits for onboarding (data-file entries with "bleAlias"). */
public class GizWifiBleDevice {
    public String bleAlias;
    private final String productKey;

    GizWifiBleDevice(String bleAlias, String productKey) { this.bleAlias = bleAlias; this.productKey = productKey; }

    /**
     * Always OnBording here; the real SDK reports the device's current status.
     */
    public GizBleWorkStatusType getBleWorkStatus() { return GizBleWorkStatusType.OnBording; }
    public String getProductKey() { return productKey; }
}
