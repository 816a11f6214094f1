/*
 * Dialog that toggles an adaptation setting and lets the user pick a day count (05 to 30) and a
 * percentage (50 to 100 in steps of 5). Tapping either picker's number opens one shared wheel
 * popup, and dayOrPercent records which picker should receive the wheel's choice. The switch
 * enables or disables both pickers. If setOtheData was called before show, the controls are filled
 * from bytes 19 to 23. Confirm passes the switch state and both picker values to the listener and
 * then dismisses; cancel only dismisses.
 */
package com.galvetec.synag.cloud.cn.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import cn.com.cesgroup.numpickerview.NumberPickerView;

import com.kyleduo.switchbutton.SwitchButton;
import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.utils.CommonUtil;
import com.galvetec.synag.cloud.cn.utils.LogUtil;
import com.galvetec.synag.cloud.cn.view.titlePopup.ExampleCardPopupWheel;

import java.util.ArrayList;

public class AdaptModelDialog extends BaseAlertDialog implements View.OnClickListener {
    private String TAG = AdaptModelDialog.class.getSimpleName();
    private SwitchButton sb_on_off;
    private NumberPickerView purchase_num_day;
    private NumberPickerView purchase_num_percent;
    private AppCompatTextView Current_adaptive_text;
    private AppCompatTextView Remaining_days_text;
    private LinearLayout cancel_btn;
    private LinearLayout confirm_btn;

    private boolean isOn_Off;
    /**
     * Holds 26 entries, "05" to "30"; a wheel position is an index into this list.
     */
    private ArrayList<String> dayStrs;
    /**
     * Holds 11 entries, "50" to "100" (50 + 5 × 10).
     */
    private ArrayList<String> percentStrs;
    /**
     * 0 routes the wheel selection to the day picker and 1 to the percent picker; it is set just
     * before the popup opens.
     */
    private int dayOrPercent;
    private ExampleCardPopupWheel exampleCardPopup;
    private Context mContext;
    private OnAdaptModel mListener;
    /**
     * Raw bytes read by show at indexes 19 to 23, so the array must be at least 24 long.
     */
    private byte[] otheData;

    public AdaptModelDialog(Context context) {
        super(context);
        mContext = context;
        // initView must run first, because initEvent attaches listeners to the views it finds.
        initView();
        initEvent();
    }

    private void initView() {
        sb_on_off = (SwitchButton) findViewById(R.id.sb_on_off);
        purchase_num_day = (NumberPickerView) findViewById(R.id.purchase_num_day);
        dayStrs = new ArrayList<>();
        for (int i = 5; i < 31; i++) {
            dayStrs.add(format2LenStr(i));
        }
        purchase_num_day.setEditable(false);
        purchase_num_day.setMaxValue(30).setCurrentNum(5).setMinDefaultNum(5);
        purchase_num_percent = (NumberPickerView) findViewById(R.id.purchase_num_percent);
        percentStrs = new ArrayList<>();
        for (int i = 0; i < 11; i++) {
            percentStrs.add(format2LenStr(50 + 5 * i));
        }
        purchase_num_percent.setEditable(false);
        purchase_num_percent.setMaxValue(100).setIncreasingDeclineNum(5).setCurrentNum(5).setMinDefaultNum(5);
        Current_adaptive_text = (AppCompatTextView) findViewById(R.id.Current_adaptive_text);
        Remaining_days_text = (AppCompatTextView) findViewById(R.id.Remaining_days_text);
        cancel_btn = (LinearLayout) findViewById(R.id.cancel_btn);
        confirm_btn = (LinearLayout) findViewById(R.id.confirm_btn);
        exampleCardPopup = new ExampleCardPopupWheel(mContext);
        exampleCardPopup.setOnMyWheelChangeListener(new ExampleCardPopupWheel.OnMyWheelChangeListener() {
            @Override
            public void onWheelSelected(int pos) {
                // pos indexes whichever list was last given to the popup; parseInt turns a padded
                // "05" into 5.
                if (dayOrPercent == 0)
                    purchase_num_day.setCurrentNum(Integer.parseInt(dayStrs.get(pos)));
                else
                    purchase_num_percent.setCurrentNum(Integer.parseInt(percentStrs.get(pos)));
            }
        });
    }

    private void initEvent() {
        sb_on_off.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LogUtil.e(TAG, "isChecked====" + isChecked);
                isOn_Off = isChecked;
                // Both pickers follow the switch, so they accept input only while the setting is
                // on.
                purchase_num_day.setEnabled(isChecked);
                purchase_num_percent.setEnabled(isChecked);
            }
        });

        purchase_num_day.setmOnClickInputListener(new NumberPickerView.OnClickInputListener() {
            @Override
            public void onWraningClickNumText(View v) {
                // Set before the popup opens so that its selection callback updates the day
                // picker.
                dayOrPercent = 0;
                exampleCardPopup.setStrs(dayStrs, purchase_num_day.getNumText());
                exampleCardPopup.showOnAnchor(v, 0, 0, true);
            }

            @Override
            public void onWarningIDNum(int i) {

                // Out-of-range warnings are only logged; the value is not changed here.
                LogUtil.e(TAG, "purchase_num_day 超过限制输入的值=" + i);
            }

            @Override
            public void onWarningForInventory(int i) {
                LogUtil.e(TAG, "purchase_num_day 超过最大库存=" + i);
            }

            @Override
            public void onWarningMinInput(int i) {
                LogUtil.e(TAG, "purchase_num_day 低于最小适应期值=" + i);
            }

            @Override
            public void onWarningMaxInput(int i) {
                LogUtil.e(TAG, "purchase_num_day 超过最大适应期值=" + i);
            }
        });

        purchase_num_percent.setmOnClickInputListener(new NumberPickerView.OnClickInputListener() {
            @Override
            public void onWraningClickNumText(View v) {
                dayOrPercent = 1;
                exampleCardPopup.setStrs(percentStrs, purchase_num_percent.getNumText());
                exampleCardPopup.showOnAnchor(v, 0, 0, true);
            }

            @Override
            public void onWarningIDNum(int i) {
                LogUtil.e(TAG, "purchase_num_percent 超过限制输入的值=" + i);
            }

            @Override
            public void onWarningForInventory(int i) {
                LogUtil.e(TAG, "purchase_num_percent 超过最大库存=" + i);
            }

            @Override
            public void onWarningMinInput(int i) {
                LogUtil.e(TAG, "purchase_num_percent 低于最小适应期值=" + i);
            }

            @Override
            public void onWarningMaxInput(int i) {
                LogUtil.e(TAG, "purchase_num_percent 超过最大适应期值=" + i);
            }
        });
        cancel_btn.setOnClickListener(this);
        confirm_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_btn:
                dismiss();
                break;
            case R.id.confirm_btn:
                if (mListener != null) {
                    // Both values are read from the pickers at the moment of confirming, and
                    // isOn_Off reflects the last switch change.
                    mListener.OnConfirm(isOn_Off, purchase_num_day.getNumText(), purchase_num_percent.getNumText());
                }
                dismiss();
                break;
        }
    }

    public void setmListener(OnAdaptModel mListener) {
        this.mListener = mListener;
    }

    public interface OnAdaptModel {
        void OnConfirm(boolean isOnOff, int day, int percent);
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
    public View getPopupView() {
        return getDialogViewById(R.layout.adapt_model_dialog_layout);
    }

    public static String format2LenStr(int num) {
        // Pads single digits to two characters, so 5 becomes "05" while 30 and 100 stay as they
        // are.
        return (num < 10) ? "0" + num : String.valueOf(num);
    }

    @Override
    public void show() {
        // With no data set, the controls keep their current state.
        if (otheData != null) {
            // Only a value of 1 in byte 19 counts as on; any other value is off.
            boolean isOpen = (otheData[19] == (byte) 0x01);
            sb_on_off.setChecked(isOpen);
            purchase_num_day.setEnabled(isOpen);
            purchase_num_percent.setEnabled(isOpen);
            // Bytes 20 and 21 are Java signed bytes, so only values from 0 to 127 arrive
            // unchanged.
            purchase_num_day.setCurrentNum(otheData[20]);
            purchase_num_percent.setCurrentNum(otheData[21]);
            if (isOpen) {
                // When on, bytes 22 and 23 are shown with a "D" and a "%" suffix; when off, both
                // lines show a dash.
                Remaining_days_text.setText(CommonUtil.getString(R.string.Remaining_adaptation_days) + " " + otheData[22] + "D");
                Current_adaptive_text.setText(CommonUtil.getString(R.string.Current_adaptive_brightness) + " " + otheData[23] + "%");
            } else {
                Remaining_days_text.setText(CommonUtil.getString(R.string.Remaining_adaptation_days) + " ——");
                Current_adaptive_text.setText(CommonUtil.getString(R.string.Current_adaptive_brightness) + " ——");
            }
        }
        // The controls are filled before the dialog becomes visible.
        super.show();
    }

    public void setOtheData(byte[] otheData) {
        this.otheData = otheData;
    }
}
