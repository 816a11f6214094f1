/*
 * Walks the user from a confirmation screen to picking a nearby Bluetooth device to provision,
 * once location and, on API 31 and up, Bluetooth scan permission are granted. getBleData and the
 * Next button read the SDK's bound BLE devices and filter them through fltrationData for the
 * chosen selectType. A non-empty result goes straight into SelectBleDialog. An empty one shows the
 * progress dialog and posts mRunnable as a 10-second fallback, which didDiscoverBleDevice cancels
 * when discovery results arrive. The dialog's callbacks lead on to the Wi-Fi hint steps, to system
 * Bluetooth settings, or to the next setup step for the picked device, and selectType and backType
 * are forwarded each time.
 */
package com.galvetec.synag.cloud.cn.ConfigModule;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.gizwits.gizwifisdk.api.GizWifiBleDevice;
import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.gizwits.gizwifisdk.enumration.GizBleWorkStatusType;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.galvetec.synag.cloud.cn.DeviceModule.GosMessageHandler;
import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.utils.HandlerUtils;
import com.galvetec.synag.cloud.cn.utils.LogUtil;
import com.galvetec.synag.cloud.cn.view.dialog.SelectBleDialog;

import java.util.ArrayList;
import java.util.List;

public class GosAirlinkSetBluetoothActivity extends GosConfigModuleBaseActivity implements View.OnClickListener, HandlerUtils.OnReceiveMessageListener {

    private String TAG = GosAirlinkSetBluetoothActivity.class.getSimpleName();
    private ImageView step1_img;
    private Button stepBtnNext1;
    private BluetoothAdapter mBluetoothAdapter;
    private Button blusetBtn;
    /**
     * Read from the launching intent with default 0; fltrationData keeps devices only for 1 or 2,
     * so 0 or any other value always yields an empty list.
     */
    private int selectType;
    /**
     * Not read here beyond being forwarded unchanged to every screen this one starts.
     */
    private int backType;
    private SelectBleDialog selectBleDialog;

    /**
     * Bound to this activity as its message listener; here it is used only to schedule and cancel
     * mRunnable.
     */
    private HandlerUtils.HandlerHolder mHandler;

    /**
     * Fallback for when no discovery callback arrives within 10 s: it hides the progress dialog,
     * re-reads and filters the bound list, and shows the dialog even if that list is still empty.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            List bleDeviceList = fltrationData(GizWifiSDK.sharedInstance().getBoundBleDevice());
            selectBleDialog.setBleDeviceList(bleDeviceList);
            selectBleDialog.show();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gos_airlink_set_bluetooth2);
        setToolBar(true, getString(R.string.Equipment_status_confirmation));
        // Order matters: initEvent may call getBleData straight away, which needs mHandler for
        // postDelayed and selectBleDialog from initView.
        initHandler();
        initView();
        initData();
        initEvent();
    }

    private void initHandler() {
        /**注册页面消息监听接收器*/
        mHandler = new HandlerUtils.HandlerHolder(this);
    }

    private void initView() {
        step1_img = (ImageView) findViewById(R.id.step1_img);
        stepBtnNext1 = (Button) findViewById(R.id.stepBtnNext1);
        blusetBtn = (Button) findViewById(R.id.blusetBtn);
        // getDefaultAdapter returns null on hardware without Bluetooth; onClick checks for that
        // and shows hint61.
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        selectBleDialog = new SelectBleDialog(this);
        selectBleDialog.setGravity(Gravity.BOTTOM, true);
    }

    private void initData() {
        Intent intent = getIntent();
        // Both extras default to 0 when absent.
        selectType = intent.getIntExtra("selectType", 0);
        backType = intent.getIntExtra("backType", 0);
    }

    private void initEvent() {
        stepBtnNext1.setOnClickListener(this);
        blusetBtn.setOnClickListener(this);
        // Permission setup runs in two stages. Location is requested first with code 2, and a
        // grant resumes in onRequestPermissionsResult at checkPermission. If location is already
        // held, checkPermission runs now, so a scan can start as soon as the screen opens.
        if(ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED){
            try {
                //多个权限一起申请
                ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE1, REQUEST_EXTERNAL_STORAGE1);
            } catch (Exception e) {
                // A failed request is only logged; the flow then waits for the user to tap Next.
                e.printStackTrace();
            }
        }else{
            checkPermission();
        }
        selectBleDialog.setmListener(new SelectBleDialog.OnSelectBleListener() {
            @Override
            public void onNetworkModeSet() {
                // isAirLink set to true makes GosAirlinkWiFiStepHintActivity1's Next button open
                // GosChooseDeviceWorkWiFiActivity instead of its step 2; finish removes this
                // screen from the back stack.
                Intent intent = new Intent(GosAirlinkSetBluetoothActivity.this, GosAirlinkWiFiStepHintActivity1.class);
                intent.putExtra("isAirLink", true);
                intent.putExtra("selectType", selectType);
                intent.putExtra("backType", backType);
                startActivity(intent);
                selectBleDialog.dismiss();
                finish();
            }

            @Override
            public void onBleSet() {
                // Unlike onNetworkModeSet, this does not finish the activity, so returning from
                // settings lands back here.
                startActivity(new Intent(android.provider.Settings.ACTION_BLUETOOTH_SETTINGS));
                selectBleDialog.dismiss();
            }

            @Override
            public void onItemClick(GizWifiBleDevice gizWifiBleDevice) {
                selectBleDialog.dismiss();
                Intent intent = new Intent(GosAirlinkSetBluetoothActivity.this, GosAirlinkChooseDeviceWorkWiFiActivity.class);
                intent.putExtra("selectType", selectType);
                intent.putExtra("backType", backType);
                // Only the picked device's bleAlias is forwarded to identify it, together with the
                // two type extras.
                intent.putExtra("bleAlias", gizWifiBleDevice.bleAlias);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.blusetBtn:
                startActivity(new Intent(android.provider.Settings.ACTION_BLUETOOTH_SETTINGS));
                break;
            case R.id.stepBtnNext1:
                // Checks run in a fixed order, each with its own message: adapter present
                // (hint61), Bluetooth on (hint60), network available (network_error), then
                // location permission.
                if (mBluetoothAdapter != null) {
                    if (mBluetoothAdapter.isEnabled()) {
                        if (checkNetwork(this)) {
                            if(ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED){
                                try {
                                    //多个权限一起申请
                                    ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE1, REQUEST_EXTERNAL_STORAGE1);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Returning stops the scan for now. If the user grants the
                                // request, onRequestPermissionsResult continues with
                                // checkPermission and getBleData, so no second tap is needed.
                                return;
                            }

                            // Repeats getBleData's body inline, but without the API 31 Bluetooth
                            // permission check that checkPermission adds.
                            List bleDeviceList = fltrationData(GizWifiSDK.sharedInstance().getBoundBleDevice());
                            LogUtil.e(TAG, "bleDeviceList======" + bleDeviceList);
                            if (!bleDeviceList.isEmpty()) {
                                selectBleDialog.setBleDeviceList(bleDeviceList);
                                selectBleDialog.show();
                            } else {
                                if (!progressDialog.isShowing()) {
                                    progressDialog.show();
                                }
                                // Each tap with an empty list posts another copy; removeCallbacks
                                // later clears every pending copy at once.
                                mHandler.postDelayed(mRunnable, 10000);
                            }
                            // Runs after either branch, so it starts whether or not the dialog was
                            // shown right away.
                            GosMessageHandler.getSingleInstance().StartLooperWifi(GosAirlinkSetBluetoothActivity.this);
                        } else {
                            Toast.makeText(this, R.string.network_error, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(this, R.string.hint60, Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(this, R.string.hint61, Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    @Override
    public void didDiscoverBleDevice(GizWifiErrorCode gizWifiErrorCode, List<GizWifiBleDevice> deviceList) {
        LogUtil.e(TAG, "deviceList======" + deviceList);
        // Discovery results make the 10-second fallback unnecessary, so any pending mRunnable is
        // cancelled first.
        mHandler.removeCallbacks(mRunnable);
        // Discovered devices pass through the same filter as the bound list, so the dialog lists
        // only onboarding devices of the selected type.
        List bleDeviceList = fltrationData(deviceList);
        if (gizWifiErrorCode == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
            selectBleDialog.setBleDeviceList(bleDeviceList);
        } else {
            selectBleDialog.setBleDeviceList(bleDeviceList);
        }
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        selectBleDialog.show();
    }

    @Override
    public void handlerMessage(Message msg) {

    }

    @Override
    protected void onDestroy() {
        // Drops a pending fallback so it cannot touch dialogs after the activity is gone.
        mHandler.removeCallbacks(mRunnable);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 2 (location) leads on to the Bluetooth check, and code 1 (Bluetooth) leads straight
        // to the scan. Only grantResults[0] is inspected, which is fine location for code 2 and
        // BLUETOOTH_SCAN for code 1. A denial leaves the screen idle.
        if (requestCode == REQUEST_EXTERNAL_STORAGE1) {
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                checkPermission();
            }

        }else if(requestCode == REQUEST_EXTERNAL_STORAGE){
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                getBleData();
            }
        }
    }

    private void checkPermission(){
        // API 31 is where BLUETOOTH_SCAN and BLUETOOTH_CONNECT became runtime permissions. Only
        // BLUETOOTH_SCAN is checked, but both are requested together.
        if(Build.VERSION.SDK_INT>=31){
            if(ActivityCompat.checkSelfPermission(this,Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED){
                try {
                    //多个权限一起申请
                    ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                getBleData();
            }
        }else{
            getBleData();
        }
    }

    private void getBleData(){
        List bleDeviceList = fltrationData(GizWifiSDK.sharedInstance().getBoundBleDevice());
        LogUtil.e("TAG", "bleDeviceList======" + bleDeviceList.toString());
        if (!bleDeviceList.isEmpty()) {
            selectBleDialog.setBleDeviceList(bleDeviceList);
            selectBleDialog.show();
        } else {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
            mHandler.postDelayed(mRunnable, 10000);
        }
        // Runs after both branches, just like the inline path in onClick.
        GosMessageHandler.getSingleInstance().StartLooperWifi(this);
    }

    // Keeps only onboarding devices whose product key matches the selected device type
    private List<GizWifiBleDevice> fltrationData(List<GizWifiBleDevice> deviceList) {
        // A new list is built and returned, leaving the caller's list unchanged.
        List<GizWifiBleDevice> bleDeviceList = new ArrayList<>();
        for (int i = 0; i < deviceList.size(); i++) {
            GizWifiBleDevice gizWifiBleDevice = deviceList.get(i);
            if (gizWifiBleDevice.getBleWorkStatus() == GizBleWorkStatusType.OnBording) {
                // For example, a device with the cool key is kept for selectType 2 but dropped for
                // selectType 1.
                if (selectType == 1 && gizWifiBleDevice.getProductKey().equals("YOUR_CO2_PRODUCT_KEY")) {
                    bleDeviceList.add(gizWifiBleDevice);
                } else if (selectType == 2 && gizWifiBleDevice.getProductKey().equals("YOUR_COOL_PRODUCT_KEY")) {
                    bleDeviceList.add(gizWifiBleDevice);
                }
            }

        }

        return bleDeviceList;
    }

    /**
     * Request codes told apart in onRequestPermissionsResult: 1 for the Bluetooth group, 2 for the
     * location group.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static final int REQUEST_EXTERNAL_STORAGE1 = 2;

    /**
     * Requested as one group; ACCESS_WIFI_STATE is bundled with the two location permissions.
     */
    private static String[] PERMISSIONS_STORAGE1 = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_WIFI_STATE
    };
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT
    };
}
