/*
 * Lets the user pick one wave pump value from a wheel, either a signed percentage (type 0) or a
 * duration (type 1), and reports it through OnChangeDataListener. setShowNum fills a single reused
 * list and hands that same list to the picker, so wheel positions index straight into
 * flowList_data. The confirm button is disabled while the wheel scroll state is non-zero.
 */
package com.galvetec.synag.cloud.cn.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.utils.CommonUtil;
import com.galvetec.synag.cloud.cn.view.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.List;

public class SetWavePumpNumDialog extends BaseAlertDialog implements View.OnClickListener {
    private TextView numName_tv;
    private WheelPicker numWheelpicker;
    private LinearLayout llSure;
    private LinearLayout llNo;
    private TextView sure_btn;
    private int type;
    /**
     * Titles indexed by type; only types 0 and 1 have entries.
     */
    private int[] typeStr = {R.string.hint36, R.string.hint37};
    /**
     * The one list shared by all three builders and the picker; each builder appends to it and
     * returns it.
     */
    private List<String> flowList_data;
    private OnChangeDataListener mListener;
    private int AOrB = 0;
    /**
     * The value sent on confirm. It is set by a match in setShowNum or by a wheel selection; if
     * neither happens, it keeps its earlier value.
     */
    private String selectData;

    public SetWavePumpNumDialog(Context context) {
        super(context);
        initView();
        initEvent();
    }

    private void initView() {
        numName_tv = findViewById(R.id.numName_tv);
        numWheelpicker = findViewById(R.id.numWheelpicker);
        llSure = findViewById(R.id.llSure);
        llNo = findViewById(R.id.llNo);
        sure_btn = findViewById(R.id.sure_btn);
    }

    public void setmListener(OnChangeDataListener mListener) {
        this.mListener = mListener;
    }

    /**
     * The percentage list depends on the pattern code of the pump being edited. B code 0, or A
     * code 0 when editing A, allows the full range including 0%. The other listed codes use the
     * list that skips -10% to +10%. Unlisted codes set no data, so the list stays empty.
     */
    public void setShowNum(int AOrB, int currentPatternA, int currentPatternB, int type, String selectData) {
        this.AOrB = AOrB;
        this.type = type;
        if (flowList_data == null) {
            flowList_data = new ArrayList<>();
        }
        // Clearing is needed because the builders append: reopening the dialog would otherwise
        // repeat every entry.
        flowList_data.clear();
        numName_tv.setText(CommonUtil.getString(typeStr[type]));
        switch (type) {
            case 0:
                if (AOrB == 0) {
                    if (currentPatternA == 0) {
                        numWheelpicker.setData(getZero_Ten());
                    } else if (currentPatternA == 1 || currentPatternA == 2 || currentPatternA == 4
                            || currentPatternA == 5 || currentPatternA == 6) {
                        numWheelpicker.setData(getTwo_Ten());
                    }
                } else {
                    if (currentPatternB == 0) {
                        numWheelpicker.setData(getZero_Ten());
                    } else if (currentPatternB == 1 || currentPatternB == 2 || currentPatternB == 4) {
                        numWheelpicker.setData(getTwo_Ten());
                    } else if (currentPatternB == 5 || currentPatternB == 6) {
                        numWheelpicker.setData(getTwo_Ten());
                    }
                }
                break;
            case 1:
                numWheelpicker.setData(getHighFour_TenData());
                break;
        }
        // Highlights the passed-in value if it appears in the list just built.
        selectData(selectData);
    }

    private void selectData(String selectData) {
        for (int i = 0; i < flowList_data.size(); i++) {
            // Matches by exact text. For example, "+20%" lands at position 12 in the full list but
            // at 9 in the reduced one; with no match, neither the picker nor the stored value
            // changes.
            if (selectData.equals(flowList_data.get(i))) {
                this.selectData = flowList_data.get(i);
                numWheelpicker.setSelectedItemPosition(i);
            }
        }
    }

    /**
     * 21 entries from -100% to +100% in 10% steps, with 0% at position 10.
     */
    private List<String> getZero_Ten() {
        flowList_data.add("-100%");
        flowList_data.add("-90%");
        flowList_data.add("-80%");
        flowList_data.add("-70%");
        flowList_data.add("-60%");
        flowList_data.add("-50%");
        flowList_data.add("-40%");
        flowList_data.add("-30%");
        flowList_data.add("-20%");
        flowList_data.add("-10%");
        flowList_data.add("0%");
        flowList_data.add("+10%");
        flowList_data.add("+20%");
        flowList_data.add("+30%");
        flowList_data.add("+40%");
        flowList_data.add("+50%");
        flowList_data.add("+60%");
        flowList_data.add("+70%");
        flowList_data.add("+80%");
        flowList_data.add("+90%");
        flowList_data.add("+100%");
        return flowList_data;
    }

    /**
     * 18 entries: the same range without -10%, 0% and +10%, so +20% directly follows -20%.
     */
    private List<String> getTwo_Ten() {
        flowList_data.add("-100%");
        flowList_data.add("-90%");
        flowList_data.add("-80%");
        flowList_data.add("-70%");
        flowList_data.add("-60%");
        flowList_data.add("-50%");
        flowList_data.add("-40%");
        flowList_data.add("-30%");
        flowList_data.add("-20%");
        flowList_data.add("+20%");
        flowList_data.add("+30%");
        flowList_data.add("+40%");
        flowList_data.add("+50%");
        flowList_data.add("+60%");
        flowList_data.add("+70%");
        flowList_data.add("+80%");
        flowList_data.add("+90%");
        flowList_data.add("+100%");
        return flowList_data;
    }

    /**
     * 12 durations in rising order, from 0.4s to 10s.
     */
    private List<String> getHighFour_TenData() {
        flowList_data.add("0.4s");
        flowList_data.add("0.5s");
        flowList_data.add("0.6s");
        flowList_data.add("0.7s");
        flowList_data.add("0.8s");
        flowList_data.add("0.9s");
        flowList_data.add("1s");
        flowList_data.add("1.5s");
        flowList_data.add("2s");
        flowList_data.add("4s");
        flowList_data.add("6s");
        flowList_data.add("10s");
        return flowList_data;
    }

    private void initEvent() {
        llSure.setOnClickListener(this);
        llNo.setOnClickListener(this);
        numWheelpicker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int offset) {

            }

            @Override
            public void onWheelSelected(int position) {
                // Reads the shared list, which is the same object given to the picker, so the
                // position always matches an entry.
                selectData = flowList_data.get(position);
            }

            @Override
            public void onWheelScrollStateChanged(int state) {
                // Confirm is only clickable and blue when the state is 0; otherwise it is grayed
                // out, so a value can't be sent while the wheel is mid-scroll.
                if (state == 0) {
                    llSure.setEnabled(true);
                    sure_btn.setTextColor(CommonUtil.getColor(R.color.alert_blue));
                } else {
                    llSure.setEnabled(false);
                    sure_btn.setTextColor(CommonUtil.getColor(R.color.gray));
                }
            }
        });
    }

    @Override
    public View getPopupView() {
        return getDialogViewById(R.layout.set_wave_pump_num_dialog_layout);
    }

    @Override
    public boolean chooseStyle() {
        return false;
    }

    @Override
    public boolean getCancelable() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Cancel closes without calling the listener.
            case R.id.llNo:
                dismiss();
                break;
            case R.id.llSure:
                if (mListener != null) {
                    // AOrB and type are echoed back as setShowNum received them, so the caller
                    // knows which pump and which setting changed.
                    mListener.OnConfirmChangeData(AOrB, type, selectData);
                }
                dismiss();
                break;
        }
    }

    public interface OnChangeDataListener {
        void OnConfirmChangeData(int AOrB, int type, String selectData);
    }
}
