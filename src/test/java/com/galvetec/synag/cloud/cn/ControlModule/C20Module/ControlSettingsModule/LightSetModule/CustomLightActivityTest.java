/*
 * Drives the custom lighting screen and reads the Auto_Lamp array and Switch_Fade that reach the
 * device. Opening the screen alone already sets byte 0 of Auto_Lamp to 1. Dragging the first
 * channel slider across its whole width then sets byte 1 to 100 while byte 2 stays at 50. Tapping
 * the fade button afterwards writes Switch_Fade true.
 */
package com.galvetec.synag.cloud.cn.ControlModule.C20Module.ControlSettingsModule.LightSetModule;

import static com.galvetec.synag.cloud.cn.ControlModule.C20Module.C20Screens.click;
import static com.galvetec.synag.cloud.cn.ControlModule.C20Module.C20Screens.open;
import static com.galvetec.synag.cloud.cn.ControlModule.C20Module.C20Screens.value;
import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The custom channels go out as Auto_Lamp (custom mode on), the fade switch as Switch_Fade. */
@RunWith(RobolectricTestRunner.class)
public class CustomLightActivityTest {

    @Before
    public void setUp() {
        TestSupport.resetCloud();
    }

    /** Drags a slider from its left end to its right end and lets go. */
    private static void slideToEnd(View slider) {
        long t = SystemClock.uptimeMillis();
        // Half the height keeps every event on the bar; this needs the slider already laid out,
        // which open() ensures by running setup and idling.
        int y = slider.getHeight() / 2;
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, y, 0));
        // Moving to width - 1 rather than width keeps the last event inside the view, so the
        // slider takes it as its right end.
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, slider.getWidth() - 1, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, slider.getWidth() - 1, y, 0));
        TestSupport.idle();
    }

    @Test
    public void greenSliderWritesAutoLampAndFadeSwitchWritesSwitchFade() {
        CustomLightActivity activity = open(CustomLightActivity.class);
        // Read before any touch, so this byte is set by opening the screen alone.
        assertEquals(1, ((byte[]) value("Auto_Lamp"))[0]);

        slideToEnd(activity.findViewById(R.id.aisleDebug_SeekBar1));
        byte[] lamp = (byte[]) value("Auto_Lamp");
        assertEquals(100, lamp[1]);
        // Byte 2 still at 50 shows that the drag changes only its own channel while the other
        // channels go out unchanged in the same array.
        assertEquals(50, lamp[2]);

        click(activity.findViewById(R.id.sun_set_rBtn));
        assertEquals(true, value("Switch_Fade"));
    }
}
