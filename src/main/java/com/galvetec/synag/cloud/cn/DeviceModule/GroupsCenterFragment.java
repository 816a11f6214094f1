/*
 * Shows the user's device groups in an expandable list and starts the group settings or group
 * control screens. When the stored uid or token is empty, groups come from the local database and
 * only unbound devices count. Otherwise groups and their members are fetched over HTTP and only
 * bound devices count. myResume reloads stored device records and credentials and asks the SDK for
 * devices; mDidDiscovered takes such a list, sorts it, updates the stored records, then either
 * builds local groups or requests remote ones. HTTP results and adapter button events arrive as
 * messages on groupCenterHandler, keyed by GroupsCenterHandler_key ordinals and dispatched in
 * handlerMessage. The control flows subscribe a device and set isControl, and mDidSetSubscribe
 * then opens the control screen.
 */
package com.galvetec.synag.cloud.cn.DeviceModule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.galvetec.synag.cloud.cn.CommonModule.GosDeploy;
import com.galvetec.synag.cloud.cn.ControlModule.MjModule.GosCloudLightControlActivity;
import com.galvetec.synag.cloud.cn.DeviceModule.Entity.MyDeviceEntity;
import com.galvetec.synag.cloud.cn.GosApplication;
import com.galvetec.synag.cloud.cn.GreendaoDb.DBManager;
import com.galvetec.synag.cloud.cn.GroupsModule.Entity.LanChildGroupsEntity;
import com.galvetec.synag.cloud.cn.GroupsModule.Entity.LanGroupsEntity;
import com.galvetec.synag.cloud.cn.GroupsModule.Entity.RemoteChildGroupsEntity;
import com.galvetec.synag.cloud.cn.GroupsModule.Entity.RemoteGroupsEntity;
import com.galvetec.synag.cloud.cn.GroupsModule.SetDeviceGroupsActivity;
import com.galvetec.synag.cloud.cn.GroupsModule.adapter.GroupsAdapter;
import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.okHttpUtil.OkHttpEntity;
import com.galvetec.synag.cloud.cn.okHttpUtil.OkHttpTool;
import com.galvetec.synag.cloud.cn.utils.CommonUtil;
import com.galvetec.synag.cloud.cn.utils.GsonUtil;
import com.galvetec.synag.cloud.cn.utils.HandlerUtils;
import com.galvetec.synag.cloud.cn.utils.LogUtil;
import com.galvetec.synag.cloud.cn.utils.MyToastUtils;
import com.galvetec.synag.cloud.cn.view.dialog.WarningAlertDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 分组中心
 */
public class GroupsCenterFragment extends GosDeviceModuleBaseFragment implements HandlerUtils.OnReceiveMessageListener, FragmentState {

    private final String TAG = GroupsCenterFragment.class.getSimpleName();
    private View allView;
    private ExpandableListView groups_listView;

    private DBManager mDBManager;

    private KProgressHUD mKProgressHUD;
    private WarningAlertDialog mWarningAlertDialog;
    private String uid;
    private String token;

    /**
     * Remote groups in the order the adapter shows them; both position and
     * adapter.getGroupPosition() index into this list, and each GROUPS_URL_DATA response replaces
     * it.
     */
    private ArrayList<RemoteGroupsEntity> remgteGroupsEntities;

    private GroupsAdapter adapter;

    /**
     * Persisted per-device records matched by MAC address (and sometimes by did); reloaded in
     * myResume and extended in mDidDiscovered, which saves the whole list under LOCAL_IDENTITY.
     */
    ArrayList<MyDeviceEntity> deviceEntitylist = new ArrayList<>();
    /**
     * Storage key used both to load deviceEntitylist in myResume and to save it in mDidDiscovered,
     * so the two must stay equal.
     */
    private String LOCAL_IDENTITY = "MyDeviceEntity";

    /**
     * Set in onAttach; supplies the device listener attached before a control-flow subscription.
     */
    private GosMainInterface activityInterFace;
    /**
     * Built with this fragment as its OnReceiveMessageListener, and handed to both the adapter and
     * every OkHttp request, so all of their results come back through handlerMessage.
     */
    private HandlerUtils.HandlerHolder groupCenterHandler = new HandlerUtils.HandlerHolder(this);
    /**
     * Null until mDidDiscovered runs in the logged-out branch, which is why the adapter is first
     * built with a null local list.
     */
    private List<LanGroupsEntity> lanGroupsEntities;
    /**
     * Written on each group click and read when the GET_GROUPS_URL_DATA reply arrives, so the
     * reply is attached to whichever group was clicked last.
     */
    private int position;//当前点击的分组位置

    /**
     * Members of the group whose control button was pressed, filled by
     * GET_CONTROL_BTN_GROUPS_URL_DATA and put into the bundle by mDidSetSubscribe.
     */
    private ArrayList<RemoteChildGroupsEntity> childGroupsEntitys;

    /**
     * Storage key of the saved remote group list that mDidSetSubscribe reads to find the group's
     * white-or-blue flag.
     */
    private String LOCAL_IDENTITY_GROUPS_ENTITY = "RemoteGroupsEntity";

    /**
     * One-shot gate for the 9.1 firmware warning: cleared the first time it is shown and never set
     * again here, so that warning appears once per fragment instance while the 9.2 warning has no
     * such gate.
     */
    private boolean isSeriesGoods = true;

    protected static final int GETLIST = 0x00;


    // 返回的设备
    ArrayList<GizWifiDevice> boundDevicesList = new ArrayList<>();
    /**
     * Rebuilt on each discovery: bound and unbound devices with the product key go here and in
     * boundDevicesList, and every other product key goes to vatDevicesList.
     */
    ArrayList<GizWifiDevice> foundDevicesList = new ArrayList<>();
    ArrayList<GizWifiDevice> vatDevicesList = new ArrayList<>();

    /**
     * Assigned in myResume; mDidDiscovered and the handler cases rely on it, so onResume or
     * fragmentVisible must have run first.
     */
    private GsonUtil mGsonUtil;
    ///////////////////////////////////////////////////////////////////////////
    /*- 生命周期 -*/
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must come first because initData hands the list view and the progress HUD to
        // the adapter, and initEvent needs the list view.
        allView = inflater.inflate(R.layout.fragment_groups_center, container, false);
        LogUtil.e(TAG, "onCreateView-=-=-=-=-=-Fragment");
        initView();
        initData();
        initEvent();
        return allView;

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        LogUtil.e(TAG, "onAttach-------------");
        // The host activity must implement GosMainInterface; otherwise this cast throws
        // ClassCastException during attach.
        activityInterFace = (GosMainInterface) context;
    }

    private void initView() {
        groups_listView = allView.findViewById(R.id.groups_listView);
        // Passing null removes the default expand arrow from the group rows.
        groups_listView.setGroupIndicator(null);
        mWarningAlertDialog = new WarningAlertDialog(getActivity());
        // Non-cancellable spinner shared by showHintDialog and dismissHintDialog and also given to
        // the adapter, so either side may show it while a request is running.
        mKProgressHUD = KProgressHUD.create(getActivity(), false).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(CommonUtil.getString(R.string.Loading_please_wait))
                .setCancellable(false);
    }


    /**
     * 初始化数据
     */
    private void initData() {
        LogUtil.e(TAG, "initData-=-=-=-=-=-");
        // Read from the base class preferences; an empty uid or token is how this fragment tells
        // logged-out mode, and myResume later rereads both from mGsonUtil.
        uid = spf.getString("Uid", "");
        token = spf.getString("Token", "");
        // The adapter keeps its own references to these lists, so later code replaces them through
        // setRemoteGroupsEntities and setLanGroupsEntities rather than relying on this
        // constructor.
        remgteGroupsEntities = new ArrayList<>();
        adapter = new GroupsAdapter(getContext(), lanGroupsEntities, remgteGroupsEntities, groupCenterHandler, mKProgressHUD);
        groups_listView.setAdapter(adapter);

    }

    private void initEvent() {
        // Expansion is driven by hand: opening a group first shows the HUD, and in logged-in mode
        // the group only expands once its member data arrives.
        groups_listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Saved for the GET_GROUPS_URL_DATA handler, which reads it to know which group to
                // fill and expand.
                position = groupPosition;
                // 展开
                if (groups_listView.isGroupExpanded(groupPosition)) {
                    groups_listView.collapseGroup(groupPosition);
                } else {
                    showHintDialog();
                    // Local groups already had their members loaded in mDidDiscovered, so a
                    // logged-out click can expand straight away with no request.
                    if (uid.isEmpty() || token.isEmpty()) {//当用户处于未登录状态调用
                        groups_listView.expandGroup(position, true);//展开当前分类；
                        dismissHintDialog();
                    } else {
                        // Requests this group's members at GROUPS_URL1 + id + GET_GROUPS_URL;
                        // success, timeout and failure come back as the three given ordinals, and
                        // the HUD stays up until one of them is handled.
                        RemoteGroupsEntity rge = remgteGroupsEntities.get(groupPosition);
                        //获取列表里的设备数据，获取设备
                        OkHttpTool.getInstantiation().sendOkHttpGroup(getActivity(), GosApplication.GROUPS_URL1 + rge.getId() + GosApplication.GET_GROUPS_URL, GroupsCenterHandler_key.GET_GROUPS_URL_DATA.ordinal(), GroupsCenterHandler_key.REQUEST_TIMEOUT.ordinal(), GroupsCenterHandler_key.REQUEST_FAILED.ordinal(), new OkHttpEntity(GosDeploy.appConfig_GizwitsInfoAppID(), token), 2, groupCenterHandler);
                    }
                }
                // Returning true consumes the click, so ExpandableListView does not also toggle
                // the group on its own.
                return true;
            }
        });

    }

    /**
     * 显示提示加载框
     */
    public void showHintDialog() {
        // The guard keeps repeated calls from showing the HUD twice; dismissHintDialog mirrors it.
        if (!mKProgressHUD.isShowing()) {
            mKProgressHUD.show();
        }
    }

    /**
     * 消除提示加载框
     */
    public void dismissHintDialog() {
        if (mKProgressHUD.isShowing()) {
            mKProgressHUD.dismiss();
        }
    }

    /**
     * 显示警告框，并提示内容
     */
    public void showWarningDialog(String message) {
        // While the dialog is already up, a new message is dropped rather than replacing the
        // visible text.
        if (!mWarningAlertDialog.isShowing()) {
            mWarningAlertDialog.setmText(message);
            mWarningAlertDialog.show();
        }
    }

    /**
     * Takes a discovered device list and rebuilds the shared device lists, the 9.x series list and
     * the stored device records, then loads groups for the current login mode.
     */
    public void mDidDiscovered(GizWifiErrorCode result, List<GizWifiDevice> deviceList) {
        Log.e(TAG, "mDidDiscovered: 更新数据---------------");
        // This static list lives in the base fragment and is read by every handler case below, so
        // it must be emptied here before being refilled.
        GosDeviceModuleBaseFragment.deviceslist.clear();
        boundDevicesList.clear();
        foundDevicesList.clear();
        vatDevicesList.clear();
        if (!seriesGoodsList.isEmpty()) {
            seriesGoodsList.clear();
        }
        for (GizWifiDevice gizWifiDevice : deviceList) {
            // 判断是否是本产品的设备
            if (gizWifiDevice.getProductKey().equals(GosApplication.MJ_PRODUCT_KEY)) {
                GosDeviceModuleBaseFragment.deviceslist.add(gizWifiDevice);
                //将9.1 9.2型号的设备存入集合
                String firmwareVer = getFirmwareVer(gizWifiDevice);
                if (!firmwareVer.isEmpty()) {
                    float ver = Float.parseFloat(firmwareVer);
                    if (ver == 9.1f || ver == 9.2f) {
                        // Only devices that already have a stored record can add an entry here; a
                        // device first seen in this pass is stored further down, so it joins the
                        // series list on the next discovery.
                        for (MyDeviceEntity mde : deviceEntitylist) {
                            if (mde.getMacAddress().equals(gizWifiDevice.getMacAddress())) {
                                // Uses hard plus soft MCU version when both are non-null and at
                                // least one is non-empty (hard "A", soft "" gives "A"); otherwise
                                // the MAC address is used. contains() keeps each entry unique.
                                if (mde.getMcuHardVersion() != null && mde.getMcuSoftVersion() != null &&
                                        (!("").equals(mde.getMcuHardVersion()) || !("").equals(mde.getMcuSoftVersion()))) {
                                    String str = mde.getMcuHardVersion() + mde.getMcuSoftVersion();
                                    if (!seriesGoodsList.contains(str)) {
                                        seriesGoodsList.add(str);
                                    }
                                } else if (!seriesGoodsList.contains(gizWifiDevice.getMacAddress())) {
                                    seriesGoodsList.add(gizWifiDevice.getMacAddress());
                                }
                            }
                        }
                    }
                }
                // 判断返回集合设备是已绑定
                if (gizWifiDevice.isBind()) {
                    boundDevicesList.add(gizWifiDevice);
                } else {
                    foundDevicesList.add(gizWifiDevice);
                }
                boolean isHave = false;
                LogUtil.e(TAG, "mDidDiscovered()gizWifiDevice.getMacAddress()====" + gizWifiDevice.getMacAddress());
                // A stored record that matches by MAC gets the new did, but an empty or null did
                // keeps the old one.
                for (int i = 0; i < deviceEntitylist.size(); i++) {
                    MyDeviceEntity mde = deviceEntitylist.get(i);
                    if (gizWifiDevice.getMacAddress().equals((mde.getMacAddress()))) {
                        if (gizWifiDevice.getDid() != null && !gizWifiDevice.getDid().equals("")) {
                            mde.setDid(gizWifiDevice.getDid());
                        }
                        isHave = true;
                    }
                }
                // An unknown MAC becomes a record with only did and MAC, and the whole list is
                // saved again once for each new device in this pass.
                if (!isHave) {
                    LogUtil.e(TAG, "本地不存在的设备====" + gizWifiDevice.getMacAddress());
                    MyDeviceEntity mde = new MyDeviceEntity();
                    mde.setDid(gizWifiDevice.getDid());
                    mde.setMacAddress(gizWifiDevice.getMacAddress());
                    deviceEntitylist.add(mde);
                    // 保存本地设备
                    mGsonUtil.saveJsonGsonMyDeviceEntity(LOCAL_IDENTITY, deviceEntitylist);
                }
            } else {
                vatDevicesList.add(gizWifiDevice);
            }
        }
        // In logged-out mode groups are rebuilt from the database on every discovery.
        if (uid.isEmpty() || token.isEmpty()) {//当用户处于未登录调用
            List<GizWifiDevice> deviceslist = GosDeviceModuleBaseFragment.deviceslist;
            lanGroupsEntities = new ArrayList<>();
            List<LanGroupsEntity> groupsEntities_sql = mDBManager.queryLanGroupsEntitysAll();
            //分组
            for (int i = 0; i < groupsEntities_sql.size(); i++) {
                LanGroupsEntity lge = groupsEntities_sql.get(i);
                // Only rows whose isShow() is false are listed as groups.
                if (lge.isShow() == false) {
                    lanGroupsEntities.add(lge);
                }
            }
            for (int i = 0; i < lanGroupsEntities.size(); i++) {
                // Calling reset before get makes greenDAO reload the members instead of reusing an
                // earlier cached list.
                lanGroupsEntities.get(i).resetChildGroupsEntities();
                List<LanChildGroupsEntity> childGroupsEntities = lanGroupsEntities.get(i).getChildGroupsEntities();
                //分组里的设备
                for (int m = 0; m < childGroupsEntities.size(); m++) {
                    LanChildGroupsEntity lcge = childGroupsEntities.get(m);
                    boolean isAdd = false;
                    // Only unbound devices are matched here; a member with no matching unbound
                    // device is marked offline and not on LAN rather than keeping an old status.
                    for (int j = 0; j < deviceslist.size(); j++) {
                        GizWifiDevice device = deviceslist.get(j);
                        if (device.isBind() == false) {
                            if (lcge.getDid().equals(device.getDid())) {
                                lcge.setIsLAN(device.isLAN());
                                lcge.setNetStatus(device.getNetStatus());
                                isAdd = true;
                            }
                        }
                    }
                    if (isAdd == false) {
                        lcge.setIsLAN(false);
                        lcge.setNetStatus(GizWifiDeviceNetStatus.GizDeviceOffline);
                    }
                }
            }
            // Clearing the remote list makes the adapter render the local groups instead.
            adapter.setRemoteGroupsEntities(null);
            adapter.setLanGroupsEntities(lanGroupsEntities);
            adapter.notifyDataSetChanged();
            // Closes the base-class progress dialog that fragmentVisible may have opened.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } else {//当用户处于登录状态
            //获取列表数据，获取分组
            OkHttpTool.getInstantiation().sendOkHttpGroup(getActivity(), GosApplication.GROUPS_URL, GroupsCenterHandler_key.GROUPS_URL_DATA.ordinal(), GroupsCenterHandler_key.REQUEST_TIMEOUT.ordinal(), GroupsCenterHandler_key.REQUEST_FAILED.ordinal(), new OkHttpEntity(GosDeploy.appConfig_GizwitsInfoAppID(), token), 2, groupCenterHandler);
        }
    }

    /**
     * Set only by the control-button flows after they subscribe a device; mDidSetSubscribe acts
     * only while it is true and clears it first, so later subscription callbacks are ignored.
     */
    private boolean isControl = false;

    /**
     * Handles a subscription result; when a control flow started it, a successful result opens the
     * control screen with the group's data in a bundle.
     */
    public void mDidSetSubscribe(GizWifiErrorCode result, GizWifiDevice device, boolean isSubscribed) {
        if (isControl) {//点击控制按钮才进入
            isControl = false;
            dismissHintDialog();
            if (GizWifiErrorCode.GIZ_SDK_SUCCESS == result) {
                LogUtil.e(TAG, "订阅成功-----");
                LogUtil.e(TAG, "订阅的DID-=-=-=-=" + device.getDid());
                Bundle bun = new Bundle();
                bun.putBoolean("isGroup", true);
                // The logged-in bundle uses adapter.getGroupPosition(), the group whose button was
                // pressed, and the saved group list only for the white-or-blue flag; if that saved
                // list has entries but no id matches, the flag is left out.
                if (!uid.isEmpty() && !token.isEmpty()) {//当用户处于登录状态
                    ArrayList<RemoteGroupsEntity> remoteGroupsEntitys = mGsonUtil.parseJsonWithRemoteGroupsEntity(LOCAL_IDENTITY_GROUPS_ENTITY);
                    RemoteGroupsEntity rge = remgteGroupsEntities.get(adapter.getGroupPosition());
                    bun.putString("group_id", rge.getId());
                    bun.putString("groupName", rge.getGroup_name());
                    if (remoteGroupsEntitys.size() > 0) {
                        for (int i = 0; i < remoteGroupsEntitys.size(); i++) {
                            RemoteGroupsEntity ldge = remoteGroupsEntitys.get(i);
                            if (ldge.getId().equalsIgnoreCase(rge.getId())) {
                                bun.putBoolean("isWhiteOrBlue", ldge.isWhiteOrBlue());
                                break;
                            }
                        }
                    } else {
                        bun.putBoolean("isWhiteOrBlue", false);
                    }

                    // childGroupsEntitys holds the members from the most recent
                    // GET_CONTROL_BTN_GROUPS_URL_DATA reply.
                    bun.putSerializable("childGroupsEntitys", childGroupsEntitys);
                    bun.putParcelable("GizWifiDevice", device);
                } else {//当用户处于未登录状态
                    // The logged-out bundle rereads the members from the database and also passes
                    // foundDevicesList, the unbound devices from the last discovery.
                    LanGroupsEntity lge = lanGroupsEntities.get(adapter.getGroupPosition());
                    lge.resetChildGroupsEntities();
                    List<LanChildGroupsEntity> childGroupsEntitys = lge.getChildGroupsEntities();
                    bun.putString("group_id", lge.getId() + "");
                    bun.putString("groupName", lge.getGroup_name());
                    bun.putBoolean("isWhiteOrBlue", lge.isWhiteOrBlue());
                    bun.putSerializable("LanChildGroupsEntitys", (Serializable) childGroupsEntitys);
                    bun.putSerializable("foundDevicesList", (Serializable) foundDevicesList);
                    bun.putParcelable("GizWifiDevice", device);
                }
                Intent intent = new Intent(getActivity(), GosCloudLightControlActivity.class);
                intent.putExtras(bun);
                getActivity().startActivity(intent);
            } else {
                LogUtil.e(TAG, "订阅失败-----");
                // A failed subscription only shows a toast; the HUD was already closed above.
                MyToastUtils.showToast(getActivity(), CommonUtil.getString(R.string.Subscribe_failure), Toast.LENGTH_LONG);
            }
        }

    }

    @Override
    public void handlerMessage(Message msg) {
        // msg.what carries a GroupsCenterHandler_key ordinal, so senders must use this enum; a
        // value outside its eight ordinals throws ArrayIndexOutOfBoundsException.
        switch (GroupsCenterHandler_key.values()[msg.what]) {
            case GROUPS_URL_DATA://获取列表数据，获取分组
                LogUtil.e(TAG, "接受到获取用户所有分组（头部信息）-=-=-=-=-=");
                // Drops groups whose name is exactly three underscore-separated parts, "A" first
                // and last, with a middle of at least 12 characters; "A_123456789012_A" (16
                // characters) is removed.
                remgteGroupsEntities = mGsonUtil.parseJsonArrayToRemoteGroupsEntity((String) msg.obj);
                //过滤掉名称为 A_xxx_A 格式的分组
                for (int i = 0; i < remgteGroupsEntities.size(); i++) {
                    RemoteGroupsEntity rge = remgteGroupsEntities.get(i);
                    if (rge.getGroup_name().length() >= 16) {
                        String[] strs = rge.getGroup_name().split("_");
                        if (strs.length > 1) {
                            LogUtil.e(TAG, "strs[1].length()====" + strs[1].length());
                        }
                        LogUtil.e(TAG, "strs.length====" + strs.length);
                        if (strs.length == 3 && strs[1].length() >= 12) {
                            if (strs[0].equals("A") && strs[2].equals("A")) {
                                // Stepping i back after remove keeps the element that shifted into
                                // slot i from being skipped.
                                remgteGroupsEntities.remove(i);
                                i--;
                            }
                        }
                    }
                }
                if (remgteGroupsEntities.size() > 0) {
                    LogUtil.e(TAG, "" + remgteGroupsEntities.get(0).toString());
                }
                // Already expanded groups are collapsed before the new list is set, so no group
                // stays open over changed data.
                for (int i = 0; i < groups_listView.getCount(); i++) {
                    if (groups_listView.isGroupExpanded(i)) {
                        groups_listView.collapseGroup(i);
                    }
                }
                adapter.setRemoteGroupsEntities(remgteGroupsEntities);
                adapter.notifyDataSetChanged();
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                break;
            // Reply to a group click: members get their unit type and, from matching bound
            // devices, LAN and online status, then the group at position is filled and expanded.
            case GET_GROUPS_URL_DATA://获取分组里的设备数据，获取设备
                LogUtil.e(TAG, "获取分组里的设备数据（孩子的信息）-=-=-=-=-=");
                ArrayList<RemoteChildGroupsEntity> groupsEntities = mGsonUtil.parseJsonArrayToRemoteChildGroupsEntity((String) msg.obj);
                RemoteGroupsEntity glen = remgteGroupsEntities.get(position);
                for (int i = 0; i < groupsEntities.size(); i++) {
                    RemoteChildGroupsEntity ret = groupsEntities.get(i);
                    ret.setUnitType(mGsonUtil.getUnitType(deviceEntitylist,ret.getDid()));
                }
                //判断本地盒子,并获取盒子在局域网连接状态
                List<GizWifiDevice> deviceslist = GosDeviceModuleBaseFragment.deviceslist;
                for (int i = 0; i < groupsEntities.size(); i++) {
                    RemoteChildGroupsEntity rcge = groupsEntities.get(i);
                    for (int j = 0; j < deviceslist.size(); j++) {
                        GizWifiDevice device = deviceslist.get(j);
                        // In logged-in mode only bound devices can supply a member's status;
                        // members with no match keep what the server sent.
                        if (device.isBind()) {
                            if (rcge.getDid().equals(device.getDid())) {
                                rcge.setLAN(device.isLAN());
                                rcge.setNetStatus(device.getNetStatus());
                            }
                        }
                    }
                }
                glen.setChildGroupsEntities(groupsEntities);
                adapter.setRemoteGroupsEntities(remgteGroupsEntities);
                adapter.notifyDataSetChanged();
                // The group expands only here, after its members are in place, and the HUD opened
                // by the click is closed.
                groups_listView.expandGroup(position, true);
                dismissHintDialog();
                break;
            // Reply to the remote settings button: lists current members marked as selected, then
            // every bound MJ device outside the group marked unselected. For example, members {A}
            // and bound devices {A, B} give A selected and B unselected.
            case GET_SET_BTN_GROUPS_URL_DATA://设置按钮点击获取分组里的设备数据，获取设备
                LogUtil.e(TAG, "设置按钮点击获取分组里的设备数据（孩子的信息）-=-=-=-=-=");
                ArrayList<RemoteChildGroupsEntity> setChildGroupsEntitys = new ArrayList<>();
                ArrayList<RemoteChildGroupsEntity> groupsEntities1 = mGsonUtil.parseJsonArrayToRemoteChildGroupsEntity((String) msg.obj);
                RemoteGroupsEntity rge = remgteGroupsEntities.get(adapter.getGroupPosition());
                //判断本地盒子,并获取盒子在局域网连接状态
                List<GizWifiDevice> deviceslist1 = GosDeviceModuleBaseFragment.deviceslist;
                for (int i = 0; i < groupsEntities1.size(); i++) {
                    RemoteChildGroupsEntity rcge = groupsEntities1.get(i);
                    for (int j = 0; j < deviceslist1.size(); j++) {
                        GizWifiDevice device = deviceslist1.get(j);
                        if (device.isBind()) {
                            if (rcge.getDid().equals(device.getDid())) {
                                rcge.setLAN(device.isLAN());
                                rcge.setNetStatus(device.getNetStatus());
                            }
                        }
                    }
                }
                for (int i = 0; i < groupsEntities1.size(); i++) {
                    RemoteChildGroupsEntity ret = groupsEntities1.get(i);
                    ret.setUnitType(mGsonUtil.getUnitType(deviceEntitylist,ret.getDid()));
                    ret.setGroupPitchOn(true);
                    setChildGroupsEntitys.add(ret);
                }
                // The group keeps only its real members; the unselected extra devices are only
                // added to setChildGroupsEntitys.
                rge.setChildGroupsEntities(groupsEntities1);

                for (int i = 0; i < deviceslist1.size(); i++) {
                    GizWifiDevice device = deviceslist1.get(i);
                    boolean isHave = false;
                    for (int j = 0; j < rge.getChildGroupsEntities().size(); j++) {
                        RemoteChildGroupsEntity rcgenew = rge.getChildGroupsEntities().get(j);
                        if (device.getDid().equals(rcgenew.getDid())) {
                            isHave = true;
                        }

                    }
                    if (!isHave) {
                        if (device.isBind()) {
                            if (device.getProductKey().equals(GosApplication.MJ_PRODUCT_KEY)) {
                                RemoteChildGroupsEntity rcge = new RemoteChildGroupsEntity();
                                rcge.setDid(device.getDid());
                                rcge.setDev_alias(device.getAlias());
                                // Devices added from the bound list get this fixed model name, not
                                // one from the server.
                                rcge.setVerbose_name("MJ-L165");
                                rcge.setProduct_key(device.getProductKey());
                                rcge.setLAN(device.isLAN());
                                rcge.setNetStatus(device.getNetStatus());
                                rcge.setGroupPitchOn(false);
                                for (int j = 0; j < deviceEntitylist.size(); j++) {
                                    MyDeviceEntity mde = deviceEntitylist.get(j);
                                    LogUtil.e(TAG, "分组device.getDid()======" + device.getDid());
                                    LogUtil.e(TAG, "分组mde.getDid()======" + mde.getDid());
                                    LogUtil.e(TAG, "分组mde.getMcuHardVersion()======" + mde.getMcuHardVersion());
                                    LogUtil.e(TAG, "分组mde.getMcuSoftVersion()======" + mde.getMcuSoftVersion());
                                    LogUtil.e(TAG, "分组mde.getMacAddress()======" + mde.getMacAddress());
                                    if (device.getMacAddress().equals(mde.getMacAddress())) {
                                        // Here both MCU versions must be non-empty to be used;
                                        // otherwise the MAC address is the unit type.
                                        if (!(mde.getMcuHardVersion().equals("")) && !(mde.getMcuSoftVersion().equals(""))) {
                                            rcge.setUnitType(mde.getMcuHardVersion() + mde.getMcuSoftVersion());
                                        } else {
                                            rcge.setUnitType(mde.getMacAddress());
                                        }
                                    }
                                }
                                setChildGroupsEntitys.add(rcge);

                            }
                        }
                    }
                }
                dismissHintDialog();
                // An empty list means the group has no members and no bound MJ device exists, so
                // the user is warned instead.
                if (setChildGroupsEntitys.size() > 0) {
                    Bundle bun = new Bundle();
                    bun.putString("group_id", rge.getId());
                    bun.putString("groupName", rge.getGroup_name());
                    bun.putSerializable("RemoteChildGroupsEntities", (Serializable) setChildGroupsEntitys);
                    // The full remote list and the group's position go along, so the settings
                    // screen can tell which group it edits.
                    bun.putSerializable("remgteGroupsEntities", remgteGroupsEntities);
                    bun.putInt("position", adapter.getGroupPosition());
                    Intent intent = new Intent(getActivity(), SetDeviceGroupsActivity.class);
                    intent.putExtras(bun);
                    getActivity().startActivity(intent);
                } else {
                    showWarningDialog(CommonUtil.getString(R.string.Currently_there_is_no_device_binding_please_first_bind_devices_in_the_new_group));
                }
                break;
            // Reply to the remote control button: refreshes member status and unit type, blocks on
            // 9.x firmware warnings, then subscribes the online members.
            case GET_CONTROL_BTN_GROUPS_URL_DATA://控制按钮点击获取分组里的设备数据，获取设备
                //获取分组里的设备，判断是9.1 9.2型号的设备不能被同时操作。
                childGroupsEntitys = mGsonUtil.parseJsonArrayToRemoteChildGroupsEntity((String) msg.obj);
                if (childGroupsEntitys.size() > 0) {
                    List<GizWifiDevice> deviceslist2 = GosDeviceModuleBaseFragment.deviceslist;
                    for (int i = 0; i < childGroupsEntitys.size(); i++) {
                        RemoteChildGroupsEntity rcge = childGroupsEntitys.get(i);
                        for (int j = 0; j < deviceslist2.size(); j++) {
                            GizWifiDevice device = deviceslist2.get(j);
                            // Unlike the other remote cases, this match accepts bound and unbound
                            // devices alike.
                            if (rcge.getDid().equals(device.getDid())) {
                                rcge.setLAN(device.isLAN());
                                rcge.setNetStatus(device.getNetStatus());
                                rcge.setDev_alias(device.getAlias());
                            }
                        }
                        // Unit type is looked up by did here, while the settings cases match
                        // records by MAC address.
                        for (int k = 0; k < deviceEntitylist.size(); k++) {
                            MyDeviceEntity mde = deviceEntitylist.get(k);
                            if (rcge.getDid().equals(mde.getDid())) {
                                if (!(mde.getMcuHardVersion().equals("")) && !(mde.getMcuSoftVersion().equals(""))) {
                                    rcge.setUnitType(mde.getMcuHardVersion() + mde.getMcuSoftVersion());
                                } else {
                                    rcge.setUnitType(mde.getMacAddress());
                                }
                            }
                        }
                    }
                    // Notes whether any member runs firmware 9.1 or 9.2, compared exactly as in
                    // mDidDiscovered.
                    boolean is91Show = false;
                    boolean is92Show = false;
                    for (RemoteChildGroupsEntity rcge : childGroupsEntitys) {
                        for (GizWifiDevice gizWifiDevice : deviceslist2) {
                            if (rcge.getDid().equals(gizWifiDevice.getDid())) {
                                String firmwareVer = getFirmwareVer(gizWifiDevice);
                                if (!firmwareVer.isEmpty()) {
                                    float ver = Float.parseFloat(firmwareVer);
                                    if (ver == 9.1f) {
                                        is91Show = true;
                                    }
                                    if (ver == 9.2f) {
                                        is92Show = true;
                                    }
                                }
                            }
                        }
                    }
                    // A 9.2 member shows the series list every time and stops here; 9.1 alone
                    // shows it only while isSeriesGoods is still true. Either path needs a
                    // non-empty seriesGoodsList.
                    if (is92Show) {
                        if (!seriesGoodsList.isEmpty()) {
                            StringBuffer str = new StringBuffer();
                            str.append(CommonUtil.getString(R.string.hint216) + "\n\n\n");
                            for (String s : seriesGoodsList) {
                                str.append(s + "\n");
                            }
                            dismissHintDialog();
                            seriesGoodsDialog.setContentText(str.toString());
                            seriesGoodsDialog.show();
                            // Returning here closes the HUD and skips subscribing, so no control
                            // screen opens.
                            return;
                        }
                    } else if (is91Show) {
                        if (!seriesGoodsList.isEmpty() && isSeriesGoods) {
                            isSeriesGoods = false;
                            StringBuffer str = new StringBuffer();
                            str.append(CommonUtil.getString(R.string.hint216) + "\n\n\n");
                            for (String s : seriesGoodsList) {
                                str.append(s + "\n");
                            }
                            dismissHintDialog();
                            seriesGoodsDialog.setContentText(str.toString());
                            seriesGoodsDialog.show();
                            return;
                        }
                    }
                    // The break only leaves the inner loop, so each online or controlled member is
                    // subscribed; isControl makes the first callback that follows open the control
                    // screen.
                    boolean isLan = false;
                    for (int i = 0; i < childGroupsEntitys.size(); i++) {
                        RemoteChildGroupsEntity rcge = childGroupsEntitys.get(i);
                        for (int j = 0; j < deviceslist2.size(); j++) {
                            GizWifiDevice device = deviceslist2.get(j);
                            if (rcge.getDid().equals(device.getDid())) {
                                if (device.getNetStatus() == GizWifiDeviceNetStatus.GizDeviceOnline || device.getNetStatus() == GizWifiDeviceNetStatus.GizDeviceControlled) {
                                    device.setListener(activityInterFace.getGWDeviceListener(device));
                                    device.setSubscribe(device.getProductKey(), true);//订阅设备
                                    isLan = true;
                                    isControl = true;
                                    break;
                                }
                            }
                        }
                    }

                    // No online member means no subscription was made, so the HUD is closed here
                    // and a warning shown.
                    if (!isLan) {
                        dismissHintDialog();
                        showWarningDialog(CommonUtil.getString(R.string.There_is_no_online_device_for_grouping_please_check_and_try_again));
                    }


                } else {
                    // The server returned no members for this group.
                    dismissHintDialog();
                    showWarningDialog(CommonUtil.getString(R.string.There_is_no_device_for_the_current_group_please_add_device_before_entering_the_control_page));
                }
                break;
            // Local settings button: refreshes the status of every local group's members from
            // unbound devices, then adds each unbound MJ device outside the selected group as
            // unselected.
            case LOCAL_CLICK_SET_BTN:
                LanGroupsEntity lge1 = lanGroupsEntities.get(adapter.getGroupPosition());
                lge1.resetChildGroupsEntities();
                // This list is taken before the loop below resets the groups, and it is the list
                // that gains the extra devices and goes into the bundle.
                List<LanChildGroupsEntity> childGroupsEntitys1 = lge1.getChildGroupsEntities();

                //判断本地盒子,并获取盒子在局域网连接状态
                List<GizWifiDevice> deviceslist4 = GosDeviceModuleBaseFragment.deviceslist;
                for (int i = 0; i < lanGroupsEntities.size(); i++) {
                    lanGroupsEntities.get(i).resetChildGroupsEntities();
                    List<LanChildGroupsEntity> childList = lanGroupsEntities.get(i).getChildGroupsEntities();
                    for (int j = 0; j < childList.size(); j++) {
                        LanChildGroupsEntity lcge = childList.get(j);
                        boolean isAdd = false;
                        for (int k = 0; k < deviceslist4.size(); k++) {
                            GizWifiDevice device = deviceslist4.get(k);
                            if (device.isBind() == false) {
                                if (lcge.getDid().equals(device.getDid())) {
                                    lcge.setIsLAN(device.isLAN());
                                    lcge.setNetStatus(device.getNetStatus());
                                    isAdd = true;
                                }
                            }
                        }
                        if (isAdd == false) {
                            lcge.setIsLAN(false);
                            lcge.setNetStatus(GizWifiDeviceNetStatus.GizDeviceOffline);
                        }
                    }
                }
                // Only unbound MJ devices are offered as extras here, the reverse of the remote
                // settings case.
                for (int i = 0; i < deviceslist4.size(); i++) {
                    GizWifiDevice device = deviceslist4.get(i);
                    boolean isHave = false;
                    for (int j = 0; j < childGroupsEntitys1.size(); j++) {
                        LanChildGroupsEntity rcgenew = childGroupsEntitys1.get(j);
                        if (device.getDid().equals(rcgenew.getDid())) {
                            isHave = true;
                        }

                    }
                    if (!isHave) {
                        if (device.isBind() == false) {
                            if (device.getProductKey().equals(GosApplication.MJ_PRODUCT_KEY)) {
                                LanChildGroupsEntity rcge = new LanChildGroupsEntity();
                                // The new entry is tied to the selected group's id through
                                // setMyDeviceId.
                                rcge.setMyDeviceId(lge1.getId());
                                rcge.setDid(device.getDid());
                                rcge.setDev_alias(device.getAlias());
                                rcge.setVerbose_name("MJ-L165");
                                rcge.setProduct_key(device.getProductKey());
                                rcge.setIsLAN(device.isLAN());
                                rcge.setNetStatus(device.getNetStatus());
                                rcge.setIsGroupPitchOn(false);
                                for (int j = 0; j < deviceEntitylist.size(); j++) {
                                    MyDeviceEntity mde = deviceEntitylist.get(j);
                                    LogUtil.e(TAG, "没分组device.getDid()======" + device.getDid());
                                    LogUtil.e(TAG, "没分组mde.getDid()======" + mde.getDid());
                                    LogUtil.e(TAG, "没分组mde.getMcuHardVersion()======" + mde.getMcuHardVersion());
                                    LogUtil.e(TAG, "没分组mde.getMcuSoftVersion()======" + mde.getMcuSoftVersion());
                                    LogUtil.e(TAG, "没分组mde.getMacAddress()======" + mde.getMacAddress());
                                    if (device.getMacAddress().equals(mde.getMacAddress())) {
                                        // As in the remote case, both MCU versions must be
                                        // non-empty to be used; otherwise the MAC address is the
                                        // unit type.
                                        if (!(mde.getMcuHardVersion().equals("")) && !(mde.getMcuSoftVersion().equals(""))) {
                                            rcge.setUnitType(mde.getMcuHardVersion() + mde.getMcuSoftVersion());
                                        } else {
                                            rcge.setUnitType(mde.getMacAddress());
                                        }
                                    }
                                }
                                childGroupsEntitys1.add(rcge);
                            }
                        }

                    }
                }
                dismissHintDialog();
                // Along with the member list the bundle carries all local groups, the unbound
                // devices and the group entity itself.
                if (childGroupsEntitys1.size() > 0) {
                    Bundle bun = new Bundle();
                    bun.putString("group_id", lge1.getId() + "");
                    bun.putString("groupName", lge1.getGroup_name());
                    bun.putSerializable("LanChildGroupsEntities", (Serializable) childGroupsEntitys1);
                    bun.putSerializable("foundDevicesList", (Serializable) foundDevicesList);
                    bun.putSerializable("lanGroupsEntities", (Serializable) lanGroupsEntities);
                    bun.putInt("position", adapter.getGroupPosition());
                    bun.putSerializable("lge", lge1);
                    Intent intent = new Intent(getActivity(), SetDeviceGroupsActivity.class);
                    intent.putExtras(bun);
                    getActivity().startActivity(intent);
                } else {
                    // Empty means the group has no members and no unbound MJ device was found.
                    showWarningDialog(CommonUtil.getString(R.string.There_is_currently_no_online_device_please_check_and_try_again));
                }
                break;
            // Local control button: the firmware check and subscriptions use foundDevicesList, the
            // unbound devices, instead of the shared list.
            case LOCAL_CLICK_CONTROL_BTN:
                LanGroupsEntity lge2 = lanGroupsEntities.get(adapter.getGroupPosition());
                lge2.resetChildGroupsEntities();
                List<LanChildGroupsEntity> childGroupsEntitys2 = lge2.getChildGroupsEntities();
                if (childGroupsEntitys2.size() > 0) {
                    boolean is91Show = false;
                    boolean is92Show = false;
                    for (LanChildGroupsEntity lcge : childGroupsEntitys2) {
                        for (GizWifiDevice gizWifiDevice : foundDevicesList) {
                            if (lcge.getDid().equals(gizWifiDevice.getDid())) {
                                String firmwareVer = getFirmwareVer(gizWifiDevice);
                                if (!firmwareVer.isEmpty()) {
                                    float ver = Float.parseFloat(firmwareVer);
                                    if (ver == 9.1f) {
                                        is91Show = true;
                                    }
                                    if (ver == 9.2f) {
                                        is92Show = true;
                                    }
                                }
                            }
                        }
                    }
                    // Same 9.2 and 9.1 gating as the remote case, but the 9.2 message starts with
                    // a different string resource.
                    if (is92Show) {
                        if (!seriesGoodsList.isEmpty()) {
                            StringBuffer str = new StringBuffer();
                            str.append(CommonUtil.getString(R.string.hint217) + "\n\n\n");
                            for (String s : seriesGoodsList) {
                                str.append(s + "\n");
                            }
                            dismissHintDialog();
                            seriesGoodsDialog.setContentText(str.toString());
                            seriesGoodsDialog.show();
                            return;
                        }
                    } else if (is91Show) {
                        if (!seriesGoodsList.isEmpty() && isSeriesGoods) {
                            isSeriesGoods = false;
                            StringBuffer str = new StringBuffer();
                            str.append(CommonUtil.getString(R.string.hint216) + "\n\n\n");
                            for (String s : seriesGoodsList) {
                                str.append(s + "\n");
                            }
                            dismissHintDialog();
                            seriesGoodsDialog.setContentText(str.toString());
                            seriesGoodsDialog.show();
                            return;
                        }
                    }

                    // Each online or controlled member is subscribed first with no listener.
                    for (int i = 0; i < childGroupsEntitys2.size(); i++) {
                        LanChildGroupsEntity lcge = childGroupsEntitys2.get(i);
                        for (int j = 0; j < foundDevicesList.size(); j++) {
                            GizWifiDevice device = foundDevicesList.get(j);
                            if (device.getDid().equals(lcge.getDid())) {
                                if (device.getNetStatus() == GizWifiDeviceNetStatus.GizDeviceOnline || device.getNetStatus() == GizWifiDeviceNetStatus.GizDeviceControlled) {
                                    device.setListener(null);
                                    device.setSubscribe(device.getProductKey(), true);//订阅设备
                                }
                            }
                        }

                    }

                    boolean isLan = false;
                    // Index of the first member whose stored status is online or controlled; if
                    // none is, it stays 0 and the first member is tried.
                    int tag = 0;
                    //获取第一个在线的设备
                    for (int i = 0; i < childGroupsEntitys2.size(); i++) {
                        LanChildGroupsEntity lcge = childGroupsEntitys2.get(i);
                        if (lcge.getNetStatus() == GizWifiDeviceNetStatus.GizDeviceOnline || lcge.getNetStatus() == GizWifiDeviceNetStatus.GizDeviceControlled) {
                            tag = i;
                            break;
                        }
                    }
                    // Only this member is subscribed again with the activity's listener, and
                    // isControl is set so its callback opens the control screen.
                    LanChildGroupsEntity lcge = childGroupsEntitys2.get(tag);
                    for (int j = 0; j < foundDevicesList.size(); j++) {
                        GizWifiDevice device = foundDevicesList.get(j);
                        if (lcge.getDid().equals(device.getDid())) {
                            if (device.getNetStatus() == GizWifiDeviceNetStatus.GizDeviceOnline || device.getNetStatus() == GizWifiDeviceNetStatus.GizDeviceControlled) {
                                LogUtil.e(TAG, "点击订阅的DID-=-=-=-=" + device.getDid());
                                device.setListener(activityInterFace.getGWDeviceListener(device));
                                device.setSubscribe(device.getProductKey(), true);//订阅设备
                                isControl = true;
                                isLan = true;
                                break;
                            }
                        }
                    }


                    // The chosen member matched no online unbound device, so no control flow was
                    // started.
                    if (!isLan) {
                        dismissHintDialog();
                        showWarningDialog(CommonUtil.getString(R.string.There_is_no_online_device_for_grouping_please_check_and_try_again));
                    }
                } else {
                    dismissHintDialog();
                    showWarningDialog(CommonUtil.getString(R.string.There_is_no_device_for_the_current_group_please_add_device_before_entering_the_control_page));
                }
                break;
            // Timeout and failure close both the progress dialog and the HUD without showing the
            // user a message.
            case REQUEST_TIMEOUT:
            case REQUEST_FAILED:

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                dismissHintDialog();
                break;
            default:
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume: -------------");
        // The work is in myResume so that fragmentVisible can run the same reload when the page is
        // shown.
        myResume();
    }


    @Override
    public void fragmentVisible() {
        Log.e(TAG, "fragmentVisible: -------------");
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
        myResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.e(TAG, "setUserVisibleHint: -------------");
    }

    /**
     * onResume的具体逻辑
     */
    public void myResume() {
        LogUtil.e(TAG, "myResume-=-=-=-=-=-");
        // The helpers must be set before deviceEntitylist is parsed just below and before any
        // discovery result is handled.
        mDBManager = GosApplication.getGosApplication().getmDBManager();
        mGsonUtil = GosApplication.getGosApplication().getmGsonUtil();
        deviceEntitylist = mGsonUtil.parseJsonWithGsonMyDeviceEntity(LOCAL_IDENTITY);
        // These values replace the ones read from preferences in initData, so the login mode
        // follows what mGsonUtil holds.
        uid = mGsonUtil.getString("Uid");
        token = mGsonUtil.getString("Token");
        // 获取绑定设备列表
        GizWifiSDK.sharedInstance().getBoundDevices(uid, token);
    }

    /**
     * Each constant's ordinal is the msg.what code sent by requests and the adapter, so reordering
     * the constants changes which case handles a message.
     */
    public enum GroupsCenterHandler_key {
        GROUPS_URL_DATA, GET_GROUPS_URL_DATA, GET_SET_BTN_GROUPS_URL_DATA, GET_CONTROL_BTN_GROUPS_URL_DATA,
        LOCAL_CLICK_SET_BTN, LOCAL_CLICK_CONTROL_BTN,
        REQUEST_TIMEOUT, REQUEST_FAILED
    }
}
