/*
 * Checks rows 7, 8 and 9 of the C20 settings list: rename, unbind and hardware info. Setup resets
 * the cloud and signs in, so the unbind tests can look at the bound devices of TestSupport.USER.
 * openRow opens the list with HXS-A2 and taps a row's button; rename and unbind must end by
 * starting GosMainActivity, seen as the screen's next started activity. One test first visits row
 * 6's screen and comes back, so the rename has to reach the main screen after the list was stopped
 * and restarted. Unbind with an expired token must show the cloud's error and leave the device
 * bound and the screen open.
 */
package com.galvetec.synag.cloud.cn.ControlModule.C20Module.ControlSettingsModule;

import static com.galvetec.synag.cloud.cn.ControlModule.C20Module.C20Screens.DID;
import static com.galvetec.synag.cloud.cn.ControlModule.C20Module.C20Screens.click;
import static com.galvetec.synag.cloud.cn.ControlModule.C20Module.C20Screens.clickRow;
import static com.galvetec.synag.cloud.cn.ControlModule.C20Module.C20Screens.dialogView;
import static com.galvetec.synag.cloud.cn.ControlModule.C20Module.C20Screens.intent;
import static com.galvetec.synag.cloud.cn.ControlModule.C20Module.C20Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.galvetec.synag.cloud.cn.DeviceModule.GosMainActivity;
import com.galvetec.synag.cloud.cn.GosApplication;
import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.TestSupport;
import com.gizwits.gizwifisdk.api.GizStandIn;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** C20 settings rows 7, 8 and 9: rename, unbind, hardware info. */
@RunWith(RobolectricTestRunner.class)
public class SettingsListActivityTest {

    @Before
    public void setUp() {
        TestSupport.resetCloud();
        // Sign-in is needed because the unbind tests look up the bound devices of
        // TestSupport.USER.
        TestSupport.signIn();
    }

    private SettingsListActivity openRow(int row) {
        SettingsListActivity activity = open(SettingsListActivity.class);
        // The row number is the adapter position, counted from 0.
        clickRow((RecyclerView) activity.findViewById(R.id.setting_recyclerView), row, R.id.setting_item_btn);
        return activity;
    }

    @Test
    public void renameSetsAliasAndReturnsHome() {
        SettingsListActivity activity = openRow(7);
        ((EditText) dialogView(R.id.etAlias)).setText("Reef tank");
        click(dialogView(R.id.Sure_btn));
        // The alias typed into the dialog is read back from the GizStandIn device, so the rename
        // has reached the device record.
        assertEquals("Reef tank", GizStandIn.device(DID).getAlias());
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The rename ends by starting the main screen, which is the first activity started since
        // the row was tapped.
        assertEquals(GosMainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void renameAfterVisitingAnotherRowStillReturnsHome() {
        // A controller is kept instead of calling open() so the same instance can be paused,
        // stopped, restarted and resumed.
        ActivityController<SettingsListActivity> settings = Robolectric.buildActivity(SettingsListActivity.class,
                intent(SettingsListActivity.class, "HXS-A2")).setup();
        // Row 6 starts TempRectifyActivity, whose intent the following lines take from the next
        // started activity.
        clickRow((RecyclerView) settings.get().findViewById(R.id.setting_recyclerView), 6, R.id.setting_item_btn);
        settings.pause().stop();
        // The settings screen is stopped while the row 6 screen is set up and paused, as when the
        // user moves to another screen and back.
        Robolectric.buildActivity(TempRectifyActivity.class, shadowOf(settings.get()).getNextStartedActivity()).setup().pause();
        settings.restart().resume();
        // Row 7 is tapped on the same instance after its restart, so the rename runs on a screen
        // that has gone through stop and restart.
        clickRow((RecyclerView) settings.get().findViewById(R.id.setting_recyclerView), 7, R.id.setting_item_btn);
        ((EditText) dialogView(R.id.etAlias)).setText("Reef tank");
        click(dialogView(R.id.Sure_btn));
        assertEquals(GosMainActivity.class.getName(), shadowOf(settings.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void hardwareInfoRowHidesTheUpgradeSwitchOfHxsA1() {
        // Built directly rather than with open() to pass HXS-A1.
        SettingsListActivity activity = Robolectric.buildActivity(SettingsListActivity.class,
                intent(SettingsListActivity.class, "HXS-A1")).setup().get();
        clickRow((RecyclerView) activity.findViewById(R.id.setting_recyclerView), 9, R.id.setting_item_btn);
        // The info screen is built from the intent row 9 started, so the upgrade switch is hidden
        // only if that intent carries the HXS-A1 version through.
        DeviceInfoActivity info = Robolectric.buildActivity(DeviceInfoActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals(View.GONE, info.findViewById(R.id.up_layout).getVisibility());
    }

    @Test
    public void unbindAfterConfirmRemovesDeviceFromAccount() {
        SettingsListActivity activity = openRow(8);
        click(dialogView(R.id.llAffirm_btn));
        // The device id must be gone from the signed-in user's bound devices once the confirm is
        // done.
        assertFalse(GizStandIn.boundDids(GizStandIn.uid(TestSupport.USER)).contains(DID));
        assertEquals(GosMainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unbindRefusedByCloudKeepsDeviceAndScreen() {
        // The token is stored before the screen opens, so the unbind call uses it and the cloud
        // refuses it with GIZ_OPENAPI_TOKEN_INVALID.
        GosApplication.getGosApplication().getSharedPreferences("set", Context.MODE_PRIVATE).edit().putString("Token", "token-expired").commit();
        SettingsListActivity activity = openRow(8);
        click(dialogView(R.id.llAffirm_btn));
        assertTrue(GizStandIn.boundDids(GizStandIn.uid(TestSupport.USER)).contains(DID));
        // Compared with the screen's own toastError for that code, so the test follows whatever
        // text that method builds.
        assertEquals(activity.toastError(GizWifiErrorCode.GIZ_OPENAPI_TOKEN_INVALID), ShadowToast.getTextOfLatestToast());
        // The screen stays open after the failed unbind, instead of starting the main screen as
        // the successful unbind does.
        assertFalse(activity.isFinishing());
    }
}
