/*
 * Shows a vertical step indicator of four images from a layout resource, with the third step and
 * its connecting line able to be hidden. Every constructor inflates the layout once and adds it as
 * a child, after which the setters replace each step's drawable.
 */
package com.galvetec.synag.cloud.cn.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galvetec.synag.cloud.cn.R;

public class MyVerticalStepView extends LinearLayout {
    private View allView;
    private ImageView img1, img2, img3, img4;
    private View line3;

    public MyVerticalStepView(Context context) {
        super(context);
        init(context);
    }

    public MyVerticalStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyVerticalStepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    private void init(Context context){
        // Inflating with a null root ignores the layout root's own layout_ attributes, so addView
        // gives it this LinearLayout's default parameters.
        allView = inflate(context, R.layout.widget_vertical_stepsview_layout,null);
        img1 = allView.findViewById(R.id.img1);
        img2 = allView.findViewById(R.id.img2);
        img3 = allView.findViewById(R.id.img3);
        img4 = allView.findViewById(R.id.img4);
        line3 = allView.findViewById(R.id.line3);
        addView(allView);
    }

    /**
     * true shows, and false removes from layout, both the third image and line3, so the step and
     * its connector change together.
     */
    public void isShow3(boolean showTag) {
        if (showTag) {
            img3.setVisibility(VISIBLE);
            line3.setVisibility(VISIBLE);
        } else {
            img3.setVisibility(GONE);
            line3.setVisibility(GONE);
        }
    }

    /**
     * Each setter replaces the drawable of one step image; passing null clears it.
     */
    public void setImg1(Drawable drawable) {
        img1.setImageDrawable(drawable);
    }

    public void setImg2(Drawable drawable) {
        img2.setImageDrawable(drawable);
    }

    public void setImg3(Drawable drawable) {
        img3.setImageDrawable(drawable);
    }

    public void setImg4(Drawable drawable) {
        img4.setImageDrawable(drawable);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
