// Stand-in for the guideview library (com.binioter:guideview, no registry serves it), written from
// the app's calls: a shade over the activity with a hole around the target and the components'
// views beside it; a tap anywhere closes it.
package com.binioter.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class Guide {
    private final GuideBuilder builder;
    private ViewGroup parent;
    private Shade shade;

    Guide(GuideBuilder builder) { this.builder = builder; }

    public void show(Activity activity) {
        if (shade != null) return;
        parent = (ViewGroup) activity.getWindow().getDecorView();
        float dp = activity.getResources().getDisplayMetrics().density;
        int[] at = new int[2], origin = new int[2];
        builder.target.getLocationInWindow(at);
        parent.getLocationInWindow(origin);
        RectF hole = new RectF(at[0] - origin[0] - builder.paddingLeft * dp, at[1] - origin[1] - builder.paddingTop * dp,
                at[0] - origin[0] + builder.target.getWidth() + builder.paddingRight * dp, at[1] - origin[1] + builder.target.getHeight() + builder.paddingBottom * dp);
        shade = new Shade(activity, hole, builder.corner * dp);
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Component c : builder.components) {
            View v = c.getView(inflater);
            v.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int w = v.getMeasuredWidth(), h = v.getMeasuredHeight();
            float x = hole.left, y = hole.top;
            switch (c.getAnchor()) {
                case Component.ANCHOR_LEFT: x = hole.left - w; break;
                case Component.ANCHOR_RIGHT: x = hole.right; break;
                case Component.ANCHOR_BOTTOM: y = hole.bottom; break;
                case Component.ANCHOR_TOP: y = hole.top - h; break;
                default: break;
            }
            boolean vertical = c.getAnchor() == Component.ANCHOR_TOP || c.getAnchor() == Component.ANCHOR_BOTTOM;
            if (c.getFitPosition() == Component.FIT_END) {
                if (vertical) x = hole.right - w; else y = hole.bottom - h;
            } else if (c.getFitPosition() == Component.FIT_CENTER) {
                if (vertical) x = hole.centerX() - w / 2f; else y = hole.centerY() - h / 2f;
            }
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = Math.round(x + c.getXOffset() * dp);
            lp.topMargin = Math.round(y + c.getYOffset() * dp);
            shade.addView(v, lp);
        }
        shade.setOnClickListener(v -> dismiss());
        parent.addView(shade, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.listener != null) builder.listener.onShown();
    }

    public void dismiss() {
        if (shade == null) return;
        parent.removeView(shade);
        shade = null;
        if (builder.listener != null) builder.listener.onDismiss();
    }

    private class Shade extends FrameLayout {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private final RectF hole;
        private final float corner;

        Shade(Context context, RectF hole, float corner) {
            super(context);
            this.hole = hole;
            this.corner = corner;
            setWillNotDraw(false);
            paint.setColor(builder.alpha << 24);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            path.reset();
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            if (builder.graphStyle == 1) path.addCircle(hole.centerX(), hole.centerY(), Math.max(hole.width(), hole.height()) / 2, Path.Direction.CW);
            else path.addRoundRect(hole, corner, corner, Path.Direction.CW);
            canvas.drawPath(path, paint);
        }
    }
}
