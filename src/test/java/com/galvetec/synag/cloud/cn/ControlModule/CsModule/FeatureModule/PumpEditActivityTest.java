/*
 * Robolectric tests of PumpEditActivity, opened the way the dashboard's next button opens it: with
 * the device, mode 1 and its Auto and Manual programs parsed from the pump's current bytes. Each
 * test either switches to the manual page or picks a time point on the auto disc. It then edits
 * pump A or B through the pattern and speed dialogs, confirms with change_use_btn and applies with
 * edit_use_btn. Applying must send Mode first and then the program under its own sn, and the sent
 * bytes are parsed back with ParseCoolDataUtil to check the edited fields.
 */
package com.galvetec.synag.cloud.cn.ControlModule.CsModule.FeatureModule;

import static com.galvetec.synag.cloud.cn.ControlModule.CsModule.PumpTestSupport.DID;
import static com.galvetec.synag.cloud.cn.ControlModule.CsModule.PumpTestSupport.inDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvetec.synag.cloud.cn.ControlModule.CsModule.PumpTestSupport;
import com.galvetec.synag.cloud.cn.ControlModule.CsModule.Entity.CoolManualDataEntity;
import com.galvetec.synag.cloud.cn.ControlModule.CsModule.Entity.TimeDotBean;
import com.galvetec.synag.cloud.cn.GosApplication;
import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.TestSupport;
import com.galvetec.synag.cloud.cn.utils.CommonUtil;
import com.galvetec.synag.cloud.cn.utils.ParseCoolDataUtil;
import com.galvetec.synag.cloud.cn.view.CoolShadowView.MyDiscView;
import com.gizwits.gizwifisdk.api.GizStandIn;
import com.gizwits.gizwifisdk.api.GizWifiDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** The pump editor, as the dashboard's next button opens it, applies the edited manual or auto program. */
@RunWith(RobolectricTestRunner.class)
public class PumpEditActivityTest {
    /**
     * Every test opens an editor, and tearDown destroys the one kept here.
     */
    private ActivityController<PumpEditActivity> editor;

    @Before
    public void setUp() {
        TestSupport.resetCloud();
    }

    @After
    public void tearDown() {
        editor.pause().stop().destroy();
    }

    /** The editor with the extras the dashboard's next button passes (the device's programs, mode 1). */
    private PumpEditActivity openEditor() {
        GizWifiDevice pump = PumpTestSupport.pump();
        // The Auto and Manual extras come from parsing the pump's current byte values, so the
        // editor starts from what the device holds.
        Intent edit = new Intent().putExtra("GizWifiDevice", pump).putExtra("data_mode", 1)
                .putExtra("data_Auto", ParseCoolDataUtil.parseAutoData((byte[]) GizStandIn.value(DID, "Auto")))
                .putExtra("data_Manual", ParseCoolDataUtil.parseManualData((byte[]) GizStandIn.value(DID, "Manual")));
        editor = Robolectric.buildActivity(PumpEditActivity.class, edit).setup();
        TestSupport.idle();
        return editor.get();
    }

    /** Picks a row of the pattern list that the A or B button of the program editor opens. */
    private static void pickPattern(int button, int row) {
        // button is graph_btnA or graph_btnB, and the pattern dialog opens over the program
        // editor; row is an adapter position in selectMode_RecyclerView.
        inDialog(button).performClick();
        PumpTestSupport.row((RecyclerView) inDialog(R.id.selectMode_RecyclerView), row).performClick();
        // Confirms the pick; the whole edit is confirmed later with change_use_btn.
        inDialog(R.id.select_use_btn).performClick();
    }

    /** The last two writes: Mode (to the page's mode), then the program under its sn. */
    private static void assertModeThen(int mode, int sn) {
        List<GizStandIn.Write> writes = GizStandIn.writes(DID);
        // The Mode write must come directly before the program write, so both are read from the
        // end of the list.
        GizStandIn.Write first = writes.get(writes.size() - 2);
        assertEquals(GosApplication.KEY_MODE_INT, first.sn);
        assertEquals(mode, first.data.get("Mode"));
        assertEquals(sn, writes.get(writes.size() - 1).sn);
        // The two writes must be followed by the success message in the result dialog.
        assertEquals(CommonUtil.getString(R.string.Execute_successfully), ((TextView) inDialog(R.id.tvMessage)).getText().toString());
    }

    @Test
    public void useWritesModeThenManualBuiltFromTheEditedPattern() {
        PumpEditActivity a = openEditor();
        // The moon switch moves the editor to the manual page, so the Mode written first is 0.
        a.findViewById(R.id.title_moon_select_sb).performClick();
        // access_btn opens the program editor for the manual program.
        a.findViewById(R.id.access_btn).performClick();
        pickPattern(R.id.graph_btnA, 3);
        inDialog(R.id.change_use_btn).performClick();
        a.findViewById(R.id.edit_use_btn).performClick();
        TestSupport.idle();
        assertModeThen(0, GosApplication.KEY_MANUAL_INT);
        // Parses back the Manual bytes the pump now holds: pattern A 3 as picked, with max
        // velocity 5 and rise 10 expected alongside.
        CoolManualDataEntity sent = ParseCoolDataUtil.parseManualData((byte[]) GizStandIn.value(DID, "Manual"));
        assertEquals(3, sent.getPumpPatternA());
        assertEquals(5, sent.getMaxVelocityA());
        assertEquals(10, sent.getRiseDigitA());
    }

    @Test
    public void pumpBLowSpeedIsTheValueItsWheelShows() {
        PumpEditActivity a = openEditor();
        a.findViewById(R.id.title_moon_select_sb).performClick();
        a.findViewById(R.id.access_btn).performClick();
        pickPattern(R.id.graph_btnB, 3);
        // speed_b_layout opens pump B's speed dialog with its two wheels.
        inDialog(R.id.speed_b_layout).performClick();
        TestSupport.idle();
        // the lower wheel stands at -50%; two rows down is -70%
        View lower = inDialog(R.id.data_wheelPicker2);
        // The wheel shows five rows, so a fifth of its height is one row; the drag goes from one
        // row down to three rows down.
        float row = lower.getHeight() / 5f;
        long t = SystemClock.uptimeMillis();
        lower.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, row, 0));
        lower.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 3 * row, 0));
        // data_use_btn keeps the new speed, change_use_btn confirms B's edit and edit_use_btn
        // applies it.
        inDialog(R.id.data_use_btn).performClick();
        inDialog(R.id.change_use_btn).performClick();
        a.findViewById(R.id.edit_use_btn).performClick();
        TestSupport.idle();
        CoolManualDataEntity sent = ParseCoolDataUtil.parseManualData((byte[]) GizStandIn.value(DID, "Manual"));
        assertEquals(3, sent.getPumpPatternB());
        // The −70% shown on the wheel reaches the pump as MinSteeringB 0 and MinVelocityB 7.
        assertEquals(0, sent.getMinSteeringB());
        assertEquals(7, sent.getMinVelocityB());
    }

    @Test
    public void useOnTheAutoPageWritesModeThenAutoWithTheEditedTimePoint() {
        PumpEditActivity a = openEditor();
        ((MyDiscView) a.findViewById(R.id.my_disc_view)).nextPie();
        // nextPie selects a time point on the disc, and click_data_layout opens its editor; the
        // page stays on auto, so Mode 1 is written first.
        a.findViewById(R.id.click_data_layout).performClick();
        pickPattern(R.id.graph_btnA, 2);
        // Toggling sync between the two picks lets B get its own pattern, so the sent dot has A 2
        // and B 8.
        inDialog(R.id.sync_select_sb).performClick();
        pickPattern(R.id.graph_btnB, 3);
        inDialog(R.id.change_use_btn).performClick();
        a.findViewById(R.id.edit_use_btn).performClick();
        TestSupport.idle();
        assertModeThen(1, GosApplication.KEY_COOL_AUTO_INT);
        // get(0) is the first time point of the parsed Auto program.
        TimeDotBean dot = ParseCoolDataUtil.parseAutoData((byte[]) GizStandIn.value(DID, "Auto")).get(0);
        assertEquals(2, dot.getPumpPatternA());
        assertEquals(8, dot.getPumpPatternB());
    }

    @Test
    public void backAfterCancellingTheModeSwitchStillAsksAboutTheEdits() {
        PumpEditActivity a = openEditor();
        ((MyDiscView) a.findViewById(R.id.my_disc_view)).nextPie();
        a.findViewById(R.id.click_data_layout).performClick();
        pickPattern(R.id.graph_btnA, 2);
        inDialog(R.id.change_use_btn).performClick();
        // With edits pending, the moon switch asks before changing page, and tvBtnLeft cancels so
        // the page stays on auto.
        a.findViewById(R.id.title_moon_select_sb).performClick();
        inDialog(R.id.tvBtnLeft).performClick();
        // Back with unsaved edits must not finish the editor; it shows the Current_set_change
        // prompt instead.
        a.onBackPressed();
        assertFalse(a.isFinishing());
        assertEquals(CommonUtil.getString(R.string.Current_set_change), ((TextView) inDialog(R.id.tvMessage)).getText().toString());
    }
}
