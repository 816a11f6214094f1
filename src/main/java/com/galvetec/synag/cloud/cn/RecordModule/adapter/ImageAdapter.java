/*
 * Banner adapter that shows each DataBean as a full-size, centre-cropped ImageView filled from the
 * bean's drawable resource. updateData swaps in new items and refreshes the banner, while
 * onCreateHolder and onBindView build and fill each page.
 */
package com.galvetec.synag.cloud.cn.RecordModule.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.galvetec.synag.cloud.cn.RecordModule.Entity.DataBean;
import com.galvetec.synag.cloud.cn.RecordModule.viewholder.ImageHolder;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class ImageAdapter extends BannerAdapter<DataBean, ImageHolder> {
    public ImageAdapter(List<DataBean> mDatas) {
        super(mDatas);
    }

    /**
     * Replaces the contents of the adapter's existing list rather than pointing it at newData,
     * then notifyDataSetChanged redraws every page.
     */
    public void updateData(List<DataBean> newData) {
        // 清空集合中的所有数据项
        mDatas.clear();
        // 将新的数据添加到集合中
        mDatas.addAll(newData);
        // 通知适配器数据已更改
        notifyDataSetChanged();
    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindView(ImageHolder holder, DataBean data, int position, int size) {
        // imageRes is used as a drawable resource id, so each item must carry a valid one.
        holder.imageView.setImageResource(data.imageRes);
    }
}
