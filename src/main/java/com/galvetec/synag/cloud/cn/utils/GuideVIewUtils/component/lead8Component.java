/*
 * Supplies a guide step made only of the view inflated from lead8_layout, cast to RelativeLayout,
 * with anchor, fit position and zero offsets read by the guide library.
 */
package com.galvetec.synag.cloud.cn.utils.GuideVIewUtils.component;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.binioter.guideview.Component;
import com.galvetec.synag.cloud.cn.R;

public class lead8Component implements Component {

    public lead8Component() {
    }

    public View getView(LayoutInflater inflater) {

       RelativeLayout ll = (RelativeLayout) inflater.inflate(R.layout.lead8_layout, null);

        return ll;
    }

    public int getAnchor() {
        return 4;
    }

    public int getFitPosition() {
        return 32;
    }

    public int getXOffset() {
        return 0;
    }

    public int getYOffset() {
        return 0;
    }
}
