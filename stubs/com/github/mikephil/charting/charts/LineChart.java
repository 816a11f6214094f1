// Stand-in for MPAndroidChart 2.x (no registry serves it), written from the app's calls only.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Highlight;

/**
 * Draws each data set's entries as a line over the x indexes (left to right across the content
 * area) and the left axis range (bottom to top), and one highlighted x index as a vertical line. A
 * touch highlights the x index under the finger; every highlight is reported to the value listener
 * with the data set's entry at or before that index.
 */
public class LineChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(), axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    private Highlight highlight;
    private OnChartValueSelectedListener valueListener;
    private OnChartGestureListener gestureListener;
    private float offLeft, offTop, offRight, offBottom, highlightWidth = 1f;
    private boolean highlightEnabled = true, touchEnabled = true, drawBorders, scaleEnabled = true;
    private int gridColor = Color.TRANSPARENT;

    public LineChart(Context context) { super(context); }

    public LineChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public XAxis getXAxis() { return xAxis; }

    public YAxis getAxisLeft() { return axisLeft; }

    public YAxis getAxisRight() { return axisRight; }

    public Legend getLegend() { return legend; }

    public void setData(LineData data) { this.data = data; invalidate(); }

    public void notifyDataSetChanged() { invalidate(); }

    /**
     * Ignored, so no description text is drawn; the library draws it in a corner of the chart.
     */
    public void setDescription(String description) { }

    /**
     * This and the next two setters are ignored, and setScaleEnabled is only stored: the chart
     * never zooms or drags, unlike the library.
     */
    public void setDoubleTapToZoomEnabled(boolean b) { }

    public void setDragEnabled(boolean b) { }

    public void setScaleYEnabled(boolean b) { }

    public void setScaleEnabled(boolean b) { scaleEnabled = b; }

    public void setTouchEnabled(boolean b) { touchEnabled = b; }

    public void setDrawBorders(boolean b) { drawBorders = b; }

    public void setGridBackgroundColor(int color) { gridColor = color; }

    public void setHighlightEnabled(boolean b) { highlightEnabled = b; }

    public void setHighlightLineWidth(float width) { highlightWidth = width; }

    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        offLeft = left; offTop = top; offRight = right; offBottom = bottom;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) { valueListener = l; }

    public void setOnChartGestureListener(OnChartGestureListener l) { gestureListener = l; }

    /** Highlights h (null clears the highlight) and reports it to the value listener. */
    public void highlightTouch(Highlight h) {
        highlight = highlightEnabled ? h : null;
        if (valueListener != null) {
            if (highlight == null || data == null || data.getDataSets().isEmpty()) valueListener.onNothingSelected();
            else {
                int set = Math.min(h.getDataSetIndex(), data.getDataSets().size() - 1);
                Entry e = data.getDataSets().get(set).getEntryForXIndex(h.getXIndex());
                valueListener.onValueSelected(e != null ? e : new Entry(0, h.getXIndex()), set, h);
            }
        }
        invalidate();
    }

    private float xPx(float x) {
        int n = data == null ? 1 : Math.max(1, data.getXValCount() - 1);
        return offLeft + x * (getWidth() - offLeft - offRight) / n;
    }

    private float yPx(float v) {
        float range = axisLeft.max - axisLeft.min;
        return getHeight() - offBottom - (v - axisLeft.min) * (getHeight() - offTop - offBottom) / (range == 0 ? 1 : range);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only the background, border, lines and highlight are drawn here: no axis labels, grid
        // lines, legend, circles or values, all of which the library draws.
        canvas.drawColor(gridColor);
        paint.setStyle(Paint.Style.STROKE);
        if (drawBorders) {
            paint.setColor(axisLeft.axisLineColor);
            paint.setStrokeWidth(1f);
            canvas.drawRect(offLeft, offTop, getWidth() - offRight, getHeight() - offBottom, paint);
        }
        if (data == null) return;
        for (LineDataSet set : data.getDataSets()) {
            Path path = new Path();
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntry(i);
                if (i == 0) path.moveTo(xPx(e.getXIndex()), yPx(e.getVal()));
                else path.lineTo(xPx(e.getXIndex()), yPx(e.getVal()));
            }
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getLineWidth());
            canvas.drawPath(path, paint);
        }
        if (highlight != null) {
            // A fixed dark grey; the library takes the highlight colour from the data set.
            paint.setColor(Color.DKGRAY);
            paint.setStrokeWidth(highlightWidth);
            float x = xPx(highlight.getXIndex());
            canvas.drawLine(x, offTop, x, getHeight() - offBottom, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!touchEnabled || data == null) return false;
        float w = getWidth() - offLeft - offRight;
        int x = Math.round((ev.getX() - offLeft) / (w <= 0 ? 1 : w) * (data.getXValCount() - 1));
        x = Math.max(0, Math.min(data.getXValCount() - 1, x));
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                highlightTouch(new Highlight(x, 0));
                break;
            case MotionEvent.ACTION_UP:
                // Sent on every lift, even after a drag, where the library reports only taps.
                if (gestureListener != null) gestureListener.onChartSingleTapped(ev);
                break;
        }
        return true;
    }
}
