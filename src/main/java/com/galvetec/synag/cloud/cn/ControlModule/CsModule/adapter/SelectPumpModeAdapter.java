/*
 * Shows a single-choice list of pump modes, where each row has an icon, a large image, a name and
 * a marker chosen by the entity's select flag. A tap on a row's button sets that entity's flag,
 * clears every other flag in the shared list, passes the position and entity to the listener, then
 * redraws all rows. Holders capture the listener when they are created, so setmSelectListener has
 * to run before rows are laid out. Holders made while the listener was null ignore taps.
 */
package com.galvetec.synag.cloud.cn.ControlModule.CsModule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galvetec.synag.cloud.cn.ControlModule.CsModule.Entity.SelectPumpModeEntity;
import com.galvetec.synag.cloud.cn.R;

import java.util.List;

public class SelectPumpModeAdapter extends RecyclerView.Adapter<SelectPumpModeAdapter.SelectPumpModeHolder> {

    private List<SelectPumpModeEntity> entityList;
    private LayoutInflater mInflater;
    private Context mContext;

    private OnItemSelectClickListener mSelectListener;

    public SelectPumpModeAdapter(Context context,List<SelectPumpModeEntity> entityList) {
        this.mContext = context;
        this.entityList = entityList;
        mInflater = LayoutInflater.from(context);
    }

    public void setEntityList(List<SelectPumpModeEntity> entityList) {
        // Only swaps the reference and triggers no refresh, so rows change only after the caller
        // notifies the adapter.
        this.entityList = entityList;
    }

    public void setmSelectListener(OnItemSelectClickListener mSelectListener) {
        this.mSelectListener = mSelectListener;
    }

    @NonNull
    @Override
    public SelectPumpModeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.select_pump_mode_item_layout, parent,false);
        return new SelectPumpModeHolder(view,mSelectListener);
    }

    @Override
    public void onBindViewHolder(@NonNull SelectPumpModeHolder holder, int position) {
        SelectPumpModeEntity entity = entityList.get(position);
        // frame_105 marks the selected row and frame_106 marks the others.
        if(entity.isSelect()){
            holder.select_img.setImageResource(R.drawable.frame_105);
        }else{
            holder.select_img.setImageResource(R.drawable.frame_106);
        }
        holder.icon_img.setImageResource(entity.getIconImg());
        holder.big_img.setImageResource(entity.getBigImg());
        holder.name_tv.setText(entity.getModeName());
    }

    @Override
    public int getItemCount() {
        return entityList == null || entityList.isEmpty() ? 0 : entityList.size();
    }

    class SelectPumpModeHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final ImageView icon_img;
        private final ImageView big_img;
        private final TextView name_tv;
        private final ImageView select_img;
        private final LinearLayout item_select_btn;
        private OnItemSelectClickListener mListener;

        public SelectPumpModeHolder(@NonNull View itemView, OnItemSelectClickListener selectClickListener) {
            super(itemView);
            this.mListener = selectClickListener;
            icon_img = itemView.findViewById(R.id.icon_img);
            big_img = itemView.findViewById(R.id.big_img);
            name_tv = itemView.findViewById(R.id.name_tv);
            select_img = itemView.findViewById(R.id.select_img);
            item_select_btn = itemView.findViewById(R.id.item_select_btn);

            item_select_btn.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Without a listener a tap changes nothing, not even the selection flags.
            if(mListener != null){
                // Exactly one entity ends up selected. With three rows and a tap on position 1,
                // the flags become false, true, false.
                for(int i = 0; i < entityList.size(); i++){
                    SelectPumpModeEntity selectBean = entityList.get(i);
                    if(getAdapterPosition() == i){
                        selectBean.setSelect(true);
                    }else{
                        selectBean.setSelect(false);
                    }
                }
                // Called after the flags are updated and before the rows are redrawn, so the
                // entity passed already reports isSelect() as true.
                mListener.OnItemSelect(getAdapterPosition(),entityList.get(getAdapterPosition()));
                // Rebinds every row, since both the newly selected marker and the previously
                // selected one may change.
                notifyDataSetChanged();
            }
        }
    }

    public interface OnItemSelectClickListener{
        void OnItemSelect(int position, SelectPumpModeEntity entity);
    }

}
