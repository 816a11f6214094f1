/*
 * Makes the list measure itself at the full height of its rows, so it does not scroll on its own.
 */
package com.galvetec.synag.cloud.cn.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** A list that is as tall as all its rows, for a popup that scrolls as a whole. */
public class PopupWindowListView extends ListView {
    public PopupWindowListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MAX_VALUE >> 2 is the largest size a MeasureSpec can hold; with AT_MOST the ListView
        // measures all its rows instead of one.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
