package com.galvetec.synag.cloud.cn.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** Text turned on its side: direction 0 reads top to bottom, 1 bottom to top. */
public class VerticalTextView extends AppCompatTextView {
    private int direction;

    public VerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDirection(int direction) {
        this.direction = direction;
        // requestLayout is needed as well as invalidate, so the view is measured again with the
        // swapped size.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Swapping the specs measures the text as if it lay flat, with the available height as its
        // width; the measured sides are then swapped back.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        canvas.save();
        if (direction == 0) {
            // Direction 0 moves the origin to the right edge and turns 90 degrees clockwise; any
            // other value takes the else branch, turning -90 from the bottom edge.
            canvas.translate(getWidth(), 0);
            canvas.rotate(90);
        } else {
            canvas.translate(0, getHeight());
            canvas.rotate(-90);
        }
        // The padding offsets are applied in the rotated frame, so they follow the text's own
        // orientation.
        canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
        // Drawing the Layout directly replaces TextView's own drawing, which would not rotate.
        getLayout().draw(canvas);
        canvas.restore();
    }
}
