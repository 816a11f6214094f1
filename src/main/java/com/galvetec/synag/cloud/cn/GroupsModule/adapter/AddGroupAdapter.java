/*
 * A list adapter that shows SDK devices as selectable rows for building a group. Each row takes
 * its second line and its check icon from a matching MyDeviceEntity, matched by MAC address, and
 * falls back to the MAC and an unchecked icon otherwise. The status icon comes from online state
 * and LAN versus remote, and the name comes from the alias with HTML entities decoded. Clicking
 * the select button redraws the list, which re-reads selection state from the entity list.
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

import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus;
import com.galvetec.synag.cloud.cn.DeviceModule.Entity.MyDeviceEntity;
import com.galvetec.synag.cloud.cn.R;

import java.util.ArrayList;
import java.util.List;

public class AddGroupAdapter extends BaseAdapter implements View.OnClickListener {

	private Context context;

	private LayoutInflater inflater;

	/**
	 * list drives the rows and their positions. deviceEntityList is only searched for per-device
	 * details and selection, so the two lists do not need the same order or size.
	 */
	private ArrayList<GizWifiDevice> list;
	private ArrayList<MyDeviceEntity> deviceEntityList;

	public AddGroupAdapter(Context context, ArrayList<GizWifiDevice> list, ArrayList<MyDeviceEntity> deviceEntityList) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.list = list;
		this.deviceEntityList = deviceEntityList;
	}

	/**
	 * This replaces the reference without redrawing, so the caller must call notifyDataSetChanged
	 * for rows to reflect the new list.
	 */
	public void setDeviceEntityList(ArrayList<MyDeviceEntity> deviceEntityList) {
		this.deviceEntityList = deviceEntityList;
	}

	/**
	 * Returns the adapter's own list. Changing it changes the rows, so call notifyDataSetChanged
	 * afterward.
	 */
	public List<GizWifiDevice> getList() {
		return list;
	}

	@Override
	public int getCount() {
		// Both lists must be non-null, because getCount and getView dereference them directly.
		return list.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	/**
	 * Each child view is looked up once on first access and cached, so recycled rows skip repeated
	 * findViewById calls.
	 */
	static class ViewHolder {
		View view;

		ImageView imgLeft;
		TextView tvDeviceName;
		TextView tvDeviceMac;
		ImageView add_group_select_btn;

		public ViewHolder(View view) {
			this.view = view;
		}

		public ImageView getAdd_group_select_btn() {
			if (add_group_select_btn == null)
				add_group_select_btn = (ImageView) view
						.findViewById(R.id.add_group_select_btn);
			return add_group_select_btn;
		}

		public ImageView getImgLeft() {
			if (imgLeft == null) {
				imgLeft = (ImageView) view.findViewById(R.id.imgLeft);
			}
			return imgLeft;
		}

		public TextView getTvDeviceName() {
			if (tvDeviceName == null) {
				tvDeviceName = (TextView) view.findViewById(R.id.tvDeviceName);
			}
			return tvDeviceName;
		}

		public TextView getTvDeviceMac() {
			if (tvDeviceMac == null) {
				tvDeviceMac = (TextView) view.findViewById(R.id.tvDeviceMac);
			}
			return tvDeviceMac;
		}
	}

	@Override
	public View getView( int position, View convertView,  ViewGroup parent) {

		ViewHolder holder;
		// A recycled row already carries its holder in its tag. Only new rows are inflated and
		// tagged.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.add_group_list_item_layout,null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		GizWifiDevice device = list.get(position);

		String deviceName = device.getAlias();
		device.getProductName();
		holder.getTvDeviceMac().setVisibility(View.GONE);
		// The second line always ends up visible.
		holder.getTvDeviceMac().setVisibility(View.VISIBLE);

		// Each flag stays true until some matching entity has set the version text or the check
		// icon. A true flag after the loop triggers the fallback.
		boolean message = true;
		boolean state = true;
		if (!deviceEntityList.isEmpty()){
			// The loop has no break, so every entity is checked. When several entities share this
			// MAC, the last matching one decides the text.
			for (int i = 0; i < deviceEntityList.size(); i++){
				MyDeviceEntity deviceEntity = deviceEntityList.get(i);

				// An entity's MAC must not be null. Both versions must be non-empty, or the MAC is
				// shown instead. For example, hard version "H1" and soft version "S2" display as
				// "H1S2".
				if (deviceEntity.getMacAddress().equals(device.getMacAddress())
						&& deviceEntity.getMcuHardVersion() != null
						&& deviceEntity.getMcuSoftVersion() != null
						&& !"".equals(deviceEntity.getMcuHardVersion())
						&& !"".equals(deviceEntity.getMcuSoftVersion())){
					holder.getTvDeviceMac().setText(deviceEntity.getMcuHardVersion() + deviceEntity.getMcuSoftVersion());
					message=false;
				}

				if (deviceEntity.getMacAddress().equals(device.getMacAddress())
						&& deviceEntity.isGroupPitchOn()){
					holder.getAdd_group_select_btn().setImageResource(R.drawable.ic_checked);
					state = false;
				}

			}
			if (message){
				holder.getTvDeviceMac().setText(device.getMacAddress());
			}
			if (state){
				holder.getAdd_group_select_btn().setImageResource(R.drawable.ic_not_checked);
			}

		}else {
			holder.getTvDeviceMac().setText(device.getMacAddress());
			holder.getAdd_group_select_btn().setImageResource(R.drawable.ic_not_checked);
		}


		// Any status other than online or controlled counts as offline. Each of the two states
		// then picks a LAN or remote icon.
		if (device.getNetStatus() != GizWifiDeviceNetStatus.GizDeviceOnline
				&& device.getNetStatus() != GizWifiDeviceNetStatus.GizDeviceControlled) {

			// 离线
			if (device.isLAN())
				holder.getImgLeft().setImageResource(R.drawable.common_device_lan_offline);
			else
				holder.getImgLeft().setImageResource(R.drawable.common_device_remote_offline);

		} else {
			if (device.isLAN())
				holder.getImgLeft().setImageResource(R.drawable.common_device_lan_online);
			else
				holder.getImgLeft().setImageResource(R.drawable.common_device_remote_online);

		}

		// A null or empty alias shows the hint209 string instead.
		if (TextUtils.isEmpty(deviceName)) {
			holder.getTvDeviceName().setText(context.getString(R.string.hint209));
		} else {
			String s = deviceName;
			// "&amp;" is replaced first, so "&amp;lt;" ends up as "<".
			deviceName = s.replace("&amp;", "&")
				.replace("&lt;", "<").replace("&gt;", ">")
				.replace("&quot;", "\"").replace("&#39;", "'");

			holder.getTvDeviceName().setText(deviceName);
		}

		return convertView;
	}

	/**
	 * Only the select button is handled. Its tag must hold a decimal integer, or parseInt throws
	 * NumberFormatException.
	 */
	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.add_group_select_btn){

			int tag = Integer.parseInt(String.valueOf(view.getTag()));

			// Redraws the visible rows, so any selection change made in deviceEntityList shows up
			// in the check icons.
			notifyDataSetChanged();
		}
	}

}
