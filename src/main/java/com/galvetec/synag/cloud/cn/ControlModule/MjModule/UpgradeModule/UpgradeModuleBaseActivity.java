/*
 * Base activity for the upgrade screens. It holds one SDK OTA listener whose four callbacks are
 * routed to overridable protected methods, which do nothing unless a subclass overrides them. A
 * subclass uses the callbacks only after it registers gizDeviceOTAListener with the SDK itself.
 * The class also adds small helpers: closing on the toolbar home button, one reusable toast,
 * hiding the soft keyboard and formatting numbers.
 */
package com.galvetec.synag.cloud.cn.ControlModule.MjModule.UpgradeModule;

import android.content.Context;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.enumration.GizOTAFirmwareType;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.gizwits.gizwifisdk.listener.GizDeviceOTAListener;
import com.galvetec.synag.cloud.cn.CommonModule.GosBaseActivity;

import java.text.DecimalFormat;
import java.util.concurrent.ConcurrentHashMap;

public class UpgradeModuleBaseActivity extends GosBaseActivity {
    /**
     * Created lazily on the first myToast call and reused after that.
     */
    private Toast mToast;

    /**
     * OTA 监听，回调转发给子类的同名方法
     */
    GizDeviceOTAListener gizDeviceOTAListener = new GizDeviceOTAListener() {
        /**
         * 检查硬件/模组更新结果
         * @param device 被更新的设备
         * @param result 检查更新的结果
         * @param firmaWareUpdateMap {productKey ->  version}
         * @param firmaWareUpgradeMap {productKey ->  version}
         */
        @Override
        public void didCheckDeviceUpdate(GizWifiDevice device, GizWifiErrorCode result, ConcurrentHashMap<String, String> firmaWareUpdateMap, ConcurrentHashMap<String, String> firmaWareUpgradeMap) {
            UpgradeModuleBaseActivity.this.didCheckDeviceUpdate(device, result, firmaWareUpdateMap, firmaWareUpgradeMap);
        }

        /**
         * 设备固件升级结果回调
         * @param gizWifiDevice   被更新的设备
         * @param result          升级结果
         * @param firmwareType    需要升级的固件类型
         */
        @Override
        public void didUpgradeDevice(GizWifiDevice gizWifiDevice, GizWifiErrorCode result, GizOTAFirmwareType firmwareType) {
            UpgradeModuleBaseActivity.this.didUpgradeDevice(gizWifiDevice,result,firmwareType);
        }

        /**
         * 用于通知设备有固件需要更新
         */
        @Override
        public void didNotifyDeviceUpdate(GizWifiDevice gizWifiDevice, ConcurrentHashMap<String, String> firmaWareUpdateMap, ConcurrentHashMap<String, String> firmaWareUpgradeMap) {
            UpgradeModuleBaseActivity.this.didNotifyDeviceUpdate(gizWifiDevice,firmaWareUpdateMap,firmaWareUpgradeMap);

        }

        /**
         * 固件升级的状态回调，通知App当前升级的状态。
         * @param gizWifiDevice   被更新的设备
         * @param firmwareType    需要升级的固件类型
         * @param result          当前升级状态
         */
        @Override
        public void didNotifyDeviceUpgradeStatus(GizWifiDevice gizWifiDevice, GizOTAFirmwareType firmwareType, GizWifiErrorCode result) {
            UpgradeModuleBaseActivity.this.didNotifyDeviceUpgradeStatus(gizWifiDevice,firmwareType,result);
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home (up) arrow finishes the activity. The item still reaches the superclass handler
        // afterwards.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public void myToast(String param) {
        // Reusing one Toast replaces the text of a toast that is already showing, so repeated
        // calls do not queue up separate toasts.
        if (mToast != null) {
            mToast.setText(param);
        } else {
            mToast = Toast.makeText(getApplicationContext(), param, Toast.LENGTH_LONG);
        }
        mToast.show();
    }

    protected void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService may return null, so the keyboard is hidden only when the manager
        // exists.
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView()
                    .getWindowToken(), 0);
        }
    }

    /**
     * A Double in forMat supplies its toString as the DecimalFormat pattern. For example, forMat
     * 0.0 gives the pattern "0.0", and 3.14159 becomes "3.1". Any other forMat, including null,
     * rounds to a whole number, so 2.5 becomes "3".
     */
    protected String formatValue(double value, Object forMat) {
        if (forMat instanceof Double) {
            DecimalFormat df = new DecimalFormat(forMat.toString());
            return df.format(value);
        }
        return Math.round(value) + "";
    }

    /**
     * 检查硬件/模组更新结果
     *
     * @param device             被更新的设备
     * @param result             检查更新的结果
     * @param firmaWareUpdateMap {productKey -> version}
     * @param firmaWareUpgradeMap {productKey ->  version}
     */
    protected void didCheckDeviceUpdate(GizWifiDevice device, GizWifiErrorCode result, ConcurrentHashMap<String, String> firmaWareUpdateMap, ConcurrentHashMap<String, String> firmaWareUpgradeMap) {
    }

    /**
     * Empty default. Subclasses override only the callbacks they need.
     */
    protected void didNotifyDeviceUpdate(GizWifiDevice gizWifiDevice, ConcurrentHashMap<String, String> firmaWareUpdateMap, ConcurrentHashMap<String, String> firmaWareUpgradeMap) {
    }

    protected void didUpgradeDevice(GizWifiDevice gizWifiDevice, GizWifiErrorCode result, GizOTAFirmwareType firmwareType) {
    }

    /**
     * UpgradeProcessActivity overrides this one to drive its progress stages.
     */
    protected void didNotifyDeviceUpgradeStatus(GizWifiDevice gizWifiDevice, GizOTAFirmwareType firmwareType,GizWifiErrorCode result){
    }
}
