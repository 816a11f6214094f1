/*
 * Draws a 24-hour schedule bar in which the padded width stands for 1440 minutes, with a bitmap
 * marker at the current time. setTimeDotBeans copies a list of time points in order and triggers a
 * redraw. onDraw draws two rounded bands for each point, running from that point to the next one,
 * then hour labels, then the marker. After placing the marker it finds which point's span holds
 * the current time and passes that index to the listener on every draw. When the height is not
 * exact, it is taken from the marker bitmap.
 */
package com.galvetec.synag.cloud.cn.view.CoolShadowView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.galvetec.synag.cloud.cn.ControlModule.CsModule.Entity.TimeDotBean;
import com.galvetec.synag.cloud.cn.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimeSliceView extends View {
    //模式表格的view
    private Paint mPaint;
    /**
     * Reused for every band drawn, so each drawRoundRect call sets its bounds first.
     */
    private RectF rectF;
    private int sliceHeight;
    /**
     * Labels for the left edge, the quarter, half and three-quarter marks, and the right edge of
     * the padded width.
     */
    private String[] strs = {"0", "6", "12", "18", "0"};
    /**
     * Indexed directly by a point's pattern A or B value, so those values must be 0 to 4 or the
     * lookup throws ArrayIndexOutOfBoundsException.
     */
    private String[] colors = {"#F07DEA", "#00D7FF", "#A66CFF", "#76BA99", "#F7A76C"};
    private Calendar cal;

    private List<TimeDotBean> timeDotBeans = new ArrayList<>();
    //实时时间线的图片
    private Bitmap timeLineBitmap;
    //走到哪一个点了
    private int walkIndex;
    private OnViewUpdateListener mListener;

    public TimeSliceView(Context context) {
        this(context, null);
    }

    public TimeSliceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
        initPaint();
    }

    public TimeSliceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
        initPaint();
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TimeSliceView);
        // Reads attribute index 0 of the styleable and falls back to 20dp.
        sliceHeight = (int) ta.getDimension(0, dp2px(20));
        // Decoded once here; both measureHeight and drawTimeLine depend on this bitmap.
        timeLineBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.frame104);
    }

    private float dp2px(int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }

    /**
     * Converts a size in sp units to pixels using the display metrics, so the text scales with the
     * user's font setting.
     */
    private float px2sp(int sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                sp, getResources().getDisplayMetrics());
    }


    private void initPaint() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        rectF = new RectF();
    }

    public void setTimeDotBeans(List<TimeDotBean> timeDotBeans) {
        walkIndex = -1;
        this.timeDotBeans.clear();
        // The elements are copied into the view's own list, so later changes to the caller's list
        // are not drawn until this method is called again.
        for (int i = 0; i < timeDotBeans.size(); i++) {
            this.timeDotBeans.add(timeDotBeans.get(i));
        }
        invalidate();
    }

    public void setmListener(OnViewUpdateListener mListener) {
        this.mListener = mListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthVal = MeasureSpec.getSize(widthMeasureSpec);
        // With a width that is not exact, the wanted width is only the horizontal padding, because
        // measureWidth returns 0; AT_MOST caps it at the offered size.
        if (widthMode != MeasureSpec.EXACTLY) {
            int desiredWidth = measureWidth() + getPaddingLeft() + getPaddingRight();
            if (widthMode == MeasureSpec.AT_MOST) {
                widthVal = Math.min(desiredWidth, widthVal);
            } else {
                widthVal = desiredWidth;
            }
        }
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightVal = MeasureSpec.getSize(heightMeasureSpec);
        if (heightMode != MeasureSpec.EXACTLY) {
            // The wanted height is the marker bitmap's height plus the vertical padding, so the
            // marker always fits unless the parent forces a smaller size.
            int desiredHeight = measureHeight() + getPaddingTop() + getPaddingBottom();
            if (heightMode == MeasureSpec.AT_MOST) {
                heightVal = Math.min(desiredHeight, heightVal);
            } else {
                heightVal = desiredHeight;
            }
        }
        setMeasuredDimension(widthVal, heightVal);
    }

    private int measureWidth() {
        return 0;
    }

    private int measureHeight() {
        return timeLineBitmap.getHeight();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The calendar is refreshed on every draw and drawTimeLine reads it, so the marker moves
        // only when the view is invalidated.
        cal = Calendar.getInstance();
        int width = getWidth();
        int height = getHeight();
        //画底部的时间分片颜色
        drawTimeSlice(canvas, width, height);
        //画上面动态实时时间线
        drawTimeLine(canvas, width, height);
    }

    private void drawTimeSlice(Canvas canvas, int width, int height) {
        // Pixels per minute of the day; for example, a width of 1000 with 20 padding on each side
        // gives 960 / 1440 ≈ 0.667, so 06:00 (360 minutes) lands at x = 240.
        float pixelsSpan = (width - getPaddingLeft() - getPaddingRight()) / 1440.0f * 1.0f;
        if (timeDotBeans != null && !timeDotBeans.isEmpty()) {
            TimeDotBean firstDot = timeDotBeans.get(0);
            //第一个定时点的时间是从0点开始的情况下，就不用将最后一个时间点补齐
            float preEndTime = (float) firstDot.getTimeDotHour() * 60 + firstDot.getTimeDotMinutes();
            // If the first point is later than midnight, for example 06:30 (390 minutes), the span
            // from the left edge to x = 390 × span is painted with the last point's colors.
            if (preEndTime > 0) {
                float preEndLeft = preEndTime * pixelsSpan;
                //前一天的最后一个时间点补齐，占的位置会多一点
                mPaint.setColor(Color.parseColor(colors[(timeDotBeans.get(timeDotBeans.size() - 1)).getPumpPatternA()]));
                // Top band bounds; for a height of 100 it runs from about y = 13.0 (100 −
                // 100/1.15) to y = 44.4 (100 − 100/1.8).
                rectF.set(getPaddingLeft(), height - (height / 1.15f), preEndLeft, (height - height / 1.8f));
                canvas.drawRoundRect(rectF, dp2px(5), dp2px(5), mPaint);
                TimeDotBean previousDot = timeDotBeans.get(timeDotBeans.size() - 1);
                if (previousDot.isSync()) {
                    mPaint.setColor(Color.parseColor(colors[previousDot.getPumpPatternA()]));
                } else {
                    mPaint.setColor(Color.parseColor(colors[previousDot.getPumpPatternB()]));
                }
                // Bottom band bounds; for a height of 100 it runs from about y = 54.5 to y = 86.7.
                rectF.set(getPaddingLeft(), height - (height / 2.2f), preEndLeft, height - (height / 7.5f));
                canvas.drawRoundRect(rectF, dp2px(5), dp2px(5), mPaint);
            }
            // Each point's span ends at the next point; the last point pairs with index 0, and its
            // end is then widened below.
            for (int i = 0; i < timeDotBeans.size(); i++) {
                TimeDotBean currentDot = timeDotBeans.get(i);
                TimeDotBean nextDot;
                if ((i + 1) < timeDotBeans.size()) {
                    //获取下一个点
                    nextDot = timeDotBeans.get(i + 1);
                } else {
                    nextDot = timeDotBeans.get(0);

                }
                float startTimeSpan = currentDot.getTimeDotHour() * 60 + currentDot.getTimeDotMinutes();
                float endTimeSpan = nextDot.getTimeDotHour() * 60 + nextDot.getTimeDotMinutes();
                float startLeft = startTimeSpan * pixelsSpan;
                float endLeft = endTimeSpan * pixelsSpan;
                // A point at 00:00 gives x = 0, which is moved to the left padding.
                if (startLeft <= 0) {
                    startLeft = getPaddingLeft();
                }
                // For the last point, the end would be the first point's x, which lies left of the
                // start; it is pushed to width − paddingLeft so the band reaches the right side.
                if ((i == timeDotBeans.size() - 1)) {
                    if (endLeft < width) {
                        endLeft = width - getPaddingLeft();
                    }
                }

                //根据starTime和endTime计算出分片的left和right的值
                mPaint.setColor(Color.parseColor(colors[currentDot.getPumpPatternA()]));
                rectF.set(startLeft, height - (height / 1.15f), endLeft, (height - height / 1.8f));
                canvas.drawRoundRect(rectF, dp2px(5), dp2px(5), mPaint);
                // The bottom band repeats pattern A when the point is in sync, and otherwise shows
                // pattern B.
                if (currentDot.isSync()) {
                    mPaint.setColor(Color.parseColor(colors[currentDot.getPumpPatternA()]));
                } else {
                    mPaint.setColor(Color.parseColor(colors[currentDot.getPumpPatternB()]));
                }
                rectF.set(startLeft, height - (height / 2.2f), endLeft, height - (height / 7.5f));
                canvas.drawRoundRect(rectF, dp2px(5), dp2px(5), mPaint);
            }
            // Labels are drawn only inside the non-empty branch, so an empty list leaves the bar
            // and its labels blank.
            mPaint.setTextSize(px2sp(12));
            for (int j = 0; j < strs.length; j++) {
                String str = strs[j];
                mPaint.setColor(Color.parseColor("#999999"));

                Rect rect = new Rect();
                mPaint.getTextBounds(str, 0, str.length(), rect);
                int textWidth = rect.width();
                int textHeight = rect.height();
                // The baseline sits half the text height below the view's middle, which centers
                // the digits vertically.
                int y = height / 2 + textHeight / 2;
                if (j == 0) {
                    canvas.drawText(str, getPaddingLeft(), y, mPaint);
                } else if (j == 1) {
                    canvas.drawText(str, (width - getPaddingLeft() - getPaddingRight()) / 4, y, mPaint);
                } else if (j == 2) {
                    // Only the "12" label is shifted left by half its width to center it; the
                    // other labels start at their x.
                    canvas.drawText(str, -textWidth / 2 + (width - getPaddingLeft() - getPaddingRight()) / 2, y, mPaint);
                } else if (j == 3) {
                    canvas.drawText(str, (width - getPaddingLeft() - getPaddingRight()) / 2 + (width - getPaddingLeft() - getPaddingRight()) / 4, y, mPaint);
                } else if (j == 4) {
                    // The final "0" starts at the padded width, so its text extends to the right
                    // of that point.
                    canvas.drawText(str, width - getPaddingLeft() - getPaddingRight(), y, mPaint);
                }

            }
        }
    }

    private void drawTimeLine(Canvas canvas, int width, int height) {
        // cal is assigned in onDraw, so this method must run after it.
        int currentHour=cal.get(Calendar.HOUR_OF_DAY);
        int currentMinute = cal.get(Calendar.MINUTE);
        //算出当前时间的在刻度尺上的宽度，动态画点
        float pixelsSpan = (width - getPaddingLeft() - getPaddingRight()) / 1440.0f * 1.0f;
        float timeSpan = (currentHour * 60 + currentMinute) * 1.0f;
        // For example, 14:30 is 870 minutes, which gives 870 × 0.667 ≈ 580 px.
        float position = timeSpan * pixelsSpan;
        //画当前时间线
        mPaint.setColor(Color.parseColor("#ffffAE"));
        mPaint.setStrokeWidth(dp2px(3));
        PathEffect effect = new DashPathEffect(new float[]{50, 5}, 0);
        // The color, stroke width and dash effect stay on the shared mPaint for later draw calls.
        mPaint.setPathEffect(effect);
        // The bitmap is centered horizontally on the time position, with its top at the top
        // padding.
        canvas.drawBitmap(timeLineBitmap, position - timeLineBitmap.getWidth() / 2, getPaddingTop(), mPaint);
        // The listener is called on every draw, including with -1 when no span matches.
        walkIndex = findItemAt(position, width);
        if (mListener != null) {
            mListener.onUpdate(walkIndex);
        }
    }

    //获取当前时间线在第几个位置
    private int findItemAt(float position, int width) {
        // Uses the same span bounds as drawTimeSlice and returns the index of the span that holds
        // the position, or -1 for an empty list. For example, with points at 06:00 and 18:00, a
        // time of 03:00 falls before the first point and returns the last index, 1.
        float pixelsSpan = (width - getPaddingLeft() - getPaddingRight()) / 1440.0f * 1.0f;
        for (int i = 0; i < timeDotBeans.size(); i++) {
            TimeDotBean currentDot = timeDotBeans.get(i);
            TimeDotBean nextDot;
            if ((i + 1) < timeDotBeans.size()) {
                //获取下一个点
                nextDot = timeDotBeans.get(i + 1);
            } else {
                nextDot = timeDotBeans.get(0);
            }
            float startTimeSpan = currentDot.getTimeDotHour() * 60 + currentDot.getTimeDotMinutes() * 1.0f;
            float endTimeSpan = nextDot.getTimeDotHour() * 60 + nextDot.getTimeDotMinutes() * 1.0f;
            float startLeft = startTimeSpan * pixelsSpan;
            float endLeft = endTimeSpan * pixelsSpan;
            if ((i == timeDotBeans.size() - 1)) {
                if (endLeft < width) {
                    endLeft = width - getPaddingLeft();
                }
            }
            // A point at 00:00 uses the left padding as its start, matching how drawTimeSlice
            // clamps it.
            if (startLeft <= 0) {
                if (position >= getPaddingLeft() && position < endLeft) {
                    return i;
                }
            } else {
                // Only index 0 checks the gap before the first point; that gap belongs to the last
                // point, as in drawTimeSlice.
                if (i == 0 && position < startLeft) {
                    return timeDotBeans.size() - 1;
                }
                if (position >= startLeft && position < endLeft) {
                    return i;
                }
            }
        }
        return -1;
    }

    public interface OnViewUpdateListener {
        void onUpdate(int pos);
    }


}
