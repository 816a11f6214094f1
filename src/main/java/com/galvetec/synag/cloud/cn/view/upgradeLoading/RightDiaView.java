/*
 * Reuses WrongDiaView's circle and timing, drawn in green, and swaps the cross for a tick.
 */
package com.galvetec.synag.cloud.cn.view.upgradeLoading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;

/** A circle with a tick: a step of the upgrade succeeded. */
public class RightDiaView extends WrongDiaView {
    public RightDiaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#4CD964"));
    }

    @Override
    protected void drawMark(Canvas canvas, float w, float h, float part) {
        float x1 = w * 0.28f, y1 = h * 0.52f, x2 = w * 0.45f, y2 = h * 0.68f, x3 = w * 0.74f, y3 = h * 0.36f;
        // part runs from 0 to 1 and is split in halves. For example, part 0.75 gives first 1 and
        // second 0.5: the short stroke is complete and the long one is half drawn. Coordinates are
        // fractions of the view size.
        float first = Math.min(part * 2, 1), second = Math.max(part * 2 - 1, 0);
        canvas.drawLine(x1, y1, x1 + (x2 - x1) * first, y1 + (y2 - y1) * first, paint);
        if (second > 0) canvas.drawLine(x2, y2, x2 + (x3 - x2) * second, y2 + (y3 - y2) * second, paint);
    }
}
