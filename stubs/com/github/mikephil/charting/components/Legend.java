// Stand-in for MPAndroidChart 2.x (no registry serves it), written from the app's calls only.
package com.github.mikephil.charting.components;

public class Legend {
    /**
     * Only stored; LineChart never draws a legend here.
     */
    public boolean enabled = true;

    public void setEnabled(boolean b) { enabled = b; }
}
