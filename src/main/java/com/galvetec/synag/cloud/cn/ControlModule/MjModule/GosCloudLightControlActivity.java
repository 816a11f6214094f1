package com.galvetec.synag.cloud.cn.ControlModule.MjModule;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.galvetec.synag.cloud.cn.CommonModule.GosDeploy;
import com.galvetec.synag.cloud.cn.ControlModule.MjModule.ActivityGridAdapter.AutoSaveAdapter;
import com.galvetec.synag.cloud.cn.ControlModule.MjModule.ActivityGridAdapter.ManualSaveAdapter;
import com.galvetec.synag.cloud.cn.ControlModule.MjModule.ControlLightFragmentModule.CloudLightInterface;
import com.galvetec.synag.cloud.cn.ControlModule.MjModule.ControlLightFragmentModule.GosCloudLightAutoFragment;
import com.galvetec.synag.cloud.cn.ControlModule.MjModule.ControlLightFragmentModule.GosCloudLightManualFragment;
import com.galvetec.synag.cloud.cn.ControlModule.MjModule.QuicklySetUpModule.QuicklySetUpActivity1;
import com.galvetec.synag.cloud.cn.ControlModule.MjModule.UpgradeModule.UpgradeActivity;
import com.galvetec.synag.cloud.cn.DeviceModule.Entity.AutoAndOtheEntity;
import com.galvetec.synag.cloud.cn.DeviceModule.Entity.AutoEntity;
import com.galvetec.synag.cloud.cn.DeviceModule.Entity.ManualEntity;
import com.galvetec.synag.cloud.cn.GosApplication;
import cn.bertsir.zbar.utils.QRUtils;
import org.json.JSONObject;
import org.json.JSONException;
import com.galvetec.synag.cloud.cn.okHttpUtil.OkHttpTool;
import android.graphics.BitmapFactory;
import android.graphics.Bitmap;
import com.galvetec.synag.cloud.cn.GroupsModule.Entity.LanChildGroupsEntity;
import com.galvetec.synag.cloud.cn.GroupsModule.Entity.RemoteChildGroupsEntity;
import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.RecordModule.RecordManageActivity;
import com.galvetec.synag.cloud.cn.okHttpUtil.OkHttpEntity;
import com.galvetec.synag.cloud.cn.utils.CommonUtil;
import com.galvetec.synag.cloud.cn.utils.DataDecodeUtil;
import com.galvetec.synag.cloud.cn.utils.FileAndSDKUtils;
import com.galvetec.synag.cloud.cn.utils.GsonUtil;
import com.galvetec.synag.cloud.cn.utils.HandlerUtils;
import com.galvetec.synag.cloud.cn.utils.MyToastUtils;
import com.galvetec.synag.cloud.cn.view.dialog.ExecuteDialog;
import com.galvetec.synag.cloud.cn.view.dialog.HintAlertDialog;
import com.galvetec.synag.cloud.cn.view.dialog.MoonlightModelDialog;
import com.galvetec.synag.cloud.cn.view.dialog.SelectColorModeDialog;
import com.galvetec.synag.cloud.cn.view.dialog.SelectScanningModeDialog;
import com.gizwits.gizwifisdk.api.GizDeviceOTA;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.enumration.GizOTAFirmwareType;
import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.gizwits.gizwifisdk.listener.GizDeviceOTAListener;
import com.gizwits.gizwifisdk.listener.GizWifiDeviceListener;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Control screen of one MJ-L165 light or of a light group: the manual and automatic pages, the
 * mode switch, colour mode, moonlight, quick setup, the preset slots and the firmware check.
 * Commands go to the light, to the cloud group service (a group with cloud members) or to every
 * online member of a LAN group.
 */
public class GosCloudLightControlActivity extends GosControlModuleBaseActivity implements CloudLightInterface,
        HandlerUtils.OnReceiveMessageListener, View.OnClickListener {

    /**
     * Request code of the record loading screen and of SelectScanningModeDialog's album pick; either
     * result carries the record to apply (the dialog's camera scan uses its REQUEST_CODE, 111).
     */
    public static final int REQUEST_IMAGE = SelectScanningModeDialog.REQUEST_IMAGE;
    private static final int REQUEST_CODE_QRCODE_PERMISSIONS = 1;
    /** sn of a write of the "other" data point alone (colour mode, moonlight). */
    private static final int KEY_OTHER_INT = 16;

    /**
     * msg.what of mHandler is the ordinal of one of these; the fragments send the first four.
     */
    public enum handler_key {
        DIALOG_FAILURE,
        DIALOG_SUCCEED,
        QUICK_DISPLAY,
        SET_ADAPT_MODEL,
        GROUP_CONTROL,
        REQUEST_TIMEOUT,
        REQUEST_FAILED,
        LOAD_RECORD,
    }

    /** Touch events of the screen, handed on to the pages that registered. */
    public interface MyTouchListener {
        void onTouch(MotionEvent ev);
    }

    private final ArrayList<MyTouchListener> myTouchListeners = new ArrayList<>();
    private final HandlerUtils.HandlerHolder mHandler = new HandlerUtils.HandlerHolder(this);
    private HandlerUtils.HandlerHolder manualHandler, autoHandler;

    private GizWifiDevice mDevice;
    private boolean isGroup, isWhiteOrBlue;
    private String group_id, groupName, uid, token;
    private List<LanChildGroupsEntity> lanChildGroupsEntitys;
    private ArrayList<RemoteChildGroupsEntity> childGroupsEntitys;
    private ArrayList<GizWifiDevice> foundDevicesList;

    private boolean quickDemo, autoChange;
    private int recordIndex;
    private GosCloudLightManualFragment manualFragment;
    private GosCloudLightAutoFragment autoFragment;
    private int currentTabIndex;

    private ExecuteDialog executeDialog;
    private HintAlertDialog hintDialog;
    private SelectColorModeDialog colorModeDialog;
    private MoonlightModelDialog moonlightDialog;
    private SelectScanningModeDialog scanningModeDialog;
    private KProgressHUD gifLoading;
    private GsonUtil mGsonUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gos_cloud_light_control);
        mGsonUtil = GosApplication.getGosApplication().getmGsonUtil();
        Intent intent = getIntent();
        mDevice = intent.getParcelableExtra("GizWifiDevice");
        isGroup = intent.getBooleanExtra("isGroup", false);
        group_id = intent.getStringExtra("group_id");
        groupName = intent.getStringExtra("groupName");
        isWhiteOrBlue = intent.getBooleanExtra("isWhiteOrBlue", false);
        lanChildGroupsEntitys = (List<LanChildGroupsEntity>) intent.getSerializableExtra("LanChildGroupsEntitys");
        childGroupsEntitys = (ArrayList<RemoteChildGroupsEntity>) intent.getSerializableExtra("childGroupsEntitys");
        // The quick-setup wizard reopens a cloud group with neither member list.
        if (isGroup && lanChildGroupsEntitys == null && childGroupsEntitys == null) childGroupsEntitys = new ArrayList<>();
        foundDevicesList = (ArrayList<GizWifiDevice>) intent.getSerializableExtra("foundDevicesList");
        uid = spf.getString("Uid", "");
        token = spf.getString("Token", "");
        // The quick-setup screens read the group from the preferences.
        spf.edit().putBoolean("isGroup", isGroup).putString("group_id", group_id == null ? "" : group_id)
                .putString("groupName", groupName == null ? "" : groupName).apply();
        setToolBar(true, isGroup ? groupName : mDevice.getAlias());

        manualFragment = new GosCloudLightManualFragment();
        autoFragment = new GosCloudLightAutoFragment();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.light_fragment_layout, manualFragment)
                .add(R.id.light_fragment_layout, autoFragment).commitNow();

        executeDialog = new ExecuteDialog(this);
        executeDialog.setmListener(new ExecuteDialog.OnExecuteDialogInterface() {
            @Override
            public void onCancel() {
                executeDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                executeDialog.dismiss();
            }

            @Override
            public void onAgain() {
                autoFragment.sendAutoSetting();
            }
        });
        hintDialog = new HintAlertDialog(this);
        hintDialog.setContentText(CommonUtil.getString(R.string.Please_execute_the_schedule_first));
        colorModeDialog = new SelectColorModeDialog(this);
        colorModeDialog.setmListener(new SelectColorModeDialog.OnSelectColorMode() {
            @Override
            public void onClickColorMode(int mode) {
                sendLightCommand(new String[]{KEY_OTHER}, KEY_OTHER_INT,
                        DataDecodeUtil.getOtheArray(mode, DataDecodeUtil.getInitOtheArray(getOtheData())));
            }
        });
        moonlightDialog = new MoonlightModelDialog(this);
        moonlightDialog.setmListener(new MoonlightModelDialog.OnMoonlightModelListener() {
            @Override
            public void OnMoonligtModelConfirm(boolean isOn_Off, byte isBlue_Or_warm_white, byte moonlight) {
                sendLightCommand(new String[]{KEY_OTHER}, KEY_OTHER_INT, DataDecodeUtil.getJointOtheMoonlightArray(
                        DataDecodeUtil.getInitOtheArray(getOtheData()), new byte[]{1, (byte) (isOn_Off ? 1 : 0), isBlue_Or_warm_white, moonlight}));
            }

            @Override
            public void OnMoonligtModelDemo(boolean isOn_Off, byte isBlue_Or_warm_white, byte moonlight) {
                sendLightCommand(new String[]{KEY_OTHER}, KEY_OTHER_INT, DataDecodeUtil.getJointOtheMoonlightDemoArray(
                        DataDecodeUtil.getInitOtheArray(getOtheData()), new byte[]{1, (byte) (isOn_Off ? 1 : 0), isBlue_Or_warm_white, moonlight}));
            }

            @Override
            public void OnMoonligtModelcancel() {
            }
        });
        scanningModeDialog = new SelectScanningModeDialog(this);
        scanningModeDialog.setmScanLisenet(new SelectScanningModeDialog.OnScanResultDialogLisenet() {
            @Override
            public void onScanSuccess(String result) {
                loadRecordCode(result);
            }

            @Override
            public void onScanFailure() {
                showQr_code_error(CommonUtil.getString(R.string.The_code_being));
            }
        });
        gifLoading = KProgressHUD.create(this, false).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);

        int[] buttons = {R.id.light_manual_btn, R.id.light_auto_btn, R.id.light_color_mode_btn, R.id.light_moonlight_btn,
                R.id.light_quick_setup_btn, R.id.light_manual_preset_btn, R.id.light_auto_preset_btn, R.id.light_firmware_btn, R.id.light_record_btn};
        for (int id : buttons) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        showPage(currentTabIndex);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mDevice.setListener(gizWifiDeviceListener);
        mDevice.getDeviceStatus();
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        for (MyTouchListener listener : myTouchListeners) {
            listener.onTouch(ev);
        }
        boolean handled = super.dispatchTouchEvent(ev);
        // During the demo a finger put down on the chart drags its cursor; when it lifts, the auto
        // page sends the one-shot demo from the cursor's time.
        if (quickDemo && ev.getAction() == MotionEvent.ACTION_DOWN) {
            android.graphics.Rect chart = new android.graphics.Rect();
            autoFragment.getmLineChart().getGlobalVisibleRect(chart);
            autoFragment.setScope(chart.contains((int) ev.getX(), (int) ev.getY()));
        } else if (quickDemo && ev.getAction() == MotionEvent.ACTION_UP && autoFragment.isScope()) {
            autoFragment.letGo();
        }
        return handled;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.light_manual_btn:
                showPage(0);
                sendLightCommand(new String[]{KEY_MODE}, GosApplication.KEY_MODE_INT, 0);
                break;
            case R.id.light_auto_btn:
                showPage(1);
                sendLightCommand(new String[]{KEY_MODE}, GosApplication.KEY_MODE_INT, 1);
                break;
            case R.id.light_color_mode_btn:
                colorModeDialog.setTypeData(isWhiteOrBlue);
                colorModeDialog.show();
                break;
            case R.id.light_moonlight_btn:
                moonlightDialog.setOtheData(getOtheData());
                moonlightDialog.show();
                break;
            case R.id.light_quick_setup_btn:
                Intent intent = new Intent(this, QuicklySetUpActivity1.class);
                intent.putExtra("GizWifiDevice", mDevice);
                intent.putExtra("LanChildGroupsEntitys", (java.io.Serializable) lanChildGroupsEntitys);
                intent.putExtra("foundDevicesList", foundDevicesList);
                intent.putExtra("isWhiteOrBlue", isWhiteOrBlue);
                startActivity(intent);
                break;
            case R.id.light_manual_preset_btn:
                OpenManualPreinstall();
                break;
            case R.id.light_auto_preset_btn:
                OpenAutoPreinstall();
                break;
            case R.id.light_firmware_btn:
                checkFirmware();
                break;
            case R.id.light_record_btn:
                startActivity(new Intent(this, RecordManageActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Shows the manual (0) or the automatic (1) page. The other page stays laid out (invisible),
     * since the schedule page measures its chart whenever it resumes.
     */
    private void showPage(int index) {
        currentTabIndex = index;
        manualFragment.getView().setVisibility(index == 0 ? View.VISIBLE : View.INVISIBLE);
        autoFragment.getView().setVisibility(index == 1 ? View.VISIBLE : View.INVISIBLE);
        findViewById(R.id.light_manual_btn).setSelected(index == 0);
        findViewById(R.id.light_auto_btn).setSelected(index == 1);
    }

    /**
     * One command to the light, the cloud group or each online LAN member. A byte array goes to the
     * cloud group as it is; sendHttpCommand turns it into hex text.
     */
    private void sendLightCommand(String[] keys, int sn, Object value) {
        if (!isGroup) {
            sendCommand(keys, sn, value);
        } else if (childGroupsEntitys != null) {
            sendHttpCommand(this, GosApplication.GROUPS_URL1 + group_id + GosApplication.GROUPS_CONTROL,
                    handler_key.GROUP_CONTROL.ordinal(), handler_key.REQUEST_TIMEOUT.ordinal(), handler_key.REQUEST_FAILED.ordinal(),
                    keys, sn, new OkHttpEntity(GosDeploy.appConfig_GizwitsInfoAppID(), token),
                    value, 3, mHandler);
        } else {
            for (GizWifiDevice device : onlineMembers()) {
                sendCommand(keys, sn, value, device);
            }
        }
    }

    /** The found devices that belong to the LAN group and are on line. */
    private List<GizWifiDevice> onlineMembers() {
        List<GizWifiDevice> members = new ArrayList<>();
        for (LanChildGroupsEntity child : lanChildGroupsEntitys) {
            for (GizWifiDevice device : foundDevicesList) {
                if (device.getDid().equals(child.getDid()) && device.getNetStatus() != GizWifiDeviceNetStatus.GizDeviceOffline) {
                    members.add(device);
                }
            }
        }
        return members;
    }

    @Override
    protected void didReceiveData(GizWifiErrorCode result, GizWifiDevice device, ConcurrentHashMap<String, Object> dataMap, int sn) {
        super.didReceiveData(result, device, dataMap, sn);
        boolean ok = result == GizWifiErrorCode.GIZ_SDK_SUCCESS;
        if (ok && dataMap.get("data") != null) {
            if (device == mDevice) {
                getDataFromReceiveDataMap(dataMap);
                updateUI();
            }
            return;
        }
        if (sn == 17) {
            if (!ok) {
                ArrayList<String> failure = new ArrayList<>();
                failure.add(device.getAlias());
                mHandler.obtainMessage(handler_key.DIALOG_FAILURE.ordinal(), failure).sendToTarget();
            } else if (!isGroup || ++recordIndex >= onlineMembers().size()) {
                mHandler.sendEmptyMessage(handler_key.DIALOG_SUCCEED.ordinal());
            }
        } else if (sn == 13 && ok) {
            mHandler.sendEmptyMessage(handler_key.QUICK_DISPLAY.ordinal());
        } else if (sn == GosApplication.SET_ADAPT_MODEL && ok) {
            mHandler.sendEmptyMessage(handler_key.SET_ADAPT_MODEL.ordinal());
        } else if (!ok) {
            myToast(toastError(result));
        }
    }

    /** Hands the light's state to the pages and shows the page of its mode. */
    private void updateUI() {
        int colorIndex = data_other == null ? 0 : data_other[2];
        ManualEntity manualEntity = new ManualEntity(data_channel_1, data_channel_2, data_channel_3, data_channel_4, data_channel_5, data_channel_6);
        manualEntity.setWhiteOrBlue(isWhiteOrBlue);
        if (manualHandler != null) {
            manualHandler.obtainMessage(GosCloudLightManualFragment.CloudLightManualHandler_key.UPDATE_UI.ordinal(), colorIndex, 0, manualEntity).sendToTarget();
        }
        AutoAndOtheEntity autoAndOtheEntity = new AutoAndOtheEntity();
        autoAndOtheEntity.setColorIndex(colorIndex);
        autoAndOtheEntity.setAutoEntities(data_auto == null || data_auto[1] == 0 ? new ArrayList<AutoEntity>() : DataDecodeUtil.parseMJAutoByteToBean(data_auto));
        autoAndOtheEntity.setOtheData(data_other);
        autoAndOtheEntity.setWhiteOrBlue(isWhiteOrBlue);
        // Edits of the schedule not yet executed are kept.
        if (autoHandler != null && !autoChange) {
            autoHandler.obtainMessage(GosCloudLightAutoFragment.CloudLightAutoHandler_key.UPDATE_UI.ordinal(), colorIndex, 0, autoAndOtheEntity).sendToTarget();
        }
        if (data_mode != currentTabIndex && !quickDemo) {
            showPage(data_mode == 1 ? 1 : 0);
        }
    }

    @Override
    public void handlerMessage(Message msg) {
        switch (handler_key.values()[msg.what]) {
            case DIALOG_FAILURE:
                String names = msg.obj == null ? "" : "\n" + msg.obj.toString().replaceAll("[\\[\\]]", "");
                executeDialog.showFailureExecuteDialog(CommonUtil.getString(R.string.Exec_failure) + names);
                break;
            case DIALOG_SUCCEED:
                autoChange = false;
                executeDialog.showSucceedExecuteDialog();
                break;
            case QUICK_DISPLAY:
                if (autoFragment.isPlayState() && !quickDemo) {
                    autoFragment.startNewRequestMode();
                } else if (!autoFragment.isPlayState() && quickDemo) {
                    autoFragment.cancelNewRequestMode();
                }
                break;
            case SET_ADAPT_MODEL:
                MyToastUtils.showToast(this, CommonUtil.getString(R.string.Execute_successfully), Toast.LENGTH_SHORT);
                mDevice.getDeviceStatus();
                break;
            case GROUP_CONTROL:
                mDevice.getDeviceStatus();
                break;
            case REQUEST_TIMEOUT:
            case REQUEST_FAILED:
                dismissGifLoadingView();
                showNetwork_unavailable();
                break;
            case LOAD_RECORD:
                dismissGifLoadingView();
                try {
                    JSONObject record = new JSONObject((String) msg.obj);
                    byte[] mData = DataDecodeUtil.analysisData(record.getString("shareData"));
                    if (record.getInt("runMode") == 0) {
                        applyRecord(mData[20], new ManualEntity(mData[21], mData[22], mData[23], mData[24], mData[25], mData[26]), null);
                    } else {
                        applyRecord(mData[20], null, DataDecodeUtil.parseQRcodeAutoData(mData));
                    }
                } catch (JSONException | RuntimeException e) {
                    showQr_code_error(CommonUtil.getString(R.string.The_code_being));
                }
                break;
        }
    }

    /** Reads the module firmware's current and latest version, then opens the upgrade screen. */
    private void checkFirmware() {
        showGifLoadingView();
        GizDeviceOTA.setListener(new GizDeviceOTAListener() {
            @Override
            public void didCheckDeviceUpdate(GizWifiDevice device, GizWifiErrorCode result, ConcurrentHashMap<String, String> firmaWareUpdateMap, ConcurrentHashMap<String, String> firmaWareUpgradeMap) {
                dismissGifLoadingView();
                GizDeviceOTA.setListener(null);
                if (result != GizWifiErrorCode.GIZ_SDK_SUCCESS) {
                    myToast(toastError(result));
                    return;
                }
                String currentVer = firmaWareUpdateMap.get(device.getProductKey());
                String latestVer = firmaWareUpgradeMap.get(device.getProductKey());
                Intent intent = new Intent(GosCloudLightControlActivity.this, UpgradeActivity.class);
                intent.putExtra("GizWifiDevice", device);
                intent.putExtra("currentVer", currentVer);
                intent.putExtra("latestVer", latestVer == null ? currentVer : latestVer);
                intent.putExtra("isUpdate", latestVer != null && !latestVer.equals(currentVer));
                startActivity(intent);
            }
        });
        GizDeviceOTA.checkDeviceUpdate(uid, token, mDevice, GizOTAFirmwareType.GizOTAFirmareModule);
    }

    /**
     * Applies a record chosen on the record loading screen: a built-in preset ("position" before the
     * saved records: GsonUtil.addR5ManualPresetData 0..2 on the manual page, addAutoPresetData 0..3
     * on the schedule page), a picture ("bitmapByte", or an album image's Uri) whose QR code names
     * the record on the record server, or "manualMJdata" (a ManualEntity) or "lists" (the schedule's
     * AutoEntity list), with its "colorIndex".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_IMAGE || resultCode != RESULT_OK || data == null) {
            return;
        }
        int position = data.getIntExtra("position", -1);
        int colorIndex = data_other == null ? 0 : data_other[2];
        if (position >= 0 && position < (currentTabIndex == 0 ? 3 : 4)) {
            applyRecord(colorIndex, currentTabIndex == 0 ? mGsonUtil.addR5ManualPresetData(position, groupName) : null,
                    currentTabIndex == 0 ? null : mGsonUtil.addAutoPresetData(position));
            return;
        }
        byte[] bitmapByte = data.getByteArrayExtra("bitmapByte");
        if (bitmapByte != null || data.getData() != null) {
            Bitmap bitmap = bitmapByte != null ? BitmapFactory.decodeByteArray(bitmapByte, 0, bitmapByte.length)
                    : FileAndSDKUtils.decodeUri(this, data.getData(), 400, 400);
            loadRecordCode(bitmap == null ? null : QRUtils.getInstance().decodeQRcode(bitmap));
            return;
        }
        applyRecord(data.getIntExtra("colorIndex", 0), (ManualEntity) data.getSerializableExtra("manualMJdata"),
                (ArrayList<AutoEntity>) data.getSerializableExtra("lists"));
    }

    /** A record's QR text "MJ-L165;…;id" (a picture's, a scan's): the record is fetched from the record server. */
    private void loadRecordCode(String text) {
        String[] split = text == null ? new String[0] : text.split(";");
        try {
            if (split.length < 2 || !"MJ-L165".equals(split[0])) throw new NumberFormatException(text);
            OkHttpEntity entity = new OkHttpEntity(Integer.valueOf(split[split.length - 1]), "YOUR_AUTH_TOKEN", 1);
            showGifLoadingView();
            OkHttpTool.getInstantiation().sendOkHttp(this, GosApplication.ENQUIRE_QR_CODE_DATA, handler_key.LOAD_RECORD.ordinal(),
                    handler_key.REQUEST_TIMEOUT.ordinal(), handler_key.REQUEST_FAILED.ordinal(), entity, 1, mHandler);
        } catch (NumberFormatException e) {
            showQr_code_error(CommonUtil.getString(R.string.The_code_being));
        }
    }

    private void applyRecord(int colorIndex, ManualEntity manualEntity, ArrayList<AutoEntity> lists) {
        if (manualEntity != null) {
            showPage(0);
            manualFragment.setkingLightManualData(colorIndex, manualEntity);
            manualFragment.sendLight();
        } else if (lists != null) {
            showPage(1);
            autoFragment.setPresetData(colorIndex, lists);
            autoChange = true;
        }
    }

    @AfterPermissionGranted(REQUEST_CODE_QRCODE_PERMISSIONS)
    public boolean requestCodeQRCodePermissions() {
        String[] perms = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, CommonUtil.getString(R.string.QR_code_sharing_and_importing), REQUEST_CODE_QRCODE_PERMISSIONS, perms);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    // ---- CloudLightInterface ----

    @Override
    public void sendCommand(String[] strKeys, int sn, Object values) {
        sendCommand(mDevice, strKeys, sn, values);
    }

    @Override
    public void sendCommand(String[] strKeys, int sn, Object value, GizWifiDevice device) {
        sendCommand(device, strKeys, sn, value);
    }

    @Override
    public HandlerUtils.HandlerHolder getmHandler() {
        return mHandler;
    }

    @Override
    public boolean isQuickDemo() {
        return quickDemo;
    }

    @Override
    public void setQuickDemo(boolean quickDemo) {
        this.quickDemo = quickDemo;
    }

    @Override
    public ArrayList<GizWifiDevice> getFoundDevicesList() {
        return foundDevicesList;
    }

    @Override
    public List<LanChildGroupsEntity> getLanChildGroupsEntity() {
        return lanChildGroupsEntitys;
    }

    @Override
    public ArrayList<RemoteChildGroupsEntity> getRemoteChildGroupsEntitys() {
        return childGroupsEntitys;
    }

    @Override
    public boolean isAutoChange() {
        return autoChange;
    }

    @Override
    public void setAutoChange(boolean autoChange) {
        this.autoChange = autoChange;
    }

    @Override
    public void showQr_code_error(String text) {
        MyToastUtils.showToast(this, text, Toast.LENGTH_LONG);
    }

    @Override
    public void showNetwork_unavailable() {
        MyToastUtils.showToast(this, CommonUtil.getString(R.string.GIZ_SDK_CONNECTION_ERROR), Toast.LENGTH_LONG);
    }

    @Override
    public void setAutoHandler(HandlerUtils.HandlerHolder mHandler) {
        autoHandler = mHandler;
    }

    @Override
    public void setManualHandler(HandlerUtils.HandlerHolder mHandler) {
        manualHandler = mHandler;
    }

    @Override
    public void showGifLoadingView() {
        if (!gifLoading.isShowing()) gifLoading.show();
    }

    @Override
    public void dismissGifLoadingView() {
        if (gifLoading.isShowing()) gifLoading.dismiss();
    }

    @Override
    public String getGroupID() {
        return group_id;
    }

    @Override
    public byte[] getOtheData() {
        return data_other;
    }

    @Override
    public GizWifiDevice getmDevice() {
        return mDevice;
    }

    @Override
    public void setRecordIndex(int i) {
        recordIndex = i;
    }

    @Override
    public boolean isGroup() {
        return isGroup;
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public void registerMyTouchListener(MyTouchListener myTouchListener) {
        if (!myTouchListeners.contains(myTouchListener)) {
            myTouchListeners.add(myTouchListener);
        }
    }

    @Override
    public void showSelectScanningModeDialog() {
        if (!scanningModeDialog.isShowing()) scanningModeDialog.show();
    }

    /** The manual preset slots: save the manual page (or the selected time dot), use, rename. */
    @Override
    public void OpenManualPreinstall() {
        String key = "ManualDataBeanStr" + (isGroup ? group_id : mDevice.getDid());
        List<ManualEntity> slots = mGsonUtil.parseJsonWithGsonManualList(key);
        for (int i = slots.size(); i < 6; i++) {
            ManualEntity empty = new ManualEntity();
            empty.setSaveName(CommonUtil.getString(R.string.empty_profile) + (i + 1));
            slots.add(empty);
        }
        final ManualSaveAdapter adapter = new ManualSaveAdapter(this, slots, manualFragment, autoFragment, key);
        adapter.setCurrentTabIndex(currentTabIndex);
        showPresetDialog(adapter, new Runnable() {
            @Override
            public void run() {
                adapter.saveName();
            }
        });
    }

    /** The schedule preset slots: save the schedule, clear, overwrite, rename. */
    @Override
    public void OpenAutoPreinstall() {
        String key = "TimeDotBeanStr" + (isGroup ? group_id : mDevice.getDid());
        TreeMap<Integer, ArrayList<AutoEntity>> slots = mGsonUtil.parseJsonWithGsonAutoList(key);
        for (int i = slots.size(); i < 6; i++) {
            AutoEntity empty = new AutoEntity();
            empty.setSaveName(CommonUtil.getString(R.string.empty_profile) + (i + 1));
            ArrayList<AutoEntity> list = new ArrayList<>();
            list.add(empty);
            slots.put(i, list);
        }
        final AutoSaveAdapter adapter = new AutoSaveAdapter(this, slots, autoFragment, key);
        showPresetDialog(adapter, new Runnable() {
            @Override
            public void run() {
                adapter.saveName();
            }
        });
    }

    private void showPresetDialog(android.widget.BaseAdapter adapter, final Runnable onClose) {
        GridView grid = (GridView) View.inflate(this, R.layout.light_preset_grid, null);
        grid.setAdapter(adapter);
        AlertDialog dialog = new AlertDialog.Builder(this).setView(grid).create();
        dialog.setOnDismissListener(d -> onClose.run());
        dialog.show();
    }

    @Override
    public void cancelHintDialog() {
        if (hintDialog.isShowing()) hintDialog.dismiss();
    }

    @Override
    public void showHintDialog() {
        if (!hintDialog.isShowing()) hintDialog.show();
    }

    @Override
    public void cancelExecuteDialog() {
        if (executeDialog.isShowing()) executeDialog.dismiss();
    }

    @Override
    public void showExecuteDialog() {
        executeDialog.show();
    }

    @Override
    public GizWifiDeviceListener getGizWifiDeviceListener() {
        return gizWifiDeviceListener;
    }
}
