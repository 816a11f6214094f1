/*
 * Shows a list menu in a popup window anchored to a view, with a circular reveal on Android 5.0
 * and later. Rows come from setItemList. MenuAdapter draws each row from the shared itemList by
 * its title, icon, enabled flag and visible flag, and setPosEnabled and setPosHideOrShow change
 * those flags on the same list. Tapping an enabled row passes its position to the
 * OnItemSelectListener and closes the popup. showOnAnchor scrolls back to the top, shows the
 * window, then posts the reveal centered on the anchor.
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
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatTextView;

import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.utils.CommonUtil;
import com.galvetec.synag.cloud.cn.utils.LogUtil;
import com.galvetec.synag.cloud.cn.view.PopupWindowListView;

import java.util.List;

public class ExampleCardPopup extends RelativePopupWindow {

    /**
     * Read by the adapter, the click handler and the flag setters. It is null until setItemList
     * runs, and the adapter then reports zero rows.
     */
    private List<ContextMenuItem> itemList;
    private OnItemSelectListener onItemSelectListener;
    private final ScrollView scrollView;
    private final PopupWindowListView listView;
    private MenuAdapter menuAdapter;

    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }

    private Context mContext;

    public ExampleCardPopup(Context context) {
        this.mContext = context;
        final View contentView = LayoutInflater.from(context).inflate(R.layout.popup_card, null);

        // change PopupWindow style
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(contentView);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // With the window animation off, the circular reveal posted from showOnAnchor is the only
        // entrance effect on these versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setAnimationStyle(0);
        }

        scrollView = (ScrollView) contentView.findViewById(R.id.scrollView);
        listView = (PopupWindowListView) contentView.findViewById(R.id.title_list);
        menuAdapter = new MenuAdapter();
        listView.setAdapter(menuAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                LogUtil.e("TAG","点击了-=-=-=-=-=-=-");
                // A tap on a disabled row does nothing and the popup stays open. An enabled row
                // notifies the listener before dismiss is called.
                if (itemList.get(position).getEnabled()) {
                    if (onItemSelectListener != null) {
                        onItemSelectListener.onItemSelect(position);
                    }
                    dismiss();
                }
            }
        });
    }

    @Override
    public void showOnAnchor(View anchor, int vertPos, int horizPos, int x, int y, boolean fitInScreen) {
        // Clears the scroll offset left from an earlier showing, so each opening starts at the
        // first row.
        ExampleCardPopup.this.scrollView.scrollTo(0, 0);
        super.showOnAnchor(anchor, vertPos, horizPos, x, y, fitInScreen);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            circularReveal(anchor);
        }
    }

    private void circularReveal(final View anchor) {
        final View contentView = getContentView();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                int[] location2 = new int[2];
                contentView.getLocationOnScreen(location);
                anchor.getLocationOnScreen(location2);
                // cx and cy are the anchor's center in the content view's own coordinates, so the
                // circle grows out of the anchor. They can be negative or larger than the content
                // when the anchor lies outside the popup.
                int cx = location2[0] - location[0] + anchor.getWidth() / 2;
                int cy = location2[1] - location[1] + anchor.getHeight() / 2;
                contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                // dx and dy reach the farther edge on each axis, so finalRadius covers the
                // farthest corner. For content 200 by 300 with cx 50 and cy -20, dx is 150, dy is
                // 320 and the radius is about 353.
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
        // Posting runs the work after the shown window has been laid out, so the screen locations
        // and sizes read inside are current.
        contentView.post(runnable);
    }

    /**
     * Keeps the caller's list by reference, so later edits through setPosEnabled or
     * setPosHideOrShow act on that same list.
     */
    public void setItemList(List<ContextMenuItem> itemList) {
        this.itemList = itemList;
        menuAdapter.notifyDataSetChanged();
    }

    class MenuAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return itemList == null ? 0 : itemList.size();
        }

        @Override
        public Object getItem(int position) {
            return itemList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            View view = null;

            //首先判断一下convertView
            if (convertView == null) {
                viewHolder = new ViewHolder();//自定义一个存储器，可参照ListView的优化方法
                view = LayoutInflater.from(mContext).inflate(R.layout.menu_itme, null);
                viewHolder.mIvIcon = (ImageView) view.findViewById(R.id.menuItme_icon);
                viewHolder.mTvTitle = (AppCompatTextView) view.findViewById(R.id.menuItme_title);
                view.setTag(viewHolder);
            } else {
                view = convertView;
                viewHolder = (ViewHolder) view.getTag();
            }

            viewHolder.mTvTitle.setText(itemList.get(position).getTitle());

            // Disabled rows still render at half alpha in gray and still deliver clicks, which the
            // click handler ignores.
            if (itemList.get(position).getEnabled()) {
                viewHolder.mTvTitle.setAlpha(1.0f);
                viewHolder.mTvTitle.setTextColor(CommonUtil.getColor(R.color.content_text_color));
            } else {
                viewHolder.mTvTitle.setAlpha(0.5f);
                viewHolder.mTvTitle.setTextColor(Color.GRAY);// 灰
            }

            // An image resource of 0 means the row has no icon, and the icon view is removed from
            // the layout.
            if(itemList.get(position).getImgDrawable() != 0){
                viewHolder.mIvIcon.setVisibility(View.VISIBLE);
                viewHolder.mIvIcon.setImageDrawable(mContext.getResources().getDrawable(itemList.get(position).getImgDrawable()));// 设置图标
            }else {
                viewHolder.mIvIcon.setVisibility(View.GONE);// 不显示图标
            }

            // Hidden rows stay in the adapter so that positions keep matching itemList indexes.
            // Each one is set GONE and shrunk to 0 by 1 pixel.
            if (itemList.get(position).isVisible()) {
                view.setVisibility(View.VISIBLE);
                view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                view.setVisibility(View.GONE);
                view.setLayoutParams(new AbsListView.LayoutParams(0, 1));
            }
            return view;
        }

        class ViewHolder {
            View mViewDivider;
            AppCompatTextView mTvTitle;
            ImageView mIvIcon;
        }
    }

    public interface OnItemSelectListener {
        void onItemSelect(int tag);
    }

    /**
     * Sets the enabled flag of the item at index num. An index outside the list changes nothing,
     * and setItemList must have been called first.
     */
    public void setPosEnabled(int num,boolean selectable) {
       for(int i= 0; i < itemList.size(); i++) {
            if (i == num) {
               itemList.get(i).setEnabled(selectable);
               break;
           }
        }
    }

    /**
     * Same index lookup as setPosEnabled, but for the visible flag that getView turns into a
     * collapsed row.
     */
    public void setPosHideOrShow(int num ,boolean selectable){
        for(int i= 0; i < itemList.size(); i++) {
        if (i == num) {
        itemList.get(i).setVisible(selectable);
        break;
        }
        }
    }
}
