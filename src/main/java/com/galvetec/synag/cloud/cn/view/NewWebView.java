/*
 * Extends WebView to report vertical scroll position to one registered listener. Each overscroll
 * callback from the framework is routed to exactly one of three listener methods: clamped at a
 * non-zero y as page end, clamped at y 0 as page top, otherwise a normal scroll. With no listener
 * set, only the default WebView handling runs.
 */
package com.galvetec.synag.cloud.cn.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class NewWebView extends WebView {

    private String TAG = NewWebView.class.getSimpleName();
    private NewWebView.OnScrollChangeListener mOnScrollChangeListener;

    public NewWebView(Context context) {
        super(context);
    }

    public NewWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NewWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        // The superclass call runs first so normal overscroll handling is kept even when no
        // listener exists.
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        if (mOnScrollChangeListener == null) {
            return;
        }
        // clampedY means the vertical scroll hit a limit; scrollY then tells which one, since only
        // the top sits at 0.
        if(clampedY && scrollY != 0) {
            //页面到达最底部
            mOnScrollChangeListener.onPageEnd(scrollX, scrollY, clampedX, clampedY);
        } else if(clampedY && scrollY == 0) {
            //页面到达顶部
            mOnScrollChangeListener.onPageTop(scrollX, scrollY, clampedX, clampedY);
        } else if (!clampedY){
            // The !clampedY test holds whenever both branches above fail, so every call with a
            // listener reaches one callback.
            mOnScrollChangeListener.onScrollChanged(scrollX, scrollY, clampedX, clampedY);
        }
    }

    /**
     * Replaces any earlier listener; passing null turns the callbacks off.
     */
    public void setOnScrollChangeListener(NewWebView.OnScrollChangeListener onScrollChangeListener){
        this.mOnScrollChangeListener = onScrollChangeListener;
    }

    /**
     * Arguments are forwarded as received from onOverScrolled, so l and t are scrollX and scrollY.
     */
    public interface OnScrollChangeListener{

        /**
         * 页面到达顶端
         * @param l,x轴滚动位置
         * @param t,y轴滚动位置
         * @param clampedX,x轴是否到达边界
         * @param clampedY,y轴是否到达边界
         */
        void onPageTop(int l, int t, boolean clampedX, boolean clampedY);

        /**
         * 页面到达底部
         * @param l,x轴滚动位置
         * @param t,y轴滚动位置
         * @param clampedX,x轴是否到达边界
         * @param clampedY,y轴是否到达边界
         */
        void onPageEnd(int l, int t, boolean clampedX, boolean clampedY);

        /**
         * WebView滚动
         * @param l,x轴滚动位置
         * @param t,y轴滚动位置
         * @param clampedX,x轴是否到达边界
         * @param clampedY,y轴是否到达边界
         */
        void onScrollChanged(int l, int t, boolean clampedX, boolean clampedY);

    }
}
