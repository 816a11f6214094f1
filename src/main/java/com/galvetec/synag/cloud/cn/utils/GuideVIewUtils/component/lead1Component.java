/*
 * Supplies one guide step: the view inflated from lead1_layout, whose root must be a
 * RelativeLayout for the cast, plus the anchor, fit position and offsets the guide library reads
 * to place it.
 */
package com.galvetec.synag.cloud.cn.utils.GuideVIewUtils.component;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.binioter.guideview.Component;
import com.galvetec.synag.cloud.cn.R;

public class lead1Component implements Component {

    public lead1Component() {
    }

    public View getView(LayoutInflater inflater) {
       RelativeLayout ll = (RelativeLayout) inflater.inflate(R.layout.lead1_layout, null);
        return ll;
    }

    public int getAnchor() {
        return 4;
    }

    public int getFitPosition() {
        return 16;
    }

    public int getXOffset() {
        return 0;
    }

    public int getYOffset() {
        return 10;
    }
}
