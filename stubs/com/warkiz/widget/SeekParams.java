// Stand-in for IndicatorSeekBar 2.x (no registry serves it), written from the app's calls only.
package com.warkiz.widget;

/** The state handed to onSeeking. */
public class SeekParams {
    /**
     * Only these three fields here; the library's SeekParams also has progressFloat, thumbPosition
     * and tickText.
     */
    public IndicatorSeekBar seekBar;
    public int progress;
    public boolean fromUser;
}
