package com.galvetec.synag.cloud.cn.ControlModule.MjModule;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.SeekBar;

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

import java.util.List;

/** J30–J37, J40: the light's control screen, its pages and dialogs, for one light or a group. */
@RunWith(RobolectricTestRunner.class)
public class GosCloudLightControlActivityTest {

    @Before
    public void setUp() {
        TestSupport.resetCloud();
        TestSupport.signIn();
    }

    private GosCloudLightControlActivity open(Intent intent) {
        GosCloudLightControlActivity activity = Robolectric.buildActivity(GosCloudLightControlActivity.class, intent).setup().get();
        TestSupport.idle();
        return activity;
    }

    private Intent light(String did) {
        GizWifiDevice device = GizStandIn.device(did);
        return new Intent(GosApplication.getGosApplication(), GosCloudLightControlActivity.class).putExtra("GizWifiDevice", device);
    }

    private static GizStandIn.Write lastWrite(String did) {
        List<GizStandIn.Write> writes = GizStandIn.writes(did);
        return writes.get(writes.size() - 1);
    }

    @Test
    public void releasingASliderWritesAllChannels() {
        GosCloudLightControlActivity activity = open(light("did-mj-light-01"));
        SeekBar bar = activity.findViewById(R.id.r6_verticalSeekBar2);
        bar.setProgress(80);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        TestSupport.idle();
        GizStandIn.Write write = lastWrite("did-mj-light-01");
        assertEquals(21, write.sn);
        assertEquals(80, GizStandIn.value("did-mj-light-01", "channel_2"));
        assertEquals(50, GizStandIn.value("did-mj-light-01", "channel_1"));
        assertEquals(255, ((byte[]) write.data.get("other")).length);
    }
}
