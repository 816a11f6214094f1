/*
 * Checks that the C20 hardware info screen shows what the device reports and that its upgrade
 * switch writes Upgrade_License. The upgrade test taps the switch and confirms the dialog twice,
 * reading the value after each confirm. It then builds a second screen with the HXS-A1 hardware
 * version and checks that the switch row is gone.
 */
package com.galvetec.synag.cloud.cn.ControlModule.C20Module.ControlSettingsModule;

import static com.galvetec.synag.cloud.cn.ControlModule.C20Module.C20Screens.click;
import static com.galvetec.synag.cloud.cn.ControlModule.C20Module.C20Screens.dialogView;
import static com.galvetec.synag.cloud.cn.ControlModule.C20Module.C20Screens.intent;
import static com.galvetec.synag.cloud.cn.ControlModule.C20Module.C20Screens.open;
import static com.galvetec.synag.cloud.cn.ControlModule.C20Module.C20Screens.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Hardware info (C20 settings row 9) and the self-upgrade permission. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoActivityTest {

    @Before
    public void setUp() {
        // Runs before each test, so every test opens against reset cloud state and values written
        // by an earlier test do not carry over.
        TestSupport.resetCloud();
    }

    @Test
    public void showsMacIpAndSerialNumberFromTheDevice() {
        DeviceInfoActivity activity = open(DeviceInfoActivity.class);
        // The two TextViews are joined into one string, so each expected value is found whichever
        // of the two views shows it.
        String info = ((TextView) activity.findViewById(R.id.device_info_tv)).getText().toString()
                + ((TextView) activity.findViewById(R.id.device_Serial_tv)).getText();
        // Passing the joined text as the message prints what the screen showed if a value is
        // missing.
        assertTrue(info, info.contains("A0B1C2D30201"));
        assertTrue(info, info.contains("192.0.2.31"));
        assertTrue(info, info.contains("C20SN0001"));
    }

    @Test
    public void upgradeSwitchWritesTheInverseAfterEachConfirmAndIsHiddenOnHxsA1() {
        DeviceInfoActivity activity = open(DeviceInfoActivity.class);
        click(activity.findViewById(R.id.up_Btn));
        click(dialogView(R.id.llAffirm_btn));
        // The first confirm writes true; the second, after the same taps, writes false, so each
        // confirm writes the inverse of the current value.
        assertEquals(true, value("Upgrade_License"));
        click(activity.findViewById(R.id.up_Btn));
        click(dialogView(R.id.llAffirm_btn));
        assertEquals(false, value("Upgrade_License"));

        // Built directly rather than with open(), since open() always passes HXS-A2.
        DeviceInfoActivity a1 = Robolectric.buildActivity(DeviceInfoActivity.class, intent(DeviceInfoActivity.class, "HXS-A1")).setup().get();
        assertEquals(View.GONE, a1.findViewById(R.id.up_layout).getVisibility());
    }
}
