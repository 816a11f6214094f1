// Stand-in for the Gizwits SDK, written only from how the app calls it.
package com.gizwits.gizwifisdk.protocol;

import com.gizwits.gizwifisdk.api.Utils;

public class ProtocolBase {
    public static byte[] byteMergerAll(byte[]... arrays) {
        int n = 0, at = 0;
        for (byte[] a : arrays) n += a.length;
        byte[] out = new byte[n];
        for (byte[] a : arrays) { System.arraycopy(a, 0, out, at, a.length); at += a.length; }
        return out;
    }

    public static String bytesToHexString(byte[] src, String separator) { return Utils.bytesToHexString(src, separator); }
}
