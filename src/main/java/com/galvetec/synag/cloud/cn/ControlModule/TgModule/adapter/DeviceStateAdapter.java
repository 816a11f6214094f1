/*
 * A RecyclerView adapter for a fixed set of four rows. Each row's title and image come from two
 * parallel arrays indexed by position. The adapter itself is the click listener: it stores each
 * row's position in the tag of the row's container, reads it back on a tap, and passes it to
 * StateOnClickListener.
 */
package com.galvetec.synag.cloud.cn.ControlModule.TgModule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galvetec.synag.cloud.cn.ControlModule.TgModule.Entity.SleeveBarrelBean;
import com.galvetec.synag.cloud.cn.R;

import java.util.List;

public class DeviceStateAdapter extends RecyclerView.Adapter<DeviceStateAdapter.DeviceStateHolder> implements View.OnClickListener {
    private StateOnClickListener mListener;
    private LayoutInflater inflater;
    private Context mContext;
    private List<SleeveBarrelBean> dataList;
    /**
     * deviceName and imgNormal run in parallel, so index i of each describes row i. The row count
     * comes from imgNormal, which means deviceName needs at least as many entries.
     */
    private int[] deviceName = {R.string.Main_Channels, R.string.primary_pump, R.string.make_waves, R.string.Egg_points};
    private int[] imgNormal = {R.drawable.king_light_img, R.drawable.primary_pump_img, R.drawable.make_waves_img, R.drawable.egg_points_state_img};

    public DeviceStateAdapter(Context context) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
    }


    public void setmListener(StateOnClickListener mListener) {
        this.mListener = mListener;
    }

    @NonNull
    @Override
    public DeviceStateHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {

        return new DeviceStateHolder(inflater.inflate(R.layout.device_state_item_layout, parent, false));


    }

    @Override
    public void onBindViewHolder(@NonNull DeviceStateHolder holder, int position) {
        // The position indexes both arrays directly, so it must stay below their lengths.
        holder.device_state_title_tv.setText(deviceName[position]);
        holder.device_img.setImageResource(imgNormal[position]);
        // The tag is rewritten on every bind because holders are recycled and could otherwise
        // carry another row's position.
        holder.item_img_btn.setTag(position);
        holder.item_img_btn.setOnClickListener(this);
    }


    @Override
    public int getItemCount() {
        // imgNormal is initialised non-null, so this returns its length, 4.
        return imgNormal == null ? 0 : imgNormal.length;
    }



    @Override
    public void onClick(View view) {
        if (mListener != null) {
                // The cast relies on the Integer tag set in onBindViewHolder. It reports the
                // position the row had when it was last bound.
                mListener.OnClick((Integer) view.getTag());
        }
    }

    class DeviceStateHolder extends RecyclerView.ViewHolder {

        private final LinearLayout item_img_btn;
        private final TextView device_state_title_tv;
        private final ImageView device_img;

        public DeviceStateHolder(@NonNull View view) {
            super(view);
            this.item_img_btn = view.findViewById(R.id.item_img_btn);
            this.device_state_title_tv = view.findViewById(R.id.device_state_title_tv);
            this.device_img = view.findViewById(R.id.device_img);
        }
    }

    /**
     * Receives the tapped row's index, 0 to 3, matching the order of the two arrays.
     */
    public interface StateOnClickListener {
        public void OnClick(int position);
    }
}
