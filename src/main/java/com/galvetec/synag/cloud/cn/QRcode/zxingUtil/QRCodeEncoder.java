/*
 * Builds record share pictures as bitmaps. syncEncodeQRCode encodes the text into a bit matrix and
 * copies it into a pixel array. That array may carry extra bands above the code (for a top logo)
 * and below it (for a title), and the logos and title are then drawn on a canvas over those
 * pixels. getNewBitMap extends an existing picture downward with wrapped caption text. Both
 * methods return new bitmaps.
 */
package com.galvetec.synag.cloud.cn.QRcode.zxingUtil;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * QR-code pictures of the records (zxing does the encoding). The code's pixels are written as
 * pixels and only the logos and texts are drawn on top, high error correction keeping the code
 * readable under the centre logo.
 */
public class QRCodeEncoder {

    /** A size x size QR code of content in foregroundColor on white, logo (if any) in the centre. */
    public static Bitmap syncEncodeQRCode(String content, int size, int foregroundColor, Bitmap logo) {
        // Delegates with no title, no top logo and a white background.
        return syncEncodeQRCode(content, null, 0, size, foregroundColor, Color.WHITE, logo, null);
    }

    /**
     * The same on backgroundColor, with topLogo (if any) above the code and title (if any) in
     * textSize px under it. Null when content cannot be encoded.
     */
    public static Bitmap syncEncodeQRCode(String content, String title, int textSize, int size, int foregroundColor,
                                          int backgroundColor, Bitmap logo, Bitmap topLogo) {
        BitMatrix matrix;
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Level H lets the code stay readable under the centre logo, which covers a fifth of
            // each side, so 1/25 of the area.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // Keeps the quiet zone around the code to one module.
            hints.put(EncodeHintType.MARGIN, 1);
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        } catch (Exception e) {
            return null;
        }
        // Example: size 400 with a top logo and a title at textSize 24 gives top 100, bottom 48
        // and a 400 x 548 bitmap.
        int top = topLogo != null ? size / 4 : 0;
        int bottom = title != null ? textSize * 2 : 0;
        // The array is row-major: pixel (x, y) is at y * size + x, and the code's rows are shifted
        // down by top.
        int[] pixels = new int[size * (top + size + bottom)];
        // Filling first paints both bands and the code's light modules in the background colour;
        // only set bits are overwritten.
        Arrays.fill(pixels, backgroundColor);
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                if (matrix.get(x, y)) pixels[(top + y) * size + x] = foregroundColor;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(size, top + size + bottom, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, size, 0, 0, size, top + size + bottom);
        Canvas canvas = new Canvas(bitmap);
        if (logo != null) {
            // The logo is a fifth of the side; with size 400 it is 80 x 80 and drawn at (160, top
            // + 160).
            int side = size / 5;
            canvas.drawBitmap(Bitmap.createScaledBitmap(logo, side, side, true), (size - side) / 2f, top + (size - side) / 2f, null);
        }
        if (topLogo != null) {
            // The top logo takes three quarters of the band height and keeps its aspect ratio; the
            // max(1, ...) guards prevent a zero width and a division by zero.
            int height = top * 3 / 4;
            int width = Math.max(1, topLogo.getWidth() * height / Math.max(1, topLogo.getHeight()));
            // The width is capped at size and the logo is centred horizontally, drawn an eighth of
            // the band below the top edge.
            canvas.drawBitmap(Bitmap.createScaledBitmap(topLogo, Math.min(width, size), height, true), (size - Math.min(width, size)) / 2f, top / 8f, null);
        }
        if (title != null) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(foregroundColor);
            paint.setTextSize(textSize);
            paint.setTextAlign(Paint.Align.CENTER);
            // The baseline sits 1.4 text sizes below the code, inside the bottom band of two text
            // sizes.
            canvas.drawText(title, size / 2f, top + size + textSize * 1.4f, paint);
        }
        return bitmap;
    }

    /** bitmap with text added under it (wrapped to its width), for the caption a user typed. */
    public static Bitmap getNewBitMap(Bitmap bitmap, String text) {
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        // The text size scales with the width and is at least 12 px; for example, width 360 gives
        // 20.
        paint.setTextSize(Math.max(12, width / 18f));
        List<String> lines = new ArrayList<>();
        for (int start = 0; start < text.length(); ) {
            // Lines break at 90% of the width. At least one character is taken per line, so the
            // loop always advances even when a single character is wider than that.
            int count = Math.max(1, paint.breakText(text, start, text.length(), true, width * 0.9f, null));
            lines.add(text.substring(start, start + count));
            start += count;
        }
        // Example: 3 lines at text size 20 give a line height of 26 and 3 * 26 + 13 = 91 extra
        // rows.
        int lineHeight = (int) (paint.getTextSize() * 1.3f);
        // Empty text adds no rows, so the result is a same-size copy.
        int extra = lines.size() * lineHeight + (lines.isEmpty() ? 0 : lineHeight / 2);
        int[] pixels = new int[width * (height + extra)];
        Arrays.fill(pixels, Color.WHITE);
        // The source pixels fill the top of the array; the rows below stay white for the text.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Bitmap result = Bitmap.createBitmap(width, height + extra, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height + extra);
        Canvas canvas = new Canvas(result);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < lines.size(); i++) {
            // The baseline of line i lies (i + 1) line heights below the original picture.
            canvas.drawText(lines.get(i), width / 2f, height + lineHeight * (i + 1), paint);
        }
        return result;
    }
}
