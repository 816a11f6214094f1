/*
 * Drives the cloud light control screen under Robolectric and checks what it writes to the light
 * after each kind of record is applied. setUp clears the cloud state, signs in and builds the
 * screen for LIGHT before every test. load walks the menu popup and the load screen, then hands
 * the load screen's result back to the control screen by hand. pickFromAlbum saves a QR picture to
 * the cache and returns its file URI as the album pick. Assertions read the written values back
 * with GizStandIn.value, and the album tests start a server that either holds or lacks the record
 * the QR names.
 */
package com.galvetec.synag.cloud.cn.ControlModule.MjModule;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvetec.synag.cloud.cn.DeviceModule.Entity.ManualEntity;
import com.galvetec.synag.cloud.cn.GosApplication;
import com.galvetec.synag.cloud.cn.QRcode.zxingUtil.QRCodeEncoder;
import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.RecordModule.RecordLoadActivity;
import com.galvetec.synag.cloud.cn.TestSupport;
import com.galvetec.synag.cloud.cn.utils.DataDecodeUtil;
import com.gizwits.gizwifisdk.api.GizStandIn;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import standin.cloud.CloudStandInServer;

/** The light applies what the record screens hand back (built-in presets, a QR code from the album). */
@RunWith(RobolectricTestRunner.class)
public class GosCloudLightRecordTest {
    /**
     * Device id the screen is opened for; channels() and every assertion read values back under
     * this same id.
     */
    private static final String LIGHT = "did-mj-light-01";
    private GosCloudLightControlActivity activity;

    @Before
    public void setUp() {
        // Reset comes before signIn and before the screen is built, so values left by an earlier
        // test cannot reach the channel assertions.
        TestSupport.resetCloud();
        TestSupport.signIn();
        Intent intent = new Intent(GosApplication.getGosApplication(), GosCloudLightControlActivity.class)
                .putExtra("GizWifiDevice", GizStandIn.device(LIGHT));
        activity = Robolectric.buildActivity(GosCloudLightControlActivity.class, intent).setup().get();
        // Runs pending main-looper work so startup has finished before any click.
        TestSupport.idle();
    }

    /** Opens the page's menu, taps "Load file" (menu row) and picks the picture at position on the load screen. */
    private void load(int menuButton, int row, int position) {
        // The popup opened by this click is fetched as the latest popup window, so nothing else
        // may open one in between.
        activity.findViewById(menuButton).performClick();
        ((ListView) shadowOf(GosApplication.getGosApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.title_list)).performItemClick(null, row, row);
        // Robolectric never starts the load screen, so the test builds it from the captured intent
        // and delivers its result with RESULT_OK. Passing back the same intent lets the control
        // screen match the request.
        Intent load = shadowOf(activity).getNextStartedActivityForResult().intent;
        RecordLoadActivity picker = Robolectric.buildActivity(RecordLoadActivity.class, load).setup().get();
        RecyclerView list = picker.findViewById(R.id.load_recycler);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so
        // position must be a visible row.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(activity).receiveResult(load, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        TestSupport.idle();
    }

    /** Picks, through the scan dialog's album button, a picture of a QR code with this text. */
    private void pickFromAlbum(String code) throws Exception {
        GosApplication app = GosApplication.getGosApplication();
        // The camera feature and both permissions are set before the dialog opens, so the album
        // button starts the picker whose intent is read below.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.showSelectScanningModeDialog();
        ShadowDialog.getLatestDialog().findViewById(R.id.select_scanning_dialog_Album_btn).performClick();
        // The file only has to exist by the time the result is delivered, which is why it can be
        // written after the click.
        File file = new File(app.getCacheDir(), "record.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Encodes code as a 300-pixel black QR bitmap and saves it as PNG; PNG is lossless, so
            // the quality of 100 has no effect.
            QRCodeEncoder.syncEncodeQRCode(code, 300, Color.BLACK, null).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // No idle follows, so any spinner opened on this result is still showing when the caller
        // first looks.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    private static int[] channels() {
        int[] values = new int[6];
        // Reads channel_1 to channel_6 into indices 0 to 5; the cast expects each value to be an
        // Integer.
        for (int i = 0; i < 6; i++) values[i] = (int) GizStandIn.value(LIGHT, "channel_" + (i + 1));
        return values;
    }

    @Test
    public void builtInPresetsOfTheLoadScreenApplyToTheLight() {
        // Menu row 1 and picture 1 of the load screen yield the channels 80, 20, 20, 100, 0, 0.
        load(R.id.r6_manual_choice_btn, 1, 1);
        assertArrayEquals(new int[]{80, 20, 20, 100, 0, 0}, channels());

        // Auto mode is switched on first, so the next load goes through the auto menu and execute
        // sends the loaded preset.
        activity.findViewById(R.id.light_auto_btn).performClick();
        load(R.id.r6_iv_choice, 2, 3);
        activity.findViewById(R.id.r6_iv_execute).performClick();
        TestSupport.idle();
        byte[] auto = (byte[]) GizStandIn.value(LIGHT, "auto");
        // Besides index 1, the offsets 3 + 9*3 = 30 and 3 + 9*7 = 66 of the written auto bytes are
        // checked.
        assertEquals(8, auto[1]);
        assertEquals(11, auto[3 + 9 * 3]);
        assertEquals(23, auto[3 + 9 * 7]);
    }

    @Test
    public void qrCodeFromTheAlbumOfTheScanDialogLoadsItsRecord() throws Exception {
        CloudStandInServer server = TestSupport.startServices();
        try {
            // Record key 5 with type MJ-L165 and run mode 0 matches the three semicolon-separated
            // fields of the QR text below; shareData is built from channels 11 to 66 with 3 as the
            // first argument.
            server.records.put(5, new JSONObject().put("deviceType", "MJ-L165").put("runMode", 0)
                    .put("shareData", DataDecodeUtil.getCloudLightManualData(3, new ManualEntity(11, 22, 33, 44, 55, 66))));
            pickFromAlbum("MJ-L165;0;5");
            // The write comes after a server round trip, so the test polls for the last channel
            // before it compares all six.
            TestSupport.waitFor(() -> Integer.valueOf(66).equals(GizStandIn.value(LIGHT, "channel_6")));
            assertArrayEquals(new int[]{11, 22, 33, 44, 55, 66}, channels());
        } finally {
            // Stopping in finally keeps a failed assertion from leaving the server running for
            // later tests.
            server.stop();
        }
    }

    @Test
    public void recordCodeTheServerLacksClosesTheLoadingSpinner() throws Exception {
        CloudStandInServer server = TestSupport.startServices();
        try {
            // Key 6 was never stored on the server, so the record lookup fails.
            pickFromAlbum("MJ-L165;0;6");
            android.app.Dialog spinner = ShadowDialog.getLatestDialog();
            // The spinner is captured before any waiting, because it must still be showing at this
            // point.
            assertEquals(true, spinner.isShowing());
            // Polls until the latest toast's text view shows the connection error string; after
            // that, the same dialog must be closed.
            TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null && activity.getString(R.string.GIZ_SDK_CONNECTION_ERROR).equals(
                    ((android.widget.TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_tv)).getText().toString()));
            assertEquals(false, spinner.isShowing());
        } finally {
            server.stop();
        }
    }
}
