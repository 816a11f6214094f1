/*
 * Supplies a guide step that is just the view inflated from lead6_layout, with the anchor and fit
 * position the guide library reads and no offset on either axis.
 */
package com.galvetec.synag.cloud.cn.utils.GuideVIewUtils.component;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.binioter.guideview.Component;
import com.galvetec.synag.cloud.cn.R;

public class lead6Component implements Component {

    public lead6Component() {
    }

    public View getView(LayoutInflater inflater) {
       RelativeLayout l=(RelativeLayout)inflater.inflate(R.layout.lead6_layout, null);

        return l;
    }

    public int getAnchor() {
        return 4;
    }

    public int getFitPosition() {
        return 48;
    }

    public int getXOffset() {
        return 0;
    }

    public int getYOffset() {
        return 0;
    }
}
