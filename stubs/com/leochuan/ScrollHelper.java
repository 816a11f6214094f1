// Stand-in for the leochuan layout managers (com.leochuan), written from the app's calls.
package com.leochuan;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ScrollHelper {

    /** Scrolls the list until the item holding the given view sits in its middle. */
    public static void smoothScrollToTargetView(RecyclerView recyclerView, View targetView) {
        View item = recyclerView.findContainingItemView(targetView);
        if (item == null) return;
        int centre = (item.getLeft() + item.getRight()) / 2;
        recyclerView.smoothScrollBy(centre - recyclerView.getWidth() / 2, 0);
    }
}
