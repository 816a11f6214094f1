/*
 * Checks where the splash screen leads once its delay has passed, first with no user stored and
 * then with one.
 */
package com.galvetec.synag.cloud.cn.CommonModule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galvetec.synag.cloud.cn.DeviceModule.GosMainActivity;
import com.galvetec.synag.cloud.cn.TestSupport;
import com.galvetec.synag.cloud.cn.UserModule.GosUserLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** After the splash, the main screen when a user is stored, the login screen otherwise. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private String next() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the main looper by one second so the splash's delayed start runs; without it no
        // activity would have started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void storedUserGoesToMainOtherwiseToLogin() {
        // Order matters: the login case runs first, before signIn stores a user for the second
        // splash.
        assertEquals(GosUserLoginActivity.class.getName(), next());
        TestSupport.signIn();
        assertEquals(GosMainActivity.class.getName(), next());
    }
}
