/*
 * Shows a dialog where one or two scroll wheels pick a pump setting. Type 0 picks percentages, and
 * types 1 and 2 pick times from 0.4 s up to 8 h. A caller first runs setShowData, which stores the
 * pump side, type and both pump modes, refills the list fields and moves the wheels to the values
 * passed in. The wheel listeners then keep SelectStr1 and SelectStr2 current; on type 0 with
 * linked wheels, each upper pick rebuilds the lower list so that it only offers values below the
 * upper one. The use button passes side, wheel count, type and both picks to the listener and
 * closes, and it is disabled while either wheel scrolls.
 */
package com.galvetec.synag.cloud.cn.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.utils.CommonUtil;
import com.galvetec.synag.cloud.cn.view.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.List;

public class SetPumpDataDialog extends BaseAlertDialog implements View.OnClickListener {
    private String TAG = SetPumpDataDialog.class.getSimpleName();
    private TextView data_title_tv;
    private TextView data_text1, data_text2;
    private WheelPicker data_wheelPicker1, data_wheelPicker2;
    private LinearLayout num_layout2;
    private Button data_use_btn, data_cancel_btn;
    /**
     * flowList_data backs the upper wheel, and for types 1 and 2 the lower wheel too;
     * flowList_data2 backs the lower wheel only when type 0 links the wheels. The filler methods
     * append to these lists, so every refill depends on setShowData clearing them first.
     */
    private List<String> flowList_data, flowList_data2;
    /**
     * isAOrB is false for pump A and true for pump B; isOneOrTwo is true when the second wheel is
     * shown and false when only the first is.
     */
    private boolean isAOrB, isOneOrTwo;
    /**
     * type chooses the labels and lists (0 for percentages, 1 and 2 for times); both modes are
     * kept so that isLinked can read them from the wheel listeners.
     */
    private int modeA, modeB, type;
    /**
     * The current picks, set by setShowData and the wheel listeners and sent when the use button
     * is pressed; they stay null until some value has been matched.
     */
    private String SelectStr1, SelectStr2;

    private OnSelectPumpDataListener mListener;

    public void setmListener(OnSelectPumpDataListener mListener) {
        this.mListener = mListener;
    }

    /**
     * initView must run before initEvent, which attaches listeners to the views it found, and
     * initData must run before setShowData, which clears and fills the lists.
     */
    public SetPumpDataDialog(Context context) {
        super(context);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        data_title_tv = (TextView) findViewById(R.id.data_title_tv);
        data_text1 = (TextView) findViewById(R.id.data_text1);
        data_text2 = (TextView) findViewById(R.id.data_text2);
        data_wheelPicker1 = (WheelPicker) findViewById(R.id.data_wheelPicker1);
        num_layout2 = (LinearLayout) findViewById(R.id.num_layout2);
        data_wheelPicker2 = (WheelPicker) findViewById(R.id.data_wheelPicker2);
        data_use_btn = (Button) findViewById(R.id.data_use_btn);
        data_cancel_btn = (Button) findViewById(R.id.data_cancel_btn);
    }

    /**
     * The lists are created once here; later they are only cleared and refilled, except that
     * gangedData and the upper listener replace flowList_data2 with a fresh list.
     */
    private void initData() {
        flowList_data = new ArrayList<>();
        flowList_data2 = new ArrayList<>();
    }

    // 按类型填充滚轮数据并选中当前值
    public void setShowData(boolean isAOrB, int type, int modeA, int modeB, String select1, String select2) {
        // These are stored before anything else because isLinked reads them later, each time a
        // wheel settles.
        this.isAOrB = isAOrB;
        this.modeA = modeA;
        this.modeB = modeB;
        this.type = type;
        // The fillers append rather than replace, so without these clears a second call would
        // stack a new list after the old one.
        if (!flowList_data.isEmpty())
            flowList_data.clear();
        if (!flowList_data2.isEmpty())
            flowList_data2.clear();
        switch (type) {
            case 0:
                data_text1.setText(CommonUtil.getString(R.string.hint164));
                data_text2.setText(CommonUtil.getString(R.string.hint163));
                if (!isAOrB) { // A泵
                    setNormalData(modeA, select1, select2);
                } else { // B泵
                    setNormalData(modeB, select1, select2);
                    // setNormalData has no branch for modes above 4, so for such a pump B the
                    // wheels are set up here from pump A's mode; a modeA other than 1 to 4 sets no
                    // wheel data at all.
                    if (modeB > 4) {
                        if (modeA == 1 || modeA == 2 || modeA == 4) {
                            num_layout2.setVisibility(View.GONE);
                            // setTwo_Ten appends to flowList_data, which is the list that
                            // selectData then searches.
                            data_wheelPicker1.setData(setTwo_Ten());
                            selectData(select1);
                            isOneOrTwo = false;
                        } else if (modeA == 3) {
                            // This is the same linked setup as setNormalData's mode 3 branch, but
                            // chosen by pump A's mode.
                            num_layout2.setVisibility(View.VISIBLE);
                            flowList_data = setZero_just_Nine();
                            data_wheelPicker1.setData(flowList_data);
                            data_wheelPicker2.setData(flowList_data2);
                            gangedData(select1, select2);
                            isOneOrTwo = true;
                        }
                    }
                }
                break;
            case 1:
                data_text1.setText(CommonUtil.getString(R.string.hint165));
                data_text2.setText(CommonUtil.getString(R.string.hint166));
                // Only mode 3 on either pump fills the wheels here; otherwise only the labels
                // change, and isOneOrTwo keeps its last value.
                if (modeA == 3 || modeB == 3) {
                    flowList_data = setRiseData();
                    num_layout2.setVisibility(View.VISIBLE);
                    data_wheelPicker1.setData(flowList_data);
                    data_wheelPicker2.setData(flowList_data);
                    selectData(select1, select2);
                    isOneOrTwo = true;
                }
                break;
            case 2:
                data_text1.setText(CommonUtil.getString(R.string.hint167));
                data_text2.setText(CommonUtil.getString(R.string.hint168));
                // The first test looks only at the edited pump's mode, while the fallback checks
                // either pump, so editing pump A in mode 0 while pump B is in mode 3 gives the two
                // 2 s to 8 h wheels.
                if ((!isAOrB && (modeA == 1 || modeA == 2)) || (isAOrB && (modeB == 1 || modeB == 2))) {// 0.4~10 s
                    flowList_data = setHighFour_TenData();
                    num_layout2.setVisibility(View.GONE);
                    data_wheelPicker1.setData(flowList_data);
                    selectData(select1);
                    isOneOrTwo = false;
                } else if (modeA == 3 || modeB == 3) { // 2 s ~ 8 h
                    flowList_data = setHighTwo_EightData();
                    num_layout2.setVisibility(View.VISIBLE);
                    data_wheelPicker1.setData(flowList_data);
                    data_wheelPicker2.setData(flowList_data);
                    selectData(select1, select2);
                    isOneOrTwo = true;
                }
                break;
        }
    }

    // 联动选中上下两个滚轮
    private void gangedData(String select1, String select2) {
        // Finds select1 in the upper list at index i and builds the lower list as -100% followed
        // by the i entries before it, so every lower choice is below the upper one. Example:
        // select1 -70% is index 2, which gives -100%, -90%, -80% with -80% preselected. If select1
        // is absent, the lower list stays empty and both picks keep their earlier values.
        for (int i = 0; i < flowList_data.size(); i++) {
            if (select1.equals(flowList_data.get(i))) {
                SelectStr1 = flowList_data.get(i);
                data_wheelPicker1.setSelectedItemPosition(i);
                // 清空
                if (!flowList_data2.isEmpty())
                    flowList_data2.clear();
                // 联动：下半部从数据源0到当前item
                flowList_data2 = new ArrayList<>(flowList_data.subList(0, i));
                // subList is a view backed by flowList_data, so the copy made just above keeps
                // this insert out of the upper list.
                flowList_data2.add(0, "-100%");
                data_wheelPicker2.setData(flowList_data2);
                // 默认选中最后一个
                data_wheelPicker2.setSelectedItemPosition(flowList_data2.size() - 1);
                SelectStr2 = flowList_data2.get(flowList_data2.size() - 1);
                break;
            }
        }
        // Then moves the lower wheel to select2 if the rebuilt list holds it; otherwise the last
        // entry chosen above stays selected.
        for (int i = 0; i < flowList_data2.size(); i++) {
            if (select2.equals(flowList_data2.get(i))) {
                SelectStr2 = flowList_data2.get(i);
                data_wheelPicker2.setSelectedItemPosition(i);
                break;
            }
        }
    }

    // 重载设置选中
    private void selectData(String select1, String select2) {
        // Both wheels share flowList_data here, so both values are searched in the same list; a
        // value that is not found leaves that wheel's position and its pick unchanged. select1 and
        // select2 must not be null, since equals is called on them.
        for (int i = 0; i < flowList_data.size(); i++) {
            if (select1.equals(flowList_data.get(i))) {
                SelectStr1 = flowList_data.get(i);
                data_wheelPicker1.setSelectedItemPosition(i);
                break;
            }
        }
        for (int i = 0; i < flowList_data.size(); i++) {
            if (select2.equals(flowList_data.get(i))) {
                SelectStr2 = flowList_data.get(i);
                data_wheelPicker2.setSelectedItemPosition(i);
                break;
            }
        }
    }

    private void selectData(String select1) {
        // There is no break, so a later match would win, but each single-wheel list (setZero_Ten,
        // setTwo_Ten, setHighFour_TenData) holds every value once, so the only match is used.
        for (int i = 0; i < flowList_data.size(); i++) {
            if (select1.equals(flowList_data.get(i))) {
                SelectStr1 = flowList_data.get(i);
                data_wheelPicker1.setSelectedItemPosition(i);
            }
        }
    }

    // Type 0 wheels are linked when the edited pump is in mode 3, or pump B above mode 4 with pump A in mode 3.
    private boolean isLinked() {
        // This mirrors the setShowData branches that call gangedData, so the listeners read the
        // lower pick from flowList_data2 exactly when that list backs the lower wheel.
        int mode = isAOrB ? modeB : modeA;
        return type == 0 && (mode == 3 || (isAOrB && modeB > 4 && modeA == 3));
    }

    private void initEvent() {
        // Both buttons route to onClick, which tells them apart by view id.
        data_use_btn.setOnClickListener(this);
        data_cancel_btn.setOnClickListener(this);
        // 上半部
        data_wheelPicker1.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int offset) {

            }

            @Override
            public void onWheelSelected(int position) {
                // The lower list is rebuilt only when the wheels are linked on type 0, which keeps
                // it in step with the upper wheel the same way gangedData does. Every other case
                // reads both wheels from flowList_data.
                if (isLinked()) {
                    // Example: position 0 (-90%) leaves only -100% below it, while position 19
                    // (+100%) offers all 20 values from -100% to +90%.
                    SelectStr1 = flowList_data.get(position);
                    if (!flowList_data2.isEmpty())
                        flowList_data2.clear();
                    flowList_data2 = new ArrayList<>(flowList_data.subList(0, position));
                    flowList_data2.add(0, "-100%");
                    data_wheelPicker2.setData(flowList_data2);
                    // The rebuilt lower wheel always lands on its last entry, so a lower pick made
                    // earlier is replaced whenever the upper wheel settles.
                    data_wheelPicker2.setSelectedItemPosition(flowList_data2.size() - 1);
                    SelectStr2 = flowList_data2.get(flowList_data2.size() - 1);
                } else {
                    // Types 1 and 2 and unlinked type 0 change only the upper pick here, and the
                    // lower pick is left as it was.
                    SelectStr1 = flowList_data.get(position);
                }
            }

            @Override
            public void onWheelScrollStateChanged(int state) {
                // Both wheels toggle the same button, so it follows whichever wheel last reported
                // a change of state.
                if (state == 0) {
                    // WheelPicker 滚动停止后才能点击使用按钮
                    data_use_btn.setEnabled(true);
                } else {
                    // WheelPicker 滚动过程中不能点击使用按钮
                    data_use_btn.setEnabled(false);
                }
            }
        });
        // 下半部
        data_wheelPicker2.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int offset) {

            }

            @Override
            public void onWheelSelected(int position) {
                // Reads from the list the lower wheel was last given: flowList_data2 when linked,
                // otherwise the shared flowList_data.
                if (isLinked()) {
                    SelectStr2 = flowList_data2.get(position);
                } else {
                    SelectStr2 = flowList_data.get(position);
                }
            }

            @Override
            public void onWheelScrollStateChanged(int state) {
                if (state == 0) {
                    // WheelPicker 滚动停止后才能点击使用按钮
                    data_use_btn.setEnabled(true);
                } else {
                    // WheelPicker 滚动过程中不能点击使用按钮
                    data_use_btn.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Both branches dismiss the dialog, but only the use button reports, and only if a
        // listener was set, passing string picks such as +20% or 2s.
        switch (v.getId()) {
            case R.id.data_use_btn:
                if (mListener != null)
                    mListener.OnSelectData(isAOrB, isOneOrTwo, type, SelectStr1, SelectStr2);
                dismiss();
                break;
            case R.id.data_cancel_btn:
                dismiss();
                break;
        }
    }

    /**
     * Reports this dialog to BaseAlertDialog as not cancelable.
     */
    @Override
    public boolean getCancelable() {
        return false;
    }

    @Override
    public boolean chooseStyle() {
        return false;
    }

    /**
     * Supplies the layout whose ids initView looks up.
     */
    @Override
    public View getPopupView() {
        return getDialogViewById(R.layout.set_pump_data_dialog_layout);
    }

    /**
     * Sets up the wheels for one pump's mode; the parameter is named modeA, but setShowData passes
     * modeB when editing pump B. Mode 0 gives one wheel of 21 steps, mode 3 two linked wheels, and
     * modes 1, 2 and 4 one wheel of 18 steps; any other mode sets nothing and leaves both lists
     * empty.
     */
    private void setNormalData(int modeA, String select1, String select2) {
        if (modeA == 0) { // 单个滚轮
            num_layout2.setVisibility(View.GONE);
            data_wheelPicker1.setData(setZero_Ten());
            selectData(select1);
            isOneOrTwo = false;
        } else if (modeA == 3) { // 两个联动滚轮
            num_layout2.setVisibility(View.VISIBLE);
            flowList_data = setZero_just_Nine();
            data_wheelPicker1.setData(flowList_data);
            data_wheelPicker2.setData(flowList_data2);
            gangedData(select1, select2);
            isOneOrTwo = true;
        } else if (modeA == 1 || modeA == 2 || modeA == 4) { // 单个滚轮，不含 -10% ~ +10%
            num_layout2.setVisibility(View.GONE);
            data_wheelPicker1.setData(setTwo_Ten());
            selectData(select1);
            isOneOrTwo = false;
        }
    }

    /**
     * Appends 20 steps from -90% to +100% for the linked upper wheel; leaving out -100% ensures
     * that the -100% which gangedData prepends is always below every upper pick.
     */
    private List<String> setZero_just_Nine() {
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

    private List<String> setZero_burden_Nine() {
        flowList_data2.add("-100%");
        flowList_data2.add("-90%");
        flowList_data2.add("-80%");
        flowList_data2.add("-70%");
        flowList_data2.add("-60%");
        flowList_data2.add("-50%");
        flowList_data2.add("-40%");
        flowList_data2.add("-30%");
        flowList_data2.add("-20%");
        flowList_data2.add("-10%");
        flowList_data2.add("0%");
        flowList_data2.add("+10%");
        flowList_data2.add("+20%");
        flowList_data2.add("+30%");
        flowList_data2.add("+40%");
        flowList_data2.add("+50%");
        flowList_data2.add("+60%");
        flowList_data2.add("+70%");
        flowList_data2.add("+80%");
        flowList_data2.add("+90%");
        return flowList_data2;

    }


    /**
     * Appends 21 steps of ten from -100% to +100% for the single wheel used in mode 0.
     */
    private List<String> setZero_Ten() {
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
     * Appends 18 entries that go from -20% straight to +20%, for the single wheel used in modes 1,
     * 2 and 4.
     */
    private List<String> setTwo_Ten() {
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
     * Appends 10 times from 2 s to 1 m, the same ten entries that begin setHighTwo_EightData.
     */
    private List<String> setRiseData() {
        flowList_data.add("2s");
        flowList_data.add("4s");
        flowList_data.add("6s");
        flowList_data.add("8s");
        flowList_data.add("10s");
        flowList_data.add("15s");
        flowList_data.add("20s");
        flowList_data.add("30s");
        flowList_data.add("40s");
        flowList_data.add("1m");
        return flowList_data;
    }


    /**
     * Appends 12 times from 0.4 s to 10 s for the single type 2 wheel.
     */
    private List<String> setHighFour_TenData() {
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

    /**
     * Appends 17 times from 2 s to 8 h, one list shared by both type 2 wheels.
     */
    private List<String> setHighTwo_EightData() {
        flowList_data.add("2s");
        flowList_data.add("4s");
        flowList_data.add("6s");
        flowList_data.add("8s");
        flowList_data.add("10s");
        flowList_data.add("15s");
        flowList_data.add("20s");
        flowList_data.add("30s");
        flowList_data.add("40s");
        flowList_data.add("1m");
        flowList_data.add("2m");
        flowList_data.add("5m");
        flowList_data.add("10m");
        flowList_data.add("30m");
        flowList_data.add("1h");
        flowList_data.add("4h");
        flowList_data.add("8h");
        return flowList_data;
    }

    /**
     * Select2 comes from a shown wheel only when isOneOrTwo is true; type is passed back so the
     * receiver knows whether the strings are percentages or times.
     */
    public interface OnSelectPumpDataListener {
        void OnSelectData(boolean isAOrB, boolean isOneOrTwo, int type, String Select1, String Select2);
    }

}
