/*
 * Supplies a guide step built from lead3_layout, whose root must be a LinearLayout for the cast in
 * getView, with anchor, fit position and a large vertical offset for the guide library.
 */
package com.galvetec.synag.cloud.cn.utils.GuideVIewUtils.component;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.binioter.guideview.Component;
import com.galvetec.synag.cloud.cn.R;

public class lead3Component implements Component {

    public lead3Component() {
    }

    public View getView(LayoutInflater inflater) {

       LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.lead3_layout, null);
        return ll;
    }

    public int getAnchor() {
        return 2;
    }

    public int getFitPosition() {
        return 32;
    }

    public int getXOffset() {
        return 0;
    }

    public int getYOffset() {
        return 700;
    }
}
