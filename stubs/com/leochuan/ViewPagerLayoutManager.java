// Stand-in for the leochuan layout managers (com.leochuan), written from the app's calls: the base of the page-like layout managers.
package com.leochuan;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Lays the items out in a horizontal row of equal pages with the current page centred, scrolls them
 * by the pixel, and can wrap around (infinite). Subclasses style each view by its distance from the
 * centre.
 */
public abstract class ViewPagerLayoutManager extends RecyclerView.LayoutManager {
    protected int itemSpace;
    protected float moveSpeed = 1f;
    private boolean infinite;
    private float offset;                 // px the row is scrolled, 0 = item 0 centred
    private int itemWidth, itemHeight;
    private int lastPage = -1;
    private OnPageChangeListener onPageChangeListener;

    protected ViewPagerLayoutManager(int itemSpace) {
        this.itemSpace = itemSpace;
    }

    /** Styles one laid-out view; distance is its centre's offset from the middle of the row (px). */
    protected abstract void setItemViewProperty(View itemView, float distance);

    public void setItemSpace(int itemSpace) {
        this.itemSpace = itemSpace;
        requestLayout();
    }

    public void setMoveSpeed(float moveSpeed) {
        this.moveSpeed = moveSpeed;
    }

    public void setInfinite(boolean infinite) {
        this.infinite = infinite;
        requestLayout();
    }

    public void setOnPageChangeListener(OnPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
    }

    protected float getInterval() {
        return itemWidth + itemSpace;
    }

    /** The adapter position now in the middle. */
    public int getCurrentPosition() {
        int count = getItemCount();
        if (count == 0 || getInterval() <= 0) return 0;
        return Math.floorMod(Math.round(offset / getInterval()), count);
    }

    /** px to scroll so that the nearest page sits exactly in the middle. */
    public int getOffsetToCenter() {
        if (getInterval() <= 0) return 0;
        return Math.round(Math.round(offset / getInterval()) * getInterval() - offset);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            offset = 0;
            return;
        }
        View first = recycler.getViewForPosition(0);
        measureChildWithMargins(first, 0, 0);
        itemWidth = getDecoratedMeasuredWidth(first);
        itemHeight = getDecoratedMeasuredHeight(first);
        recycler.recycleView(first);
        if (!infinite) offset = Math.max(0, Math.min(offset, (getItemCount() - 1) * getInterval()));
        fill(recycler);
    }

    private void fill(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        int count = getItemCount();
        float interval = getInterval();
        if (count == 0 || interval <= 0) return;
        int left0 = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - itemWidth) / 2;
        int top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - itemHeight) / 2;
        int from = (int) Math.ceil((offset - left0 - itemWidth) / interval);
        int to = (int) Math.floor((offset - left0 + getWidth()) / interval);
        if (infinite) {
            // each adapter position at most once: the pages nearest the middle
            int middle = Math.round(offset / interval);
            from = Math.max(from, middle - (count - 1) / 2);
            to = Math.min(to, middle + count / 2);
        } else {
            from = Math.max(from, 0);
            to = Math.min(to, count - 1);
        }
        for (int k = from; k <= to; k++) {
            View view = recycler.getViewForPosition(Math.floorMod(k, count));
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int left = Math.round(left0 + k * interval - offset);
            layoutDecorated(view, left, top, left + itemWidth, top + itemHeight);
            setItemViewProperty(view, left - left0);
        }
        List<RecyclerView.ViewHolder> scrap = recycler.getScrapList();
        for (int i = scrap.size() - 1; i >= 0; i--) recycler.recycleView(scrap.get(i).itemView);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() == 0 || getInterval() <= 0 || dx == 0) return 0;
        float target = offset + dx * moveSpeed;
        if (!infinite) target = Math.max(0, Math.min(target, (getItemCount() - 1) * getInterval()));
        int consumed = Math.round((target - offset) / moveSpeed);
        offset = target;
        fill(recycler);
        return consumed;
    }

    /** Offset that centres the given position, the nearest one when the row wraps. */
    private float offsetOf(int position) {
        float interval = getInterval();
        if (!infinite) return position * interval;
        int count = getItemCount();
        int middle = Math.round(offset / interval);
        int diff = Math.floorMod(position - middle, count);
        if (diff > count / 2) diff -= count;
        return (middle + diff) * interval;
    }

    @Override
    public void scrollToPosition(int position) {
        if (position < 0 || position >= getItemCount()) return;
        offset = offsetOf(position);
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        recyclerView.smoothScrollBy(Math.round(offsetOf(position) - offset), 0);
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (onPageChangeListener == null) return;
        onPageChangeListener.onPageScrollStateChanged(state);
        if (state == RecyclerView.SCROLL_STATE_IDLE && getCurrentPosition() != lastPage) {
            lastPage = getCurrentPosition();
            onPageChangeListener.onPageSelected(lastPage);
        }
    }

    public interface OnPageChangeListener {
        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }
}
