/*
 * Builds the entrance animation that dialogs play: one AnimatorSet holding a slide and a fade that
 * run together.
 */
package com.galvetec.synag.cloud.cn.view.dialog.dialogAnim;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Dialog animations.
 */
public class SimpleAnimUtil {

    /** Slides the view up from the bottom while it fades in. */
    public static AnimatorSet getDefaultSlideFromBottomAnimationSet(View view) {
        AnimatorSet set = new AnimatorSet();
        // A null view returns an empty set, so callers can still start it. The fade ends 25 ms
        // before the 400 ms slide does.
        if (view != null) {
            set.playTogether(ObjectAnimator.ofFloat(view, "translationY", 250, 0).setDuration(400),
                    ObjectAnimator.ofFloat(view, "alpha", 0.4f, 1).setDuration(375));
        }
        return set;
    }
}
