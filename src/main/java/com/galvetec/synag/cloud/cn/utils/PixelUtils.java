/*
 * Converts dp to whole pixels, rounding to nearest: 1.5 dp at density 3 gives 4.5 + 0.5 = 5 px.
 */
package com.galvetec.synag.cloud.cn.utils;

import android.content.Context;

/** dp to px with the screen's density. */
public class PixelUtils {
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
