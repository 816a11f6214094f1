package com.example.scaleseekbar.utilities;

import android.content.Context;

/** Size and distance helpers of ScaleSeekBar. */
public final class Utils {
    private Utils() {
    }

    /** dp to pixels with the screen density of the context. */
    public static float convertDpToPixel(int dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /** Straight-line distance between two points. */
    public static float getDistance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }
}
