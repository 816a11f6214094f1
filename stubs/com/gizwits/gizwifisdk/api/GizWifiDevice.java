// Stand-in for the Gizwits SDK, written only from how the app calls it.
package com.gizwits.gizwifisdk.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.gizwits.gizwifisdk.listener.GizWifiDeviceListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static com.gizwits.gizwifisdk.enumration.GizWifiErrorCode.GIZ_SDK_DEVICE_CONTROL_VALUE_TYPE_ERROR;
import static com.gizwits.gizwifisdk.enumration.GizWifiErrorCode.GIZ_SDK_DEVICE_NOT_READY;
import static com.gizwits.gizwifisdk.enumration.GizWifiErrorCode.GIZ_SDK_SUCCESS;

/**
 * One simulated device; the object is also its own record in GizStandIn (one per did). Replies to a
 * request go, on the main looper, to the listener that was set when the request was made.
 */
public class GizWifiDevice implements Parcelable {
    String did = "", mac = "", productKey = "", productName = "", alias = "", ip = "", owner, ota;
    boolean lan, online, pending, subscribed;
    GizWifiBleDevice ble;
    GizWifiDeviceListener listener;
    final Map<String, Object> data = new LinkedHashMap<>();
    final Map<String, String> hardware = new LinkedHashMap<>();
    final List<GizStandIn.Write> writes = new ArrayList<>();

    GizWifiDevice() { }

    private interface Reply { void to(GizWifiDeviceListener l); }

    private void reply(Reply r) {
        GizWifiDeviceListener l = listener;
        if (l != null) GizStandIn.post(() -> r.to(l));
    }

    boolean reachable() { return online && !pending; }

    public void setListener(GizWifiDeviceListener l) { listener = l; }

    /** The first argument (product key or secret, the app passes either) is not checked. */
    public void setSubscribe(String productKeyOrSecret, boolean subscribe) { setSubscribe(subscribe); }

    public void setSubscribe(boolean subscribe) {
        if (subscribe && !reachable()) { reply(l -> l.didSetSubscribe(GIZ_SDK_DEVICE_NOT_READY, this, false)); return; }
        subscribed = subscribe;
        GizWifiDeviceNetStatus status = getNetStatus();
        reply(l -> l.didSetSubscribe(GIZ_SDK_SUCCESS, this, subscribe));
        if (subscribe) reply(l -> l.didUpdateNetStatus(this, status));
    }

    /** Stores the values (typed like the stored data point), acks with sn, then reports everything with sn 0. */
    public void write(ConcurrentHashMap<String, Object> command, int sn) {
        if (!reachable()) { reply(l -> l.didReceiveData(GIZ_SDK_DEVICE_NOT_READY, this, new ConcurrentHashMap<>(), sn)); return; }
        Map<String, Object> typed = new LinkedHashMap<>();
        try {
            for (Map.Entry<String, Object> e : command.entrySet()) typed.put(e.getKey(), GizStandIn.coerce(data.get(e.getKey()), e.getValue()));
        } catch (RuntimeException e) {
            reply(l -> l.didReceiveData(GIZ_SDK_DEVICE_CONTROL_VALUE_TYPE_ERROR, this, new ConcurrentHashMap<>(), sn));
            return;
        }
        writes.add(new GizStandIn.Write(GizStandIn.copy(command), sn));
        data.putAll(typed);
        ConcurrentHashMap<String, Object> report = report(null);
        reply(l -> l.didReceiveData(GIZ_SDK_SUCCESS, this, new ConcurrentHashMap<>(), sn));
        reply(l -> l.didReceiveData(GIZ_SDK_SUCCESS, this, report, 0));
    }

    public void getDeviceStatus() { getDeviceStatus(null); }

    /** null asks for every data point. */
    public void getDeviceStatus(List<String> attrs) {
        GizWifiErrorCode r = reachable() ? GIZ_SDK_SUCCESS : GIZ_SDK_DEVICE_NOT_READY;
        ConcurrentHashMap<String, Object> report = r == GIZ_SDK_SUCCESS ? report(attrs) : new ConcurrentHashMap<>();
        reply(l -> l.didReceiveData(r, this, report, 0));
    }

    private ConcurrentHashMap<String, Object> report(List<String> attrs) {
        ConcurrentHashMap<String, Object> values = new ConcurrentHashMap<>();
        for (Map.Entry<String, Object> e : data.entrySet())
            if (attrs == null || attrs.contains(e.getKey())) values.put(e.getKey(), GizStandIn.copyValue(e.getValue()));
        ConcurrentHashMap<String, Object> map = new ConcurrentHashMap<>();
        map.put("data", values);
        return map;
    }

    /** A null alias leaves the alias as it is; the remark is not kept (nothing reads it). */
    public void setCustomInfo(String remark, String alias) {
        if (alias != null) this.alias = alias;
        reply(l -> l.didSetCustomInfo(GIZ_SDK_SUCCESS, this));
    }

    public void getHardwareInfo() {
        GizWifiErrorCode r = reachable() ? GIZ_SDK_SUCCESS : GIZ_SDK_DEVICE_NOT_READY;
        ConcurrentHashMap<String, String> info = new ConcurrentHashMap<>();
        if (r == GIZ_SDK_SUCCESS) { info.putAll(hardware); info.put("productKey", productKey); }
        reply(l -> l.didGetHardwareInfo(r, this, info));
    }

    public String getDid() { return did; }
    public String getMacAddress() { return mac; }
    public String getProductKey() { return productKey; }
    public String getProductName() { return productName; }
    public String getAlias() { return alias; }
    public String getIPAddress() { return ip; }
    public boolean isLAN() { return lan; }

    /** Bound to the user whose device list was last asked for (or who logged in last). */
    public boolean isBind() { return owner != null && owner.equals(GizStandIn.viewer); }

    public GizWifiDeviceNetStatus getNetStatus() {
        return !reachable() ? GizWifiDeviceNetStatus.GizDeviceOffline
                : subscribed ? GizWifiDeviceNetStatus.GizDeviceControlled : GizWifiDeviceNetStatus.GizDeviceOnline;
    }

    @Override public int describeContents() { return 0; }

    @Override public void writeToParcel(Parcel out, int flags) { out.writeString(did); out.writeString(mac); }

    /** A parcelled copy comes back as the one device object of its did. */
    public static final Creator<GizWifiDevice> CREATOR = new Creator<GizWifiDevice>() {
        @Override public GizWifiDevice createFromParcel(Parcel in) { return GizStandIn.canonical(in.readString(), in.readString()); }
        @Override public GizWifiDevice[] newArray(int size) { return new GizWifiDevice[size]; }
    };

    @Override public String toString() { return "GizWifiDevice[" + did + ", " + mac + ", " + productKey + ", " + getNetStatus() + "]"; }
}
