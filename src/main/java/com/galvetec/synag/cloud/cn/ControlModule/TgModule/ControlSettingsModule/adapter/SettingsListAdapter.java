/*
 * Feeds a settings list with nine rows, each pairing the string resource and the drawable at the
 * same index in names and imgs. getView inflates a row only when no recycled view is given, and it
 * caches the row's child views in a holder stored as the view's tag.
 */
package com.galvetec.synag.cloud.cn.ControlModule.TgModule.ControlSettingsModule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvetec.synag.cloud.cn.R;

/**
 * 设置页面列表适配器
 */
public class SettingsListAdapter extends BaseAdapter {

    /**
     * names and imgs are read with the same index, so both must keep the same length and order;
     * getCount uses names.length.
     */
    private int[] names = {
            R.string.Add_advocate_lamp,
            R.string.Advocate_lamp_set,
            R.string.Main_pump_set,
            R.string.Wave_pump_setup,
            R.string.Egg_points_set,
            R.string.Alarm_and_prompt_tone_Settings,
            R.string.Device_renaming,
            R.string.Set_device_password,
            R.string.Hardware_information
    };

    private int[] imgs = {
            R.drawable.add_advocate_lamp_img,
            R.drawable.advocate_lamp_set_img,
            R.drawable.main_pump_set_img,
            R.drawable.wave_pump_setup_img,
            R.drawable.egg_points_set_img,
            R.drawable.alarm_and_prompt_tone_set_img,
            R.drawable.device_renaming_img,
            R.drawable.set_device_password_img,
            R.drawable.hardware_information_img
    };

    private LayoutInflater mInflater;

    public SettingsListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public Object getItem(int i) {
        // Returns the string resource id, boxed, rather than the text.
        return names[i];
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the row id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        SettingListViewHolder holder = null;
        if (view == null) {
            view = mInflater.inflate(R.layout.settings_list_item_layout, viewGroup, false);
            holder = new SettingListViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (SettingListViewHolder) view.getTag();
        }

        holder.set_list_item_image.setImageResource(imgs[i]);
        holder.set_list_item_text.setText(names[i]);
        // Only the row at the last index (8 with nine entries) gets its background cleared.
        if (i == imgs.length - 1) {
            holder.set_list_item_back.setBackground(null);
        }

        return view;
    }

    /**
     * Holds the three child views, looked up once per inflated row.
     */
    class SettingListViewHolder {
        ImageView set_list_item_image;
        TextView set_list_item_text;
        LinearLayout set_list_item_back;

        public SettingListViewHolder(View view) {
            set_list_item_image = view.findViewById(R.id.set_list_item_image);
            set_list_item_text = view.findViewById(R.id.set_list_item_text);
            set_list_item_back = view.findViewById(R.id.set_list_item_back);
        }
    }
}
