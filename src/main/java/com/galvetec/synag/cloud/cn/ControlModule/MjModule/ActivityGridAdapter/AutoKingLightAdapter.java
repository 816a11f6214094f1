/*
 * Shows one grid cell per key of a map of AutoEntity lists, drawing from each list's first entry
 * its kingLight name and a selected or unselected icon. getCount, getItem and getView all treat
 * the list position as the map key, so the keys must run from 0 to size-1 with no gaps, and each
 * list needs at least one entry. Cells are recycled through a view holder kept as the view's tag,
 * and setList swaps the data without redrawing, leaving notifyDataSetChanged to the caller.
 */
package com.galvetec.synag.cloud.cn.ControlModule.MjModule.ActivityGridAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;

import com.galvetec.synag.cloud.cn.DeviceModule.Entity.AutoEntity;
import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.utils.CommonUtil;

import java.util.ArrayList;
import java.util.TreeMap;

public class AutoKingLightAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    /**
     * Slot index to entity list; only element 0 of each list is read here.
     */
    private TreeMap<Integer, ArrayList<AutoEntity>> list;

    public AutoKingLightAdapter(Context context,
                                TreeMap<Integer, ArrayList<AutoEntity>> list) {
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }

    public void setList(TreeMap<Integer, ArrayList<AutoEntity>> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Looks up by key, not by order, so a missing key returns null rather than throwing.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    //parent加上这个代码，能让item的属性生效
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        kingLightViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.r6_console_fixed_grid_item, parent,
                    false);
            holder = new kingLightViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (kingLightViewHolder) convertView.getTag();
        }

        // A key outside the map gives null here and the get(0) below then throws; an empty list
        // throws as well.
        ArrayList<AutoEntity> items = list.get(position);
        AutoEntity item=items.get(0);
        holder.r6_fixed_preinstall_editText.setText(item.getKingLightName());
        if (item.isSelet()) {
            holder.r6_fixed_preinstall_image.setImageResource(R.drawable.r6_selet);
        } else {
            holder.r6_fixed_preinstall_image.setImageResource(R.drawable.r6_not_selet);
        }

        return convertView;
    }

    class kingLightViewHolder {
        ImageView r6_fixed_preinstall_image;
        EditText r6_fixed_preinstall_editText;

        public kingLightViewHolder(View itemView) {
            r6_fixed_preinstall_image = (ImageView) itemView.findViewById(R.id.r6_fixed_preinstall_image);
            r6_fixed_preinstall_editText = (EditText) itemView.findViewById(R.id.r6_fixed_preinstall_editText);
            // These two calls let long names wrap onto several lines in the cell instead of
            // scrolling sideways.
            r6_fixed_preinstall_editText.setSingleLine(false);
            r6_fixed_preinstall_editText.setHorizontallyScrolling(false);
            r6_fixed_preinstall_editText.setTextColor(CommonUtil.getColor(R.color.white));
        }
    }

}
