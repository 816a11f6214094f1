/*
 * Supplies RecyclerView cards for a list of NewCardItem and paints each one as selected (theme
 * background, white text, selected image) or unselected (white background, theme text, plain
 * image). Data enters through addCardItem or setmData into one internal list, and getmData hands
 * that same list out so callers can edit it in place. None of these methods posts change
 * notifications, so the caller triggers any refresh. Each holder copies the click listener when it
 * is created, and a click on its card reports the adapter position to that listener.
 */
package com.galvetec.synag.cloud.cn.ControlModule.C20Module.ControlSettingsModule.MyViewPager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.utils.CommonUtil;
import com.galvetec.synag.cloud.cn.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class CardPagerAdapter extends RecyclerView.Adapter<CardPagerAdapter.PageViewHolder> {

    /**
     * Never reassigned: setmData copies into it, so a list returned earlier by getmData still
     * reflects later changes.
     */
    private List<NewCardItem> mData = new ArrayList<>();
    public OnItemClickListener onItemClickListener;
    private String TAG = CardPagerAdapter.class.getSimpleName();

    @Override
    public PageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.light_set_adapter_layout, parent, false);
        // Hands over the listener current at this moment; holders created before
        // setOnItemClickListener keep null and ignore clicks.
        return new PageViewHolder(view, onItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull PageViewHolder holder, int position) {
        LogUtil.e(TAG, "position=====" + position);
        NewCardItem cardItem = mData.get(position);

        holder.titleTextView.setText(cardItem.getTitle());
        holder.contentTextView.setText(cardItem.getText());
        // The hint text is filled in but then hidden for every card.
        holder.bottom_hinit_tv.setText(cardItem.getmHint());
        holder.bottom_hinit_tv.setVisibility(View.GONE);

        LogUtil.e(TAG, "cardItem.isSelect()=====" + cardItem.isSelect());
        // Both branches set all five looks (background, three text colors, image), so a recycled
        // holder never keeps the previous card's state.
        if (cardItem.isSelect()) {
            holder.cardView.setCardBackgroundColor(CommonUtil.getColor(R.color.theme_text_color));
            holder.titleTextView.setTextColor(CommonUtil.getColor(R.color.white));
            holder.lightSet_model_img.setImageResource(cardItem.getmSelectModle());
            holder.contentTextView.setTextColor(CommonUtil.getColor(R.color.white));
            holder.bottom_hinit_tv.setTextColor(CommonUtil.getColor(R.color.white));
        } else {
            holder.cardView.setCardBackgroundColor(CommonUtil.getColor(R.color.white));
            holder.titleTextView.setTextColor(CommonUtil.getColor(R.color.theme_text_color));
            holder.lightSet_model_img.setImageResource(cardItem.getmModle());
            holder.contentTextView.setTextColor(CommonUtil.getColor(R.color.theme_text_color));
            holder.bottom_hinit_tv.setTextColor(CommonUtil.getColor(R.color.theme_text_color));
        }
    }

    /**
     * 设置监听器
     *
     * @param listener
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * 动态增加item
     *
     * @param item
     */
    public void addCardItem(NewCardItem item) {
        mData.add(item);
    }

    //便于更改数据
    public List<NewCardItem> getmData() {
        return mData;
    }

    public void setmData(List<NewCardItem> m) {
        // Passing the internal list itself does nothing, which also stops clear() from wiping the
        // source before addAll.
        if (m == mData)
            return;
        // An empty m leaves the old items in place: with 3 items, setmData of 2 items gives 2, but
        // setmData of an empty list still gives 3. A null m throws NullPointerException here.
        if (!m.isEmpty())
            mData.clear();
        mData.addAll(m);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an item's id changes whenever items before it are inserted or
        // removed.
        return position;
    }

    /**
     * 点击监听器
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Caches the card's views once and forwards clicks to the listener it was built with.
     */
    class PageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView bottom_hinit_tv;
        private final CardView cardView;
        private final TextView titleTextView;
        private final TextView contentTextView;
        private final ImageView lightSet_model_img;
        private OnItemClickListener mListener;

        public PageViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            this.mListener = listener;
            cardView = (CardView) itemView.findViewById(R.id.cardView);
            // Only the CardView takes clicks, not the rest of the item view.
            cardView.setOnClickListener(this);
            titleTextView = (TextView) itemView.findViewById(R.id.titleTextView);
            lightSet_model_img = (ImageView) itemView.findViewById(R.id.lightSet_model_img);
            contentTextView = (TextView) itemView.findViewById(R.id.contentTextView);
            bottom_hinit_tv = (TextView) itemView.findViewById(R.id.bottom_hinit_tv);

        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                // If the item was removed before the click is handled, this reports
                // RecyclerView.NO_POSITION (-1).
                mListener.onItemClick(v, getAdapterPosition());
            }
        }
    }
}
