/*
 * Tests GenerateQrCodesActivity. It is started with a record's type and enquire_id, draws a QR
 * code into grt_qr_codes_img, and saves the picture to the album. The test waits for the image,
 * decodes it with QRUtils and expects the type and id joined by a semicolon. It then clicks save
 * and reads the app's custom toast.
 */
package com.galvetec.synag.cloud.cn.QRcode.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvetec.synag.cloud.cn.GosApplication;
import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.TestSupport;
import com.galvetec.synag.cloud.cn.utils.CommonUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.bertsir.zbar.utils.QRUtils;

/** A captioned QR picture of a record, saved to the album; its code decodes back to its text. */
@RunWith(RobolectricTestRunner.class)
public class GenerateQrCodesActivityTest {

    @Before
    public void setUp() {
        TestSupport.resetCloud();
        // Write permission is granted up front, so saving goes straight to the album without a
        // permission request.
        shadowOf(GosApplication.getGosApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void shownCodeDecodesToTheRecordAndSavingTellsTheAlbum() {
        Intent intent = new Intent(GosApplication.getGosApplication(), GenerateQrCodesActivity.class)
                .putExtra("type", "MJ-L165").putExtra("enquire_id", 12).putExtra("schema", 0);
        GenerateQrCodesActivity activity = Robolectric.buildActivity(GenerateQrCodesActivity.class, intent).setup().get();
        ImageView qr = activity.findViewById(R.id.grt_qr_codes_img);
        // The picture is set after setup returns, so the test waits for the drawable before
        // decoding.
        TestSupport.waitFor(() -> qr.getDrawable() != null);
        assertEquals("MJ-L165;12", QRUtils.getInstance().decodeQRcode(((BitmapDrawable) qr.getDrawable()).getBitmap()));

        activity.findViewById(R.id.save_btn).performClick();
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        // The toast uses its own layout, so the text is read from its toast_tv view rather than
        // through ShadowToast.getTextOfLatestToast.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_tv);
        assertEquals(CommonUtil.getString(R.string.Image_saved_to_system_album), toast.getText().toString());
    }
}
