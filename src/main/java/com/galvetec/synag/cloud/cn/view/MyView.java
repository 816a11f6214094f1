/*
 * Draws a spectrum chart as a filled curve. onDraw asks Spectrum for an array of intensities,
 * choosing the call by the model string and the stored channel values, turns the array into a
 * closed Path, and clips a bitmap from resources to that shape. The setProgress methods store
 * channel values and call invalidate(), so each change triggers a redraw; setColorIndex, setM_Or_F
 * and setSpectrumData only store state read at the next draw. setSpectrumData must be called
 * before the first draw, since onDraw reads both the model string and Spectrum. onLayout derives
 * the horizontal scale from the measured width.
 */
package com.galvetec.synag.cloud.cn.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.utils.LogUtil;
import com.galvetec.synag.cloud.cn.utils.Spectrum;

public class MyView extends View {
    /**
     * Measured size, captured in onLayout; width feeds rate_width and the logged offset.
     */
    private int width, height;
    /**
     * Largest value in the current gettotal array, used to scale the curve so its peak reaches the
     * top of the chart.
     */
    private double maxGettotal;
    /**
     * Channel values passed to Spectrum.gettotal; which ones are used depends on str, and any
     * value not set by the latest setter keeps its previous value.
     */
    private double progress1, progress2, progress3, progress4, progress5, progress6;
    /**
     * Model key that selects the gettotal overload in onDraw: E5, R5, R6, MJ, or anything else,
     * which is handled like E5.
     */
    private String str;
    /**
     * Extra argument passed to gettotal only for the MJ model.
     */
    private int colorIndex;

    private String TAG = MyView.class.getSimpleName();

    private Spectrum spectrum;

    /**
     * Chart height in pixels before the vertical 0.78 scale; read from a styled attribute when the
     * view is inflated from XML, otherwise 200.
     */
    private int height_y = 200;

    /**
     * Reused across draws: mSrcRect covers the whole bitmap, mDestRect the chart area it is
     * stretched into.
     */
    private Rect mSrcRect, mDestRect;
    private boolean isM_Or_F = true;   //true--->海水； false--->淡水

    /**
     * 乘以下面比例，可以放大至全屏
     */
    private float rate_width = 1f;

    public MyView(Context context) {
        super(context);
        init(context, null);
    }

    public MyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void setColorIndex(int colorIndex) {
        this.colorIndex = colorIndex;
    }

    public void setM_Or_F(boolean m_Or_F) {
        isM_Or_F = m_Or_F;
    }

    public void setSpectrumData(String str, Spectrum spectrum) {
        this.str = str;
        this.spectrum = spectrum;
    }

    public void init(Context context, AttributeSet attrs) {
        mSrcRect = new Rect();
        mDestRect = new Rect();

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MySpectrumView);
            // Index 0 is the first attribute of the MySpectrumView styleable; when it is absent
            // the R.dimen.x210 dimension is used, so XML-inflated views never keep the 200
            // default.
            height_y = a.getDimensionPixelSize(0, context.getResources().getDimensionPixelSize(R.dimen.x210));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.WHITE);

        Path path = new Path();
        double[] gettotal;
        // Each model maps to a different gettotal overload; R5 also splits on isM_Or_F, and its
        // seawater branch passes a label string as the fifth argument.
        if (str.equals("E5")) {
            gettotal = spectrum.gettotal(progress1, progress2, progress3, progress4, progress5);
        } else if (str.equals("R5") && isM_Or_F) {
            LogUtil.e("TAG", "海水--------------------");
            gettotal = spectrum.gettotal(progress1, progress2, progress3, progress4, "R5海水灯");
        } else if (str.equals("R5") && !isM_Or_F) {
            LogUtil.e("TAG", "淡水--------------------");
            gettotal = spectrum.gettotal(progress1, progress2, progress3, progress4);
        } else if (str.equals("R6")) {
            gettotal = spectrum.gettotal(progress1, progress2, progress3, progress4, progress5, progress6);
        } else if (str.equals("MJ")) {
            gettotal = spectrum.gettotal(progress1, progress2, progress3, progress4, progress5, progress6, colorIndex);
        } else {
            gettotal = spectrum.gettotal(progress1, progress2, progress3, progress4, progress5);
        }

        // Linear scan for the peak; the array must be non-empty because index 0 is read first.
        maxGettotal = gettotal[0];
        for (int i = 0; i < gettotal.length; i++) {
            {
                if (maxGettotal < gettotal[i]) {
                    maxGettotal = gettotal[i];
                }
            }
        }

        float v_min = (float) (gettotal[0] * (height_y / maxGettotal));

        float v = (float) (gettotal[0] * (height_y / maxGettotal));

        // Every sample maps to y = height_y - value * (height_y / max). Example: values [2, 4, 1]
        // with height_y 200 give a factor of 50 and points at y 100, 0 and 150, so the peak
        // touches the top and zero sits on the baseline.
        path.moveTo(0, (float) (height_y + (0 * (height_y / maxGettotal))));
        path.lineTo(0, (float) (height_y - gettotal[0] * (height_y / maxGettotal)));
        // One pixel per sample along x; mDestRect uses the same width so the bitmap and the curve
        // line up.
        for (int i = 1; i < gettotal.length; i++) {
            path.lineTo(i, (float) (height_y - gettotal[i] * (height_y / maxGettotal)));
            if (v_min > (float) (gettotal[i] * (height_y / maxGettotal))) {
                v_min = (float) (gettotal[i] * (height_y / maxGettotal));
            }

            if (v < (float) (gettotal[i] * (height_y / maxGettotal))) {
                v = (float) (gettotal[i] * (height_y / maxGettotal));
            }

        }

        // Drops back to the baseline at x 319 and closes the shape, so the area under the curve
        // becomes the clip region.
        path.lineTo(319, (float) (height_y + (0 * (height_y / maxGettotal))));
        path.close();

        // The drawable is cast to BitmapDrawable, so R.drawable.mypng must be a bitmap resource.
        BitmapDrawable bitmapDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.mypng);
        Bitmap bitmap = bitmapDrawable.getBitmap();

        mSrcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The bitmap is stretched over a gettotal.length by height_y box, the same box the path
        // occupies, so clipping shows only the part under the curve.
        mDestRect.set(0, 0, gettotal.length, height_y);


        int dx = (width - mDestRect.width() - bitmap.getWidth()) / 2;
        LogUtil.e(TAG, "dx=====" + dx);
        LogUtil.e(TAG, "width=====" + width);
        LogUtil.e(TAG, "bitmap.getWidth()=====" + bitmap.getWidth());
        LogUtil.e(TAG, "gettotal.length=====" + gettotal.length);
        LogUtil.e(TAG, "mDestRect.width()=====" + mDestRect.width());
        LogUtil.e(TAG, "mSrcRect.width()=====" + mSrcRect.width());

        // Translate and scale come before clipPath, so the path and the bitmap are both shifted by
        // 110 pixels and stretched by rate_width horizontally and 0.78 vertically.
        canvas.translate(110,110);
        canvas.scale(rate_width, 0.78f);
        canvas.clipPath(path);
        canvas.drawBitmap(bitmap, mSrcRect, mDestRect, null);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        width = getMeasuredWidth();
        height = getMeasuredHeight();


        // width * 4 is integer math, then divided as float: a width of 810 gives 3240 / 5 = 648
        // and 648 / 162 = 4.0, so the chart is stretched four times in x.
        rate_width = width * 4 / 5f / 162f;
        LogUtil.e(TAG, "onLayout_width====" + width);
        LogUtil.e(TAG, "onLayout_height====" + height);

    }

    /**
     * 直接设置非0~100的值域
     */
    public void setProgressR5ds(double progress1, double progress2, double progress3, double progress4) {
        // Only the first four channels change; progress5 and progress6 keep their earlier values.
        this.progress1 = progress1;
        this.progress2 = progress2;
        this.progress3 = progress3;
        this.progress4 = progress4;

        invalidate();
    }

    /**
     * Same effect as setProgressR5ds; which R5 branch onDraw takes is set by setM_Or_F, not by
     * this method.
     */
    public void setProgressR5hs(double progress1, double progress2, double progress3, double progress4) {
        this.progress1 = progress1;
        this.progress2 = progress2;
        this.progress3 = progress3;
        this.progress4 = progress4;

        invalidate();
    }

    public void setProgressR6(double progress1, double progress2, double progress3, double progress4, double progress5, double progress6) {
        this.progress1 = progress1;
        this.progress2 = progress2;
        this.progress3 = progress3;
        this.progress4 = progress4;
        this.progress5 = progress5;
        this.progress6 = progress6;

        invalidate();
    }

    public void setProgressMJ(double progress1, double progress2, double progress3, double progress4, double progress5, double progress6, int colorIndex) {
        // Also stores colorIndex, unlike the other batch setters, because the MJ branch of onDraw
        // passes it to gettotal.
        this.colorIndex = colorIndex;
        this.progress1 = progress1;
        this.progress2 = progress2;
        this.progress3 = progress3;
        this.progress4 = progress4;
        this.progress5 = progress5;
        this.progress6 = progress6;

        invalidate();
    }

    /**
     * 直接设置非0~100的值域
     */
    public void setProgressE5(double progress1, double progress2, double progress3, double progress4, double progress5) {
        this.progress1 = progress1;
        this.progress2 = progress2;
        this.progress3 = progress3;
        this.progress4 = progress4;
        this.progress5 = progress5;

        invalidate();
    }

    /**
     * 直接设置非0~100的值域
     */
    public void setProgress1(double progress1) {
        // Each single-channel setter changes one value and redraws; the other channels keep their
        // current values.
        this.progress1 = progress1;

        invalidate();
    }

    /**
     * 直接设置非0~100的值域
     */
    public void setProgress2(double progress2) {
        this.progress2 = progress2;

        invalidate();
    }

    /**
     * 直接设置非0~100的值域
     */
    public void setProgress3(double progress3) {
        this.progress3 = progress3;

        invalidate();
    }

    /**
     * 直接设置非0~100的值域
     */
    public void setProgress4(double progress4) {
        this.progress4 = progress4;

        invalidate();
    }

    /**
     * 直接设置非0~100的值域
     */
    public void setProgress5(double progress5) {
        this.progress5 = progress5;

        invalidate();
    }

    /**
     * 直接设置非0~100的值域
     */
    public void setProgress6(double progress6) {
        this.progress6 = progress6;

        invalidate();
    }


}
