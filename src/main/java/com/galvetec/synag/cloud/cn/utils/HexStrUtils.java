/*
 * Formats bytes as lowercase two-digit hex, either run together or separated by spaces; null gives
 * "".
 */
package com.galvetec.synag.cloud.cn.utils;

/**
 * Hex text of byte arrays, for logs.
 */
public class HexStrUtils {

    /** "0a1bff" */
    public static String bytesToHexString(byte[] bytes) {
        if (bytes == null) return "";
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // & 0xFF turns the signed byte into 0..255, so -1 prints as "ff".
            sb.append(String.format("%02x", b & 0xFF));
        }
        return sb.toString();
    }

    /** "0a 1b ff" */
    public static String splitBytesToHexString(byte[] bytes) {
        if (bytes == null) return "";
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // The space goes before every byte but the first, so there is no trailing space and an
            // empty array gives "".
            if (sb.length() > 0) sb.append(' ');
            sb.append(String.format("%02x", b & 0xFF));
        }
        return sb.toString();
    }
}
