/*
 * Drives the C20 lighting screen: choosing the first card of the mode carousel, setting the light
 * schedule through two hour wheels in a dialog, and the night lamp button, then reads what the
 * device received. moveSchedule opens the dialog, drags each wheel by a fifth of its height per
 * hour and confirms. A schedule under four hours is refused with a toast, and nothing at all is
 * written.
 */
package com.galvetec.synag.cloud.cn.ControlModule.C20Module.ControlSettingsModule.LightSetModule;

import static com.galvetec.synag.cloud.cn.ControlModule.C20Module.C20Screens.DID;
import static com.galvetec.synag.cloud.cn.ControlModule.C20Module.C20Screens.click;
import static com.galvetec.synag.cloud.cn.ControlModule.C20Module.C20Screens.clickRow;
import static com.galvetec.synag.cloud.cn.ControlModule.C20Module.C20Screens.dialogView;
import static com.galvetec.synag.cloud.cn.ControlModule.C20Module.C20Screens.drag;
import static com.galvetec.synag.cloud.cn.ControlModule.C20Module.C20Screens.open;
import static com.galvetec.synag.cloud.cn.ControlModule.C20Module.C20Screens.value;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.TestSupport;
import com.gizwits.gizwifisdk.api.GizStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Lighting mode card, light schedule (at least 4 h), night lamp. The device starts with 09:00–21:00. */
@RunWith(RobolectricTestRunner.class)
public class LightSetActivityTest {

    @Before
    public void setUp() {
        TestSupport.resetCloud();
    }

    /** Opens the schedule dialog and moves the start and end hour wheels by the given hours. */
    private void moveSchedule(LightSetActivity activity, int startHours, int endHours) {
        click(activity.findViewById(R.id.time_layout_btn));
        View start = dialogView(R.id.start_hour_pocker), end = dialogView(R.id.end_hour_pocker);
        // A wheel item is a fifth of the view's height and dy is negated, so a positive hour count
        // drags up toward later hours. With startHours -1, dy is +height/5, which moves the start
        // from 09 to 08.
        drag(start, -startHours * start.getHeight() / 5f);
        drag(end, -endHours * end.getHeight() / 5f);
        click(dialogView(R.id.setTime_tvBtnRight));
    }

    @Test
    public void healthCardScheduleAndNightLampReachTheDevice() {
        LightSetActivity activity = open(LightSetActivity.class);
        // Row 0 is tapped on its cardView, and Level_Lamp then reads 1.
        clickRow((RecyclerView) activity.findViewById(R.id.carousel_recyclerView), 0, R.id.cardView);
        assertEquals(1, value("Level_Lamp"));

        // The start moves from 09 to 08 and the end from 21 to 22, a 14-hour schedule that passes
        // the four-hour check.
        moveSchedule(activity, -1, 1);
        // Each time goes out as a two-byte array of hour then minute.
        assertArrayEquals(new byte[]{8, 0}, (byte[]) value("Time_On_Lamp"));
        assertArrayEquals(new byte[]{22, 0}, (byte[]) value("Time_Off_Lamp"));

        click(activity.findViewById(R.id.light_set_rBtn));
        assertEquals(true, value("Switch_NIght_Lamp"));
    }

    @Test
    public void scheduleShorterThanFourHoursIsRefused() {
        LightSetActivity activity = open(LightSetActivity.class);
        // The start moves 9 hours from 09 to 18 while the end stays at 21, leaving 3 hours, which
        // is under the four-hour limit.
        moveSchedule(activity, 9, 0);
        assertEquals(activity.getString(R.string.set_time_hint), ShadowToast.getTextOfLatestToast());
        // Zero writes in all shows that opening the screen and the dialog sends nothing either,
        // and the refused schedule is dropped before any write.
        assertEquals(0, GizStandIn.writes(DID).size());
    }
}
