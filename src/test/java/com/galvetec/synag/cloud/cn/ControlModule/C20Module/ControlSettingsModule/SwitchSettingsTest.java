/*
 * Opens each single-switch settings screen, taps its button once and reads the value the device
 * got. The °F switch starts off, so one tap writes true; the key tone and alarm buzzer switches
 * start on, so one tap writes false. The double-tap test leaves no time between the taps for the
 * first write's report to come back, and the switch must still end on.
 */
package com.galvetec.synag.cloud.cn.ControlModule.C20Module.ControlSettingsModule;

import static com.galvetec.synag.cloud.cn.ControlModule.C20Module.C20Screens.click;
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

/** The one-switch settings screens: °F display (Bak1), key tone, temperature-alarm buzzer. */
@RunWith(RobolectricTestRunner.class)
public class SwitchSettingsTest {

    @Before
    public void setUp() {
        TestSupport.resetCloud();
    }

    @Test
    public void fahrenheitSwitchWritesBak1() {
        click(open(TempSetFahrenheitActivity.class).findViewById(R.id.fahrenheit_sound_rBtn));
        assertEquals(true, value("Bak1"));
    }

    @Test
    public void keyToneSwitchWritesSwitchBuzzerButton() {
        click(open(PromptToneSwitchSetActivity.class).findViewById(R.id.hint_sound_rBtn));
        assertEquals(false, value("Switch_Buzzer_Button"));
    }

    @Test
    public void keyToneTappedTwiceBeforeTheReportEndsOn() {
        View button = open(PromptToneSwitchSetActivity.class).findViewById(R.id.hint_sound_rBtn);
        // performClick without idling: the report of this first write has not reached the screen
        // when the second tap comes.
        button.performClick();
        click(button);
        // Ending on true means the second tap undid the first even though the screen had not yet
        // seen the report of the first.
        assertEquals(true, value("Switch_Buzzer_Button"));
    }

    @Test
    public void alarmBuzzerSwitchWritesSwitchBuzzerTemperature() {
        click(open(NewAlarmPushSetActivity.class).findViewById(R.id.buzzer_btn));
        assertEquals(false, value("Switch_Buzzer_Temperature"));
    }
}
