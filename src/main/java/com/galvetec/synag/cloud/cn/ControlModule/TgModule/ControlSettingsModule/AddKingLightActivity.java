/*
 * Lets the user pick which discovered lights belong to a group tied to the device passed in the
 * Intent, then saves that choice. When a Uid and Token are stored, the group lives on a remote
 * groups HTTP service and changes go out as add and remove lists of dids; otherwise it is a local
 * database group named "AT1_" plus the device MAC, with child rows. onResume asks GizWifiSDK for
 * devices, and didDiscovered either starts the HTTP chain (group head, then children) or merges
 * the local rows. Tapping a row subscribes the light, binding it first if needed; the password
 * check then finishes in didReceiveData and ends in UPDATE_LIST, which toggles the row. Every SDK
 * and HTTP result reaches handlerMessage as a Message whose what is an addKingLoght_key ordinal.
 */
package com.galvetec.synag.cloud.cn.ControlModule.TgModule.ControlSettingsModule;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.gizwits.gizwifisdk.listener.GizWifiSDKListener;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.galvetec.synag.cloud.cn.CommonModule.GosDeploy;
import com.galvetec.synag.cloud.cn.ConfigModule.GosAirlinkWiFiStepHintActivity1;
import com.galvetec.synag.cloud.cn.ControlModule.TgModule.GosVatControlModuleBaseActivity;
import com.galvetec.synag.cloud.cn.ControlModule.TgModule.adapter.AddKingLightAdapter;
import com.galvetec.synag.cloud.cn.DeviceModule.Entity.MyDeviceEntity;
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
import com.galvetec.synag.cloud.cn.utils.GsonUtil;
import com.galvetec.synag.cloud.cn.utils.HandlerUtils;
import com.galvetec.synag.cloud.cn.utils.LogUtil;
import com.galvetec.synag.cloud.cn.utils.MyToastUtils;
import com.galvetec.synag.cloud.cn.view.VerticalSwipeRefreshLayout;
import com.galvetec.synag.cloud.cn.view.dialog.SetVatLightTypeDialog;
import com.galvetec.synag.cloud.cn.view.dialog.VerifyDevicePasswordDialog;
import com.galvetec.synag.cloud.cn.view.dialog.WarningAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddKingLightActivity extends GosVatControlModuleBaseActivity implements HandlerUtils.OnReceiveMessageListener,View.OnClickListener,SwipeRefreshLayout.OnRefreshListener{
    private String TAG = AddKingLightActivity.class.getSimpleName();

    /**
     * Ordinals of these constants are the Message.what codes, both for local posts and for the
     * success, timeout and failure codes handed to OkHttpTool. handlerMessage maps them back with
     * values()[msg.what], so reordering or inserting constants changes which branch a pending
     * message reaches, and a code outside the range throws ArrayIndexOutOfBoundsException.
     */
    public enum addKingLoght_key{
        UPDATE_UI,
        UPDATE_LIST,
        CONTROLLED,
        GROUPS_URL_DATA,
        NEW_GROUPS_URL_DATA,
        GET_SET_BTN_GROUPS_URL_DATA,
        ADD_GROUPS_URL_DATA,
        SET_GROUPS_DATA,
        PULL_TO_REFRESH,

        REQUEST_TIMEOUT,
        REQUEST_FAILED,
    }
    /**
     * Created in initHandler before any other setup, because dialogs, SDK callbacks and HTTP
     * replies all post to it, and this activity receives them in handlerMessage.
     */
    private HandlerUtils.HandlerHolder mHandler;
    private KProgressHUD mKProgressHUD;
    private WarningAlertDialog mWarningAlertDialog;
    /**
     * The HUD is built non-cancellable, so every path that shows it must reach dismissHintDialog,
     * or the screen stays blocked. The isShowing guard makes repeated calls harmless.
     */
    public void showHintDialog() {
        if(!mKProgressHUD.isShowing()){
            mKProgressHUD.show();
        }
    }

    public void dismissHintDialog() {
        if(mKProgressHUD.isShowing()){
            mKProgressHUD.dismiss();
        }

    }
    /**
     * Text is set only when the dialog is closed, so a second warning that arrives while one is
     * open is dropped rather than replacing it.
     */
    public void showWarningDialog(String s) {/*警告dialog显示*/
        if (!mWarningAlertDialog.isShowing()) {
            mWarningAlertDialog.setmText(s);
            mWarningAlertDialog.show();
        }
    }
    private RecyclerView mjLight_recyclerView;
    private AddKingLightAdapter adapter;
    /**
     * Device records loaded from mGsonUtil under LOCAL_IDENTITY; the code reads saved passwords
     * and MCU versions from them and keys them by MAC address; didDiscovered fills in dids and
     * adds missing devices.
     */
    private ArrayList<MyDeviceEntity> deviceEntitylist;
    private GsonUtil mGsonUtil;

    private String LOCAL_IDENTITY = "MyDeviceEntity";
    /**
     * Rebuilt on every didDiscovered from devices with the matching product key: deviceslist holds
     * all of them and serves remote mode; boundDevicesList and foundDevicesList split them by
     * isBind, and LAN mode only uses the unbound foundDevicesList.
     */
    List<GizWifiDevice> deviceslist = new ArrayList<>();
    ArrayList<GizWifiDevice> boundDevicesList = new ArrayList<>();
    ArrayList<GizWifiDevice> foundDevicesList = new ArrayList<>();
    /**
     * Set while the remote-mode row click scans deviceslist, so after a match it is the tapped
     * device; didBindDevice subscribes this field, so it must not change between the bind request
     * and its callback.
     */
    private GizWifiDevice clickDevice;
    private LinearLayout add_king_light_btn;
    private Button use_btn;
    private TextView title_tv;
    private VerticalSwipeRefreshLayout mSwipeLayout;

    /**
     * Group list returned by the server in GROUPS_URL_DATA; headIndex points at this device's head
     * group in it.
     */
    private ArrayList<RemoteGroupsEntity> remgteGroupsEntities;
    /**
     * Dids waiting to be sent when use_btn is pressed: addDidStr goes out first through
     * sendPutGroupsData, and removeDidStr is sent only after the add reply reports no failures.
     */
    private ArrayList<String> addDidStr = new ArrayList<>();
    private ArrayList<String> removeDidStr = new ArrayList<>();
    /**
     * Locally saved remote groups read from storage under LOCAL_IDENTITY_GROUPS_ENTITY; index is
     * the head group's position here, which is different from headIndex in the server list.
     */
    private ArrayList<RemoteGroupsEntity> groupsEntities;
    private RemoteChildGroupsEntity childGroupsEntity;
    /**
     * Rows shown in remote mode; an adapter position indexes this list directly, so it must be the
     * list handed to the adapter.
     */
    private List<RemoteChildGroupsEntity> remoteChildGroupsEntities;
    private String LOCAL_IDENTITY_GROUPS_ENTITY = "RemoteGroupsEntity";


    private  DBManager mDBManager;
    /**
     * LAN mode only: the database group and its child rows. Rows are added, toggled and removed in
     * this list in place and written back by use_btn.
     */
    private LanGroupsEntity lanGroupsEntity;
    private List<LanChildGroupsEntity> lanChildGroupsEntity;
    private GizWifiDevice mDevice;
    private SetVatLightTypeDialog setLightTypeDialog;
    private VerifyDevicePasswordDialog verifyDevicePasswordDialog;
    private Button blue_and_white_Btn;
    private int index,headIndex;
    /**
     * Server id of the head group, set in GROUPS_URL_DATA or NEW_GROUPS_URL_DATA; the add and
     * remove URLs are built from it, so those requests need it set first.
     */
    private String group_id;
    /**
     * An empty uid or token puts the whole activity in LAN mode; each branch below checks the same
     * condition again.
     */
    private String uid;
    private String token;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, which sets the adapter on the RecyclerView, and
        // initEvent must run last because it registers listeners on that adapter.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_king_light);
        setToolBar(true,CommonUtil.getString(R.string.hint41));
        initHandler();
        initView();
        initData();
        initEvent();

    }
    private void initHandler() {
        mHandler = new HandlerUtils.HandlerHolder(this);
    }

    private void initView() {
        mjLight_recyclerView = (RecyclerView) findViewById(R.id.mjLight_recyclerView);
        mjLight_recyclerView.setLayoutManager(new LinearLayoutManager(this));
        title_tv = (TextView) findViewById(R.id.title_tv);
        add_king_light_btn = (LinearLayout) findViewById(R.id.add_king_light_btn);
        use_btn = (Button) findViewById(R.id.use_btn);

        blue_and_white_Btn = (Button) findViewById(R.id.blue_and_white_Btn);

        mSwipeLayout = (VerticalSwipeRefreshLayout) findViewById(R.id.id_swipe_ly);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);

        mKProgressHUD = KProgressHUD.create(this, false)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(CommonUtil.getString(R.string.Loading_please_wait))
                .setCancellable(false);
        verifyDevicePasswordDialog = new VerifyDevicePasswordDialog(this);
        setLightTypeDialog = new SetVatLightTypeDialog(this);
        mWarningAlertDialog = new WarningAlertDialog(this);
    }

    private void initData() {
        uid = spf.getString("Uid", "");
        token = spf.getString("Token", "");

        // The launching Intent must carry the device under "GizWifiDevice"; mDevice's MAC address
        // names both the LAN group and the remote head group.
        mDevice = this.getIntent().getParcelableExtra("GizWifiDevice");
        mDevice.setListener(gizWifiDeviceListener);
        mGsonUtil = GosApplication.getGosApplication().getmGsonUtil();
        mDBManager = GosApplication.getGosApplication().getmDBManager();
        // Makes sure a LAN group named "AT1_" plus the MAC exists and then reads it back, so the
        // later code always has a stored entity with an id. refresh and resetChildGroupsEntities
        // drop greenDAO's cached state, so getChildGroupsEntities loads the current child rows
        // from the database.
        if(uid.isEmpty()||token.isEmpty()){
            if (!mDBManager.checkLanGroupsEntityGroupName("AT1_"+mDevice.getMacAddress())){
                LanGroupsEntity lanGroupsEntity = new LanGroupsEntity();
                lanGroupsEntity.setGroup_name("AT1_"+mDevice.getMacAddress());
                lanGroupsEntity.setShow(true);
                mDBManager.saveLanGroupsEntity(lanGroupsEntity);
            }
            lanGroupsEntity = mDBManager.queryLanGroupsEntityGroupName("AT1_"+mDevice.getMacAddress());
            lanGroupsEntity.refresh();
            lanGroupsEntity.resetChildGroupsEntities();
            lanChildGroupsEntity = lanGroupsEntity.getChildGroupsEntities();
        }
        // Every stored device starts unselected on this screen; the selection is rebuilt from
        // group data later.
        deviceEntitylist = mGsonUtil.parseJsonWithGsonMyDeviceEntity(LOCAL_IDENTITY);
        for(int j = 0;j<deviceEntitylist.size();j++){
            MyDeviceEntity mde = deviceEntitylist.get(j);
            mde.setGroupPitchOn(false);
        }

        // The adapter starts with no lists; didDiscovered (LAN) or GET_SET_BTN_GROUPS_URL_DATA
        // (remote) supplies them later.
        adapter = new AddKingLightAdapter(this,null,null);
        mjLight_recyclerView.setAdapter(adapter);
    }
    private void initEvent(){
        use_btn.setOnClickListener(this);
        blue_and_white_Btn.setOnClickListener(this);
        add_king_light_btn.setOnClickListener(this);
        // A row tap never toggles an unselected online light straight away: it first subscribes,
        // and the toggle happens in UPDATE_LIST once the password check passes. Deselecting needs
        // no check and happens at once.
        adapter.setmClickListener(new AddKingLightAdapter.OnItemOnClickListener() {
            @Override
            public void OnItemClick(View v, int position) {
                showHintDialog();
                if(uid.isEmpty()||token.isEmpty()){
                    // LAN rows: an offline light can only be deselected and cannot be added. An
                    // online light is matched by did in foundDevicesList, and subscribing it leads
                    // to didSetSubscribe, then getStatusOfDevice.
                    LanChildGroupsEntity childGroupsEntity = lanChildGroupsEntity.get(position);
                    if(childGroupsEntity.getNetStatus()== GizWifiDeviceNetStatus.GizDeviceOffline){
                        if (childGroupsEntity.getIsGroupPitchOn()){
                            childGroupsEntity.setIsGroupPitchOn(!childGroupsEntity.getIsGroupPitchOn());
                            adapter.notifyDataSetChanged();
                        }else{
                            MyToastUtils.showToast(AddKingLightActivity.this, CommonUtil.getString(R.string.The_current_device_is_not_online_unable_to_add), Toast.LENGTH_LONG);
                        }
                        dismissHintDialog();
                    } else{
                        for (int e = 0; e < foundDevicesList.size(); e++) {
                            GizWifiDevice sdkDevice = foundDevicesList.get(e);
                            if(sdkDevice.getDid().equals(childGroupsEntity.getDid())){
                                if (childGroupsEntity.getIsGroupPitchOn()) {
                                    childGroupsEntity.setIsGroupPitchOn(!childGroupsEntity.getIsGroupPitchOn());
                                    adapter.notifyDataSetChanged();
                                    dismissHintDialog();
                                    break;
                                }else {
                                    sdkDevice.setListener(getGizWifiDeviceListener(sdkDevice));
                                    sdkDevice.setSubscribe("YOUR_PRODUCT_SECRET", true);
                                    break;
                                }
                            }
                        }
                    }

                } else{
                    // Remote rows: this assigns the field childGroupsEntity, not a local variable.
                    // Deselecting queues the did in removeDidStr for the server.
                    childGroupsEntity = remoteChildGroupsEntities.get(position);
                    if(childGroupsEntity.getNetStatus()== GizWifiDeviceNetStatus.GizDeviceOffline){
                        if (childGroupsEntity.isGroupPitchOn()){
                            setAddDidStr(removeDidStr,childGroupsEntity.getDid());
                            childGroupsEntity.setGroupPitchOn(!childGroupsEntity.isGroupPitchOn());
                            adapter.notifyDataSetChanged();
                        }else{
                            MyToastUtils.showToast(AddKingLightActivity.this,CommonUtil.getString(R.string.The_current_device_is_not_online_unable_to_add), Toast.LENGTH_LONG);
                        }
                        dismissHintDialog();
                    }else{
                        // The loop looks for the tapped did among the discovered devices. A bound
                        // device is subscribed directly; an unbound one is bound first, and
                        // didBindDevice subscribes clickDevice when the bind succeeds. The return
                        // statements skip the final dismiss, because the HUD must stay up until
                        // those callbacks answer.
                        for (int i = 0; i < deviceslist.size(); i++) {
                            clickDevice = deviceslist.get(i);
                            if(clickDevice.getDid().equals(childGroupsEntity.getDid())){
                                if (childGroupsEntity.isGroupPitchOn()) {
                                    setAddDidStr(removeDidStr,childGroupsEntity.getDid());
                                    childGroupsEntity.setGroupPitchOn(!childGroupsEntity.isGroupPitchOn());
                                    adapter.notifyDataSetChanged();
                                    dismissHintDialog();
                                    return;
                                }else{
                                    clickDevice.setListener(getGizWifiDeviceListener(clickDevice));
                                    if (clickDevice.isBind()){
                                        clickDevice.setSubscribe("YOUR_PRODUCT_SECRET", true);
                                    }else {
                                        GizWifiSDK.sharedInstance().bindRemoteDevice(uid,token,clickDevice.getMacAddress(),clickDevice.getProductKey(),"YOUR_PRODUCT_SECRET",true);
                                    }
                                    return;
                                }
                            }
                        }
                        // Reached only when no discovered device has this row's did.
                        dismissHintDialog();
                    }
                }
            }
        });

        // Called after the user types the correct password. The device list is read again from
        // storage, then UPDATE_LIST is posted exactly as when a saved password matches in
        // didReceiveData.
        verifyDevicePasswordDialog.setmListener(new VerifyDevicePasswordDialog.OnInputTheCorrectListener() {
            @Override
            public void OnInputTheCorrect(GizWifiDevice gizWifiDevice) {
                deviceEntitylist = mGsonUtil.parseJsonWithGsonMyDeviceEntity(LOCAL_IDENTITY);
                Message msg = new Message();
                msg.what = addKingLoght_key.UPDATE_LIST.ordinal();
                msg.obj = gizWifiDevice;
                mHandler.sendMessage(msg);
            }
        });
        setLightTypeDialog.setMyListener(new SetVatLightTypeDialog.OnConfirmBtnWhiteOrBlueListener() {
            @Override
            public void onConfirm(boolean isShow, boolean whiteOrBlue) {
                showWhiteOrBlue(whiteOrBlue);
            }
        });
    }

    /**
     * Updates only the in-memory flag and the button text. In remote mode the flag goes on
     * groupsEntities at index, which GROUPS_URL_DATA must already have loaded. It is persisted
     * only when use_btn saves groupsEntities or lanGroupsEntity.
     */
    private void showWhiteOrBlue(boolean whiteOrBlue) {
        if(!uid.isEmpty()&&!token.isEmpty()){
            RemoteGroupsEntity groupsEntity = groupsEntities.get(index);
            if (!whiteOrBlue){
                blue_and_white_Btn.setText(CommonUtil.getString(R.string.hint47));
                groupsEntity.setWhiteOrBlue(false);
            }else{
                blue_and_white_Btn.setText(CommonUtil.getString(R.string.hint48));
                groupsEntity.setWhiteOrBlue(true);
            }
        }else{
            if (!whiteOrBlue){
                blue_and_white_Btn.setText(CommonUtil.getString(R.string.hint47));
                lanGroupsEntity.setWhiteOrBlue(false);
            }else{
                blue_and_white_Btn.setText(CommonUtil.getString(R.string.hint48));
                lanGroupsEntity.setWhiteOrBlue(true);
            }
        }
    }

    /**
     * The spinner stops when PULL_TO_REFRESH is handled 2000 ms later, not when the new device
     * list arrives.
     */
    @Override
    public void onRefresh() {
        LogUtil.e(TAG, "onRefresh()-=-=-=-=");
        mHandler.sendEmptyMessageDelayed(addKingLoght_key.PULL_TO_REFRESH.ordinal(), 2000);

    }

    /**
     * Used by didBindDevice, so a freshly bound device goes through the same subscribe path as a
     * tap on a bound one.
     */
    private void setSubscribe(GizWifiDevice device) {

        device.setSubscribe("YOUR_PRODUCT_SECRET", true);
    }

    /**
     * On success, remote mode posts UPDATE_LIST at once with no password check, while LAN mode
     * goes through getStatusOfDevice so the device password can be read in didReceiveData. On
     * failure the HUD is dismissed and the row keeps its state.
     */
    @Override
    protected void didSetSubscribe(GizWifiErrorCode result, GizWifiDevice device, boolean isSubscribed) {
        if (GizWifiErrorCode.GIZ_SDK_SUCCESS  == result){            //订阅成功
            LogUtil.e(TAG, "订阅成功-=-=-=-=");
            if(!uid.isEmpty()&&!token.isEmpty()){
                Message msg = new Message();
                msg.what = addKingLoght_key.UPDATE_LIST.ordinal();
                msg.obj = device;
                mHandler.sendMessage(msg);
            }else{
                getStatusOfDevice(device);
            }
        }else{//订阅失败
            dismissHintDialog();
            MyToastUtils.showToast(this,CommonUtil.getString(R.string.Subscribe_failure), Toast.LENGTH_LONG);
            LogUtil.e(TAG, "订阅失败-=-=-=-=");
        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_king_light_btn:
                // Opens the Wi-Fi configuration flow with selectType 0 and backType 1; when this
                // screen resumes, onResume asks for the device list again.
                Intent intent = new Intent(this,GosAirlinkWiFiStepHintActivity1.class);
                intent.putExtra("selectType", 0);
                intent.putExtra("backType", 1);
                startActivity(intent);
                break;
            case R.id.use_btn:
                showHintDialog();
                // Remote commit order: adds first. If there are removals, the ADD_GROUPS_URL_DATA
                // handler chains them, and SET_GROUPS_DATA saves and finishes. With nothing
                // pending, only the local group list is saved, which still keeps a changed light
                // type, and the screen closes.
                if(!uid.isEmpty()&&!token.isEmpty()){
                    if (addDidStr.size()>0){
                        sendPutGroupsData(addDidStr);
                    }else if(removeDidStr!=null&&removeDidStr.size()>0){
                        sendSetGroupsData(removeDidStr);
                    }else{
                        mGsonUtil.saveJsonGroupsEntity(LOCAL_IDENTITY_GROUPS_ENTITY, groupsEntities);
                        dismissHintDialog();
                        finish();
                    }
                }else{
                    // LAN commit: the group is saved, selected rows are saved, and unselected rows
                    // are deleted from the database when they have an id and are dropped from the
                    // list. i-- keeps the index on the element that shifted down: with [A on, B
                    // off, C on], B is removed at i=1, i drops to 0, and the loop then checks C at
                    // i=1.
                    mDBManager.saveLanGroupsEntity(lanGroupsEntity);
                    for(int i = 0;i< lanChildGroupsEntity.size();i++){
                        LanChildGroupsEntity childGroupsEntity = lanChildGroupsEntity.get(i);
                        if (childGroupsEntity.getIsGroupPitchOn()){
                            mDBManager.saveLanChildGroupsEntity(childGroupsEntity);
                        }else{
                            if (childGroupsEntity.getId()!=null){
                                mDBManager.deleteByLanChildGroupsEntityId(childGroupsEntity.getId());
                            }
                            lanChildGroupsEntity.remove(i);
                            i--;
                        }
                    }
                    // Writes back every row left in the list, which now holds only selected
                    // lights.
                    mDBManager.updateLanChildGroupsEntityAll(lanChildGroupsEntity);
                    MyToastUtils.showToast(AddKingLightActivity.this,CommonUtil.getString(R.string.successfully_set), Toast.LENGTH_SHORT);
                    dismissHintDialog();
                    finish();
                }


                break;
            case R.id.blue_and_white_Btn:
                if(!uid.isEmpty()&&!token.isEmpty()){
                    // The dialog gets the remote groups with index, or in LAN mode a one-element
                    // list holding lanGroupsEntity, with 0 as its position.
                    setLightTypeDialog.setGroupsTypeData(true,index,groupsEntities,null);
                }else{
                    ArrayList<LanGroupsEntity> lanGroupsEntities = new ArrayList<>();
                    lanGroupsEntities.add(lanGroupsEntity);
                    setLightTypeDialog.setGroupsTypeData(true,0,null,lanGroupsEntities);
                }
                setLightTypeDialog.show();
                break;
        }
    }
    @Override
    public void handlerMessage(Message msg) {
        // Created fresh on every message but only filled and used by GET_SET_BTN_GROUPS_URL_DATA.
        ArrayList<RemoteChildGroupsEntity> childGroupsEntities = new ArrayList<>();
        switch (addKingLoght_key.values()[msg.what]){
            case UPDATE_UI:
                updateUI();
                break;
            case UPDATE_LIST: {
                LogUtil.e(TAG, "更新列表-----" );
                // The device was subscribed only for this check, so its listener is cleared and it
                // is unsubscribed before the row is toggled.
                GizWifiDevice gwd = (GizWifiDevice) msg.obj;
                gwd.setListener(null);
                gwd.setSubscribe(false);
                dismissHintDialog();
                if(!uid.isEmpty()&&!token.isEmpty()){
                    for(int i = 0;i<remoteChildGroupsEntities.size();i++){
                        RemoteChildGroupsEntity remgce = remoteChildGroupsEntities.get(i);
                        if (remgce.getDid().equals(gwd.getDid())){
                            // Traced for a remote did: if it is in neither list, it is added to
                            // addDidStr, and the remove call changes nothing. If the row had been
                            // deselected earlier, so its did sits in removeDidStr, the did moves
                            // from removeDidStr to addDidStr. Then the row's selection flag flips.
                            setAddDidStr(addDidStr,remgce.getDid());
                            setRemoveDidStr(removeDidStr,remgce.getDid());
                            remgce.setGroupPitchOn(!remgce.isGroupPitchOn());
                            adapter.notifyDataSetChanged();
                            break ;
                        }
                    }
                }else{
                    for(LanChildGroupsEntity childGroupsEntity1:lanChildGroupsEntity){
                        if (childGroupsEntity1.getDid().equals(gwd.getDid())){
                            childGroupsEntity1.setIsGroupPitchOn(!childGroupsEntity1.getIsGroupPitchOn());
                            adapter.notifyDataSetChanged();
                            break ;
                        }
                    }
                }
                break;
            }
            // Second and last look, posted 2000 ms after getStatusOfDevice found the device not
            // controllable; nothing posts it again. KEY_CURRENT_INT set to 19 tells didReceiveData
            // that the next status report is this screen's password read.
            case  CONTROLLED ://设备可控
                GizWifiDevice device = (GizWifiDevice) msg.obj;
                dismissHintDialog();
                if (isDeviceCanBeControlled(device)) {
                    LogUtil.e(TAG, "addGroupsHandler设备可控-----" );
                    myDeviceStatus(device);
                    GosApplication.KEY_CURRENT_INT = 19;
                } else {
                    device.setListener(null);
                    device.setSubscribe(false);
                    LogUtil.e(TAG, "addGroupsHandler设备不可控-----" );
                    MyToastUtils.showToast(this,CommonUtil.getString(R.string.unit_exception), Toast.LENGTH_SHORT);
                }
                break;
            // Looks for the server group named "A_" plus the MAC plus "_A". When found, the local
            // group list gets that group (the last name match sets index, otherwise it is
            // appended), is saved, and the locally kept light-type flag is copied by id onto the
            // server entity and shown on the button.
            case GROUPS_URL_DATA:/*获取查询是否已有设置头组数据*/
                String groupsJson = (String) msg.obj;
                remgteGroupsEntities = mGsonUtil.parseJsonArrayToRemoteGroupsEntity(groupsJson);
                if (remgteGroupsEntities.size()>0){
                    LogUtil.e(TAG, ""+ remgteGroupsEntities.get(0).toString());
                }
                boolean hasDevice = false;
                lo:for (int i = 0;i<remgteGroupsEntities.size();i++){
                    RemoteGroupsEntity remgteGroupsEntity = remgteGroupsEntities.get(i);
                    if (("A_"+mDevice.getMacAddress()+"_A").equals(remgteGroupsEntity.getGroup_name())){
                        hasDevice = true;
                        headIndex = i;
                        groupsEntities = mGsonUtil.parseJsonWithRemoteGroupsEntity(LOCAL_IDENTITY_GROUPS_ENTITY);
                        boolean isHead = false;
                        for (int k = 0;k<groupsEntities.size();k++){
                            if (groupsEntities.get(k).getGroup_name().equals(remgteGroupsEntity.getGroup_name())){
                                isHead = true;
                                index = k;
                            }
                        }
                        if (!isHead){
                            groupsEntities.add(remgteGroupsEntity);
                            index = groupsEntities.size()-1;
                        }
                        mGsonUtil.saveJsonGroupsEntity(LOCAL_IDENTITY_GROUPS_ENTITY,groupsEntities);
                        for (int k = 0;k<groupsEntities.size();k++){
                            RemoteGroupsEntity groupsEntity = groupsEntities.get(k);
                            if (groupsEntity.getId().equalsIgnoreCase(remgteGroupsEntity.getId())){
                                if (!groupsEntity.isWhiteOrBlue()){
                                    blue_and_white_Btn.setText(CommonUtil.getString(R.string.hint47));
                                    remgteGroupsEntity.setWhiteOrBlue(false);
                                }else{
                                    blue_and_white_Btn.setText(CommonUtil.getString(R.string.hint48));
                                    remgteGroupsEntity.setWhiteOrBlue(true);
                                }

                                break;
                            }
                        }
                        break lo;
                    }
                }
                // A found head leads on to loading its children; a missing head is created first,
                // and NEW_GROUPS_URL_DATA then runs this lookup again.
                if (hasDevice){
                    group_id = remgteGroupsEntities.get(headIndex).getId();
                    sendGetGroupsChildData(group_id);
                }else{
                    sendCreateGroupsHeadData();
                }
                break;
            case NEW_GROUPS_URL_DATA:/*获取创建头部分组数据*/
                try {
                    String createHeadData = (String) msg.obj;
                    // A reply without an "id" key makes get throw JSONException, which is only
                    // logged; an empty id shows the timeout toast.
                    JSONObject head = new JSONObject(createHeadData);
                    String headID = (String) head.get("id");
                    LogUtil.e(TAG, "groupID======"+headID);
                    if(headID!=null&&!"".equals(headID)){
                        group_id = headID;
                        sendGetGroupsHeadData();
                    }else {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        MyToastUtils.showToast(AddKingLightActivity.this, CommonUtil.getString(R.string.GIZ_SDK_REQUEST_TIMEOUT), Toast.LENGTH_LONG);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case GET_SET_BTN_GROUPS_URL_DATA:/*获取查询是否已有的已添加子分组数据 */
                String childGroupsJson = (String) msg.obj;
                // Server children take LAN and net status from discovered devices with the same
                // did; a child with no discovered device keeps the status it arrived with.
                ArrayList<RemoteChildGroupsEntity> remgteChildGroupsEntities = mGsonUtil.parseJsonArrayToRemoteChildGroupsEntity(childGroupsJson);
                RemoteGroupsEntity groupsEntity = remgteGroupsEntities.get(headIndex);
                for (int a = 0;a<remgteChildGroupsEntities.size();a++){
                    RemoteChildGroupsEntity childGroupsEntity1 = remgteChildGroupsEntities.get(a);
                    for (int b = 0 ;b<deviceslist.size();b++){
                        GizWifiDevice device1 = deviceslist.get(b);
                        if(childGroupsEntity1.getDid().equals(device1.getDid())){
                            childGroupsEntity1.setLAN(device1.isLAN());
                            childGroupsEntity1.setNetStatus(device1.getNetStatus());
                        }
                    }
                }
                // If rows are already on screen from an earlier load, they are kept, so pending
                // selections survive a refresh, and only their status is updated; the server's
                // children are then ignored. On a first load every server child becomes a selected
                // row, and its did is also queued in addDidStr.
                if (remoteChildGroupsEntities!=null&&remoteChildGroupsEntities.size()>0){
                    for (int i = 0;i<remoteChildGroupsEntities.size();i++){
                        RemoteChildGroupsEntity remgce = remoteChildGroupsEntities.get(i);
                        childGroupsEntities.add(remgce);
                        for(int j = 0;j<deviceslist.size();j++){
                            GizWifiDevice gwd = deviceslist.get(j);
                            if(remgce.getDid().equals(gwd.getDid())){
                                remgce.setLAN(gwd.isLAN());
                                remgce.setNetStatus(gwd.getNetStatus());
                            }
                        }
                    }
                }else{
                    for (int i = 0;i<remgteChildGroupsEntities.size();i++){
                        RemoteChildGroupsEntity childGroupsEntity1 = remgteChildGroupsEntities.get(i);
                        setAddDidStr(addDidStr,childGroupsEntity1.getDid());
                        childGroupsEntity1.setUnitType(mGsonUtil.getUnitType(deviceEntitylist,childGroupsEntity1.getDid()));
                        childGroupsEntity1.setGroupPitchOn(true);
                        childGroupsEntities.add(childGroupsEntity1);
                    }
                }
                groupsEntity.setChildGroupsEntities(childGroupsEntities);
                // Any discovered device with a non-empty did that is not yet a row gets a new
                // unselected row. Its unit type is the MCU hard version joined to the soft
                // version, for example "H1" and "S2" give "H1S2", or the MAC address if either
                // version is empty.
                for(int j = 0;j<deviceslist.size();j++){
                    GizWifiDevice gwd = deviceslist.get(j);
                    boolean isBinding = false;
                    for(int i = 0;i<groupsEntity.getChildGroupsEntities().size();i++){
                        RemoteChildGroupsEntity remgce = groupsEntity.getChildGroupsEntities().get(i);
                        if (gwd.getDid().equals(remgce.getDid())){
                            isBinding = true;
                        }
                    }
                    if(gwd.getDid()!=null&&!gwd.getDid().equals("")){
                        if (!isBinding){
                            RemoteChildGroupsEntity remgce = new RemoteChildGroupsEntity();
                            remgce.setDid(gwd.getDid());
                            remgce.setDev_alias(gwd.getAlias());
                            remgce.setVerbose_name("MJ-L165");
                            remgce.setProduct_key(gwd.getProductKey());
                            remgce.setLAN(gwd.isLAN());
                            remgce.setNetStatus(gwd.getNetStatus());
                            remgce.setGroupPitchOn(false);
                            for(int k = 0;k<deviceEntitylist.size();k++){
                                MyDeviceEntity mde = deviceEntitylist.get(k);
                                LogUtil.e(TAG, "分组device.getDid()======"+ gwd.getDid());
                                LogUtil.e(TAG, "分组mde.getDid()======"+ mde.getDid());
                                LogUtil.e(TAG, "分组mde.getMcuHardVersion()======"+ mde.getMcuHardVersion());
                                LogUtil.e(TAG, "分组mde.getMcuSoftVersion()======"+ mde.getMcuSoftVersion());
                                LogUtil.e(TAG, "分组mde.getMacAddress()======"+ mde.getMacAddress());
                                if (gwd.getMacAddress().equals(mde.getMacAddress())){
                                    if (!mde.getMcuHardVersion().equals("")&&!mde.getMcuSoftVersion().equals("")){
                                        remgce.setUnitType(mde.getMcuHardVersion()+mde.getMcuSoftVersion());
                                    }else{
                                        remgce.setUnitType(mde.getMacAddress());
                                    }
                                }
                            }
                            childGroupsEntities.add(remgce);
                        }
                    }
                }
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // The adapter switches to the remote list only when there are rows; otherwise only
                // the title changes and the adapter keeps its old lists.
                if (childGroupsEntities.size()>0){
                    remoteChildGroupsEntities = childGroupsEntities;
                    title_tv.setText(CommonUtil.getString(R.string.hint38));
                    adapter.setRemoteChildGroupsEntities(remoteChildGroupsEntities);
                    adapter.setLanChildGroupsEntities(null);
                    adapter.notifyDataSetChanged();
                }else {
                    title_tv.setText(CommonUtil.getString(R.string.hint39));
                }

                break;
            case ADD_GROUPS_URL_DATA:/*添加子分组*/
                try {
                    LogUtil.e(TAG, "收到将设备添加到分组的回复-=-=-=-=-=" );
                    String getData = (String) msg.obj;
                    JSONObject jsonObjectMessage = new JSONObject(getData);
                    // A missing "failed" key throws JSONException and is reported as a timeout. On
                    // failure the pending lists stay as they are, so pressing use_btn again sends
                    // the same adds.
                    JSONArray failedGroups = (JSONArray) jsonObjectMessage.get("failed");
                    /**
                     * 如果failedGroups长度为0，则成功，否则失败
                     */
                    if (failedGroups.length()==0){
                        if (removeDidStr!=null&&removeDidStr.size()>0){
                            sendSetGroupsData(removeDidStr);
                        }else {
                            mGsonUtil.saveJsonGroupsEntity(LOCAL_IDENTITY_GROUPS_ENTITY, groupsEntities);
                            MyToastUtils.showToast(AddKingLightActivity.this,CommonUtil.getString(R.string.successfully_set), Toast.LENGTH_SHORT);
                            dismissHintDialog();
                            finish();
                        }
                    }else{
                        dismissHintDialog();
                        showWarningDialog(CommonUtil.getString(R.string.Device_addition_failed));
                    }
                } catch (JSONException e) {
                    dismissHintDialog();
                    myToast(CommonUtil.getString(R.string.GIZ_SDK_REQUEST_TIMEOUT));
                    e.printStackTrace();
                }
                break;
            // The HUD is dismissed first here, so neither the success nor the failure branch has
            // to do it.
            case SET_GROUPS_DATA: /*移除子分组*/
                dismissHintDialog();
                try {
                    LogUtil.e(TAG, "收到将设备添加到分组的回复-=-=-=-=-=" );
                    String getData = (String) msg.obj;
                    JSONObject jsonObjectMessage = new JSONObject(getData);
                    JSONArray failedGroups = (JSONArray) jsonObjectMessage.get("failed");
                    /**
                     * 如果failedGroups长度为0，则成功，否则失败
                     */
                    if (failedGroups.length()==0){
                                mGsonUtil.saveJsonGroupsEntity(LOCAL_IDENTITY_GROUPS_ENTITY, groupsEntities);
                                MyToastUtils.showToast(AddKingLightActivity.this,CommonUtil.getString(R.string.successfully_set), Toast.LENGTH_SHORT);
                                finish();
                    }else{
                        showWarningDialog(CommonUtil.getString(R.string.Device_addition_failed));
                    }
                } catch (JSONException e) {
                    myToast(CommonUtil.getString(R.string.GIZ_SDK_REQUEST_TIMEOUT));
                    e.printStackTrace();
                }
                break;
            // Asks the SDK for the device list again; the answer arrives in didDiscovered and
            // restarts the group loading.
            case PULL_TO_REFRESH:
                GizWifiSDK.sharedInstance().setListener(gizWifiSDKListener);
                GizWifiSDK.sharedInstance().getBoundDevices(uid,token);
                mSwipeLayout.setRefreshing(false);
                break;
            // Both codes come from OkHttpTool and share this handling; only the base-class
            // progressDialog is closed here.
            case REQUEST_TIMEOUT:/*超时*/
            case REQUEST_FAILED:/*请求失败*/
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                MyToastUtils.showToast(AddKingLightActivity.this, CommonUtil.getString(R.string.GIZ_SDK_REQUEST_TIMEOUT), Toast.LENGTH_LONG);
                break;
            default:
                break;
        }
    }

    /**
     * Appends did unless an entry equal to it ignoring case is already present; with ["ab"],
     * adding "AB" leaves the list unchanged.
     */
    private void setAddDidStr(ArrayList<String> list, String did) {
        boolean isInList = false;
        for (int k = 0; k < list.size(); k++) {
            if (list.get(k).equalsIgnoreCase(did)) {
                isInList = true;
                break;
            }
        }
        if (!isInList) {
            list.add(did);
        }
    }
    /**
     * Looks for did ignoring case and, when it finds it, calls list.remove(did), which removes the
     * first entry equal to did.
     */
    private void setRemoveDidStr(ArrayList<String> list, String did) {
        for (int k = 0; k < list.size(); k++) {
            if (list.get(k).equalsIgnoreCase(did)) {
                list.remove(did);
                break;
            }
        }
    }
    /**
     * Posted from didDiscovered in LAN mode. The progress dialog closes in both modes, but the
     * title and light-type text are set here only in LAN mode; remote mode sets them in
     * GET_SET_BTN_GROUPS_URL_DATA.
     */
    private void updateUI(){
        if (progressDialog.isShowing())
            progressDialog.dismiss();
        if (uid.isEmpty()||token.isEmpty()){
            if (foundDevicesList.isEmpty()) {
                title_tv.setText(CommonUtil.getString(R.string.hint39));
            }else {
                title_tv.setText(CommonUtil.getString(R.string.hint38));
            }
            if (!lanGroupsEntity.isWhiteOrBlue()){
                blue_and_white_Btn.setText(CommonUtil.getString(R.string.hint47));
            }else{
                blue_and_white_Btn.setText(CommonUtil.getString(R.string.hint48));
            }
        }
    }
    @Override
    protected void didReceiveData(GizWifiErrorCode result, GizWifiDevice device, ConcurrentHashMap<String, Object> dataMap, int sn) {
        LogUtil.e(TAG, "sn======"+ sn);
        LogUtil.e(TAG, "dataMap.get(data)======"+ dataMap.get("data"));
        LogUtil.e(TAG, "result.getResult()==="+ result.getResult());

        // Any failed result or missing "data" map dismisses the HUD and shows the SDK error text,
        // which also covers replies not meant for this screen.
        if (GizWifiErrorCode.GIZ_SDK_SUCCESS  == result&&dataMap.get("data") != null) {
            ConcurrentMap<String, Object> map = (ConcurrentHashMap) dataMap.get("data");
            for (String key : map.keySet()) {
                // Only a "password" value counts, and only while KEY_CURRENT_INT is 19, which is
                // set when this screen asked for status. Resetting it to -1 makes later reports
                // pass through, and removing CONTROLLED cancels a retry that is still pending.
                if(key.equals("password")&&GosApplication.KEY_CURRENT_INT == 19){
                    GosApplication.KEY_CURRENT_INT = -1;
                    mHandler.removeMessages(addKingLoght_key.CONTROLLED.ordinal());
                    LogUtil.e(TAG, "获取密码验证有消息返回" );
                    byte[] possible_bytas = (byte[]) map.get(key);
                    LogUtil.e(TAG, "passwords.length==="+possible_bytas.length );
                    // the first byte holds the password length, the password bytes follow
                    byte length = possible_bytas[0];
                    // The count is a signed Java byte, so 0x80 and above read as negative and take
                    // the no-password branch. With a count of 4, bytes 1 to 4 are copied.
                    if (length>0){
                        byte passwords[] = new byte[length];
                        for(int i = 0,k = 1;i<passwords.length;i++,k++){
                            passwords[i] = possible_bytas[k];
                        }
                        try {
                            String str = new String(passwords, "UTF-8");
                            byte bytes = 0;
                            String quit = new String(new byte[]{bytes} , "UTF-8");
                            // The zero byte decodes to U+0000, so every such character is stripped
                            // before the string is compared with the saved password.
                            String pwd = str.replace(quit, "");
                            boolean save = false;
                            for (int i = 0;i<deviceEntitylist.size();i++){
                                MyDeviceEntity mde = deviceEntitylist.get(i);
                                if(mde.getDid().equals(device.getDid())){
                                    LogUtil.e(TAG, "mde.isKeepPassword()===" + mde.isKeepPassword());
                                    // A saved password counts only when the record's keep-password
                                    // flag is set; a match posts UPDATE_LIST without showing the
                                    // dialog.
                                    if (mde.isKeepPassword()&&pwd.equals(mde.getPassword())){
                                        save = true;
                                        Message msg = new Message();
                                        msg.what = addKingLoght_key.UPDATE_LIST.ordinal();
                                        msg.obj = device;
                                        mHandler.sendMessage(msg);
                                    }
                                }
                            }
                            // With no match, the device records are saved (this also stores
                            // entities that didDiscovered created), and the dialog gets the
                            // password read from the device. Its OnInputTheCorrect callback
                            // continues the flow.
                            if (!save){
                                dismissHintDialog();
                                mGsonUtil.saveJsonGsonMyDeviceEntity(LOCAL_IDENTITY, deviceEntitylist);
                                verifyDevicePasswordDialog.setmDevice(device);
                                verifyDevicePasswordDialog.setDevicePassword(pwd);
                                verifyDevicePasswordDialog.show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }else{
                        LogUtil.e(TAG, "未设置密码====" );
                        Message msg = new Message();
                        msg.what = addKingLoght_key.UPDATE_LIST.ordinal();
                        msg.obj = device;
                        mHandler.sendMessage(msg);

                    }
                    break;
                }
            }

        }else{
            dismissHintDialog();
            MyToastUtils.showToast(this,toastError(result),2000);
            LogUtil.e(TAG, "不是我想要的数据" );
        }
    }
    /**
     * Runs on every resume, including the return from the configuration flow. The device list
     * request is what starts both the remote chain and the LAN merge.
     */
    @Override
    protected void onResume() {
        super.onResume();
        progressDialog.show();
        GizWifiSDK.sharedInstance().setListener(gizWifiSDKListener);
        GizWifiSDK.sharedInstance().getBoundDevices(uid, token);
    }

    /**
     * A device that is already controllable has its status read now. Otherwise one check is made
     * again after 2000 ms through CONTROLLED, whether the device is on the LAN or not.
     */
    private void  getStatusOfDevice(GizWifiDevice deviced) {
        if (isDeviceCanBeControlled(deviced)) {
            myDeviceStatus(deviced);
            GosApplication.KEY_CURRENT_INT = 19;
        }else {
            if (deviced.isLAN()){
                Message msg = new Message();
                msg.what = addKingLoght_key.CONTROLLED.ordinal();
                msg.obj = deviced;
                mHandler.sendMessageDelayed(msg,2000);
            }else{
                Message msg = new Message();
                msg.what = addKingLoght_key.CONTROLLED.ordinal();
                msg.obj = deviced;
                mHandler.sendMessageDelayed(msg,2000);
            }
        }
    }
    /**
     * The status, and with it the password, arrives in didReceiveData.
     */
    private void myDeviceStatus(GizWifiDevice mDevice) {
        mDevice.getDeviceStatus();
    }

    private boolean isDeviceCanBeControlled(GizWifiDevice device) {/*判断设备是否可控*/
        return device.getNetStatus() == GizWifiDeviceNetStatus.GizDeviceControlled;
    }

    private GizWifiSDKListener gizWifiSDKListener = new GizWifiSDKListener() {
        @Override
        public void didBindDevice(GizWifiErrorCode result, String did) {
            if (result != GizWifiErrorCode.GIZ_SDK_SUCCESS){
                LogUtil.e(TAG, "result.getResult()====" + result.getResult());
                dismissHintDialog();
                if (result == GizWifiErrorCode.GIZ_OPENAPI_ONLY_OWNER_CAN_BIND){
                    mWarningAlertDialog.setBindHintBtnShowOrHide(true);
                    mWarningAlertDialog.setICallack(false);
                    mWarningAlertDialog.setmText(toastError(result));
                    mWarningAlertDialog.show();
                }else{
                    MyToastUtils.showToast(AddKingLightActivity.this, toastError(result), 2000);
                }
            }else{
                setSubscribe(clickDevice);
            }
        }

        @Override
        public void didDiscovered(GizWifiErrorCode result, List<GizWifiDevice> deviceList) {
            // The SDK calls this repeatedly, so all three lists are cleared and rebuilt from
            // scratch each time rather than merged.
            boundDevicesList.clear();
            foundDevicesList.clear();
            deviceslist.clear();
            for (GizWifiDevice gizWifiDevice : deviceList) {
                if (gizWifiDevice.getProductKey().equals("YOUR_PRODUCT_KEY")){
                    deviceslist.add(gizWifiDevice);
                    if (gizWifiDevice.isBind()){
                        boundDevicesList.add(gizWifiDevice);
                    }else{
                        foundDevicesList.add(gizWifiDevice);
                    }

                    // Makes sure every discovered light has a device record keyed by MAC and
                    // copies in a non-empty did. New records stay in memory until didReceiveData
                    // saves the list.
                    boolean isHas = false;
                    for (int j = 0;j<deviceEntitylist.size();j++){
                        MyDeviceEntity mde = deviceEntitylist.get(j);
                        if(gizWifiDevice.getMacAddress().equals(mde.getMacAddress())){
                            isHas = true;
                            if (gizWifiDevice.getDid()!=null&&!gizWifiDevice.getDid().equals("")){
                                mde.setDid(gizWifiDevice.getDid());
                            }
                        }
                    }
                    if(!isHas){
                        MyDeviceEntity mide = new MyDeviceEntity();
                        mide.setDid(gizWifiDevice.getDid());
                        mide.setMacAddress(gizWifiDevice.getMacAddress());
                        deviceEntitylist.add(mide);
                    }
                }

            }

            // In remote mode every discovery starts a fresh HTTP chain from the group head.
            if(!uid.isEmpty()&&!token.isEmpty()){
                sendGetGroupsHeadData();
            }else{
                // A LAN row is online only if an unbound discovered device has its did; every
                // other row is marked offline and not on the LAN, and the tap handler refuses to
                // add offline rows.
                for (int i = 0;i<lanChildGroupsEntity.size();i++){
                    LanChildGroupsEntity childGroupsEntity = lanChildGroupsEntity.get(i);
                    boolean isgo = false;
                    for(int j = 0;j<foundDevicesList.size();j++){
                        GizWifiDevice device = foundDevicesList.get(j);
                        if(!device.isBind()){
                            if (childGroupsEntity.getDid().equals(device.getDid())){
                                isgo = true;
                                childGroupsEntity.setIsLAN(device.isLAN());
                                childGroupsEntity.setNetStatus(device.getNetStatus());
                            }
                        }
                    }
                    if (!isgo){
                        childGroupsEntity.setIsLAN(false);
                        childGroupsEntity.setNetStatus(GizWifiDeviceNetStatus.GizDeviceOffline);
                    }
                }
                // Unbound devices that have no row yet get a new unselected row linked to the
                // group by its database id. The unit-type search stops at the first record with
                // the same MAC.
                for (int i = 0 ;i<foundDevicesList.size();i++){
                    GizWifiDevice device = foundDevicesList.get(i);
                    boolean isBinding = false;
                    for (int j = 0;j<lanChildGroupsEntity.size();j++){
                        LanChildGroupsEntity childGroupsEntity = lanChildGroupsEntity.get(j);
                        if(childGroupsEntity.getDid().equals(device.getDid())){
                            isBinding = true;
                        }
                    }
                    if (!isBinding&&!device.isBind()){
                        LanChildGroupsEntity lanChildGroupsEntity1 = new LanChildGroupsEntity();
                        lanChildGroupsEntity1.setMyDeviceId(lanGroupsEntity.getId());
                        lanChildGroupsEntity1.setDid(device.getDid());
                        lanChildGroupsEntity1.setDev_alias(device.getAlias());
                        lanChildGroupsEntity1.setVerbose_name("MJ-L165");
                        lanChildGroupsEntity1.setProduct_key(device.getProductKey());
                        lanChildGroupsEntity1.setIsLAN(device.isLAN());
                        lanChildGroupsEntity1.setNetStatus(device.getNetStatus());
                        lanChildGroupsEntity1.setIsGroupPitchOn(false);
                        for (int j = 0;j<deviceEntitylist.size();j++){
                            MyDeviceEntity mDevice = deviceEntitylist.get(j);
                            LogUtil.e(TAG, "没分组device.getDid()======"+ device.getDid());
                            LogUtil.e(TAG, "没分组mde.getDid()======"+ mDevice.getDid());
                            LogUtil.e(TAG, "没分组mde.getMcuHardVersion()======"+ mDevice.getMcuHardVersion());
                            LogUtil.e(TAG, "没分组mde.getMcuSoftVersion()======"+ mDevice.getMcuSoftVersion());
                            LogUtil.e(TAG, "没分组mde.getMacAddress()======"+ mDevice.getMacAddress());
                            if(device.getMacAddress().equals(mDevice.getMacAddress())){
                                if (!mDevice.getMcuHardVersion().equals("") && !mDevice.getMcuSoftVersion().equals("")){
                                    lanChildGroupsEntity1.setUnitType(mDevice.getMcuHardVersion()+mDevice.getMcuSoftVersion());
                                }else{
                                    lanChildGroupsEntity1.setUnitType(mDevice.getMacAddress());
                                }
                                break;
                            }
                        }
                        lanChildGroupsEntity.add(lanChildGroupsEntity1);

                    }
                }
                // Clearing the remote list first makes the adapter show the LAN rows.
                adapter.setRemoteChildGroupsEntities(null);
                adapter.setLanChildGroupsEntities(lanChildGroupsEntity);
                adapter.notifyDataSetChanged();
                mHandler.sendEmptyMessage(addKingLoght_key.UPDATE_UI.ordinal());
            }

        }
    };
    /**
     * Each request passes addKingLoght_key ordinals as its success, timeout and failure codes, and
     * the reply reaches handlerMessage with the response body as a String in msg.obj. This one
     * reads all groups and is handled by GROUPS_URL_DATA.
     */
    public void sendGetGroupsHeadData(){
        OkHttpTool.getInstantiation().sendOkHttpGroup(AddKingLightActivity.this, GosApplication.GROUPS_URL, addKingLoght_key.GROUPS_URL_DATA.ordinal(),
                addKingLoght_key.REQUEST_TIMEOUT.ordinal(), addKingLoght_key.REQUEST_FAILED.ordinal(),
                new OkHttpEntity(GosDeploy.appConfig_GizwitsInfoAppID(), token),2, mHandler);
    }
    /**
     * Creates the head group with the same "A_" plus MAC plus "_A" name that GROUPS_URL_DATA looks
     * for, so the follow-up lookup finds it.
     */
    public void sendCreateGroupsHeadData(){
        OkHttpTool.getInstantiation().sendOkHttpGroup(AddKingLightActivity.this, GosApplication.GROUPS_URL, addKingLoght_key.NEW_GROUPS_URL_DATA.ordinal(),
                addKingLoght_key.REQUEST_TIMEOUT.ordinal(), addKingLoght_key.REQUEST_FAILED.ordinal(),
                new OkHttpEntity(GosDeploy.appConfig_GizwitsInfoAppID(), token, GosApplication.MJ_PRODUCT_KEY, "A_"+mDevice.getMacAddress()+"_A"),3, mHandler);
    }
    /**
     * Reads the children of the given group; the reply is handled by GET_SET_BTN_GROUPS_URL_DATA.
     */
    public void sendGetGroupsChildData(String groupID){
        OkHttpTool.getInstantiation().sendOkHttpGroup(AddKingLightActivity.this, GosApplication.GROUPS_URL1 + groupID + GosApplication.GET_GROUPS_URL,
                addKingLoght_key.GET_SET_BTN_GROUPS_URL_DATA.ordinal(), addKingLoght_key.REQUEST_TIMEOUT.ordinal(), addKingLoght_key.REQUEST_FAILED.ordinal(),
                new OkHttpEntity(GosDeploy.appConfig_GizwitsInfoAppID(), token),2, mHandler);
    }
    /**
     * Same URL as sendPutGroupsData, built from group_id, but with a different request argument,
     * and the reply goes to SET_GROUPS_DATA.
     */
    public void sendSetGroupsData(ArrayList<String> removeDidStr){
        OkHttpTool.getInstantiation().sendOkHttpGroup(AddKingLightActivity.this, GosApplication.GROUPS_URL1 + group_id + GosApplication.ADD_GROUPS_URL2,
                addKingLoght_key.SET_GROUPS_DATA.ordinal(), addKingLoght_key.REQUEST_TIMEOUT.ordinal(), addKingLoght_key.REQUEST_FAILED.ordinal(),
                new OkHttpEntity(GosDeploy.appConfig_GizwitsInfoAppID(), token, removeDidStr),5, mHandler);
    }
    /**
     * The reply goes to ADD_GROUPS_URL_DATA, which sends the removals next when any are queued.
     */
    public void sendPutGroupsData(ArrayList<String> addDidStr){
        OkHttpTool.getInstantiation().sendOkHttpGroup(AddKingLightActivity.this, GosApplication.GROUPS_URL1 + group_id + GosApplication.ADD_GROUPS_URL2,
                addKingLoght_key.ADD_GROUPS_URL_DATA.ordinal(), addKingLoght_key.REQUEST_TIMEOUT.ordinal(), addKingLoght_key.REQUEST_FAILED.ordinal(),
                new OkHttpEntity(GosDeploy.appConfig_GizwitsInfoAppID(), token, addDidStr),3, mHandler);
    }


}
