/*
 * Shows an image carousel and two entry tiles for the MJ-L165 device type, and both tiles open
 * NewRecordManageActivity. The view is inflated once and cached in allView. On that first
 * inflation initView binds the banner, indicator and tiles, initData fills the banner, and
 * initEvent hooks the tiles to onClick, so the order matters. The clicked tile's id decides the
 * schema extra: 1 for the auto tile or 0 for the manual one, always with type "MJ-L165".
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

//mj-l165轮播图
public class MjFragment extends Fragment implements View.OnClickListener {
    private View allView;
    private Banner mjBanner;
    private RectangleIndicator mjIndicator;

    private LinearLayout auto_item_layout, manual_item_layout;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A cached view skips all setup, so a recreated view hierarchy reuses the same banner and
        // listeners.
        if (allView == null) {
            allView = inflater.inflate(R.layout.fragment_m_j, container, false);
            initView();
            initData();
            initEvent();
        }
        return allView;
    }

    private void initView() {
        mjBanner = allView.findViewById(R.id.mjBanner);
        mjIndicator = allView.findViewById(R.id.mjIndicator);
        auto_item_layout = allView.findViewById(R.id.auto_item_layout);
        manual_item_layout = allView.findViewById(R.id.manual_item_layout);
    }

    private void initData() {
        // Pages come from DataBean.getTestData(), which gives this fragment a different image set
        // from the other carousels.
        ImageAdapter mAdapter = new ImageAdapter(DataBean.getTestData());
        mjBanner.setAdapter(mAdapter)
                .addBannerLifecycleObserver(this)
                .setIndicator(new CircleIndicator(getActivity()));

        // The layout's rectangle indicator is shown and passed with false because it already lives
        // in the layout and must not be added to the banner.
        mjIndicator.setVisibility(View.VISIBLE);
        mjBanner.setIndicator(mjIndicator, false);
        // Unselected indicator dots are 5 dp wide and the selected one is 15 dp, with a 15 dp
        // corner radius, all converted to pixels.
        mjBanner.setIndicatorWidth(BannerUtils.dp2px(5), BannerUtils.dp2px(15));
        mjBanner.setIndicatorRadius(BannerUtils.dp2px(15));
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
                autoIntent.putExtra("type","MJ-L165");
                // Auto entry uses schema 1; the manual case sends 0 with the same type so the
                // activity can tell the two apart.
                autoIntent.putExtra("schema",1);
                getActivity().startActivity(autoIntent);
                break;
            case R.id.manual_item_layout:
                Intent manualIntent = new Intent(getActivity(), NewRecordManageActivity.class);
                manualIntent.putExtra("type","MJ-L165");
                manualIntent.putExtra("schema",0);
                getActivity().startActivity(manualIntent);
                break;
        }
    }
}
