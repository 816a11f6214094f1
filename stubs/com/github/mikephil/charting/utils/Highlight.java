// Stand-in for MPAndroidChart 2.x (no registry serves it), written from the app's calls only.
package com.github.mikephil.charting.utils;

/** A highlighted x index (one per minute on the schedule chart) of one data set. */
public class Highlight {
    private int xIndex;
    private final int dataSetIndex;

    public Highlight(int xIndex, int dataSetIndex) {
        this.xIndex = xIndex;
        this.dataSetIndex = dataSetIndex;
    }

    public int getXIndex() { return xIndex; }

    public void setXIndex(int xIndex) { this.xIndex = xIndex; }

    public int getDataSetIndex() { return dataSetIndex; }
}
