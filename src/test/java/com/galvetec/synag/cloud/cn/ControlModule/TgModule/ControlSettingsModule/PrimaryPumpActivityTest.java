/*
 * Tests for the main pump and skimmer screen, which chooses its device from the "type" extra: 1
 * for the main pump and 2 for the skimmer. A dial turn picks a level, and the level the screen
 * then shows is the one expected in the write. Use writes the switch state and level as a two-byte
 * array. The cup-tone switch on the skimmer screen writes Switch_Buzzer_01 by itself, without Use.
 */
package com.galvetec.synag.cloud.cn.ControlModule.TgModule.ControlSettingsModule;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.galvetec.synag.cloud.cn.GosApplication;
import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.TestSupport;
import com.gizwits.gizwifisdk.api.GizStandIn;
import com.gizwits.gizwifisdk.api.GizWifiDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The main pump and skimmer: the level chosen on the dial is written with the switch state. */
@RunWith(RobolectricTestRunner.class)
public class PrimaryPumpActivityTest {
    static final String TANK = "did-tg-tank-01";

    @Before
    public void setUp() {
        TestSupport.resetCloud();
    }

    /**
     * Builds the screen for the given type from a subscribed tank and idles, so the reported
     * switch and level are shown before a test touches the dial.
     */
    private PrimaryPumpActivity start(int type) {
        GizWifiDevice tank = GizStandIn.device(TANK);
        tank.setSubscribe(true);
        TestSupport.idle();
        Intent intent = new Intent(GosApplication.getGosApplication(), PrimaryPumpActivity.class).putExtra("GizWifiDevice", tank).putExtra("type", type);
        PrimaryPumpActivity a = Robolectric.buildActivity(PrimaryPumpActivity.class, intent).setup().get();
        TestSupport.idle();
        return a;
    }

    /** Turns the dial a quarter turn back and returns the level it shows. */
    private int turnDial(PrimaryPumpActivity a) {
        // The dial's size is known here because setup() has laid the screen out; the touches are
        // placed relative to its centre.
        View dial = a.findViewById(R.id.mScaleSeekBar);
        float cx = dial.getWidth() / 2f, cy = dial.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // The finger goes down one pixel below the centre and lifts one pixel to its right, so the
        // angle around the centre changes by 90 degrees whatever the dial's size.
        dial.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, cx, cy + 1, 0));
        dial.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, cx + 1, cy, 0));
        dial.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, cx + 1, cy, 0));
        String shown = ((TextView) a.findViewById(R.id.gears_tv)).getText().toString();
        // Removes every non-digit from the label, so the level can be parsed from text that also
        // holds words or units.
        return Integer.parseInt(shown.replaceAll("\\D", ""));
    }

    @Test
    public void mainPumpWritesSwitchAndChosenLevel() {
        PrimaryPumpActivity a = start(1);
        int level = turnDial(a);
        a.findViewById(R.id.use_btn).performClick();
        TestSupport.idle();
        // The switch byte stays 1 because the switch was not touched; the level is cast to byte
        // because the array holds bytes.
        assertArrayEquals(new byte[]{1, (byte) level}, (byte[]) GizStandIn.value(TANK, "Level_Main_Pump"));
        GizStandIn.Write last = GizStandIn.writes(TANK).get(GizStandIn.writes(TANK).size() - 1);
        assertEquals(GosApplication.KEY_LEVEL_MAIN_PUMP_INT, last.sn);
    }

    @Test
    public void skimmerWritesLevelAndCupToneAtOnce() {
        PrimaryPumpActivity a = start(2);
        int level = turnDial(a);
        // Clicking the switch turns the skimmer off, so its switch byte is expected to be 0.
        a.findViewById(R.id.on_off_sb).performClick();
        a.findViewById(R.id.use_btn).performClick();
        TestSupport.idle();
        assertArrayEquals(new byte[]{0, (byte) level}, (byte[]) GizStandIn.value(TANK, "Maunal_Skimmer"));
        // The cup-tone switch writes Switch_Buzzer_01 at once; no press of Use follows it.
        a.findViewById(R.id.egg_water_tone_sb).performClick();
        TestSupport.idle();
        assertEquals(false, GizStandIn.value(TANK, "Switch_Buzzer_01"));
    }
}
