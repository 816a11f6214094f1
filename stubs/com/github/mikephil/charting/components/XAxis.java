// Stand-in for MPAndroidChart 2.x (no registry serves it), written from the app's calls only.
package com.github.mikephil.charting.components;

public class XAxis extends YAxis {
    public enum XAxisPosition { TOP, BOTTOM }

    /**
     * BOTTOM here; the library's default position is TOP.
     */
    XAxisPosition position = XAxisPosition.BOTTOM;

    public void setPosition(XAxisPosition position) { this.position = position; }
}
