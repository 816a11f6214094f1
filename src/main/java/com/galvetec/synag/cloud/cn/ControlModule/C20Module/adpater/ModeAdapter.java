/*
 * Binds a list of ItemStateEntity objects to RecyclerView rows inflated from mode_set_item_layout
 * and forwards taps on each row's card to a caller-supplied listener. onCreateViewHolder hands the
 * current listener to each new ModeViewHoder, which looks up its child views once and registers
 * itself as the card's click handler. onBindViewHolder then copies the entity's image and names
 * into those views. Because the listener is captured when a holder is created,
 * setOnItemOnClickListener has to be called before rows are created for it to reach every row.
 */
package com.galvetec.synag.cloud.cn.ControlModule.C20Module.adpater;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.galvetec.synag.cloud.cn.ControlModule.C20Module.Entity.ItemStateEntity;
import com.galvetec.synag.cloud.cn.R;

import java.util.List;

public class ModeAdapter extends RecyclerView.Adapter<ModeAdapter.ModeViewHoder> {

    /**
     * The caller's own list reference, not a copy, so changes made to it elsewhere appear once the
     * caller notifies the adapter.
     */
    private List<ItemStateEntity> itemStateEntityList;
    private Context mContext;
    private LayoutInflater mInflater;

    private OnItemOnClickListener mClickListener;

    public ModeAdapter(Context context, List<ItemStateEntity> itemStateEntityList) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.itemStateEntityList = itemStateEntityList;
    }

    @NonNull
    @Override
    public ModeViewHoder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; parent is
        // still passed so the layout params resolve against it.
        View view = mInflater.inflate(R.layout.mode_set_item_layout, parent, false);
        ModeViewHoder hoder = new ModeViewHoder(view, mClickListener, viewType);
        return hoder;
    }

    @Override
    public void onBindViewHolder(@NonNull ModeViewHoder holder, int position) {
        //根据位置获得对象，进行数据的显示
        ItemStateEntity itemStateEntity = itemStateEntityList.get(position);

        // An entity built with the four-argument boolean-first constructor keeps isClick true and
        // shows onImg; mode_logo_iv and mode_logo_iven always get the same resource.
        if (itemStateEntity.isClick()) {
            holder.mode_logo_iv.setImageResource(itemStateEntity.getOnImg());
            holder.mode_logo_iven.setImageResource(itemStateEntity.getOnImg());

        } else {
            holder.mode_logo_iv.setImageResource(itemStateEntity.getOffImg());
            holder.mode_logo_iven.setImageResource(itemStateEntity.getOffImg());

        }
        // name1 fills both name_tv1 and name_tv1en, while name2 to name4 each fill one view.
        holder.name_tv1.setText(itemStateEntity.getName1());
        holder.name_tv1en.setText(itemStateEntity.getName1());
        holder.name_tv2.setText(itemStateEntity.getName2());
        holder.name_tv3.setText(itemStateEntity.getName3());
        holder.name_tv4.setText(itemStateEntity.getName4());

    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView does not call onBindViewHolder and the get
        // call there is not reached with a null list.
        return itemStateEntityList == null ? 0 : itemStateEntityList.size();
    }

    //点击事件接口设置
    public void setOnItemOnClickListener(OnItemOnClickListener onClickListener) {
        // Holders already created keep the listener they were given, so only rows created after
        // this call use the new one.
        mClickListener = onClickListener;
    }

    //设置点击事件接口
    public interface OnItemOnClickListener {
        void OnItemClick(View view, int position);
    }


    /**
     * Non-static inner class, so each holder keeps a reference to its enclosing adapter.
     */
    class ModeViewHoder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ImageView mode_logo_iv;
        private final TextView name_tv1;
        private final TextView name_tv2;
        private final TextView name_tv3;
        private final TextView name_tv4;
        private final TextView name_tv5;
        private final CardView mode_set_item_btn;

        private final TextView name_tv1en;
        private final ImageView mode_logo_iven;
        private final LinearLayout isZh;
        private final LinearLayout isEn;



        private OnItemOnClickListener mListener;

        public ModeViewHoder(@NonNull View itemView, OnItemOnClickListener mListener, int viewType) {
            super(itemView);
            this.mListener =mListener;
            mode_set_item_btn = itemView.findViewById(R.id.mode_set_item_btn);
            // Taps are taken on the card view only, and this holder's onClick handles them.
            mode_set_item_btn.setOnClickListener(this);
            name_tv1 = itemView.findViewById(R.id.name_tv1);
            mode_logo_iv = itemView.findViewById(R.id.mode_logo_iv);
            name_tv2 = itemView.findViewById(R.id.name_tv2);
            name_tv3 = itemView.findViewById(R.id.name_tv3);
            name_tv4 = itemView.findViewById(R.id.name_tv4);
            name_tv5 = itemView.findViewById(R.id.name_tv5);

            mode_logo_iven = itemView.findViewById(R.id.mode_logo_iven);
            name_tv1en = itemView.findViewById(R.id.name_tv1en);
            isEn = itemView.findViewById(R.id.isEn);
            isZh = itemView.findViewById(R.id.isZh);




            // Logs the inflated row view's id under tag ggg at error level each time a holder is
            // created.
            Log.e("ggg", String.valueOf(itemView.getId()));

        }

        @Override
        public void onClick(View v) {
            //自定义,将事件暴露出去
            if (mListener != null) {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the item has been
                // removed or the adapter is mid-update, so a listener that indexes the list with
                // it must handle that value.
                mListener.OnItemClick(v, getAdapterPosition());
            }
        }
    }
}
