/*
 * Supplies a guide step from lead7_layout whose explain4_tv shows the hint192 string parsed as
 * HTML; anchor, fit position and a small negative x offset tell the guide library where to put it.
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

public class lead7Component implements Component {

    public lead7Component() {
    }

    public View getView(LayoutInflater inflater) {
       RelativeLayout ll=(RelativeLayout)inflater.inflate(R.layout.lead7_layout, null);
        // The id here is explain4_tv, not the explain_tv used by other steps, and must exist in
        // lead7_layout.
        TextView tv= (TextView) ll.findViewById(R.id.explain4_tv);
        tv.setText(Html.fromHtml(CommonUtil.getString(R.string.hint192)));
        return ll;
    }

    public int getAnchor() {
        return 2;
    }

    public int getFitPosition() {
        return 16;
    }

    public int getXOffset() {
        return -10;
    }

    public int getYOffset() {
        return 0;
    }
}
