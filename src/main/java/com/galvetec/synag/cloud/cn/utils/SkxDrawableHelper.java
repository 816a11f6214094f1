package com.galvetec.synag.cloud.cn.utils;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Drawable 操作
 *
 */

public class SkxDrawableHelper {

    /**
     * 着色 Drawable
     *
     * @param drawable  待着色的 Drawable
     * @param color     着色颜色
     */
    public static Drawable tintDrawable(Drawable drawable, int color){
        // Callers must use the returned drawable, which may be a new copy rather than the
        // argument.
        Drawable canTintDrawable = getCanTintDrawable(drawable);
        DrawableCompat.setTint(canTintDrawable, color);
        return canTintDrawable;
    }

    /**
     * 着色 TintListDrawable
     *
     * @param drawable   待着色的 Drawable
     *@param color     着色颜色
     */
    public static Drawable tintListDrawable(Drawable drawable, int color) {
       // A single color becomes a state list that uses that color in every state.
       return tintListDrawable(drawable, ColorStateList.valueOf(color));
    }

    /**
     * 着色 TintListDrawable
     *
     * @param drawable  待着色的 Drawable
     * @param colorList 着色颜色列表
     */
    public static Drawable tintListDrawable(Drawable drawable, ColorStateList colorList) {
        Drawable canTintDrawable = getCanTintDrawable(drawable);
        DrawableCompat.setTintList(canTintDrawable, colorList);
        return canTintDrawable;
    }

    private static Drawable getCanTintDrawable(Drawable drawable) {
        //
        //  此时如果不使用 mutate(), 那么 Drawable 会改变 native 层的 mNativePtr 的颜色
        //  导致后续所有相同资源的 Drawable 也会着上同样的颜色
        //
        final Drawable.ConstantState constantState = drawable.getConstantState();
        // A drawable without a constant state is not copied, so the caller's own instance is
        // wrapped and tinted.
        if(constantState != null){
            drawable = constantState.newDrawable();
        }
        // Wrapping lets the tint apply through DrawableCompat on older platform versions as well.
        Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        return wrappedDrawable.mutate();
    }

}
