/*
 * Exercises the screen that assigns lights to a tank. Every test builds it for TANK. Signed out, a
 * tap on the first listed light's button followed by use writes the database group "AT1_" plus
 * MAC, and choosing white in the type dialog is stored on that group. Signed in with services
 * started, opening the screen alone creates one cloud group under the MJ product key, and a tap on
 * a grouped light that is offline must leave no dialog showing.
 */
package com.galvetec.synag.cloud.cn.ControlModule.TgModule.ControlSettingsModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.galvetec.synag.cloud.cn.CommonModule.GosDeploy;
import com.galvetec.synag.cloud.cn.GosApplication;
import com.galvetec.synag.cloud.cn.GroupsModule.Entity.LanGroupsEntity;
import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.TestSupport;
import com.galvetec.synag.cloud.cn.okHttpUtil.OkHttpEntity;
import com.galvetec.synag.cloud.cn.okHttpUtil.OkHttpTool;
import com.gizwits.gizwifisdk.api.GizStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.cloud.CloudStandInServer;

/** Ticking a light and Apply fills the tank's LAN lamp group; signed in, the screen makes the cloud group A_<MAC>_A. */
@RunWith(RobolectricTestRunner.class)
public class AddKingLightActivityTest {
    /**
     * The expected group names are built from MAC, so it has to agree with what the TANK device
     * carries.
     */
    static final String TANK = "did-tg-tank-01", MAC = "A0B1C2D30101", LIGHT = "did-mj-light-04";
    /**
     * Only the signed-in tests set this; tearDown stops it when it is present.
     */
    private CloudStandInServer server;

    @Before
    public void setUp() {
        // There is no signIn here, so the first two tests run signed out.
        TestSupport.resetCloud();
    }

    @After
    public void tearDown() {
        // The null check is needed because the signed-out tests never start a server.
        if (server != null) server.stop();
    }

    @Test
    public void lanLightBecomesMemberOfTheTanksDatabaseGroup() {
        Intent intent = new Intent(GosApplication.getGosApplication(), AddKingLightActivity.class).putExtra("GizWifiDevice", GizStandIn.device(TANK));
        AddKingLightActivity a = Robolectric.buildActivity(AddKingLightActivity.class, intent).setup().get();
        RecyclerView lights = a.findViewById(R.id.mjLight_recyclerView);
        // Waits for both adapter items and laid-out children, since getChildAt(0) below needs a
        // real row view.
        TestSupport.waitFor(() -> lights.getAdapter().getItemCount() > 0 && lights.getChildCount() > 0);
        lights.getChildAt(0).findViewById(R.id.addKingLight_item_btn).performClick();
        TestSupport.idle();
        a.findViewById(R.id.use_btn).performClick();
        assertTrue(a.isFinishing());
        // With this MAC the name is AT1_A0B1C2D30101.
        LanGroupsEntity group = GosApplication.getGosApplication().getmDBManager().queryLanGroupsEntityGroupName("AT1_" + MAC);
        group.resetChildGroupsEntities();
        assertEquals(1, group.getChildGroupsEntities().size());
        // Exactly one member, and it is LIGHT, so the first listed row must be that light.
        assertEquals(LIGHT, group.getChildGroupsEntities().get(0).getDid());
    }

    @Test
    public void whitePanelTypeIsKeptOnUse() {
        Intent intent = new Intent(GosApplication.getGosApplication(), AddKingLightActivity.class).putExtra("GizWifiDevice", GizStandIn.device(TANK));
        AddKingLightActivity a = Robolectric.buildActivity(AddKingLightActivity.class, intent).setup().get();
        TestSupport.idle();
        // Opens the type dialog; both white and confirm are clicked before use.
        a.findViewById(R.id.blue_and_white_Btn).performClick();
        android.app.Dialog types = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        types.findViewById(R.id.white_btn).performClick();
        types.findViewById(R.id.confirm_btn).performClick();
        a.findViewById(R.id.use_btn).performClick();
        // A false isWhiteOrBlue is what the test expects once white is chosen.
        assertFalse(GosApplication.getGosApplication().getmDBManager().queryLanGroupsEntityGroupName("AT1_" + MAC).isWhiteOrBlue());
    }

    @Test
    public void signedInOpeningCreatesTheTanksCloudGroup() {
        TestSupport.signIn();
        server = TestSupport.startServices();
        Intent intent = new Intent(GosApplication.getGosApplication(), AddKingLightActivity.class).putExtra("GizWifiDevice", GizStandIn.device(TANK));
        AddKingLightActivity a = Robolectric.buildActivity(AddKingLightActivity.class, intent).setup().get();
        RecyclerView lights = a.findViewById(R.id.mjLight_recyclerView);
        // Only the items are awaited; the group must already exist from opening the screen, before
        // any tap.
        TestSupport.waitFor(() -> lights.getAdapter().getItemCount() > 0);
        assertEquals(1, server.groups.size());
        CloudStandInServer.Group group = server.groups.values().iterator().next();
        // For this MAC the expected name is A_A0B1C2D30101_A.
        assertEquals("A_" + MAC + "_A", group.name);
        assertEquals(GosApplication.MJ_PRODUCT_KEY, group.productKey);
    }

    @Test
    public void signedInTapOnAGroupLightThatIsSwitchedOffLeavesTheScreenUsable() {
        TestSupport.signIn();
        server = TestSupport.startServices();
        // the tank's cloud lamp group holds the light, which is then switched off
        OkHttpTool.getInstantiation().sendOkHttpGroup(GosApplication.getGosApplication(), GosApplication.GROUPS_URL, 0, 0, 0,
                new OkHttpEntity(GosDeploy.appConfig_GizwitsInfoAppID(), TestSupport.TOKEN, GosApplication.MJ_PRODUCT_KEY, "A_" + MAC + "_A"), 3, null);
        // The group is created asynchronously, so the test waits for it before adding the light's
        // did directly to the server's group.
        TestSupport.waitFor(() -> server.groups.size() == 1);
        server.groups.values().iterator().next().dids.add(LIGHT);
        // The light is taken offline after it joins the group, so the screen lists a grouped light
        // that is offline.
        GizStandIn.setOnline(LIGHT, false);
        Intent intent = new Intent(GosApplication.getGosApplication(), AddKingLightActivity.class).putExtra("GizWifiDevice", GizStandIn.device(TANK));
        AddKingLightActivity a = Robolectric.buildActivity(AddKingLightActivity.class, intent).setup().get();
        RecyclerView lights = a.findViewById(R.id.mjLight_recyclerView);
        TestSupport.waitFor(() -> lights.getAdapter().getItemCount() > 0 && lights.getChildCount() > 0);
        lights.getChildAt(0).findViewById(R.id.addKingLight_item_btn).performClick();
        TestSupport.idle();
        // Whatever dialog the tap opened last must have closed again.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
