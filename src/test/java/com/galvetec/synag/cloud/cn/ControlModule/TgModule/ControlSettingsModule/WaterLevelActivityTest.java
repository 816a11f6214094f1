/*
 * Checks under Robolectric that the water level screen, opened for a subscribed device, shows the
 * hint98 text and starts with the detection switch off. It also checks that one click on the
 * switch sets bak8 to 1, and that the latest write for the device carries the bak8 key. The cloud
 * is reset before each test.
 */
package com.galvetec.synag.cloud.cn.ControlModule.TgModule.ControlSettingsModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.CompoundButton;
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

/** The screen shows the reported water level and the switch writes bak8. */
@RunWith(RobolectricTestRunner.class)
public class WaterLevelActivityTest {
    static final String TANK = "did-tg-tank-01";

    @Before
    public void setUp() {
        TestSupport.resetCloud();
    }

    @Test
    public void detectionSwitchWritesBak8() {
        GizWifiDevice tank = GizStandIn.device(TANK);
        tank.setSubscribe(true);
        // Lets queued work run after subscribing and before the screen is built from the device
        // extra.
        TestSupport.idle();
        Intent intent = new Intent(GosApplication.getGosApplication(), WaterLevelActivity.class).putExtra("GizWifiDevice", tank);
        WaterLevelActivity a = Robolectric.buildActivity(WaterLevelActivity.class, intent).setup().get();
        TestSupport.idle();
        assertEquals(a.getString(R.string.hint98), ((TextView) a.findViewById(R.id.water_stats_tv)).getText().toString());
        CompoundButton detection = a.findViewById(R.id.water_onOffSb);
        assertFalse(detection.isChecked());
        detection.performClick();
        TestSupport.idle();
        // One click on a switch that starts off turns it on, and bak8 is expected to hold 1.
        assertEquals(1, GizStandIn.value(TANK, "bak8"));
        // Only the last entry of the write list is checked, so the click must have produced the
        // most recent write.
        assertEquals(GosApplication.KEY_DATA_BAK8_INT, GizStandIn.writes(TANK).get(GizStandIn.writes(TANK).size() - 1).sn);
    }
}
