/*
 * Supplies a guide step showing lead2_layout, placed by the anchor, fit position and offsets the
 * guide library reads; the two switches in that layout are shown but disabled.
 */
package com.galvetec.synag.cloud.cn.utils.GuideVIewUtils.component;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.binioter.guideview.Component;
import com.kyleduo.switchbutton.SwitchButton;
import com.galvetec.synag.cloud.cn.R;

public class lead2Component implements Component {

    public lead2Component() {
    }

    public View getView(LayoutInflater inflater) {
       RelativeLayout ll = (RelativeLayout) inflater.inflate(R.layout.lead2_layout, null);
        SwitchButton sb1=ll.findViewById(R.id.sb1);
        SwitchButton sb2=ll.findViewById(R.id.sb2);
        // Disabled so the switches in the guide overlay can be seen but not toggled by the user.
        sb1.setEnabled(false);
        sb2.setEnabled(false);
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
