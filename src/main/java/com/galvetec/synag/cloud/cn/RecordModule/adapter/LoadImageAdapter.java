/*
 * Draws each record's PNG bytes as a fixed-size picture card and reports the card tapped through
 * OnItemClickListener. The bytes are decoded again on every bind.
 */
package com.galvetec.synag.cloud.cn.RecordModule.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galvetec.synag.cloud.cn.utils.CommonUtil;
import com.galvetec.synag.cloud.cn.utils.FileAndSDKUtils;

import java.util.List;

/** The pictures of records (PNG bytes), one card each; a tap reports the card's position. */
public class LoadImageAdapter extends RecyclerView.Adapter<LoadImageAdapter.ImageHolder> {
    private final Context context;
    /**
     * Holds the caller's list itself, so positions match the caller's indexes; after
     * setBitmapBtyes the caller must notify the adapter to redraw.
     */
    private List<byte[]> bitmapBtyes;
    private OnItemClickListener onItemClickListener;

    public LoadImageAdapter(Context context, List<byte[]> bitmapBtyes) {
        this.context = context;
        this.bitmapBtyes = bitmapBtyes;
    }

    public void setBitmapBtyes(List<byte[]> bitmapBtyes) {
        this.bitmapBtyes = bitmapBtyes;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView image = new ImageView(context);
        // Every card is 240 by 320 dp; FIT_CENTER scales the picture to fit inside the card
        // without cropping.
        image.setLayoutParams(new RecyclerView.LayoutParams(CommonUtil.dp2px(240), CommonUtil.dp2px(320)));
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return new ImageHolder(image);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageHolder holder, int position) {
        ((ImageView) holder.itemView).setImageBitmap(FileAndSDKUtils.getBitmapFromByte(bitmapBtyes.get(position), 1));
        holder.itemView.setOnClickListener(v -> {
            // getAdapterPosition is read at tap time, so a card that has moved since binding still
            // reports where it is now.
            if (onItemClickListener != null) onItemClickListener.onItemClick(v, holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows an empty grid instead of throwing.
        return bitmapBtyes == null ? 0 : bitmapBtyes.size();
    }

    static class ImageHolder extends RecyclerView.ViewHolder {
        ImageHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int pos);
    }
}
