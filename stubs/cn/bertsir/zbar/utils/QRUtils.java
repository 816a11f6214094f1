// Stand-in for the zbar QR library's decoding helpers (cn.bertsir.zbar, no registry serves it):
// the decoding is handed on to zxing core.
package cn.bertsir.zbar.utils;

import android.graphics.Bitmap;
import android.os.Build;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;

public class QRUtils {
    private static final QRUtils INSTANCE = new QRUtils();

    public static QRUtils getInstance() {
        return INSTANCE;
    }

    /** The text of the QR code in bitmap, or null. */
    public String decodeQRcode(Bitmap bitmap) {
        return decode(bitmap, BarcodeFormat.QR_CODE);
    }

    /** The same through zxing's full reader (tries harder). */
    public String decodeQRcodeByZxing(Bitmap bitmap) {
        return decode(bitmap, BarcodeFormat.QR_CODE, BarcodeFormat.DATA_MATRIX);
    }

    /** The text of a one-dimensional barcode in bitmap, or null. */
    public String decodeBarcode(Bitmap bitmap) {
        return decode(bitmap, BarcodeFormat.CODE_128, BarcodeFormat.CODE_39, BarcodeFormat.EAN_13,
                BarcodeFormat.EAN_8, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.ITF);
    }

    public boolean isMIUI() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    private static String decode(Bitmap bitmap, BarcodeFormat... formats) {
        if (bitmap == null) return null;
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Arrays.asList(formats));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))), hints).getText();
        } catch (Exception e) {
            return null;
        }
    }
}
