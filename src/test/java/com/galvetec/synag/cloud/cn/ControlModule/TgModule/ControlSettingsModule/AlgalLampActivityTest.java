/*
 * Tests for the algae lamp screen, which is reached by tapping its card on the tank screen. Each
 * test builds the screen from the intent that tap starts, clicks its switches and dialog buttons,
 * and runs queued work with TestSupport.idle. It then reads the tank's bak11 value and its write
 * log back from GizStandIn. The expected start and end times come from the tank's report, so a
 * change to the report changes the expected arrays.
 */
package com.galvetec.synag.cloud.cn.ControlModule.TgModule.ControlSettingsModule;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.galvetec.synag.cloud.cn.GosApplication;
import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.ControlModule.TgModule.GosSleeveBarrelControlActivityTest;
import com.galvetec.synag.cloud.cn.TestSupport;
import com.gizwits.gizwifisdk.api.GizStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The algae-lamp card of the tank screen opens the lamp screen, whose switches write bak11. */
@RunWith(RobolectricTestRunner.class)
public class AlgalLampActivityTest {
    static final String TANK = "did-tg-tank-01";

    @Before
    public void setUp() {
        TestSupport.resetCloud();
    }

    @Test
    public void scheduleSwitchAndLampButtonWriteBak11() {
        // openFromCard builds a subscribed tank screen, taps the card holding algal_lamp_btn and
        // returns the intent it starts; setup() takes the lamp screen through create, start and
        // resume.
        AlgalLampActivity a = Robolectric.buildActivity(AlgalLampActivity.class, GosSleeveBarrelControlActivityTest.openFromCard(R.id.algal_lamp_btn)).setup().get();
        // Runs pending work so the screen has shown the reported schedule before the switch is
        // clicked.
        TestSupport.idle();
        a.findViewById(R.id.algal_onOffSb).performClick();
        TestSupport.idle();
        // mode 2 (timed), start 08:00, end 08:00 as reported
        assertArrayEquals(new byte[]{2, 8, 0, 8, 0, 0, 0, 0}, (byte[]) GizStandIn.value(TANK, "bak11"));
        // The newest entry of the write log is the write the switch click just made.
        assertEquals(GosApplication.KEY_DATA_BAK11_INT, GizStandIn.writes(TANK).get(GizStandIn.writes(TANK).size() - 1).sn);
        a.findViewById(R.id.algal_OnOFF_btn).performClick();
        TestSupport.idle();
        // Only the mode byte is checked here, and the lamp button drops it to 0; the time bytes
        // are not asserted.
        assertEquals(0, ((byte[]) GizStandIn.value(TANK, "bak11"))[0]);
    }

    @Test
    public void durationUseWithoutTurningTheWheelWritesItsHours() {
        AlgalLampActivity a = Robolectric.buildActivity(AlgalLampActivity.class, GosSleeveBarrelControlActivityTest.openFromCard(R.id.algal_lamp_btn)).setup().get();
        TestSupport.idle();
        a.findViewById(R.id.algal_onOffSb).performClick();
        a.findViewById(R.id.duration_btn).performClick();
        // Use is pressed without scrolling the wheel, so the value written is the one the wheel
        // shows by default.
        ShadowDialog.getLatestDialog().findViewById(R.id.duration_use_btn).performClick();
        TestSupport.idle();
        // the reported 0h matches no wheel entry; the wheel shows 1h, so the end is 09:00
        assertArrayEquals(new byte[]{2, 8, 0, 9, 0, 0, 0, 0}, (byte[]) GizStandIn.value(TANK, "bak11"));
    }
}
