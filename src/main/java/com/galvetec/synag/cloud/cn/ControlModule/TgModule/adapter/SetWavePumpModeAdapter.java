/*
 * Lists wave pump mode icons and marks one as selected. The row count comes from modeNorLog. Each
 * row shows its normal icon, and the row whose position equals pattern shows the checked icon at
 * that same index in modeCheckLog instead. Taps go through the adapter's own onClick, which reads
 * the position tag written in onBindViewHolder.
 */
package com.galvetec.synag.cloud.cn.ControlModule.TgModule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvetec.synag.cloud.cn.R;

public class SetWavePumpModeAdapter extends RecyclerView.Adapter<SetWavePumpModeAdapter.SetWavePumpModeHolder>
        implements View.OnClickListener {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Index of the selected mode; a value outside 0 to count-1 leaves every row with its normal
     * icon.
     */
    private int pattern;
    private int[] modeNorLog;
    private int[] modeCheckLog;

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    /**
     * These setters only store the value; rows change after the caller triggers a rebind, for
     * example with notifyDataSetChanged.
     */
    public void setModeCheckLog(int[] modeCheckLog) {
        this.modeCheckLog = modeCheckLog;
    }

    public void setModeNorLog(int[] modeNorLog) {
        this.modeNorLog = modeNorLog;
    }

    public void setPattern(int pattern) {
        this.pattern = pattern;
    }

    public SetWavePumpModeAdapter(Context context, int pattern, int[] modeCheckLog, int[] modeNorLog) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        this.pattern = pattern;
        this.modeCheckLog = modeCheckLog;
        this.modeNorLog = modeNorLog;
    }

    @Override
    public SetWavePumpModeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.set_wave_pump_mode_item_layout, parent, false);
        SetWavePumpModeHolder setWavePumpMode = new SetWavePumpModeHolder(view);
        // The listener is attached once per created view; the position it reports comes from the
        // tag reset on each bind.
        view.setOnClickListener(this);
        return setWavePumpMode;
    }

    @Override
    public void onBindViewHolder(SetWavePumpModeHolder holder, int position) {
        holder.itemView.setTag(position);
        // The normal icon is set first so a reused row loses an old check, then overwritten at the
        // selected position; modeCheckLog needs an entry at the pattern index.
        holder.item_image.setImageResource(modeNorLog[position]);
        if (pattern == position) {
            holder.item_image.setImageResource(modeCheckLog[position]);
        }
    }

    @Override
    public int getItemCount() {
        // A null normal-icon array gives an empty list.
        return modeNorLog == null ? 0 : modeNorLog.length;
    }


    class SetWavePumpModeHolder extends RecyclerView.ViewHolder {

        private final ImageView item_image;

        public SetWavePumpModeHolder(View itemView) {
            super(itemView);

            item_image = itemView.findViewById(R.id.item_image);
        }
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            onItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
