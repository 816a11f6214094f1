package com.galvetec.synag.cloud.cn.RecordModule;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.galvetec.synag.cloud.cn.GosApplication;
import com.galvetec.synag.cloud.cn.QRcode.zxingUtil.QRCodeEncoder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.robolectric.Shadows.shadowOf;

/** Pictures for the record tests: a QR code as a user's album holds it, and plain record pictures. */
final class RecordTestData {
    private RecordTestData() {
    }

    static byte[] png(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    static byte[] picture(int color) {
        Bitmap bitmap = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return png(bitmap);
    }

    /** Lets the app use the camera and the album, as the user would on the permission prompt. */
    static void grantAlbum() {
        shadowOf(GosApplication.getGosApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Answers the album picker that activity opened with a file holding the QR code of text. */
    static void pickQrFromAlbum(Activity activity, String text) throws IOException {
        File file = new File(GosApplication.getGosApplication().getCacheDir(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(png(QRCodeEncoder.syncEncodeQRCode(text, 300, Color.BLACK, null)));
        }
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }
}
