/*
 * Shows two kinds of temperature card from the same layout: a live reading card with alarm colors
 * and a hint, and an alarm threshold card that reports taps by row position. Each type hides the
 * view it does not use, convert fills text and colors on every bind, and onClick passes the stored
 * position to the listener set through setmListener.
 */
package com.galvetec.synag.cloud.cn.ControlModule.TgModule.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvetec.synag.cloud.cn.ControlModule.TgModule.Entity.NewSleeveBarrelBean;
import com.galvetec.synag.cloud.cn.R;

import java.util.List;

public class NewTempStateAdapter extends BaseMultiItemQuickAdapter<NewSleeveBarrelBean, BaseViewHolder>
        implements View.OnClickListener{
    /**
     * Both types inflate temp_layout; TEMP hides the alarm set button and ALARM_SET hides the hint
     * text.
     */
    private static final int TEMP = 1;
    private static final int ALARM_SET = 2;

    private OnClickItemListener mListener;

    public NewTempStateAdapter(List<NewSleeveBarrelBean> data) {
        super(data);
        addItemType(TEMP, R.layout.temp_layout);
        addItemType(ALARM_SET, R.layout.temp_layout);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    protected void convert(@NonNull BaseViewHolder helper, NewSleeveBarrelBean item) {
        switch (helper.getItemViewType()) {
            case TEMP:

                TextView temp_tv1 = helper.getView(R.id.temp_tv1);
                TextView temp_tv2 = helper.getView(R.id.temp_tv2);
                TextView temp_hint_tv = helper.getView(R.id.temp_hint_tv);
                helper.getView(R.id.alarm_set_btn).setVisibility(View.GONE);
                temp_tv1.setText(item.getTemp1() + "°C");
                temp_tv2.setText(item.getTemp2() + "°C");
                // Colors are reset to normal first so a reused holder does not keep a warning
                // color from an earlier bind.
                temp_tv1.setTextColor(mContext.getColor(R.color.normal_temp_text_color));
                temp_tv2.setTextColor(mContext.getColor(R.color.normal_temp_text_color));
                temp_hint_tv.setTextColor(mContext.getColor(R.color.normal_temp_hint_text_color));
                // A sensor with neither a high nor a low flag writes the normal hint; if the other
                // sensor is flagged, a later check overwrites that text.
                if (item.isData_Level_High_051() || item.isData_Level_Low_051()) {
                } else {
                    temp_hint_tv.setText(mContext.getString(R.string.temp_normal));
                    temp_hint_tv.setTextColor(mContext.getColor(R.color.normal_temp_hint_text_color));
                    temp_tv1.setTextColor(mContext.getColor(R.color.normal_temp_text_color));
                }
                if (item.isData_Level_High_052() || item.isData_Level_Low_052()) {
                } else {
                    temp_hint_tv.setText(mContext.getString(R.string.temp_normal));
                    temp_hint_tv.setTextColor(mContext.getColor(R.color.normal_temp_hint_text_color));
                    temp_tv2.setTextColor(mContext.getColor(R.color.normal_temp_text_color));
                }

                // Flag checks run in the order low, high, then sensor error, and each later hit
                // overwrites the hint, so error beats high and high beats low. Example: sensor 1
                // low and sensor 2 high gives the high hint, with both readings in the warning
                // color.
                if (item.isData_Level_Low_051()) {
                    temp_hint_tv.setText(mContext.getString(R.string.temp_low));
                    temp_hint_tv.setTextColor(mContext.getColor(R.color.warn_temp_text_color));
                    temp_tv1.setTextColor(mContext.getColor(R.color.warn_temp_text_color));
                }
                if (item.isData_Level_Low_052()) {
                    temp_hint_tv.setText(mContext.getString(R.string.temp_low));
                    temp_hint_tv.setTextColor(mContext.getColor(R.color.warn_temp_text_color));
                    temp_tv2.setTextColor(mContext.getColor(R.color.warn_temp_text_color));
                }
                if (item.isData_Level_High_051()) {
                    temp_hint_tv.setText(mContext.getString(R.string.temp_high));
                    temp_hint_tv.setTextColor(mContext.getColor(R.color.warn_temp_text_color));
                    temp_tv1.setTextColor(mContext.getColor(R.color.warn_temp_text_color));
                }
                if (item.isData_Level_High_052()) {
                    temp_hint_tv.setText(mContext.getString(R.string.temp_high));
                    temp_hint_tv.setTextColor(mContext.getColor(R.color.warn_temp_text_color));
                    temp_tv2.setTextColor(mContext.getColor(R.color.warn_temp_text_color));
                }
                // The error flag turns both readings to the warning color at once.
                if (item.isData_Level_Temp_Error_05()) {
                    temp_hint_tv.setText(mContext.getString(R.string.temp_error));
                    temp_hint_tv.setTextColor(mContext.getColor(R.color.warn_temp_text_color));
                    temp_tv1.setTextColor(mContext.getColor(R.color.warn_temp_text_color));
                    temp_tv2.setTextColor(mContext.getColor(R.color.warn_temp_text_color));
                }
                break;
            case ALARM_SET:
                helper.getView(R.id.temp_hint_tv).setVisibility(View.GONE);
                TextView temp_tv12 = helper.getView(R.id.temp_tv1);
                TextView temp_tv22 = helper.getView(R.id.temp_tv2);
                TextView alarm_set_tv = helper.getView(R.id.alarm_set_tv);
                TextView low_temp_hint_tv = helper.getView(R.id.low_temp_hint_tv);
                TextView high_temp_hint_tv = helper.getView(R.id.high_temp_hint_tv);
                alarm_set_tv.setText(R.string.hint71);
                low_temp_hint_tv.setText(R.string.hint72);
                high_temp_hint_tv.setText(R.string.hint73);
                // In this card the two value views show the low and high alert thresholds instead
                // of live readings.
                temp_tv12.setText(item.getTempLowAlert() + "°C");
                temp_tv22.setText(item.getTempHighAlert() + "°C");
                LinearLayout linearLayout = helper.getView(R.id.item_btn);
                // The layout position at bind time is stored so onClick can report which row was
                // tapped.
                linearLayout.setTag(helper.getLayoutPosition());
                linearLayout.setOnClickListener(this);
                break;
        }

    }


    public void setmListener(OnClickItemListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_btn:
                // Unboxes the position stored in convert; the tap is dropped while no listener is
                // set.
                int position = (int) v.getTag();
                if (mListener != null) {
                    mListener.OnClickItem(position);
                }
                break;

        }
    }

    /**
     * Single callback carrying the position of the tapped alarm row.
     */
    public interface OnClickItemListener {
        void OnClickItem(int position);
    }
}
