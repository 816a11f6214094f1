/*
 * Tests the light screen's record menu end to end, with a signed-in user and a running
 * CloudStandInServer. Moving a seek bar and choosing the save entry stores the recipe on the
 * server and opens RecordSaveActivity with the record id as "enquire_id". The save screen's QR
 * decodes to "MJ-L165;0;" plus that id, and saving adds one entry to "MJ_L1B_Manual_Data". The bar
 * is then moved away, and loading that QR picture through RecordLoadActivity's album path brings
 * the device's channel_2 back to 80. The share entry instead leads to a chooser whose stream is a
 * non-empty image reached through the media provider. As the tests use them, menu positions 1, 2
 * and 3 are load, save and share.
 */
package com.galvetec.synag.cloud.cn.RecordModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;

import com.galvetec.synag.cloud.cn.ControlModule.MjModule.GosCloudLightControlActivity;
import com.galvetec.synag.cloud.cn.GosApplication;
import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.TestSupport;
import com.galvetec.synag.cloud.cn.utils.FileAndSDKUtils;
import com.gizwits.gizwifisdk.api.GizStandIn;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.bertsir.zbar.utils.QRUtils;
import java.io.File;

import standin.cloud.CloudStandInServer;
import standin.media.MediaStoreStandIn;

/**
 * Saving a light recipe stores it on the record server and adds its picture to the saved list;
 * Loading it back by its QR picture writes the same values to the light.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordSaveActivityTest {
    /**
     * Started per test and stopped in tearDown; its records map is where uploaded recipes land.
     */
    private CloudStandInServer server;

    @Before
    public void setUp() {
        TestSupport.resetCloud();
        TestSupport.signIn();
        server = TestSupport.startServices();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void savedManualRecipeIsOnTheServerAndInTheSavedList() throws Exception {
        Intent light = new Intent(GosApplication.getGosApplication(), GosCloudLightControlActivity.class)
                .putExtra("GizWifiDevice", GizStandIn.device("did-mj-light-01"));
        GosCloudLightControlActivity activity = Robolectric.buildActivity(GosCloudLightControlActivity.class, light).setup().get();
        // Runs the work the screen posted while starting up, before the bar is touched.
        TestSupport.idle();
        SeekBar bar = activity.findViewById(R.id.r6_verticalSeekBar2);
        bar.setProgress(80);
        // setProgress does not call the listener's onStopTrackingTouch, so the test calls it to
        // make the screen send the value, as a finished drag would.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        // Lets the send reach the device before the menu is opened.
        TestSupport.idle();

        activity.findViewById(R.id.r6_manual_choice_btn).performClick();
        ListView menu = shadowOf(GosApplication.getGosApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.title_list);
        // Position 2 of the popup's title_list is the save entry, which uploads the recipe before
        // starting the save screen.
        menu.performItemClick(null, 2, 2);
        // The upload completes asynchronously, so the test waits until the next screen has been
        // started.
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent save = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecordSaveActivity.class.getName(), save.getComponent().getClassName());

        // The server keeps the record under the id passed as enquire_id, and byte 2 of the decoded
        // shareData holds 80, the bar's value.
        JSONObject record = server.records.get(save.getIntExtra("enquire_id", -1));
        assertEquals("MJ-L165", record.getString("deviceType"));
        assertEquals(0, record.getInt("runMode"));
        assertEquals(80, Base64.decode(record.getString("shareData"), Base64.NO_WRAP)[2]);

        RecordSaveActivity screen = Robolectric.buildActivity(RecordSaveActivity.class, save).setup().get();
        ImageView qr = screen.findViewById(R.id.record_qr_codes_img);
        // The QR picture is drawn asynchronously, so decoding waits for the drawable.
        TestSupport.waitFor(() -> qr.getDrawable() != null);
        assertEquals("MJ-L165;0;" + save.getIntExtra("enquire_id", -1),
                QRUtils.getInstance().decodeQRcode(((BitmapDrawable) qr.getDrawable()).getBitmap()));
        screen.findViewById(R.id.record_Save_btn).performClick();
        // In this mode the save button sets RESULT_OK right away.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // Saving also appends the recipe's picture to the local MJ_L1B_Manual_Data list, which
        // then holds 1 entry.
        assertEquals(1, GosApplication.getGosApplication().getmGsonUtil().parseJsonFileData("MJ_L1B_Manual_Data").size());

        bar.setProgress(30);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        TestSupport.idle();
        // Moving the bar to 30 changes the device first, so channel_2 returning to 80 later can
        // only come from loading the record.
        assertEquals(30, GizStandIn.value("did-mj-light-01", "channel_2"));
        activity.findViewById(R.id.r6_manual_choice_btn).performClick();
        menu = shadowOf(GosApplication.getGosApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.title_list);
        // Position 1 is the load entry; it starts RecordLoadActivity for result, and the picker is
        // built from that intent.
        menu.performItemClick(null, 1, 1);
        Intent load = shadowOf(activity).getNextStartedActivityForResult().intent;
        RecordLoadActivity picker = Robolectric.buildActivity(RecordLoadActivity.class, load).setup().get();
        RecordTestData.grantAlbum();
        RecordTestData.chooseAlbum(picker);
        RecordTestData.pickQrFromAlbum(picker, "MJ-L165;0;" + save.getIntExtra("enquire_id", -1));
        // Handing the picker's result back to the light screen triggers the load, and the wait
        // until channel_2 is 80 shows the record's values reached the device.
        shadowOf(activity).receiveResult(load, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        TestSupport.waitFor(() -> Integer.valueOf(80).equals(GizStandIn.value("did-mj-light-01", "channel_2")));
    }

    @Test
    public void sharedRecipeReachesTheShareChooserThroughTheMediaStore() {
        // Registers MediaStoreStandIn under the "media" authority so the shared picture can be
        // inserted and resolved back to a file.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        Intent light = new Intent(GosApplication.getGosApplication(), GosCloudLightControlActivity.class)
                .putExtra("GizWifiDevice", GizStandIn.device("did-mj-light-01"));
        GosCloudLightControlActivity activity = Robolectric.buildActivity(GosCloudLightControlActivity.class, light).setup().get();
        TestSupport.idle();
        activity.findViewById(R.id.r6_manual_choice_btn).performClick();
        ListView menu = shadowOf(GosApplication.getGosApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.title_list);
        // Position 3 is the share entry, which starts RecordSaveActivity without asking for a
        // result.
        menu.performItemClick(null, 3, 3);
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        RecordSaveActivity screen = Robolectric.buildActivity(RecordSaveActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        ImageView qr = screen.findViewById(R.id.record_qr_codes_img);
        TestSupport.waitFor(() -> qr.getDrawable() != null);
        screen.findViewById(R.id.record_Save_btn).performClick();
        // In share mode record_Save_btn starts an ACTION_CHOOSER intent instead of setting a
        // result.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri picture = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        // The chooser's wrapped EXTRA_STREAM URI resolves to a file path, and a non-zero length
        // shows the picture was written.
        assertTrue(new File(FileAndSDKUtils.getImageAbsolutePath(screen, picture)).length() > 0);
    }
}
