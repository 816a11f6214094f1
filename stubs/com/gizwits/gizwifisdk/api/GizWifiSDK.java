// Stand-in for the Gizwits SDK, written only from how the app calls it.
package com.gizwits.gizwifisdk.api;

import android.content.Context;

import com.gizwits.gizwifisdk.enumration.GizEventType;
import com.gizwits.gizwifisdk.enumration.GizPushType;
import com.gizwits.gizwifisdk.enumration.GizThirdAccountType;
import com.gizwits.gizwifisdk.enumration.GizWifiConfigureMode;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.gizwits.gizwifisdk.enumration.GizWifiGAgentType;
import com.gizwits.gizwifisdk.listener.GizWifiSDKListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import static com.gizwits.gizwifisdk.enumration.GizWifiErrorCode.*;

/**
 * Cloud, account store and LAN of the stand-in. The state lives in GizStandIn; every reply is posted
 * on the main looper to the SDK listener that is set when it is delivered (one global slot).
 */
public class GizWifiSDK {
    private static final GizWifiSDK INSTANCE = new GizWifiSDK();

    private GizWifiSDK() { }

    public static GizWifiSDK sharedInstance() { GizStandIn.ensureLoaded(); return INSTANCE; }

    public void setListener(GizWifiSDKListener listener) { GizStandIn.sdkListener = listener; }

    private interface Reply { void to(GizWifiSDKListener l); }

    static void reply(Reply r) {
        GizStandIn.post(() -> { GizWifiSDKListener l = GizStandIn.sdkListener; if (l != null) r.to(l); });
    }

    private static boolean empty(String s) { return s == null || s.isEmpty(); }

    /** Records appId/appSecret and the server hosts, then reports GIZ_SDK_START_SUCCESS (or an empty appId). */
    public void startWithAppInfo(Context context, ConcurrentHashMap<String, String> appInfo,
                                 List<ConcurrentHashMap<String, String>> productInfo,
                                 ConcurrentHashMap<String, String> serverInfo, boolean autoSetDeviceDomain) {
        // context, productInfo and autoSetDeviceDomain are ignored here, while the real SDK uses
        // the product keys and secrets passed in productInfo.
        GizStandIn.appInfo.clear();
        if (appInfo != null) GizStandIn.appInfo.putAll(appInfo);
        if (serverInfo != null) GizStandIn.appInfo.putAll(serverInfo);
        boolean ok = !empty(GizStandIn.appInfo.get("appId"));
        GizWifiErrorCode r = ok ? GIZ_SDK_START_SUCCESS : GIZ_SDK_APPID_IS_EMPTY;
        String message = ok ? "started on " + GizStandIn.appInfo.get("openAPIInfo") : "appId is empty";
        reply(l -> l.didNotifyEvent(GizEventType.GizEventSDK, this, r, message));
    }

    // ---- accounts ----

    public void registerUser(String username, String password) {
        GizWifiErrorCode r = empty(username) || empty(password) ? GIZ_SDK_PARAM_INVALID
                : GizStandIn.accounts.containsKey(username) ? GIZ_OPENAPI_USERNAME_UNAVALIABLE : GIZ_SDK_SUCCESS;
        String uid = "", token = "";
        if (r == GIZ_SDK_SUCCESS) {
            uid = "uid-" + GizStandIn.newId().substring(0, 12);
            GizStandIn.accounts.put(username, new String[]{password, uid});
            token = GizStandIn.newSession(uid);
        }
        String u = uid, t = token;
        reply(l -> l.didRegisterUser(r, u, t));
    }

    public void userLogin(String username, String password) {
        String[] account = GizStandIn.accounts.get(username);
        GizWifiErrorCode r = account == null ? GIZ_OPENAPI_USER_NOT_EXIST
                : !account[0].equals(password) ? GIZ_OPENAPI_USERNAME_PASSWORD_ERROR : GIZ_SDK_SUCCESS;
        String uid = r == GIZ_SDK_SUCCESS ? account[1] : "";
        String token = r == GIZ_SDK_SUCCESS ? GizStandIn.newSession(uid) : "";
        reply(l -> l.didUserLogin(r, uid, token));
    }

    /** Logs in the account of this third-party user id, made at its first login; the platform's token is not checked. */
    public void userLoginWithThirdAccount(GizThirdAccountType thirdAccountType, String uid, String token) {
        GizWifiErrorCode r = thirdAccountType == null || empty(uid) || empty(token) ? GIZ_SDK_PARAM_INVALID : GIZ_SDK_SUCCESS;
        String user = r == GIZ_SDK_SUCCESS ? GizStandIn.thirdAccounts.computeIfAbsent(thirdAccountType + ":" + uid,
                k -> "uid-" + GizStandIn.newId().substring(0, 12)) : "";
        String session = r == GIZ_SDK_SUCCESS ? GizStandIn.newSession(user) : "";
        reply(l -> l.didUserLogin(r, user, session));
    }

    public void changeUserPassword(String token, String oldPassword, String newPassword) {
        String[] account = GizStandIn.accountOf(GizStandIn.tokens.get(token));
        GizWifiErrorCode r = account == null ? GIZ_OPENAPI_TOKEN_INVALID
                : !account[0].equals(oldPassword) ? GIZ_OPENAPI_USERNAME_PASSWORD_ERROR
                : empty(newPassword) ? GIZ_SDK_PARAM_INVALID : GIZ_SDK_SUCCESS;
        if (r == GIZ_SDK_SUCCESS) account[0] = newPassword;
        reply(l -> l.didChangeUserPassword(r));
    }

    /** Ends the session opened by the last login or registration. */
    public void userLogout() {
        if (GizStandIn.session != null) GizStandIn.tokens.remove(GizStandIn.session);
        GizStandIn.session = null;
        GizStandIn.viewer = null;
        reply(l -> l.didUserLogout(GIZ_SDK_SUCCESS));
    }

    // ---- push channel ----

    /** Binds the push channel id to the account of the token (one channel per token). */
    public void channelIDBind(String token, String channelID, String alias, GizPushType pushType) {
        GizWifiErrorCode r = token == null || !GizStandIn.tokens.containsKey(token) ? GIZ_OPENAPI_TOKEN_INVALID
                : empty(channelID) || pushType == null ? GIZ_SDK_PARAM_INVALID : GIZ_SDK_SUCCESS;
        if (r == GIZ_SDK_SUCCESS) GizStandIn.channels.put(token, channelID);
        reply(l -> l.didChannelIDBind(r));
    }

    /** Releases the channel id bound with the token (which may have logged out since). */
    public void channelIDUnBind(String token, String channelID) {
        GizWifiErrorCode r = token != null && channelID != null && GizStandIn.channels.remove(token, channelID)
                ? GIZ_SDK_SUCCESS : GIZ_PUSHAPI_DATA_NOT_EXIST;
        reply(l -> l.didChannelIDUnBind(r));
    }

    // ---- devices ----

    /** Devices bound to uid plus the online LAN devices; empty uid and token list the LAN only. */
    public void getBoundDevices(String uid, String token) {
        boolean anonymous = empty(uid) && empty(token);
        boolean ok = anonymous || (uid != null && uid.equals(GizStandIn.tokens.get(token)));
        GizStandIn.viewer = ok && !anonymous ? uid : null;
        List<GizWifiDevice> list = new ArrayList<>();
        for (GizWifiDevice d : GizStandIn.devices.values())
            if (!d.pending && ((d.owner != null && d.owner.equals(GizStandIn.viewer)) || (d.lan && d.online))) list.add(d);
        GizWifiErrorCode r = ok ? GIZ_SDK_SUCCESS : GIZ_OPENAPI_TOKEN_INVALID;
        reply(l -> l.didDiscovered(r, list));
    }

    public void bindRemoteDevice(String uid, String token, String mac, String productKey, String productSecret, boolean beOwner) {
        GizWifiDevice d = GizStandIn.byMac(mac);
        GizWifiErrorCode r;
        if (uid == null || !uid.equals(GizStandIn.tokens.get(token))) r = GIZ_OPENAPI_TOKEN_INVALID;
        else if (d == null || d.pending || !d.productKey.equals(productKey)) r = GIZ_OPENAPI_DEVICE_NOT_FOUND;
        else if (d.owner != null && !d.owner.equals(uid)) r = GIZ_OPENAPI_ONLY_OWNER_CAN_BIND;
        else { d.owner = uid; r = GIZ_SDK_SUCCESS; }
        String did = d == null ? "" : d.did;
        reply(l -> l.didBindDevice(r, did));
    }

    public void unbindDevice(String uid, String token, String did) {
        GizWifiDevice d = GizStandIn.devices.get(did);
        GizWifiErrorCode r;
        if (uid == null || !uid.equals(GizStandIn.tokens.get(token))) r = GIZ_OPENAPI_TOKEN_INVALID;
        else if (d == null) r = GIZ_OPENAPI_DEVICE_NOT_FOUND;
        else if (!uid.equals(d.owner)) r = GIZ_OPENAPI_DEVICE_NOT_BOUND;
        else { d.owner = null; r = GIZ_SDK_SUCCESS; }
        reply(l -> l.didUnbindDevice(r, did));
    }

    public void setDeviceServerInfo(String domain, String mac) {
        GizWifiErrorCode r = GizStandIn.byMac(mac) != null ? GIZ_SDK_SUCCESS : GIZ_SDK_DEVICE_MAC_INVALID;
        reply(l -> l.didSetDeviceServerInfo(r, mac));
    }

    /** Devices still waiting for onboarding that advertise over BLE (data-file entries with "bleAlias"). */
    public List<GizWifiBleDevice> getBoundBleDevice() {
        List<GizWifiBleDevice> list = new ArrayList<>();
        for (GizWifiDevice d : GizStandIn.devices.values()) if (d.pending && d.ble != null) list.add(d.ble);
        return list;
    }

    public void setDeviceOnboarding(String ssid, String key, GizWifiConfigureMode mode, String softAPSSIDPrefix,
                                    int timeout, List<GizWifiGAgentType> types) {
        // ssid, key, softAPSSIDPrefix, timeout and types are ignored and the result is posted at
        // once, while the real SDK sends the Wi-Fi credentials to the device and waits up to the
        // timeout.
        onboard(mode, null, false);
    }

    /** Like setDeviceOnboarding, and binds the new device to the logged-in user, if any. */
    public void setDeviceOnboardingByBind(String ssid, String key, GizWifiConfigureMode mode, String softAPSSIDPrefix,
                                          int timeout, List<GizWifiGAgentType> types) {
        onboard(mode, null, true);
    }

    /** BleLink takes the waiting device advertising bleAlias; AirLink the first waiting one without BLE. */
    public void setDeviceOnboardingDeploy(String ssid, String key, GizWifiConfigureMode mode, String bleAlias,
                                          int timeout, List<GizWifiGAgentType> types, boolean bind) {
        onboard(mode, bleAlias, bind);
    }

    private void onboard(GizWifiConfigureMode mode, String bleAlias, boolean bind) {
        GizWifiDevice found = null;
        for (GizWifiDevice d : GizStandIn.devices.values()) {
            boolean match = mode == GizWifiConfigureMode.GizWifiBleLink
                    ? d.ble != null && d.ble.bleAlias.equals(bleAlias) : d.ble == null;
            if (d.pending && match) { found = d; break; }
        }
        if (found == null) { reply(l -> l.didSetDeviceOnboarding(GIZ_SDK_DEVICE_CONFIG_TIMEOUT, null)); return; }
        found.pending = false;
        found.lan = true;
        found.online = true;
        String user = GizStandIn.tokens.get(GizStandIn.session);
        if (bind && user != null) found.owner = user;
        GizWifiDevice device = found;
        reply(l -> l.didSetDeviceOnboarding(GIZ_SDK_SUCCESS, device));
    }
}
