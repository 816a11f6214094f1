// Stand-in for the zbar QR library's camera scanner screen (cn.bertsir.zbar, no registry serves
// it): takes a picture with the system camera and decodes it with zxing core (QRUtils).
package cn.bertsir.zbar;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import cn.bertsir.zbar.utils.QRUtils;

public class QRActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap photo = resultCode == RESULT_OK && data != null ? (Bitmap) data.getParcelableExtra("data") : null;
        String text = photo == null ? null : QRUtils.getInstance().decodeQRcode(photo);
        QrManager.OnScanResultCallback callback = QrManager.getInstance().getResultCallback();
        if (callback != null && photo != null) {
            if (TextUtils.isEmpty(text)) callback.onScanFailure();
            else callback.onScanSuccess(text);
        }
        finish();
    }
}
