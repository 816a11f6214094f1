// Stand-in for the leochuan layout managers (com.leochuan), written from the app's calls.
package com.leochuan;

import android.content.Context;
import android.view.View;

/** Pages in a row; the side pages shrink towards minScale with their distance from the middle. */
public class ScaleLayoutManager extends ViewPagerLayoutManager {
    private float minScale = 0.8f;

    public ScaleLayoutManager(Context context, int itemSpace) {
        super(itemSpace);
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
        requestLayout();
    }

    @Override
    protected void setItemViewProperty(View itemView, float distance) {
        float far = Math.min(1f, Math.abs(distance) / getInterval());
        float scale = 1f - (1f - minScale) * far;
        itemView.setScaleX(scale);
        itemView.setScaleY(scale);
    }
}
