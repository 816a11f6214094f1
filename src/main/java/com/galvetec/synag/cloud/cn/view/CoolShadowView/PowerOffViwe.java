/*
 * Draws a vertical two-state slide switch from four drawable bitmaps and lets the user drag a knob
 * between two rest positions. isOffOrOn chooses which bitmaps and positions onDraw uses, and
 * currentY holds the knob's top edge. onMeasure, setOffOrOn and onTouchEvent all write currentY,
 * while onDraw only reads it. A drag starts only when ACTION_DOWN lands inside the isTouchArc box.
 * ACTION_MOVE then moves the knob, and ACTION_UP or ACTION_CANCEL settles it by comparing the
 * release point with the view's vertical middle, calling the listener only when the state flips.
 */
package com.galvetec.synag.cloud.cn.view.CoolShadowView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.galvetec.synag.cloud.cn.R;

public class PowerOffViwe extends View {
    private String TAG = PowerOffViwe.class.getSimpleName();

    private Paint mPaint;

    private Bitmap defaultBitmap;

    private Bitmap backBitmap;

    private Bitmap onBitmap;

    private Bitmap offBitmap;

    /**
     * True means on. On parks the knob at the bottom rest position and flips the track image;
     * false parks the knob near the top of the track.
     */
    private boolean isOffOrOn = true;

    /**
     * Cleared at each new ACTION_DOWN. MOVE and UP ignore the gesture unless it is set.
     */
    private boolean isTouchCircle = false; //是否触摸到圆环

    /**
     * Top edge of the knob in view pixels, passed straight to drawBitmap as the y coordinate in
     * drawOffOrOn.
     */
    private float currentY = 0;


    private OnOffOnChangeListener mListener; //开关监听者

    public PowerOffViwe(Context context) {
        this(context, null);
    }

    public PowerOffViwe(Context context, AttributeSet attrs) {
        super(context, attrs);

        initAttrs(context, attrs);

        initPaint();
    }

    public PowerOffViwe(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAttrs(context, attrs);

        initPaint();
    }


    /**
     * Decodes each bitmap once. The sizing, drawing and hit-test formulas all read these pixel
     * sizes, so they must be set before any measure, draw or touch.
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        backBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.frame_88);

        defaultBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.frame_87);

        onBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.frame_86);

        offBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.frame_85);
    }

    private void initPaint() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
    }


    public void setmListener(OnOffOnChangeListener listener) {
        mListener = listener;
    }

    /**
     * 开关的状态， true--> on， false--> off
     */
    public void setOffOrOn(boolean isOffOrOn) {
        // Moves currentY to the new state's rest position and repaints. The listener is not called.
        this.isOffOrOn = isOffOrOn;
        if (isOffOrOn) {
            // Before the first layout getHeight() is 0, so this value is provisional; onMeasure
            // writes the same formula using the measured height.
            currentY = getHeight() - defaultBitmap.getHeight();
        } else {
            currentY = getHeight() / 2 - backBitmap.getHeight() / 2 - offBitmap.getHeight() / 3;
        }
        invalidate();
    }

    private float dp2px(int dp) {
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()
        );
    }

    private float px2sp(int sp) {
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics()
        );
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
            // measureWidth and measureHeight return 0, so without an exact size the desired size
            // is padding alone.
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


        // Recomputes the rest position from the new height. currentY is stored in pixels, so a
        // size change would otherwise leave the knob at a stale offset.
        if (isOffOrOn) {
            currentY = heightSize - defaultBitmap.getHeight();
        } else {
            currentY = heightSize / 2 - backBitmap.getHeight() / 2 - offBitmap.getHeight() / 3;
        }

        setMeasuredDimension(widthSize, heightSize);
    }

    private int measureWidth() {
        return 0;
    }

    private int measureHeight() {
        return 0;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int viewWidth = getWidth();
        int viewHeight = getHeight();

        // Draws in this order so the track is underneath and the movable knob is painted last, on
        // top.
        drawBack(canvas, viewWidth, viewHeight);

        drawDefault(canvas, viewWidth, viewHeight);

        drawOffOrOn(canvas, viewWidth, viewHeight);


    }

    private void drawBack(Canvas canvas, int viewWidth, int viewHeight) {
        canvas.save();

        if (isOffOrOn) {
            // When on, the track is drawn upside down around the view centre. save and restore
            // keep this rotation off the later bitmaps.
            canvas.rotate(180, viewWidth / 2, viewHeight / 2);
        }

        canvas.drawBitmap(backBitmap, viewWidth / 2 - backBitmap.getWidth() / 2 ,  viewHeight / 2 - backBitmap.getHeight() / 2, mPaint);

        canvas.restore();
    }

    private void drawDefault(Canvas canvas, int viewWidth, int viewHeight) {

        mPaint.setColor(Color.GRAY);
        // The default bitmap sits opposite the knob: near the top of the track when on, and at the
        // bottom edge when off.
        if (isOffOrOn) {
            canvas.drawBitmap(defaultBitmap, viewWidth / 2 - defaultBitmap.getWidth() / 2 ,  viewHeight / 2 - backBitmap.getHeight() / 2 - defaultBitmap.getHeight() / 3, mPaint);
        } else {
            canvas.drawBitmap(defaultBitmap, viewWidth / 2 - defaultBitmap.getWidth() / 2 ,  viewHeight - defaultBitmap.getHeight(), mPaint);
        }

    }

    private void drawOffOrOn(Canvas canvas, int viewWidth, int viewHeight) {
        // Only the horizontal position is fixed. The vertical position comes from currentY, so the
        // knob follows the finger during a drag.
        if (isOffOrOn) {
            canvas.drawBitmap(onBitmap, viewWidth / 2 - onBitmap.getWidth() / 2 ,  currentY, mPaint);
        } else {
            canvas.drawBitmap(offBitmap, viewWidth / 2 - onBitmap.getWidth() / 2 ,  currentY, mPaint);
        }
    }



    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true claims the gesture, so its later MOVE and UP events come to this
                // view.
                isTouchCircle = false;
                if (isTouchArc(event)) {
                    Log.e(TAG, "触碰到范围内");
                    isTouchCircle = true;
                    return true;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (isTouchCircle) {
                    // Example: getHeight() 300, a 200 px track and a 60 px default bitmap. The
                    // first test fires for y at or above 220 and snaps to the bottom rest. The
                    // second fires for y at or below 130 and snaps to the top rest. Between them
                    // the shown knob is centred on the finger.
                    if (event.getY() + defaultBitmap.getHeight() >= getHeight() / 2 + backBitmap.getHeight() / 2 + defaultBitmap.getHeight() / 2) {
                        currentY = getHeight() - defaultBitmap.getHeight();
                        invalidate();
                    } else if (event.getY() - defaultBitmap.getHeight() <= getHeight() - backBitmap.getHeight() - defaultBitmap.getHeight() / 2) {
                        currentY = getHeight() / 2 - backBitmap.getHeight() / 2 - offBitmap.getHeight() / 3;
                        invalidate();
                    } else {
                        if (isOffOrOn) {
                            currentY = event.getY() - onBitmap.getHeight() / 2;
                        } else {
                            currentY = event.getY() - offBitmap.getHeight() / 2;
                        }
                        invalidate();
                    }
                }

                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isTouchCircle) {

                    Log.e(TAG, "event.getY() =======" + event.getY());
                    Log.e(TAG, "getHeight() / 2=======" + getHeight() / 2);
                    // A release above the middle while on turns the switch off. The knob snaps to
                    // the top rest and the state is negated, and only then is the listener told,
                    // so it receives the new value.
                    if (isOffOrOn && event.getY() < getHeight() / 2) {
                        currentY = getHeight() / 2 - backBitmap.getHeight() / 2 - offBitmap.getHeight() / 3;

                        isOffOrOn = isOffOrOn ^ true;

                        invalidate();
                        if (mListener != null) {
                            mListener.OnOffOn(isOffOrOn);
                        }
                    } else if (isOffOrOn) {
                        currentY = getHeight() - defaultBitmap.getHeight();
                        invalidate();
                    } else if (isOffOrOn == false && event.getY() > getHeight() / 2) {
                        currentY = getHeight() - defaultBitmap.getHeight();

                        isOffOrOn = isOffOrOn ^ true;

                        invalidate();
                        if (mListener != null) {
                            mListener.OnOffOn(isOffOrOn);
                        }
                    } else if (isOffOrOn == false) {
                        currentY = getHeight() / 2 - backBitmap.getHeight() / 2 - offBitmap.getHeight() / 3;
                        invalidate();
                    }
                }
                break;

        }

        // After a claimed ACTION_DOWN, the default View handling supplies the return value for the
        // other actions.
        return super.onTouchEvent(event);
    }

    /**
     * The hit box spans the track's width around the horizontal centre. Vertically it runs from
     * getHeight() minus the track height minus half the default height, down to the middle plus
     * half the track plus half the default height. With the numbers above, that is y from 70 to
     * 280.
     */
    private boolean isTouchArc(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        if (x >= getWidth() / 2 - backBitmap.getWidth() / 2 && x <= getWidth() / 2 + backBitmap.getWidth() / 2) {
            if (y >= getHeight() - backBitmap.getHeight() - defaultBitmap.getHeight() / 2 && y <= getHeight() / 2 + backBitmap.getHeight() / 2 + defaultBitmap.getHeight() / 2) {
                return true;
            }
        }
        return false;
    }

    /**
     * Receives the new state, true for on, after a drag flips the switch. setOffOrOn does not call
     * it.
     */
    public interface OnOffOnChangeListener {
        void OnOffOn(boolean isOnOrOff);
    }
}
