/*
 * A RecyclerView adapter for a list of child devices. Each row shows a check mark, an online or
 * offline icon, a name and a second text line. It serves one of two lists: while the remote list
 * is non-null, it drives the count, the binding and the divider, and the LAN list is used only
 * when the remote list is null. A tap on a row's container goes through the view holder to
 * OnItemOnClickListener with the adapter position. Selection flags are only read from the entities
 * here, never changed. The list setters do not notify the RecyclerView, so callers must refresh it
 * after swapping data.
 */
package com.galvetec.synag.cloud.cn.ControlModule.TgModule.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus;
import com.galvetec.synag.cloud.cn.GroupsModule.Entity.LanChildGroupsEntity;
import com.galvetec.synag.cloud.cn.GroupsModule.Entity.RemoteChildGroupsEntity;
import com.galvetec.synag.cloud.cn.R;

import java.util.ArrayList;
import java.util.List;

public class AddKingLightAdapter extends RecyclerView.Adapter<AddKingLightAdapter.AddKingLightViewHolder> {
    private LayoutInflater mInflater;
    private OnItemOnClickListener mClickListener;
    private List<LanChildGroupsEntity> lanChildGroupsEntities;
    /**
     * Takes priority over lanChildGroupsEntities whenever non-null, even if it is empty.
     */
    private List<RemoteChildGroupsEntity> remoteChildGroupsEntities;
    /**
     * Passing null for the remote list makes the adapter use the LAN list instead. The remote list
     * is typed as ArrayList here but stored as a List.
     */
    public AddKingLightAdapter(Context context, List<LanChildGroupsEntity> lanChildGroupsEntities, ArrayList<RemoteChildGroupsEntity> remoteChildGroupsEntities) {
        this.mInflater = LayoutInflater.from(context);
        this.lanChildGroupsEntities = lanChildGroupsEntities;
        this.remoteChildGroupsEntities = remoteChildGroupsEntities;
    }

    /**
     * No notify call happens here. Setting a non-null list also hides the LAN list from every
     * later count and bind.
     */
    public void setRemoteChildGroupsEntities(List<RemoteChildGroupsEntity> remoteChildGroupsEntities) {
        this.remoteChildGroupsEntities = remoteChildGroupsEntities;
    }

    public void setLanChildGroupsEntities(List<LanChildGroupsEntity> lanChildGroupsEntities) {
        this.lanChildGroupsEntities = lanChildGroupsEntities;
    }

    public List<RemoteChildGroupsEntity> getRemoteChildGroupsEntities() {
        return remoteChildGroupsEntities;
    }

    public List<LanChildGroupsEntity> getLanChildGroupsEntities() {
        return lanChildGroupsEntities;
    }

    /**
     * Each view holder copies the listener once, when onCreateViewHolder builds it. Holders that
     * already exist keep the old listener, so set this before the list is first laid out.
     */
    public void setmClickListener(OnItemOnClickListener mClickListener) {
        this.mClickListener = mClickListener;
    }

    @NonNull
    @Override
    public AddKingLightAdapter.AddKingLightViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Hands the current mClickListener to the new holder, which keeps that reference for its
        // whole life.
        return new AddKingLightViewHolder(mInflater.inflate(R.layout.add_king_light_item_layout, parent, false), mClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull AddKingLightAdapter.AddKingLightViewHolder holder, int position) {
        // The divider is hidden only on the last row. For example, with three remote items,
        // position 2 hides it while positions 0 and 1 show it. Both branches set visibility
        // explicitly because recycled holders keep their previous state.
        if (remoteChildGroupsEntities != null) {
            if (position == remoteChildGroupsEntities.size() - 1) {
                holder.view_line.setVisibility(View.GONE);
            } else {
                holder.view_line.setVisibility(View.VISIBLE);
            }
        } else {
            // The LAN list is non-null here. When both lists are null, getItemCount returns 0 and
            // no row is bound.
            if (position == lanChildGroupsEntities.size() - 1) {
                holder.view_line.setVisibility(View.GONE);
            } else {
                holder.view_line.setVisibility(View.VISIBLE);
            }
        }

        String alias = "";
        String mac = "";
        boolean isSelect = false;
        GizWifiDeviceNetStatus status;
        boolean isLan;
        if (remoteChildGroupsEntities != null) {
            RemoteChildGroupsEntity remoteChildGroupsEntity = remoteChildGroupsEntities.get(position);
            isSelect = remoteChildGroupsEntity.isGroupPitchOn();
            status = remoteChildGroupsEntity.getNetStatus();
            isLan = remoteChildGroupsEntity.isLAN();
            alias = remoteChildGroupsEntity.getDev_alias();
            mac = remoteChildGroupsEntity.getVerbose_name();
            // The unit type is assigned last, so it is what deviceMac_tv displays for remote
            // entries.
            mac = remoteChildGroupsEntity.getUnitType();
        } else {
            LanChildGroupsEntity lanChildGroupsEntity = lanChildGroupsEntities.get(position);
            isSelect = lanChildGroupsEntity.getIsGroupPitchOn();
            status = lanChildGroupsEntity.getNetStatus();
            isLan = lanChildGroupsEntity.getIsLAN();
            alias = lanChildGroupsEntity.getDev_alias();
            mac = lanChildGroupsEntity.getVerbose_name();
            // As in the remote branch, the unit type overwrites the verbose name and is the text
            // shown.
            mac = lanChildGroupsEntity.getUnitType();
        }

        // The check image mirrors the entity's pitch-on flag each time the row is bound.
        if (isSelect) {
            holder.select_btn.setImageResource(R.drawable.sel_cb_check);
        } else {
            holder.select_btn.setImageResource(R.drawable.sel_cb_nor);
        }
        // Online and controlled both count as online, and any other status, null included, gets an
        // offline icon. Combined with isLan, this picks one of four icons.
        if (status == GizWifiDeviceNetStatus.GizDeviceOnline || status == GizWifiDeviceNetStatus.GizDeviceControlled) {
            if (isLan) {
                holder.img_logo.setImageResource(R.drawable.common_device_lan_online);
            } else {
                holder.img_logo.setImageResource(R.drawable.common_device_remote_online);
            }
        } else {
            if (isLan) {
                holder.img_logo.setImageResource(R.drawable.common_device_lan_offline);
            } else {
                holder.img_logo.setImageResource(R.drawable.common_device_remote_offline);
            }
        }

        // A null or empty alias falls back to the fixed text "MJ-L165".
        if (TextUtils.isEmpty(alias)) {
            holder.deviceName_tv.setText("MJ-L165");
        } else {
            // Turns HTML entities back into plain characters. For example, "A&amp;B" becomes "A&B"
            // and "&quot;x&quot;" becomes "\"x\"".
            alias = alias.replace("&amp;", "&").replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&#39;", "'");
            // Because "&amp;" is replaced first, a double-encoded "&amp;lt;" also ends up as "<".
            holder.deviceName_tv.setText(alias);
        }

        holder.deviceMac_tv.setText(mac);

    }

    @Override
    public int getItemCount() {

        // The count comes from the same list that onBindViewHolder reads, and it is 0 when both
        // lists are null.
        if (remoteChildGroupsEntities != null) {
            return remoteChildGroupsEntities == null ? 0 : remoteChildGroupsEntities.size();
        } else {
            return lanChildGroupsEntities == null ? 0 : lanChildGroupsEntities.size();
        }
    }

    /**
     * Caches the row's views and forwards taps on the row container to the listener it was built
     * with.
     */
    class AddKingLightViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ImageView select_btn;
        private final ImageView img_logo;
        private final TextView deviceName_tv;
        private final TextView deviceMac_tv;
        private final View view_line;
        private final LinearLayout addKingLight_item_btn;
        private OnItemOnClickListener mListener;

        public AddKingLightViewHolder(@NonNull View view, OnItemOnClickListener mListener) {
            super(view);
            this.mListener = mListener;
            select_btn = view.findViewById(R.id.select_btn);
            img_logo = view.findViewById(R.id.img_logo);
            deviceName_tv = view.findViewById(R.id.deviceName_tv);
            deviceMac_tv = view.findViewById(R.id.deviceMac_tv);
            view_line = view.findViewById(R.id.view_line);
            addKingLight_item_btn = view.findViewById(R.id.addKingLight_item_btn);
            // Only the addKingLight_item_btn container listens for taps, not the whole itemView.
            addKingLight_item_btn.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while an update is
                // pending, and the listener receives that value unchecked.
                mListener.OnItemClick(v, getAdapterPosition());
            }
        }
    }

    /**
     * The receiver of row taps. The position is an index into whichever list is active.
     */
    public interface OnItemOnClickListener {
        public void OnItemClick(View view, int position);
    }

}
