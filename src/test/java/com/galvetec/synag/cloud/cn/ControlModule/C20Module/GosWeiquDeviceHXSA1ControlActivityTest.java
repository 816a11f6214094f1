/*
 * Checks the C20 main screen. On opening, a mask covers the screen and the temperature shows "- -"
 * until the first-use prompt is passed; startWorking confirms its two dialogs, after which Mode is
 * 1 and the mask is gone. The status test reads 25.5 ℃, turns on Bak1 from the °F settings screen
 * while the main screen is paused, and expects 77 ℉ after resume. Further tests cover the light
 * button, the Wi-Fi button that opens the Bluetooth setup, and the screen closing itself when the
 * device goes offline.
 */
package com.galvetec.synag.cloud.cn.ControlModule.C20Module;

import static com.galvetec.synag.cloud.cn.ControlModule.C20Module.C20Screens.DID;
import static com.galvetec.synag.cloud.cn.ControlModule.C20Module.C20Screens.click;
import static com.galvetec.synag.cloud.cn.ControlModule.C20Module.C20Screens.dialogView;
import static com.galvetec.synag.cloud.cn.ControlModule.C20Module.C20Screens.intent;
import static com.galvetec.synag.cloud.cn.ControlModule.C20Module.C20Screens.open;
import static com.galvetec.synag.cloud.cn.ControlModule.C20Module.C20Screens.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galvetec.synag.cloud.cn.ConfigModule.C20ConfigModule.GosAirlinkWiFiBleHintActivity;
import com.galvetec.synag.cloud.cn.ControlModule.C20Module.ControlSettingsModule.TempSetFahrenheitActivity;
import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.TestSupport;
import com.gizwits.gizwifisdk.api.GizStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Status, first-use mode choice, light button, Wi-Fi button of the C20 main screen (the device reports 25.5 / 25.0 ℃). */
@RunWith(RobolectricTestRunner.class)
public class GosWeiquDeviceHXSA1ControlActivityTest {

    @Before
    public void setUp() {
        TestSupport.resetCloud();
    }

    private static String text(GosWeiquDeviceHXSA1ControlActivity activity, int id) {
        // Returns the text of the TextView with the given id on the main screen.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The first-use prompt: Start, then confirm working mode. */
    private static void startWorking() {
        click(dialogView(R.id.llAffirm_btn));
        // The same id is tapped twice because dialogView reads the latest dialog, and the second
        // dialog only appears after the first is confirmed.
        click(dialogView(R.id.llAffirm_btn));
    }

    @Test
    public void firstUsePromptStartsTheDeviceInWorkingMode() {
        GosWeiquDeviceHXSA1ControlActivity activity = open(GosWeiquDeviceHXSA1ControlActivity.class);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.top_mask_layout).getVisibility());
        // Even though the device has reported, the temperature shows "- -" while the first-use
        // mask is up.
        assertEquals("- -", text(activity, R.id.temperature_tv1));

        startWorking();
        assertEquals(1, value("Mode"));
        assertEquals(View.GONE, activity.findViewById(R.id.top_mask_layout).getVisibility());
    }

    @Test
    public void statusShowsCelsiusThenFahrenheitAfterBak1() {
        // A controller is kept so this same screen can be paused and resumed around the visit to
        // the °F settings screen.
        ActivityController<GosWeiquDeviceHXSA1ControlActivity> main = Robolectric.buildActivity(
                GosWeiquDeviceHXSA1ControlActivity.class, intent(GosWeiquDeviceHXSA1ControlActivity.class, "HXS-A2")).setup();
        TestSupport.idle();
        startWorking();
        GosWeiquDeviceHXSA1ControlActivity activity = main.get();
        assertEquals("25.5", text(activity, R.id.temperature_tv1));
        assertEquals("℃", text(activity, R.id.tempUnit_tv));
        // At least one write by now must have sn 20 and carry a Time key.
        assertTrue(GizStandIn.writes(DID).stream().anyMatch(w -> w.sn == 20 && w.data.containsKey("Time")));

        main.pause();
        // open() builds a second activity while the main one stays paused, as if it were left
        // behind in the back stack.
        click(open(TempSetFahrenheitActivity.class).findViewById(R.id.fahrenheit_sound_rBtn));
        main.resume();
        TestSupport.idle();
        // 25.5 ℃ is 77.9 ℉, and the screen shows 77 with no decimals.
        assertEquals("77", text(activity, R.id.temperature_tv1));
        assertEquals("℉", text(activity, R.id.tempUnit_tv));
        // The second line is the hint311 string followed by the same 77 and the ℉ unit.
        assertEquals(activity.getString(R.string.hint311) + "77℉", text(activity, R.id.temperature_tv2));
    }

    @Test
    public void lightButtonWritesApplyTempLamp() {
        click(open(GosWeiquDeviceHXSA1ControlActivity.class).findViewById(R.id.light_rBtn));
        // One tap on the light button writes Apply_Temp_Lamp 1.
        assertEquals(1, value("Apply_Temp_Lamp"));
    }

    @Test
    public void wifiButtonOpensTheC20BluetoothSetup() {
        GosWeiquDeviceHXSA1ControlActivity activity = open(GosWeiquDeviceHXSA1ControlActivity.class);
        click(activity.findViewById(R.id.wifi_rBtn));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GosAirlinkWiFiBleHintActivity.class.getName(), next.getComponent().getClassName());
        // A default of 0 makes a missing selectType extra fail this check, since the setup screen
        // must get 3.
        assertEquals(3, next.getIntExtra("selectType", 0));
    }

    @Test
    public void deviceGoingOfflineClosesTheScreen() {
        GosWeiquDeviceHXSA1ControlActivity activity = open(GosWeiquDeviceHXSA1ControlActivity.class);
        GizStandIn.setOnline(DID, false);
        // Idling lets the offline status reach the screen, which then finishes itself.
        TestSupport.idle();
        assertTrue(activity.isFinishing());
    }
}
