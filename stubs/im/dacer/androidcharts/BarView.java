// Stand-in for AndroidCharts (im.dacer.androidcharts) BarView, the members the app calls.
package im.dacer.androidcharts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Bar chart: one bar per value, scaled to a maximum, with a text under each bar. */
public class BarView extends View {
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> bottomTextList = new ArrayList<>();
    private List<Integer> dataList = new ArrayList<>();
    private int max = 1;

    public BarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setColor(Color.parseColor("#6FC5F4"));
        textPaint.setColor(Color.GRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setBottomTextList(ArrayList<String> bottomStringList) {
        bottomTextList = bottomStringList == null ? new ArrayList<String>() : bottomStringList;
        invalidate();
    }

    /**
     * This stub draws each bar at its full height on the next draw, whereas the library's BarView
     * grows its bars in a short animation after the data is set.
     */
    public void setDataList(ArrayList<Integer> list, int max) {
        dataList = list == null ? new ArrayList<Integer>() : list;
        this.max = max > 0 ? max : 1;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = Math.max(dataList.size(), bottomTextList.size());
        if (count == 0) return;
        float slot = (float) getWidth() / count;
        float textTop = getHeight() - textPaint.getTextSize() * 1.5f;
        for (int i = 0; i < count; i++) {
            float center = slot * i + slot / 2;
            if (i < dataList.size()) {
                float top = textTop - textTop * Math.min(dataList.get(i), max) / max;
                canvas.drawRect(center - slot / 4, top, center + slot / 4, textTop, barPaint);
            }
            if (i < bottomTextList.size()) canvas.drawText(bottomTextList.get(i), center, getHeight() - textPaint.getTextSize() / 3, textPaint);
        }
    }
}
