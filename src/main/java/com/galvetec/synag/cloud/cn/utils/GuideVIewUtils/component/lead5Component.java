/*
 * Supplies a guide step from lead5_layout: getView loads the group_3669 drawable into the
 * leadGif_img image through GlideTool and fills explain_tv with the hint191 string parsed as HTML,
 * while the other methods give the anchor, fit position and offsets for the guide library.
 */
package com.galvetec.synag.cloud.cn.utils.GuideVIewUtils.component;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.binioter.guideview.Component;
import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.utils.CommonUtil;
import com.galvetec.synag.cloud.cn.utils.glide.GlideTool;

public class lead5Component implements Component {

    public lead5Component() {
    }

    public View getView(LayoutInflater inflater) {

       RelativeLayout ll = (RelativeLayout) inflater.inflate(R.layout.lead5_layout, null);
       ImageView gif=ll.findViewById(R.id.leadGif_img);
        // Uses the inflater's context because the component keeps no context of its own.
        GlideTool.getRequestManager().LoadCommonPicture(inflater.getContext(),R.drawable.group_3669,gif,true);
        TextView tv= (TextView) ll.findViewById(R.id.explain_tv);
        tv.setText(Html.fromHtml(CommonUtil.getString(R.string.hint191)));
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
        return 150;
    }
}
