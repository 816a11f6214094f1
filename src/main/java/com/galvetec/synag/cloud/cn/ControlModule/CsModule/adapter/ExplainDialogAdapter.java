/*
 * Fills a RecyclerView with one collapsible row per ExplainEntity. Each row's title and graph come
 * from the static GosApplication.modeNames and modeGraphImgs arrays, indexed by adapter position,
 * so both arrays need at least as many entries as the list. The entity's modeA picks one of five
 * images and, for modes 1 to 4, sets how many linked images from its syncGraphMap are shown. Every
 * bind collapses the row without animation, and tapping the header toggles it.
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

import com.galvetec.synag.cloud.cn.ControlModule.CsModule.Entity.ExplainEntity;
import com.galvetec.synag.cloud.cn.GosApplication;
import com.galvetec.synag.cloud.cn.R;

import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

public class ExplainDialogAdapter extends RecyclerView.Adapter<ExplainDialogAdapter.ExplainHolder> {

    private Context context;
    private LayoutInflater mInflater;
    /**
     * Kept by reference rather than copied, so changes to the caller's list show only after the
     * adapter is notified.
     */
    private List<ExplainEntity> explainEntityList;

    public ExplainDialogAdapter(Context context, List<ExplainEntity> entityList) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.explainEntityList = entityList;
    }

    @NonNull
    @Override
    public ExplainHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the item view itself.
        View view = mInflater.inflate(R.layout.explain_mode_item_layout, parent, false);
        return new ExplainHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ExplainHolder holder, int position) {
        holder.bind();
    }

    @Override
    public int getItemCount() {
        // An empty list gives 0 rows and any other list gives its size. The list must not be null.
        return explainEntityList.isEmpty() ? 0 : explainEntityList.size();
    }

    class ExplainHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final LinearLayout expand_btn;
        private final TextView explain_mode_tv;
        private final ImageView explain_mode_img;
        private final ImageView expand_img;

        private final ExpandableLayout expandableLayout;
        private final ImageView explain_modeA;
        private final TextView none_tv;
        private final LinearLayout ganged_mode_layout;

        private final ImageView explain_modeB1;
        private final ImageView explain_modeB2;
        private final ImageView explain_modeB3;
        private final ImageView explain_modeB4;


        /**
         * Indexed directly by ExplainEntity.getModeA(), so modeA must lie between 0 and 4. Any
         * other value throws ArrayIndexOutOfBoundsException before the branches below run.
         */
        private  int[] modeImgs = new int[]{R.drawable.image_47, R.drawable.image_48, R.drawable.image_52, R.drawable.image_57, R.drawable.image_61};

        public ExplainHolder(@NonNull View itemView) {
            super(itemView);

            expand_btn = itemView.findViewById(R.id.expand_btn);
            explain_mode_tv = itemView.findViewById(R.id.explain_mode_tv);
            explain_mode_img = itemView.findViewById(R.id.explain_mode_img);
            expand_img = itemView.findViewById(R.id.expand_img);
            // Only the header button listens for clicks, and onClick also checks the view id, so
            // any other view passed in is ignored.
            expand_btn.setOnClickListener(this);

            expandableLayout = itemView.findViewById(R.id.expandable_layout);
            explain_modeA = itemView.findViewById(R.id.explain_modeA);
            none_tv = itemView.findViewById(R.id.none_tv);

            ganged_mode_layout = itemView.findViewById(R.id.ganged_mode_layout);

            explain_modeB1 = itemView.findViewById(R.id.explain_modeB1);
            explain_modeB2 = itemView.findViewById(R.id.explain_modeB2);
            explain_modeB3 = itemView.findViewById(R.id.explain_modeB3);
            explain_modeB4 = itemView.findViewById(R.id.explain_modeB4);
        }

        public void bind() {
            // Reads the position from the holder instead of using the onBindViewHolder argument.
            // The same index is used for the two GosApplication arrays and for the entity list.
            final int local = getAdapterPosition();
            expand_btn.setTag(local);
            explain_mode_tv.setText(GosApplication.modeNames[local]);
            explain_mode_img.setImageResource(GosApplication.modeGraphImgs[local]);

            ExplainEntity entity = explainEntityList.get(local);
            explain_modeA.setImageResource(modeImgs[entity.getModeA()]);
            // Mode 0 shows the none text and hides the linked images. Modes 1 and 3 show three
            // images, mode 2 shows four and mode 4 shows two, each taken in order from the
            // syncGraphMap array for that mode, which must hold at least that many ids. Unused
            // image views are set to GONE so a recycled row does not keep images from an earlier
            // bind.
            if(entity.getModeA() == 0){
                none_tv.setVisibility(View.VISIBLE);
                ganged_mode_layout.setVisibility(View.GONE);
            }else if(entity.getModeA() == 1){
                none_tv.setVisibility(View.GONE);
                ganged_mode_layout.setVisibility(View.VISIBLE);
                explain_modeB1.setVisibility(View.VISIBLE);
                explain_modeB2.setVisibility(View.VISIBLE);
                explain_modeB3.setVisibility(View.VISIBLE);
                explain_modeB4.setVisibility(View.GONE);
                explain_modeB1.setImageResource(entity.getSyncGraphMap().get(entity.getModeA())[0]);
                explain_modeB2.setImageResource(entity.getSyncGraphMap().get(entity.getModeA())[1]);
                explain_modeB3.setImageResource(entity.getSyncGraphMap().get(entity.getModeA())[2]);
            }else if(entity.getModeA() == 2){
                none_tv.setVisibility(View.GONE);
                ganged_mode_layout.setVisibility(View.VISIBLE);
                explain_modeB1.setVisibility(View.VISIBLE);
                explain_modeB2.setVisibility(View.VISIBLE);
                explain_modeB3.setVisibility(View.VISIBLE);
                explain_modeB4.setVisibility(View.VISIBLE);
                explain_modeB1.setImageResource(entity.getSyncGraphMap().get(entity.getModeA())[0]);
                explain_modeB2.setImageResource(entity.getSyncGraphMap().get(entity.getModeA())[1]);
                explain_modeB3.setImageResource(entity.getSyncGraphMap().get(entity.getModeA())[2]);
                explain_modeB4.setImageResource(entity.getSyncGraphMap().get(entity.getModeA())[3]);
            }else if(entity.getModeA() == 3){
                none_tv.setVisibility(View.GONE);
                ganged_mode_layout.setVisibility(View.VISIBLE);
                explain_modeB1.setVisibility(View.VISIBLE);
                explain_modeB2.setVisibility(View.VISIBLE);
                explain_modeB3.setVisibility(View.VISIBLE);
                explain_modeB4.setVisibility(View.GONE);
                explain_modeB1.setImageResource(entity.getSyncGraphMap().get(entity.getModeA())[0]);
                explain_modeB2.setImageResource(entity.getSyncGraphMap().get(entity.getModeA())[1]);
                explain_modeB3.setImageResource(entity.getSyncGraphMap().get(entity.getModeA())[2]);
            }else if(entity.getModeA() == 4){
                none_tv.setVisibility(View.GONE);
                ganged_mode_layout.setVisibility(View.VISIBLE);
                explain_modeB1.setVisibility(View.VISIBLE);
                explain_modeB2.setVisibility(View.VISIBLE);
                explain_modeB3.setVisibility(View.GONE);
                explain_modeB4.setVisibility(View.GONE);
                explain_modeB1.setImageResource(entity.getSyncGraphMap().get(entity.getModeA())[0]);
                explain_modeB2.setImageResource(entity.getSyncGraphMap().get(entity.getModeA())[1]);
            }
            // 收起
            expand_img.setImageResource(R.drawable.frame102);

            // Resets a recycled view that may have been left expanded, and the second false skips
            // the animation. Because expansion is not stored per item, a row scrolled away and
            // back returns collapsed.
            expandableLayout.setExpanded(false,false);
        }

        @Override
        public void onClick(View v) {
            if(v.getId() == R.id.expand_btn){
                // Toggles with animation and swaps the arrow image to match the new state.
                if(expandableLayout.isExpanded()){
                    expandableLayout.collapse();
                    expand_img.setImageResource(R.drawable.frame102);
                }else{
                    expandableLayout.expand();
                    expand_img.setImageResource(R.drawable.frame103);
                }
            }
        }
    }

}
