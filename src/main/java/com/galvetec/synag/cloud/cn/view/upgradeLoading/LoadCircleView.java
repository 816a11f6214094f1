/*
 * Draws a 270-degree arc that turns by itself: each frame draws from the current start angle,
 * moves it on by 10 degrees and schedules the next frame while the view is visible.
 */
package com.galvetec.synag.cloud.cn.view.upgradeLoading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A turning arc shown while a step of the upgrade runs. */
public class LoadCircleView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int angle;

    public LoadCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6);
        paint.setColor(Color.parseColor("#58A2D1"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by the stroke width keeps the 6 px stroke inside the view's bounds.
        float p = paint.getStrokeWidth();
        canvas.drawArc(p, p, getWidth() - p, getHeight() - p, angle, 270, false, paint);
        angle = (angle + 10) % 360;
        // Once the view is hidden the loop stops, and it restarts only when something else
        // invalidates the view. At 30 ms a frame, a full turn takes 36 frames, about 1.1 s.
        if (getVisibility() == VISIBLE) postInvalidateDelayed(30);
    }
}
