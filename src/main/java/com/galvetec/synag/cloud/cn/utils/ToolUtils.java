/*
 * Loads a drawable and tints it with GosDeploy.appConfig_Contrast(), so icons follow the app's
 * contrast colour.
 */
package com.galvetec.synag.cloud.cn.utils;

import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;

import com.galvetec.synag.cloud.cn.CommonModule.GosDeploy;

/**
 * Toolbar icons in the app's contrast colour.
 */
public class ToolUtils {

    public static Drawable editIcon(Resources resources, int drawableId) {
        // mutate gives this drawable its own state, so the tint does not spread to other uses of
        // the same resource.
        Drawable drawable = ResourcesCompat.getDrawable(resources, drawableId, null).mutate();
        // SRC_ATOP keeps the icon's alpha and replaces its colour.
        drawable.setColorFilter(GosDeploy.appConfig_Contrast(), PorterDuff.Mode.SRC_ATOP);
        return drawable;
    }
}
