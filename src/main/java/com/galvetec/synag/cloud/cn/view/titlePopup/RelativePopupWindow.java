/*
 * Positions a PopupWindow next to an anchor view by working out screen coordinates from the
 * content's measured size and the anchor's on-screen location, then showing it there with no
 * gravity. The two short overloads set the extra shift to zero, and the first also turns clipping
 * on.
 */
package com.galvetec.synag.cloud.cn.view.titlePopup;

import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A popup placed beside an anchor view. vertPos: 0 centred on it, 1 above, 2 below, 3 top edges
 * aligned, 4 bottom edges aligned; horizPos: 0 centred, 1 left of it, 2 right of it, 3 left edges
 * aligned, 4 right edges aligned. x and y shift the result.
 */
public class RelativePopupWindow extends PopupWindow {

    public void showOnAnchor(View anchor, int vertPos, int horizPos) {
        showOnAnchor(anchor, vertPos, horizPos, 0, 0, true);
    }

    public void showOnAnchor(View anchor, int vertPos, int horizPos, boolean fitInScreen) {
        showOnAnchor(anchor, vertPos, horizPos, 0, 0, fitInScreen);
    }

    public void showOnAnchor(View anchor, int vertPos, int horizPos, int x, int y, boolean fitInScreen) {
        setClippingEnabled(fitInScreen);
        View content = getContentView();
        // The content is measured with no limits because the popup may not have been laid out yet;
        // w and h are its natural size.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int w = content.getMeasuredWidth(), h = content.getMeasuredHeight();
        int[] at = new int[2];
        anchor.getLocationOnScreen(at);
        int aw = anchor.getWidth(), ah = anchor.getHeight();
        // The position code is the array index. For example, with the anchor at x 100 and width
        // 200 and a popup 80 wide: centred gives 160, left of it 20, right of it 300, left edges
        // aligned 100, right edges aligned 220.
        int[] xs = {at[0] + (aw - w) / 2, at[0] - w, at[0] + aw, at[0], at[0] + aw - w};
        int[] ys = {at[1] + (ah - h) / 2, at[1] - h, at[1] + ah, at[1], at[1] + ah - h};
        // A code outside 0–4 throws ArrayIndexOutOfBoundsException.
        showAtLocation(anchor, Gravity.NO_GRAVITY, xs[horizPos] + x, ys[vertPos] + y);
    }
}
