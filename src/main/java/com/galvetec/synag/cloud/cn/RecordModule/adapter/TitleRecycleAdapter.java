/*
 * Shows a row of titles joined by "> " and reports which title was tapped, so the caller can go
 * back to that level. The title list is held by reference; the caller changes it and notifies the
 * adapter.
 */
package com.galvetec.synag.cloud.cn.RecordModule.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** The path of titles of the record archive ("Wi-Fi LED > Manual mode"); a tap goes back to one. */
public class TitleRecycleAdapter extends RecyclerView.Adapter<TitleRecycleAdapter.TitleHolder> {
    private final Context context;
    /**
     * Must not be null: getItemCount reads its size without a check.
     */
    private final List<String> titles;
    private OnItemClickListener onItemClickListener;

    public TitleRecycleAdapter(Context context, List<String> titles) {
        this.context = context;
        this.titles = titles;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public TitleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView title = new TextView(context);
        // Padding is in pixels, not dp, so it looks smaller on dense screens.
        title.setPadding(8, 8, 8, 8);
        return new TitleHolder(title);
    }

    @Override
    public void onBindViewHolder(@NonNull TitleHolder holder, int position) {
        ((TextView) holder.itemView).setText(position == 0 ? titles.get(0) : "> " + titles.get(position));
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time, so it matches the list as it is after any change.
            if (onItemClickListener != null) onItemClickListener.onItemClick(v, holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }

    static class TitleHolder extends RecyclerView.ViewHolder {
        TitleHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
