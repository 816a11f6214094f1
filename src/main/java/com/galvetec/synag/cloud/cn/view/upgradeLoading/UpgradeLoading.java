/*
 * Shows exactly one of three inflated children at a time: a loading circle, a success mark or a
 * failure mark. The constructor inflates the layout, finds the three children and only then builds
 * the list that hideAll walks, so that list exists before any show call. startShow, loadSuccess
 * and loadFailed each hide every child first and then make only their own child visible. The two
 * result views are registered to report back here when their drawing finishes, but that event is
 * ignored.
 */
package com.galvetec.synag.cloud.cn.view.upgradeLoading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.galvetec.synag.cloud.cn.R;

import java.util.ArrayList;
import java.util.List;

public class UpgradeLoading extends FrameLayout implements FinishDrawListener{

    private LoadCircleView mCircleLoadView;
    private RightDiaView mSuccessView;
    private WrongDiaView mFailedView;

    private List<View> viewList;

    public UpgradeLoading(Context context) {
        this(context,null);
    }

    public UpgradeLoading(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public UpgradeLoading(Context context,AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.upgrade_loading_layout, this);
        mCircleLoadView = findViewById(R.id.lcv_circleload);
        mSuccessView = findViewById(R.id.rdv_right);
        mFailedView = findViewById(R.id.wv_wrong);

        initData();
    }
    /**
     * Both flags start true and nothing in this class changes them, so the result marks are always
     * drawn dynamically.
     */
    private boolean openSuccessAnim = true;
    private boolean openFailedAnim = true;
    private void initData() {
        viewList = new ArrayList<>();
        viewList.add(mCircleLoadView);
        viewList.add(mSuccessView);
        viewList.add(mFailedView);

        mSuccessView.setOnDrawFinishListener(this);
        mFailedView.setOnDrawFinishListener(this);
    }

    public void startShow(){
        hideAll();
        mCircleLoadView.setVisibility(VISIBLE);
    }

    public void loadSuccess() {
        hideAll();
        mSuccessView.setDrawDynamic(openSuccessAnim);
        mSuccessView.setVisibility(VISIBLE);
    }

    public void loadFailed(){
        hideAll();
        mFailedView.setDrawDynamic(openFailedAnim);
        mFailedView.setVisibility(VISIBLE);
    }

    public void hideAll() {
        for(View child: viewList){
            // Views already GONE are skipped, which avoids setting the same visibility again.
            if(child.getVisibility()!=GONE){
                child.setVisibility(GONE);
            }
        }
    }

    @Override
    public void dispatchFinishEvent(View finishView) {
        // Nothing happens when a result animation finishes.
    }
}
