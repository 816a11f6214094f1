/*
 * Tests switching the server region from the main screen's menu, with a signed-in user and
 * loginStatus set to 1. Picking the second row of SelectServerActivity's list changes the SDK's
 * openAPIInfo, the application's user and group URLs and the stored "selectServer" index, and it
 * empties the stored token. The activity then finishes with GosMainActivity.SELECT_SERVER. Feeding
 * that result back to the main screen sends it to GosUserLoginActivity.
 */
package com.galvetec.synag.cloud.cn.SelectServerModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.galvetec.synag.cloud.cn.DeviceModule.GosDeviceListFragment;
import com.galvetec.synag.cloud.cn.DeviceModule.GosMainActivity;
import com.galvetec.synag.cloud.cn.GosApplication;
import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.TestSupport;
import com.galvetec.synag.cloud.cn.UserModule.GosUserLoginActivity;
import com.gizwits.gizwifisdk.api.GizStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The main screen opens the server selection; a switch restarts the SDK, moves the URLs and logs out. */
@RunWith(RobolectricTestRunner.class)
public class SelectServerActivityTest {

    @Before
    public void setUp() {
        TestSupport.resetCloud();
        TestSupport.signIn();
        // loginStatus is a static field, so it is set in each setUp rather than left as an earlier
        // test set it.
        GosDeviceListFragment.loginStatus = 1;
    }

    @Test
    public void switchRestartsSdkOnTheRegionAndMainGoesToLogin() {
        GosMainActivity main = Robolectric.buildActivity(GosMainActivity.class).setup().get();
        // Runs the main screen's posted startup work before the menu is clicked.
        TestSupport.idle();
        shadowOf(main).clickMenuItem(R.id.action_selectServer);
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        SelectServerActivity select = Robolectric.buildActivity(SelectServerActivity.class, request.intent).setup().get();
        ListView list = select.findViewById(R.id.server_setting_listView);
        // The click passes the adapter's own row view for position 1, the region whose hosts the
        // assertions below expect.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        // Lets the SDK restart and the preference writes finish before anything is checked.
        TestSupport.idle();

        assertEquals("euapi.gizwits.com", GizStandIn.appInfo().get("openAPIInfo"));
        assertEquals("https://euapi.gizwits.com/app/users", GosApplication.LOGIN_USER_URL);
        assertEquals("https://euapi.gizwits.com/app/group", GosApplication.GROUPS_URL);
        assertEquals(1, GosApplication.getGosApplication().getmGsonUtil().getInt("selectServer"));
        // The "x" default shows the Token key is set to empty, not merely absent.
        assertEquals("", GosApplication.getGosApplication().getSharedPreferences("set", Context.MODE_PRIVATE).getString("Token", "x"));
        assertTrue(select.isFinishing());
        assertEquals(GosMainActivity.SELECT_SERVER, shadowOf(select).getResultCode());

        // Only when the result is handed back does the main screen react, by starting the login
        // screen.
        shadowOf(main).receiveResult(request.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(GosUserLoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
