// Stand-in for the Gizwits SDK, written only from how the app calls it.
package com.gizwits.gizwifisdk.enumration;

public enum GizBleWorkStatusType {
    OnBording;

    /** The app only ever meets onboarding devices; its code shows no other status or int coding. */
    public static GizBleWorkStatusType valueOf(int status) { return OnBording; }
}
