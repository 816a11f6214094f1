/*
 * Shows an image carousel with a single entry tile that opens NewRecordManageActivity with type
 * "AT1" and schema 1. The layout is inflated once and cached. On that first inflation initView,
 * initData and initEvent run in that order, so the listener is attached only after the tile view
 * has been found. Unlike the other carousels, this fragment has no manual tile.
 */
package com.galvetec.synag.cloud.cn.RecordModule.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.RecordModule.Entity.DataBean;
import com.galvetec.synag.cloud.cn.RecordModule.NewRecordManageActivity;
import com.galvetec.synag.cloud.cn.RecordModule.adapter.ImageAdapter;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.util.BannerUtils;

//tg轮播图
public class TgFragment extends Fragment implements View.OnClickListener {
    private View allView;
    private Banner tgBanner;
    private RectangleIndicator tgIndicator;

    private LinearLayout auto_item_layout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Later calls return the cached view without rerunning setup.
        if (allView == null) {
            allView = inflater.inflate(R.layout.fragment_t_g, container, false);
            initView();
            initData();
            initEvent();
        }
        return allView;
    }

    private void initView() {
        // Banner and indicator are found by the ids mjBanner and mjIndicator inside this
        // fragment's own fragment_t_g layout.
        tgBanner = allView.findViewById(R.id.mjBanner);
        tgIndicator = allView.findViewById(R.id.mjIndicator);
        auto_item_layout = allView.findViewById(R.id.auto_item_layout);
    }

    private void initData() {
        // Pages come from DataBean.getTestData2().
        ImageAdapter mAdapter = new ImageAdapter(DataBean.getTestData2());
        tgBanner.setAdapter(mAdapter)
                .addBannerLifecycleObserver(this)
                .setIndicator(new CircleIndicator(getActivity()));

        // The in-layout indicator is passed with false so the banner uses it without adding it as
        // a child view.
        tgIndicator.setVisibility(View.VISIBLE);
        tgBanner.setIndicator(tgIndicator, false);
        tgBanner.setIndicatorWidth(BannerUtils.dp2px(5), BannerUtils.dp2px(15));
        tgBanner.setIndicatorRadius(BannerUtils.dp2px(15));
    }

    private void initEvent() {
        auto_item_layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the auto tile is handled here, so a click on any other view does nothing.
        switch (v.getId()) {
            case R.id.auto_item_layout:
                Intent autoIntent = new Intent(getActivity(), NewRecordManageActivity.class);
                autoIntent.putExtra("type","AT1");
                autoIntent.putExtra("schema",1);
                getActivity().startActivity(autoIntent);
                break;
        }
    }
}
