/*
 * Tests for the temperature alarm screen. The high and low limits are each a
 * CustomizeGoodsAddView: child 0 and child 2 are the step buttons, and child 1 is the text entry.
 * Each step starts from the reported limit and writes that limit on its own, so one test expects
 * two writes, high before low. A typed value outside 0~127.5 shows an error toast, restores the
 * reported value and sends nothing.
 */
package com.galvetec.synag.cloud.cn.ControlModule.TgModule.ControlSettingsModule;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.galvetec.synag.cloud.cn.GosApplication;
import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.TestSupport;
import com.galvetec.synag.cloud.cn.view.CustomizeGoodsAddView;
import com.gizwits.gizwifisdk.api.GizStandIn;
import com.gizwits.gizwifisdk.api.GizWifiDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The alarm limits step from the reported values; a value out of range is refused. */
@RunWith(RobolectricTestRunner.class)
public class SetAlarmActivityTest {
    static final String TANK = "did-tg-tank-01";

    @Before
    public void setUp() {
        TestSupport.resetCloud();
    }

    /**
     * Subscribes the tank and idles before building the screen, so both limits start from the
     * tank's report.
     */
    private SetAlarmActivity start() {
        GizWifiDevice tank = GizStandIn.device(TANK);
        tank.setSubscribe(true);
        TestSupport.idle();
        Intent intent = new Intent(GosApplication.getGosApplication(), SetAlarmActivity.class).putExtra("GizWifiDevice", tank);
        SetAlarmActivity a = Robolectric.buildActivity(SetAlarmActivity.class, intent).setup().get();
        TestSupport.idle();
        return a;
    }

    @Test
    public void stepsWriteHighAndLowLimits() {
        SetAlarmActivity a = start();
        CustomizeGoodsAddView high = a.findViewById(R.id.HighAddView), low = a.findViewById(R.id.LowAddView);
        // Child 2 of the high limit steps it up and child 0 of the low limit steps it down. The
        // high limit is reported as 28, as the other test shows, and one step gives 28.5, a step
        // of 0.5.
        high.getChildAt(2).performClick();
        low.getChildAt(0).performClick();
        TestSupport.idle();
        assertEquals(28.5, GizStandIn.value(TANK, "Temp_High_Alert_05"));
        assertEquals(21.5, GizStandIn.value(TANK, "Temp_Low_Alert_05"));
        int n = GizStandIn.writes(TANK).size();
        // The two clicks make two separate writes in click order, so the low limit's write is last
        // and the high limit's comes just before it.
        assertEquals(GosApplication.KEY_TEMP_LOW_ALERT_05_INT, GizStandIn.writes(TANK).get(n - 1).sn);
        assertEquals(GosApplication.KEY_TEMP_HIGH_ALERT_05_INT, GizStandIn.writes(TANK).get(n - 2).sn);
    }

    @Test
    public void valueOutOfRangeShowsTheErrorAndSendsNothing() {
        SetAlarmActivity a = start();
        int before = GizStandIn.writes(TANK).size();
        EditText entry = (EditText) ((CustomizeGoodsAddView) a.findViewById(R.id.HighAddView)).getChildAt(1);
        entry.setText("200");
        // The entry is checked only when the editor action DONE arrives; setText alone does not
        // trigger it.
        entry.onEditorAction(EditorInfo.IME_ACTION_DONE);
        TestSupport.idle();
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_tv);
        // The toast uses a custom view, so its text is read from toast_tv; it is hint13 followed
        // by the allowed range.
        assertEquals(a.getString(R.string.hint13) + "0~127.5", toast.getText().toString());
        // The refused entry is replaced by the reported high limit.
        assertEquals("28", entry.getText().toString());
        assertEquals(before, GizStandIn.writes(TANK).size());
    }
}
