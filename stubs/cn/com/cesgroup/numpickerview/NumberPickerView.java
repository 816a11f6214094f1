// Stand-in for the cesgroup NumberPickerView (no registry serves it), written from the app's calls only.
package cn.com.cesgroup.numpickerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A number between a minimum and a maximum with minus and plus buttons that step it. A tap on the
 * number goes to the listener; a step past either end is refused and reported.
 */
public class NumberPickerView extends LinearLayout {
    public interface OnClickInputListener {
        void onWarningForInventory(int inventory);

        void onWarningMinInput(int minValue);

        void onWarningMaxInput(int maxValue);

        void onWarningIDNum(int num);

        void onWraningClickNumText(android.view.View v);
    }

    private final TextView minus, number, plus;
    private int current, min = 1, max = Integer.MAX_VALUE, step = 1;
    private OnClickInputListener listener;

    public NumberPickerView(Context context) { this(context, null); }

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        minus = button("-");
        number = button("0");
        plus = button("+");
        minus.setOnClickListener(v -> stepBy(-step));
        plus.setOnClickListener(v -> stepBy(step));
        number.setOnClickListener(v -> { if (listener != null) listener.onWraningClickNumText(v); });
    }

    private TextView button(String text) {
        TextView t = new TextView(getContext());
        t.setText(text);
        t.setPadding(24, 8, 24, 8);
        addView(t);
        return t;
    }

    private void stepBy(int delta) {
        int n = current + delta;
        if (n < min) { if (listener != null) listener.onWarningMinInput(min); }
        else if (n > max) { if (listener != null) listener.onWarningMaxInput(max); }
        else setCurrentNum(n);
    }

    public NumberPickerView setEditable(boolean editable) { number.setClickable(true); return this; }

    public NumberPickerView setMaxValue(int max) { this.max = max; return this; }

    public NumberPickerView setMinDefaultNum(int min) { this.min = min; return this; }

    public NumberPickerView setIncreasingDeclineNum(int step) { this.step = step; return this; }

    public NumberPickerView setCurrentNum(int num) { current = num; number.setText(String.valueOf(num)); return this; }

    public int getNumText() { return current; }

    public void setmOnClickInputListener(OnClickInputListener listener) { this.listener = listener; }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        minus.setEnabled(enabled);
        plus.setEnabled(enabled);
        number.setEnabled(enabled);
    }
}
