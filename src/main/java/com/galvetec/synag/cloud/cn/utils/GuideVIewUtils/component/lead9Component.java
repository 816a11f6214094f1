/*
 * Supplies a guide step from lead9_layout whose explain_tv shows the hint206 string parsed as
 * HTML, with any images in that markup drawn from frame_109; the remaining methods give anchor,
 * fit position and offsets for the guide library.
 */
package com.galvetec.synag.cloud.cn.utils.GuideVIewUtils.component;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.binioter.guideview.Component;
import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.utils.CommonUtil;

public class lead9Component implements Component {

    public lead9Component() {
    }

    public View getView(LayoutInflater inflater) {

       RelativeLayout ll = (RelativeLayout) inflater.inflate(R.layout.lead9_layout, null);
       TextView tv=(TextView)ll.findViewById(R.id.explain_tv);
        // The ImageGetter ignores source, so every img tag in hint206 becomes the same frame_109
        // image, and no tag handler is passed.
        tv.setText(Html.fromHtml(CommonUtil.getString(R.string.hint206), new Html.ImageGetter() {

            @Override
            public Drawable getDrawable(String source) {
                Drawable drawable = ll.getContext().getResources().getDrawable(R.drawable.frame_109);
                // Bounds are set to the intrinsic size because a drawable with empty bounds takes
                // no room in the text.
                drawable.setBounds(0,0,drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
                return drawable;
            }
        }, null));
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
