/*
 * Sets the status bar colour from a resource and switches the light-bar flag on or off, touching
 * no other system UI flag.
 */
package com.galvetec.synag.cloud.cn.utils;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

/**
 * Status bar colour and icon mode.
 */
public class StatusBarUtil {

    /**
     * @param isLightMode    dark icons on a light bar when true
     * @param colorDarkResId colour resource of the bar
     */
    public static void setStatusBarMode(Activity activity, boolean isLightMode, int colorDarkResId) {
        // The status bar colour takes effect only while the window draws the system bar
        // backgrounds.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorDarkResId));
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // OR sets only the light bit and AND-NOT clears only that bit, so the other visibility
        // flags stay as they were.
        flags = isLightMode ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }
}
