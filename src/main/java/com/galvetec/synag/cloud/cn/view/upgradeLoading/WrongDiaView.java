/*
 * Draws a red circle and a cross; subclasses replace the cross through drawMark. progress runs
 * from 0 to 100: the first half sweeps the circle from the top, and the second half hands drawMark
 * a 0–1 fraction. Each frame adds 5 and reposts itself 15 ms later until it reaches 100, so a full
 * animation takes 20 frames.
 */
package com.galvetec.synag.cloud.cn.view.upgradeLoading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A circle with a cross: a step of the upgrade failed. Drawn at once, or stroke by stroke when
 * setDrawDynamic(true); the finish listener hears when the drawing is complete.
 */
public class WrongDiaView extends View {
    /**
     * Protected so that subclasses can recolour it in their constructor.
     */
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean drawDynamic;
    /**
     * Starts at 100, so a view drawn without setDrawDynamic shows the finished mark at once and
     * reports nothing.
     */
    private int progress = 100;
    private FinishDrawListener listener;

    public WrongDiaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6);
        paint.setColor(Color.parseColor("#D82C28"));
    }

    public void setDrawDynamic(boolean drawDynamic) {
        this.drawDynamic = drawDynamic;
        progress = drawDynamic ? 0 : 100;
        invalidate();
    }

    public void setOnDrawFinishListener(FinishDrawListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), p = paint.getStrokeWidth();
        // For example, progress 25 sweeps 180 degrees starting from -90, the top of the circle.
        canvas.drawArc(p, p, w - p, h - p, -90, 360 * Math.min(progress, 50) / 50f, false, paint);
        if (progress > 50) drawMark(canvas, w, h, (progress - 50) / 50f);
        if (progress < 100) {
            progress += 5;
            postInvalidateDelayed(15);
        } else if (drawDynamic) {
            drawDynamic = false;
            if (listener != null) listener.dispatchFinishEvent(this);
        }
    }

    protected void drawMark(Canvas canvas, float w, float h, float part) {
        // The cross spans the middle 36% of the view. The second stroke runs from the top right
        // towards the bottom left.
        float a = w * 0.32f, b = w * 0.68f, c = h * 0.32f, d = h * 0.68f;
        float first = Math.min(part * 2, 1), second = Math.max(part * 2 - 1, 0);
        canvas.drawLine(a, c, a + (b - a) * first, c + (d - c) * first, paint);
        if (second > 0) canvas.drawLine(b, c, b - (b - a) * second, c + (d - c) * second, paint);
    }
}
