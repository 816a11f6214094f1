/*
 * Drives the main screen's options menu. addDevice builds a new GosMainActivity, opens the
 * add-device menu item, clicks a position in the AlertDialog's list and returns the intent that
 * click started. The first test checks that position 0 and position 3 each reach their own setup
 * screen, with the position passed on as "selectType". The rating test makes the in-app review
 * service unbindable and expects the rate_failed toast.
 */
package com.galvetec.synag.cloud.cn.DeviceModule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.galvetec.synag.cloud.cn.ConfigModule.C20ConfigModule.GosAirlinkWiFiBleHintActivity;
import com.galvetec.synag.cloud.cn.ConfigModule.GosAirlinkWiFiStepHintActivity1;
import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The main screen: "add device" opens the add-device flow of the chosen device type; the Play rating. */
@RunWith(RobolectricTestRunner.class)
public class GosMainActivityTest {

    /**
     * A new activity on every call keeps the second intent from being taken from the first
     * activity's queue. The clicked position equals the type, and getChildAt(type) needs the
     * dialog list to have built that row.
     */
    private Intent addDevice(int type) {
        GosMainActivity main = Robolectric.buildActivity(GosMainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_addDevice);
        ListView types = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        types.performItemClick(types.getChildAt(type), type, type);
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void addDeviceOpensTheFlowOfTheChosenType() {
        TestSupport.resetCloud();
        Intent light = addDevice(0);
        assertEquals(GosAirlinkWiFiStepHintActivity1.class.getName(), light.getComponent().getClassName());
        // The default of -1 makes the assertion fail when "selectType" is missing, rather than
        // passing on a default of 0.
        assertEquals(0, light.getIntExtra("selectType", -1));
        Intent c20 = addDevice(3);
        assertEquals(GosAirlinkWiFiBleHintActivity.class.getName(), c20.getComponent().getClassName());
        assertEquals(3, c20.getIntExtra("selectType", -1));
    }

    @Test
    public void rateTheAppShowsThePlayOutcome() {
        TestSupport.resetCloud();
        GosMainActivity main = Robolectric.buildActivity(GosMainActivity.class).setup().get();
        // no Play Store on this host: its review service cannot be bound and the review flow cannot start
        shadowOf(main.getApplication()).declareActionUnbindable("com.google.android.finsky.BIND_IN_APP_REVIEW_SERVICE");
        shadowOf(main).clickMenuItem(R.id.action_rate);
        // The toast text is passed to TestSupport.waitFor as a condition instead of being asserted
        // once, because the review outcome is reported after the menu click returns.
        TestSupport.waitFor(() -> main.getString(R.string.rate_failed).equals(ShadowToast.getTextOfLatestToast()));
    }
}
