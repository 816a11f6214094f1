/*
 * Tests that choosing a mode for pump A and pressing Use writes one Maunal_Wave_Pump value,
 * holding the settings of both wave pumps. The screen is opened the way the device list opens it:
 * the tank is subscribed first, then passed in the intent. The mode dialog's list is laid out by
 * hand before a row is clicked. The dialog's Use confirms the mode, and only the screen's own Use
 * sends the write.
 */
package com.galvetec.synag.cloud.cn.ControlModule.TgModule.ControlSettingsModule;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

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

/** A mode chosen for pump A and Use write both pumps' settings to Maunal_Wave_Pump. */
@RunWith(RobolectricTestRunner.class)
public class MakeWavePumpActivityTest {
    static final String TANK = "did-tg-tank-01";

    @Before
    public void setUp() {
        TestSupport.resetCloud();
    }

    @Test
    public void chosenModeAndUseWriteManualWavePump() {
        GizWifiDevice tank = GizStandIn.device(TANK);
        // The tank is subscribed and idled before the screen is built, so the screen starts from
        // the tank's report.
        tank.setSubscribe(true);
        TestSupport.idle();
        Intent intent = new Intent(GosApplication.getGosApplication(), MakeWavePumpActivity.class).putExtra("GizWifiDevice", tank);
        MakeWavePumpActivity a = Robolectric.buildActivity(MakeWavePumpActivity.class, intent).setup().get();
        TestSupport.idle();
        a.findViewById(R.id.select_modeA).performClick();
        android.app.Dialog modes = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        androidx.recyclerview.widget.RecyclerView list = modes.findViewById(R.id.pump_recyclerView);
        // The RecyclerView has no child rows until it is measured and laid out, so getChildAt(1)
        // would return null without these two calls.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        // Child 1 is the second row; the mode byte expected for pump A below is 1.
        list.getChildAt(1).performClick();
        // The dialog and the screen each have a view with id wave_pump_use_btn; the dialog's
        // button confirms the mode, and the screen's button on the next line sends the write.
        modes.findViewById(R.id.wave_pump_use_btn).performClick();
        a.findViewById(R.id.wave_pump_use_btn).performClick();
        TestSupport.idle();
        // The newest write is the one the screen's Use button made; its sn and payload are
        // checked.
        GizStandIn.Write last = GizStandIn.writes(TANK).get(GizStandIn.writes(TANK).size() - 1);
        assertEquals(GosApplication.KEY_MAUNAL_WAVE_PUMP_INT, last.sn);
        // pump A in mode 1 with the screen's +50 % and 0.4 s, pump B in mode 0
        assertArrayEquals(new byte[]{7, 1, 1, 5, 4, 0, 0, 0}, (byte[]) last.data.get("Maunal_Wave_Pump"));
    }
}
