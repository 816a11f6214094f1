/*
 * Draws a rounded track with a white circular thumb at the open or closed end. Taps go through a
 * click listener set at construction, which either toggles the state itself or leaves it to the
 * listener, and setOpened stores the state and redraws.
 */
package com.galvetec.synag.cloud.cn.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch. A tap asks the listener to turn it on or off (the listener sets the state);
 * without a listener the tap toggles it.
 */
public class SwitchView extends View {
    public interface OnStateChangedListener {
        void toggleToOn(SwitchView view);

        void toggleToOff(SwitchView view);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean opened;
    private OnStateChangedListener listener;

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With a listener the tap changes nothing; the switch moves only once the listener calls
        // setOpened.
        setOnClickListener(v -> {
            if (listener == null) setOpened(!opened);
            else if (opened) listener.toggleToOff(this);
            else listener.toggleToOn(this);
        });
    }

    public boolean isOpened() {
        return opened;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
        // invalidate makes onDraw run again with the new state.
        invalidate();
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        // Wants 52x30 dp; resolveSize yields to an exact size from the parent and caps at an
        // AT_MOST limit.
        setMeasuredDimension(resolveSize((int) (52 * d), widthMeasureSpec), resolveSize((int) (30 * d), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A radius of half the height makes the track's ends fully round.
        float h = getHeight(), w = getWidth(), r = h / 2;
        paint.setColor(opened ? Color.parseColor("#4CD964") : Color.LTGRAY);
        canvas.drawRoundRect(0, 0, w, h, r, r, paint);
        paint.setColor(Color.WHITE);
        // The thumb sits one radius in from the open or closed end and is 2 px smaller than the
        // track's radius, leaving a rim.
        canvas.drawCircle(opened ? w - r : r, r, r - 2, paint);
    }
}
