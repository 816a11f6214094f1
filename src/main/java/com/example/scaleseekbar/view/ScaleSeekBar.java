/*
 * Draws a dial-style seek bar: a rotating knob bitmap in the centre, a ring of tick marks and a
 * ring of number labels, and turns circular finger drags into an integer progress clamped to
 * min..max. init reads XML attributes and derives the tick geometry (tick count, swept angle,
 * degrees per tick); onMeasure and onLayout then fix the size, centre, radii and scaled bitmaps,
 * which must happen before onDraw can place anything. The shared state is rotateAngle (knob turn
 * from the dial start, in degrees) and progress; dragging changes rotateAngle and derives progress
 * from it, while setProgress and the end of a drag go the other way. Each progress step spans
 * angleRate ticks, so the long ticks and the labels line up with progress values.
 */
package com.example.scaleseekbar.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.example.scaleseekbar.R;
import com.example.scaleseekbar.utilities.Utils;

/**
 * 仿真圆盘刻度SeekBar
 */

public class ScaleSeekBar extends View {

    private final float DEGREE_PROGRESS_DISTANCE = Utils.convertDpToPixel(8, getContext());//滑动按钮与进度刻度的距离

    private onProgressChangedListener mProgressChangeListener;
    private OnScaleSeekBarChangeListener mScaleSeekBarChangeListener;

    private int max = 10;
    private int min = 0;

    /**
     * Degrees kept empty at each end of the dial; init makes it non-negative and uses it to shrink
     * the swept angle.
     */
    private float startOffset = 45;
    private float angle = 360;// 刻度盘范围角度
    private int lineCount = 50;// 总刻度数
    /**
     * Replaced in init by the angle computed from startOffset.
     */
    private float sweepAngle = 270;//360 -2*startOffset
    /**
     * Degrees between neighbouring ticks, set in init as sweepAngle / lineCount.
     */
    private float evenryAngle;//刻度单位
    private float centerX = 0;
    private float centerY = 0;
    private float mRadius ;
    /**
     * Field initializers run after the View super constructor returns, so getContext() already has
     * the context here.
     */
    private float mLineDistance = Utils.convertDpToPixel(40, getContext());//刻度离圆的距离
    private float mDottedLineWidth = Utils.convertDpToPixel(30, getContext());//刻度长度
    private float mExternalDottedLineRadius;// 外刻度半径
    private float mInsideDottedLineRadius;// 内刻度半径

    private float bitStartPosX;
    private float bitStartPosY;
    private int viewWidth;
    private int viewHeight;
    private boolean isDrawText ;
    private int streakLineColor = 0xFF00FFFF;
    private int defaultLineColor = 0xFF26939C;
    private int progressTextSize = 20;
    private int scaleHighlightTextColor = 0xFF00FFFF;
    private int streakTextColor = 0xFFFFFFFF;
    private int defaultTextColor = 0xFF26939C;
    private int progress = 0;
    /**
     * Ticks per progress unit: progress p sits at p * angleRate * evenryAngle degrees, and every
     * fifth tick is drawn long so it falls on a progress value.
     */
    private int angleRate = 5;
    private boolean isMove;
    private boolean isDown;

    /**
     * Finger angle from the previous touch event, in degrees from calcAngle; each move is measured
     * against it.
     */
    private float currentAngle;

    private Bitmap circleBitmap;//圆按钮
    private Bitmap circleBitmapEnabled;//禁用时的圆按钮
    private Bitmap buttonImageShadow;//阴影

    private PaintFlagsDrawFilter paintFlagsDrawFilter;
    private boolean enabled = true;
    private Paint bitmapPaint;
    private Paint linePaint;
    private Paint textPaint;
    /**
     * Knob rotation from the dial start in degrees, kept within 0..sweepAngle; it is the source
     * progress is derived from while dragging.
     */
    private float rotateAngle;

    public ScaleSeekBar(Context context) {
        super(context);
        init(context,null);
    }

    public ScaleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public ScaleSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    /**
     * The listener registered here only receives progress values during drags, not from
     * setProgress.
     */
    public void setmProgressChangeListener(onProgressChangedListener mProgressChangeListener) {
        this.mProgressChangeListener = mProgressChangeListener;
    }

    public void setmScaleSeekBarChangeListener(OnScaleSeekBarChangeListener mScaleSeekBarChangeListener) {
        this.mScaleSeekBarChangeListener = mScaleSeekBarChangeListener;
    }
    private void init(Context mContext,AttributeSet attrs) {
        // 获取自定义属性
        if (attrs != null) {
            TypedArray ta = mContext.obtainStyledAttributes(attrs, R.styleable.ScaleSeekBar);
            max = ta.getInt(R.styleable.ScaleSeekBar_max, max);//最大数字
            min = ta.getInt(R.styleable.ScaleSeekBar_min, min);//最小数字
            startOffset = ta.getFloat(R.styleable.ScaleSeekBar_start_offset, startOffset);//起始偏移角度
            streakLineColor = ta.getColor(R.styleable.ScaleSeekBar_scaleStreakLineColor, streakLineColor);//scale progress 颜色
            defaultLineColor = ta.getColor(R.styleable.ScaleSeekBar_scaleDefaultLineColor, defaultLineColor);//scale 其他部分颜色
            lineCount = ta.getInt(R.styleable.ScaleSeekBar_scale_lineCount, lineCount);//刻度数量（默认50）
            progressTextSize = ta.getInt(R.styleable.ScaleSeekBar_scaleProgressTextSize, progressTextSize);//字体大小
            streakTextColor = ta.getColor(R.styleable.ScaleSeekBar_StreakProgressTextColor, streakTextColor);//数字 max之内颜色
            defaultTextColor = ta.getColor(R.styleable.ScaleSeekBar_DefaultProgressTextColor, defaultTextColor);//数字 max之外颜色
            scaleHighlightTextColor = ta.getColor(R.styleable.ScaleSeekBar_scaleHighlightTextColor, scaleHighlightTextColor);//数字高亮颜色
            progress = ta.getInt(R.styleable.ScaleSeekBar_scaleProgress, progress);//当前progress数字
            isDrawText = ta.getBoolean(R.styleable.ScaleSeekBar_drawText, false);//是否显示刻度数字

            // enabled defaults to true; XML may override it. A view built with the one-argument
            // constructor keeps the default.
            enabled = ta.getBoolean(R.styleable.ScaleSeekBar_enabled, true);//false禁用
            // The TypedArray has to be recycled once every attribute has been read.
            ta.recycle();
        }
        // Bitmaps are decoded at resource size here; onLayout and setEnabled rescale them to the
        // knob size.
        circleBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.skimmer1);
        circleBitmapEnabled = BitmapFactory.decodeResource(getResources(), R.mipmap.skimmer1_enabled);
        buttonImageShadow = BitmapFactory.decodeResource(getResources(), R.mipmap.btn_rotate_shadow);

         /* 校正lineCount */
        if (lineCount % 10 < 5 && lineCount % 10 != 0) {
            //刻度数量不被十整除，且余数小于五
            lineCount += (5 - lineCount % 10);
        } else if (lineCount % 10 > 5) {
            // Rounds the tick count up to the next multiple of 5, e.g. 43 becomes 45 and 47
            // becomes 50, while 45 and 50 stay as they are.
            lineCount += (10 - lineCount % 10);
        }
         /* 校正lineCount */
        if (startOffset != 0)
            lineCount++;// 如果有角度变化，则再设置一个中刻度
        // The extra tick is decided before abs, so a negative offset also adds it.
        startOffset = Math.abs(startOffset);
        if (startOffset > 0) {
            // With the default offset 45 this gives 360 - 43 * 2 = 274 degrees, spread over 50 + 1
            // = 51 ticks, about 5.37 degrees each.
            sweepAngle = angle - (startOffset - 2) * 2;
        } else {
            sweepAngle = angle - startOffset * 2;
        }
        evenryAngle = sweepAngle / lineCount;//每份的刻度角度

        //修正progress
        if (progress > max) {
            progress = max;
        }
        if (progress < min) {
            progress = min;
        }
        // Progress 3 with 5.37 degrees per tick starts the knob at 3 * 5 * 5.37 ≈ 80.6 degrees.
        rotateAngle = progress * angleRate * evenryAngle;//初始progress角度
        paintFlagsDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // 启用抗锯齿和位图过滤，使旋转后的图片更平滑
    /*
     * 画按钮图片的画笔
     */
        bitmapPaint = new Paint();//按钮圆盘画笔
        bitmapPaint.setAntiAlias(true);
        linePaint = new Paint();//线画笔
        linePaint.setAntiAlias(true);
        textPaint = new Paint();//字体画笔
        textPaint.setAntiAlias(true);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Caps the angle before anything is drawn, so the knob and the coloured ticks cannot pass
        // the end of the dial.
        if(rotateAngle > sweepAngle){
            rotateAngle = sweepAngle;
        }
        // The knob is turned by startOffset more than rotateAngle so that it lines up with the
        // ticks, which also start at startOffset; the int cast drops any fraction.
        drawBtimap(canvas, (int) (rotateAngle+startOffset));
        drawScale(canvas);
        drawMyText(canvas);
    }

    private void drawMyText(Canvas canvas) {

        // Text is drawn in two passes: every label in the default colour, then labels up to
        // progress repainted in the streak colour on top.
        textPaint.setColor(defaultTextColor);
        if (isDrawText) {
            // With 51 ticks this asks for 51 / 5 = 10 labels; textArithmetic caps the count at
            // max.
            textArithmetic(canvas, lineCount / 5, true);
        } else {
            // Without OFF/MAX text the count is (51 + 10) / 5 = 12, capped to max, and the loop
            // there is inclusive, so labels run up to max.
            textArithmetic(canvas, (lineCount + 10) / 5, true);
        }
        textPaint.setColor(streakTextColor);
        // progress + 1 exceeds max only when progress equals max, which is when the MAX text gets
        // the highlight colour.
        textArithmetic(canvas, progress + 1, false);
    }

    public void textArithmetic(Canvas canvas, int msg, boolean isDefaultColor) {
        canvas.save();
        canvas.translate(centerX, centerY);
        textPaint.setTextSize(Utils.convertDpToPixel(progressTextSize, getContext()));
        textPaint.setStyle(Paint.Style.FILL);
        Rect rect = new Rect();
        // OFF and MAX are only drawn on a dial with an offset and with drawText set; their
        // positions are fixed offsets from the outer tick radius.
        if (startOffset > 0 && isDrawText) {//有偏移量 的圆盘

            // OFF is drawn for any non-negative count, so the second pass repaints it, highlighted
            // when progress is 0 and in the streak colour otherwise.
            if(msg >= 0){//off
                if(progress == 0){
                    textPaint.setColor(scaleHighlightTextColor);
                }else{
                    textPaint.setColor(streakTextColor);
                }
                textPaint.getTextBounds("OFF", 0, "OFF".length(), rect);
                canvas.drawText("OFF", -(mExternalDottedLineRadius / 2 + Utils.convertDpToPixel(50, getContext())), mExternalDottedLineRadius - Utils.convertDpToPixel(15, getContext()), textPaint);
            }
            if(msg > max || isDefaultColor) {
                if (isDefaultColor) {
                    textPaint.setColor(defaultTextColor);
                } else {
                    textPaint.setColor(scaleHighlightTextColor);
                }
                textPaint.getTextBounds("MAX", 0, "MAX".length(), rect);
                canvas.drawText("MAX", mExternalDottedLineRadius / 2 + Utils.convertDpToPixel(10, getContext()), mExternalDottedLineRadius - Utils.convertDpToPixel(18, getContext()), textPaint);
            }
        }
        int i;
        if(startOffset <= 0){
            // Labels are drawn straight up from the centre, so a 180-degree turn moves the first
            // to the bottom; since canvas rotation is clockwise, startOffset then carries it to
            // the dial start, and with drawText one extra progress step is added.
            canvas.rotate(180);
            i = 0;
        }else {
            if(isDrawText){
                canvas.rotate(startOffset + 180 + evenryAngle * angleRate);
            }else{
                canvas.rotate(startOffset + 180);
            }
            i = 1;
        }
        Rect rect1 = new Rect();
        // Capping at max stops the labels from running past the last progress value, e.g. a
        // request for 12 with max 10 draws no more than up to 10.
        if (msg > max) {
            msg = max;
        }
        if(isDrawText){
            for (; i < msg; i++) {
                if (isDefaultColor) {
                    textPaint.setColor(defaultTextColor);
                } else if(enabled) {
                    if (progress == i) {
                        textPaint.setColor(scaleHighlightTextColor);
                    } else {
                        textPaint.setColor(streakTextColor);
                    }
                }else{
                    // A disabled view repaints the progress labels in grey instead of the streak
                    // or highlight colour.
                    textPaint.setColor(Color.parseColor("#808080"));
                }
                textPaint.getTextBounds("" + i, 0, ("" + i).length(), rect1);
                canvas.drawText("" + i, -rect1.width() / 2, -(mExternalDottedLineRadius + Utils.convertDpToPixel(10, getContext())), textPaint);
                // Each label is followed by a turn of one progress step, i.e. angleRate ticks.
                canvas.rotate(evenryAngle * angleRate);
            }
        }else {
            for (; i < msg + 1; i++) {
                if (isDefaultColor) {
                    textPaint.setColor(defaultTextColor);
                } else if(enabled) {
                    if (progress == i) {
                        textPaint.setColor(scaleHighlightTextColor);
                    } else {
                        textPaint.setColor(streakTextColor);
                    }
                }else{
                    textPaint.setColor(Color.parseColor("#808080"));
                }
                textPaint.getTextBounds("" + i, 0, ("" + i).length(), rect1);
                canvas.drawText("" + i, -rect1.width() / 2, -(mExternalDottedLineRadius + Utils.convertDpToPixel(10, getContext())), textPaint);
                canvas.rotate(evenryAngle * angleRate);
            }
        }
        canvas.restore();
    }


    private void drawScale(Canvas canvas) {
        canvas.save();
        canvas.translate(centerX, centerY);
        // The ticks start on the x-axis; turning by 90 plus startOffset points the first one at
        // the same dial start as the labels and the knob.
        canvas.rotate(startOffset + 90);
        // 画刻度，根据进度变化颜色
        linePaint.setColor(defaultLineColor);
        scaleArithmetic(canvas, lineCount);
        if(enabled){
            linePaint.setColor(streakLineColor);
        }else{
            linePaint.setColor(Color.parseColor("#808080"));
        }
        // Counts the ticks up to and including the knob's: with rotateAngle 80.6 and 5.37 degrees
        // per tick, (80.6 + 5.37) / 5.37 + 0.5 truncates to 16, so ticks 0 to 15 are recoloured.
        scaleArithmetic(canvas, (int)(((rotateAngle + evenryAngle > sweepAngle) ? sweepAngle : rotateAngle + evenryAngle) / evenryAngle + 0.5) );
        canvas.restore();
    }

    public void scaleArithmetic(Canvas canvas, int msg) {
        // Tick spacing converted to radians for Math.cos and Math.sin; each tick runs outward from
        // the inner radius along its angle.
        float mEveryDottedLineAngle = (float) (Math.PI * evenryAngle / 180);
        for (int i = 0; i < msg; i++) {
            float ch = i * mEveryDottedLineAngle;
            float sx = (float) Math.cos(ch) * mInsideDottedLineRadius;
            float sy = (float) Math.sin(ch) * mInsideDottedLineRadius;
            float sxe;
            float sye;
            // Every fifth tick reaches the outer radius and is 4dp wide; the others stop 10dp
            // short and are 2dp wide.
            if (i % 5 == 0) {
                sxe = (float) Math.cos(ch) * mExternalDottedLineRadius;
                sye = (float) Math.sin(ch) * mExternalDottedLineRadius;
                linePaint.setStrokeWidth(Utils.convertDpToPixel(4, getContext()));
            } else {
                sxe = (float) Math.cos(ch) * (mExternalDottedLineRadius - Utils.convertDpToPixel(10, getContext()));
                sye = (float) Math.sin(ch) * (mExternalDottedLineRadius - Utils.convertDpToPixel(10, getContext()));
                linePaint.setStrokeWidth(Utils.convertDpToPixel(2, getContext()));
            }
            canvas.drawLine(sx, sy, sxe, sye, linePaint);
        }
    }

    private void drawBtimap(Canvas canvas, int degrees) {
        canvas.save();
        Matrix matrix = new Matrix();
        if(enabled) {
            // The bitmap turns about its own centre, and the translation then moves that centre to
            // the view centre.
            matrix.postRotate(degrees, circleBitmap.getWidth() / 2f, circleBitmap.getHeight() / 2f);
        }else {
            matrix.postRotate(degrees, circleBitmapEnabled.getWidth() / 2f, circleBitmapEnabled.getHeight() / 2f);
        }
        matrix.postTranslate(bitStartPosX, bitStartPosY);
        canvas.setDrawFilter(paintFlagsDrawFilter);
        if(enabled) {
            canvas.drawBitmap(circleBitmap, matrix, bitmapPaint);
        }else{
            canvas.drawBitmap(circleBitmapEnabled, matrix, bitmapPaint);
        }
        canvas.restore();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        this.enabled = enabled;
        // Before the first layout mRadius is 0 and nothing is scaled here, because onLayout scales
        // the bitmap for the current state; afterwards only the bitmap for the new state is
        // rescaled and recentred.
        if(mRadius > 0 && enabled){
            circleBitmap = Bitmap.createScaledBitmap(circleBitmap, (int) mRadius, (int) mRadius, false);
            bitStartPosX = (viewWidth - circleBitmap.getWidth()) / 2;
            bitStartPosY = (viewHeight - circleBitmap.getHeight()) / 2;
        }else if(mRadius > 0){
            circleBitmapEnabled = Bitmap.createScaledBitmap(circleBitmapEnabled, (int) mRadius, (int) mRadius, false);
            bitStartPosX = (viewWidth - circleBitmapEnabled.getWidth()) / 2;
            bitStartPosY = (viewHeight - circleBitmapEnabled.getHeight()) / 2;
        }
        invalidate();
    }

    /**
     * Clamps to min..max and moves the knob to that value's exact angle; no listener is called.
     */
    public void setProgress(int progress) {
        if (progress > max) {
            progress = max;
        }
        if (progress < min) {
            progress = min;
        }
     this.progress = progress;
        rotateAngle = progress * angleRate * evenryAngle;
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        // Integer arithmetic: a 321px width gives a centre of 16050 / 100 = 160.
        centerX = 50 * viewWidth / 100;
        centerY = 50 * viewHeight / 100;
        // The knob bitmap is scaled to an mRadius square, so its diameter is half the shorter side
        // and its own radius is mRadius / 2.
        mRadius = 50 * Math.min(viewWidth, viewHeight) / 100;
        if(enabled) {
            circleBitmap = Bitmap.createScaledBitmap(circleBitmap, (int) mRadius, (int) mRadius, false);
        }else{
            circleBitmapEnabled = Bitmap.createScaledBitmap(circleBitmapEnabled, (int) mRadius, (int) mRadius, false);
        }
        buttonImageShadow = Bitmap.createScaledBitmap(buttonImageShadow, (int) (mRadius + Utils.convertDpToPixel(10, getContext())), (int) (mRadius + Utils.convertDpToPixel(10, getContext())), false);
        if(enabled) {
            bitStartPosX = (viewWidth - circleBitmap.getWidth()) / 2;
            bitStartPosY = (viewHeight - circleBitmap.getHeight()) / 2;
        }else{
            bitStartPosX = (viewWidth - circleBitmapEnabled.getWidth()) / 2;
            bitStartPosY = (viewHeight - circleBitmapEnabled.getHeight()) / 2;
        }

        // Ticks end 40dp outside the knob edge and are 30dp long: a 320px view at density 2 gives
        // mRadius 160, an outer radius of 80 + 80 = 160 and an inner radius of 160 - 60 = 100.
        mExternalDottedLineRadius = (int) (mRadius / 2) + mLineDistance;
        mInsideDottedLineRadius = mExternalDottedLineRadius - mDottedLineWidth;

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if(!enabled){
                    break;
                }
                float touchX = event.getX();
                float touchY = event.getY();
                // A press more than 10dp outside the knob edge returns false, so this view does
                // not receive the rest of that gesture; otherwise the method ends by returning
                // true so that moves and the release arrive.
                if (Utils.getDistance(touchX, touchY, centerX, centerY) > mRadius / 2 + Utils.convertDpToPixel(10, getContext())) {
                    return false;
                }
                isDown = true;
                currentAngle = calcAngle(touchX, touchY);
                if(mScaleSeekBarChangeListener != null){
                    mScaleSeekBarChangeListener.onStartTrackingTouch(ScaleSeekBar.this);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if(!enabled){
                    break;
                }
                // Releasing after a drag snaps the knob from the free drag angle to the exact
                // angle of the rounded progress.
                if(isDown) {
                    if(isMove){
                        rotateAngle = progress * angleRate * evenryAngle;
                        invalidate();
                        if (mScaleSeekBarChangeListener != null) {
                            mScaleSeekBarChangeListener.onStopTrackingTouch(ScaleSeekBar.this);
                        }
                        isMove = false;
                    }else{
                        if (mScaleSeekBarChangeListener != null) {
                            mScaleSeekBarChangeListener.onStopTrackingTouch(ScaleSeekBar.this);
                        }
                    }
                    isDown = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if(enabled) {
                    isMove = true;
                    float moveX = event.getX();
                    float moveY = event.getY();
                    float angle = calcAngle(moveX, moveY);
                    float degrees = angle - currentAngle;
                    // calcAngle jumps by about 360 when the finger crosses the 0° ray on the
                    // right. A delta larger than 180 is treated as that wrap: 350° → 10°
                    // gives -340, corrected to +20.
                    if (degrees < -180) {
                        degrees += 360;
                    } else if (degrees > 180) {
                        degrees -= 360;
                    }
                    // The corrected delta also covers calcAngle returning -90 rather than 270
                    // directly above the centre, since the two differ by 360.
                    IncreaseAngle(degrees);
                    currentAngle = angle;
                    if (mProgressChangeListener != null) {
                        mProgressChangeListener.onProgressChanged(progress);
                    }
                    if(mScaleSeekBarChangeListener != null){
                        mScaleSeekBarChangeListener.onProgressChanged(ScaleSeekBar.this,progress);
                    }
                    invalidate();
                }
                break;

        }
        return true;
    }


    /**
     * Adds the drag delta, clamps it to the dial and rounds to the nearest progress: 83 degrees
     * gives 83 / 5.37 / 5 + 0.5 = 3.59, so progress 3.
     */
    private void IncreaseAngle(float degrees) {
       rotateAngle += degrees;
        if(rotateAngle < 0){
          rotateAngle = 0;
        }else if(rotateAngle > sweepAngle){
            rotateAngle = sweepAngle;
        }
        // rotateAngle itself is left unrounded, so the knob follows the finger smoothly and only
        // snaps on release.
        progress = (int)(rotateAngle/evenryAngle/angleRate + 0.5);
        if (progress > max) {
            progress = max;
        }
        if (progress < min) {
            progress = min;
        }
    }

    /**
     * Gives the touch point's angle about the centre in degrees, clockwise from the right because
     * screen y grows downward: right is 0, below 90, left 180, above 270.
     */
    private float calcAngle(float x, float y) {
        x -= centerX;
        y -= centerY;
        double angle;
        if(x != 0){
            float k = Math.abs(y / x);
            if(x > 0){
                if(y >= 0){
                    angle = Math.atan(k);
                }else {
                  angle = 2*Math.PI - Math.atan(k);
                }
            }else{
                if(y >= 0){
                    angle = Math.PI - Math.atan(k);
                }else{
                    angle = Math.atan(k) + Math.PI;
                }
            }
        }else{
            // On the vertical line through the centre, points below give 90 and all others,
            // including the centre itself, give -90.
            angle = y > 0 ?Math.PI /2 : -Math.PI / 2;
        }
        return (float) (180*angle/Math.PI);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Without a size from the parent the view falls back to a 160dp square.
        int defaultSizeHeight = (int) Utils.convertDpToPixel(160, getContext());
        int defaultSizeWidth = (int) Utils.convertDpToPixel(160, getContext());
        int finalWidth;
        int finalHeight;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // 未指定的一边取另一边的尺寸
        if (widthMode == MeasureSpec.EXACTLY) {
            finalWidth = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            finalWidth = Math.min(defaultSizeWidth, widthSize);
        } else {
            // An unspecified side copies the other side's size, e.g. an exact 1080px width inside
            // a vertical scroll container gives a 1080px height.
            finalWidth = heightSize;
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            finalHeight = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            finalHeight = Math.min(defaultSizeHeight, heightSize);
        } else {
            finalHeight = widthSize;
        }

        if(widthMode == MeasureSpec.UNSPECIFIED && heightMode == MeasureSpec.UNSPECIFIED){
            finalHeight = defaultSizeHeight;
            finalWidth = defaultSizeWidth;
        }


        setMeasuredDimension(finalWidth, finalHeight);
    }

    /**
     * Called only while dragging, with the progress after each move.
     */
    public interface onProgressChangedListener {
        /**
         * 进度改变接口
         *
         * @param msg 当前进度
         */
        void onProgressChanged(int msg);
    }
    /**
     * Start fires on a press inside the knob, progress changes on each move, and stop on release
     * or cancel after such a press.
     */
    public interface OnScaleSeekBarChangeListener {

        void onStartTrackingTouch(ScaleSeekBar seekBar);

        void onStopTrackingTouch(ScaleSeekBar seekBar);

        void onProgressChanged(ScaleSeekBar seekBar,int msg);

    }
}
