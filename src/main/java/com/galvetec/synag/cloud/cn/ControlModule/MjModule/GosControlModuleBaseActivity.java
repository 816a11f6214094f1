/*
 * Base activity for the light's control screens. It turns device callbacks into overridable hooks
 * and keeps the light's reported data points in static fields shared by every screen. A subclass
 * registers gizWifiDeviceListener on its device and overrides the did* hooks it needs. It must
 * call getDataFromReceiveDataMap itself to refresh the cached values, since nothing here calls it.
 * Toast and keyboard helpers round out the shared screen behaviour.
 */
package com.galvetec.synag.cloud.cn.ControlModule.MjModule;

import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.galvetec.synag.cloud.cn.CommonModule.GosBaseActivity;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.gizwits.gizwifisdk.listener.GizWifiDeviceListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base of the MJ light screens: the light's data points as last reported (static, so the next
 * screen of the light sees them), and a device listener that hands each callback to the
 * overridable methods below.
 */
public class GosControlModuleBaseActivity extends GosBaseActivity {

    /**
     * These keys must match the data point names in the report's "data" map exactly; a key spelled
     * any other way is skipped without error.
     */
    protected static final String KEY_MODE = "mode";
    protected static final String KEY_CHANNEL_1 = "channel_1";
    protected static final String KEY_CHANNEL_2 = "channel_2";
    protected static final String KEY_CHANNEL_3 = "channel_3";
    protected static final String KEY_CHANNEL_4 = "channel_4";
    protected static final String KEY_CHANNEL_5 = "channel_5";
    protected static final String KEY_CHANNEL_6 = "channel_6";
    protected static final String KEY_AUTO = "auto";
    protected static final String KEY_DISPLAY = "display";
    protected static final String KEY_QUICK_DISPLAY = "quick_display";
    protected static final String KEY_OTHER = "other";

    /**
     * Being static, these values outlive any one activity, so a newly opened screen sees the last
     * report. Before any report arrives, the ints read 0 and the arrays null.
     */
    protected static int data_mode;//控制模式：0 手动，1 自动
    protected static int data_channel_1;
    protected static int data_channel_2;
    protected static int data_channel_3;
    protected static int data_channel_4;
    protected static int data_channel_5;
    protected static int data_channel_6;
    /**
     * The arrays are stored by reference as taken from the report map, not copied.
     */
    protected static byte[] data_auto;//自动控制
    protected static byte[] data_display;//显示模式
    protected static byte[] data_quick_display;//快捷显示
    protected static byte[] data_other;//其他结构

    /**
     * A single Toast is reused so repeated messages replace each other instead of queueing.
     */
    private Toast mToast;

    /**
     * The hooks do nothing by default, so a subclass overrides only the callbacks it handles.
     */
    protected void didSetSubscribe(GizWifiErrorCode result, GizWifiDevice device, boolean isSubscribed) {
    }

    protected void didReceiveData(GizWifiErrorCode result, GizWifiDevice device, ConcurrentHashMap<String, Object> dataMap, int sn) {
    }

    protected void didGetHardwareInfo(GizWifiErrorCode result, GizWifiDevice device, ConcurrentHashMap<String, String> hardwareInfo) {
    }

    protected void didSetCustomInfo(GizWifiErrorCode result, GizWifiDevice device) {
    }

    protected void didUpdateNetStatus(GizWifiDevice device, GizWifiDeviceNetStatus netStatus) {
    }

    /**
     * Copies the light's data points of one report into the static fields; keys the report lacks
     * keep their values.
     */
    protected void getDataFromReceiveDataMap(ConcurrentHashMap<String, Object> dataMap) {
        // A report without a "data" entry returns early and leaves every field unchanged.
        Map<String, Object> data = (Map<String, Object>) dataMap.get("data");
        if (data == null) {
            return;
        }
        // Each key is compared against every constant, and keys matching none are ignored.
        for (String key : data.keySet()) {
            Object value = data.get(key);
            // Parsing goes through toString, so an Integer 3 and a String "3" both yield 3. A
            // non-numeric value throws NumberFormatException, and a null value throws
            // NullPointerException.
            if (key.equals(KEY_MODE)) data_mode = Integer.parseInt(value.toString());
            if (key.equals(KEY_CHANNEL_1)) data_channel_1 = Integer.parseInt(value.toString());
            if (key.equals(KEY_CHANNEL_2)) data_channel_2 = Integer.parseInt(value.toString());
            if (key.equals(KEY_CHANNEL_3)) data_channel_3 = Integer.parseInt(value.toString());
            if (key.equals(KEY_CHANNEL_4)) data_channel_4 = Integer.parseInt(value.toString());
            if (key.equals(KEY_CHANNEL_5)) data_channel_5 = Integer.parseInt(value.toString());
            if (key.equals(KEY_CHANNEL_6)) data_channel_6 = Integer.parseInt(value.toString());
            // A value that is not a byte[] throws ClassCastException here.
            if (key.equals(KEY_AUTO)) data_auto = (byte[]) value;
            if (key.equals(KEY_DISPLAY)) data_display = (byte[]) value;
            if (key.equals(KEY_QUICK_DISPLAY)) data_quick_display = (byte[]) value;
            if (key.equals(KEY_OTHER)) data_other = (byte[]) value;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up button closes the screen. The item still reaches super, whose result is
        // returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public void myToast(String str) {
        // If a toast already exists, it only gets new text. Otherwise one is built on the
        // application context, so it does not hold this activity.
        if (mToast != null) {
            mToast.setText(str);
        } else {
            mToast = Toast.makeText(getApplicationContext(), str, Toast.LENGTH_LONG);
        }
        mToast.show();
    }

    protected void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The keyboard is hidden using the decor view's window token, which covers whichever field
        // has focus.
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * Each callback is forwarded to the same-named hook of the enclosing activity, so the listener
     * keeps a reference to that activity.
     */
    public GizWifiDeviceListener gizWifiDeviceListener = new GizWifiDeviceListener() {
        @Override
        public void didSetSubscribe(GizWifiErrorCode result, GizWifiDevice device, boolean isSubscribed) {
            GosControlModuleBaseActivity.this.didSetSubscribe(result, device, isSubscribed);
        }

        @Override
        public void didReceiveData(GizWifiErrorCode result, GizWifiDevice device, ConcurrentHashMap<String, Object> dataMap, int sn) {
            GosControlModuleBaseActivity.this.didReceiveData(result, device, dataMap, sn);
        }

        @Override
        public void didGetHardwareInfo(GizWifiErrorCode result, GizWifiDevice device, ConcurrentHashMap<String, String> hardwareInfo) {
            GosControlModuleBaseActivity.this.didGetHardwareInfo(result, device, hardwareInfo);
        }

        @Override
        public void didSetCustomInfo(GizWifiErrorCode result, GizWifiDevice device) {
            GosControlModuleBaseActivity.this.didSetCustomInfo(result, device);
        }

        @Override
        public void didUpdateNetStatus(GizWifiDevice device, GizWifiDeviceNetStatus netStatus) {
            GosControlModuleBaseActivity.this.didUpdateNetStatus(device, netStatus);
        }
    };
}
