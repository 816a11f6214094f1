/*
 * Robolectric test of CoolFeedActivity, opened with the extras the quick-settings tab passes. Its
 * static feed is also used by CoolShadowControlActivityTest to put the pump into Mode 2 before
 * opening the main screen. The test checks that Time_Feed is written at once and Mode 2 only after
 * a second of main-looper time, and that the screen finishes with mode 2 as its result.
 */
package com.galvetec.synag.cloud.cn.ControlModule.CsModule.FeatureModule;

import static com.galvetec.synag.cloud.cn.ControlModule.CsModule.PumpTestSupport.inDialog;
import static com.galvetec.synag.cloud.cn.ControlModule.CsModule.PumpTestSupport.lastWrite;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.galvetec.synag.cloud.cn.ControlModule.CsModule.PumpTestSupport;
import com.galvetec.synag.cloud.cn.GosApplication;
import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The feed pause, as the quick-settings tab opens it, writes Time_Feed and a second later Mode 2. */
@RunWith(RobolectricTestRunner.class)
public class CoolFeedActivityTest {
    @Before
    public void setUp() {
        TestSupport.resetCloud();
    }

    /** Runs a feed pause of the given minutes (a value of the picker) and returns the screen. */
    public static CoolFeedActivity feed(int minutes) {
        // data_Time_Feed gives the picker its starting value, so confirming without turning it
        // applies exactly minutes; the pump comes subscribed from PumpTestSupport.
        Intent i = new Intent().putExtra("data_Time_Feed", minutes).putExtra("GizWifiDevice", PumpTestSupport.pump());
        CoolFeedActivity f = Robolectric.buildActivity(CoolFeedActivity.class, i).setup().get();
        // Tapping the time text opens the picker dialog, and use_btn confirms it and starts the
        // feed.
        f.findViewById(R.id.feed_time_tv).performClick();
        inDialog(R.id.use_btn).performClick();
        // Idling runs the Time_Feed write but not the Mode write, which is posted a second later.
        TestSupport.idle();
        return f;
    }

    @Test
    public void feedWritesTimeFeedThenMode2() {
        CoolFeedActivity f = feed(15);
        assertEquals(GosApplication.KEY_TIME_FEED_INT, lastWrite().sn);
        assertEquals(15, lastWrite().data.get("Time_Feed"));
        // Advancing the main looper by one second lets the delayed Mode 2 write run, and the
        // screen then finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(GosApplication.KEY_MODE_INT, lastWrite().sn);
        assertEquals(2, lastWrite().data.get("Mode"));
        assertTrue(f.isFinishing());
        assertEquals(2, shadowOf(f).getResultIntent().getIntExtra("mode", -1));
    }
}
