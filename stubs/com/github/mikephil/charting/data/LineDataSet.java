// Stand-in for MPAndroidChart 2.x (no registry serves it), written from the app's calls only.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

/** One line: its entries (the list itself, so later changes to it are drawn) and its look. */
public class LineDataSet {
    final List<Entry> entries;
    int color = Color.BLACK;
    float lineWidth = 1f;
    boolean drawCircles = true, drawCircleHole = true, drawValues = true;

    /**
     * The label is dropped; the library keeps it for the legend.
     */
    public LineDataSet(List<Entry> entries, String label) { this.entries = entries; }

    public void setColor(int color) { this.color = color; }

    public void setLineWidth(float width) { lineWidth = width; }

    public void setDrawCircles(boolean b) { drawCircles = b; }

    public void setDrawCircleHole(boolean b) { drawCircleHole = b; }

    public void setDrawValues(boolean b) { drawValues = b; }

    public int getEntryCount() { return entries.size(); }

    public Entry getEntry(int i) { return entries.get(i); }

    public int getColor() { return color; }

    public float getLineWidth() { return lineWidth; }

    /** The entry at x, or else the last one before it (the first one when none is before). */
    public Entry getEntryForXIndex(int x) {
        Entry found = null;
        for (Entry e : entries) {
            if (e.getXIndex() <= x && (found == null || e.getXIndex() >= found.getXIndex())) found = e;
        }
        return found != null || entries.isEmpty() ? found : entries.get(0);
    }
}
