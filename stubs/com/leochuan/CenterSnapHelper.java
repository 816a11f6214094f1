// Stand-in for the leochuan layout managers (com.leochuan), written from the app's calls.
package com.leochuan;

import androidx.recyclerview.widget.RecyclerView;

/** When a ViewPagerLayoutManager list stops scrolling, scrolls on until the nearest page is centred. */
public class CenterSnapHelper {

    public void attachToRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE || !(view.getLayoutManager() instanceof ViewPagerLayoutManager)) return;
                int dx = ((ViewPagerLayoutManager) view.getLayoutManager()).getOffsetToCenter();
                if (dx != 0) view.smoothScrollBy(dx, 0);
            }
        });
    }
}
