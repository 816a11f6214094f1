/*
 * Shows a device's firmware version, IP, MAC and serial number, and lets the user flip its
 * Upgrade_License data point after a confirmation dialog. initData reads the device and MCU
 * hardware version from the launching intent, registers the inherited listener, requests both
 * device status and hardware info, and shows the progress dialog. Whichever of didGetHardwareInfo
 * or the first successful didReceiveData arrives closes that dialog. Both callbacks write
 * device_info_tv, so the one that arrives last decides the text shown there. The toggle state
 * lives in the inherited data_Upgrade_License field, which the first data report sets and each
 * confirm flips.
 */
package com.galvetec.synag.cloud.cn.ControlModule.C20Module.ControlSettingsModule;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.galvetec.synag.cloud.cn.ControlModule.C20Module.GosC20ControlModuleBaseActivity;
import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.utils.DataDecodeUtil;
import com.galvetec.synag.cloud.cn.utils.LogUtil;
import com.galvetec.synag.cloud.cn.view.dialog.C20WarningAlertDialog;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * 设备信息
 */
public class DeviceInfoActivity extends GosC20ControlModuleBaseActivity implements View.OnClickListener{

    private String TAG = DeviceInfoActivity.class.getSimpleName();
    private TextView device_info_tv;
    private TextView device_Serial_tv;
    private LinearLayout up_layout;
    private ImageView up_Btn;
    private GizWifiDevice mDevice;
    private String Mcu_hard_version;
    private ImageView device_iv;
    /**
     * Lets only the first successful data report fill the views and set the toggle. It is cleared
     * there and never set back, so later reports, including ones caused by commands from this
     * screen, are only logged.
     */
    private boolean isUpdate=true;
    private C20WarningAlertDialog mWarningAlertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_info);
        setToolBar(true,getString(R.string.Hardware_info));
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        device_info_tv = (TextView) findViewById(R.id.device_info_tv);
        device_Serial_tv = (TextView) findViewById(R.id.device_Serial_tv);
        up_layout = (LinearLayout) findViewById(R.id.up_layout);
        up_Btn = (ImageView) findViewById(R.id.up_Btn);
        device_iv = (ImageView) findViewById(R.id.device_iv);
        mWarningAlertDialog = new C20WarningAlertDialog(this);
        // onCancel does nothing, so the license flag changes only when the user confirms.
        mWarningAlertDialog.setShowCancel(true);
    }

    private void initData() {
        Intent intent = getIntent();
        mDevice = intent.getParcelableExtra("GizWifiDevice");
        Mcu_hard_version = intent.getStringExtra("Mcu_hard_version");
        // The listener is registered before the two requests so that their replies come back to
        // this activity's callbacks.
        mDevice.setListener(gizWifiDeviceListener);
        mDevice.getDeviceStatus(null);
        mDevice.getHardwareInfo();
        progressDialog.show();
        // A device reporting MCU hardware version HXS-A1 gets no upgrade row, so up_Btn cannot be
        // reached there. Any other value, including a missing extra (null), shows the row.
        if ("HXS-A1".equals(Mcu_hard_version)) {
            up_layout.setVisibility(View.GONE);
        }else {
            up_layout.setVisibility(View.VISIBLE);
        }
        device_iv.setImageResource(R.drawable.wq_online_img);

    }


    private void initEvent() {
        up_Btn.setOnClickListener(this);
        mWarningAlertDialog.setMyListener(new C20WarningAlertDialog.OnWarningAlertDialogConfirm() {
            @Override
            public void onConfirm() {
                // The image chosen is the one for the value about to be sent, using the same
                // inverted mapping as didReceiveData, where a true flag shows two_off_img. For
                // example, with the flag true the button turns to two_on_img, false is sent and
                // the flag becomes false.
                if (data_Upgrade_License){
                    up_Btn.setImageResource(R.drawable.two_on_img);
                }else {
                    up_Btn.setImageResource(R.drawable.two_off_img);
                }
                // This sends the opposite of the last reported or sent value, which it then holds.
                sendCommand(mDevice,"Upgrade_License",61,!data_Upgrade_License);
                data_Upgrade_License = !data_Upgrade_License;
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Answers the hardware-info request from initData. On failure only a toast appears, and the
     * progress dialog stays up until a data report closes it. On success it closes the dialog and
     * replaces device_info_tv with firmware, IP and MAC lines.
     */
    @Override
    protected void didGetHardwareInfo(GizWifiErrorCode result, GizWifiDevice device, ConcurrentHashMap<String, String> hardwareInfo) {
        super.didGetHardwareInfo(result, device, hardwareInfo);
        StringBuffer mSb = new StringBuffer();
        LogUtil.e(TAG, "didGetHardwareInfo");
        //获取硬件信息:固件版本
        if (GizWifiErrorCode.GIZ_SDK_SUCCESS != result) {
            myToast("获取设备硬件信息失败：" + result.name());
        } else {
            if (progressDialog != null && progressDialog.isShowing() && isValidActivity()) {
                progressDialog.dismiss();
            }
            String FirmwareKey = "mcuSoftVersion";
            String Firmware_Version = hardwareInfo.get(FirmwareKey);
            // Keeps only the last two characters of mcuSoftVersion, adds a V in front and then
            // puts a dot after the first digit. For example, a value ending in 12 gives V12 and
            // then V1.2. The value must be present and at least two characters long, or substring
            // throws.
            Firmware_Version = "V"+Firmware_Version.substring(
                    Firmware_Version.length()-2, Firmware_Version.length());

            StringBuilder version = new StringBuilder(Firmware_Version);
            version.insert(2,".");
            //设备固件版本号
            mSb.append(getString(R.string.Firmware_version_number) + version.toString() + "\r\n");
            //设备IP地址
            mSb.append(getString(R.string.Device_IP) + mDevice.getIPAddress() + "\r\n");
            //设备MAC地址
            mSb.append(getString(R.string.Device_MAC_address) + mDevice.getMacAddress());
            device_info_tv.setText(mSb.toString());
        }
    }

    /**
     * Unlike didGetHardwareInfo, this does not call the superclass method. It reads Serial_Number
     * and Upgrade_License from the map itself, but the firmware line uses the inherited
     * data_Version_Firmware field rather than the map's Version_Firmware value.
     */
    @Override
    protected void didReceiveData(GizWifiErrorCode result, GizWifiDevice device,
                                  ConcurrentHashMap<String, Object> dataMap, int sn) {
        LogUtil.e(TAG,"sn======"+sn);
        LogUtil.e(TAG,"dataMap.get(data)======"+dataMap.get("data"));
        LogUtil.e(TAG,"result.getResult()==="+result.getResult());
        if (GizWifiErrorCode.GIZ_SDK_SUCCESS == result && null != dataMap.get("data")) {
            if (isUpdate){
                isUpdate = false;
                //通过数据点获取硬件信息
                ConcurrentMap mDataMap = (ConcurrentHashMap) dataMap.get("data");
                StringBuffer mSb = new StringBuffer();
                StringBuffer mSb_name = new StringBuffer();
                for (Iterator it = mDataMap.keySet().iterator(); it.hasNext(); ) {
                    String key = (String) it.next();
                    if (key.equals("Version_Firmware")) {
                        LogUtil.e(TAG,"data_Version_Firmware==="+data_Version_Firmware);
                        //设备固件版本号
                        StringBuilder version = new StringBuilder(String.valueOf(data_Version_Firmware));
                        version.insert(1,".");
                        mSb_name.append(getString(R.string.Firmware_version_number) + version.toString() + "\r\n");
                        //设备MAC地址
                        mSb_name.append(getString(R.string.Device_MAC_address) + mDevice.getMacAddress() + "\r\n");

                    } else if (key.equals("Serial_Number")) {
                        LogUtil.e(TAG, "通过数据点获取硬件信息成功");
                        //序列号
                        byte[] data_serial_number = (byte[]) mDataMap.get(key);
                        LogUtil.e(TAG, "data_serial_number===" + DataDecodeUtil.Bytes2HexString(data_serial_number));
                        LogUtil.e(TAG, "data_serial_number.length=== " + data_serial_number.length);
                        mSb.append(getString(R.string.serial_number));
                        //逐字节转换为字符
                        for (int i= 0 ;i<data_serial_number.length ;i++) {
                            mSb.append(DataDecodeUtil.getChar(data_serial_number[i]));
                        }
                        LogUtil.e(TAG,"snSb.toString()==="+mSb.toString());
                    }
                    if (key.equals("Upgrade_License")) {
                        // The value is cast to Boolean and unboxed into the inherited field. The
                        // image mapping is inverted: true shows two_off_img and false shows
                        // two_on_img.
                        data_Upgrade_License =  (Boolean) mDataMap.get(key);
                        if (data_Upgrade_License) {
                            up_Btn.setImageResource(R.drawable.two_off_img);
                        }else{
                            up_Btn.setImageResource(R.drawable.two_on_img);
                        }
                    }
                }
                // Firmware and MAC go into their own buffer, so they are shown above the serial
                // number whatever order the map iterates in. The serial number has its own line,
                // which the hardware info (firmware, IP, MAC) written later leaves in place.
                device_info_tv.setText(mSb_name.toString());
                device_Serial_tv.setText(mSb.toString());
                if (progressDialog != null && progressDialog.isShowing() && isValidActivity()) {
                    // Closes the dialog only while it is still showing and the window is alive.
                    progressDialog.cancel();
                }
            }
        } else {
            LogUtil.e(TAG, "不是我想要的数据");
        }
    }

    /**
     * Checked before closing the progress dialog, so that the dialog is left alone once the
     * activity is finishing or destroyed.
     */
    private boolean isValidActivity() {
        return !isDestroyed() && !isFinishing();
    }
    @Override
    public void onClick(View view) {
        // Tapping the switch only opens the confirmation dialog with the hint402 text. Nothing is
        // sent until onConfirm.
        if (view.getId() == R.id.up_Btn){
            mWarningAlertDialog.setmText(getString(R.string.hint402));
            mWarningAlertDialog.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener set in initData, so the device's callbacks no longer reach this
        // activity.
        mDevice.setListener(null);
    }
}
