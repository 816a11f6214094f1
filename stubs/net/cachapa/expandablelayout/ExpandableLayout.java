// Stand-in for ExpandableLayout (net.cachapa.expandablelayout, no registry serves it), written from
// the app's calls: a container that opens to its content's height or closes to nothing, animated
// or at once.
package net.cachapa.expandablelayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ExpandableLayout extends FrameLayout {
    /**
     * Starts open, and the XML attributes are ignored; the library reads el_expanded and starts
     * collapsed when it is not set.
     */
    private float expansion = 1f;
    private ValueAnimator animator;

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), Math.round(getMeasuredHeight() * expansion));
    }

    public boolean isExpanded() { return expansion > 0f; }

    public void expand() { setExpanded(true, true); }

    public void collapse() { setExpanded(false, true); }

    public void setExpanded(boolean expand, boolean animate) {
        if (animator != null) animator.cancel();
        float target = expand ? 1f : 0f;
        if (!animate) { setExpansion(target); return; }
        animator = ValueAnimator.ofFloat(expansion, target);
        animator.addUpdateListener(a -> setExpansion((Float) a.getAnimatedValue()));
        animator.start();
    }

    private void setExpansion(float e) {
        expansion = e;
        setVisibility(e == 0f ? GONE : VISIBLE);
        requestLayout();
    }
}
