/*
 * Ties this device's JPush registration id to a Gizwits account token so that alarm pushes reach
 * it, and removes that tie again. Both methods read the id through the application context, so
 * GosApplication must have finished onCreate first.
 */
package com.galvetec.synag.cloud.cn.PushModule;

import com.galvetec.synag.cloud.cn.GosApplication;
import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.gizwits.gizwifisdk.enumration.GizPushType;

import cn.jpush.android.api.JPushInterface;

/**
 * Binding of the user's push channel (device alarms) to the logged-in account.
 */
public class GosPushManager {

    /** Binds the app's JPush channel to the account of this token after a login. */
    public static void pushBindService(String token) {
        GizWifiSDK.sharedInstance().channelIDBind(token, JPushInterface.getRegistrationID(GosApplication.getGosApplication()), null, GizPushType.GizPushJiGuang);
    }

    /**
     * Releases the push binding of this token when the user logs out.
     */
    public static void pushUnBindService(String token) {
        GizWifiSDK.sharedInstance().channelIDUnBind(token, JPushInterface.getRegistrationID(GosApplication.getGosApplication()));
    }
}
