// Stand-in for the zbar QR library's scan manager (cn.bertsir.zbar, no registry serves it), written
// from the app's calls: a camera scan (QRActivity) and the decoding of a picked image, both handing
// the decoding on to zxing core (QRUtils) and reporting to the result callback on the main thread.
package cn.bertsir.zbar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.bertsir.zbar.utils.QRUtils;

public class QrManager {
    private static final QrManager INSTANCE = new QrManager();
    private QrConfig options;
    private OnScanResultCallback resultCallback;

    public static QrManager getInstance() {
        return INSTANCE;
    }

    public QrManager init(QrConfig options) {
        this.options = options;
        return this;
    }

    public void setResultCallback(OnScanResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    public OnScanResultCallback getResultCallback() {
        return resultCallback;
    }

    /** Opens the camera scanner; its text reaches callback. */
    public void startScan(Activity activity, int requestCode, OnScanResultCallback callback) {
        resultCallback = callback;
        activity.startActivityForResult(new Intent(activity, QRActivity.class), requestCode);
    }

    /** Decodes the QR code in bitmap (any thread) and reports to the result callback on the main thread. */
    public void decodeQR(Context context, Bitmap bitmap, int unused) {
        final String result = QRUtils.getInstance().decodeQRcode(bitmap);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (resultCallback == null) return;
            if (TextUtils.isEmpty(result)) resultCallback.onScanFailure();
            else resultCallback.onScanSuccess(result);
        });
    }

    public interface OnScanResultCallback {
        void onScanSuccess(String result);

        void onScanFailure();
    }
}
