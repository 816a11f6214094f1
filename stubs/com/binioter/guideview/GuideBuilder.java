// Stand-in for the guideview library (com.binioter:guideview, no registry serves it), written from
// the app's calls: collects the target, the look of its highlight and the components of a guide.
package com.binioter.guideview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GuideBuilder {
    public interface OnVisibilityChangedListener {
        void onShown();

        void onDismiss();
    }

    View target;
    int alpha = 255, corner, paddingLeft, paddingTop, paddingRight, paddingBottom, graphStyle;
    OnVisibilityChangedListener listener;
    final List<Component> components = new ArrayList<>();

    public GuideBuilder setTargetView(View v) { target = v; return this; }

    /** Opacity (0 to 255) of the shade around the target. */
    public GuideBuilder setAlpha(int alpha) { this.alpha = alpha; return this; }

    /** Corner radius in dp of the highlighted rectangle. */
    public GuideBuilder setHighTargetCorner(int corner) { this.corner = corner; return this; }

    /** Extra room in dp around the target, on every side or on one. */
    public GuideBuilder setHighTargetPadding(int p) { paddingLeft = paddingTop = paddingRight = paddingBottom = p; return this; }

    public GuideBuilder setHighTargetPaddingLeft(int p) { paddingLeft = p; return this; }

    public GuideBuilder setHighTargetPaddingRight(int p) { paddingRight = p; return this; }

    /** 0 a (rounded) rectangle, 1 a circle around the target. */
    public GuideBuilder setHighTargetGraphStyle(int style) { graphStyle = style; return this; }

    public GuideBuilder setOnVisibilityChangedListener(OnVisibilityChangedListener l) { listener = l; return this; }

    public GuideBuilder addComponent(Component c) { components.add(c); return this; }

    public Guide createGuide() { return new Guide(this); }
}
