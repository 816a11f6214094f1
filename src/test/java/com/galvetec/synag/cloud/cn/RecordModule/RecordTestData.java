/*
 * Provides shared helpers for the record tests: picture and png build small PNG byte arrays,
 * grantAlbum lets the camera and storage checks pass, and chooseAlbum followed by pickQrFromAlbum
 * imports a QR picture the way a user would. Callers must grant before choosing and choose before
 * picking, because pickQrFromAlbum answers the next activity that the screen started for result.
 */
package com.galvetec.synag.cloud.cn.RecordModule;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.galvetec.synag.cloud.cn.GosApplication;
import com.galvetec.synag.cloud.cn.QRcode.zxingUtil.QRCodeEncoder;
import com.galvetec.synag.cloud.cn.R;

import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.robolectric.Shadows.shadowOf;

/** Pictures for the record tests: a QR code as a user's album holds it, and plain record pictures. */
final class RecordTestData {
    /**
     * Not instantiable, since every helper is static.
     */
    private RecordTestData() {
    }

    /**
     * PNG is lossless, so the quality argument of 100 has no effect and equal bitmaps give equal
     * bytes.
     */
    static byte[] png(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * A 40 by 60 bitmap of a single colour, so pictures of different colours differ in their
     * bytes.
     */
    static byte[] picture(int color) {
        Bitmap bitmap = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return png(bitmap);
    }

    /** A phone with a camera whose user lets the app use it and the album. */
    static void grantAlbum() {
        GosApplication app = GosApplication.getGosApplication();
        // The camera feature and both permissions are all set, so the screens do not stop at a
        // permission request before the album dialog.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Taps the screen's import button, then "album" in the dialog it opens. */
    static void chooseAlbum(Activity activity) {
        activity.findViewById(R.id.record_import_btn).performClick();
        // The dialog opened by the import button must be the latest one for its album button to be
        // found.
        ShadowDialog.getLatestDialog().findViewById(R.id.select_scanning_dialog_Album_btn).performClick();
    }

    /** Answers the album picker that activity opened with a file holding the QR code of text. */
    static void pickQrFromAlbum(Activity activity, String text) throws IOException {
        // Always written to qr.png in the cache directory, so each call overwrites the previous
        // picture.
        File file = new File(GosApplication.getGosApplication().getCacheDir(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(png(QRCodeEncoder.syncEncodeQRCode(text, 300, Color.BLACK, null)));
        }
        // Consumes the picker intent that chooseAlbum caused the screen to start for result.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The file comes back as a file URI in the result data, the way a gallery returns a picked
        // picture.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }
}
