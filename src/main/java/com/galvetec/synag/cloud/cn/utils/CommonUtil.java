/*
 * Reads resources and converts between dp and px through GosApplication.getGosApplication(), so
 * callers need no Context of their own.
 */
package com.galvetec.synag.cloud.cn.utils;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.galvetec.synag.cloud.cn.GosApplication;

/**
 * Resources and units through the application context.
 */
public class CommonUtil {

    public static String getString(int resId) {
        return GosApplication.getGosApplication().getString(resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(GosApplication.getGosApplication(), resId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(GosApplication.getGosApplication(), resId);
    }

    public static int getDimen(int resId) {
        return GosApplication.getGosApplication().getResources().getDimensionPixelSize(resId);
    }

    public static int dp2px(int dp) {
        float density = GosApplication.getGosApplication().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5 =
        // 28 px.
        return (int) (dp * density + 0.5f);
    }

    public static float px2dp(float px) {
        float density = GosApplication.getGosApplication().getResources().getDisplayMetrics().density;
        // No rounding here, so the result can be fractional.
        return px / density;
    }

    /** "12.50" → "12.5", "3.0" → "3". */
    public static String DeleteDotZero(String number) {
        // The dot must come after at least one character, so whole numbers such as "100" keep
        // their zeros. Trailing zeros go first, then a dot left bare: "3.0" becomes "3." and then
        // "3".
        if (number != null && number.indexOf('.') > 0) {
            number = number.replaceAll("0+$", "").replaceAll("\\.$", "");
        }
        return number;
    }
}
