/*
 * Handles the pictures behind records and sharing. A view is drawn onto a white bitmap and stored
 * as PNG bytes, which getBitmapFromByte decodes again, optionally subsampled. A picked picture is
 * read from its uri in two passes, bounds first and then pixels at a power-of-two sample size, or
 * resolved to a file path. Pictures to keep are written as PNG files to the public pictures
 * folder, announced to the media scanner, and deleted by path.
 */
package com.galvetec.synag.cloud.cn.utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.UUID;

/**
 * Pictures and files of the records: screenshots of a view as PNG bytes, decoding them back,
 * reading a picked picture, and the gallery copies made for saving or sharing.
 */
public class FileAndSDKUtils {

    /** The view as it is drawn now, as PNG bytes (the stored form of a record). */
    public static byte[] getViewToBitmapByte(View view) {
        // A view never laid out reports zero size; measuring with UNSPECIFIED and laying out gives
        // it its wanted size first.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        // Math.max keeps each side at least 1, because createBitmap throws on a zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The white fill gives transparent parts of the view a solid background in the PNG.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument has no effect on the result.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** The picture in bytes, every inSampleSize-th pixel (1: full size); null if it is none. */
    public static Bitmap getBitmapFromByte(byte[] bytes, int inSampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inSampleSize 2 halves each side, keeping a quarter of the pixels; decodeByteArray
        // returns null when the bytes are no picture.
        options.inSampleSize = inSampleSize;
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }

    /** The picture at uri, scaled down by powers of two while it stays at least width x height. */
    public static Bitmap decodeUri(Context context, Uri uri, int width, int height) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The bounds-only pass fills outWidth and outHeight without allocating pixels.
            options.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            int sample = 1;
            while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) sample *= 2;
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            // The first stream was used up by the bounds pass, so the uri is opened again.
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            return null;
        }
    }

    /** The file path of a file: or media-store uri, or null. */
    public static String getImageAbsolutePath(Context context, Uri uri) {
        if (uri == null) return null;
        if ("file".equals(uri.getScheme())) return uri.getPath();
        // The query asks only for the DATA column; a null cursor or no row gives null.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** Saves bitmap as a PNG in the pictures folder and tells the gallery; its path, or null if it failed. */
    public static String saveCroppedImage(Context context, Bitmap bitmap) {
        // A random UUID as file name keeps one save from overwriting another.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), UUID.randomUUID().toString() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) return null;
        } catch (Exception e) {
            return null;
        }
        // The scanner broadcast makes the new file show up in the gallery.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return file.getAbsolutePath();
    }

    public static void delFile(String path) {
        // The result of delete is ignored, so a missing file passes silently.
        if (path != null) new File(path).delete();
    }
}
