/*
 * Supplies a guide step from lead4_layout whose explain_tv shows the hint190 string parsed as
 * HTML, with anchor, fit position and zero offsets for the guide library to place it.
 */
package com.galvetec.synag.cloud.cn.utils.GuideVIewUtils.component;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.binioter.guideview.Component;
import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.utils.CommonUtil;

public class lead4Component implements Component {

    public lead4Component() {
    }

    public View getView(LayoutInflater inflater) {

       RelativeLayout ll = (RelativeLayout) inflater.inflate(R.layout.lead4_layout, null);
       TextView tv= (TextView) ll.findViewById(R.id.explain_tv);
        // Html.fromHtml turns markup in the resource string into styled text, so tags in hint190
        // show as formatting rather than as literal characters.
        tv.setText(Html.fromHtml(CommonUtil.getString(R.string.hint190)));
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
