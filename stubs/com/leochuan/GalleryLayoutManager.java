// Stand-in for the leochuan layout managers (com.leochuan), written from the app's calls.
package com.leochuan;

import android.content.Context;
import android.view.View;

/**
 * Pages in a row like a gallery: the side pages turn by up to angle degrees and fade from maxAlpha
 * to minAlpha with their distance from the middle; the middle page can be drawn above the others.
 */
public class GalleryLayoutManager extends ViewPagerLayoutManager {
    private float angle = 30f, minAlpha = 1f, maxAlpha = 1f;
    private boolean rotateFromEdge, enableBringCenterToFront;

    public GalleryLayoutManager(Context context, int itemSpace) {
        super(itemSpace);
    }

    public void setAngle(float angle) {
        this.angle = angle;
        requestLayout();
    }

    public void setMinAlpha(float minAlpha) {
        this.minAlpha = minAlpha;
        requestLayout();
    }

    public void setMaxAlpha(float maxAlpha) {
        this.maxAlpha = maxAlpha;
        requestLayout();
    }

    /** Whether a page keeps turning past the neighbour position (up to the list's edge). */
    public void setRotateFromEdge(boolean rotateFromEdge) {
        this.rotateFromEdge = rotateFromEdge;
        requestLayout();
    }

    public void setEnableBringCenterToFront(boolean enableBringCenterToFront) {
        this.enableBringCenterToFront = enableBringCenterToFront;
        requestLayout();
    }

    @Override
    protected void setItemViewProperty(View itemView, float distance) {
        float pages = getInterval() <= 0 ? 0 : distance / getInterval();
        float far = Math.min(1f, Math.abs(pages));
        itemView.setRotationY(-angle * (rotateFromEdge ? pages : Math.signum(pages) * far));
        itemView.setAlpha(maxAlpha - (maxAlpha - minAlpha) * far);
        itemView.setTranslationZ(enableBringCenterToFront ? 1f - far : 0f);
    }
}
