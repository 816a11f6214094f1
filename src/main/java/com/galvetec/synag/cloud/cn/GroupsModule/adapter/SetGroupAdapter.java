/*
 * Fills a flat list of devices for choosing group members. Each row shows a checked or unchecked
 * mark, a status icon, the alias and the unit type. As in the group adapter, a non-null remote
 * device list takes precedence for count, item and view; otherwise the LAN list is read. The check
 * mark comes from each entity's pitch-on flag, which this adapter only reads. A toggle made
 * elsewhere therefore appears once the list is redrawn.
 */
package com.galvetec.synag.cloud.cn.GroupsModule.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus;
import com.galvetec.synag.cloud.cn.GroupsModule.Entity.LanChildGroupsEntity;
import com.galvetec.synag.cloud.cn.GroupsModule.Entity.RemoteChildGroupsEntity;
import com.galvetec.synag.cloud.cn.R;

import java.util.ArrayList;
import java.util.List;

public class SetGroupAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;

    private List<LanChildGroupsEntity> lanChildGroupsEntities;
    /**
     * A non-null value selects remote mode for every method, even when the list is empty.
     */
    private ArrayList<RemoteChildGroupsEntity> remoteChildGroupsEntities;//用于保存添加分组时生成的界面数据


    public SetGroupAdapter(Context context, List<LanChildGroupsEntity> lanChildGroupsEntities, ArrayList<RemoteChildGroupsEntity> remoteChildGroupsEntities) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.lanChildGroupsEntities = lanChildGroupsEntities;
        this.remoteChildGroupsEntities = remoteChildGroupsEntities;
    }


    @Override
    public int getCount() {
        // An empty remote list gives zero rows even if the LAN list has items; with both lists
        // null this throws a NullPointerException.
        int size = 0 ;
        if (remoteChildGroupsEntities != null) {
            size = remoteChildGroupsEntities.size();
        } else {
            size = lanChildGroupsEntities.size();
        }
        return size;
    }

    @Override
    public Object getItem(int position) {
        if (remoteChildGroupsEntities != null) {
            return remoteChildGroupsEntities.get(position);
        } else {
            return lanChildGroupsEntities.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they identify slots rather than devices.
        return position;
    }

    /**
     * 将查询到的每个设备添加到控件中
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        SetNewGrouHolder setNewGrouHolder = null;
        if (convertView == null) {
            // Inflating with a null parent means the parent's layout parameters are not applied to
            // the row root.
            convertView = inflater.inflate(R.layout.add_group_list_item_layout, null);
            setNewGrouHolder = new SetNewGrouHolder(convertView);
            convertView.setTag(setNewGrouHolder);


        } else {
            setNewGrouHolder = (SetNewGrouHolder) convertView.getTag();
        }

        boolean isGroupPitchOn = false;
        GizWifiDeviceNetStatus netStatus = null;
        boolean isLan = false;
        String device_alias = null;
        String mMacAddr = null;
        if (remoteChildGroupsEntities != null) {
            RemoteChildGroupsEntity remoteChildGroupsEntity = remoteChildGroupsEntities.get(position);
            isGroupPitchOn = remoteChildGroupsEntity.isGroupPitchOn();
            netStatus = remoteChildGroupsEntity.getNetStatus();
            isLan = remoteChildGroupsEntity.isLAN();
            device_alias = remoteChildGroupsEntity.getDev_alias();
            remoteChildGroupsEntity.getVerbose_name();
            mMacAddr = remoteChildGroupsEntity.getUnitType();
            
        } else {
            LanChildGroupsEntity lanChildGroupsEntity = lanChildGroupsEntities.get(position);
            isGroupPitchOn = lanChildGroupsEntity.getIsGroupPitchOn();
            netStatus = lanChildGroupsEntity.getNetStatus();
            isLan = lanChildGroupsEntity.getIsLAN();
            device_alias = lanChildGroupsEntity.getDev_alias();
            lanChildGroupsEntity.getVerbose_name();
            mMacAddr = lanChildGroupsEntity.getUnitType();
        }


        //归位
        setNewGrouHolder.getTvDeviceMac().setVisibility(View.GONE);
        // Every bind leaves the unit-type text visible, so a recycled row never keeps an earlier
        // hidden state.
        setNewGrouHolder.getTvDeviceMac().setVisibility(View.VISIBLE);

        // The mark reflects the entity's pitch-on flag at bind time: ic_checked when set,
        // ic_not_checked otherwise.
        if (isGroupPitchOn) {
            setNewGrouHolder.getAdd_group_select_btn().setImageResource(R.drawable.ic_checked);
        } else {
            setNewGrouHolder.getAdd_group_select_btn().setImageResource(R.drawable.ic_not_checked);
        }

        // The rule matches the group adapter: online or controlled gives the online icon, and
        // anything else, including null, gives offline, split by LAN versus remote.
        if (netStatus == GizWifiDeviceNetStatus.GizDeviceOnline || netStatus == GizWifiDeviceNetStatus.GizDeviceControlled) {
            if (isLan) {
                setNewGrouHolder.getImgLeft().setImageResource(R.drawable.common_device_lan_online);
            } else {
                setNewGrouHolder.getImgLeft().setImageResource(R.drawable.common_device_remote_online);
            }
        } else {
            if (isLan) {
                setNewGrouHolder.getImgLeft().setImageResource(R.drawable.common_device_lan_offline);

            } else {
                setNewGrouHolder.getImgLeft().setImageResource(R.drawable.common_device_remote_offline);
            }
        }

        //设置备注名称
        String alias = device_alias;
        // Decodes five HTML entities, e.g. "x &lt; y" shows as "x < y". A null or empty alias
        // shows the hint209 string instead.
        if (!TextUtils.isEmpty(alias)) {
            alias = alias.replace("&amp;", "&").replace("&lt;", "<").replace("&gt;",">").replace("&quot;", "\"").replace("&#39;", "'");
            setNewGrouHolder.getTvDeviceName().setText(alias);
        } else {
            setNewGrouHolder.getTvDeviceName().setText(context.getString(R.string.hint209));
        }

        // The unit type value goes into the text view named for the device MAC.
        setNewGrouHolder.getTvDeviceMac().setText(mMacAddr);

        return convertView;
    }

    /**
     * Looks up each view lazily on its first getter call and caches it, so later binds of the same
     * recycled row skip findViewById.
     */
    class SetNewGrouHolder{
        View view;
        private TextView tvDeviceMac;
        private TextView tvDeviceName;
        private ImageView imgLeft;
        private ImageView add_group_select_btn;

        public SetNewGrouHolder(View view) {
            this.view = view;
        }

        public ImageView getAdd_group_select_btn() {
            if (add_group_select_btn == null ) {
                add_group_select_btn = (ImageView) view.findViewById(R.id.add_group_select_btn);
            }
            return add_group_select_btn;
        }

        public ImageView getImgLeft() {
            if (imgLeft == null) {
                imgLeft = (ImageView) view.findViewById(R.id.imgLeft);
            }
            return imgLeft;
        }

        public TextView getTvDeviceMac() {
            if (tvDeviceMac == null) {
                tvDeviceMac = (TextView) view.findViewById(R.id.tvDeviceMac);
            }
            return tvDeviceMac;
        }

        public TextView getTvDeviceName() {
            if (tvDeviceName == null) {
                tvDeviceName = (TextView) view.findViewById(R.id.tvDeviceName);
            }
            return tvDeviceName;
        }

    }

}
