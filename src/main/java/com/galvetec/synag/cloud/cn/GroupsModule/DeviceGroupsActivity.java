/*
 * Builds a new device group from a checklist of the user's devices, in one of two modes chosen by
 * whether the launching intent carried a bound-device list (cloud) or only a found-device list
 * (LAN). Selection lives in the groupPitchOn flag of locally stored MyDeviceEntity records,
 * matched to SDK devices by MAC address. In cloud mode a tick toggles at once, and saving sends
 * two chained HTTP requests whose replies come back through addGroupsHandler. In LAN mode a tick
 * first subscribes to the device, waits until it is controllable, requests its status and verifies
 * its password; only then does UPDATE_LIST toggle it, and saving writes a group row plus child
 * rows to the local database. SDK callbacks, HTTP replies and delayed retries all meet in
 * handlerMessage, keyed by DeviceGroupsHandler_key ordinals.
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
import com.galvetec.synag.cloud.cn.CommonModule.GosDeploy;
import com.galvetec.synag.cloud.cn.DeviceModule.Entity.MyDeviceEntity;
import com.galvetec.synag.cloud.cn.GosApplication;
import com.galvetec.synag.cloud.cn.GreendaoDb.DBManager;
import com.galvetec.synag.cloud.cn.GroupsModule.Entity.LanChildGroupsEntity;
import com.galvetec.synag.cloud.cn.GroupsModule.Entity.LanGroupsEntity;
import com.galvetec.synag.cloud.cn.GroupsModule.Entity.mTextWatcher;
import com.galvetec.synag.cloud.cn.GroupsModule.adapter.AddGroupAdapter;
import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.okHttpUtil.OkHttpEntity;
import com.galvetec.synag.cloud.cn.okHttpUtil.OkHttpTool;
import com.galvetec.synag.cloud.cn.utils.CommonUtil;
import com.galvetec.synag.cloud.cn.utils.GsonUtil;
import com.galvetec.synag.cloud.cn.utils.HandlerUtils;
import com.galvetec.synag.cloud.cn.utils.LogUtil;
import com.galvetec.synag.cloud.cn.utils.MyGizWifiErrorCode;
import com.galvetec.synag.cloud.cn.utils.MyToastUtils;
import com.galvetec.synag.cloud.cn.view.dialog.VerifyDevicePasswordDialog;
import com.galvetec.synag.cloud.cn.view.dialog.WarningAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新建群组页面
 */
public class DeviceGroupsActivity extends GosDeviceGroupsModuleBaseActivity implements View.OnClickListener, HandlerUtils.OnReceiveMessageListener {
    private static final String TAG = "DeviceGroupsActivity";

    private EditText add_new_group_edit;
    private ListView add_group_listview;
    private Button add_group_next_btn;

    /**
     * Non-null only when launched for cloud devices; that alone selects the cloud path in
     * initData, item clicks and the save button.
     */
    private ArrayList<GizWifiDevice> boundDevicesList;
    /**
     * Read only when boundDevicesList is null, as the LAN rows and the source of the devices saved
     * into a local group.
     */
    private ArrayList<GizWifiDevice> foundDevicesList;
    /**
     * Stored device records whose groupPitchOn flag is the selection state; matched to SDK devices
     * by MAC address, and by did when a password is checked.
     */
    private ArrayList<MyDeviceEntity> deviceEntitylist = new ArrayList<>();
    private AddGroupAdapter adapter;

    private GsonUtil mGsonUtil;

    /**
     * Storage key used to load and save the device records through GsonUtil.
     */
    private String LOCAL_IDENTITY = "MyDeviceEntity";
    private String GROUPS_ENTITYS = "GroupsEntitys";

    private KProgressHUD mKProgressHUD;
    private WarningAlertDialog mWarningAlertDialog;

    /**
     * Sent with every cloud request.
     */
    private String token;

    private VerifyDevicePasswordDialog verifyDevicePasswordDialog;    //输入密码界面弹出的dialog

    /**
     * Local database access for LAN groups and their child devices.
     */
    private DBManager mDBManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_groups);
        setToolBar(true, R.string.new_group);
        // initView must run first because initData sets the adapter on the ListView it finds, and
        // initEvent registers listeners on those views.
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        add_new_group_edit = (EditText) findViewById(R.id.add_new_group_edit);
        add_group_listview = (ListView) findViewById(R.id.add_group_listview);
        add_group_next_btn = (Button) findViewById(R.id.add_group_next_btn);

        mWarningAlertDialog = new WarningAlertDialog(DeviceGroupsActivity.this);
        mKProgressHUD = KProgressHUD.create(this, false)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(CommonUtil.getString(R.string.Grouping_in_progress_please_wait))
                .setCancellable(false);
        verifyDevicePasswordDialog = new VerifyDevicePasswordDialog(DeviceGroupsActivity.this);
    }

    private void initData() {
        token = spf.getString("Token","");

        mGsonUtil = GosApplication.getGosApplication().getmGsonUtil();

        mDBManager = GosApplication.getGosApplication().getmDBManager();

        Intent intent = getIntent();
        boundDevicesList = intent.getParcelableArrayListExtra("boundDevicesList");
        if (boundDevicesList != null) {
            LogUtil.e(TAG, "boundDevicesList.size-=-=-=-=-" + boundDevicesList.size());
        }
        foundDevicesList = intent.getParcelableArrayListExtra("foundDevicesList");
        if (foundDevicesList != null) {
            LogUtil.e(TAG, "foundDevicesList.size-=-=-=-=-" + foundDevicesList.size());
        }
        // Every selection flag is cleared in memory, so the page always opens with nothing checked
        // whatever was stored.
        deviceEntitylist = mGsonUtil.parseJsonWithGsonMyDeviceEntity(LOCAL_IDENTITY);
        for (int i = 0; i < deviceEntitylist.size(); i++) {
            deviceEntitylist.get(i).setGroupPitchOn(false);
        }
        // The adapter rows come from the cloud list when present, otherwise from the LAN list;
        // both modes share the same record list for check state.
        if (boundDevicesList != null) {
            adapter = new AddGroupAdapter(this, boundDevicesList, deviceEntitylist);
        } else {
            adapter = new AddGroupAdapter(this, foundDevicesList, deviceEntitylist);
        }
        add_group_listview.setAdapter(adapter);
    }

    private void initEvent() {
        add_group_next_btn.setOnClickListener(this);
        // The after-change callback is empty, so only the watcher's own handling applies to the
        // name field.
        mTextWatcher mTextWatcher = new mTextWatcher(25, 16, add_new_group_edit, new mTextWatcher.onafterTextChangedListener() {
            @Override
            public void onafterTextChanged(EditText editText) {
            }
        });
        add_new_group_edit.addTextChangedListener(mTextWatcher);

        add_group_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Cloud mode toggles the matching record directly without contacting the device; a
                // row with no record of the same MAC changes nothing.
                if (boundDevicesList != null) {   //云端
                    GizWifiDevice gizWifiDevice = boundDevicesList.get(position);
                    for (int i = 0; i < deviceEntitylist.size(); i++) {
                        MyDeviceEntity mde = deviceEntitylist.get(i);
                        if (mde.getMacAddress().equals(gizWifiDevice.getMacAddress())) {
                            mde.setGroupPitchOn(!mde.isGroupPitchOn());
                            adapter.setDeviceEntityList(deviceEntitylist);
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }

                } else {   //内网
                    GizWifiDevice device = foundDevicesList.get(position);
                    for (int i = 0; i < deviceEntitylist.size(); i++) {
                        MyDeviceEntity mde = deviceEntitylist.get(i);
                        if (mde.getMacAddress().equals(device.getMacAddress())) {
                            // Progress shows before any device work and is hidden by whichever
                            // later step ends the flow.
                            showHintDialog();

                            // Unchecking a LAN device is immediate; only checking goes through
                            // subscription and password verification.
                            if (mde.isGroupPitchOn()) {
                                mde.setGroupPitchOn(!mde.isGroupPitchOn());
                                adapter.setDeviceEntityList(deviceEntitylist);
                                adapter.notifyDataSetChanged();
                                dismissHintDialog();
                                break;
                            }

                            // The base-class listener is attached before subscribing; the flow
                            // continues in didSetSubscribe.
                            device.setListener(getGizWifiDeviceListener(device));
                            setSubscribe(device);
                            break;
                        }
                    }
                }
            }
        });
        //	输入正确密码的回调接口
        verifyDevicePasswordDialog.setmListener(new VerifyDevicePasswordDialog.OnInputTheCorrectListener() {
            @Override
            public void OnInputTheCorrect(GizWifiDevice mDevice) {
                // Replaces the in-memory list with the copy saved just before the dialog opened,
                // then posts UPDATE_LIST so the toggle happens as on the direct-match path; the
                // adapter receives the new list there.
                deviceEntitylist = mGsonUtil.parseJsonWithGsonMyDeviceEntity(LOCAL_IDENTITY);
                Message msg = new Message();
                msg.what = DeviceGroupsHandler_key.UPDATE_LIST.ordinal();
                msg.obj = mDevice;
                addGroupsHandler.sendMessage(msg);
            }
        });
    }

    /**
     * For each configured product map, the entry whose key equals the device's product key
     * supplies the value passed to setSubscribe. The break leaves only the inner loop, so a key
     * present in several maps subscribes once per map; with no match setSubscribe is never called.
     */
    private void setSubscribe(GizWifiDevice device) {
        List<Map<String, String>> appConfig_productList = GosDeploy.appConfig_ProductList();
        for (Map<String, String> p_k_list : appConfig_productList) {
            String productKey = device.getProductKey();
            for (Map.Entry<String, String> p_k : p_k_list.entrySet()) {
                if (productKey.equals(p_k.getKey())) {
                    device.setSubscribe(p_k.getValue().toString(), true);      //  设置订阅
                    break;
                }
            }
        }
    }

    @Override
    protected void didSetSubscribe(GizWifiErrorCode result, GizWifiDevice device, boolean isSubscribed) {
        // On success the flow moves on to the controllability check; on failure progress is
        // hidden, a toast shows and the selection is left as it was.
        if (GizWifiErrorCode.GIZ_SDK_SUCCESS == result) { //订阅成功
            LogUtil.e(TAG, "订阅成功-=-=-=-=");
            getStatusOfDevice(device);
        } else {   //订阅失败
            dismissHintDialog();
            MyToastUtils.showToast(DeviceGroupsActivity.this, CommonUtil.getString(R.string.Subscribe_failure), Toast.LENGTH_LONG);
            LogUtil.e(TAG, "订阅失败-=-=-=-=");
        }
    }

    /**
     * Acts only on a "password" entry arriving while KEY_CURRENT_INT is 19, which is set right
     * after the status request. Resetting it to -1 makes later status reports be ignored, and the
     * pending CONTROLLED retry is cancelled because an answer has come. A successful report
     * without that entry changes nothing.
     */
    @Override
    protected void didReceiveData(GizWifiErrorCode result, GizWifiDevice device, ConcurrentHashMap<String, Object> dataMap, int sn) {
        LogUtil.e(TAG, "sn======" + sn);
        LogUtil.e(TAG, "dataMap.get(data)======" + dataMap.get("data"));
        LogUtil.e(TAG, "result.getResult()===" + result.getResult());

        if ((GizWifiErrorCode.GIZ_SDK_SUCCESS == result) && (dataMap.get("data") != null)) {
            ConcurrentHashMap<String, Object> map = (ConcurrentHashMap<String, Object>) dataMap.get("data");
            for (String key : map.keySet()) {
                if (key.equals("password") && GosApplication.KEY_CURRENT_INT == 19) {
                    GosApplication.KEY_CURRENT_INT = -1;
                    addGroupsHandler.removeMessages(DeviceGroupsHandler_key.CONTROLLED.ordinal());
                    LogUtil.e(TAG, "获取密码验证有消息返回");
                    // The first byte is the password length and the text follows it, so the array
                    // must hold at least length + 1 bytes.
                    byte[] passwords = (byte[]) map.get(key);
                    LogUtil.e(TAG, "passwords.length===" + passwords.length);
                    byte temp = passwords[0];
                    // A length of zero or below is treated as no password and goes straight to
                    // UPDATE_LIST.
                    if (0 < temp) {
                        byte[] array = new byte[temp];

                        for (int i = 0, j = 0; i < temp; i++, j++) {

                            array[i] = passwords[j + 1];
                        }
                        try {
                            String temps = new String(array, "UTF-8");
                            // strBytes is a one-character string holding NUL, so replace strips
                            // all NUL padding; for example {3,'a','b',0} gives the bytes "ab\0"
                            // and then the password "ab".
                            byte[] bytes = new byte[]{0};
                            String strBytes = new String(bytes, "UTF-8");

                            String password = temps.replace(strBytes, "");

                            boolean isCorrect = false;
                            // A device passes without a prompt only if its record, found by did,
                            // has keepPassword set and a stored password equal to the device's.
                            for (int i = 0; i < deviceEntitylist.size(); i++) {
                                MyDeviceEntity mde = deviceEntitylist.get(i);
                                if (mde.getDid().equals(device.getDid())) {
                                    LogUtil.e(TAG, "mde.isKeepPassword()===" + mde.isKeepPassword());
                                    boolean keepPassword = mde.isKeepPassword();
                                    if (keepPassword) {
                                        if (password.equals(mde.getPassword())) {  //密码输入正确
                                            Message msg = new Message();
                                            msg.what = DeviceGroupsHandler_key.UPDATE_LIST.ordinal();
                                            msg.obj = device;
                                            addGroupsHandler.sendMessage(msg);
                                            isCorrect = true;
                                            break;
                                        }
                                    }
                                }
                            }

                            // The list is saved before the dialog opens because the dialog's
                            // correct-input callback reloads it from storage.
                            if (!isCorrect) {
                                dismissHintDialog();
                                mGsonUtil.saveJsonGsonMyDeviceEntity(LOCAL_IDENTITY, deviceEntitylist);
                                verifyDevicePasswordDialog.setmDevice(device);
                                verifyDevicePasswordDialog.setDevicePassword(password);
                                verifyDevicePasswordDialog.show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {  //未设置密码
                        LogUtil.e(TAG, "未设置密码====");

                        Message msg = new Message();
                        msg.what = DeviceGroupsHandler_key.UPDATE_LIST.ordinal();
                        msg.obj = device;
                        addGroupsHandler.sendMessage(msg);

                    }
                }
            }
        } else {
            // An error result, or a report without a data map, ends the flow: progress is hidden
            // and the SDK error text is shown.
            dismissHintDialog();
            MyToastUtils.showToast(DeviceGroupsActivity.this, toastError(result), 2000);
            LogUtil.e(TAG, "不是我想要的数据");
        }
    }

    /**
     * 请求设备状态数据
     */
    private void myDeviceStatus(GizWifiDevice mDevice) {
        mDevice.getDeviceStatus();
    }

    /**
     * A controllable device gets a status request, and KEY_CURRENT_INT is set to 19 to mark that
     * the reply should be read as a password check. Otherwise both branches post the same
     * CONTROLLED message to check once more after 2000 ms.
     */
    private void getStatusOfDevice(GizWifiDevice device) {
        if (isDeviceCanBeControlled(device)) {
            LogUtil.e(TAG, "设备可控-----");

            myDeviceStatus(device);

            GosApplication.KEY_CURRENT_INT = 19;

        } else {
            if (device.isLAN()) {
                Message msg = new Message();
                msg.what = DeviceGroupsHandler_key.CONTROLLED.ordinal();
                msg.obj = device;
                addGroupsHandler.sendMessageDelayed(msg, 2000);
            } else {
                Message msg = new Message();
                msg.what = DeviceGroupsHandler_key.CONTROLLED.ordinal();
                msg.obj = device;
                addGroupsHandler.sendMessageDelayed(msg, 2000);
            }
        }
    }

    /**
     * 判断设备是否可控，可控则返回true，否则返回false
     */
    private boolean isDeviceCanBeControlled(GizWifiDevice mDevice) {
        // Only the GizDeviceControlled net status counts; every other status returns false.
        if (mDevice.getNetStatus() == GizWifiDeviceNetStatus.GizDeviceControlled) {
            return true;
        }
        return false;
    }

    public void showHintDialog() {
        // The isShowing guards let every path call show and dismiss freely without stacking or
        // failing on an already hidden HUD.
        if (!mKProgressHUD.isShowing()) {
            mKProgressHUD.show();
        }
    }

    public void dismissHintDialog() {
        if (mKProgressHUD.isShowing()) {
            mKProgressHUD.dismiss();
        }
    }

    public void showWarningDialog(String text) {
        // While the dialog is visible a new call is dropped, text included.
        if (!mWarningAlertDialog.isShowing()) {
            mWarningAlertDialog.setmText(text);
            mWarningAlertDialog.show();
        }
    }

    /**
     * Receives the SDK-side follow-ups, delayed retries and OkHttpTool replies, and dispatches
     * them to handlerMessage.
     */
    private HandlerUtils.HandlerHolder addGroupsHandler = new HandlerUtils.HandlerHolder(this);

    /**
     * Ordinals serve as Message.what codes in both directions, so adding or reordering constants
     * changes the codes but stays consistent as long as senders use the enum.
     */
    public enum DeviceGroupsHandler_key {
        NEW_GROUPS_URL_DATA,  //新建云端分组的返回
        ADD_GROUPS_URL_DATA,  //添加设备到云端分组的返回
        REQUEST_TIMEOUT,
        REQUEST_FAILED,
        UPDATE_LIST,     //更新列表
        CONTROLLED;        //判断是否可控
    }

    @Override
    public void handlerMessage(Message msg) {
        // values()[msg.what] maps the code back; a what outside 0 to 5 throws.
        switch (DeviceGroupsHandler_key.values()[msg.what]) {
            case NEW_GROUPS_URL_DATA:    //新建分组的返回
                try {
                    LogUtil.e(TAG, "收到新建分组的回复-=-=-=-=-=");
                    // The reply must hold a non-empty "id"; otherwise the request counts as failed
                    // and progress is hidden.
                    String data = (String) msg.obj;
                    JSONObject jsonObject = new JSONObject(data);
                    String groupID = (String) jsonObject.get("id");
                    LogUtil.e(TAG, "groupID======" + groupID);
                    if (null != groupID && !"".equals(groupID)) {

                        // Only records currently checked contribute their did to the add-devices
                        // request.
                        ArrayList<String> dids = new ArrayList<>();
                        for (int i = 0; i < deviceEntitylist.size(); i++) {
                            MyDeviceEntity mde = deviceEntitylist.get(i);
                            if (mde.isGroupPitchOn()) {
                                dids.add(mde.getDid());
                            }
                        }
                        // The second request targets GROUPS_URL1 + groupID + ADD_GROUPS_URL2 and
                        // reports back as ADD_GROUPS_URL_DATA, so progress stays shown across both
                        // requests.
                        OkHttpTool.getInstantiation().sendOkHttpGroup(DeviceGroupsActivity.this, GosApplication.GROUPS_URL1 + groupID + GosApplication.ADD_GROUPS_URL2, DeviceGroupsHandler_key.ADD_GROUPS_URL_DATA.ordinal(),
                                DeviceGroupsHandler_key.REQUEST_TIMEOUT.ordinal(),  DeviceGroupsHandler_key.REQUEST_FAILED.ordinal(),new OkHttpEntity(GosDeploy.appConfig_GizwitsInfoAppID(),token, dids), 3, addGroupsHandler);
                    } else {
                        dismissHintDialog();
                        myToast(CommonUtil.getString(R.string.GIZ_SDK_REQUEST_TIMEOUT));
                    }
                } catch (JSONException e) {
                    dismissHintDialog();
                    myToast(CommonUtil.getString(R.string.GIZ_SDK_REQUEST_TIMEOUT));
                    e.printStackTrace();
                }
                break;
            case ADD_GROUPS_URL_DATA:  //添加设备到云端分组的返回
                dismissHintDialog();
                try {
                    LogUtil.e(TAG, "收到将设备添加到分组的回复-=-=-=-=-=");
                    String data = (String) msg.obj;
                    JSONObject obj = new JSONObject(data);
                    // An empty "failed" array means every device joined; any entry means a partial
                    // result. Confirming either dialog closes the page.
                    JSONArray failed = (JSONArray) obj.get("failed");

                    mWarningAlertDialog.setICallack(true);
                    mWarningAlertDialog.setMyListener(new WarningAlertDialog.OnWarningAlertDialogConfirm() {
                        @Override
                        public void onConfirm() {
                            finish();
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                    if (failed.length() == 0) {  //没有失败，表示分组完全成功
                        showWarningDialog(CommonUtil.getString(R.string.Device_grouping_successful));
                    } else {            //有失败项，表示分组中有分组失败的
                        showWarningDialog(CommonUtil.getString(R.string.Device_addition_failed));
                    }
                } catch (JSONException e) {
                    myToast(CommonUtil.getString(R.string.GIZ_SDK_REQUEST_TIMEOUT));
                    e.printStackTrace();
                }
                break;
            case REQUEST_TIMEOUT:
                dismissHintDialog();
                myToast(CommonUtil.getString(R.string.GIZ_SDK_REQUEST_TIMEOUT));
                break;
            case REQUEST_FAILED:
                dismissHintDialog();
                try {
                    String data = (String) msg.obj;
                    JSONObject jsonObject = new JSONObject(data);
                    // The server's error_code is mapped through MyGizWifiErrorCode to the text
                    // shown in the warning dialog; a reply that is not JSON only prints the stack
                    // trace.
                    int error_code = jsonObject.getInt("error_code");
                    MyGizWifiErrorCode type = MyGizWifiErrorCode.valueOf(error_code);
                    showWarningDialog(myToastError(type));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case UPDATE_LIST:     //	更新状态列表
                LogUtil.e(TAG, "更新列表-----");
                // The device is detached and unsubscribed because the verification for it is
                // finished. The matching record's flag is flipped, which here means unchecked
                // becomes checked, since checked LAN devices are unchecked directly at the click.
                GizWifiDevice device = (GizWifiDevice) msg.obj;
                device.setListener(null);
                device.setSubscribe(false);
                dismissHintDialog();
                for (int i = 0; i < deviceEntitylist.size(); i++) {
                    MyDeviceEntity mde = deviceEntitylist.get(i);
                    if (mde.getMacAddress().equals(device.getMacAddress())) {
                        mde.setGroupPitchOn(!mde.isGroupPitchOn());
                        adapter.setDeviceEntityList(deviceEntitylist);
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
                break;
            case CONTROLLED:
                // This is the second and last controllability check, 2000 ms after the first. If
                // it still fails, the device is detached and unsubscribed, a toast shows, and no
                // further retry is posted.
                GizWifiDevice cds_device = (GizWifiDevice) msg.obj;
                dismissHintDialog();
                if (isDeviceCanBeControlled(cds_device)) {
                    LogUtil.e(TAG, "addGroupsHandler设备可控-----");
                    myDeviceStatus(cds_device);

                    GosApplication.KEY_CURRENT_INT = 19;

                } else {
                    cds_device.setListener(null);
                    cds_device.setSubscribe(false);
                    LogUtil.e(TAG, "addGroupsHandler设备不可控-----");
                    MyToastUtils.showToast(DeviceGroupsActivity.this, CommonUtil.getString(R.string.unit_exception), Toast.LENGTH_SHORT);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_group_next_btn://下一步
                String groupName = add_new_group_edit.getText().toString().trim();
                // Only a non-blank name passes, and at least one checked record is required before
                // any request or database write.
                if (checkGroupName(add_new_group_edit)) {

                    boolean isPitchOn = false;

                    // isPitchOn ends up true if any record in the list is checked.
                    for (int i = 0; i < deviceEntitylist.size(); i++) {
                        if (deviceEntitylist.get(i).isGroupPitchOn()) {
                            isPitchOn = true;
                        }
                    }

                    if (!isPitchOn) {
                        myToast(CommonUtil.getString(R.string.Please_select_the_device_to_group));
                        break;
                    }

                    if (boundDevicesList != null) {   //	云端
                        // Creates the cloud group from the name and MJ_PRODUCT_KEY; the reply
                        // continues in NEW_GROUPS_URL_DATA, which adds the checked devices.
                        OkHttpTool.getInstantiation().sendOkHttpGroup(this, GosApplication.GROUPS_URL, DeviceGroupsHandler_key.NEW_GROUPS_URL_DATA.ordinal(),
                                DeviceGroupsHandler_key.REQUEST_TIMEOUT.ordinal(), DeviceGroupsHandler_key.REQUEST_FAILED.ordinal(), new OkHttpEntity(GosDeploy.appConfig_GizwitsInfoAppID(),token, GosApplication.MJ_PRODUCT_KEY, groupName), 3, addGroupsHandler);
                        showHintDialog();
                    } else {
                        showHintDialog();
                        // LAN group names must be unique in the local database; a duplicate name
                        // stops here with a toast and nothing saved.
                        if (mDBManager.checkLanGroupsEntityGroupName(groupName)) {  //分组名字已存在
                            dismissHintDialog();
                            MyToastUtils.showToast(DeviceGroupsActivity.this, CommonUtil.getString(R.string.GROUP_NAME_ALREADY_USED), Toast.LENGTH_LONG);
                        } else {
                            List<LanGroupsEntity> lanGroupsEntitys = mDBManager.queryLanGroupsEntitysAll();
                            if (lanGroupsEntitys == null){
                                lanGroupsEntitys = new ArrayList<>();
                            }
                            LanGroupsEntity lanGroupsEntity = new LanGroupsEntity();
                            lanGroupsEntity.setGroup_name(groupName);
                            // The group is saved before its children are built, and each child
                            // takes lanGroupsEntity.getId() as its parent link.
                            mDBManager.saveLanGroupsEntity(lanGroupsEntity);
                            List<LanChildGroupsEntity> lanChildGroupsEntitys = new ArrayList<>();     //当前分组的子设备
                            // For each found device, records with the same MAC that are checked
                            // become child rows.
                            for (int f = 0; f < foundDevicesList.size(); f++) {  //局域网设备
                                GizWifiDevice device1 = foundDevicesList.get(f);
                                for (int d = 0; d < deviceEntitylist.size(); d++) {
                                    MyDeviceEntity deviceEntity = deviceEntitylist.get(d);
                                    if (device1.getMacAddress().equals(deviceEntity.getMacAddress())) {
                                        if (deviceEntity.isGroupPitchOn()) {  //被点选中的
                                            // This is set once for each checked device, so the
                                            // group holds the product key of the last one matched.
                                            lanGroupsEntity.setProduct_key(device1.getProductKey());    //给分组设置点选中设备的产品key
                                            LanChildGroupsEntity lanChildGroupsEntity = new LanChildGroupsEntity();
                                            lanChildGroupsEntity.setDid(device1.getDid());
                                            lanChildGroupsEntity.setMyDeviceId(lanGroupsEntity.getId());
                                            lanChildGroupsEntity.setVerbose_name(device1.getProductName());
                                            lanChildGroupsEntity.setDev_alias(device1.getAlias());
                                            lanChildGroupsEntity.setProduct_key(device1.getProductKey());
                                            lanChildGroupsEntity.setIsLAN(device1.isLAN());
                                            lanChildGroupsEntity.setIsGroupPitchOn(deviceEntity.isGroupPitchOn());
                                            // The unit type is the hardware version followed by
                                            // the software version, for example "H1" and "S2" give
                                            // "H1S2"; if either is null or empty, the MAC address
                                            // is used instead.
                                            if ((deviceEntity.getMcuHardVersion() == null) || (deviceEntity.getMcuSoftVersion() == null) || ("".equals(deviceEntity.getMcuHardVersion())) || ("".equals(deviceEntity.getMcuSoftVersion()))) {
                                                lanChildGroupsEntity.setUnitType(deviceEntity.getMacAddress());
                                            } else {
                                                lanChildGroupsEntity.setUnitType(deviceEntity.getMcuHardVersion() + deviceEntity.getMcuSoftVersion());
                                            }

                                            lanChildGroupsEntitys.add(lanChildGroupsEntity);
                                        }
                                    }
                                }
                            }
                            // All children are inserted in one call, then the page closes.
                            mDBManager.insertLanChildGroupsEntitys(lanChildGroupsEntitys);
                            lanGroupsEntitys.add(lanGroupsEntity);
                            dismissHintDialog();
                            finish();
                        }
                    }
                }
                break;
        }
    }

    /**
     * 判断分组名字是否合法
     */
    public boolean checkGroupName(EditText editText) {
        // The check runs on the trimmed text, so a name of only spaces counts as empty. In that
        // case the field is cleared, focused and marked with an error, and false is returned.
        String EditTextValue = editText.getText().toString().trim();
        if ("".equals(EditTextValue) || EditTextValue == null) {
            editText.setText("");
            editText.requestFocus();
            editText.setFocusable(true);
            editText.setError(CommonUtil.getString(R.string.Group_name_cannot_be_empty));
            return false;
        }
        return true;
    }
}
