/*
 * Shows one grid cell per ManualEntity in a list, with a selected or unselected icon and the
 * entity's kingLight name. getView inflates a cell only when there is no recycled one and
 * otherwise reuses the view holder kept in the view's tag, then rebinds both widgets from the
 * entity at that position. setList replaces the list without redrawing, so the caller must call
 * notifyDataSetChanged.
 */
package com.galvetec.synag.cloud.cn.ControlModule.MjModule.ActivityGridAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;

import com.galvetec.synag.cloud.cn.DeviceModule.Entity.ManualEntity;
import com.galvetec.synag.cloud.cn.R;

import java.util.List;

public class ManualKingLightAdapter extends BaseAdapter {

    /**
     * Kept for the holder, which reads the text colour from its resources.
     */
    private Context context;
    private LayoutInflater mInflater;
    private List<ManualEntity> list;

    public ManualKingLightAdapter(Context context, List<ManualEntity> list) {
        this.context = context;
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }

    public void setList(List<ManualEntity> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions index the list directly, so they run from 0 to size-1.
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
            convertView = mInflater.inflate(R.layout.console_grid_item, parent,
                    false);
            holder = new kingLightViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (kingLightViewHolder) convertView.getTag();
        }

        // Both the icon and the text are set on every bind, so a recycled cell never shows the
        // previous entity's state.
        ManualEntity item=list.get(position);

        if (item.isSelet()) {
            holder.r6_preinstall_image.setImageResource(R.drawable.r6_selet);
        } else {
            holder.r6_preinstall_image.setImageResource(R.drawable.r6_not_selet);
        }
        holder.r6_preinstall_editText.setText(item.getKingLightName());
        return convertView;
    }

    class kingLightViewHolder {
        ImageView r6_preinstall_image;
        EditText r6_preinstall_editText;

        public kingLightViewHolder(View itemView) {
            r6_preinstall_image = (ImageView) itemView.findViewById(R.id.r6_preinstall_image);
            r6_preinstall_editText = (EditText) itemView.findViewById(R.id.r6_preinstall_editText);
            // Lets long names wrap over several lines inside the cell instead of scrolling
            // sideways, and sets white text once per inflated cell.
            r6_preinstall_editText.setSingleLine(false);
            r6_preinstall_editText.setHorizontallyScrolling(false);
            r6_preinstall_editText.setTextColor(context.getResources().getColor(R.color.white));
        }
    }

}
