/*
 * Routes the Gizwits SDK callbacks for accounts and device server settings to overridable hooks in
 * the screen in front. The listener is installed in onResume, and each of its methods calls the
 * same-named hook on this activity. The hooks are empty, so a subclass overrides only the ones it
 * needs.
 */
package com.galvetec.synag.cloud.cn.UserModule;

import com.galvetec.synag.cloud.cn.CommonModule.GosBaseActivity;
import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.gizwits.gizwifisdk.enumration.GizEventType;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.gizwits.gizwifisdk.listener.GizWifiSDKListener;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base of the account screens: while a screen is in front it receives the SDK's account and
 * server callbacks through the hooks below.
 */
public class GosUserModuleBaseActivity extends GosBaseActivity {

    @Override
    protected void onResume() {
        super.onResume();
        // The SDK has one listener; the screen in front takes it over.
        GizWifiSDK.sharedInstance().setListener(gizWifiSDKListener);
    }

    /**
     * Each callback forwards its arguments unchanged to the hook of the same name.
     */
    private final GizWifiSDKListener gizWifiSDKListener = new GizWifiSDKListener() {
        @Override
        public void didNotifyEvent(GizEventType eventType, Object eventSource, GizWifiErrorCode eventID, String eventMessage) {
            GosUserModuleBaseActivity.this.didNotifyEvent(eventType, eventSource, eventID, eventMessage);
        }

        @Override
        public void didUserLogin(GizWifiErrorCode result, String uid, String token) {
            GosUserModuleBaseActivity.this.didUserLogin(result, uid, token);
        }

        @Override
        public void didRegisterUser(GizWifiErrorCode result, String uid, String token) {
            GosUserModuleBaseActivity.this.didRegisterUser(result, uid, token);
        }

        @Override
        public void didChangeUserPassword(GizWifiErrorCode result) {
            GosUserModuleBaseActivity.this.didChangeUserPassword(result);
        }

        @Override
        public void didGetDevicesToSetServerInfo(GizWifiErrorCode result, List<ConcurrentHashMap<String, String>> devices) {
            GosUserModuleBaseActivity.this.didGetDevicesToSetServerInfo(result, devices);
        }

        @Override
        public void didSetDeviceServerInfo(GizWifiErrorCode result, String mac) {
            GosUserModuleBaseActivity.this.didSetDeviceServerInfo(result, mac);
        }
    };

    /**
     * Hooks left without an override drop the callback silently; a subclass overrides only those
     * it waits for.
     */
    protected void didNotifyEvent(GizEventType eventType, Object eventSource, GizWifiErrorCode eventID, String eventMessage) {
    }

    protected void didUserLogin(GizWifiErrorCode result, String uid, String token) {
    }

    protected void didRegisterUser(GizWifiErrorCode result, String uid, String token) {
    }

    protected void didChangeUserPassword(GizWifiErrorCode result) {
    }

    protected void didGetDevicesToSetServerInfo(GizWifiErrorCode result, List<ConcurrentHashMap<String, String>> devices) {
    }

    /**
     * The mac reported by the SDK arrives here as deviceMac.
     */
    protected void didSetDeviceServerInfo(GizWifiErrorCode result, String deviceMac) {
    }
}
