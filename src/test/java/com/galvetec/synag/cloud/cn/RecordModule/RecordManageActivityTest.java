/*
 * Tests RecordManageActivity as the light screen opens it, against a CloudStandInServer holding
 * record 3, an MJ-L165 manual record built by getCloudLightManualData. setUp launches
 * GosCloudLightControlActivity for a GizStandIn device, taps its record button and builds the
 * manage screen from the intent started for result. Codes delivered through the QrManager callback
 * or picked from the album are looked up the same way. A known id starts RecordSaveActivity with
 * the decoded colour index and ManualEntity. An unknown id, or a text not shaped like
 * "type;mode;id", shows the The_code_being warning instead.
 */
package com.galvetec.synag.cloud.cn.RecordModule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvetec.synag.cloud.cn.DeviceModule.Entity.ManualEntity;
import com.galvetec.synag.cloud.cn.ControlModule.MjModule.GosCloudLightControlActivity;
import com.galvetec.synag.cloud.cn.GosApplication;
import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.TestSupport;
import com.galvetec.synag.cloud.cn.utils.CommonUtil;
import com.galvetec.synag.cloud.cn.utils.DataDecodeUtil;

import com.gizwits.gizwifisdk.api.GizStandIn;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.bertsir.zbar.QrManager;
import standin.cloud.CloudStandInServer;

/** The MJ recipe gallery, opened from the light screen; a scanned MJ-L165 code opens its save screen, an unknown one shows the code error. */
@RunWith(RobolectricTestRunner.class)
public class RecordManageActivityTest {
    /**
     * Started in setUp and stopped in tearDown, so the record map holds only record 3.
     */
    private CloudStandInServer server;
    /**
     * Built from the light screen's own intent in setUp and shared by every test.
     */
    private RecordManageActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetCloud();
        server = TestSupport.startServices();
        // Record 3 is the id in the codes "MJ-L165;0;3" used below; the first argument, 1, comes
        // back as the colorIndex extra.
        server.records.put(3, new JSONObject().put("deviceType", "MJ-L165").put("runMode", 0)
                .put("shareData", DataDecodeUtil.getCloudLightManualData(1, new ManualEntity(10, 20, 30, 40, 50, 60))));
        GosCloudLightControlActivity light = Robolectric.buildActivity(GosCloudLightControlActivity.class,
                new Intent(GosApplication.getGosApplication(), GosCloudLightControlActivity.class)
                        .putExtra("GizWifiDevice", GizStandIn.device("did-mj-light-01"))).setup().get();
        // The record button starts the manage screen for result, and building from that intent
        // gives it the extras the light screen passes.
        light.findViewById(R.id.light_record_btn).performClick();
        activity = Robolectric.buildActivity(RecordManageActivity.class, shadowOf(light).getNextStartedActivityForResult().intent).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void manualLevelListsItsEntriesAndAScannedCodeOpensItsSaveScreen() {
        RecyclerView images = activity.findViewById(R.id.image_manageRecycler);
        // The picture list starts with 2 entries.
        assertEquals(2, images.getAdapter().getItemCount());
        // Clicking the first entry moves to the manual level, after which the picture list holds 3
        // items and manageRecycler holds 2.
        images.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(3, images.getAdapter().getItemCount());
        assertEquals(2, activity.<RecyclerView>findViewById(R.id.manageRecycler).getAdapter().getItemCount());

        // The scan result is injected through the callback that QrManager holds after setUp, the
        // same path a real scan would take.
        QrManager.getInstance().getResultCallback().onScanSuccess("MJ-L165;0;3");
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent save = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(RecordSaveActivity.class.getName(), save.getComponent().getClassName());
        assertEquals(1, save.getIntExtra("colorIndex", -1));
        // Channel 2 reads 20, the second value the ManualEntity of record 3 was built from, so the
        // record was decoded rather than defaulted.
        assertEquals(20, ((ManualEntity) save.getSerializableExtra("manualMJdata")).getData_channel_2());
    }

    @Test
    public void codeImportedFromTheAlbumOpensItsSaveScreen() throws Exception {
        // The album path must reach the same save screen with the same decoded values as a scan.
        RecordTestData.grantAlbum();
        RecordTestData.chooseAlbum(activity);
        RecordTestData.pickQrFromAlbum(activity, "MJ-L165;0;3");
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent save = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(RecordSaveActivity.class.getName(), save.getComponent().getClassName());
        assertEquals(20, ((ManualEntity) save.getSerializableExtra("manualMJdata")).getData_channel_2());
    }

    @Test
    public void unknownScannedCodeShowsTheCodeError() {
        // Id 99 is not among the server's records.
        QrManager.getInstance().getResultCallback().onScanSuccess("MJ-L165;0;99");
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.warning_text) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(CommonUtil.getString(R.string.The_code_being), ((TextView) dialog.findViewById(R.id.warning_text)).getText().toString());
    }

    @Test
    public void scannedCodesOfOtherShapesShowTheCodeError() {
        // A Wi-Fi QR text and "MJ-L165;" with its fields missing must both be refused with the
        // same warning as an unknown id.
        for (String code : new String[]{"WIFI:S:Home;T:WPA;P:secret;;", "MJ-L165;"}) {
            QrManager.getInstance().getResultCallback().onScanSuccess(code);
            TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.warning_text) != null);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals(true, dialog.isShowing());
            assertEquals(CommonUtil.getString(R.string.The_code_being), ((TextView) dialog.findViewById(R.id.warning_text)).getText().toString());
            // Dismissing each warning keeps the isShowing check in the next round from passing on
            // the previous dialog.
            dialog.dismiss();
        }
    }
}
