/*
 * Lets the user pick a working mode for pump A or pump B from a list, and reports the choice
 * through OnSelectPumpModeListener. A caller sets the listener and calls setShowData with the pump
 * being edited, the sync flag and both current modes, then shows the dialog. setShowData fills the
 * shared entityList through getNormalModeData or getSyncModeData, and these also preselect the
 * current mode. Tapping a row stores it in selectSpme. Confirm writes that row's mode into modeA
 * or modeB and then passes both modes back.
 */
package com.galvetec.synag.cloud.cn.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvetec.synag.cloud.cn.ControlModule.CsModule.Entity.SelectPumpModeEntity;
import com.galvetec.synag.cloud.cn.ControlModule.CsModule.adapter.SelectPumpModeAdapter;
import com.galvetec.synag.cloud.cn.GosApplication;
import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择水泵模式弹窗
 */
public class SelectPumpModeDialog extends BaseAlertDialog implements View.OnClickListener {

    private Context context;
    private AppCompatTextView title_tv;
    private LinearLayout AsyncB;
    private RecyclerView selectRecyclerView;
    private Button select_use_btn, select_cancel_btn;
    private List<SelectPumpModeEntity> entityList;
    private SelectPumpModeAdapter adapter;
    private int modeA;//a管模式
    private int modeB;//b管模式
    private boolean isSync;
    /**
     * Set by setShowData: false means pump A is being edited, true means pump B; together with
     * isSync it is passed back unchanged on Confirm.
     */
    private boolean isAOrB;
    private OnSelectPumpModeListener mListener;
    /**
     * The row Confirm will apply; it is set when a row is preselected or tapped, and setShowData
     * resets it to null.
     */
    private SelectPumpModeEntity selectSpme;

    //确定选择后的回调接口
    public interface OnSelectPumpModeListener {
        void OnSelectMode(boolean isAOrB, boolean isSync, int modeA, int modeB);
    }

    public SelectPumpModeDialog(Context context) {
        super(context);

        this.context = context;
        // The order matters: initData uses the RecyclerView that initView finds, and initEvent
        // attaches a listener to the adapter that initData builds.
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        title_tv = findViewById(R.id.select_pump_mode_title_tv);
        AsyncB = findViewById(R.id.AsyncB);
        selectRecyclerView = findViewById(R.id.selectMode_RecyclerView);
        select_use_btn = findViewById(R.id.select_use_btn);
        select_cancel_btn = findViewById(R.id.select_cancel_btn);
    }

    private void initData() {
        entityList = new ArrayList<>();
        selectRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(CommonUtil.getDrawable(R.drawable.ss_custom_divider));
        selectRecyclerView.addItemDecoration(dividerItemDecoration);
        // The adapter gets entityList, the same list object the getters append to and return.
        adapter = new SelectPumpModeAdapter(context, entityList);
        selectRecyclerView.setAdapter(adapter);
    }

    private void initEvent() {
        select_use_btn.setOnClickListener(this);
        select_cancel_btn.setOnClickListener(this);
        adapter.setmSelectListener(new SelectPumpModeAdapter.OnItemSelectClickListener() {
            @Override
            public void OnItemSelect(int position, SelectPumpModeEntity mode) {
                selectSpme = mode;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_cancel_btn:
                //取消
                dismiss();
                break;
            // Only the edited pump's mode changes, and the other mode is returned as setShowData
            // received it; for example, editing B with modeA 2 and modeB 5 and then tapping mode 6
            // reports (true, isSync, 2, 6).
            case R.id.select_use_btn:
                //确定
                if (!isAOrB) {
                    //A泵
                    if (selectSpme != null) modeA = selectSpme.getMode();
                } else {
                    //B泵
                    if (selectSpme != null) modeB = selectSpme.getMode();
                }

                if (mListener != null) {
                    mListener.OnSelectMode(isAOrB, isSync, modeA, modeB);
                }
                dismiss();
                break;
        }
    }

    public void setmListener(OnSelectPumpModeListener mListener) {
        this.mListener = mListener;
    }

    /**
     * @param isAOrB 是否是b
     * @param modeA  a管道模式
     * @param modeB  b管道模式
     */
    public void setShowData(boolean isAOrB, boolean isSync, int modeA, int modeB) {
        this.isAOrB = isAOrB;
        this.isSync = isSync;
        this.modeA = modeA;
        this.modeB = modeB;
        // Both resets are needed because the getters append to entityList and set selectSpme only
        // when a row matches; otherwise rows from an earlier call would repeat, or a stale row
        // would be applied.
        selectSpme = null;
        if (!entityList.isEmpty()) entityList.clear();

        // Pump A always gets the plain list; only pump B goes through getSyncModeData, which may
        // switch to the sync list.
        if (!isAOrB) {
            //A水泵
            title_tv.setText(CommonUtil.getString(R.string.hint157));
            adapter.setEntityList(getNormalModeData(modeA));
            adapter.notifyDataSetChanged();
        } else {
            adapter.setEntityList(getSyncModeData(isAOrB, isSync, modeA, modeB));
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 普通的水泵模式
     */
    public List<SelectPumpModeEntity> getNormalModeData(int MODE) {

        // Builds one row per entry of modeGraphImgs, with each row's mode equal to its index, so
        // modeImgs and modeNames must be at least as long. Rows are appended to the field
        // entityList and that same list is returned, so callers clear it first.
        for (int i = 0; i < GosApplication.modeGraphImgs.length; i++) {
            SelectPumpModeEntity mode = new SelectPumpModeEntity();
            mode.setMode(i);
            mode.setIconImg(GosApplication.modeImgs[i]);
            mode.setBigImg(GosApplication.modeGraphImgs[i]);
            mode.setModeName(CommonUtil.getString(GosApplication.modeNames[i]));

            // Only the entry whose index equals MODE is preselected. If MODE is outside
            // 0..length-1, nothing is marked and selectSpme stays null, so Confirm keeps the mode.
            if (MODE == i) {
                mode.setSelect(true);
                selectSpme = mode;
            }
            entityList.add(mode);
        }
        return entityList;
    }

    /**
     * @param modeA  a泵当前模式
     */
    public List<SelectPumpModeEntity> getSyncModeData(boolean isAOrB, boolean isSync, int modeA, int modeB) {
        // With sync off, the plain list is shown for whichever pump is edited, with that pump's
        // own mode preselected.
        if (!isSync) {
            //同步模式关闭的状态
            title_tv.setText(CommonUtil.getString(R.string.hint157));
            AsyncB.setVisibility(View.GONE);

            if (!isAOrB) {//A模式,或者主要修改a泵的模式
                return getNormalModeData(modeA);
            } else {//B模式
                return getNormalModeData(modeB);
            }

        } else {
            //同步模式
            title_tv.setText(CommonUtil.getString(R.string.hint158));
            AsyncB.setVisibility(View.VISIBLE);

            // The sync choices depend on pump A's mode: both maps must hold an entry for modeA,
            // and imgs must be at least as long as graphs.
            int[] imgs = GosApplication.syncImgMap.get(modeA);
            int[] graphs = GosApplication.syncGraphMap.get(modeA);

            for (int i = 0; i < graphs.length; i++) {
                SelectPumpModeEntity mode = new SelectPumpModeEntity();
                // Sync rows are numbered from 5 and take names from modeNames starting at index 5;
                // for example, three graphs give rows with modes 5, 6 and 7, and modeB 6
                // preselects the second.
                mode.setMode(i + 5);
                mode.setIconImg(imgs[i]);
                mode.setBigImg(graphs[i]);
                mode.setModeName(CommonUtil.getString(GosApplication.modeNames[i + 5]));

                if (modeB == (i + 5)) {
                    mode.setSelect(true);
                    selectSpme = mode;
                }

                entityList.add(mode);
            }

            return entityList;
        }
    }

    @Override
    public void show() {
        super.show();
    }


    @Override
    public View getPopupView() {
        return getDialogViewById(R.layout.select_pump_mode_dialog_layout);
    }

    @Override
    public boolean getCancelable() {
        return false;
    }

    @Override
    public boolean chooseStyle() {
        return false;
    }
}
