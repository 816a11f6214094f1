/*
 * Binds the tank screen's status cards to their views. The constructor maps each item type to its
 * layout, and convert fills either the two-probe card or the single-part card from the bean's
 * getters. Texts go through setText, which applies the bean's colour only when one is set, so a
 * card whose colour is 0 keeps its layout colour.
 */
package com.galvetec.synag.cloud.cn.ControlModule.TgModule.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvetec.synag.cloud.cn.ControlModule.TgModule.Entity.SleeveBarrelBean;
import com.galvetec.synag.cloud.cn.R;

import java.util.List;

/**
 * Status cards of the tank screen: FIRST_TYPE shows both probes (reading, picture, indicator and
 * hint), SECOND_TYPE one part of the tank (name, picture, indicator and hint).
 */
public class TempStateAdapter extends BaseMultiItemQuickAdapter<SleeveBarrelBean, BaseViewHolder> {

    /**
     * Only the two item types registered below have a layout in this adapter.
     */
    public TempStateAdapter(List<SleeveBarrelBean> data) {
        super(data);
        addItemType(SleeveBarrelBean.FIRST_TYPE, R.layout.temp_state_item_layout);
        addItemType(SleeveBarrelBean.SECOND_TYPE, R.layout.device_state_card_layout);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SleeveBarrelBean item) {
        // Any item type other than FIRST_TYPE takes the single-part branch.
        if (item.getItemType() == SleeveBarrelBean.FIRST_TYPE) {
            ((ImageView) helper.getView(R.id.temp_img1)).setImageResource(item.getTemp_img1());
            ((ImageView) helper.getView(R.id.temp_img2)).setImageResource(item.getTemp_img2());
            ((ImageView) helper.getView(R.id.temp_indicate1)).setImageResource(item.getTemp_indicate1());
            ((ImageView) helper.getView(R.id.temp_indicate2)).setImageResource(item.getTemp_indicate2());
            setText(helper.getView(R.id.temp_tv1), item.getTemp_tv1(), item.getTemp_tvColor1());
            setText(helper.getView(R.id.temp_tv2), item.getTemp_tv2(), item.getTemp_tvColor2());
            // The hints reuse the colour of the reading above them, so each probe's reading and
            // hint always share one colour.
            setText(helper.getView(R.id.temp_hint1), item.getTemp_hint1(), item.getTemp_tvColor1());
            setText(helper.getView(R.id.temp_hint2), item.getTemp_hint2(), item.getTemp_tvColor2());
        } else {
            ((ImageView) helper.getView(R.id.device_img)).setImageResource(item.getDevice_img());
            ((ImageView) helper.getView(R.id.device_indicate)).setImageResource(item.getDevice_indicate());
            ((TextView) helper.getView(R.id.device_tv)).setText(item.getDevice_tv());
            setText(helper.getView(R.id.device_hint_tv), item.getDevice_hint_tv(), item.getDevice_hint_tv_color());
        }
    }

    /**
     * The screen gives a colour either as a value (Color.RED) or as a colour resource
     * (R.color.gray, package 0x7f); 0 means none given yet.
     */
    private void setText(TextView tv, String text, int color) {
        tv.setText(text);
        // The top byte tells the two kinds apart. A resource id such as 0x7f06001a gives 0x7f and
        // is resolved through mContext, while Color.RED, 0xFFFF0000, gives 0xff and is used as it
        // is.
        if (color != 0) tv.setTextColor((color >>> 24) == 0x7f ? mContext.getColor(color) : color);
    }
}
