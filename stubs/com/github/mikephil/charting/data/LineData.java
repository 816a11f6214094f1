// Stand-in for MPAndroidChart 2.x (no registry serves it), written from the app's calls only.
package com.github.mikephil.charting.data;

import java.util.List;

/** The x labels (one per x index) and the lines of a chart. */
public class LineData {
    final List<String> xVals;
    final List<LineDataSet> dataSets;

    public LineData(List<String> xVals, List<LineDataSet> dataSets) {
        this.xVals = xVals;
        this.dataSets = dataSets;
    }

    public List<LineDataSet> getDataSets() { return dataSets; }

    public int getXValCount() { return xVals.size(); }
}
