/*
 * Tracks where each gesture starts and, once a drag goes mainly sideways past the touch slop,
 * stops intercepting for the rest of that gesture so children such as horizontal lists keep the
 * touches; other gestures get the normal pull-to-refresh handling.
 */
package com.galvetec.synag.cloud.cn.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** Pull-to-refresh that leaves a mainly horizontal drag to its children. */
public class VerticalSwipeRefreshLayout extends SwipeRefreshLayout {
    private final int touchSlop;
    private float startX, startY;
    private boolean horizontal;

    public VerticalSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The slop is scaled for the screen's density, so the threshold is the same physical
        // distance on any device.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                // The flag is reset at each new touch, so one sideways drag does not affect the
                // next gesture.
                horizontal = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - startX);
                // dx 20, dy 5 with slop 8 counts as horizontal; once set, the flag holds until the
                // next ACTION_DOWN even if the drag turns vertical.
                if (horizontal || (dx > touchSlop && dx > Math.abs(ev.getY() - startY))) {
                    horizontal = true;
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
