/*
 * Draws a round clock face and a ring of coloured time segments, and lets the user select a
 * segment by tapping it. onDraw draws the face first: either the scale image or tick marks with
 * 12/3/6/9 labels. It then draws a 12-hour hand and a minute hand, the two-layer segment ring, and
 * a 24-hour hand on top. setTimeDotBeans turns each time point into a start angle and sweep over a
 * 1440-minute day, then keeps clones of the points. Touch handling, lastPie/nextPie and the
 * setters all share selectedIndex, report changes to OnPieClickListener and invalidate. onMeasure
 * sizes the arc rectangles, and onDraw refreshes the Calendar that the hands and find24HourPointAt
 * read.
 */
package com.galvetec.synag.cloud.cn.view.CoolShadowView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.galvetec.synag.cloud.cn.ControlModule.CsModule.Entity.TimeDotBean;
import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.utils.LogUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MyDiscView extends View {

    private String TAG = MyDiscView.class.getSimpleName();
    /**
     * Threshold in dp, converted to pixels in getDrawBitmap; a hand image wider than this is
     * scaled down.
     */
    private static final int MAX_WIDTH = 560;
    private static final int MAX_SCALE_WIDTH = 316;
    /**
     * Default 140dp; when the size is not fixed by the parent, the measured width and height are
     * both twice this.
     */
    private int mRadius;//圆的半径
    /**
     * Ring thickness in pixels; it sets the rectangle insets, the stroke widths, the hand lengths
     * and the touch band.
     */
    private int posBgWidth;//显示的区域的宽度*
    private int circleBgColor;

    private Drawable hourPointerDrawable;//小时指针的图片
    private int hourPointerWidth;

    private Drawable minutePointerDrawable;//分钟指针的图片
    private int minutePointerWidth;

    private Drawable hour24PointerDrawable;//24小时指针的图片
    private int hour24PointerWidth;

    private Drawable scaleDrawable;//刻度尺的图片

    private OnPieClickListener pieClickListener;
    private List<TimeDotBean> timeDotBeans = new ArrayList<>();
    /**
     * Index into timeDotBeans of the highlighted segment, or -1 for none.
     */
    private int selectedIndex = -1;
    public static final int NO_SELECTED_INDEX = -1;

    /**
     * Indexed by getPumpPatternA/B, so those values must lie in 0..4 or drawArc throws
     * ArrayIndexOutOfBoundsException.
     */
    private String [] colors = new String[]{"#F07DEA", "#00D7FF", "#A66CFF", "#76BA99", "#F7A76C"};

    private RectF outerRect;
    private RectF innerRect;
    private RectF outerSelectRect;
    private RectF innerSelectRect;
    /**
     * Static, so every instance shares it. onMeasure uses it to grow the selection rectangles,
     * drawArc uses it to thicken strokes, and createAnimator rewrites it.
     */
    private static float SELECT_VAL = 10f;
    private Paint mPaint;
    /**
     * Replaced on every onDraw; find24HourPointAt reads whatever instance the last draw left here.
     */
    private Calendar cal;
    private boolean enabled = true;

    public MyDiscView(Context context) {
        this(context, null);
    }

    public MyDiscView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
        initPaint();
    }

    public MyDiscView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
        initPaint();
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        // Attributes are read by raw position 0..9, so these positions must match the declared
        // order of the MyDiscView styleable.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyDiscView);
        mRadius = (int) a.getDimension(8, dp2px(140));
        posBgWidth = (int) a.getDimension(1, dp2px(30));
        circleBgColor = a.getColor(0, 0xffAAAAAA);

        hourPointerDrawable = a.getDrawable(4);
        hourPointerWidth = a.getDimensionPixelSize(5, (int) dp2px(14));

        minutePointerDrawable = a.getDrawable(6);
        minutePointerWidth = a.getDimensionPixelSize(7, (int) dp2px(14));

        hour24PointerDrawable = a.getDrawable(2);
        hour24PointerWidth = a.getDimensionPixelSize(3, (int) dp2px(14));

        scaleDrawable = a.getDrawable(9);
    }

    private float dp2px(int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Treats its argument as sp and returns pixels, so 16 yields 16 scaled by the font scale.
     */
    private float px2sp(int px) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, px, getResources().getDisplayMetrics());
    }

    private void initPaint() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);

        outerRect = new RectF();
        outerSelectRect = new RectF();
        innerRect = new RectF();
        innerSelectRect = new RectF();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Kept separately because onTouchEvent checks this flag on both down and up.
        this.enabled = enabled;
    }

    public void setPieClickListener(OnPieClickListener pieClickListener) {
        this.pieClickListener = pieClickListener;
    }

    /**
     * initPies writes the degrees into the caller's beans before they are cloned. A null list
     * throws NullPointerException there.
     */
    public void setTimeDotBeans(List<TimeDotBean> timeDotBeans) {
        initPies(timeDotBeans);
        this.selectedIndex = -1;//每次显示新的布局清零
        this.timeDotBeans.clear();
        for (int i = 0; i < timeDotBeans.size(); i++) {
            this.timeDotBeans.add((TimeDotBean) timeDotBeans.get(i).clone());
        }
        if (pieClickListener != null) {
            // Reports the segment that holds the current time, read from the Calendar of the last
            // draw.
            pieClickListener.on24HourIndex(find24HourPointAt());
        }
        invalidate();
    }

    /**
     * Steps backward and wraps. With 3 segments, index 0 becomes 2, and -1 (nothing selected) also
     * becomes 2.
     */
    public void lastPie() {
        if (this.timeDotBeans == null || timeDotBeans.isEmpty()) {
            return;
        }
        selectedIndex--;
        if (selectedIndex <= NO_SELECTED_INDEX) {
            selectedIndex = timeDotBeans.size() - 1;
        }
        if (pieClickListener != null) {
            pieClickListener.onPieClick(selectedIndex);
        }
        invalidate();
    }

    /**
     * Steps forward and wraps. With nothing selected it goes to 0, and from the last segment it
     * returns to 0.
     */
    public void nextPie() {
        if (this.timeDotBeans == null || timeDotBeans.isEmpty()) {
            return;
        }
        selectedIndex++;
        if (selectedIndex >= timeDotBeans.size()) {
            selectedIndex = 0;
        }
        if (pieClickListener != null) {
            pieClickListener.onPieClick(selectedIndex);
        }
        invalidate();
    }


    /**
     * The index is not range-checked: an index outside the list highlights no arc, yet is still
     * passed to the listener.
     */
    public void setSelectedIndex(int selectedIndex){
        this.selectedIndex = selectedIndex;
        if (pieClickListener != null) {
            pieClickListener.onPieClick(selectedIndex);
        }
        invalidate();
    }

    /**
     * Same as setSelectedIndex but without the listener callback, so an outside change does not
     * echo back.
     */
    public void setSelectedIndexNotEvent(int selectedIndex){
        this.selectedIndex = selectedIndex;
        invalidate();
    }

    /**
     * Each segment runs from its point to the next one, and the last wraps to the first through
     * midnight. Angles are minute-of-day/1440*360, so 06:00 gives 90°. With points 06:00 and 18:00
     * the segments are 90→270 (sweep 180) and 270→450 (90+90). A single point gets a full 360°
     * sweep. The list is expected in ascending time, otherwise a non-last sweep comes out
     * negative.
     */
    private void initPies(List<TimeDotBean> timeDotBeans) {

        for (int i = 0; i < timeDotBeans.size(); i++) {
            TimeDotBean currentDot = timeDotBeans.get(i);

            TimeDotBean nextDot;
            if (i + 1 < timeDotBeans.size()) {
                nextDot = timeDotBeans.get(i + 1);
            } else {
                nextDot = timeDotBeans.get(0);
            }
            float startDegree = (currentDot.getTimeDotHour()*60 + currentDot.getTimeDotMinutes())*1.0f/1440*360;
            float endDegree = (nextDot.getTimeDotHour()*60 + nextDot.getTimeDotMinutes())*1.0f/1440*360;
            float sweep;
            if (i + 1 == timeDotBeans.size()) {
                //需要判断最后要换一天
                TimeDotBean firsetBean = timeDotBeans.get(0);
                float sweep1 = 360 - startDegree;//从末尾0点到第一个点的距离
                float sweep2 = (firsetBean.getTimeDotHour()*60 + firsetBean.getTimeDotMinutes())*1.0f/1440*360;
                sweep = sweep1 + sweep2;
            } else {
                sweep = endDegree - startDegree;
            }
            // The end angle can exceed 360; findPointAt and find24HourPointAt cover that by also
            // testing angle+360.
            currentDot.setDegree(startDegree, startDegree + sweep, sweep);
        }
    }


    /**
     * An EXACTLY spec keeps its size. Otherwise the size is 2*mRadius plus padding, capped by an
     * AT_MOST spec. The rings are then fitted to that size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        //宽度测量
        int widthModel = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int width = widthSize;
        if (widthModel != MeasureSpec.EXACTLY) {
            width = measureWidth() + getPaddingLeft() + getPaddingRight();
            if (widthModel == MeasureSpec.AT_MOST) {
                width = Math.min(width, widthSize);
            }
        }

        //高度测量
        int heightModel = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int height = heightSize;
        if (heightModel != MeasureSpec.EXACTLY) {
            height = measureHeight() + getPaddingTop() + getPaddingBottom();
            if (heightModel == MeasureSpec.AT_MOST) {
                height = Math.min(height, heightSize);
            }
        }


        // The outer stroke is centred on this rectangle, so insetting by half the ring width keeps
        // it inside the view.
        float outerRect_left = getPaddingTop() + posBgWidth / 2;
        float outerRect_top = getPaddingLeft() + posBgWidth / 2;
        float outerRect_right = width - getPaddingRight() - posBgWidth / 2;
        float outerRect_bottom = height - getPaddingBottom() - posBgWidth / 2;
        outerRect.set(outerRect_left, outerRect_top, outerRect_right, outerRect_bottom);

        // Built from SELECT_VAL's value at measure time; later changes by the animator do not move
        // these rectangles until the next measure.
        outerSelectRect.set(outerRect_left - SELECT_VAL, outerRect_top - SELECT_VAL,
                           outerRect_right + SELECT_VAL, outerRect_bottom + SELECT_VAL);

        // The inner ring sits one ring width plus a twelfth further in. With posBgWidth 30 the
        // inset grows from 15 to 47 (30/12 = 2 in integer division).
        float innerRect_left = getPaddingTop() + posBgWidth / 2 + posBgWidth + posBgWidth/12;
        float innerRect_top = getPaddingLeft() + posBgWidth / 2 + posBgWidth + posBgWidth/12;
        float innerRect_right = width - getPaddingRight() - posBgWidth / 2 - posBgWidth - posBgWidth/12;
        float innerRect_bottom = height - getPaddingBottom() - posBgWidth / 2 - posBgWidth - posBgWidth/12;
        innerRect.set(innerRect_left, innerRect_top, innerRect_right, innerRect_bottom);

        innerSelectRect.set(innerRect_left - SELECT_VAL, innerRect_top - SELECT_VAL,
                innerRect_right + SELECT_VAL, innerRect_bottom + SELECT_VAL);
        setMeasuredDimension(width, height);

    }

    private int measureHeight() {
        return 2 * mRadius;
    }

    private int measureWidth() {
        return 2 * mRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Hands show the time of this draw; they move only when something invalidates the view.
        cal = Calendar.getInstance();
        int width = getWidth();
        int height = getHeight();

        if (scaleDrawable != null) {
            drawScaleDrawable(width, height, canvas);
        } else {
            drawRuling(width, height, canvas);//画刻度尺
            drawText(width, height, canvas);//画文字
        }
        drawHourPointer(width, height, canvas);//画时针
        drawMinutePointer(width, height, canvas);//画分针
        // Drawn after the hands, so the ring covers any part of them that overlaps it. The 24-hour
        // hand follows, on top of everything.
        drawArc(width, height, canvas);//画外弧
        draw24HoursPointer(width, height, canvas);//画24小时针


    }

    private void drawScaleDrawable(int width, int height, Canvas canvas) {

        canvas.save();
        int centerX = width / 2;
        int centerY = height / 2;
        canvas.rotate(0, centerX, centerY);
        // getScaleBitmap returns null for a drawable without an intrinsic size, and getWidth on it
        // would then throw.
        Bitmap bitmap = getScaleBitmap(scaleDrawable);
        canvas.drawBitmap(bitmap, centerX - bitmap.getWidth() / 2,
                centerY - bitmap.getHeight() / 2, mPaint);
        canvas.restore();
    }

    //画刻度尺
    private void drawRuling(int width, int height, Canvas canvas) {
        mPaint.setColor(circleBgColor);
        canvas.save();
        canvas.translate(width / 2, height / 2);//移动中心点
        canvas.rotate(270);//旋转270度
        for (int i = 0; i < 360; i++) {
            if (i % 30 == 0) {
                mPaint.setStrokeWidth(dp2px(3));
                canvas.drawLine(mRadius-posBgWidth*2-dp2px(12),0, mRadius-posBgWidth*2,0,mPaint);
            }else if (i % 6 == 0){
                mPaint.setStrokeWidth(dp2px(2));
                canvas.drawLine(mRadius-posBgWidth*2-dp2px(10),0, mRadius-posBgWidth*2,0,mPaint);
            }
            canvas.rotate(1);
        }
        canvas.restore();
    }

    //画文字
    private void drawText(int width, int height, Canvas canvas) {
        //画文字的代码
        mPaint.setTextSize(px2sp(16));
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(getResources().getColor(R.color.btn_background));
        canvas.save();
        canvas.translate(width / 2, height / 2);
        canvas.rotate(360);
        Rect rect = new Rect();
        for (int i = 0; i < 4; i++) {
            int angle = i * 90;
            if (i == 0) {
                drawNum(canvas, angle, "12", mPaint);
            } else {
                drawNum(canvas, angle, i * 3 + "", mPaint);
            }
        }
        canvas.restore();
    }

    /**
     * Rotates to the angle and moves out by width/4 minus 10dp. It counter-rotates so the text
     * stays upright and draws it centred. The last three steps undo the move exactly, so
     * drawText's loop starts each label from the centre.
     */
    private void drawNum(Canvas canvas, int angle, String text, Paint paint){
        Rect textBounds = new Rect();
        paint.getTextBounds(text,0 ,text.length() , textBounds);
        canvas.rotate(angle);
        canvas.translate(0, dp2px(10)-getWidth() / 4);
        canvas.rotate(-angle);
        canvas.drawText(text, -textBounds.width()/2, textBounds.height()/2,paint);
        canvas.rotate(angle);
        canvas.translate(0, getWidth() / 4-dp2px(10));
        canvas.rotate(-angle);
    }

    private void drawHourPointer(int width, int height, Canvas canvas) {
        // Calendar.HOUR is 0..11 and 12 hours are 720 minutes. For 3:30, 210/720*360 = 105°.
        float startDegree = (cal.get(Calendar.HOUR) * 60 + cal.get(Calendar.MINUTE))*1.0f/720*360;
        canvas.save();
        mPaint.setStrokeCap(Paint.Cap.BUTT);
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp2px(3));
        if (hourPointerDrawable != null) {
            int center = width / 2;
            int center2 = height / 2;
            canvas.rotate(startDegree, center, center2);
            Bitmap bitmap = getDrawBitmap(hourPointerDrawable);
            // The image's bottom edge sits at the centre (3px overlap), so it rotates about its
            // base like a hand.
            canvas.drawBitmap(bitmap, center - bitmap.getWidth() / 2,
                    center2 - bitmap.getHeight() + 3,
                    mPaint);
        } else {
            canvas.translate(width / 2, height / 2);//移动中心点
            canvas.rotate(startDegree);
            canvas.drawLine(0, 0, 0, -(mRadius-posBgWidth*3-posBgWidth/2), mPaint);
        }
        canvas.restore();
    }

    private void drawMinutePointer(int width, int height, Canvas canvas) {
        // 6° per minute, so 15 minutes is 90°; seconds are ignored.
        float startDegree = cal.get(Calendar.MINUTE) * 6;
        canvas.save();
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp2px(3));
        if (minutePointerDrawable != null) {
            int center = width / 2;
            int center2 = height / 2;
            canvas.rotate(startDegree, center, center2);
            Bitmap bitmap = getDrawBitmap(minutePointerDrawable);
            canvas.drawBitmap(bitmap, center - bitmap.getWidth() / 2,
                    center2 - bitmap.getHeight() + 3,
                    mPaint);
        } else {
            canvas.translate(width / 2, height / 2);//移动中心点
            canvas.rotate(startDegree);
            canvas.drawLine(0, 0, 0, -(mRadius-posBgWidth*2-posBgWidth), mPaint);
        }
        canvas.restore();
    }


    /**
     * Canvas arcs start at 3 o'clock, and the 270° turn moves that start to 12 o'clock to match
     * initPies' midnight-at-top angles. The outer layer uses pattern A's colour. The inner layer
     * uses A when isSync is true and B otherwise. The selected segment uses the enlarged
     * rectangles and strokes that grow with SELECT_VAL.
     */
    private void drawArc(int width, int height, Canvas canvas) {
        if (timeDotBeans == null || timeDotBeans.isEmpty()) {
            return;
        }

        mPaint.setStrokeWidth(posBgWidth + 4);
        mPaint.setStyle(Paint.Style.STROKE);
        canvas.save();
        canvas.rotate(270, width / 2, height / 2);
        for (int i = 0; i < timeDotBeans.size(); i++) {
            TimeDotBean timeDotBean = timeDotBeans.get(i);
            boolean clickItem = false;
            if (selectedIndex == i) {
                clickItem = true;
            }
            RectF outerRect = clickItem ? outerSelectRect : this.outerRect;
            mPaint.setColor(Color.parseColor(colors[timeDotBean.getPumpPatternA()]));
            mPaint.setStrokeWidth(clickItem ? posBgWidth + SELECT_VAL * 3 : posBgWidth + 4);
            canvas.drawArc(outerRect, timeDotBean.getStartDegree(), timeDotBean.getSweep(), false, mPaint);

            RectF innerRect = clickItem ? innerSelectRect : this.innerRect;
            if (timeDotBean.isSync()) {
                mPaint.setColor(Color.parseColor(colors[timeDotBean.getPumpPatternA()]));
            } else {
                mPaint.setColor(Color.parseColor(colors[timeDotBean.getPumpPatternB()]));
            }
            mPaint.setStrokeWidth(clickItem ? posBgWidth + SELECT_VAL * 2 : posBgWidth - 2);
            canvas.drawArc(innerRect, timeDotBean.getStartDegree(), timeDotBean.getSweep(), false, mPaint);
        }
        canvas.restore();
    }

    private void draw24HoursPointer(int width, int height, Canvas canvas) {
        // Full day on one turn: 18:00 is 1080/1440*360 = 270°, the 9 o'clock position.
        float startDegree = (cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE))*1.0f/1440*360;
        canvas.save();
        mPaint.setColor(Color.parseColor("#ffffAE"));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp2px(2));
        if (hour24PointerDrawable != null) {
            int center = width / 2;
            int center2 = height / 2;
            canvas.rotate(startDegree, center, center2);
            Bitmap bitmap = getDrawBitmap(hour24PointerDrawable);
            canvas.drawBitmap(bitmap, center - bitmap.getWidth() / 2,
                    center2 - bitmap.getWidth() / 2  -
                            (mRadius-posBgWidth*2-posBgWidth/2) ,
                    mPaint);
        } else {
            canvas.translate(width / 2, height / 2);//移动中心点
            canvas.rotate(startDegree);
            mPaint.setPathEffect(new DashPathEffect(new float[] {10, 2}, 0)); //10,2重复多少段和每段之间的间隔大小
            // A dashed line from the inner ring's radius out to half a ring width past mRadius,
            // crossing both coloured layers.
            canvas.drawLine(0, -(mRadius-posBgWidth*2-posBgWidth/2), 0, -(mRadius+posBgWidth/2), mPaint);
        }
        // Cleared on both paths because mPaint is shared, so no later drawing inherits the dashes.
        mPaint.setPathEffect(null);
        canvas.restore();
    }

    /**
     * Used for all three hands. An image wider than MAX_WIDTH in pixels takes the hourPointerWidth
     * field as its width, never more than that threshold, and keeps its aspect ratio. Any other
     * image keeps its intrinsic size. A drawable reporting -1 as its size makes createBitmap
     * throw.
     */
    private Bitmap getDrawBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }

        int width = (int) dp2px(MAX_WIDTH);
        int hourPointerWidth;
        int hourPointerHeight;
        //如果小时针的宽度太大，就缩小小时针
        if (drawable.getIntrinsicWidth() > width) {
            hourPointerWidth = this.hourPointerWidth;
            hourPointerHeight = getHeightByRatio(drawable, hourPointerWidth);

            //如果小时针的宽度还大于控件的宽度，就重新缩小小时针的宽度和高度
            if (hourPointerWidth > width) {
                hourPointerWidth = width;
                hourPointerHeight = getHeightByRatio(drawable, hourPointerWidth);
            }
        } else {
            hourPointerWidth = drawable.getIntrinsicWidth();
            hourPointerHeight = drawable.getIntrinsicHeight();
        }
        Bitmap bitmap = Bitmap.createBitmap(hourPointerWidth, hourPointerHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }


    /**
     * Scales the image to mRadius by mRadius, half the default diameter. For example, a 400×400
     * image with mRadius 420 is scaled by 1.05 in each axis.
     */
    private Bitmap getScaleBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }

        Bitmap bitmap = drawableToBitmap(drawable);
        LogUtil.e(TAG, "bitmap.getWidth()====" + bitmap.getWidth());
        LogUtil.e(TAG, "bitmap.getHeight()====" + bitmap.getHeight());
        LogUtil.e(TAG, "mRadius====" + mRadius);
        Matrix matrix = new Matrix();
        matrix.postScale(mRadius * 1.0f / bitmap.getWidth(), mRadius * 1.0f / bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, false);
    }

    /**
     * A BitmapDrawable yields its own backing bitmap. Other drawables are rendered at their
     * intrinsic size, or give null when that size is not positive.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) { // drawable 转换成 bitmap
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        } else {
            int width = drawable.getIntrinsicWidth();   // 取 drawable 的长宽
            int height = drawable.getIntrinsicHeight();
            if (width > 0 && height > 0){
                Bitmap bitmap = Bitmap.createBitmap(width, height,
                        Bitmap.Config.ARGB_8888);        // 建立对应 bitmap
                Canvas canvas = new Canvas(bitmap);         // 建立对应 bitmap 的画布
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);
                return bitmap;
            }else{
                return null;
            }
        }
    }

    /**
     * Keeps the aspect ratio, rounded. A new width of 28 for a 2000×300 image gives round(4.2) =
     * 4.
     */
    private int getHeightByRatio(Drawable drawable, int newWidth) {
        //得到源图片的宽
        int width = drawable.getIntrinsicWidth();
        return Math.round(newWidth * 1.0f * drawable.getIntrinsicHeight() / width);
    }

    /**
     * A press only counts when the view is enabled and the press lands in the ring band; returning
     * true then claims the gesture so the release arrives here. A cancel is handled like a
     * release.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!enabled) {
                    break;
                }
                isTouchCircle = false;
                if (isTouchArc(event)) {
                    Log.e(TAG, "触碰到圈内");
                    isTouchCircle = true;
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isTouchCircle && enabled) {
                    int findIndex = findPointAt(event);
                    // Tapping the selected segment again clears it. A tap outside every segment
                    // also clears the selection, since findPointAt returns -1.
                    if (findIndex == selectedIndex) {
                        selectedIndex = -1;
                    } else {
                        selectedIndex = findIndex;
                    }
                    if (selectedIndex != NO_SELECTED_INDEX) {
                        if (pieClickListener != null) {
                            pieClickListener.onPieClick(selectedIndex);
                        }
                    } else {
                        // With nothing selected, the listener gets the segment under the current
                        // time instead.
                        if (pieClickListener != null) {
                            pieClickListener.on24HourIndex(find24HourPointAt());
                        }
                    }
                    createAnimator();
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Set on press and read on release, so a release only counts when its gesture started inside
     * the ring.
     */
    boolean isTouchCircle;

    /**
     * The distance from the centre must lie in [mRadius - 2*posBgWidth + 16, mRadius +
     * posBgWidth). With mRadius 420 and posBgWidth 90 that is [256, 510) pixels.
     */
    public boolean isTouchArc(MotionEvent event) {
        double sqrt = Math.sqrt((event.getX() - getWidth() / 2) * (event.getX() - getWidth() / 2) + (event.getY() - getHeight() / 2) * (event.getY() - getHeight() / 2));

        int mRadius2 = mRadius - posBgWidth * 2 -4;//外轮廓
        if (sqrt < (mRadius+posBgWidth) && (sqrt >= mRadius2 + 20)) {
            return true;
        }
        return false;
    }

    /**
     * onPieClick can receive -1 from setSelectedIndex. on24HourIndex receives the list size when
     * no segment holds the current time.
     */
    public interface OnPieClickListener {
        void onPieClick(int index);
        void on24HourIndex(int index);
    }

    /**
     * Runs SELECT_VAL from 0 to 10 over 400ms and redraws each frame, so the selected strokes grow
     * in. It ends at 10, the starting value.
     */
    private void createAnimator() {

        ValueAnimator animator = ValueAnimator.ofFloat(0, 10f);
        animator.setDuration(400);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                SELECT_VAL = (float) valueAnimator.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    /**
     * With y pointing down, atan2 gives a clockwise angle from 3 o'clock. Adding 90 and lifting
     * non-positive values by 360 gives (0, 360] from 12 o'clock. A touch left of the centre gives
     * 180+90 = 270, which is 18:00. The first matching segment wins, so a boundary angle goes to
     * the earlier one. A miss returns -1.
     */
    private int findPointAt(MotionEvent event) {
        /**
         * 以控件中心点为原点，以正上方为起点顺时针，求触摸点的角度（0°～360°）
         */
        double degree = Math.toDegrees(Math.atan2(event.getY() - getHeight() / 2,
                event.getX() - getWidth() / 2)) + 90;
        degree = degree <= 0.0D ? degree + 360.0D : degree;

        int index = 0;
        for (TimeDotBean timeDotBean : timeDotBeans) {
            if (degree >= timeDotBean.getStartDegree() && degree <= timeDotBean.getEndDegree()) {
                break;
            }
            double nextDayDegree = degree + 360;//第二天的，直接+360
            if (nextDayDegree >= timeDotBean.getStartDegree() && nextDayDegree <= timeDotBean.getEndDegree()) {
                break;
            }
            index++;
        }
        if (index >= timeDotBeans.size()) {
            index = NO_SELECTED_INDEX;
        }
        return index;
    }


    /**
     * Uses the same matching as findPointAt, but for the current time. A miss, or an empty list,
     * returns the list size rather than -1.
     */
    private int find24HourPointAt() {
        if (cal == null) {
            cal = Calendar.getInstance();
        }
        float startDegree = (cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE))*1.0f/1440*360;

        int index = 0;
        for (TimeDotBean timeDotBean : timeDotBeans) {
            if (startDegree >= timeDotBean.getStartDegree() && startDegree <= timeDotBean.getEndDegree()) {
                break;
            }
            float nextDayDegree = startDegree + 360;//第二天的，直接+360
            if (nextDayDegree >= timeDotBean.getStartDegree() && nextDayDegree <= timeDotBean.getEndDegree()) {
                break;
            }
            index++;
        }
        if (index >= timeDotBeans.size()) {
            index = timeDotBeans.size();
        }
        return index;
    }

}
