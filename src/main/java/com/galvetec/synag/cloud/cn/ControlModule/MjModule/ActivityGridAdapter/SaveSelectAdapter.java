/*
 * Supplies the six rows of the slot action dialog from string resources and shows each as plain
 * text, with row 0 drawn in a highlight color. ManualSaveAdapter's item-click handler switches on
 * these row positions, so the array order decides which action each row triggers.
 */
package com.galvetec.synag.cloud.cn.ControlModule.MjModule.ActivityGridAdapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.utils.CommonUtil;

public class SaveSelectAdapter extends BaseAdapter {

    /**
     * Order: header, use, delete, overwrite, rename, cancel. Moving an entry changes what a tap on
     * that row does in ManualSaveAdapter.
     */
    private  String[] itemName = { CommonUtil.getString(R.string.please_select),CommonUtil.getString(R.string.use),CommonUtil.getString(R.string.delete),CommonUtil.getString(R.string.Cover_save),CommonUtil.getString(R.string.icv6_rename),CommonUtil.getString(R.string.cancel)};
    private LayoutInflater mInflater;

    public SaveSelectAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }
    /**
     * Replaces the labels but does not call notifyDataSetChanged. The click handler still acts by
     * position, whatever the new text says.
     */
    public void setItemName(String[] itemName) {
        this.itemName = itemName;
    }
    @Override
    public int getCount() {
        return itemName.length;
    }

    @Override
    public Object getItem(int position) {
        return itemName[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        R6SaveSelectViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.r6_apply_dialog_item, parent, false);
            viewHolder = new R6SaveSelectViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (R6SaveSelectViewHolder) convertView.getTag();
        }


        // Row 0 is the header and is the only row given a background color here.
        if (position==0){
            viewHolder.r6_select_tiem_text.setBackgroundColor(Color.parseColor("#58A2D1"));
        }
        viewHolder.r6_select_tiem_text.setText(itemName[position]);
        return convertView;
    }

    class R6SaveSelectViewHolder {
        TextView r6_select_tiem_text;

        public R6SaveSelectViewHolder(View view) {
            r6_select_tiem_text = (TextView) view.findViewById(R.id.r6_select_tiem_text);
        }
    }
}
