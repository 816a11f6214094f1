/*
 * Drives a device settings menu in which each list row opens a settings screen, shows a dialog or
 * starts an asynchronous flow on the GizWifiDevice passed in the intent. The grouping row takes
 * one of two paths. Without a stored uid and token it reads a local group from the database;
 * otherwise it fetches cloud groups over HTTP, and the replies come back through mHandler into
 * handlerMessage as enum-ordinal message codes. Both paths end by subscribing a matching online
 * device. didSetSubscribe then builds the extras for the group control screen from the group state
 * that the earlier steps left in fields. Password, alias and hardware-info requests report back
 * through didReceiveData and didSetCustomInfo.
 */
package com.galvetec.synag.cloud.cn.ControlModule.TgModule.ControlSettingsModule;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.galvetec.synag.cloud.cn.CommonModule.GosDeploy;
import com.galvetec.synag.cloud.cn.ControlModule.MjModule.GosCloudLightControlActivity;
import com.galvetec.synag.cloud.cn.ControlModule.TgModule.ControlSettingsModule.adapter.SettingsListAdapter;
import com.galvetec.synag.cloud.cn.ControlModule.TgModule.GosVatControlModuleBaseActivity;
import com.galvetec.synag.cloud.cn.DeviceModule.GosMainActivity;
import com.galvetec.synag.cloud.cn.GosApplication;
import com.galvetec.synag.cloud.cn.GreendaoDb.DBManager;
import com.galvetec.synag.cloud.cn.GroupsModule.Entity.LanChildGroupsEntity;
import com.galvetec.synag.cloud.cn.GroupsModule.Entity.LanGroupsEntity;
import com.galvetec.synag.cloud.cn.GroupsModule.Entity.RemoteChildGroupsEntity;
import com.galvetec.synag.cloud.cn.GroupsModule.Entity.RemoteGroupsEntity;
import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.okHttpUtil.OkHttpEntity;
import com.galvetec.synag.cloud.cn.okHttpUtil.OkHttpTool;
import com.galvetec.synag.cloud.cn.utils.CommonUtil;
import com.galvetec.synag.cloud.cn.utils.DataDecodeUtil;
import com.galvetec.synag.cloud.cn.utils.GsonUtil;
import com.galvetec.synag.cloud.cn.utils.HandlerUtils;
import com.galvetec.synag.cloud.cn.utils.LogUtil;
import com.galvetec.synag.cloud.cn.utils.MyToastUtils;
import com.galvetec.synag.cloud.cn.view.dialog.SetDevicePasswordDialog;
import com.galvetec.synag.cloud.cn.view.dialog.WarningAlertDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class SleeveBarrelSettingsActivity extends GosVatControlModuleBaseActivity implements HandlerUtils.OnReceiveMessageListener {
    /**
     * The device this screen configures, read from the "GizWifiDevice" parcelable extra; most
     * actions and status checks go through it.
     */
    private GizWifiDevice mDevice;
    private ListView listView;
    private String TAG = SleeveBarrelSettingsActivity.class.getSimpleName();
    private HandlerUtils.HandlerHolder mHandler;
    private GsonUtil mGsonUtil;
    private DBManager mDBManager;
    private LanGroupsEntity lanGroupsEntity;
    private boolean isShowInfo;
    /**
     * Passed to mGsonUtil.parseJsonWithRemoteGroupsEntity in didSetSubscribe to get the group list
     * that is searched for the isWhiteOrBlue flag.
     */
    private String LOCAL_IDENTITY_GROUPS_ENTITY = "RemoteGroupsEntity";
    ArrayList<GizWifiDevice> boundDevicesList;
    /**
     * Devices passed in the intent; the local (not logged in) grouping path matches child group
     * dids against this list.
     */
    ArrayList<GizWifiDevice> foundDevicesList;
    /**
     * uid and token come from preferences in initData; if either is empty, grouping and
     * didSetSubscribe both take the local-database branch.
     */
    private String uid;
    private String token;

    /**
     * Position in remgteGroupsEntities of the cloud group matched in handlerMessage;
     * didSetSubscribe reads it back, so it is only meaningful after a GROUPS_URL_DATA reply has
     * found a match.
     */
    private int index;
    private ArrayList<RemoteGroupsEntity> remgteGroupsEntities;
    private ArrayList<RemoteChildGroupsEntity> childGroupsEntitys;
    private SetDevicePasswordDialog setDevicePasswordDialog;
    private WarningAlertDialog warningAlertDialog;
    /**
     * Devices passed in the intent; the cloud grouping path matches child group dids against this
     * list, while the local path uses foundDevicesList.
     */
    private ArrayList<GizWifiDevice> deviceslist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The three init steps run before initHandler, but mHandler is only read in click
        // callbacks and onResume, and both run after onCreate returns.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sleeve_barrel_settings);
        setToolBar(true, CommonUtil.getString(R.string.sleeve_barrel_set));
        initView();
        initData();
        initEvent();
        initHandler();
    }

    private void initHandler() {
        // The activity itself is the receiver, so every message posted through this holder ends up
        // in handlerMessage.
        mHandler = new HandlerUtils.HandlerHolder(this);
    }

    private void initView() {
        listView =  findViewById(R.id.listView);
        // Both dialogs are built once here and reused; initEvent attaches the password confirm
        // listener to this instance.
        setDevicePasswordDialog=new SetDevicePasswordDialog(this);
        warningAlertDialog = new WarningAlertDialog(this);
    }

    /**
     * 展示警告对话框
     */
    public void showWarningDialog(String string) {
        // A warning requested while one is already showing is dropped; the visible text is not
        // replaced.
        if (!warningAlertDialog.isShowing()) {
            warningAlertDialog.setmText(string);//设置提示信息
            warningAlertDialog.show();
        }
    }
    private void initData() {
        // Missing keys default to an empty string, and an empty string is what the login checks
        // below treat as logged out.
        uid = spf.getString("Uid", "");
    	token = spf.getString("Token", "");
        mGsonUtil = GosApplication.getGosApplication().getmGsonUtil();
        mDBManager = GosApplication.getGosApplication().getmDBManager();
        Intent mIntent = getIntent();
        mDevice = mIntent.getParcelableExtra("GizWifiDevice");
        // This cast assumes the extra was put as an ArrayList of GizWifiDevice.
        foundDevicesList = (ArrayList<GizWifiDevice>) mIntent.getSerializableExtra("foundDevicesList");
        deviceslist = (ArrayList<GizWifiDevice>)mIntent.getSerializableExtra("deviceslist");
        SettingsListAdapter adapter=new SettingsListAdapter(this);
        listView.setAdapter(adapter);
    }

    private void initEvent() {
        // Each list position is tied to one action here, so adding or moving a SettingsListAdapter
        // row needs the same change in this switch.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle mBundle=new Bundle();
                switch (position){
                    case 0:
                        //添加王灯
                        Intent intent=new Intent(SleeveBarrelSettingsActivity.this,AddKingLightActivity.class);
                        mBundle.putParcelable("GizWifiDevice", mDevice);
                        intent.putExtras(mBundle);
                        startActivity(intent);
                        break;
                    case 1:
                        //分组
                        progressDialog.show();

                        if(uid.isEmpty() || token.isEmpty()) {
                            //未登录时使用本地分组
                            if (mDBManager.checkLanGroupsEntityGroupName("AT1_" + mDevice.getMacAddress())) {
                                lanGroupsEntity = mDBManager.queryLanGroupsEntityGroupName("AT1_" + mDevice.getMacAddress());
                                // Clears the cached child list so that the getChildGroupsEntities
                                // calls below load the current children.
                                lanGroupsEntity.resetChildGroupsEntities();

                                // A group with no children is treated like no group at all: the
                                // user is sent to add a light instead.
                                if(lanGroupsEntity.getChildGroupsEntities() == null || lanGroupsEntity.getChildGroupsEntities().size() <= 0) {
                                    Intent intent1 = new Intent(SleeveBarrelSettingsActivity.this, AddKingLightActivity.class);
                                    mBundle.putParcelable("GizWifiDevice", mDevice);
                                    intent1.putExtras(mBundle);
                                    startActivity(intent1);
                                    if (progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                    return;
                                }

                                List<LanChildGroupsEntity> lists = lanGroupsEntity.getChildGroupsEntities();
                                // First pass: every child whose did matches an online or
                                // controlled found device gets that device subscribed with no
                                // listener, so those subscriptions produce no callback on this
                                // screen.
                                for (int i = 0; i < lists.size(); i++) {
                                    LanChildGroupsEntity LanChildGroupsEntity= lists.get(i);
                                    for (int j = 0; j < foundDevicesList.size(); j++) {
                                        GizWifiDevice device = foundDevicesList.get(j);
                                        if (device.getDid().equals(LanChildGroupsEntity.getDid()) && (
                                                device.getNetStatus() == GizWifiDeviceNetStatus.GizDeviceOnline
                                                        || device.getNetStatus() == GizWifiDeviceNetStatus.GizDeviceControlled)) {
                                            device.setListener(null);
                                            device.setSubscribe(device.getProductKey(),true);
                                        }
                                    }
                                }
                                // Picks the first child whose stored net status is online or
                                // controlled. If none is, n stays 0 and the first child is tried;
                                // for example, with statuses offline, online, online, n becomes 1.
                                int n = 0;
                                for (int i = 0; i < lists.size(); i++) {
                                    LanChildGroupsEntity LanChildGroupsEntity= lists.get(i);
                                    if (LanChildGroupsEntity.getNetStatus()==GizWifiDeviceNetStatus.GizDeviceOnline ||
                                            LanChildGroupsEntity.getNetStatus()==GizWifiDeviceNetStatus.GizDeviceControlled) {
                                        n = i;
                                        break;
                                    }
                                }

                                LanChildGroupsEntity entity = lists.get(n);
                                int m = 0;
                                // Looks up the chosen child among the found devices. Only this
                                // device gets a listener, so its subscription alone reaches
                                // didSetSubscribe, which opens the group screen.
                                for (int i = 0; i < foundDevicesList.size(); i++) {
                                    GizWifiDevice device = foundDevicesList.get(i);
                                    if (entity.getDid().equals(device.getDid()) && (
                                            device.getNetStatus() == GizWifiDeviceNetStatus.GizDeviceOnline
                                                    || device.getNetStatus() == GizWifiDeviceNetStatus.GizDeviceControlled)) {
                                        m = 1;
                                        LogUtil.e(TAG, "点击订阅的DID-=-=-=-=" + device.getDid());
                                        device.setListener(getGizWifiDeviceListener(device));
                                        device.setSubscribe(device.getProductKey(),true);
                                        break;
                                    }
                                }
                                // m stays 0 when the chosen child has no online or controlled
                                // match, so no subscription callback will come and the wait dialog
                                // is closed here.
                                if (m == 0) {
                                    if (progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                    showWarningDialog(CommonUtil.getString(R.string.There_is_no_online_device_for_grouping_please_check_and_try_again));
                                }
                            }else {
                                // No local group exists for this device, so the add-light screen
                                // opens instead.
                                Intent intent1 = new Intent(SleeveBarrelSettingsActivity.this, AddKingLightActivity.class);
                                mBundle.putParcelable("GizWifiDevice", mDevice);
                                intent1.putExtras(mBundle);
                                startActivity(intent1);
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }

                        }else{
                            //已登录时请求云端分组
                            OkHttpTool.getInstantiation().sendOkHttpGroup(SleeveBarrelSettingsActivity.this,
                                    GosApplication.GROUPS_URL,
                                    sleeveBarrelSettings_key.GROUPS_URL_DATA.ordinal(),
                                    sleeveBarrelSettings_key.REQUEST_TIMEOUT.ordinal(),
                                    sleeveBarrelSettings_key.REQUEST_FAILED.ordinal(),
                                    new OkHttpEntity(GosDeploy.appConfig_GizwitsInfoAppID(), token), 2, mHandler);
                        }
                        break;
                    case 2:
                        //初级泵
                        Intent intent3=new Intent(SleeveBarrelSettingsActivity.this,PrimaryPumpActivity.class);
                        mBundle.putParcelable("GizWifiDevice", mDevice);
                        // The same PrimaryPumpActivity serves both pump rows, and the "type" extra
                        // selects the mode: 1 here and 2 for the row at position 4.
                        mBundle.putInt("type",1);
                        intent3.putExtras(mBundle);
                        startActivity(intent3);
                        break;
                    case 3:
                        //造浪泵
                        Intent intent4=new Intent(SleeveBarrelSettingsActivity.this,MakeWavePumpActivity.class);
                        mBundle.putParcelable("GizWifiDevice", mDevice);
                        intent4.putExtras(mBundle);
                        startActivity(intent4);
                        break;
                    case 4:
                        //总泵
                        Intent intent5=new Intent(SleeveBarrelSettingsActivity.this,PrimaryPumpActivity.class);
                        mBundle.putParcelable("GizWifiDevice", mDevice);
                        mBundle.putInt("type",2);
                        intent5.putExtras(mBundle);
                        startActivity(intent5);
                        break;
                    case 5:
                        //报警设置
                        Intent intent6=new Intent(SleeveBarrelSettingsActivity.this,SetAlarmActivity.class);
                        mBundle.putParcelable("GizWifiDevice", mDevice);
                        intent6.putExtras(mBundle);
                        startActivity(intent6);
                        break;
                    case 6:
                        //设备信息
                        setDeviceInfo();
                        break;
                    case 7:
                        //修改密码
                        setDevicePasswordDialog.setmDevice(mDevice);
                        setDevicePasswordDialog.show();
                        break;
                    case 8:
                        //硬件信息
                        if (isDeviceCanBeControlled()) {
                            isShowInfo = true;
                            if (!progressDialog.isShowing()) {
                                progressDialog.show();
                            }
                            mDevice.getDeviceStatus(null);
                        } else {
                            if (!progressDialog.isShowing()) {
                                progressDialog.show();
                            }
                            if (mDevice.isLAN()) {
                                mHandler.postDelayed(infoRunnable, 10000);
                            } else {
                                mHandler.postDelayed(infoRunnable, 20000);
                            }
                        }
                        break;
                }
            }
        });
        setDevicePasswordDialog.setmListenet(new SetDevicePasswordDialog.onSetPasswConfirmListenet() {
            @Override
            public void onConfirm(byte[] devicePassword) {
                String mLoadingtext = (String) getText(R.string.loadingtext);
                progressDialog.setMessage(mLoadingtext);
                progressDialog.show();
                // 19 is the sn that didReceiveData checks to report this command's result.
                sendCommand(mDevice, "Password", 19, devicePassword);
            }
        });
    }

    @Override
    public void handlerMessage(Message msg) {
        // msg.what must be an ordinal of sleeveBarrelSettings_key, because any other value would
        // index outside values().
        switch (sleeveBarrelSettings_key.values()[msg.what]){
            //获取分组解析数据
            case GROUPS_URL_DATA:
                boolean b = false;
                String string = (String) msg.obj;
                // The parsed list is kept in a field because didSetSubscribe later reads the
                // matched group from it by index.
                remgteGroupsEntities = mGsonUtil.parseJsonArrayToRemoteGroupsEntity(string);
                if (remgteGroupsEntities.size() > 0) {
                    LogUtil.e(TAG,"" + remgteGroupsEntities.get(0).toString());
                }
                RemoteGroupsEntity gruups = null;
                for (int i = 0; i < remgteGroupsEntities.size(); i++) {
                    gruups = remgteGroupsEntities.get(i);
                    String group_name = gruups.getGroup_name();
                    // Cloud groups for this device are named "A_" + MAC + "_A"; MAC "ABC" matches
                    // "A_ABC_A". The first match wins and its position is stored in index.
                    if((("A_" + mDevice.getMacAddress() + "_A") .equals(group_name))) {
                        b= true;
                        index = i;
                        break;
                    }
                }

                // gruups holds the matched group here, because the loop breaks on the match and b
                // is set only then.
                if(b){
                    //请求该分组下的小分组
                    OkHttpTool.getInstantiation()
                            .sendOkHttpGroup(this,
                                    GosApplication.GROUPS_URL1 + gruups.getId()  + GosApplication.GET_GROUPS_URL,
                                    sleeveBarrelSettings_key.GET_CONTROL_BTN_GROUPS_URL_DATA.ordinal(),
                                    sleeveBarrelSettings_key.REQUEST_TIMEOUT.ordinal(),
                                    sleeveBarrelSettings_key.REQUEST_FAILED.ordinal(),
                                    new OkHttpEntity(GosDeploy.appConfig_GizwitsInfoAppID(), token)
                                    , 2, mHandler);

                }else{
                    //添加王灯
                    Intent intent=new Intent(this,AddKingLightActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putParcelable("GizWifiDevice",mDevice);
                    intent.putExtras(mBundle);
                    startActivity(intent);
                    if(progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }
                }

                break;

            //获取控制按钮分组解析数据
            case GET_CONTROL_BTN_GROUPS_URL_DATA:
                // The dialog closes before the subscription result arrives, so the wait is not
                // shown while subscribing on this path.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                childGroupsEntitys = mGsonUtil.parseJsonArrayToRemoteChildGroupsEntity((String) msg.obj);
                if (childGroupsEntitys.size() > 0) {
                    ArrayList<GizWifiDevice> deviceList = this.deviceslist;
                    // Copies LAN flag, live net status and alias from the matching device onto
                    // each child group entity. These entities are later passed to the group
                    // control screen.
                    for (int i = 0; i < childGroupsEntitys.size(); i++) {
                        RemoteChildGroupsEntity entity = childGroupsEntitys.get(i);
                        for (int j = 0; j < deviceList.size(); j++) {
                            GizWifiDevice gizWifiDevice = deviceList.get(j);
                            if (entity.getDid().equals(gizWifiDevice.getDid())) {
                                entity.setLAN(gizWifiDevice.isLAN());
                                entity.setNetStatus(gizWifiDevice.getNetStatus());
                                entity.setDev_alias(gizWifiDevice.getAlias());

                            }
                        }
                    }

                    boolean isFoundDevice = false;

                    // The break leaves only the inner loop. Every child that has an online or
                    // controlled match in deviceslist is subscribed, but only the first one gets a
                    // listener, so only its subscription reaches didSetSubscribe.
                    for (int i = 0; i < childGroupsEntitys.size(); i++) {
                        RemoteChildGroupsEntity entity = childGroupsEntitys.get(i);
                        for (int j = 0; j < deviceList.size(); j++) {
                            GizWifiDevice gizWifiDevice = deviceList.get(j);
                            if (entity.getDid().equals(gizWifiDevice.getDid()) && (
                                    gizWifiDevice.getNetStatus() == GizWifiDeviceNetStatus.GizDeviceOnline || gizWifiDevice.getNetStatus() == GizWifiDeviceNetStatus.GizDeviceControlled)) {
                                gizWifiDevice.setListener(isFoundDevice ? null : getGizWifiDeviceListener(gizWifiDevice));
                                gizWifiDevice.setSubscribe(gizWifiDevice.getProductKey(),true);
                                isFoundDevice = true;
                                break;
                            }
                        }
                    }

                    // isFoundDevice is still false only when no child matched an online or
                    // controlled device, so no subscription was started.
                    if (!isFoundDevice) {
                        showWarningDialog(CommonUtil.getString(R.string.There_is_no_online_device_for_grouping_please_check_and_try_again));
                    }
                } else {
                    // The group exists but has no child groups, so the user is sent to add a
                    // light.
                    Bundle mBundle=new Bundle();
                    Intent intent=new Intent(this,AddKingLightActivity.class);
                    mBundle.putParcelable("GizWifiDevice", mDevice);
                    intent.putExtras(mBundle);
                    startActivity(intent);
                }

                break;

            case REQUEST_TIMEOUT:
            case REQUEST_FAILED:
                // Timeout and failure are handled alike: the wait ends and the same timeout
                // message is shown.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                //此接口联网失败
                MyToastUtils.showToast(this, CommonUtil.getString(R.string.GIZ_SDK_REQUEST_TIMEOUT), Toast.LENGTH_LONG);
                break;
        }
    }

    @Override
    protected void didReceiveData(GizWifiErrorCode result, GizWifiDevice device, ConcurrentHashMap<String, Object> dataMap, int sn) {
        super.didReceiveData(result, device, dataMap, sn);
        // A successful callback without a "data" entry is ignored entirely. Failures, and
        // successes with data, go on to close the progress dialog.
        if (GizWifiErrorCode.GIZ_SDK_SUCCESS == result && dataMap.get("data") == null) {
            return;
        } else {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // sn 19 is the same number passed with the "Password" command. The toast shows the
            // outcome of that command once past the check above.
            if (sn == 19) {
                if (GizWifiErrorCode.GIZ_SDK_SUCCESS == result) {
                    MyToastUtils.showToast(this, CommonUtil.getString(R.string.successfully_set), 2000);
                } else {
                    MyToastUtils.showToast(this, CommonUtil.getString(R.string.Setup_failed) + ":" + result.name(), 2000);
                }
            }


            // The hardware dialog is built only on a success that carries data and only when
            // isShowInfo was set by the hardware-info row or infoRunnable.
            if (GizWifiErrorCode.GIZ_SDK_SUCCESS == result && dataMap.get("data") != null) {

                if (isShowInfo) {
                    ConcurrentMap<String, Object> dataMap1 = (ConcurrentMap<String, Object>) dataMap.get("data");
                    int i1 = 0;
                    byte[] data_serial_number = new byte[0];
                    // Version and MAC go into sb, and the serial number goes into numberSb. The
                    // final text is therefore always version first and serial second, whatever
                    // order the map's keys come in.
                    StringBuffer sb = new StringBuffer();
                    StringBuffer numberSb = new StringBuffer();
                    Iterator<String> iterator = dataMap1.keySet().iterator();
                    while (iterator.hasNext()) {
                        String dataString = iterator.next();

                        if (dataString.equals("bak6")) {
                            LogUtil.e(TAG,"data_bak6===" + data_bak6);
                            StringBuffer VersionNoSB = new StringBuffer(data_bak6 + "");
                            // Inserts a dot after the first digit, so data_bak6 = 12 shows as
                            // "1.2" and 105 as "1.05".
                            VersionNoSB.insert(1,".");
                            String data_bak62 = VersionNoSB.toString();
                            sb.append(CommonUtil.getString(R.string.Firmware_version_number) + data_bak62 + "\r\n");
                            sb.append(CommonUtil.getString(R.string.Device_MAC_address) + mDevice.getMacAddress() + "\r\n");
                            //设置文本
                            continue;
                        } else if (dataString.equals("Serial_Number")) {
                            LogUtil.e(TAG, "通过数据点获取硬件信息成功");
                            // Each byte of the serial number becomes one character through
                            // DataDecodeUtil.getChar and is added after the label.
                            data_serial_number = (byte[]) dataMap1.get(dataString);
                            LogUtil.e(TAG,"data_serial_number===" + DataDecodeUtil.Bytes2HexString(data_serial_number));
                            LogUtil.e(TAG,"data_serial_number.length=== " + data_serial_number.length);
                            numberSb.append(CommonUtil.getString(R.string.serial_number));
                            //设置文本
                            for (i1 = 0; i1 < data_serial_number.length; i1++) {
                                char mChar = DataDecodeUtil.getChar(data_serial_number[i1]);
                                numberSb.append(mChar);
                            }
                            LogUtil.e(TAG,"numberSb.toString()===" + numberSb.toString());
                        }
                    }
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    // Clearing the flag keeps later status reports from reopening the dialog.
                    isShowInfo = false;
                    warningAlertDialog.setTitle(CommonUtil.getString(R.string.Device_hardware_info));
                    warningAlertDialog.setmText(sb.toString() + numberSb.toString());
                    warningAlertDialog.show();

                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sets the shared listener on mDevice at every resume, so its callbacks reach this
        // activity's overrides before the status request below is sent.
        mDevice.setListener(gizWifiDeviceListener);
        //获取设备状态
        getStatusOfDevice();
    }

    /**
     * 获取设备的状态
     */
    private void getStatusOfDevice() {
        // A controllable device is queried at once. Otherwise the screen waits 10 s on LAN or 20 s
        // remotely, then mRunnable either closes the wait or exits.
        if (isDeviceCanBeControlled()) {
            mDevice.getDeviceStatus();
        } else {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
            if (mDevice.isLAN()) {
                mHandler.postDelayed(mRunnable, 10000);
            } else {
                mHandler.postDelayed(mRunnable, 20000);
            }
        }
    }

    /**
     * 判断设备是否可控
     */
    private boolean isDeviceCanBeControlled() {
        // Only the controlled state counts; a device that is merely online is not controllable
        // here.
        return mDevice.getNetStatus() == GizWifiDeviceNetStatus.GizDeviceControlled;
    }

    /**
     * Toast提示用户设备不可控并退出当前界面
     */
    private void toastDeviceNoReadyAndExit() {
        Toast.makeText(this, CommonUtil.getString(R.string.unit_exception), Toast.LENGTH_SHORT).show();
        finish();
    }

    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs once after the delay set in getStatusOfDevice. If the device is still not
            // controlled, the user is told and the screen closes.
            if (isDeviceCanBeControlled()) {
                progressDialog.cancel();
            } else {
                toastDeviceNoReadyAndExit();
            }
        }
    };

    private Runnable infoRunnable = new Runnable() {
        @Override
        public void run() {
            // Sets the flag again, so a status reply that comes after this delayed run still opens
            // the hardware dialog.
            isShowInfo = true;
            if (isDeviceCanBeControlled()) {
                progressDialog.cancel();
            } else {
                mDevice.getDeviceStatus(null);
            }
        }
    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The ordinals of these constants are the msg.what codes for the HTTP requests and are decoded
     * in handlerMessage; both sides use ordinal(), so they stay in step.
     */
    public enum sleeveBarrelSettings_key {
        GROUPS_URL_DATA,
        GET_CONTROL_BTN_GROUPS_URL_DATA,
        REQUEST_TIMEOUT,
        REQUEST_FAILED,
    }
    @Override
    protected void didSetSubscribe(GizWifiErrorCode result, GizWifiDevice mDevice,
                                   boolean isSubscribed) {
        // The mDevice parameter shadows the field, so the "GizWifiDevice" extra put below is the
        // device that was just subscribed, not necessarily the device this screen was opened for.
        if (GizWifiErrorCode.GIZ_SDK_SUCCESS == result) {
            LogUtil.e(TAG, "订阅成功-=-=-=-");
            Bundle mBundle = new Bundle();
            mBundle.putBoolean("isGroup", true);
            // Uses the same login test as the grouping row, so it reads the state that row's
            // branch left behind: lanGroupsEntity when logged out, and remgteGroupsEntities, index
            // and childGroupsEntitys when logged in.
            if (uid.isEmpty() || token.isEmpty()) {
                LanGroupsEntity lanGroupsEntity =  this.lanGroupsEntity;
                List<LanChildGroupsEntity> childGroupsEntities = lanGroupsEntity.getChildGroupsEntities();
                mBundle.putString("group_id", "" + lanGroupsEntity.getId());
                mBundle.putString("groupName", lanGroupsEntity.getGroup_name());
                mBundle.putBoolean("isWhiteOrBlue", lanGroupsEntity.isWhiteOrBlue());
                mBundle.putSerializable("LanChildGroupsEntitys", (Serializable) childGroupsEntities);

                mBundle.putSerializable("foundDevicesList", foundDevicesList);
                mBundle.putParcelable("GizWifiDevice", mDevice);
                mBundle.putInt("backType", 1);
            } else {
                RemoteGroupsEntity mGruups = this.remgteGroupsEntities.get(index);
                mBundle.putString("group_id", "" + mGruups.getId());
                mBundle.putString("groupName", mGruups.getGroup_name());
                // isWhiteOrBlue is taken from the first stored group whose name matches; if none
                // matches, the extra is left out.
                ArrayList<RemoteGroupsEntity> lists = mGsonUtil.parseJsonWithRemoteGroupsEntity(LOCAL_IDENTITY_GROUPS_ENTITY);
                for (int i = 0; i < lists.size(); i++) {
                   RemoteGroupsEntity mEntity =  lists.get(i);
                    if(mEntity.getGroup_name().equals(mGruups.getGroup_name())) {
                        mBundle.putBoolean("isWhiteOrBlue", mEntity.isWhiteOrBlue());
                        break;
                    }
                }

                mBundle.putSerializable("childGroupsEntitys",
                        this.childGroupsEntitys);
                mBundle.putParcelable("GizWifiDevice", mDevice);
                //从SleeveBarrelSettingsActivity跳转过去的Acitivity
                mBundle.putInt("backType", 1);
            }

            Intent intent = new Intent(this, GosCloudLightControlActivity.class);
            intent.putExtras(mBundle);
            startActivity(intent);

        } else {
            LogUtil.e(TAG, "订阅失败-----");
            MyToastUtils.showToast(this, CommonUtil.getString(R.string.Subscribe_failure), Toast.LENGTH_LONG);

        }
        // The wait dialog is closed on both success and failure.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
    @Override
    protected void didSetCustomInfo(GizWifiErrorCode result,
                                    GizWifiDevice device) {
        super.didSetCustomInfo(result, device);
        // On success the screen goes to GosMainActivity and finishes itself; on failure it stays
        // open and shows the error name.
        if (GizWifiErrorCode.GIZ_SDK_SUCCESS == result) {
            //设置成功
            myToast(CommonUtil.getString(R.string.successfully_set));
            progressDialog.cancel();
            Intent intent = new Intent(this, GosMainActivity.class);
            startActivity(intent);
            finish();
        } else {
            //设置失败
            progressDialog.cancel();
            myToast(CommonUtil.getString(R.string.Setup_failed) + ":" + result.name());
        }
    }
    /**
     * 修改设备别名
     */
    private void setDeviceInfo() {
        final Dialog mDialog = new Dialog(this,
                R.style.edit_dialog_style);
        Window window = mDialog.getWindow();
        window.setContentView(R.layout.alert_gos_set_newdevice_info);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.gravity = Gravity.CENTER;
        window.setAttributes(wl);
        final EditText etAlias = (EditText) window.findViewById(R.id.etAlias);
        LinearLayout sureButton = (LinearLayout) window.findViewById(R.id.Sure_btn);
        LinearLayout cancelButton = (LinearLayout) window.findViewById(R.id.No_btn);
        if (!TextUtils.isEmpty(mDevice.getAlias())) {
            // Turns HTML entity escapes in the stored alias back into their characters before
            // showing it, so "A&amp;B" is shown as "A&B".
            this.setEditText(etAlias, mDevice.getAlias().replace("&amp;", "&")
                    .replace("&lt;", "<").replace("&gt;", ">")
                    .replace("&quot;", "\"").replace("&#39;", "'"));
        }

        sureButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // An empty alias is rejected and the dialog stays open for another try.
                if (TextUtils.isEmpty(etAlias.getText().toString())) {
                    myToast(CommonUtil.getString(R.string.Please_enter_name));
                    return;
                }
                // The remark is sent empty and only the alias is set. The result arrives in
                // didSetCustomInfo, which closes the wait dialog.
                mDevice.setCustomInfo("", etAlias.getText().toString());
                mDialog.dismiss();
                String mLoadingtext = (String) getText(R.string.loadingtext);
                progressDialog.setMessage(mLoadingtext);
                progressDialog.show();

            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        // The keyboard is hidden on every dismissal, whether from confirm, cancel or a touch
        // outside the dialog.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                hideKeyBoard();
            }
        });

        mDialog.show();
    }
    /**
     * Places the cursor after the last character and drops focus, so the keyboard does not open by
     * itself when the dialog appears.
     */
    private void setEditText(EditText edittext, Object object) {
        edittext.setText(object.toString());
        edittext.setSelection(object.toString().length());
        edittext.clearFocus();
    }
}
