/*
 * Shows an image carousel and two entry tiles for the G3B device type, and each tile opens
 * NewRecordManageActivity. The layout is inflated once and cached in allView. On that first
 * inflation initView, initData and initEvent run in that order, because the banner setup and the
 * listeners both need the views found first. onClick picks the tile by view id and starts the
 * activity with type "G3B" and a schema extra of 1 for the auto tile or 0 for the manual one.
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

//自动方案或手动view
public class CsFragment extends Fragment implements View.OnClickListener {
    private View allView;
    private Banner csBanner;
    private RectangleIndicator csIndicator;

    private LinearLayout auto_item_layout, manual_item_layout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Later calls return the cached view, so the banner and click listeners are set up once
        // per fragment instance.
        if (allView == null) {
            allView = inflater.inflate(R.layout.fragment_cs, container, false);
            initView();
            initData();
            initEvent();
        }
        return allView;
    }

    private void initView() {
        csBanner = allView.findViewById(R.id.csBanner);
        csIndicator = allView.findViewById(R.id.csIndicator);
        auto_item_layout = allView.findViewById(R.id.auto_item_layout);
        manual_item_layout = allView.findViewById(R.id.manual_item_layout);
    }

    private void initData() {
        // Carousel pages come from DataBean.getTestData3(), one cropped full-size image per item.
        ImageAdapter mAdapter = new ImageAdapter(DataBean.getTestData3());
        csBanner.setAdapter(mAdapter)
                .addBannerLifecycleObserver(this)
                .setIndicator(new CircleIndicator(getActivity()));

        // The rectangle indicator already sits in the layout, so it is made visible and handed to
        // the banner with false, meaning the banner does not add it as a child view.
        csIndicator.setVisibility(View.VISIBLE);
        csBanner.setIndicator(csIndicator, false);
        // Widths are dp converted to pixels: 5 dp for an unselected dot and 15 dp for the selected
        // one.
        csBanner.setIndicatorWidth(BannerUtils.dp2px(5), BannerUtils.dp2px(15));
        csBanner.setIndicatorRadius(BannerUtils.dp2px(15));
    }

    private void initEvent() {
        auto_item_layout.setOnClickListener(this);
        manual_item_layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.auto_item_layout:
                Intent autoIntent = new Intent(getActivity(), NewRecordManageActivity.class);
                autoIntent.putExtra("type","G3B");
                // schema 1 marks the auto entry; the manual branch below sends the same type with
                // schema 0.
                autoIntent.putExtra("schema",1);
                getActivity().startActivity(autoIntent);
                break;
            case R.id.manual_item_layout:
                Intent manualIntent = new Intent(getActivity(), NewRecordManageActivity.class);
                manualIntent.putExtra("type","G3B");
                manualIntent.putExtra("schema",0);
                getActivity().startActivity(manualIntent);
                break;
        }
    }
}
