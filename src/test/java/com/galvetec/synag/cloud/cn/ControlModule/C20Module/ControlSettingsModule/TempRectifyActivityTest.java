/*
 * Checks probe A's temperature offset screen. raiseOffsetA opens the picker on the current offset,
 * drags up by a fifth of the wheel's height per half degree and confirms, and the test reads
 * Calibration1. Three steps from the start give 1.5; twenty more would pass the top of the range,
 * yet the value sent is 5.0, the wheel's last item.
 */
package com.galvetec.synag.cloud.cn.ControlModule.C20Module.ControlSettingsModule;

import static com.galvetec.synag.cloud.cn.ControlModule.C20Module.C20Screens.click;
import static com.galvetec.synag.cloud.cn.ControlModule.C20Module.C20Screens.dialogView;
import static com.galvetec.synag.cloud.cn.ControlModule.C20Module.C20Screens.drag;
import static com.galvetec.synag.cloud.cn.ControlModule.C20Module.C20Screens.open;
import static com.galvetec.synag.cloud.cn.ControlModule.C20Module.C20Screens.value;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Probe A's offset goes out as Calibration1; the picker offers nothing beyond ±5 ℃ (half-degree steps). */
@RunWith(RobolectricTestRunner.class)
public class TempRectifyActivityTest {

    @Before
    public void setUp() {
        TestSupport.resetCloud();
    }

    /** Opens probe A's offset picker on the current offset and moves it up by the given number of half degrees. */
    private void raiseOffsetA(TempRectifyActivity activity, int halfDegrees) {
        click(activity.findViewById(R.id.temp_rectify_tv_a));
        View wheel = dialogView(R.id.wheelpicker1);
        // dy is negated, so a positive count drags up and raises the offset by one half-degree
        // item per fifth of the wheel's height.
        drag(wheel, -halfDegrees * wheel.getHeight() / 5f);
        click(dialogView(R.id.llSure));
    }

    @Test
    public void offsetInsideRangeWritesCalibration1AndBeyondFiveIsNotOffered() {
        TempRectifyActivity activity = open(TempRectifyActivity.class);
        raiseOffsetA(activity, 3);
        // Three half-degree steps give 1.5, so the offset started at 0.0.
        assertEquals(1.5, value("Calibration1"));

        raiseOffsetA(activity, 20);
        // From 1.5, twenty steps would be 11.5, but the wheel stops at its last item, so 5.0 is
        // what goes out.
        assertEquals(5.0, value("Calibration1"));
    }
}
