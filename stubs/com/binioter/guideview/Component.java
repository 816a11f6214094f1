// Stand-in for the guideview library (com.binioter:guideview, no registry serves it), written from
// the app's calls: one step of a guide, the view shown next to the highlighted target.
package com.binioter.guideview;

import android.view.LayoutInflater;
import android.view.View;

public interface Component {
    /** getAnchor(): the side of the target the view sits on. */
    int ANCHOR_LEFT = 1, ANCHOR_BOTTOM = 2, ANCHOR_RIGHT = 3, ANCHOR_TOP = 4, ANCHOR_OVER = 5;
    /** getFitPosition(): how the view lines up with the target along that side. */
    int FIT_START = 16, FIT_END = 32, FIT_CENTER = 48;

    View getView(LayoutInflater inflater);

    int getAnchor();

    int getFitPosition();

    /** Offsets in dp. */
    int getXOffset();

    int getYOffset();
}
