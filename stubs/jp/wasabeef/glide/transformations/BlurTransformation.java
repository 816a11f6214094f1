// Stand-in for glide-transformations 2.x (the Glide 3 line, not served): BlurTransformation(Context, radius, sampling).
package jp.wasabeef.glide.transformations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

/** Scales the picture down by sampling, then blurs it with a box blur of the given radius across and down. */
public class BlurTransformation implements Transformation<Bitmap> {
    private final BitmapPool pool;
    private final int radius;
    private final int sampling;

    public BlurTransformation(Context context, int radius, int sampling) {
        this.pool = Glide.get(context).getBitmapPool();
        this.radius = radius;
        this.sampling = sampling;
    }

    @Override
    public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();
        int w = Math.max(1, source.getWidth() / sampling), h = Math.max(1, source.getHeight() / sampling);
        Bitmap bitmap = pool.get(w, h, Bitmap.Config.ARGB_8888);
        if (bitmap == null) bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(1f / sampling, 1f / sampling);
        canvas.drawBitmap(source, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
        int[] pixels = new int[w * h], turned = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // These two box-blur passes take the place of the library's RenderScript blur, which falls
        // back to a stack blur, so the output pixels differ.
        blurRows(pixels, turned, w, h);
        blurRows(turned, pixels, h, w);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return BitmapResource.obtain(bitmap, pool);
    }

    /** Averages each pixel with its radius neighbours in its row and writes the result transposed. */
    private void blurRows(int[] in, int[] out, int w, int h) {
        int d = 2 * radius + 1;
        for (int y = 0; y < h; y++) {
            int[] sum = new int[4];
            for (int i = -radius; i <= radius; i++) add(sum, in[y * w + Math.min(Math.max(i, 0), w - 1)], 1);
            for (int x = 0; x < w; x++) {
                out[x * h + y] = (sum[0] / d) << 24 | (sum[1] / d) << 16 | (sum[2] / d) << 8 | sum[3] / d;
                add(sum, in[y * w + Math.min(x + radius + 1, w - 1)], 1);
                add(sum, in[y * w + Math.max(x - radius, 0)], -1);
            }
        }
    }

    private static void add(int[] sum, int p, int sign) {
        for (int c = 0; c < 4; c++) sum[c] += sign * ((p >>> (24 - 8 * c)) & 0xff);
    }

    @Override
    public String getId() {
        return "BlurTransformation(radius=" + radius + ", sampling=" + sampling + ")";
    }
}
