// Stand-in for IndicatorSeekBar 2.x (no registry serves it), written from the app's calls only.
package com.warkiz.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

/** A seek bar whose changes reach an OnSeekChangeListener. */
public class IndicatorSeekBar extends SeekBar {
    /**
     * Unlike the library, whose IndicatorSeekBar is its own View, this stub is a platform SeekBar
     * and draws no indicator or tick marks.
     */
    public IndicatorSeekBar(Context context) { super(context); }

    public IndicatorSeekBar(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setOnSeekChangeListener(final OnSeekChangeListener listener) {
        setOnSeekBarChangeListener(listener == null ? null : new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                SeekParams p = new SeekParams();
                p.seekBar = IndicatorSeekBar.this;
                p.progress = progress;
                p.fromUser = fromUser;
                listener.onSeeking(p);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) { listener.onStartTrackingTouch(IndicatorSeekBar.this); }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) { listener.onStopTrackingTouch(IndicatorSeekBar.this); }
        });
    }

    public void setTrackProgressColor(int color) { setProgressTintList(ColorStateList.valueOf(color)); }

    public void setThumbDrawable(Drawable thumb) { setThumb(thumb); }
}
