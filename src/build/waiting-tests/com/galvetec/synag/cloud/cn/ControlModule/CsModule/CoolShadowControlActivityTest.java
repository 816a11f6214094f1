package com.galvetec.synag.cloud.cn.ControlModule.CsModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galvetec.synag.cloud.cn.ControlModule.CsModule.FeatureModule.CoolFeedActivity;
import com.galvetec.synag.cloud.cn.ControlModule.CsModule.FeatureModule.CoolPowerOffActivity;
import com.galvetec.synag.cloud.cn.DeviceModule.GosMainActivity;
import com.galvetec.synag.cloud.cn.GosApplication;
import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.TestSupport;
import com.galvetec.synag.cloud.cn.utils.CommonUtil;
import com.gizwits.gizwifisdk.api.GizStandIn;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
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
import java.util.List;

/** The G3B main screen (J68, J72 stop, J73 off state, J74–J78 and the pump's J19/J21) on did-cs-pump-01. */
@RunWith(RobolectricTestRunner.class)
public class CoolShadowControlActivityTest {
    public static final String DID = "did-cs-pump-01";
    private ActivityController<CoolShadowControlActivity> controller;

    @Before
    public void setUp() {
        TestSupport.resetCloud();
        TestSupport.signIn();
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
    }

    /** The pump as the device list hands it on: subscribed, so it can be controlled. */
    public static GizWifiDevice pump() {
        GizWifiDevice device = GizStandIn.device(DID);
        device.setSubscribe(true);
        TestSupport.idle();
        return device;
    }

    /** The G3B screen as the device list opens it. */
    public static ActivityController<CoolShadowControlActivity> start() {
        Intent i = new Intent().putExtra("GizWifiDevice", pump()).putExtra("isGroup", false);
        ActivityController<CoolShadowControlActivity> c = Robolectric.buildActivity(CoolShadowControlActivity.class, i).setup();
        TestSupport.idle();
        return c;
    }

    private CoolShadowControlActivity open() {
        controller = start();
        return controller.get();
    }

    /** The view of that id in the newest dialog showing it. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T inDialog(int id) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            View v = dialogs.get(i).findViewById(id);
            if (dialogs.get(i).isShowing() && v != null) return (T) v;
        }
        throw new AssertionError("no dialog shows " + id);
    }

    public static GizStandIn.Write lastWrite() {
        List<GizStandIn.Write> writes = GizStandIn.writes(DID);
        return writes.get(writes.size() - 1);
    }

    /** Taps a row of the system tab (0 guide, 1 models, 2 cleaning, 3 name, 4 reset, 5 info, 6 rename). */
    private void systemRow(CoolShadowControlActivity a, int row) {
        ((ViewPager) a.findViewById(R.id.cool_NoScrollViewPager)).setCurrentItem(2);
        TestSupport.idle();
        row(a, R.id.ss_recyclerView, row).findViewById(R.id.setting_item_btn).performClick();
        TestSupport.idle();
    }

    /** The laid-out row of a list. */
    public static View row(android.app.Activity a, int listId, int position) {
        RecyclerView list = a.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void dashboardSwitchWritesMode() {
        CoolShadowControlActivity a = open();
        SwitchButton sb = a.findViewById(R.id.mode_select_sb);
        assertTrue(sb.isChecked());
        sb.performClick();
        TestSupport.idle();
        assertEquals(GosApplication.KEY_MODE_INT, lastWrite().sn);
        assertEquals(0, GizStandIn.value(DID, "Mode"));
        sb.performClick();
        TestSupport.idle();
        assertEquals(1, GizStandIn.value(DID, "Mode"));
    }

    /** Taps a row of the quick-settings tab (0 feed, 1 power) and returns the screen it starts. */
    private Intent quickRow(CoolShadowControlActivity a, int row) {
        ((ViewPager) a.findViewById(R.id.cool_NoScrollViewPager)).setCurrentItem(1);
        TestSupport.idle();
        row(a, R.id.qs_recyclerView, row).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void feedPauseWritesTimeFeedThenMode2AndStopWritesMode4() {
        CoolShadowControlActivity a = open();
        Intent feed = quickRow(a, 0);
        controller.pause();
        CoolFeedActivity f = Robolectric.buildActivity(CoolFeedActivity.class, feed).setup().get();
        f.findViewById(R.id.feed_time_tv).performClick();
        inDialog(R.id.use_btn).performClick();
        TestSupport.idle();
        assertEquals("Time_Feed", lastWrite().data.keySet().iterator().next());
        assertEquals(10, lastWrite().data.get("Time_Feed"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, lastWrite().data.get("Mode"));
        assertTrue(f.isFinishing());
        assertEquals(2, shadowOf(f).getResultIntent().getIntExtra("mode", -1));
        controller.resume();
        TestSupport.idle();
        inDialog(R.id.cool_countDown_tv);
        inDialog(R.id.cancel_btn).performClick();
        TestSupport.idle();
        assertEquals(4, GizStandIn.value(DID, "Mode"));
    }

    @Test
    public void powerOffWritesMode3KeepsTheOffDialogAndPowerOnWritesMode5() {
        CoolShadowControlActivity a = open();
        Intent power = quickRow(a, 1);
        controller.pause();
        slide(Robolectric.buildActivity(CoolPowerOffActivity.class, power).setup().get(), false);
        assertEquals(3, GizStandIn.value(DID, "Mode"));
        controller.resume();
        TestSupport.idle();
        inDialog(R.id.no_btn).performClick();
        Intent on = shadowOf(a).getNextStartedActivity();
        assertEquals(3, on.getIntExtra("data_mode", -1));
        controller.pause();
        CoolPowerOffActivity p = Robolectric.buildActivity(CoolPowerOffActivity.class, on).setup().get();
        slide(p, true);
        assertEquals(5, GizStandIn.value(DID, "Mode"));
        assertEquals(5, shadowOf(p).getResultIntent().getIntExtra("mode", -1));
    }

    /** Drags the power knob up (off) or down (on). */
    private void slide(CoolPowerOffActivity p, boolean on) {
        View knob = p.findViewById(R.id.powerOffView);
        int h = knob.getHeight(), x = knob.getWidth() / 2;
        knob.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, h * 0.7f, 0));
        knob.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, on ? h * 0.9f : h * 0.1f, 0));
        TestSupport.idle();
        assertTrue(p.isFinishing());
    }

    @Test
    public void modelsWriteModelAAndB() {
        CoolShadowControlActivity a = open();
        systemRow(a, 1);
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
        assertEquals(CommonUtil.getString(R.string.configrun), ((TextView) inDialog(R.id.tvMessage)).getText().toString());
        TestSupport.idle();
        assertEquals(90, GizStandIn.value(DID, "Wash"));
        assertEquals(GosApplication.KEY_COOL_WASH_INT, lastWrite().sn);
        assertEquals(CommonUtil.getString(R.string.Execute_successfully), ((TextView) inDialog(R.id.tvMessage)).getText().toString());
        assertEquals(-1, GosApplication.KEY_CURRENT_INT);
    }

    @Test
    public void cleaningRefusedByTheDeviceShowsFailure() {
        CoolShadowControlActivity a = open();
        systemRow(a, 2);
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
        assertEquals(CommonUtil.getString(R.string.hint172), ((TextView) inDialog(R.id.tvMessage)).getText().toString());
    }

    @Test
    public void displayNameIsStoredAndShown() {
        CoolShadowControlActivity a = open();
        assertEquals(TestSupport.USER, ((TextView) a.findViewById(R.id.title_tv2)).getText().toString());
        systemRow(a, 3);
        ((EditText) inDialog(R.id.et_cool_name)).setText("Reef");
        inDialog(R.id.name_use_btn).performClick();
        assertEquals("Reef", ((TextView) a.findViewById(R.id.title_tv2)).getText().toString());
        assertEquals("Reef", GosApplication.getGosApplication().getmGsonUtil().parseJsonNamesData("user_set_name").get(TestSupport.USER));
        assertEquals("Reef", ((TextView) row(a, R.id.ss_recyclerView, 3).findViewById(R.id.ss_user_name_tv)).getText().toString());
        controller.pause().stop().destroy();
        assertEquals("Reef", ((TextView) open().findViewById(R.id.title_tv2)).getText().toString());
    }

    @Test
    public void guideShowsOnOpenAndItsSwitchIsStored() {
        CoolShadowControlActivity a = open();
        View decor = a.getWindow().getDecorView();
        int withGuide = ((android.view.ViewGroup) decor).getChildCount();
        systemRow(a, 0);
        SwitchButton sb = row(a, R.id.ss_recyclerView, 0).findViewById(R.id.key_btn_sb);
        assertTrue(sb.isChecked());
        sb.performClick();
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
        assertTrue(text, text.contains("1.2") && text.contains("A0B1C2D30301") && text.contains("CSSN00001"));
    }

    @Test
    public void renameSetsTheAliasAndGoesHome() {
        CoolShadowControlActivity a = open();
        systemRow(a, 6);
        ((EditText) inDialog(R.id.etAlias)).setText("Left pump");
        inDialog(R.id.Sure_btn).performClick();
        TestSupport.idle();
        assertEquals("Left pump", GizStandIn.device(DID).getAlias());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(GosMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}
