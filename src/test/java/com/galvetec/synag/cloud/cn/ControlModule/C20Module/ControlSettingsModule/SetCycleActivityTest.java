/*
 * Checks the pump level screen. pickLevelBelow opens the picker on the current level, drags down
 * by a fifth of the wheel's height per level and confirms. One level down writes Level_Pump 2. Two
 * more levels reach 0, which writes nothing until the warning dialog is confirmed; confirming then
 * switches the pump off and leaves Level_Pump at 2.
 */
package com.galvetec.synag.cloud.cn.ControlModule.C20Module.ControlSettingsModule;

import static com.galvetec.synag.cloud.cn.ControlModule.C20Module.C20Screens.DID;
import static com.galvetec.synag.cloud.cn.ControlModule.C20Module.C20Screens.click;
import static com.galvetec.synag.cloud.cn.ControlModule.C20Module.C20Screens.dialogView;
import static com.galvetec.synag.cloud.cn.ControlModule.C20Module.C20Screens.drag;
import static com.galvetec.synag.cloud.cn.ControlModule.C20Module.C20Screens.open;
import static com.galvetec.synag.cloud.cn.ControlModule.C20Module.C20Screens.value;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.TestSupport;
import com.gizwits.gizwifisdk.api.GizStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The pump level; level 0 switches the pump off only after the warning is confirmed. */
@RunWith(RobolectricTestRunner.class)
public class SetCycleActivityTest {

    @Before
    public void setUp() {
        TestSupport.resetCloud();
    }

    /** Opens the level picker on the current level and moves it down by the given number of levels. */
    private void pickLevelBelow(SetCycleActivity activity, int levels) {
        click(activity.findViewById(R.id.pumpPower_tv));
        View wheel = dialogView(R.id.wheelpicker1);
        // Positive dy drags down, lowering the level by one wheel item per fifth of the wheel's
        // height.
        drag(wheel, levels * wheel.getHeight() / 5f);
        click(dialogView(R.id.llSure));
    }

    @Test
    public void levelWritesLevelPumpAndZeroSwitchesPumpOffAfterConfirm() {
        SetCycleActivity activity = open(SetCycleActivity.class);
        // Level_Pump reads 2 afterwards, so the device started at level 3.
        pickLevelBelow(activity, 1);
        assertEquals(2, value("Level_Pump"));

        // The count is kept so the next step can show that choosing level 0 sends nothing before
        // the warning is confirmed.
        int writes = GizStandIn.writes(DID).size();
        // From level 2, two levels down is level 0.
        pickLevelBelow(activity, 2);
        assertEquals(writes, GizStandIn.writes(DID).size());
        assertEquals(true, value("Switch_Pump"));
        click(dialogView(R.id.llAffirm_btn));
        assertEquals(false, value("Switch_Pump"));
        // Level_Pump keeps 2 after the confirm: level 0 goes out only as Switch_Pump false, not as
        // a new level.
        assertEquals(2, value("Level_Pump"));
    }
}
