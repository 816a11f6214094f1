/*
 * Draws a filled spectrum curve on a SurfaceView by clipping a bitmap to the outline of computed
 * sample values. Callers give a type and a Spectrum through setSpectrumData, then push channel
 * levels through the setProgress methods. Each setter stores its levels and, while the surface
 * exists, posts message 1 to a Handler that redraws the whole curve. surfaceCreated builds that
 * Handler and draws once, and surfaceDestroyed drops it, so levels set while no surface exists are
 * only stored and appear at the next creation.
 */
package com.galvetec.synag.cloud.cn.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.utils.LogUtil;
import com.galvetec.synag.cloud.cn.utils.Spectrum;

public class MyMJView extends SurfaceView implements SurfaceHolder.Callback {
  float x = 0;
  public int y = 0;
  public int mx = 5;
  private int width;
  private int height;
  private Context context;
  private Spectrum spectrum;
  private Canvas canvas;
  private Handler mHandler;
  private SurfaceHolder holder;
  private boolean run;
  private double progress1, progress2, progress3, progress4, progress5, progress6;
  private int colorIndex;
  /**
   * Curve height in pixels that the peak is scaled to; read from the MySpectrumView attribute at
   * index 0 when inflated from XML, otherwise 200.
   */
  private int height_y = 200;
  private Bitmap bitmap;
  private Rect mSrcRect, mDestRect;
  private Paint mPaint;
  private double maxGettotal;
  /**
   * Horizontal canvas scale set in onMeasure so that path x 162 lands on the view's right edge.
   */
  private float rate_width = 1;
  private float rate_hight = 4;
  private String type;
  public Paint mBitPaint;
  private Bitmap bitmapImg;
  private boolean isM_Or_F = true;

  public MyMJView(Context context) {
    super(context);
    init(context, null);
  }


  public MyMJView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs);
  }

  /**
   * Only stores the values; nothing redraws until a setter or surfaceCreated posts a message.
   */
  public void setSpectrumData(String type, Spectrum spectrum) {
    this.type = type;
    this.spectrum = spectrum;
  }

  public void setColorIndex(int colorIndex) {
    this.colorIndex = colorIndex;
  }

  public void setM_Or_F(boolean M_Or_F) {
    isM_Or_F = M_Or_F;
  }
  public Bitmap getBitmap() {
    return bitmapImg;
  }

  private void init(Context context, AttributeSet attrs) {
    this.context = context;
    this.holder = getHolder();
    //SurfaceHolder.Callback is listening to this binding
    this.holder.addCallback(this);
    setZOrderOnTop(true);
    setZOrderMediaOverlay(true);
    mPaint = new Paint();
    mSrcRect = new Rect();
    mDestRect = new Rect();
    if (attrs != null) {
      height_y = context.obtainStyledAttributes(attrs, R.styleable.MySpectrumView)
              .getDimensionPixelSize(0, context.getResources().getDimensionPixelSize(R.dimen.x210));
    }
  }

  private void initHandler() {
    // Created without a Looper, so messages run on the thread that called surfaceCreated.
    mHandler = new Handler() {
      @Override
      public void handleMessage(Message msg) {
        if (msg.what == 1) {
          canvas = null;
          // Any exception, such as type or spectrum still being null before setSpectrumData, is
          // printed by the outer catch, and the canvas is still posted in finally.
          try {
            canvas = holder.lockCanvas();
            if (canvas != null) {
              canvas.drawColor(Color.WHITE);
            }
            mPaint.setAntiAlias(true);
            mPaint.setColor(Color.BLACK);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(3);

            double[] total;
            //选择频谱还是蓝光的frame 还是模式
            Path path = new Path();
            // Unknown types use the same five-level call as E5; for R5 the choice between the two
            // calls comes from isM_Or_F, not from which R5 setter was used.
            if (type.equals("E5")) {
              total = spectrum.gettotal(progress1, progress2, progress3, progress4, progress5);
            } else if (type.equals("R5")&&isM_Or_F) {
              LogUtil.e("TAG","海水--------------------");
              total = spectrum.gettotal(progress1, progress2, progress3, progress4, "R5海水灯");
            }else if (type.equals("R5")&&!isM_Or_F) {
              LogUtil.e("TAG","淡水--------------------");
              total = spectrum.gettotal(progress1, progress2, progress3, progress4);
            }
            else if (type.equals("R6")) {
              total = spectrum.gettotal(progress1, progress2, progress3, progress4, progress5, progress6);
            } else if (type.equals("MJ")) {
              total = spectrum.gettotal(progress1, progress2, progress3, progress4, progress5, progress6, colorIndex);
            } else {
              total = spectrum.gettotal(progress1, progress2, progress3, progress4, progress5);
            }

            maxGettotal = total[0];

            for (int k = 0; k < total.length; k++) {
              if (maxGettotal < total[k]) {
                maxGettotal = total[k];
              }
            }
            double im1 = 0;
            //按最大值缩放到height_y
            double down = height_y / maxGettotal;
            // The outline starts on the baseline at x 0, rises to the first sample, moves one unit
            // in x per sample, and returns to the baseline at x 319 before closing.
            path.moveTo(0, (float) (height_y + im1 * down));
            path.lineTo(0, (float) (height_y - total[0] * down));
            float maxh = (float) (total[0] * down);
            float minh = (float) (total[0] * down);
            for (int i = 1; i < total.length; i++) {
              path.lineTo(i, (float) (height_y - total[i] * down));
              if (minh > total[i] * down) {
                minh = (float) (total[i] * down);
              }
              if (maxh < total[i] * down) {
                maxh = (float) (total[i] * down);
              }
            }
            path.lineTo(319, (float) (height_y + im1 * down));
            path.close();
            dip2px(getContext(), 40);
            //裁剪画布 偏移画布
            if (null != canvas) {
              // Translating by 0.22 height_y and then scaling y by 0.78 maps path y 0 to 0.22
              // height_y and y height_y to height_y, leaving the top 22 percent empty; x is
              // stretched by rate_width.
              canvas.translate(0, height_y * .22f);
              canvas.scale(rate_width, 0.78f);
              // Clipping to the closed path makes the bitmap drawn next show only beneath the
              // curve.
              canvas.clipPath(path);
            }
            bitmap = null;
            bitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.mypng)).getBitmap();
            mSrcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            // The whole bitmap is stretched over total.length units wide and height_y tall in path
            // coordinates, then cut by the clip.
            mDestRect.set(0, 0, total.length, height_y);

            try {
              if (null != canvas)
                canvas.drawBitmap(bitmap, mSrcRect, mDestRect, null);
            } catch (Exception e) {
              e.printStackTrace();
            }

          } catch (Exception e) {
            e.printStackTrace();
          } finally {
            if (canvas != null) {
              holder.unlockCanvasAndPost(canvas);
            }
          }
        }
      }
    };
  }


  public void setProgressR5ds(double progress1, double progress2, double progress3, double progress4) {
    this.progress1 = progress1;
    this.progress2 = progress2;
    this.progress3 = progress3;
    this.progress4 = progress4;
    // Before surfaceCreated or after surfaceDestroyed the handler is null, so the values are only
    // stored.
    if (mHandler != null) {
      mHandler.sendEmptyMessage(1);
    }
  }public void setProgressR5hs(double progress1, double progress2, double progress3, double progress4) {
    this.progress1 = progress1;
    this.progress2 = progress2;
    this.progress3 = progress3;
    this.progress4 = progress4;
    if (mHandler != null) {
      mHandler.sendEmptyMessage(1);
    }
  }

  public void setProgressR6(double progress1, double progress2, double progress3, double progress4, double progress5, double progress6) {
    this.progress1 = progress1;
    this.progress2 = progress2;
    this.progress3 = progress3;
    this.progress4 = progress4;
    this.progress5 = progress5;
    this.progress6 = progress6;
    if (mHandler != null) {
      mHandler.sendEmptyMessage(1);
    }
  }

  public void setProgressMJ(double progress1, double progress2, double progress3, double progress4, double progress5, double progress6, int colorIndex) {
    this.colorIndex = colorIndex;
    this.progress1 = progress1;
    this.progress2 = progress2;
    this.progress3 = progress3;
    this.progress4 = progress4;
    this.progress5 = progress5;
    this.progress6 = progress6;
    if (mHandler != null) {
      mHandler.sendEmptyMessage(1);
    }
  }

  public void setProgressE5(double progress1, double progress2, double progress3, double progress4, double progress5) {
    this.progress1 = progress1;
    this.progress2 = progress2;
    this.progress3 = progress3;
    this.progress4 = progress4;
    this.progress5 = progress5;
    if (mHandler != null) {
      mHandler.sendEmptyMessage(1);
    }
  }

  /**
   * Each single-level setter redraws on its own, so updating several levels this way redraws once
   * per call.
   */
  public void setProgress1(double progress1) {
    this.progress1 = progress1;
    if (mHandler != null) {
      mHandler.sendEmptyMessage(1);
    }
  }

  public void setProgress2(double progress2) {
    this.progress2 = progress2;
    if (mHandler != null) {
      mHandler.sendEmptyMessage(1);
    }
  }

  public void setProgress3(double progress3) {
    this.progress3 = progress3;
    if (mHandler != null) {
      mHandler.sendEmptyMessage(1);
    }
  }

  public void setProgress4(double progress4) {
    this.progress4 = progress4;
    if (mHandler != null) {
      mHandler.sendEmptyMessage(1);
    }
  }

  public void setProgress5(double progress5) {
    this.progress5 = progress5;
    if (mHandler != null) {
      mHandler.sendEmptyMessage(1);
    }
  }

  public void setProgress6(double progress6) {
    this.progress6 = progress6;
    if (mHandler != null) {
      mHandler.sendEmptyMessage(1);
    }
  }


  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Measured width is four fifths of the offered width, and height comes from the x220 dimension
    // whatever the height spec says; example: width 1000 gives 800 pixels wide and rate_width 800
    // / 162 ≈ 4.94.
    height = MeasureSpec.getSize(heightMeasureSpec);
    width = MeasureSpec.getSize(widthMeasureSpec);
    setMeasuredDimension(width * 4 / 5, getContext().getResources().getDimensionPixelSize(R.dimen.x220));
    rate_width = width * 4 / 5f / 162;
    rate_hight = width * 4;
  }

  /**
   * Converts dp to pixels rounding to nearest, e.g. 40 dp at density 2.0 gives 80.
   */
  public static int dip2px(Context context, float dipValue) {
    float scale = context.getResources().getDisplayMetrics().density;
    return (int) (dipValue * scale + 0.5f);
  }

  @Override
  public void surfaceCreated(SurfaceHolder surfaceHolder) {
    Canvas canvas = surfaceHolder.lockCanvas(null);
    surfaceHolder.unlockCanvasAndPost(canvas);//先刷新一次surfaceView

    // A new Handler is built on each surface creation, and the current levels are drawn right
    // away.
    initHandler();
    mHandler.sendEmptyMessage(1);
  }

  @Override
  public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
    if (mHandler != null) {
      // Removing pending messages and nulling the handler stops redraws for a surface that is
      // gone; setters then only store values.
      mHandler.removeCallbacksAndMessages(null);
      mHandler = null;
    }
  }
}
