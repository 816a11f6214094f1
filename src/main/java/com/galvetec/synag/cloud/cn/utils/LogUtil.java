/*
 * Wraps android.util.Log behind the DEBUG constant. While DEBUG is false every method returns
 * without logging, though callers still build their message strings.
 */
package com.galvetec.synag.cloud.cn.utils;

import android.util.Log;

import java.text.SimpleDateFormat;

/**
 * Log
 */
public class LogUtil {
    private final static SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
    public static final boolean DEBUG = false;

    public static void e(String TAG, String msg) {
        if (DEBUG) {
            Log.e(TAG, msg);
        }
    }

    public static void d(String TAG, String msg) {
        if (DEBUG) {
            Log.d(TAG, msg);
        }
    }

    public static void i(String TAG, String msg) {
        if (DEBUG) {
            Log.i(TAG, msg);
        }
    }

    /**
     * The throwable is passed only when it is non-null.
     */
    public static void v(String TAG, String msg, Throwable tr) {
        if (DEBUG) {
            if (null != tr) {
                Log.v(TAG, msg, tr);
            } else {
                Log.v(TAG, msg);
            }
        }
    }
}
