/*
 * Checks the thermostat settings screen. Moving the sensor picker one item and confirming writes
 * Switch_Temperature true. Forced mode takes three steps: the force mode button, then the heating
 * or off checkbox, then confirming the warning dialog. Heating then writes Mode_Thermosta 3 and
 * off writes 4. Each test opens a fresh screen on reset cloud state.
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

/** The control sensor (Switch_Temperature) and the forced heating mode (Mode_Thermosta, after a warning). */
@RunWith(RobolectricTestRunner.class)
public class ThermostatSetActivityTest {

    @Before
    public void setUp() {
        TestSupport.resetCloud();
    }

    @Test
    public void sensorChoiceWritesSwitchTemperatureAndForcedHeatingWritesModeThermosta() {
        ThermostatSetActivity activity = open(ThermostatSetActivity.class);
        click(activity.findViewById(R.id.set_thermostat_tv));
        View wheel = dialogView(R.id.wheelpicker1);
        // Minus one fifth of the wheel's height drags up by one item, moving to the next sensor
        // choice, which is written as true.
        drag(wheel, -wheel.getHeight() / 5f);
        click(dialogView(R.id.llSure));
        assertEquals(true, value("Switch_Temperature"));

        click(activity.findViewById(R.id.force_mode_rBtn));
        // The checkbox only opens the warning dialog; Mode_Thermosta is written once llAffirm_btn
        // is tapped.
        click(activity.findViewById(R.id.heating_cb));
        click(dialogView(R.id.llAffirm_btn));
        assertEquals(3, value("Mode_Thermosta"));
    }

    @Test
    public void forcedOffWritesModeThermostaOff() {
        ThermostatSetActivity activity = open(ThermostatSetActivity.class);
        click(activity.findViewById(R.id.force_mode_rBtn));
        click(activity.findViewById(R.id.close_cb));
        click(dialogView(R.id.llAffirm_btn));
        // The off checkbox confirmed the same way writes 4, where heating wrote 3.
        assertEquals(4, value("Mode_Thermosta"));
    }
}
