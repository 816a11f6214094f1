/*
 * Imports records into NewRecordManageActivity by QR picture, against a CloudStandInServer whose
 * records map holds the shared records by id. Each test puts a record, opens the manage screen
 * with a type and schema, picks a QR picture from the album through RecordTestData and then
 * follows the activity the screen starts. An AT1 record opens NewRecordSaveActivity, whose QR code
 * decodes back to the imported text and whose result adds one item to the list. A G3B record opens
 * CoolRecordSaveActivity, which saves into "G3B_flow_Data". An id missing from the map leads to
 * the The_code_being warning dialog. Album access is granted in setUp, before any import, and
 * tearDown stops the server.
 */
package com.galvetec.synag.cloud.cn.RecordModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.util.Base64;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvetec.synag.cloud.cn.ControlModule.CsModule.Entity.CoolManualDataEntity;
import com.galvetec.synag.cloud.cn.DeviceModule.Entity.ManualEntity;
import com.galvetec.synag.cloud.cn.GosApplication;
import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.TestSupport;
import com.galvetec.synag.cloud.cn.utils.CommonUtil;
import com.galvetec.synag.cloud.cn.utils.DataDecodeUtil;
import com.galvetec.synag.cloud.cn.utils.ParseCoolDataUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

import cn.bertsir.zbar.utils.QRUtils;
import standin.cloud.CloudStandInServer;

/**
 * Importing a record (tank, pump) by its QR picture into the archive (its save screen shows a QR code
 * that decodes back to the record's text); an unknown record id is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordImportTest {
    /**
     * Started fresh in setUp and stopped in tearDown, so each test sees only the records it puts.
     */
    private CloudStandInServer server;

    @Before
    public void setUp() {
        TestSupport.resetCloud();
        // The records put into server.records are what the id in an imported code is looked up
        // against.
        server = TestSupport.startServices();
        // Every test imports through the album, so camera and storage access are granted once
        // here.
        RecordTestData.grantAlbum();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Opens the manage screen for type and schema, then answers the album picker with a picture of
     * qr; the lookup that follows runs later, so callers wait on its outcome.
     */
    private NewRecordManageActivity importQr(String type, int schema, String qr) throws Exception {
        Intent intent = new Intent(GosApplication.getGosApplication(), NewRecordManageActivity.class).putExtra("type", type).putExtra("schema", schema);
        NewRecordManageActivity activity = Robolectric.buildActivity(NewRecordManageActivity.class, intent).setup().get();
        RecordTestData.chooseAlbum(activity);
        RecordTestData.pickQrFromAlbum(activity, qr);
        return activity;
    }

    @Test
    public void tankRecordIsOpenedInItsSaveScreenAndTheCopyIsListed() throws Exception {
        // These byte arrays are passed unchanged to getSleeveBarrelData to build the record's
        // shareData, and the save screen texts asserted below come from this data.
        byte[] wave = {0, 0, 1, 3, 4, 1, 2};
        byte[] other = new byte[22];
        other[2] = 3;
        other[19] = 1;
        String data = DataDecodeUtil.getSleeveBarrelData(true, 0, new ManualEntity(10, 20, 30, 40, 50, 60), new ArrayList<>(),
                other, wave, new byte[]{0, 5}, new byte[]{1, 7});
        // Id 8 is the last field of the code "AT1;1;8" imported below, and deviceType and runMode
        // match its first two fields.
        server.records.put(8, new JSONObject().put("deviceType", "AT1").put("runMode", 1).put("shareData", data));

        NewRecordManageActivity manage = importQr("AT1", 1, "AT1;1;8");
        // The lookup finishes asynchronously, so the test waits until the manage screen has
        // started an activity for result.
        TestSupport.waitFor(() -> shadowOf(manage).peekNextStartedActivityForResult() != null);
        Intent save = shadowOf(manage).getNextStartedActivityForResult().intent;
        assertEquals(NewRecordSaveActivity.class.getName(), save.getComponent().getClassName());

        NewRecordSaveActivity screen = Robolectric.buildActivity(NewRecordSaveActivity.class, save).setup().get();
        assertEquals("+30%", ((TextView) screen.findViewById(R.id.wave_pump_tv_modeA)).getText().toString());
        assertEquals("5" + CommonUtil.getString(R.string.Level), ((TextView) screen.findViewById(R.id.Egg_points_seekBar_tv)).getText().toString());
        assertEquals("7" + CommonUtil.getString(R.string.Level), ((TextView) screen.findViewById(R.id.pump_seekBar_tv)).getText().toString());
        // The QR image is filled in asynchronously; decoding before the drawable exists would
        // fail.
        TestSupport.waitFor(() -> ((ImageView) screen.findViewById(R.id.create_qrCode)).getDrawable() != null);
        Bitmap qr = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.create_qrCode)).getDrawable()).getBitmap();
        // The save screen encodes the same "type;mode;id" text that was imported, so the copy can
        // be shared again under the same id.
        assertEquals("AT1;1;8", QRUtils.getInstance().decodeQRcode(qr));
        ((EditText) screen.findViewById(R.id.name_edit)).setText("Reef");
        ((EditText) screen.findViewById(R.id.depict_edit)).setText("Evening");
        // The entered name and description are what the save stores with the record.
        screen.findViewById(R.id.next_btn).performClick();
        // Running the main looper 3 seconds ahead lets any work the save posted complete before
        // the result code is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        // Only when the save screen's result is handed back does the manage list show the imported
        // copy, going to 1 item.
        shadowOf(manage).receiveResult(save, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        assertEquals(1, manage.<RecyclerView>findViewById(R.id.image_manageRecycler).getAdapter().getItemCount());
    }

    @Test
    public void pumpProgramIsOpenedInItsSaveScreenAndSavedToItsList() throws Exception {
        CoolManualDataEntity program = new CoolManualDataEntity();
        // A default CoolManualDataEntity is packed with JointManualGyreData and Base64 with
        // NO_WRAP, so the record holds one line of text.
        String data = Base64.encodeToString(ParseCoolDataUtil.JointManualGyreData(program), Base64.NO_WRAP);
        server.records.put(5, new JSONObject().put("deviceType", "G3B").put("runMode", 0).put("shareData", data));

        NewRecordManageActivity manage = importQr("G3B", 0, "G3B;0;5");
        TestSupport.waitFor(() -> shadowOf(manage).peekNextStartedActivityForResult() != null);
        Intent save = shadowOf(manage).getNextStartedActivityForResult().intent;
        // A G3B record with runMode 0 is routed to CoolRecordSaveActivity rather than
        // NewRecordSaveActivity.
        assertEquals(CoolRecordSaveActivity.class.getName(), save.getComponent().getClassName());
        // The program arrives decoded as the "manualData" extra; comparing one field shows it
        // survived the encode and decode.
        assertEquals(program.getMaxVelocityA(), ((CoolManualDataEntity) save.getSerializableExtra("manualData")).getMaxVelocityA());

        CoolRecordSaveActivity screen = Robolectric.buildActivity(CoolRecordSaveActivity.class, save).setup().get();
        ((EditText) screen.findViewById(R.id.name_edit)).setText("Pulse");
        ((EditText) screen.findViewById(R.id.depict_edit)).setText("Night");
        // The save runs from cool_Save_btn, and the looper is then advanced as in the tank test.
        screen.findViewById(R.id.cool_Save_btn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // One entry in G3B_flow_Data shows the imported program was stored in the pump's flow
        // list.
        assertEquals(1, GosApplication.getGosApplication().getmGsonUtil().parseJsonFileData("G3B_flow_Data").size());
    }

    @Test
    public void unknownRecordIdShowsTheCodeError() throws Exception {
        // Id 999 is never put into server.records, so the lookup finds nothing.
        NewRecordManageActivity manage = importQr("AT1", 1, "AT1;1;999");
        // The import dialog opened by chooseAlbum is also a dialog, so the wait also requires
        // warning_text to tell the error dialog apart from it.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.warning_text) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(CommonUtil.getString(R.string.The_code_being), ((TextView) dialog.findViewById(R.id.warning_text)).getText().toString());
    }
}
