// Stand-in for the Gizwits SDK, written only from how the app calls it: its state, data file and accessor.
package com.gizwits.gizwifisdk.api;

import android.os.Handler;
import android.os.Looper;

import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.gizwits.gizwifisdk.listener.GizDeviceOTAListener;
import com.gizwits.gizwifisdk.listener.GizWifiDeviceListener;
import com.gizwits.gizwifisdk.listener.GizWifiSDKListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * State of the stand-in (devices, accounts, sessions, push channels) and the accessor a run or test uses to load a
 * data file and to check what the app's commands did. Not part of the SDK the app calls.
 *
 * <p>Data file (JSON): {"accounts": [{"user", "password", "uid", "token"?}], "devices": [{"did", "mac",
 * "productKey", "productName"?, "alias"?, "ip"?, "owner"? (user name or uid), "lan"?, "online"? (default
 * true), "pending"? (waits for onboarding), "bleAlias"? (advertises over BLE while pending), "ota"?
 * (firmware an upgrade installs), "like"? (did of an earlier entry whose data and hardware are copied),
 * "hardware"? {name: string}, "data"? {name: value}}]}. Data values: true/false is a Boolean, a whole
 * number an Integer, a number with a point a Double, an array of numbers a byte[], {"bytes": [..],
 * "len": n} or {"ascii": "..", "len": n} a byte[] zero-padded to n.
 */
public final class GizStandIn {
    public static final String DEFAULT_FILE = "gizwits-standin-devices.json";

    /** One write a device accepted: the map as the app sent it (byte[] copied) and its sn. */
    public static final class Write {
        public final Map<String, Object> data;
        public final int sn;

        Write(Map<String, Object> data, int sn) { this.data = data; this.sn = sn; }

        @Override public String toString() { return "Write[sn=" + sn + ", " + data.keySet() + "]"; }
    }

    static final Map<String, GizWifiDevice> devices = new LinkedHashMap<>();
    static final Map<String, String[]> accounts = new LinkedHashMap<>();   // user -> {password, uid}
    static final Map<String, String> tokens = new HashMap<>();              // token -> uid
    static final Map<String, String> appInfo = new LinkedHashMap<>();
    static final Map<String, String> thirdAccounts = new HashMap<>();      // "platform:third uid" -> uid
    static final Map<String, String> channels = new HashMap<>();           // token -> bound push channel id
    static String session;   // token of the last login or registration
    static String viewer;    // uid whose devices count as bound (isBind)
    static GizWifiSDKListener sdkListener;
    static GizDeviceOTAListener otaListener;
    private static boolean loaded;

    private GizStandIn() { }

    // ---- loading ----

    /** Replaces the whole state with the content of a data file. */
    public static void load(InputStream in) {
        clear();
        loaded = true;
        try {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            for (int n; (n = in.read(chunk)) > 0; ) buf.write(chunk, 0, n);
            JSONObject root = new JSONObject(new String(buf.toByteArray(), StandardCharsets.UTF_8));
            JSONArray users = root.optJSONArray("accounts");
            for (int i = 0; users != null && i < users.length(); i++) {
                JSONObject a = users.getJSONObject(i);
                accounts.put(a.getString("user"), new String[]{a.getString("password"), a.getString("uid")});
                if (a.has("token")) tokens.put(a.getString("token"), a.getString("uid"));
            }
            JSONArray list = root.getJSONArray("devices");
            for (int i = 0; i < list.length(); i++) {
                JSONObject o = list.getJSONObject(i);
                GizWifiDevice d = new GizWifiDevice();
                d.did = o.getString("did");
                d.mac = o.getString("mac");
                d.productKey = o.getString("productKey");
                d.productName = o.optString("productName", "");
                d.alias = o.optString("alias", "");
                d.ip = o.optString("ip", "");
                String owner = o.has("owner") ? o.getString("owner") : null;
                d.owner = owner != null && accounts.containsKey(owner) ? accounts.get(owner)[1] : owner;
                d.lan = o.optBoolean("lan", false);
                d.online = o.optBoolean("online", true);
                d.pending = o.optBoolean("pending", false);
                d.ota = o.has("ota") ? o.getString("ota") : null;
                if (o.has("bleAlias")) d.ble = new GizWifiBleDevice(o.getString("bleAlias"), d.productKey);
                GizWifiDevice like = o.has("like") ? devices.get(o.getString("like")) : null;
                if (like != null) { d.data.putAll(copy(like.data)); d.hardware.putAll(like.hardware); }
                JSONObject hw = o.optJSONObject("hardware");
                for (Iterator<String> k = hw == null ? null : hw.keys(); k != null && k.hasNext(); ) { String key = k.next(); d.hardware.put(key, hw.getString(key)); }
                JSONObject data = o.optJSONObject("data");
                for (Iterator<String> k = data == null ? null : data.keys(); k != null && k.hasNext(); ) { String key = k.next(); d.data.put(key, value(data.get(key))); }
                devices.put(d.did, d);
            }
        } catch (IOException | JSONException e) {
            throw new IllegalArgumentException("stand-in data file: " + e.getMessage(), e);
        }
    }

    /** Back to the default data file on the class path (empty state if it is missing). */
    public static void reset() {
        InputStream in = GizStandIn.class.getClassLoader().getResourceAsStream(DEFAULT_FILE);
        if (in == null) { clear(); loaded = true; } else load(in);
    }

    static void ensureLoaded() { if (!loaded) reset(); }

    private static void clear() {
        devices.clear(); accounts.clear(); tokens.clear(); appInfo.clear(); thirdAccounts.clear(); channels.clear();
        session = viewer = null;
        sdkListener = null;
        otaListener = null;
    }

    private static Object value(Object json) throws JSONException {
        if (json instanceof JSONArray) {
            JSONArray a = (JSONArray) json;
            byte[] b = new byte[a.length()];
            for (int i = 0; i < b.length; i++) b[i] = (byte) a.getInt(i);
            return b;
        }
        if (json instanceof JSONObject) {
            JSONObject o = (JSONObject) json;
            byte[] b = o.has("ascii") ? o.getString("ascii").getBytes(StandardCharsets.US_ASCII)
                    : o.has("bytes") ? (byte[]) value(o.getJSONArray("bytes")) : new byte[0];
            return Arrays.copyOf(b, Math.max(b.length, o.optInt("len", 0)));
        }
        if (json instanceof Number && !(json instanceof Double)) return ((Number) json).intValue();
        return json;
    }

    // ---- helpers for the SDK classes ----

    static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }

    static String newId() { return UUID.randomUUID().toString().replace("-", ""); }

    static String newSession(String uid) {
        session = "token-" + newId();
        tokens.put(session, uid);
        viewer = uid;
        return session;
    }

    static String[] accountOf(String uid) {
        for (String[] a : accounts.values()) if (a[1].equals(uid)) return a;
        return null;
    }

    static GizWifiDevice byMac(String mac) {
        for (GizWifiDevice d : devices.values()) if (d.mac.equalsIgnoreCase(mac)) return d;
        return null;
    }

    static GizWifiDevice canonical(String did, String mac) {
        ensureLoaded();
        GizWifiDevice d = did == null ? null : devices.get(did);
        if (d == null && mac != null) d = byMac(mac);
        if (d == null) { d = new GizWifiDevice(); d.did = did == null ? "" : did; d.mac = mac == null ? "" : mac; }
        return d;
    }

    static Object copyValue(Object v) { return v instanceof byte[] ? ((byte[]) v).clone() : v; }

    static Map<String, Object> copy(Map<String, Object> m) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : m.entrySet()) out.put(e.getKey(), copyValue(e.getValue()));
        return out;
    }

    /**
     * A written value converted to the type of the stored data point: Integer 0/1 to Boolean, Boolean to
     * Integer 0/1, String or Integer to Double, a shorter byte[] zero-padded to the stored length. An
     * unknown key keeps the written value. A String that is no number throws (the write is refused).
     */
    static Object coerce(Object old, Object v) {
        if (old instanceof Boolean && v instanceof Number) return ((Number) v).intValue() != 0;
        if (old instanceof Boolean && v instanceof String) return "1".equals(v) || Boolean.parseBoolean((String) v);
        if (old instanceof Integer && v instanceof Boolean) return (Boolean) v ? 1 : 0;
        if (old instanceof Integer && v instanceof Number) return ((Number) v).intValue();
        if (old instanceof Integer && v instanceof String) return (int) Double.parseDouble((String) v);
        if (old instanceof Double && v instanceof Number) return ((Number) v).doubleValue();
        if (old instanceof Double && v instanceof String) return Double.parseDouble((String) v);
        if (v instanceof byte[]) {
            byte[] b = (byte[]) v;
            return Arrays.copyOf(b, old instanceof byte[] ? Math.max(b.length, ((byte[]) old).length) : b.length);
        }
        return v;
    }

    // ---- accessor ----

    public static GizWifiDevice device(String did) { ensureLoaded(); return devices.get(did); }

    public static List<GizWifiDevice> devices() { ensureLoaded(); return new ArrayList<>(devices.values()); }

    /** Current value of a data point (a byte[] is a copy), null if the device or point is unknown. */
    public static Object value(String did, String key) {
        GizWifiDevice d = device(did);
        return d == null ? null : copyValue(d.data.get(key));
    }

    /** Every data point of the device (copies). */
    public static Map<String, Object> state(String did) { return copy(device(did).data); }

    /** The writes the device accepted, oldest first. */
    public static List<Write> writes(String did) { return new ArrayList<>(device(did).writes); }

    public static Map<String, String> hardware(String did) { return new LinkedHashMap<>(device(did).hardware); }

    /** dids of the devices bound to uid. */
    public static List<String> boundDids(String uid) {
        ensureLoaded();
        List<String> out = new ArrayList<>();
        for (GizWifiDevice d : devices.values()) if (uid != null && uid.equals(d.owner)) out.add(d.did);
        return out;
    }

    /** uid of an account, null if there is none. */
    public static String uid(String user) { ensureLoaded(); String[] a = accounts.get(user); return a == null ? null : a[1]; }

    /** Current password of an account, null if there is none. */
    public static String password(String user) { ensureLoaded(); String[] a = accounts.get(user); return a == null ? null : a[0]; }

    /** uid of a valid token (for the cloud services stand-in), or null. */
    public static String uidOfToken(String token) { ensureLoaded(); return token == null ? null : tokens.get(token); }

    /** Removes the account of this uid, its sessions and its bindings. */
    public static void deleteAccount(String uid) {
        ensureLoaded();
        accounts.values().removeIf(a -> a[1].equals(uid));
        tokens.values().removeIf(uid::equals);
        thirdAccounts.values().removeIf(uid::equals);
        for (GizWifiDevice d : devices.values()) if (uid.equals(d.owner)) d.owner = null;
    }

    /** The push channel id bound with this token, null if none is. */
    public static String pushChannel(String token) { ensureLoaded(); return channels.get(token); }

    /** appId, appSecret and server hosts recorded by the last startWithAppInfo. */
    public static Map<String, String> appInfo() { return new LinkedHashMap<>(appInfo); }

    /** Simulates the device going off or on line; its listener gets didUpdateNetStatus. */
    public static void setOnline(String did, boolean online) {
        GizWifiDevice d = device(did);
        d.online = online;
        if (!online) d.subscribed = false;
        GizWifiDeviceNetStatus status = d.getNetStatus();
        post(() -> { GizWifiDeviceListener l = d.listener; if (l != null) l.didUpdateNetStatus(d, status); });
    }

    /** Simulates a BLE scan result: the SDK listener gets didDiscoverBleDevice with the waiting BLE devices. */
    public static void discoverBle() {
        List<GizWifiBleDevice> list = GizWifiSDK.sharedInstance().getBoundBleDevice();
        post(() -> { GizWifiSDKListener l = sdkListener; if (l != null) l.didDiscoverBleDevice(GizWifiErrorCode.GIZ_SDK_SUCCESS, list); });
    }
}
