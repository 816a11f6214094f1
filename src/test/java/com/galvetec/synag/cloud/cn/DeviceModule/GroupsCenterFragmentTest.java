/*
 * Tests the main screen's groups tab. GroupsFlow.cloudGroup signs in, binds two lights and leaves
 * a cloud group "Reef" of both. The control test first takes both members offline and expects the
 * no-online-device warning. It then brings light 03 back and expects the light screen to open in
 * group mode through that member. The reload test checks that a group expanded before leaving the
 * screen shows collapsed on return.
 */
package com.galvetec.synag.cloud.cn.DeviceModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.galvetec.synag.cloud.cn.ControlModule.MjModule.GosCloudLightControlActivity;
import com.galvetec.synag.cloud.cn.GroupsModule.GroupsFlow;
import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.TestSupport;
import com.gizwits.gizwifisdk.api.GizStandIn;
import com.gizwits.gizwifisdk.api.GizWifiDevice;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** A group's "control" opens the light screen for the group through an online member. */
@RunWith(RobolectricTestRunner.class)
public class GroupsCenterFragmentTest {
    /**
     * Supplies the services the cloud group calls reach for each test; the other group tests read
     * their server field.
     */
    @Rule
    public final TestSupport.Services services = new TestSupport.Services();

    @Test
    public void controlOpensTheGroupThroughAnOnlineMemberAndWarnsWhenNoneIsOnline() {
        GroupsFlow flow = GroupsFlow.cloudGroup();
        GosMainActivity main = flow.main.get();
        GizStandIn.setOnline("did-mj-light-01", false);
        GizStandIn.setOnline("did-mj-light-03", false);
        // The switch button is taken from a view built by getGroupView for group 0, so the click
        // runs that row's own listener.
        flow.tab().getExpandableListAdapter().getGroupView(0, false, null, flow.tab()).findViewById(R.id.group_switch_btn).performClick();
        TestSupport.waitFor(() -> GroupsFlow.warning() != null);
        assertEquals(main.getString(R.string.There_is_no_online_device_for_grouping_please_check_and_try_again), GroupsFlow.warning());

        // Only light 03 is back online, so the started intent must carry light 03 rather than
        // light 01.
        GizStandIn.setOnline("did-mj-light-03", true);
        flow.tab().getExpandableListAdapter().getGroupView(0, false, null, flow.tab()).findViewById(R.id.group_switch_btn).performClick();
        TestSupport.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(GosCloudLightControlActivity.class.getName(), intent.getComponent().getClassName());
        // With a default of false, only an "isGroup" extra set to true passes.
        assertTrue(intent.getBooleanExtra("isGroup", false));
        assertEquals("Reef", intent.getStringExtra("groupName"));
        assertEquals("did-mj-light-03", ((GizWifiDevice) intent.getParcelableExtra("GizWifiDevice")).getDid());
    }

    @Test
    public void reloadWithAGroupOpenShowsTheGroupsCollapsed() {
        GroupsFlow flow = GroupsFlow.cloudGroup();
        // members expands group 0, which sets up the collapsed-after-reload check that follows.
        assertEquals(2, flow.members(0).size());
        flow.backToMain();
        TestSupport.waitFor(() -> !flow.tab().isGroupExpanded(0));
        assertEquals(java.util.Arrays.asList("Reef"), flow.groups());
    }
}
