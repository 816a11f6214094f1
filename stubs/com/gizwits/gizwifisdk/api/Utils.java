// Stand-in for the Gizwits SDK, written only from how the app calls it.
package com.gizwits.gizwifisdk.api;

public class Utils {
    /** Two upper-case hex digits per byte, joined by separator. */
    public static String bytesToHexString(byte[] src, String separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < src.length; i++) sb.append(i > 0 ? separator : "").append(String.format("%02X", src[i] & 0xFF));
        return sb.toString();
    }
}
