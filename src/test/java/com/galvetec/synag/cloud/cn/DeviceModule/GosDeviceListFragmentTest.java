/*
 * Checks the main screen's device list for a signed-in user, and what a tap on a listed device
 * starts. setUp clears the cloud state, signs in, sets the static
 * GosDeviceListFragment.loginStatus and builds GosMainActivity, so each test starts with a filled
 * device_list_view. Tests that need another starting state change preferences or SDK settings,
 * then build the activity again. tap finds a row by did and clicks it. open then takes the intent
 * that click started and checks the screen class, the device extra and that the device reached
 * GizDeviceControlled.
 */
package com.galvetec.synag.cloud.cn.DeviceModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.galvetec.synag.cloud.cn.ControlModule.C20Module.GosWeiquDeviceHXSA1ControlActivity;
import com.galvetec.synag.cloud.cn.ControlModule.CsModule.CoolShadowControlActivity;
import com.galvetec.synag.cloud.cn.ControlModule.MjModule.GosCloudLightControlActivity;
import com.galvetec.synag.cloud.cn.ControlModule.TgModule.GosSleeveBarrelControlActivity;
import com.galvetec.synag.cloud.cn.GosApplication;

import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.TestSupport;
import com.gizwits.gizwifisdk.api.GizStandIn;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.gizwits.gizwifisdk.enumration.GizWifiConfigureMode;
import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The list of a stored user; a tap on a device opens the control screen of its family (each family joins with its screen). */
@RunWith(RobolectricTestRunner.class)
public class GosDeviceListFragmentTest {
    private GosMainActivity main;
    private ListView list;

    @Before
    public void setUp() {
        TestSupport.resetCloud();
        TestSupport.signIn();
        // loginStatus is static, so a value left by one test would carry into the next; it is
        // written before every build. The token test shows its meaning: 0 with an expired token
        // ends at 1 once the list has loaded.
        GosDeviceListFragment.loginStatus = 1;
        main = Robolectric.buildActivity(GosMainActivity.class).setup().get();
        TestSupport.idle();
        // Read after TestSupport.idle so the adapter holds the rows loaded for the signed-in user.
        list = main.findViewById(R.id.device_list_view);
    }

    /**
     * Compares getDid on each adapter item with the given did and clicks the first match. getView
     * builds a row view to pass as the clicked view. An unlisted did throws an AssertionError
     * naming it, rather than failing later on a missing intent.
     */
    private void tap(String did) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((GizWifiDevice) list.getAdapter().getItem(i)).getDid().equals(did)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                TestSupport.idle();
                return;
            }
        }
        throw new AssertionError("not listed: " + did);
    }

    @Test
    public void storedUserWithAnOldTokenLogsInAgainBeforeListing() {
        // The expired token is saved under "Token" in the "set" preferences, and loginStatus is
        // set to 0, before the activity is built again. The assertions then check that the saved
        // token was replaced by one that GizStandIn.uidOfToken maps to uid-demo-0001.
        GosApplication.getGosApplication().getSharedPreferences("set", Context.MODE_PRIVATE).edit().putString("Token", "token-expired").commit();
        GosDeviceListFragment.loginStatus = 0;
        main = Robolectric.buildActivity(GosMainActivity.class).setup().get();
        TestSupport.idle();
        list = main.findViewById(R.id.device_list_view);
        assertEquals(1, GosDeviceListFragment.loginStatus);
        assertEquals("uid-demo-0001", GizStandIn.uidOfToken(GosApplication.getGosApplication()
                .getSharedPreferences("set", Context.MODE_PRIVATE).getString("Token", "")));
        // Row 0 being bound shows the list was loaded under the new login.
        assertTrue(((GizWifiDevice) list.getAdapter().getItem(0)).isBind());
    }

    /** The screen a tap on the device opened, once the device is subscribed. */
    private Intent open(String did, Class<?> screen) {
        tap(did);
        // getNextStartedActivity removes the intent it returns, so each open call sees only the
        // screen its own tap started.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertEquals(did, ((GizWifiDevice) next.getParcelableExtra("GizWifiDevice")).getDid());
        // The device must already be controlled when the screen opens, so subscribing comes before
        // the start.
        assertEquals(GizWifiDeviceNetStatus.GizDeviceControlled, GizStandIn.device(did).getNetStatus());
        return next;
    }

    @Test
    public void eachFamilyOpensItsControlScreen() {
        // getBooleanExtra defaults to true here, so assertFalse passes only when "isGroup" is
        // present and false. The same holds for the pump screen below.
        assertFalse(open("did-mj-light-01", GosCloudLightControlActivity.class).getBooleanExtra("isGroup", true));
        // The tank screen gets the whole device list as "deviceslist"; finding light 03 in it
        // shows that devices of other families are passed along too.
        List<?> devices = (List<?>) open("did-tg-tank-01", GosSleeveBarrelControlActivity.class).getSerializableExtra("deviceslist");
        assertTrue(devices.contains(GizStandIn.device("did-mj-light-03")));
        assertEquals("HXS-A2", open("did-c20-01", GosWeiquDeviceHXSA1ControlActivity.class).getStringExtra("Mcu_hard_version"));
        assertFalse(open("did-cs-pump-01", CoolShadowControlActivity.class).getBooleanExtra("isGroup", true));
    }

    @Test
    public void deviceAddedAsType1OpensTheTankScreen() {
        // The onboarding settings are set before the activity is built again, so the new list
        // reads them and shows did-co2-01, which then opens the tank screen.
        GizWifiSDK.sharedInstance().setDeviceOnboardingDeploy("HomeNet", "secret99", GizWifiConfigureMode.GizWifiBleLink, "CO2_0401", 45, new ArrayList<>(), false);
        main = Robolectric.buildActivity(GosMainActivity.class).setup().get();
        TestSupport.idle();
        list = main.findViewById(R.id.device_list_view);
        open("did-co2-01", GosSleeveBarrelControlActivity.class);
    }

    @Test
    public void deviceThatCannotBeSubscribedOpensNothing() {
        // An offline device cannot be subscribed, so the tap must show GIZ_SDK_DEVICE_NOT_READY
        // and start no activity.
        GizStandIn.setOnline("did-mj-light-03", false);
        tap("did-mj-light-03");
        assertEquals(main.getString(R.string.GIZ_SDK_DEVICE_NOT_READY), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
