/*
 * Draws a ring-shaped progress arc with a percentage label and animates the value up from 0,
 * optionally bouncing back and forth. The arc's geometry comes from styled attributes read at
 * construction, and onMeasure fits mRectF inside the padding. onDraw paints the background track,
 * the coloured progress sweep and the text, all from the shared progress field. setProgress starts
 * a ValueAnimator whose update callback writes progress and invalidates. Its end callback swaps
 * the endpoints to replay the leg in reverse while looping is on, and cacelAnimation or detaching
 * from the window stops that loop.
 */
package com.galvetec.synag.cloud.cn.view.CoolShadowView;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.galvetec.synag.cloud.cn.R;

public class SeekBarArc extends View {

    private String TAG = SeekBarArc.class.getSimpleName();

    private int mRadius; //圆的半径（直径 = 半径 * 2）
    private int posBgWidth; //背景画笔的宽度

    private Paint mPaint;
    private RectF mRectF;

    /**
     * While true, each finished leg of the animation starts the reverse leg.
     */
    private boolean isLoopAnim;
    /**
     * Angles are in degrees on the canvas after drawArc's 90 degree rotation. endAngle is a sweep
     * length, not an end position, and is also the sweep shown at 100 percent.
     */
    private int startAngle;
    private float endAngle;

    public boolean forwardOrReverse; //正反转（正转、反转）false -- 正转，true -- 反转

    /**
     * Holds 0 to 100, written by the animator. drawArc scales it to degrees, and drawText prints
     * its integer part.
     */
    private float progress;

    /**
     * Written by drawArc on each frame and read by drawText, so the arc must be drawn first.
     */
    private int posColor;

    private ValueAnimator anim;
    public long duration = 1000;

    private float beforePos; //上一次位移
    private float targetPos; //目标位移
    private float transferPos; //变值中转


    private AnimatorListener mListener; //动画监听者


    public SeekBarArc(Context context) {
        this(context, null);
    }

    public SeekBarArc(Context context, AttributeSet attrs) {
        super(context, attrs);

        initAttrs(context, attrs);

        initPaint();
    }

    public SeekBarArc(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAttrs(context, attrs);

        initPaint();
    }


    private void initAttrs(Context context, AttributeSet attrs) {
        // Reads the MySeekBarArc attributes by index. The defaults are a 40 dp radius, a 20 dp
        // stroke, start 60, sweep 240, progress 0 and the forward direction.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MySeekBarArc);
        mRadius = (int) a.getDimension(0, dp2px(40));
        posBgWidth = (int) a.getDimension(3, dp2px(20));
        startAngle = a.getInteger(5, 60);
        endAngle = a.getInteger(1, 240);
        progress = a.getInteger(4, 0);
        forwardOrReverse = a.getBoolean(2, false);
    }

    private float dp2px(int dp) {
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()
        );
    }

    /**
     * Converts a value in sp units to pixels using the display's scaled density.
     */
    private float px2sp(int sp) {
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics()
        );
    }

    private void initPaint() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);

        mRectF = new RectF();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthSize;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int tempWidthSize = MeasureSpec.getSize(widthMeasureSpec);

        if (widthMode == MeasureSpec.EXACTLY) {
            widthSize = tempWidthSize;
        } else {
            // The desired size is the diameter, mRadius * 2, plus padding; AT_MOST caps it at the
            // parent's limit.
            int desireWidth = measureWidth() + getPaddingLeft() + getPaddingRight();
            if (widthMode == MeasureSpec.AT_MOST) {
                widthSize = Math.min(desireWidth, tempWidthSize);
            } else {
                widthSize = desireWidth;
            }
        }

        int heightSize;
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int tempHeightSize = MeasureSpec.getSize(heightMeasureSpec);

        if (heightMode == MeasureSpec.EXACTLY) {
            heightSize = tempHeightSize;
        } else {
            int desireHeight = measureHeight() + getPaddingTop() + getPaddingBottom();
            if (heightMode == MeasureSpec.AT_MOST) {
                heightSize = Math.min(desireHeight, tempHeightSize);
            } else {
                heightSize = desireHeight;
            }
        }

        // Insets the oval by half the stroke width so the stroke is not clipped at the edges.
        // Example: a 200 px view with no padding and a 40 px stroke gives 20 to 180 on each axis.
        float left = getPaddingTop() + posBgWidth / 2;
        float top = getPaddingLeft() + posBgWidth / 2;
        float right = widthSize - getPaddingRight() - posBgWidth / 2;
        float bottom = heightSize - getPaddingBottom() - posBgWidth / 2;

        mRectF.set(left, top, right, bottom);

        setMeasuredDimension(widthSize, heightSize);
    }

    private int measureWidth() {
        return mRadius * 2;
    }

    private int measureHeight() {
        return mRadius * 2;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int viewWidth = getWidth();
        int viewHeight = getHeight();

        drawArc(canvas, viewWidth, viewHeight);

        drawText(canvas, viewWidth, viewHeight);
    }

    private void drawArc(Canvas canvas, int viewWidth, int viewHeight) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);

        canvas.save();
        // With the canvas turned 90 degrees clockwise, angle 0 points straight down. The default
        // start 60 and sweep 240 therefore leave the ring's opening at the bottom.
        canvas.rotate(90, viewWidth / 2, viewHeight / 2); //将画布旋转90°

        mPaint.setColor(Color.parseColor("#EFF0F6"));
        mPaint.setStrokeWidth(posBgWidth);


        // Maps percent onto the sweep: progress 50 with endAngle 240 gives 120 degrees. The clamps
        // keep out-of-range values inside the track.
        float pos = progress * (endAngle / 100f);
        if (pos > endAngle) {
            pos = endAngle;
        } else if (pos < 0) {
            pos = 0;
        }

        if (!forwardOrReverse) { //正转
            canvas.drawArc(mRectF, startAngle, endAngle, false, mPaint);

            posColor = Color.parseColor("#4D96FF");
            mPaint.setColor(posColor);
            canvas.drawArc(mRectF, startAngle, pos, false, mPaint);
        } else { //反转
            // Negative start and sweep draw the same track counter-clockwise, so progress grows
            // from the opposite end of the ring.
            canvas.drawArc(mRectF, -startAngle, -endAngle, false, mPaint);

            posColor = Color.parseColor("#D972FF");
            mPaint.setColor(posColor);
            canvas.drawArc(mRectF, -startAngle, -pos, false, mPaint);
        }


        canvas.restore();
    }

    private void drawText(Canvas canvas, int viewWidth, int viewHeight) {
        mPaint.setTextSize(px2sp(18));
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(posColor);

        canvas.save();
        // Moves the origin to the centre. The sign sits an eighth of the height above centre, and
        // the percentage is roughly centred using its measured text bounds.
        canvas.translate(viewWidth / 2, viewHeight / 2);


        if (progress > 0) {
            String pn;
            if (!forwardOrReverse) { //正转
                pn = "+";
            } else { //反转
                pn = "—";
            }

            Rect pnRect = new Rect();
            mPaint.getTextBounds(pn, 0, pn.length(), pnRect);
            canvas.drawText(pn, -pnRect.width() / 2, -viewHeight / 8, mPaint);
        } else {
            // At zero no sign is drawn, and the percentage uses a neutral colour instead of
            // posColor.
            mPaint.setColor(Color.parseColor("#BBBFC3"));
        }


        mPaint.setTextSize(px2sp(25));
        // The cast truncates, so 99.9 during the animation shows as 99%.
        String s = (int) progress + "%";
        Rect rect = new Rect();
        mPaint.getTextBounds(s, 0, s.length(), rect);
        canvas.drawText(s, -rect.width() / 2, rect.height() / 2, mPaint);


        canvas.restore();
    }


    /**
     * 设置正反转
     *
     * @param forwardOrReverse true--> 逆时针转，false--> 顺时针转
     */
    public void setForwardOrReverse(boolean forwardOrReverse) {
        this.forwardOrReverse = forwardOrReverse;
        invalidate();
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }


    public void setmListener(AnimatorListener listener) {
        this.mListener = listener;
    }

    /**
     * Clamps the target to 0 to 100 and always restarts from 0. delay is used only as the pause
     * before each reverse leg, not before the first leg.
     */
    public void setProgress(boolean isLoop, int targetPos, long delay, long duration) {
        this.isLoopAnim = isLoop;

        if (targetPos < 0) {
            targetPos = 0;
        } else if (targetPos > 100) {
            targetPos = 100;
        }

        this.beforePos = 0;
        this.transferPos = targetPos; //将目标位移赋值给变量值中专
        this.targetPos = targetPos; //将目标赋值


        createAnimator(delay, duration);
    }

    private void createAnimator(long interval, long duration) {
        // Removes the listeners before cancelling, because cancel also delivers onAnimationEnd,
        // which could otherwise restart a looping old animator.
        if (anim != null) {
            anim.removeAllListeners();
            anim.cancel();
        }
        anim = null;

        anim = ValueAnimator.ofFloat(beforePos, targetPos);
        anim.setDuration(duration);
        anim.setInterpolator(new LinearInterpolator());
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();

                invalidate();

            }
        });
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // 到达中转值后反向再播放一次，实现往返循环
                if (!(progress < transferPos) && !(progress > transferPos)) {
                    if (isLoopAnim) {
                        transferPos = beforePos;
                        beforePos = targetPos;
                        targetPos = transferPos;

                        anim.setFloatValues(beforePos, targetPos);
                        anim.setStartDelay(interval);

                        anim.start();
                    }
                }
            }
        });

        anim.start();
    }


    /**
     * 取消动画
     */
    public void cacelAnimation() {
        if (anim != null) {
            // Clears the loop flag before cancel, since cancel triggers onAnimationEnd and a flag
            // still set could start the reverse leg.
            isLoopAnim = false;
            anim.cancel();
        }
    }


    public interface AnimatorListener {
        void myOnAnimationEnd(Animator animator);
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log.e(TAG, "onDetachedFromWindow======");
        cacelAnimation();
    }
}
