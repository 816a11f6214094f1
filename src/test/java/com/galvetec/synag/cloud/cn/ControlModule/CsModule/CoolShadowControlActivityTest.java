/*
 * Robolectric tests that open CoolShadowControlActivity with the pump device in its intent, tap
 * its switch, pager pages and dialog buttons, then check the values and writes GizStandIn records
 * and the activity started next. setUp resets the cloud state and signs in before each test. open
 * and openBeforeReport build the activity, idle the main looper and keep the controller so
 * tearDown can pause, stop and destroy it. systemRow moves the pager to page 2 and clicks one row
 * of the system list, and many tests then read or tap the dialog that row shows through inDialog.
 */
package com.galvetec.synag.cloud.cn.ControlModule.CsModule;

import static com.galvetec.synag.cloud.cn.ControlModule.CsModule.PumpTestSupport.DID;
import static com.galvetec.synag.cloud.cn.ControlModule.CsModule.PumpTestSupport.inDialog;
import static com.galvetec.synag.cloud.cn.ControlModule.CsModule.PumpTestSupport.lastWrite;
import static com.galvetec.synag.cloud.cn.ControlModule.CsModule.PumpTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.galvetec.synag.cloud.cn.ControlModule.CsModule.FeatureModule.CoolFeedActivityTest;
import com.galvetec.synag.cloud.cn.ControlModule.CsModule.FeatureModule.CoolPowerOffActivity;
import com.galvetec.synag.cloud.cn.ControlModule.CsModule.FeatureModule.CoolPowerOffActivityTest;
import com.galvetec.synag.cloud.cn.ControlModule.CsModule.FeatureModule.PumpEditActivity;
import com.galvetec.synag.cloud.cn.DeviceModule.GosMainActivity;
import com.galvetec.synag.cloud.cn.GosApplication;
import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.TestSupport;
import com.galvetec.synag.cloud.cn.utils.CommonUtil;
import com.galvetec.synag.cloud.cn.view.CoolShadowView.TimeSliceView;
import com.gizwits.gizwifisdk.api.GizStandIn;
import com.kyleduo.switchbutton.SwitchButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** The G3B main screen: the dashboard, the feed countdown and off state it shows, the system tab's rows and the pump's rename and hardware info. */
@RunWith(RobolectricTestRunner.class)
public class CoolShadowControlActivityTest {
    /**
     * Set by open or openBeforeReport, each of which overwrites it, so only the newest activity is
     * shut down in tearDown; null if no test step built one.
     */
    private ActivityController<CoolShadowControlActivity> controller;

    @Before
    public void setUp() {
        TestSupport.resetCloud();
        TestSupport.signIn();
    }

    @After
    public void tearDown() {
        // Tests that reopen the screen destroy the earlier controller themselves first, so each
        // activity is shut down once.
        if (controller != null) controller.pause().stop().destroy();
    }

    /** The G3B screen as the device list opens it. */
    private CoolShadowControlActivity open() {
        Intent i = new Intent().putExtra("GizWifiDevice", PumpTestSupport.pump()).putExtra("isGroup", false);
        controller = Robolectric.buildActivity(CoolShadowControlActivity.class, i).setup();
        // Runs the work setup posted to the main looper, so views hold their first state before a
        // test reads them.
        TestSupport.idle();
        return controller.get();
    }

    /** The G3B screen opened while the pump is not yet subscribed, so no report has come in. */
    private CoolShadowControlActivity openBeforeReport() {
        // The bare device for DID is passed instead of PumpTestSupport.pump(), so the screen
        // starts without the subscription that brings a report.
        Intent i = new Intent().putExtra("GizWifiDevice", GizStandIn.device(DID)).putExtra("isGroup", false);
        controller = Robolectric.buildActivity(CoolShadowControlActivity.class, i).setup();
        TestSupport.idle();
        return controller.get();
    }

    /** Taps a row of the system tab (0 guide, 1 models, 2 cleaning, 3 name, 4 reset, 5 info, 6 rename). */
    private void systemRow(CoolShadowControlActivity a, int row) {
        ((ViewPager) a.findViewById(R.id.cool_NoScrollViewPager)).setCurrentItem(2);
        TestSupport.idle();
        // row fetches the adapter row at this position in ss_recyclerView, and the index follows
        // the list in this method's comment.
        row(a, R.id.ss_recyclerView, row).findViewById(R.id.setting_item_btn).performClick();
        TestSupport.idle();
    }

    @Test
    public void dashboardSwitchWritesMode() {
        CoolShadowControlActivity a = open();
        SwitchButton sb = a.findViewById(R.id.mode_select_sb);
        // The switch starts checked from the report, so the first click writes Mode 0 and the
        // second writes Mode 1 again.
        assertTrue(sb.isChecked());
        sb.performClick();
        TestSupport.idle();
        // sn holds the key constant the screen tags each write with, so this proves the click sent
        // a mode write.
        assertEquals(GosApplication.KEY_MODE_INT, lastWrite().sn);
        assertEquals(0, GizStandIn.value(DID, "Mode"));
        sb.performClick();
        TestSupport.idle();
        assertEquals(1, GizStandIn.value(DID, "Mode"));
        // With Mode back at 1, the next button opens PumpEditActivity and passes that mode as
        // data_mode.
        a.findViewById(R.id.next_btn_laout).performClick();
        Intent edit = shadowOf(a).getNextStartedActivity();
        assertEquals(PumpEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(1, edit.getIntExtra("data_mode", -1));
    }

    @Test
    public void dashboardSwitchBeforeTheFirstReportStillWritesMode() {
        CoolShadowControlActivity a = openBeforeReport();
        SwitchButton sb = a.findViewById(R.id.mode_select_sb);
        sb.performClick();
        sb.performClick();
        // Checked before idling: with no report the switch starts unchecked, so the two clicks
        // turn it on and then off.
        assertFalse(sb.isChecked());
        TestSupport.idle();
        // writes keeps every write in send order, so index 0 is the first click's value 1 and
        // index 1 the second click's 0.
        List<GizStandIn.Write> writes = GizStandIn.writes(DID);
        assertEquals(1, writes.get(0).data.get("Mode"));
        assertEquals(0, writes.get(1).data.get("Mode"));
    }

    @Test
    public void quickSettingTapBeforeTheFirstReportIsIgnored() {
        CoolShadowControlActivity a = openBeforeReport();
        ((ViewPager) a.findViewById(R.id.cool_NoScrollViewPager)).setCurrentItem(1);
        TestSupport.idle();
        row(a, R.id.qs_recyclerView, 0).findViewById(R.id.item_btn).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void modelsRowBeforeTheFirstReportIsIgnored() {
        CoolShadowControlActivity a = openBeforeReport();
        systemRow(a, 1);
        // Passes when no shown dialog is both showing and holds the model picker's use button, and
        // also passes when no dialog was shown.
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d.isShowing() && d.findViewById(R.id.model_use_btn) != null);
    }

    @Test
    public void dashboardAtASlicesFirstMinuteShowsThatSlice() {
        TimeZone zone = TimeZone.getDefault();
        // a zone in which it is 00:00 now, the start of the default program's only slice
        int offset = (int) -(Calendar.getInstance().getTimeInMillis() % 86400000L);
        // Example: at 18:00 UTC the offset is -64800000, below -43200000, so 86400000 is added to
        // give +21600000, a UTC+6 zone in which it is 00:00; the shift keeps the offset within
        // half a day either way.
        TimeZone.setDefault(new SimpleTimeZone(offset < -43200000 ? offset + 86400000 : offset, "slice-start"));
        try {
            CoolShadowControlActivity a = open();
            TimeSliceView slices = a.findViewById(R.id.time_slice_view);
            // The view is drawn onto an off-screen bitmap before modeA is read, so anything its
            // draw pass updates is in place.
            slices.draw(new Canvas(Bitmap.createBitmap(1000, 200, Bitmap.Config.ARGB_8888)));
            assertEquals(GosApplication.modeImgs[0], shadowOf(((ImageView) a.findViewById(R.id.modeA)).getDrawable()).getCreatedFromResId());
        } finally {
            // The default zone is process-wide, so it is restored even when an assertion fails,
            // and later tests keep the real zone.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void feedCountdownShowsOnTheMainScreenAndStopWritesMode4() {
        // A 10-unit feed is started through the feed screen's test helper, and one second of
        // looper time lets its Mode 2 write land before this screen opens.
        CoolFeedActivityTest.feed(10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, GizStandIn.value(DID, "Mode"));
        open();
        // inDialog finds the countdown view, which shows the feed dialog is up as soon as the
        // screen opens.
        inDialog(R.id.cool_countDown_tv);
        inDialog(R.id.cancel_btn).performClick();
        TestSupport.idle();
        assertEquals(GosApplication.KEY_MODE_INT, lastWrite().sn);
        // Cancelling the countdown sends Mode 4 under KEY_MODE_INT.
        assertEquals(4, GizStandIn.value(DID, "Mode"));
    }

    @Test
    public void offStateDialogStaysWhileMode3AndOpensThePowerScreen() {
        // The off state is set through the power-off screen's own test helper before this screen
        // opens, so the screen reads Mode 3.
        CoolPowerOffActivityTest.slide(1, false);
        CoolShadowControlActivity a = open();
        // The dialog's no button opens CoolPowerOffActivity and hands it mode 3 as data_mode.
        inDialog(R.id.no_btn).performClick();
        Intent on = shadowOf(a).getNextStartedActivity();
        assertEquals(CoolPowerOffActivity.class.getName(), on.getComponent().getClassName());
        assertEquals(3, on.getIntExtra("data_mode", -1));
    }

    @Test
    public void modelsWriteModelAAndB() {
        CoolShadowControlActivity a = open();
        systemRow(a, 1);
        // btn_350A selects the model, and the use button sends Model_A 1 and Model_B 0 together
        // under KEY_COOL_MODEL_AB_INT.
        inDialog(R.id.btn_350A).performClick();
        inDialog(R.id.model_use_btn).performClick();
        TestSupport.idle();
        assertEquals(GosApplication.KEY_COOL_MODEL_AB_INT, lastWrite().sn);
        assertEquals(1, GizStandIn.value(DID, "Model_A"));
        assertEquals(0, GizStandIn.value(DID, "Model_B"));
    }

    @Test
    public void cleaningWritesWashAndShowsTheAcknowledgement() {
        CoolShadowControlActivity a = open();
        systemRow(a, 2);
        inDialog(R.id.tvBtnRight).performClick();
        // The in-progress text is read before idling, while the Wash write is still pending; after
        // idling the same view shows the success text.
        assertEquals(CommonUtil.getString(R.string.configrun), ((TextView) inDialog(R.id.tvMessage)).getText().toString());
        TestSupport.idle();
        assertEquals(90, GizStandIn.value(DID, "Wash"));
        assertEquals(GosApplication.KEY_COOL_WASH_INT, lastWrite().sn);
        assertEquals(CommonUtil.getString(R.string.Execute_successfully), ((TextView) inDialog(R.id.tvMessage)).getText().toString());
        // The test expects KEY_CURRENT_INT to be -1 once the acknowledged write has been handled.
        assertEquals(-1, GosApplication.KEY_CURRENT_INT);
    }

    @Test
    public void cleaningRefusedByTheDeviceShowsFailure() {
        CoolShadowControlActivity a = open();
        systemRow(a, 2);
        // The device goes offline after the dialog is open, so the confirm fails: Wash stays 0 and
        // the dialog shows the failure text.
        GizStandIn.setOnline(DID, false);
        inDialog(R.id.tvBtnRight).performClick();
        TestSupport.idle();
        assertEquals(CommonUtil.getString(R.string.Exec_failure), ((TextView) inDialog(R.id.tvMessage)).getText().toString());
        assertEquals(0, GizStandIn.value(DID, "Wash"));
    }

    @Test
    public void factoryResetWritesFactorySettings() {
        CoolShadowControlActivity a = open();
        systemRow(a, 4);
        inDialog(R.id.tvBtnRight).performClick();
        TestSupport.idle();
        assertEquals(GosApplication.KEY_COOL_FACTORY_SETTINGS_INT, lastWrite().sn);
        assertEquals(1, GizStandIn.value(DID, "Factory_Settings"));
        // After the write the dialog shows the hint172 text in tvMessage.
        assertEquals(CommonUtil.getString(R.string.hint172), ((TextView) inDialog(R.id.tvMessage)).getText().toString());
    }

    @Test
    public void displayNameIsStoredAndShown() {
        CoolShadowControlActivity a = open();
        // Before a name is set, the title shows the signed-in user, TestSupport.USER.
        assertEquals(TestSupport.USER, ((TextView) a.findViewById(R.id.title_tv2)).getText().toString());
        systemRow(a, 3);
        ((EditText) inDialog(R.id.et_cool_name)).setText("Reef");
        inDialog(R.id.name_use_btn).performClick();
        assertEquals("Reef", ((TextView) a.findViewById(R.id.title_tv2)).getText().toString());
        // The name is stored in the user_set_name map under the user's key, which is where the
        // reopened screen finds it below.
        assertEquals("Reef", GosApplication.getGosApplication().getmGsonUtil().parseJsonNamesData("user_set_name").get(TestSupport.USER));
        assertEquals("Reef", ((TextView) row(a, R.id.ss_recyclerView, 3).findViewById(R.id.ss_user_name_tv)).getText().toString());
        // The first activity is destroyed here because the next open replaces the controller
        // field.
        controller.pause().stop().destroy();
        assertEquals("Reef", ((TextView) open().findViewById(R.id.title_tv2)).getText().toString());
    }

    @Test
    public void guideShowsOnOpenAndItsSwitchIsStored() {
        CoolShadowControlActivity a = open();
        View decor = a.getWindow().getDecorView();
        // Counts the decor's children while the guide is shown on open; a reopened screen with the
        // guide switched off must have exactly one fewer.
        int withGuide = ((android.view.ViewGroup) decor).getChildCount();
        systemRow(a, 0);
        SwitchButton sb = row(a, R.id.ss_recyclerView, 0).findViewById(R.id.key_btn_sb);
        assertTrue(sb.isChecked());
        sb.performClick();
        // The click clears the stored isOpenNoviceHint flag at once, with no idle needed.
        assertFalse(GosApplication.getGosApplication().getmGsonUtil().getBooleanTrue("isOpenNoviceHint"));
        controller.pause().stop().destroy();
        CoolShadowControlActivity b = open();
        assertEquals(withGuide - 1, ((android.view.ViewGroup) b.getWindow().getDecorView()).getChildCount());
    }

    @Test
    public void hardwareInfoShowsFirmwareMacAndSerial() {
        CoolShadowControlActivity a = open();
        systemRow(a, 5);
        String text = ((TextView) inDialog(R.id.warning_text)).getText().toString();
        // The shown text is passed as the failure message, so a mismatch prints what the dialog
        // held.
        assertTrue(text, text.contains("1.2") && text.contains("A0B1C2D30301") && text.contains("CSSN00001"));
    }

    @Test
    public void hardwareInfoAskedBeforeThePumpIsReadyShowsOnceItIs() {
        CoolShadowControlActivity a = openBeforeReport();
        systemRow(a, 5);
        GizStandIn.device(DID).setSubscribe(true);
        // Subscribing after the row is tapped lets the report arrive; advancing the looper clock
        // 20 seconds runs the delayed posts due in that time, after which the dialog holds the
        // serial.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        String text = ((TextView) inDialog(R.id.warning_text)).getText().toString();
        assertTrue(text, text.contains("CSSN00001"));
    }

    @Test
    public void renameSetsTheAliasAndGoesHome() {
        CoolShadowControlActivity a = open();
        systemRow(a, 6);
        ((EditText) inDialog(R.id.etAlias)).setText("Left pump");
        // Confirming the new alias sets it on the device, then the screen starts GosMainActivity
        // and finishes itself.
        inDialog(R.id.Sure_btn).performClick();
        TestSupport.idle();
        assertEquals("Left pump", GizStandIn.device(DID).getAlias());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(GosMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}
