/*
 * Checks the agreement screen that the launcher intent opens, on a first launch and on a later
 * one. On a first launch the screen stays open until Confirm, which stores FirstProtocol, starts
 * SplashActivity and finishes. With FirstProtocol already stored, creating the screen alone
 * forwards to the splash and finishes.
 */
package com.galvetec.synag.cloud.cn.CommonModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.galvetec.synag.cloud.cn.GosApplication;
import com.galvetec.synag.cloud.cn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The agreement on first launch; Confirm stores it and goes on to the splash. */
@RunWith(RobolectricTestRunner.class)
public class ProtocolActivityTest {

    /**
     * The package's launch intent, so the screen is built the way a launch from the home screen
     * would build it.
     */
    private Intent launcher() {
        GosApplication app = GosApplication.getGosApplication();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    @Test
    public void firstLaunchShowsAgreementAndConfirmOpensSplash() {
        ActivityController<ProtocolActivity> c = Robolectric.buildActivity(ProtocolActivity.class, launcher()).setup();
        ProtocolActivity activity = c.get();
        assertTrue(!activity.isFinishing());
        View confirm = activity.findViewById(R.id.protocolConfirm);
        confirm.performClick();
        // The flag is read back through the same store the app uses.
        assertTrue(GosApplication.getGosApplication().getmGsonUtil().getBoolean("FirstProtocol"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void laterLaunchGoesStraightToSplash() {
        // Stored before the activity is built, because the screen makes its decision during setup.
        GosApplication.getGosApplication().getmGsonUtil().saveBoolean("FirstProtocol", true);
        ProtocolActivity activity = Robolectric.buildActivity(ProtocolActivity.class, launcher()).setup().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
