/*
 * Draws a vertical wheel of the items' String.valueOf texts and turns touch drags into a new
 * selected index. A drag only sets offset, the distance in pixels from the touch-down point.
 * onDraw shifts every row by that offset and draws the row nearest the middle in black. On release
 * the same distance is rounded to whole rows, clamped to the data, and offset goes back to 0. The
 * listener hears the state change on down and up, the offset on every move, and the position only
 * when it changed.
 */
package com.galvetec.synag.cloud.cn.view.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of text items, five rows high with the selected one in the middle. Dragging turns it; on
 * release it settles on the nearest row and reports that position.
 */
public class WheelPicker extends View implements IDebug {
    public static final int SCROLL_STATE_IDLE = 0, SCROLL_STATE_DRAGGING = 1;
    private static final int VISIBLE = 5;

    public interface OnWheelChangeListener {
        void onWheelScrolled(int offset);

        void onWheelSelected(int position);

        void onWheelScrollStateChanged(int state);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * A raw list. Items are shown through String.valueOf, so any objects work.
     */
    private List data = new ArrayList();
    private int selectedItemPosition;
    private float downY, offset;
    private Drawable mCurtainDrawable;
    private OnWheelChangeListener listener;
    private boolean debug;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Text is 18 sp, and a row is twice the text size. For example, 54 px text at scaled
        // density 3 gives 108 px rows.
        paint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    private int itemHeight() {
        return (int) (paint.getTextSize() * 2);
    }

    public void setData(List data) {
        this.data = data;
        // Keeps the old selection when it still fits and clamps it otherwise; an empty list leaves
        // 0. requestLayout is needed because the measured width depends on the item texts.
        selectedItemPosition = Math.max(0, Math.min(selectedItemPosition, data.size() - 1));
        requestLayout();
        invalidate();
    }

    public List getData() {
        return data;
    }

    /** Shows the item at this position without reporting it. */
    public void setSelectedItemPosition(int position) {
        selectedItemPosition = Math.max(0, Math.min(position, data.size() - 1));
        invalidate();
    }

    public int getSelectedItemPosition() {
        return selectedItemPosition;
    }

    public void setmCurtainDrawable(Drawable curtain) {
        mCurtainDrawable = curtain;
        invalidate();
    }

    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float width = 0;
        for (Object item : data) {
            width = Math.max(width, paint.measureText(String.valueOf(item)));
        }
        // Width is the widest text plus one row height of margin, and height is five rows;
        // resolveSize lets the parent's spec override both.
        setMeasuredDimension(resolveSize((int) width + itemHeight(), widthMeasureSpec), resolveSize(itemHeight() * VISIBLE, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int h = itemHeight();
        int middle = getHeight() / 2;
        if (mCurtainDrawable != null) {
            // The curtain is a band one row high, centred on the middle, and is drawn before the
            // text so the text lies on top of it.
            mCurtainDrawable.setBounds(0, middle - h / 2, getWidth(), middle + h / 2);
            mCurtainDrawable.draw(canvas);
        }
        // shift is the number of whole rows the drag has passed. For example, with 108 px rows and
        // a drag up of 170 px (offset -170), shift is round(1.57) = 2, and item selected+2 is
        // drawn at middle+216-170 = middle+46, in black.
        int shift = Math.round(-offset / h);
        // One extra row on each side of the five visible ones, so that rows sliding in are drawn
        // too.
        for (int row = -VISIBLE / 2 - 1; row <= VISIBLE / 2 + 1; row++) {
            int index = selectedItemPosition + shift + row;
            if (index < 0 || index >= data.size()) continue;
            // Item i always lands at middle + (i - selected)·h + offset; shift only chooses which
            // indices are visited.
            float y = middle + (row + shift) * h + offset;
            paint.setColor(index == selectedItemPosition + shift ? Color.BLACK : Color.GRAY);
            // Subtracting half of descent plus ascent centres the glyphs on y instead of using y
            // as the baseline.
            canvas.drawText(String.valueOf(data.get(index)), getWidth() / 2f, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Always returns true, so the view keeps receiving the rest of the gesture.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                if (listener != null) listener.onWheelScrollStateChanged(SCROLL_STATE_DRAGGING);
                break;
            case MotionEvent.ACTION_MOVE:
                offset = event.getY() - downY;
                if (listener != null) listener.onWheelScrolled((int) offset);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Uses the same rounding as onDraw's shift, so the row drawn black when the finger
                // lifts becomes the selection, clamped to the ends of the list.
                int position = Math.max(0, Math.min(data.size() - 1, selectedItemPosition + Math.round(-(event.getY() - downY) / itemHeight())));
                // offset is reset before invalidate, so the wheel snaps onto the row with no
                // settling animation.
                offset = 0;
                boolean changed = position != selectedItemPosition;
                selectedItemPosition = position;
                invalidate();
                if (listener != null) {
                    // IDLE is reported before onWheelSelected, and the selection is reported only
                    // when it moved.
                    listener.onWheelScrollStateChanged(SCROLL_STATE_IDLE);
                    if (changed) listener.onWheelSelected(position);
                }
                break;
        }
        return true;
    }
}
