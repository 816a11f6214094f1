/*
 * Shows a WheelPicker in a popup window anchored to a view, with a circular reveal on Android 5.0
 * and later. setStrs fills the wheel with numeric strings and preselects the entry equal to a
 * given number. When the user settles on an entry, its position goes to the
 * OnMyWheelChangeListener. showOnAnchor shows the window and then posts the reveal, centered on
 * the anchor.
 */
package com.galvetec.synag.cloud.cn.view.titlePopup;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;

import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.view.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.List;

public class ExampleCardPopupWheel extends RelativePopupWindow {

    private List<ContextMenuItem> itemList;
    private OnItemSelectListener onItemSelectListener;
    private OnMyWheelChangeListener onMyWheelChangeListener;
    private final WheelPicker num_pocker;

    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }

    public void setOnMyWheelChangeListener(OnMyWheelChangeListener onItemSelectListener) {
        this.onMyWheelChangeListener = onItemSelectListener;
    }

    private Context mContext;

    public ExampleCardPopupWheel(Context context) {
        this.mContext = context;
        final View contentView = LayoutInflater.from(context).inflate(R.layout.popup_wheel, null);

        // change PopupWindow style
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(contentView);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // With the window animation off, the posted reveal is the only entrance effect.
            setAnimationStyle(0);
        }


        num_pocker= (WheelPicker) contentView.findViewById(R.id.num_pocker);

        // Only the final selection is forwarded; scroll offsets and scroll state changes are
        // dropped.
        num_pocker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int offset) {

            }

            @Override
            public void onWheelSelected(int position) {
                // The listener is optional, and it receives the wheel position rather than the
                // string shown.
                if (onMyWheelChangeListener != null) {
                    onMyWheelChangeListener.onWheelSelected(position);
                }
            }

            @Override
            public void onWheelScrollStateChanged(int state) {

            }
        });


    }

    /**
     * Every entry must parse as an int, or parseInt throws NumberFormatException. The first entry
     * equal to num becomes selected, and if none matches the selection stays where setData left
     * it. For entries 1, 2 and 3 with num 2, position 1 is selected.
     */
    public void setStrs(ArrayList<String> strs,int num) {
        num_pocker.setData(strs);
        for(int i=0;i<strs.size();i++){
            if(num == Integer.parseInt(strs.get(i))){
                num_pocker.setSelectedItemPosition(i);
                break;
            }
        }
    }

    @Override
    public void showOnAnchor(View anchor, int vertPos, int horizPos, int x, int y, boolean fitInScreen) {
        super.showOnAnchor(anchor, vertPos, horizPos, x, y, fitInScreen);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            circularReveal(anchor);
        }
    }

    /**
     * Starts a 500 ms circle at the anchor's center, given in content coordinates, and grows it
     * until it reaches the content's farthest corner.
     */
    private void circularReveal(final View anchor) {
        final View contentView = getContentView();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                int[] location2 = new int[2];
                contentView.getLocationOnScreen(location);
                anchor.getLocationOnScreen(location2);
                int cx = location2[0] - location[0] + anchor.getWidth() / 2;
                int cy = location2[1] - location[1] + anchor.getHeight() / 2;
                contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                int dx = Math.max(cx, contentView.getMeasuredWidth() - cx);
                int dy = Math.max(cy, contentView.getMeasuredHeight() - cy);
                float finalRadius = (float) Math.hypot(dx, dy);
                Animator animator =
                        ViewAnimationUtils.createCircularReveal(contentView, cx, cy, 0, finalRadius);

                animator.setDuration(500);
                animator.start();
            }
        };
        contentView.removeCallbacks(runnable);
        // Posted so that locations and measured sizes are read after the shown window is laid out.
        contentView.post(runnable);
    }

    public interface OnItemSelectListener {
        void onItemSelect(int tag);
    }

    public interface OnMyWheelChangeListener {
        void onWheelSelected(int num);
    }

}
