/*
 * Renders a list of ItemStateEntity rows as cards whose colors show whether each entry is selected
 * and whose label comes from getTitleText. The adapter keeps the caller's list by reference, so
 * the next bind shows whatever the caller has since changed in that list. A click on a row's card
 * goes, with its adapter position, to the listener that was set before that row's holder was
 * created.
 */
package com.galvetec.synag.cloud.cn.ControlModule.C20Module.ControlSettingsModule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.galvetec.synag.cloud.cn.ControlModule.C20Module.Entity.ItemStateEntity;
import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.utils.CommonUtil;

import java.util.List;

public class SettingsListAdapter extends RecyclerView.Adapter<SettingsListAdapter.SettingListViewHolder> {

    private OnItemOnClickListener mClickListener;
    private LayoutInflater mInflater;
    private int[] names;
    private int[] imgs;

    private List<ItemStateEntity> itemStateEntityList;

    public SettingsListAdapter(Context context, List<ItemStateEntity> itemStateEntityList) {
        this.mInflater = LayoutInflater.from(context);
        // Stored without copying; a null list is allowed and simply yields zero items.
        this.itemStateEntityList = itemStateEntityList;
    }

    public void setmClickListener(OnItemOnClickListener listener) {
        this.mClickListener = listener;
    }

    @Override
    public SettingListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.c20_settings_list_item_layout, parent, false);
        // The listener is captured per holder here, so setmClickListener has to be called before
        // rows are first created or those rows ignore clicks.
        return new SettingListViewHolder(view, mClickListener);
    }

    @Override
    public void onBindViewHolder(SettingListViewHolder holder, int position) {

        ItemStateEntity itemStateEntity = itemStateEntityList.get(position);
        // Selected rows get the theme background with white text, and others get background_color1
        // with theme text. Both branches set both colors, so a recycled holder does not keep a
        // stale look.
        if (itemStateEntity.isSelect()) {
            holder.setting_item_btn.setCardBackgroundColor(CommonUtil.getColor(R.color.theme_text_color));
            holder.setting_item_tv.setTextColor(CommonUtil.getColor(R.color.white));
        } else {
            holder.setting_item_btn.setCardBackgroundColor(CommonUtil.getColor(R.color.background_color1));
            holder.setting_item_tv.setTextColor(CommonUtil.getColor(R.color.theme_text_color));
        }
        holder.setting_item_tv.setText(itemStateEntity.getTitleText());
    }

    @Override
    public int getItemCount() {
        return itemStateEntityList == null ? 0 : itemStateEntityList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 点击监听器
     */
    public interface OnItemOnClickListener {
        void OnItemClick(View view, int position);
    }

    class SettingListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final CardView setting_item_btn;
        private final TextView setting_item_tv;

        private OnItemOnClickListener mListener;

        public SettingListViewHolder(View itemView, OnItemOnClickListener listener) {
            super(itemView);
            this.mListener = listener;
            setting_item_btn = (CardView) itemView.findViewById(R.id.setting_item_btn);
            // Only the card view takes clicks.
            setting_item_btn.setOnClickListener(this);
            setting_item_tv = (TextView) itemView.findViewById(R.id.setting_item_tv);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                // A row removed before the click is handled reports RecyclerView.NO_POSITION (-1).
                mListener.OnItemClick(v, getAdapterPosition());
            }
        }
    }

}
