/*
 * Shows a scrolling list that explains five modes, each row backed by an ExplainEntity built here,
 * with a cancel button that only dismisses. initData fixes the list contents at construction, so
 * every instance shows the same rows, which ExplainDialogAdapter renders.
 */
package com.galvetec.synag.cloud.cn.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvetec.synag.cloud.cn.ControlModule.CsModule.Entity.ExplainEntity;
import com.galvetec.synag.cloud.cn.ControlModule.CsModule.adapter.ExplainDialogAdapter;
import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.utils.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 说明模式dialog
 */

public class ExplainModeDialog extends BaseAlertDialog implements View.OnClickListener {

    private Button explain_cancel_btn;
    private RecyclerView explain_recyclerview;
    private Context mContext;

    /**
     * Views are looked up before initData, which needs the RecyclerView.
     */
    public ExplainModeDialog(Context context) {
        super(context);
        this.mContext = context;
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        this.explain_cancel_btn = (Button) findViewById(R.id.explain_cancel_btn);
        this.explain_recyclerview = (RecyclerView) findViewById(R.id.explain_recyclerview);
    }

    private void initData() {
        // Vertical list with a custom divider drawable between rows.
        explain_recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        DividerItemDecoration decoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(CommonUtil.getDrawable(R.drawable.ss_custom_divider));
        explain_recyclerview.addItemDecoration(decoration);
        List<ExplainEntity> dataList = new ArrayList<>();

        // Image sets per mode: index 0 has none, 1 has three, 2 has four, 3 has three and 4 has
        // two drawables.
        int[] intArrEmpty = new int[0];
        int[] intArr1 = {R.drawable.image_49, R.drawable.image_50, R.drawable.image_51};
        int[] intArr2 = {R.drawable.image_53, R.drawable.image_54, R.drawable.image_55
                , R.drawable.image_56};
        int[] intArr3 = {R.drawable.image_58, R.drawable.image_59, R.drawable.image_60};
        int[] intArr4 = {R.drawable.image_62, R.drawable.image_63};

        // Builds one entity for each mode from 0 to 4. Each gets a fresh map holding a single
        // entry keyed by its own index; for example, mode 2 maps 2 to intArr2.
        for (int i = 0; i < 5; i++) {
            ExplainEntity explainEntity = new ExplainEntity();
            explainEntity.setModeA(i);
            Map<Integer, int[]> mapData = new HashMap<>();
            if (i == 0) {
                // Mode 0 gets an empty array rather than no entry, so its map still has key 0.
                mapData.put(i, intArrEmpty);
            } else if (i == 1) {
                mapData.put(i, intArr1);
            } else if (i == 2) {
                mapData.put(i, intArr2);
            } else if (i == 3) {
                mapData.put(i, intArr3);
            } else if (i == 4) {
                mapData.put(i, intArr4);
            }
            explainEntity.setSyncGraphMap(mapData);
            dataList.add(explainEntity);
        }

        // The adapter receives the list once, and nothing here changes it afterwards.
        ExplainDialogAdapter adapter = new ExplainDialogAdapter(mContext, dataList);
        explain_recyclerview.setAdapter(adapter);
    }

    private void initEvent() {
        explain_cancel_btn.setOnClickListener(this);
    }

    /**
     * Only the cancel button is registered, so any other id falls through the switch with no
     * action.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.explain_cancel_btn:
                dismiss();
                break;
        }
    }

    @Override
    public View getPopupView() {
        return this.getDialogViewById(R.layout.explain_mode_dialog_layout);
    }

    @Override
    public boolean chooseStyle() {
        return false;
    }

    @Override
    public boolean getCancelable() {
        return false;
    }
}
