/*
 * Runs one loop on the main thread that asks the SDK for the stored user's devices every
 * LOOP_MILLIS, so the SDK keeps reporting while a screen waits. StartLooperWifi sets the context
 * and restarts the loop. The runnable reads Uid and Token again on each pass and stops once that
 * context is a finishing Activity.
 */
package com.galvetec.synag.cloud.cn.DeviceModule;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.galvetec.synag.cloud.cn.CommonModule.GosBaseActivity;
import com.gizwits.gizwifisdk.api.GizWifiSDK;

/**
 * While the add-device flow waits for a device to appear, asks the SDK every few seconds for the
 * devices of the network, so a device that has just joined the Wi-Fi gets reported.
 */
public class GosMessageHandler {
    /**
     * This is the delay between passes and also before the first one.
     */
    private static final long LOOP_MILLIS = 3000;
    private static GosMessageHandler singleInstance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context looperContext;

    /**
     * synchronized so that two threads cannot each create an instance.
     */
    public static synchronized GosMessageHandler getSingleInstance() {
        if (singleInstance == null) {
            singleInstance = new GosMessageHandler();
        }
        return singleInstance;
    }

    /** Loops until the screen that started it is finishing; a new start takes over the loop. */
    public void StartLooperWifi(Context context) {
        looperContext = context;
        // Removing the pending run first keeps a single loop, even when start is called twice.
        handler.removeCallbacks(looper);
        handler.postDelayed(looper, LOOP_MILLIS);
    }

    private final Runnable looper = new Runnable() {
        @Override
        public void run() {
            // Only an Activity context can end the loop. The context is dropped so the finished
            // screen is no longer held.
            if (looperContext instanceof Activity && ((Activity) looperContext).isFinishing()) {
                looperContext = null;
                return;
            }
            SharedPreferences spf = looperContext.getSharedPreferences(GosBaseActivity.SPF_Name, Context.MODE_PRIVATE);
            GizWifiSDK.sharedInstance().getBoundDevices(spf.getString("Uid", ""), spf.getString("Token", ""));
            // The loop reposts itself after every pass; it ends only through the check above or a
            // new start.
            handler.postDelayed(this, LOOP_MILLIS);
        }
    };
}
