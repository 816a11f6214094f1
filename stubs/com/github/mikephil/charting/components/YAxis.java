// Stand-in for MPAndroidChart 2.x (no registry serves it), written from the app's calls only.
package com.github.mikephil.charting.components;

import android.graphics.Color;

/** An axis: its value range (a y axis) and how its line, labels and grid are drawn. */
public class YAxis {
    public boolean enabled = true, drawLabels = true, drawGridLines = true, startAtZero = true;
    /**
     * A range of 0 to 100 unless set, where the library fits the range to the data.
     */
    public float min = 0f, max = 100f, textSize = 10f;
    public int textColor = Color.BLACK, axisLineColor = Color.GRAY, labelCount = 6;

    public void setEnabled(boolean b) { enabled = b; }

    public void setTextSize(float size) { textSize = size; }

    public void setTextColor(int color) { textColor = color; }

    public void setDrawGridLines(boolean b) { drawGridLines = b; }

    public void setAxisLineColor(int color) { axisLineColor = color; }

    public void setAxisMaxValue(float v) { max = v; }

    public void setAxisMinValue(float v) { min = v; }

    public void setStartAtZero(boolean b) { startAtZero = b; }

    public void setLabelCount(int n) { labelCount = n; }

    public void setDrawLabels(boolean b) { drawLabels = b; }
}
