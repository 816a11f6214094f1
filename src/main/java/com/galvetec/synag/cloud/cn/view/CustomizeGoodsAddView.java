/*
 * Builds a horizontal "-" button, a decimal EditText and a "+" button in code, with min, max and
 * step read from XML attributes. Steps and typed values both go through change, which checks the
 * range, shows either the new or the old value, and reports to the listener.
 */
package com.galvetec.synag.cloud.cn.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.utils.CommonUtil;

/**
 * Number stepper: "-", the value, "+". A step or a typed value (confirmed on the keyboard) within
 * [minValue, maxValue] becomes the value and reaches the listener with a null errcode; one outside
 * the range, or text that is no number, is refused and reaches the listener with the range as
 * errcode. setValue shows a value without calling the listener.
 */
public class CustomizeGoodsAddView extends LinearLayout implements View.OnClickListener {
    private final EditText valueEt;
    private final Button minusBtn, plusBtn;
    private final double min, max, step;
    private double value;
    private OnValueChangeListener listener;

    public CustomizeGoodsAddView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomizeGoodsAddView);
        min = ta.getFloat(R.styleable.CustomizeGoodsAddView_minValue, 0);
        // Read as float, so the default upper bound is Float.MAX_VALUE, effectively no limit.
        max = ta.getFloat(R.styleable.CustomizeGoodsAddView_maxValue, Float.MAX_VALUE);
        step = ta.getFloat(R.styleable.CustomizeGoodsAddView_stepValue, 1);
        ta.recycle();
        setGravity(Gravity.CENTER_VERTICAL);
        minusBtn = new Button(context);
        minusBtn.setText("-");
        valueEt = new EditText(context);
        // Decimal input with no sign flag, so a minus sign cannot be typed.
        valueEt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        valueEt.setImeOptions(EditorInfo.IME_ACTION_DONE);
        valueEt.setSingleLine();
        plusBtn = new Button(context);
        plusBtn.setText("+");
        addView(minusBtn);
        addView(valueEt);
        addView(plusBtn);
        minusBtn.setOnClickListener(this);
        plusBtn.setOnClickListener(this);
        // Fires on any editor action, not only Done; returning false lets the default handling,
        // such as closing the keyboard, go on.
        valueEt.setOnEditorActionListener((v, actionId, event) -> {
            double typed;
            try {
                typed = Double.parseDouble(v.getText().toString());
            } catch (NumberFormatException e) {
                // Empty text or a lone dot fails to parse and becomes NaN, which change then
                // refuses.
                typed = Double.NaN;
            }
            change(typed);
            return false;
        });
    }

    public void setValue(double value) {
        // Not checked against min and max, so any value can be shown here.
        this.value = value;
        // 2.0 shows as "2" and 2.5 as "2.5".
        valueEt.setText(CommonUtil.DeleteDotZero(String.valueOf(value)));
    }

    public void setOnValueChangeListene(OnValueChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The step starts from the stored value, not the text: at 9.5 with step 1 and max 10, "+"
        // tries 10.5, which is refused.
        change(value + (v == plusBtn ? step : -step));
    }

    private void change(double newValue) {
        // NaN fails both comparisons, so text that is no number is refused too
        if (newValue >= min && newValue <= max) {
            setValue(newValue);
            if (listener != null) listener.onValueChange(newValue, null);
        } else {
            // Putting the old value back also overwrites the refused text in the field.
            setValue(value);
            // The listener gets the refused value itself and the range as text, such as "0~10" for
            // min 0 and max 10.
            if (listener != null) listener.onValueChange(newValue, CommonUtil.DeleteDotZero(String.valueOf(min)) + "~" + CommonUtil.DeleteDotZero(String.valueOf(max)));
        }
    }

    public interface OnValueChangeListener {
        void onValueChange(double value, String errcode);
    }
}
