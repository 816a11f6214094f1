/*
 * Feeds an expandable list of device groups: each group row shows a name plus settings and control
 * buttons, and each child row shows one device's status icon, alias and unit type. Two sources are
 * held side by side. Whenever the remote group list is non-null, every count, lookup and view
 * reads from it; otherwise the LAN group list is used. Clicking either group button records the
 * tapped group's position and shows the shared progress HUD. It then either posts a local message
 * code or starts a group HTTP request, and both paths report back to the same handler.
 * getGroupPosition exposes the recorded position for handling those messages.
 */
package com.galvetec.synag.cloud.cn.GroupsModule.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.galvetec.synag.cloud.cn.CommonModule.GosDeploy;
import com.galvetec.synag.cloud.cn.DeviceModule.GroupsCenterFragment;
import com.galvetec.synag.cloud.cn.GosApplication;
import com.galvetec.synag.cloud.cn.GroupsModule.Entity.LanChildGroupsEntity;
import com.galvetec.synag.cloud.cn.GroupsModule.Entity.LanGroupsEntity;
import com.galvetec.synag.cloud.cn.GroupsModule.Entity.RemoteChildGroupsEntity;
import com.galvetec.synag.cloud.cn.GroupsModule.Entity.RemoteGroupsEntity;
import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.okHttpUtil.OkHttpEntity;
import com.galvetec.synag.cloud.cn.okHttpUtil.OkHttpTool;
import com.galvetec.synag.cloud.cn.utils.GsonUtil;
import com.galvetec.synag.cloud.cn.utils.HandlerUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupsAdapter extends BaseExpandableListAdapter implements View.OnClickListener {

    private Context context;
    private List<LanGroupsEntity> lanGroupsEntities;//现有分组的信息
    /**
     * A non-null value puts every method in remote mode, even if the list is empty, so the LAN
     * list is then ignored entirely.
     */
    private ArrayList<RemoteGroupsEntity> remoteGroupsEntities;

    private LayoutInflater inflater;
    /**
     * 最近点击的分组的位置
     */
    private int groupPosition;
    private GsonUtil mGsonUtil;
    /**
     * Receives the click message codes and the HTTP outcomes, each identified by an ordinal of
     * GroupsCenterFragment.GroupsCenterHandler_key.
     */
    private HandlerUtils.HandlerHolder groupCenterHandler;
    /**
     * Read once in the constructor from the stored "Token" string, so every request from this
     * adapter carries that value even if the stored one later changes.
     */
    private final String token;
    /**
     * Shown on each button click if not already visible; nothing in this adapter hides it.
     */
    private KProgressHUD mKProgressHUD;


    //构造方法
    public GroupsAdapter(Context context, List<LanGroupsEntity> lanGroupsEntities, ArrayList<RemoteGroupsEntity> remoteGroupsEntities, HandlerUtils.HandlerHolder groupCenterHandler, KProgressHUD mKProgressHUD) {
        // The lists are kept by reference, so later changes the caller makes to them show up on
        // the next redraw.
        this.context = context;
        this.remoteGroupsEntities = remoteGroupsEntities;
        this.lanGroupsEntities = lanGroupsEntities;
        inflater = LayoutInflater.from(context);
        this.groupCenterHandler = groupCenterHandler;
        this.mKProgressHUD = mKProgressHUD;

        mGsonUtil = GosApplication.getGosApplication().getmGsonUtil();
        token = mGsonUtil.getString("Token");
    }

    /**
     * 获取最近点击的分组的位置
     */
    public int getGroupPosition() {
        return groupPosition;
    }

    /**
     * 刷新数据
     */
    public void setRemoteGroupsEntities(ArrayList<RemoteGroupsEntity> remoteGroupsEntities) {
        // Only swaps the reference; passing null switches the adapter to LAN mode, and the list
        // redraws only once notifyDataSetChanged is called.
        this.remoteGroupsEntities = remoteGroupsEntities;
    }

    public void setLanGroupsEntities(List<LanGroupsEntity> lanGroupsEntities) {
        this.lanGroupsEntities = lanGroupsEntities;
    }

    @Override
    public int getGroupCount() {
        // The remote check comes first, so an empty remote list yields zero groups however many
        // LAN groups exist; with both lists null this throws a NullPointerException.
        if (remoteGroupsEntities != null) {
            return remoteGroupsEntities.size();
        } else {
            return lanGroupsEntities.size();
        }
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (remoteGroupsEntities != null) {
            return remoteGroupsEntities.get(groupPosition).getChildGroupsEntities().size();
        } else {
            // resetChildGroupsEntities runs before every LAN child count and child read here, so
            // each value follows whatever that reset leaves in the group's child list.
            lanGroupsEntities.get(groupPosition).resetChildGroupsEntities();
            return lanGroupsEntities.get(groupPosition).getChildGroupsEntities().size();
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        if (remoteGroupsEntities != null) {
            return remoteGroupsEntities.get(groupPosition);
        } else {
            return lanGroupsEntities.get(groupPosition);
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        if (remoteGroupsEntities != null) {
            return remoteGroupsEntities.get(groupPosition).getChildGroupsEntities().get(childPosition);
        } else {
            lanGroupsEntities.get(groupPosition).resetChildGroupsEntities();
            return lanGroupsEntities.get(groupPosition).getChildGroupsEntities().get(childPosition);
        }
    }


    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions, so with hasStableIds returning true an id stays tied to a slot, not
        // to a particular group.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Only the child position is returned, so children of different groups share ids; for
        // example, the first child of group 0 and of group 1 both get 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    //子节点均可选中
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean b, View convertView, final ViewGroup viewGroup) {
        GroupViewHolder groupViewHolder;
        // Recycled rows reuse the holder stored in the view tag, which avoids repeating
        // findViewById on every bind.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.group_item_layout, viewGroup, false);
            groupViewHolder = new GroupViewHolder(convertView);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }

        String str_group_name = null;
        if (remoteGroupsEntities != null) {
            str_group_name = remoteGroupsEntities.get(groupPosition).getGroup_name();
        } else {
            str_group_name = lanGroupsEntities.get(groupPosition).getGroup_name();
        }

        groupViewHolder.group_name_text.setText(str_group_name);

        // Each bind rewrites the tag with the current position, because a recycled row may have
        // belonged to another group; onClick reads it back.
        groupViewHolder.group_set_btn.setTag(groupPosition);
        // The adapter itself is the listener for both buttons and tells them apart by view id.
        groupViewHolder.group_set_btn.setOnClickListener(this);

        groupViewHolder.group_switch_btn.setTag(groupPosition);
        groupViewHolder.group_switch_btn.setOnClickListener(this);

        return convertView;
    }

    /**
     * 子节点的设置
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean b, View convertView, ViewGroup args) {
        ChildViewHolder childViewHolder;
        //加载子节点内容
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.group_child_item_layout, args, false);
            childViewHolder = new ChildViewHolder(convertView);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }

        // Defaults apply only if a branch leaves a value unset; both branches assign every field
        // from the chosen child entity.
        GizWifiDeviceNetStatus netStatus = null;
        boolean isLan = false;
        String alias = null;
        String mMacAddr = null;
        if (remoteGroupsEntities != null) {
            RemoteChildGroupsEntity remoteDeviceEntity = remoteGroupsEntities.get(groupPosition).getChildGroupsEntities().get(childPosition);
            netStatus = remoteDeviceEntity.getNetStatus();
            isLan = remoteDeviceEntity.isLAN();
            remoteDeviceEntity.getVerbose_name();
            alias = remoteDeviceEntity.getDev_alias();
            mMacAddr = remoteDeviceEntity.getUnitType();


        } else {
            lanGroupsEntities.get(groupPosition).resetChildGroupsEntities();
            LanChildGroupsEntity childGroupsEntity = lanGroupsEntities.get(groupPosition).getChildGroupsEntities().get(childPosition);
            netStatus = childGroupsEntity.getNetStatus();
            isLan = childGroupsEntity.getIsLAN();
            childGroupsEntity.getVerbose_name();
            alias = childGroupsEntity.getDev_alias();
            mMacAddr = childGroupsEntity.getUnitType();

        }


        // Online and controlled both count as online; any other status, including null, gives the
        // offline icon. For example, a LAN device in GizDeviceControlled gets lan_online, and a
        // remote device with a null status gets remote_offline.
        if (netStatus == GizWifiDeviceNetStatus.GizDeviceOnline || netStatus == GizWifiDeviceNetStatus.GizDeviceControlled) {

            if (isLan) {
                childViewHolder.child_imgLeft.setImageResource(R.drawable.common_device_lan_online);
            } else {
                childViewHolder.child_imgLeft.setImageResource(R.drawable.common_device_remote_online);
            }
        } else {

            if (isLan) {
                childViewHolder.child_imgLeft.setImageResource(R.drawable.common_device_lan_offline);

            } else {
                childViewHolder.child_imgLeft.setImageResource(R.drawable.common_device_remote_offline);
            }
        }
        if (!TextUtils.isEmpty(alias)) {
            // Decodes five HTML entities in the stored alias, e.g. "A &amp; B" shows as "A & B".
            alias = alias.replace("&amp;", "&").replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&#39;", "'");
            childViewHolder.child_tvDeviceName.setText(alias);
        } else {
            // A null or empty alias shows the fixed text "MJ-L165" instead.
            childViewHolder.child_tvDeviceName.setText("MJ-L165");
        }

        // The unit type value goes into the text view named for the device MAC.
        childViewHolder.child_tvDeviceMac.setText(mMacAddr);

        return convertView;
    }

    /**
     * 对应点击选中的监听
     */
    @Override
    public void onClick(View view) {
        // Only the two group buttons are handled; any other id falls through without effect.
        switch (view.getId()) {
            case R.id.group_set_btn:
                // The position comes from the tag set in getGroupView; the cast unboxes the stored
                // Integer.
                groupPosition = (int) view.getTag();
                // The guard avoids calling show again while the HUD is already up from an earlier
                // click.
                if (!mKProgressHUD.isShowing()) {
                    mKProgressHUD.show();
                }

                // LAN mode sends only a message code; the group is identified by the position
                // stored just above.
                if (remoteGroupsEntities == null) {
                    groupCenterHandler.sendEmptyMessage(GroupsCenterFragment.GroupsCenterHandler_key.LOCAL_CLICK_SET_BTN.ordinal());
                } else {
                    RemoteGroupsEntity groupsEntity = remoteGroupsEntities.get(groupPosition);
                    // The URL is GROUPS_URL1, then the group id, then GET_GROUPS_URL. The success
                    // code GET_SET_BTN_GROUPS_URL_DATA lets the handler tell this response apart
                    // from the control button's, while both buttons share the timeout and failure
                    // codes.
                    OkHttpTool.getInstantiation().sendOkHttpGroup(
                            context, GosApplication.GROUPS_URL1 + groupsEntity.getId() + GosApplication.GET_GROUPS_URL,
                            GroupsCenterFragment.GroupsCenterHandler_key.GET_SET_BTN_GROUPS_URL_DATA.ordinal(),
                            GroupsCenterFragment.GroupsCenterHandler_key.REQUEST_TIMEOUT.ordinal(),
                            GroupsCenterFragment.GroupsCenterHandler_key.REQUEST_FAILED.ordinal(),
                            new OkHttpEntity(GosDeploy.appConfig_GizwitsInfoAppID(), token), 2,
                            groupCenterHandler);
                }
                break;

            case R.id.group_switch_btn:
                // Same flow as the settings button; only the local and success message codes
                // differ.
                groupPosition = (int) view.getTag();
                if (!mKProgressHUD.isShowing()) {
                    mKProgressHUD.show();
                }

                if (remoteGroupsEntities == null) {
                    groupCenterHandler.sendEmptyMessage(GroupsCenterFragment.GroupsCenterHandler_key.LOCAL_CLICK_CONTROL_BTN.ordinal());
                } else {
                    RemoteGroupsEntity groupsEntity = remoteGroupsEntities.get(groupPosition);
                    OkHttpTool.getInstantiation().sendOkHttpGroup(
                            context, GosApplication.GROUPS_URL1 + groupsEntity.getId() + GosApplication.GET_GROUPS_URL,
                            GroupsCenterFragment.GroupsCenterHandler_key.GET_CONTROL_BTN_GROUPS_URL_DATA.ordinal(),
                            GroupsCenterFragment.GroupsCenterHandler_key.REQUEST_TIMEOUT.ordinal(),
                            GroupsCenterFragment.GroupsCenterHandler_key.REQUEST_FAILED.ordinal(),
                            new OkHttpEntity(GosDeploy.appConfig_GizwitsInfoAppID(), token), 2,
                            groupCenterHandler);
                }
                break;
        }
    }

    /**
     * Holds the three group-row views, found once when a row is inflated.
     */
    class GroupViewHolder {
        private final ImageView group_switch_btn;
        private final ImageView group_set_btn;
        private final TextView group_name_text;

        public GroupViewHolder(View convertView) {
            group_name_text = (TextView) convertView.findViewById(R.id.group_name_text);
            group_set_btn = (ImageView) convertView.findViewById(R.id.group_set_btn);
            group_switch_btn = (ImageView) convertView.findViewById(R.id.group_switch_btn);
        }
    }


    /**
     * Holds the three child-row views, found once when a row is inflated.
     */
    class ChildViewHolder {
        private final ImageView child_imgLeft;
        private final TextView child_tvDeviceMac;
        private final TextView child_tvDeviceName;

        public ChildViewHolder(View child_view) {
            child_imgLeft = (ImageView) child_view.findViewById(R.id.child_imgLeft);
            child_tvDeviceName = (TextView) child_view.findViewById(R.id.child_tvDeviceName);
            child_tvDeviceMac = (TextView) child_view.findViewById(R.id.child_tvDeviceMac);
        }
    }

}
