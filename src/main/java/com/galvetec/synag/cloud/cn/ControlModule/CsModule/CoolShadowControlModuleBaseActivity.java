package com.galvetec.synag.cloud.cn.ControlModule.CsModule;

import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.galvetec.synag.cloud.cn.CommonModule.GosBaseActivity;
import com.galvetec.synag.cloud.cn.R;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.gizwits.gizwifisdk.listener.GizWifiDeviceListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base screen of the G3B wave pump. It keeps the latest reported data points in static fields and
 * routes the device callbacks to the did* methods, which subclasses override.
 */
public class CoolShadowControlModuleBaseActivity extends GosBaseActivity {
    private Toast mToast;

    protected static int data_Mode;//运行模式 0手动 1自动 2喂食 3关机
    protected static byte[] data_Auto;//自动模式时间点
    protected static byte[] data_Manual;//手动模式
    protected static byte[] data_Countdown_Feed;//喂食倒计时 时分秒
    protected static int data_Time_Feed;//喂食时长
    protected static int data_Model_A;//A泵型号
    protected static int data_Model_B;//B泵型号
    protected static int data_Version_Firmware;//固件版本

    protected void didReceiveData(GizWifiErrorCode result, GizWifiDevice device, ConcurrentHashMap<String, Object> dataMap, int sn) {
    }

    protected void didSetCustomInfo(GizWifiErrorCode result, GizWifiDevice device) {
    }

    protected void didUpdateNetStatus(GizWifiDevice device, GizWifiDeviceNetStatus netStatus) {
    }

    /**
     * Copies the data points of a report into the static fields; keys the report lacks keep their
     * values.
     */
    protected void getDataFromReceiveDataMap(ConcurrentHashMap<String, Object> dataMap) {
        if (dataMap.get("data") == null) {
            return;
        }
        Map<String, Object> data = (Map<String, Object>) dataMap.get("data");
        for (String key : data.keySet()) {
            Object value = data.get(key);
            if (key.equals("Mode")) {
                data_Mode = Integer.parseInt(value.toString());
            } else if (key.equals("Auto")) {
                data_Auto = (byte[]) value;
            } else if (key.equals("Manual")) {
                data_Manual = (byte[]) value;
            } else if (key.equals("Countdown_Feed")) {
                data_Countdown_Feed = (byte[]) value;
            } else if (key.equals("Time_Feed")) {
                data_Time_Feed = Integer.parseInt(value.toString());
            } else if (key.equals("Model_A")) {
                data_Model_A = Integer.parseInt(value.toString());
            } else if (key.equals("Model_B")) {
                data_Model_B = Integer.parseInt(value.toString());
            } else if (key.equals("Version_Firmware")) {
                data_Version_Firmware = Integer.parseInt(value.toString());
            }
        }
    }

    /** The display name set on the system tab becomes the greeting's name. */
    public void setUserName(String userName) {
        ((TextView) findViewById(R.id.title_tv2)).setText(userName);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    protected void myToast(String str) {
        if (mToast != null) {
            mToast.setText(str);
        } else {
            mToast = Toast.makeText(getApplicationContext(), str, Toast.LENGTH_LONG);
        }
        mToast.show();
    }

    protected void hideKeyBoard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    public GizWifiDeviceListener gizWifiDeviceListener = new GizWifiDeviceListener() {
        @Override
        public void didReceiveData(GizWifiErrorCode result, GizWifiDevice device, ConcurrentHashMap<String, Object> dataMap, int sn) {
            CoolShadowControlModuleBaseActivity.this.didReceiveData(result, device, dataMap, sn);
        }

        @Override
        public void didSetCustomInfo(GizWifiErrorCode result, GizWifiDevice device) {
            CoolShadowControlModuleBaseActivity.this.didSetCustomInfo(result, device);
        }

        @Override
        public void didUpdateNetStatus(GizWifiDevice device, GizWifiDeviceNetStatus netStatus) {
            CoolShadowControlModuleBaseActivity.this.didUpdateNetStatus(device, netStatus);
        }
    };
}
