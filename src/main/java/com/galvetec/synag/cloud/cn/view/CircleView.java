/*
 * Adds nothing to View but the constructors for code and for layout inflation; whoever creates it
 * sets its look and place.
 */
package com.galvetec.synag.cloud.cn.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A dot laid over the schedule chart; its look is its background, its place its x and y. */
public class CircleView extends View {
    public CircleView(Context context) {
        super(context);
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
