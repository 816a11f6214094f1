/*
 * Robolectric test of CoolPowerOffActivity, which turns the pump off or on by a vertical drag on
 * its knob. Its static slide is shared with CoolShadowControlActivityTest to leave the pump in
 * Mode 3. The drag writes Mode 3 for off or Mode 5 for on, finishes the screen and returns that
 * mode in the result's mode extra.
 */
package com.galvetec.synag.cloud.cn.ControlModule.CsModule.FeatureModule;

import static com.galvetec.synag.cloud.cn.ControlModule.CsModule.PumpTestSupport.DID;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.galvetec.synag.cloud.cn.ControlModule.CsModule.PumpTestSupport;
import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.TestSupport;
import com.gizwits.gizwifisdk.api.GizStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The power screen, as the quick-settings tab or the off dialog opens it: Mode 3 off, Mode 5 on. */
@RunWith(RobolectricTestRunner.class)
public class CoolPowerOffActivityTest {
    @Before
    public void setUp() {
        TestSupport.resetCloud();
    }

    /** Opens the power screen for a pump in that mode and drags the knob up (off) or down (on). */
    public static CoolPowerOffActivity slide(int mode, boolean on) {
        // data_mode gives the screen the pump's present mode; the test passes 1 to turn the pump
        // off and 3 to turn it on.
        Intent i = new Intent().putExtra("data_mode", mode).putExtra("GizWifiDevice", PumpTestSupport.pump());
        CoolPowerOffActivity p = Robolectric.buildActivity(CoolPowerOffActivity.class, i).setup().get();
        View knob = p.findViewById(R.id.powerOffView);
        // The sizes come from the layout done by setup, and x stays at the centre so only the
        // vertical positions decide the gesture.
        int h = knob.getHeight(), x = knob.getWidth() / 2;
        // Down at 70% of the height, then up at 10% is an upward drag (off) and up at 90% a
        // downward drag (on). On a 500 px knob that is 350 to 50, or 350 to 450.
        knob.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, h * 0.7f, 0));
        knob.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, on ? h * 0.9f : h * 0.1f, 0));
        TestSupport.idle();
        // Every completed slide finishes the screen, so a gesture that did nothing fails here
        // rather than in the caller.
        assertTrue(p.isFinishing());
        return p;
    }

    @Test
    public void offWritesMode3AndOnWritesMode5() {
        CoolPowerOffActivity off = slide(1, false);
        assertEquals(3, GizStandIn.value(DID, "Mode"));
        assertEquals(3, shadowOf(off).getResultIntent().getIntExtra("mode", -1));
        CoolPowerOffActivity on = slide(3, true);
        assertEquals(5, GizStandIn.value(DID, "Mode"));
        assertEquals(5, shadowOf(on).getResultIntent().getIntExtra("mode", -1));
    }
}
