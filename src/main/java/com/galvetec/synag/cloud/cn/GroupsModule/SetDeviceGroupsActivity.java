/*
 * Edits one device group in one of two modes. Cloud mode is chosen when the intent carries a
 * remote child list; otherwise the group is a local LAN group stored through DBManager. In cloud
 * mode, tapping a row sends an add or remove request for that one device, and its selection flips
 * once the reply reaches the handler. In LAN mode, tapping an unselected device subscribes to it
 * and waits until it is controllable. It then reads its status and checks the reported password
 * against the saved one or a dialog before marking it selected. All asynchronous results, from the
 * network and the devices, return as Messages on setGroupsHandler whose what is a
 * SetGroupsHandler_key ordinal, and the confirm and delete buttons commit or discard the edits
 * before finishing.
 */
package com.galvetec.synag.cloud.cn.GroupsModule;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.galvetec.synag.cloud.cn.CommonModule.GosBaseActivity;
import com.galvetec.synag.cloud.cn.CommonModule.GosDeploy;
import com.galvetec.synag.cloud.cn.DeviceModule.Entity.MyDeviceEntity;
import com.galvetec.synag.cloud.cn.GosApplication;
import com.galvetec.synag.cloud.cn.GreendaoDb.DBManager;
import com.galvetec.synag.cloud.cn.GroupsModule.Entity.LanChildGroupsEntity;
import com.galvetec.synag.cloud.cn.GroupsModule.Entity.LanGroupsEntity;
import com.galvetec.synag.cloud.cn.GroupsModule.Entity.RemoteChildGroupsEntity;
import com.galvetec.synag.cloud.cn.GroupsModule.Entity.RemoteGroupsEntity;
import com.galvetec.synag.cloud.cn.GroupsModule.Entity.mTextWatcher;
import com.galvetec.synag.cloud.cn.GroupsModule.adapter.SetGroupAdapter;
import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.okHttpUtil.OkHttpEntity;
import com.galvetec.synag.cloud.cn.okHttpUtil.OkHttpTool;
import com.galvetec.synag.cloud.cn.utils.CommonUtil;
import com.galvetec.synag.cloud.cn.utils.GsonUtil;
import com.galvetec.synag.cloud.cn.utils.HandlerUtils;
import com.galvetec.synag.cloud.cn.utils.LogUtil;
import com.galvetec.synag.cloud.cn.utils.MyGizWifiErrorCode;
import com.galvetec.synag.cloud.cn.utils.MyToastUtils;
import com.galvetec.synag.cloud.cn.view.dialog.SetLightTypeDialog;
import com.galvetec.synag.cloud.cn.view.dialog.VerifyDevicePasswordDialog;
import com.galvetec.synag.cloud.cn.view.dialog.WarningAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that renames, fills, empties or deletes a single group; every mode branch tests
 * remoteChildGroupsEntities for null, so that field decides the mode for the whole screen.
 */
public class SetDeviceGroupsActivity extends GosDeviceGroupsModuleBaseActivity implements View.OnClickListener, HandlerUtils.OnReceiveMessageListener {
    private final String TAG = SetDeviceGroupsActivity.class.getSimpleName();
    /**
     * groupName is the current name, used as the field hint and compared with the typed text on
     * confirm; group_id names the cloud group in request URLs and in the stored group list.
     */
    private String groupName,token,group_id;
    private EditText set_group_name_edit;
    private ListView set_group_listview;
    private Button  delete_group_btn,confirm_group_btn,typeModeBtn;
    private SetGroupAdapter adapter;
    /**
     * Rows of a LAN group; their IsGroupPitchOn flag marks membership and is toggled only in
     * memory until confirm or delete writes to the database.
     */
    private List<LanChildGroupsEntity> lanChildGroupsEntities;
    /**
     * Rows of a cloud group; a non-null value selects cloud mode in every branch of this class.
     */
    private ArrayList<RemoteChildGroupsEntity> remoteChildGroupsEntities;
    /**
     * Row of the latest cloud request; the add and remove reply cases in handlerMessage flip the
     * flag of whichever row this holds when the reply arrives.
     */
    private RemoteChildGroupsEntity childGroupsEntity;
    private LanGroupsEntity lge;
    /**
     * Devices found by the SDK, searched by DID to get the GizWifiDevice behind a LAN row before
     * subscribing to it.
     */
    private ArrayList<GizWifiDevice> foundDevicesList;
    private ArrayList<RemoteGroupsEntity> remgteGroupsEntities;
    private ArrayList<LanGroupsEntity> lanGroupsEntities;
    /**
     * Index of this group in remgteGroupsEntities or lanGroupsEntities; it is 0 when the intent
     * lacks the extra.
     */
    private int position;
    private WarningAlertDialog mWarningAlertDialog;
    private KProgressHUD mKProgressHUD;
    /**
     * Receives both the messages posted here and those OkHttpTool posts, and passes each one to
     * handlerMessage.
     */
    private HandlerUtils.HandlerHolder setGroupsHandler = new HandlerUtils.HandlerHolder(this);
    /**
     * Key under which GsonUtil keeps the saved MyDeviceEntity list with remembered passwords.
     */
    private String LOCAL_IDENTITY = "MyDeviceEntity";// 本地标志
    private GsonUtil mGsonUtil;
    private DBManager mDBManager;
    private VerifyDevicePasswordDialog verifyDevicePasswordDialog;
    /**
     * Saved device entries, read again after the password dialog succeeds so later checks see what
     * it stored.
     */
    private ArrayList<MyDeviceEntity> deviceEntitylist = new ArrayList<>();
    /**
     * Key under which GsonUtil keeps the stored cloud group list, including each group's
     * white-or-blue setting.
     */
    private String LOCAL_IDENTITY_GROUPS_ENTITY = "RemoteGroupsEntity";// 本地标志
    private SetLightTypeDialog setLightTypeDialog;
    /**
     * Views must exist before initData sets the hint and the adapter, and the dialogs must exist
     * before initEvent attaches their listeners, so the three init calls keep this order.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_device_group);
        setToolBar(true, R.string.grouping_management);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        set_group_name_edit= (EditText) findViewById(R.id.set_group_name_edit);
        set_group_listview= (ListView) findViewById(R.id.set_group_listview);
        delete_group_btn= (Button) findViewById(R.id.delete_group_btn);
        confirm_group_btn= (Button) findViewById(R.id.confirm_group_btn);
        typeModeBtn= (Button) findViewById(R.id.typeModeBtn);
        mWarningAlertDialog = new WarningAlertDialog(this);
        // The user cannot cancel the HUD, so each path that shows it relies on a later
        // dismissHintDialog to hide it.
        mKProgressHUD = KProgressHUD.create(this, false)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(CommonUtil.getString(R.string.Grouping_in_progress_please_wait))
                .setCancellable(false);
        verifyDevicePasswordDialog = new VerifyDevicePasswordDialog(this);
        setLightTypeDialog=new SetLightTypeDialog(this);
    }
    /**
     * Reads the token and the saved device list, then unpacks the intent extras; the adapter and
     * showWhiteOrBlue run last because they need the child lists, mGsonUtil and position set
     * above.
     */
    private void initData() {
        token = spf.getString("Token", "");
        mGsonUtil = GosApplication.getGosApplication().getmGsonUtil();
        mDBManager = GosApplication.getGosApplication().getmDBManager();
        deviceEntitylist = mGsonUtil.parseJsonWithGsonMyDeviceEntity(LOCAL_IDENTITY);
        Intent mIntent = getIntent();
        remoteChildGroupsEntities= (ArrayList<RemoteChildGroupsEntity>) mIntent.getSerializableExtra("RemoteChildGroupsEntities");
        lanChildGroupsEntities= (List<LanChildGroupsEntity>) mIntent.getSerializableExtra("LanChildGroupsEntities");
        lge= (LanGroupsEntity) mIntent.getSerializableExtra("lge");
        foundDevicesList= (ArrayList<GizWifiDevice>) mIntent.getSerializableExtra("foundDevicesList");
        remgteGroupsEntities= (ArrayList<RemoteGroupsEntity>) mIntent.getSerializableExtra("remgteGroupsEntities");
        lanGroupsEntities= (ArrayList<LanGroupsEntity>) mIntent.getSerializableExtra("lanGroupsEntities");
        position=mIntent.getIntExtra("position",0);
        groupName = mIntent.getStringExtra("groupName");// 分组名字
        group_id = mIntent.getStringExtra("group_id");// 分组ID
        set_group_name_edit.setHint(groupName);
        adapter=new SetGroupAdapter(SetDeviceGroupsActivity.this,lanChildGroupsEntities,remoteChildGroupsEntities);
        set_group_listview.setAdapter(adapter);
        showWhiteOrBlue();
    }
    private void initEvent() {
        delete_group_btn.setOnClickListener(this);
        confirm_group_btn.setOnClickListener(this);
        typeModeBtn.setOnClickListener(this);
        // Watches the name field with the limits 25 and 16 passed to mTextWatcher; the
        // after-change callback does nothing here.
        mTextWatcher nameTextWatcher = new mTextWatcher(25, 16, set_group_name_edit, new mTextWatcher.onafterTextChangedListener() {
            @Override
            public void onafterTextChanged(EditText etText) {

            }
        });
        set_group_name_edit.removeTextChangedListener(nameTextWatcher);
        set_group_name_edit.addTextChangedListener(nameTextWatcher);
        // Row tap: the HUD is shown first, and each branch either dismisses it or leaves it for a
        // later callback to dismiss.
        set_group_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showHintDialog();
                if (remoteChildGroupsEntities==null){
                    LanChildGroupsEntity lanChildGroupsEntity = lanChildGroupsEntities.get(position);
                    // An offline device can only be deselected; selecting it is refused with a
                    // toast, and the HUD is dismissed in both cases.
                    if(lanChildGroupsEntity.getNetStatus()== GizWifiDeviceNetStatus.GizDeviceOffline){
                        if (lanChildGroupsEntity.getIsGroupPitchOn()){
                            lanChildGroupsEntity.setIsGroupPitchOn(!lanChildGroupsEntity.getIsGroupPitchOn());
                            adapter.notifyDataSetChanged();
                        }else{
                            MyToastUtils.showToast(SetDeviceGroupsActivity.this, CommonUtil.getString(R.string.The_current_device_is_not_online_unable_to_add), Toast.LENGTH_LONG);
                        }
                        dismissHintDialog();
                        return;
                    }
                    // i is declared outside the loop so that after it ends, i equals the list size
                    // exactly when no found device has this row's DID; for example, three found
                    // devices and no match leave i at 3.
                    int i = 0;
                    for (; i < foundDevicesList.size(); i++) {
                        GizWifiDevice gizWifiDevice = foundDevicesList.get(i);
                        if (gizWifiDevice.getDid().equals(lanChildGroupsEntity.getDid())){
                            // Deselecting needs no contact with the device, so the flag flips at
                            // once.
                            if (lanChildGroupsEntity.getIsGroupPitchOn()){
                                lanChildGroupsEntity.setIsGroupPitchOn(!lanChildGroupsEntity.getIsGroupPitchOn());
                                adapter.notifyDataSetChanged();
                                dismissHintDialog();
                            }else{
                                GizWifiDevice device=gizWifiDevice;
                                // Selecting subscribes the device with this screen's listener; the
                                // row is toggled later, by UPDATE_LIST, only after the password
                                // check in didReceiveData.
                                device.setListener(getGizWifiDeviceListener(device));
                                setSubscribe(device);// 添加监听的回调，订阅设备
                            }
                            break;
                        }
                    }
                    // When no found device matches, nothing else would close the HUD, so it is
                    // dismissed here and the row stays as it was.
                    if (i == foundDevicesList.size()) dismissHintDialog();
                }else{
                    // Cloud mode sends one DID per request; the current flag picks add or remove,
                    // and the flag flips only in handlerMessage when the reply arrives.
                    childGroupsEntity = remoteChildGroupsEntities.get(position);
                    ArrayList<String> idArr = new ArrayList<>();
                    idArr.add(childGroupsEntity.getDid());// 添加设备的DID
                    if (!childGroupsEntity.isGroupPitchOn()) {
                        sendPutGroupsData(idArr);// 添加分组里面的设备
                    } else {
                        sendSetGroupsData(idArr);// 删除分组里面的设备
                    }
                }
            }
        });
        // Called when the user enters the right password; the saved list is read again, and
        // UPDATE_LIST selects the device the same way an automatic match does.
        verifyDevicePasswordDialog.setmListener(new VerifyDevicePasswordDialog.OnInputTheCorrectListener() {
            @Override
            public void OnInputTheCorrect(GizWifiDevice gizWifiDevice) {
                deviceEntitylist=mGsonUtil.parseJsonWithGsonMyDeviceEntity(LOCAL_IDENTITY);
                Message m1 = new Message();
                m1.what = SetGroupsHandler_key.UPDATE_LIST.ordinal();
                m1.obj = gizWifiDevice;
                setGroupsHandler.sendMessage(m1);
            }
        });
        // After the light type dialog confirms, the button label is refreshed from the stored
        // setting.
        setLightTypeDialog.setMyListener(new SetLightTypeDialog.OnConfirmBtnWhiteOrBlueListener() {
            @Override
            public void onConfirm() {
                showWhiteOrBlue();
            }
        });
    }
    /**
     * Sets the type button label from the group's white-or-blue flag, hint47 when false and hint48
     * when true. In cloud mode the flag comes from the stored group list, matched
     * case-insensitively by the id of the group at position. If the stored list is empty the label
     * is hint47, and if no entry matches the label is left unchanged. In LAN mode the flag is read
     * from lanGroupsEntities at position.
     */
    private void showWhiteOrBlue() {
            if (remoteChildGroupsEntities != null) {
                ArrayList<RemoteGroupsEntity> remgteGroupsEntity_l = mGsonUtil.parseJsonWithRemoteGroupsEntity(LOCAL_IDENTITY_GROUPS_ENTITY);
                if (remgteGroupsEntity_l.size()>0){
                    RemoteGroupsEntity remgteGroupsEntity = remgteGroupsEntities.get(position);
                    for (int j = 0; j < remgteGroupsEntity_l.size(); j++) {
                        RemoteGroupsEntity groupsEntity = remgteGroupsEntity_l.get(j);
                        if (groupsEntity.getId().equalsIgnoreCase(remgteGroupsEntity.getId())) {
                            if (!groupsEntity.isWhiteOrBlue()){
                                typeModeBtn.setText(CommonUtil.getString(R.string.hint47));
                            }else{
                                typeModeBtn.setText(CommonUtil.getString(R.string.hint48));
                            }
                            break;
                        }
                    }
                }else{
                    typeModeBtn.setText(CommonUtil.getString(R.string.hint47));
                }
            } else {
                LanGroupsEntity lanGroupsEntity = lanGroupsEntities.get(position);
                if (!lanGroupsEntity.isWhiteOrBlue()) {
                    typeModeBtn.setText(CommonUtil.getString(R.string.hint47));
                } else {
                    typeModeBtn.setText(CommonUtil.getString(R.string.hint48));
                }
            }
    }
    /**
     * Guarded so that overlapping paths show the HUD only once; dismissHintDialog likewise does
     * nothing when the HUD is hidden.
     */
    public void showHintDialog() {
        if (!mKProgressHUD.isShowing())
            mKProgressHUD.show();
    }

    public void dismissHintDialog() {
        if (mKProgressHUD.isShowing())
            mKProgressHUD.dismiss();
    }

    /**
     * A warning already on screen keeps its text, and a second message while it shows is dropped.
     */
    public void showWarningDialog(String str) {
        if (!mWarningAlertDialog.isShowing()) {
            mWarningAlertDialog.setmText(str);
            mWarningAlertDialog.show();
        }
    }
    /**
     * Looks up the device's product key in each product map from GosDeploy and subscribes with the
     * matching secret. The break leaves only the inner loop, so every map holding the key leads to
     * a subscribe call; if no map has the key, no subscribe happens.
     */
    private void setSubscribe(GizWifiDevice mDevice) {
        for (Map<String, String> productKeyMap : GosDeploy.appConfig_ProductList()) {
            String productKey = mDevice.getProductKey();
            for (Map.Entry<String, String> entry : productKeyMap.entrySet()) {
                if (productKey.equals(entry.getKey())) {
                    String productSecret = entry.getValue();
                    mDevice.setSubscribe(productSecret, true);
                    break;
                }
            }
        }
    }

    /**
     * Called once subscription succeeds. A controllable device has its status requested at once,
     * and the shared KEY_CURRENT_INT is set to 19 so that didReceiveData will accept the password.
     * Otherwise a CONTROLLED message rechecks after 2000 ms; the LAN and non-LAN branches post the
     * same message.
     */
    private void getStatusOfDevice(GizWifiDevice mDevice) {
        if (isDeviceCanBeControlled(mDevice)) {
            LogUtil.e(TAG, "设备可控-----");
            myDeviceStatus(mDevice);
            GosApplication.KEY_CURRENT_INT = 19;
        } else {
            if (mDevice.isLAN()) {
                Message m = new Message();
                m.what = SetGroupsHandler_key.CONTROLLED.ordinal();
                m.obj = mDevice;
                setGroupsHandler.sendMessageDelayed(m, 2000);
            } else {
                Message m = new Message();
                m.what = SetGroupsHandler_key.CONTROLLED.ordinal();
                m.obj = mDevice;
                setGroupsHandler.sendMessageDelayed(m, 2000);
            }
        }
    }
    /**
     * True only for GizDeviceControlled; every other net status gives false.
     */
    private boolean isDeviceCanBeControlled(GizWifiDevice gizWifiDevice) {
        boolean a = false;
        GizWifiDeviceNetStatus status = gizWifiDevice.getNetStatus();
        if (status == GizWifiDeviceNetStatus.GizDeviceControlled) {
            a = true;
        }
        return a;
    }
    /**
     * Asks the SDK for the status; the answer arrives through didReceiveData.
     */
    private void myDeviceStatus(GizWifiDevice gizWifiDevice) {
        gizWifiDevice.getDeviceStatus();
    }
    /**
     * A failed subscription ends the attempt with a toast and hides the HUD; success goes on to
     * getStatusOfDevice.
     */
    @Override
    protected void didSetSubscribe(GizWifiErrorCode result, GizWifiDevice device, boolean isSubscribed) {
        if (GizWifiErrorCode.GIZ_SDK_SUCCESS == result) {
            LogUtil.e(TAG, "订阅成功-=-=-=-=");
            getStatusOfDevice(device);
        } else {
            dismissHintDialog();
            MyToastUtils.showToast(SetDeviceGroupsActivity.this, CommonUtil.getString(R.string.Subscribe_failure), Toast.LENGTH_LONG);
            LogUtil.e(TAG, "订阅失败-=-=-=-=");
        }
    }

    /**
     * Handles the status report. Only the "password" entry is used, and only while KEY_CURRENT_INT
     * is 19; the flag is then reset to -1 so later reports are ignored, and the pending CONTROLLED
     * recheck is cancelled. A non-success result or missing data hides the HUD and shows the error
     * as a toast, while a success without a password entry changes nothing.
     */
    @Override
    protected void didReceiveData(GizWifiErrorCode result, GizWifiDevice device,
                                  ConcurrentHashMap<String, Object> dataMap, int sn) {
        LogUtil.e(TAG, "sn======" + sn);
        LogUtil.e(TAG, "dataMap.get(data)======" + dataMap.get("data"));
        LogUtil.e(TAG, "result.getResult()===" + result.getResult());
        if (GizWifiErrorCode.GIZ_SDK_SUCCESS == result && dataMap.get("data") != null) {
                ConcurrentMap<String, byte[]> map = (ConcurrentHashMap<String, byte[]>) dataMap.get("data");
                Set<String> key = map.keySet();
                for (String string : key) {
                    if (string.equals("password")) {
                        if (GosApplication.KEY_CURRENT_INT == 19) {
                            GosApplication.KEY_CURRENT_INT = -1;
                            setGroupsHandler.removeMessages(SetGroupsHandler_key.CONTROLLED.ordinal());
                            LogUtil.e(TAG, "获取密码验证有消息返回");
                            byte[] passwords = map.get(string);// 获取从模块端返回指定key对应的数据
                            int length = passwords.length;
                            LogUtil.e(TAG, "passwords.length===" + length);
                            boolean isFalseSave = true;
                            // The first byte is the password length and the bytes after it are its
                            // text, so the array must hold at least b + 1 bytes; for example, b =
                            // 4 copies passwords[1] to passwords[4]. Since byte is signed, a first
                            // byte of zero or an unsigned value of 128 or more takes the
                            // no-password branch.
                            byte b = passwords[0];
                            if (b > 0) {
                                byte[] bs = new byte[b];
                                for (int i = 0; i < b; i++) {
                                    bs[i] = passwords[i + 1];
                                }
                                try {
                                    String password = new String(bs, "UTF-8");
                                    // NUL characters are stripped so that padding after the text
                                    // does not break the comparison with the saved password.
                                    password = password.replace(new String(new byte[]{0}, "UTF-8"), "");// 获取插件端的设备密码
                                    // A saved entry counts only if its DID matches and
                                    // isKeepPassword is set; an equal password selects the device
                                    // at once and skips the dialog.
                                    for (int j = 0; j < deviceEntitylist.size(); j++) {
                                        MyDeviceEntity mde = deviceEntitylist.get(j);
                                        if (mde.getDid().equals(device.getDid())) {
                                            LogUtil.e(TAG, "mde.isKeepPassword()===" + mde.isKeepPassword());
                                            if (mde.isKeepPassword()) {
                                                if (password.equals(mde.getPassword())) {
                                                    isFalseSave = false;
                                                    Message m1 = new Message();
                                                    m1.what = SetGroupsHandler_key.UPDATE_LIST.ordinal();
                                                    m1.obj = device;
                                                    setGroupsHandler.sendMessage(m1);
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                    // With no remembered match, the list is saved back and the
                                    // user is asked for the password; the dialog listener in
                                    // initEvent completes the selection.
                                    if (isFalseSave) {
                                        dismissHintDialog();
                                        mGsonUtil.saveJsonGsonMyDeviceEntity(LOCAL_IDENTITY, deviceEntitylist);
                                        verifyDevicePasswordDialog.setmDevice(device);// 传入设备
                                        verifyDevicePasswordDialog.setDevicePassword(password);// 传入密码弹出对话框
                                        verifyDevicePasswordDialog.show();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // A length byte of zero or less means the device reports no
                                // password, so it is selected without asking.
                                LogUtil.e(TAG, "未设置密码====");
                                Message m1 = new Message();
                                m1.what = SetGroupsHandler_key.UPDATE_LIST.ordinal();
                                m1.obj = device;
                                setGroupsHandler.sendMessage(m1);
                            }
                        }
                    }
                }
        } else {
            dismissHintDialog();
            MyToastUtils.showToast(this, toastError(result), 2000);
            LogUtil.e(TAG, "不是我想要的数据");
        }
    }

    /**
     * msg.what indexes SetGroupsHandler_key.values(), so it must be an ordinal of that enum; any
     * other value throws ArrayIndexOutOfBoundsException.
     */
    @Override
    public void handlerMessage(Message msg) {
        SetGroupsHandler_key setGroupKey = SetGroupsHandler_key.values()[msg.what];
        switch (setGroupKey) {
            // A successful rename closes the screen.
            case SET_GROUPS_NAME:
                LogUtil.e(TAG, "接收到单独修改分组名的回复-=-=-");
                dismissHintDialog();
                finish();
                break;
            case ADD_GROUPS_URL_DATA:
                LogUtil.e(TAG, "接收设备添加到分组的回复-=-=-");
                // The add and remove replies both flip the row held in childGroupsEntity, so the
                // list matches the membership the server accepted.
                childGroupsEntity.setGroupPitchOn(!childGroupsEntity.isGroupPitchOn());
                adapter.notifyDataSetChanged();
                dismissHintDialog();
                break;
            case SET_GROUPS_DATA:
                LogUtil.e(TAG, "接收到移除分组设备的回复-=-=-");
                childGroupsEntity.setGroupPitchOn(!childGroupsEntity.isGroupPitchOn());
                adapter.notifyDataSetChanged();
                dismissHintDialog();
                break;
            case DELETE_GROUPS_DATA:
                LogUtil.e(TAG, "接收到删除整个分组设备的回复-=-=-");
                // Only cloud deletion sends this request; the deleted group is also removed from
                // the stored group list, matched case-insensitively by group_id, and the list is
                // saved back.
                if (remoteChildGroupsEntities != null) {
                    ArrayList<RemoteGroupsEntity> remgteGroupsEntity_l = mGsonUtil.parseJsonWithRemoteGroupsEntity(LOCAL_IDENTITY_GROUPS_ENTITY);
                    for (int j = 0; j < remgteGroupsEntity_l.size(); j++) {
                        RemoteGroupsEntity groupsEntity = remgteGroupsEntity_l.get(j);
                        if (groupsEntity.getId().equalsIgnoreCase(group_id)) {
                            remgteGroupsEntity_l.remove(j);// 移除指定的那一组
                        }
                    }
                    mGsonUtil.saveJsonGroupsEntity(LOCAL_IDENTITY_GROUPS_ENTITY, remgteGroupsEntity_l);
                }
                dismissHintDialog();
                finish();
                break;
            case UPDATE_LIST:
                LogUtil.e(TAG,"更新列表-----");
                // The device loses its listener and is unsubscribed before its row, found by DID,
                // is toggled; only the first matching row changes.
                GizWifiDevice mdo=(GizWifiDevice)msg.obj;
                mdo.setListener(null);
                mdo.setSubscribe(false);
                dismissHintDialog();
                for (int j = 0; j < lanChildGroupsEntities.size(); j++) {
                    LanChildGroupsEntity lanChildGroupsEntity = lanChildGroupsEntities.get(j);
                    if (lanChildGroupsEntity.getDid().equals(mdo.getDid())){
                        lanChildGroupsEntity.setIsGroupPitchOn(!lanChildGroupsEntity.getIsGroupPitchOn());
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
                break;
            case CONTROLLED:
                // Recheck 2000 ms after subscription. A device that is still not controllable is
                // released and the user is told; a controllable one continues as in
                // getStatusOfDevice.
                GizWifiDevice gizWifiDevice = (GizWifiDevice) msg.obj;
                dismissHintDialog();
                if (isDeviceCanBeControlled(gizWifiDevice)) {
                    LogUtil.e(TAG, "addGroupsHandler设备可控-----");
                    myDeviceStatus(gizWifiDevice);
                    GosApplication.KEY_CURRENT_INT = 19;
                } else {
                    gizWifiDevice.setListener(null);
                    gizWifiDevice.setSubscribe(false);
                    LogUtil.e(TAG, "addGroupsHandler设备不可控-----");
                    MyToastUtils.showToast(SetDeviceGroupsActivity.this, CommonUtil.getString(R.string.unit_exception), Toast.LENGTH_SHORT);
                }
                break;
            // Timeout and failure keys come from OkHttpTool for any of the four requests below.
            case REQUEST_TIMEOUT:
                dismissHintDialog();
                myToast(CommonUtil.getString(R.string.GIZ_SDK_REQUEST_TIMEOUT));
                break;
            case REQUEST_FAILED:
                dismissHintDialog();
                // The failure body is JSON with an integer error_code, mapped through
                // MyGizWifiErrorCode to the warning text; a body that does not parse is only
                // printed, after the HUD is already hidden.
                try {
                    String jsonData = (String) msg.obj;
                    JSONObject jsonObject = new JSONObject(jsonData);
                    int error_code = jsonObject.getInt("error_code");
                    MyGizWifiErrorCode errorCode = MyGizWifiErrorCode.valueOf(error_code);
                    showWarningDialog(myToastError(errorCode));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }
    /**
     * Click handling for the three buttons; the confirm and delete branches differ by mode.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_group_btn:
                String newName = set_group_name_edit.getText().toString().trim();
                LogUtil.e(TAG,"newGroupName===="+newName);
                // In cloud mode an empty or unchanged name just closes the screen; any other name
                // is sent, and the screen closes when SET_GROUPS_NAME arrives. Membership changes
                // were already sent on each tap.
                if (remoteChildGroupsEntities != null) {
                    if (newName.equals("") || newName.equals(groupName)) {
                        finish();
                    } else {
                        showHintDialog();
                        sendSetGroupsName(newName);
                    }
                } else {
                    // In LAN mode a name already used by a LAN group is refused and nothing is
                    // saved; the check runs before the empty-name test, so an empty name is
                    // checked as well.
                    if (mDBManager.checkLanGroupsEntityGroupName(newName)) {// 已经存在分组名字了
                        MyToastUtils.showToast(SetDeviceGroupsActivity.this, CommonUtil.getString(R.string.GROUP_NAME_ALREADY_USED), Toast.LENGTH_LONG);
                    } else {
                        // Selected rows are saved, while unselected ones are deleted from the
                        // database when they have an id and dropped from the list. After remove(j)
                        // the next row shifts into j, so j is stepped back before the loop adds
                        // one. With rows A on, B off and C on, B is removed at j = 1, j becomes 0
                        // and then 1 again, and C is still visited.
                        for (int j = 0; j < lanChildGroupsEntities.size(); j++) {
                            LanChildGroupsEntity lanChildGroupsEntity = lanChildGroupsEntities.get(j);
                            if (lanChildGroupsEntity.getIsGroupPitchOn()) {
                                mDBManager.saveLanChildGroupsEntity(lanChildGroupsEntity);
                            } else {
                                if (lanChildGroupsEntity.getId() != null) mDBManager.deleteByLanChildGroupsEntityId(lanChildGroupsEntity.getId());
                                lanChildGroupsEntities.remove(j);
                                if (j >= 0) j -= 1;
                            }
                        }
                        // The remaining rows, all selected, are written back together; the group
                        // name changes only when a new one was typed.
                        mDBManager.updateLanChildGroupsEntityAll(lanChildGroupsEntities);
                        if (!newName.equals("")) {
                            lge.setGroup_name(newName);
                            mDBManager.updateLanGroupsEntityGroup(lge);
                        }
                        finish();
                    }
                }
                break;
            case R.id.delete_group_btn:
                // A cloud group is deleted only after the user confirms, and the screen closes
                // when DELETE_GROUPS_DATA arrives.
                if (remoteChildGroupsEntities != null) {
                    quitAlert(CommonUtil.getString(R.string.Are_you_sure_you_want_to_delete_the_group),new GosBaseActivity.ICallback() {
                        @Override
                        public void onConfirm() {
                            showHintDialog();
                            sendDeleteGroup();
                        }
                        @Override
                        public void onCancel() {

                        }
                    });
                } else {
                    // LAN delete removes the group row first. The same walk as confirm then saves
                    // selected rows and drops unselected ones from the list, and the rows kept are
                    // passed to deleteByLanChildGroupsEntityAll.
                    mDBManager.deleteByLanGroupsEntityId(lge.getId());// 删除局域网分组
                    for (int j = 0; j < lanChildGroupsEntities.size(); j++) {
                        LanChildGroupsEntity lanChildGroupsEntity = lanChildGroupsEntities.get(j);
                        if (lanChildGroupsEntity.getIsGroupPitchOn()) {
                            mDBManager.saveLanChildGroupsEntity(lanChildGroupsEntity);
                        } else {
                            lanChildGroupsEntities.remove(j);
                            if (j >= 0)
                                j -= 1;
                        }
                    }
                    mDBManager.deleteByLanChildGroupsEntityAll(lanChildGroupsEntities);
                    finish();
                }
                break;
            case R.id.typeModeBtn:
                // The dialog receives both group lists, position and the storage helpers, and
                // reports back through the listener set in initEvent.
                setLightTypeDialog.setGroupsTypeData(true,position,remgteGroupsEntities,lanGroupsEntities,mGsonUtil,mDBManager);
                setLightTypeDialog.show();
                break;
            default:
                break;
        }
    }

    // 删除 分组
    public void sendDeleteGroup() {
            // Each request posts its success key's ordinal, or REQUEST_TIMEOUT or REQUEST_FAILED,
            // to setGroupsHandler, and each URL starts with GROUPS_URL1 plus group_id. The numeric
            // argument before the handler is 5 here and for removal, 4 for rename and 3 for
            // adding.
            OkHttpTool.getInstantiation().
                    sendOkHttpGroup(SetDeviceGroupsActivity.this,
                            GosApplication.GROUPS_URL1 + group_id,
                            SetGroupsHandler_key.DELETE_GROUPS_DATA.ordinal(),
                            SetGroupsHandler_key.REQUEST_TIMEOUT.ordinal(),
                            SetGroupsHandler_key.REQUEST_FAILED.ordinal(),
                            new OkHttpEntity(GosDeploy.appConfig_GizwitsInfoAppID(), token, group_id),
                            5,
                            setGroupsHandler);
    }
    // 设置 分组名
    public void sendSetGroupsName(String newName) {
                // Same URL as delete; the body also carries the new name, and the success key
                // SET_GROUPS_NAME closes the screen.
                OkHttpTool.getInstantiation().
                        sendOkHttpGroup(SetDeviceGroupsActivity.this,
                                GosApplication.GROUPS_URL1 + group_id,
                                SetGroupsHandler_key.SET_GROUPS_NAME.ordinal(),
                                SetGroupsHandler_key.REQUEST_TIMEOUT.ordinal(),
                                SetGroupsHandler_key.REQUEST_FAILED.ordinal(),
                                new OkHttpEntity(GosDeploy.appConfig_GizwitsInfoAppID(), token, group_id, newName),
                                4,
                                setGroupsHandler);
    }
    // 单独移除分组设备
    public void sendSetGroupsData(ArrayList<String> idArr) {
                // Removal and adding share the URL with ADD_GROUPS_URL2 appended and the same body
                // with the DID list; only the success key and the numeric argument differ.
                OkHttpTool.getInstantiation().
                        sendOkHttpGroup(SetDeviceGroupsActivity.this,
                                GosApplication.GROUPS_URL1 + group_id + GosApplication.ADD_GROUPS_URL2,
                                SetGroupsHandler_key.SET_GROUPS_DATA.ordinal(),
                                SetGroupsHandler_key.REQUEST_TIMEOUT.ordinal(),
                                SetGroupsHandler_key.REQUEST_FAILED.ordinal(),
                                new OkHttpEntity(GosDeploy.appConfig_GizwitsInfoAppID(), token, idArr),
                                5,
                                setGroupsHandler);
    }
    // 单独添加分组设备
    public void sendPutGroupsData(ArrayList<String> idArr) {
                // The success key ADD_GROUPS_URL_DATA makes handlerMessage flip the tapped row to
                // selected.
                OkHttpTool.getInstantiation().
                        sendOkHttpGroup(SetDeviceGroupsActivity.this,
                                GosApplication.GROUPS_URL1 + group_id + GosApplication.ADD_GROUPS_URL2,
                                SetGroupsHandler_key.ADD_GROUPS_URL_DATA.ordinal(),
                                SetGroupsHandler_key.REQUEST_TIMEOUT.ordinal(),
                                SetGroupsHandler_key.REQUEST_FAILED.ordinal(),
                                new OkHttpEntity(GosDeploy.appConfig_GizwitsInfoAppID(), token, idArr),
                                3,
                                setGroupsHandler);
    }


    /**
     * Requests and device callbacks pass these keys by ordinal, and handlerMessage maps the number
     * back with values(), so reordering or inserting constants changes which case a pending
     * message reaches.
     */
    public enum SetGroupsHandler_key {
        SET_GROUPS_NAME, SET_GROUPS_DATA, ADD_GROUPS_URL_DATA, DELETE_GROUPS_DATA,REQUEST_TIMEOUT,REQUEST_FAILED,UPDATE_LIST,CONTROLLED
    }
}
