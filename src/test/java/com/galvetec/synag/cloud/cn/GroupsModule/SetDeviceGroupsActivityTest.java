/*
 * Tests a group's settings screen, reached through GroupsFlow.settings. setUp resets cloud state
 * and starts the server, and tearDown stops it; tests read the server's groups map to check what
 * was sent. Cloud tests rename a group and remove a member, delete a group, and choose a panel
 * type. The LAN test unticks the only member and deletes the local group. Every test then checks
 * the groups tab, the server or the saved data.
 */
package com.galvetec.synag.cloud.cn.GroupsModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.galvetec.synag.cloud.cn.GosApplication;
import com.galvetec.synag.cloud.cn.GroupsModule.Entity.RemoteGroupsEntity;
import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.cloud.CloudStandInServer;

/** A group's settings (rename, members, delete, panel type), cloud and LAN. */
@RunWith(RobolectricTestRunner.class)
public class SetDeviceGroupsActivityTest {
    private CloudStandInServer server;
    private GroupsFlow flow;

    @Before
    public void setUp() {
        TestSupport.resetCloud();
        server = TestSupport.startServices();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void renameAndRemovedMemberShowOnTheTab() {
        flow = GroupsFlow.cloudGroup();
        ActivityController<SetDeviceGroupsActivity> c = flow.settings(0);
        ((ListView) c.get().findViewById(R.id.set_group_listview)).performItemClick(null, 1, 1);
        TestSupport.waitFor(() -> server.groups.values().iterator().next().dids.size() == 1);
        ((EditText) c.get().findViewById(R.id.set_group_name_edit)).setText("Coral");
        c.get().findViewById(R.id.confirm_group_btn).performClick();
        TestSupport.waitFor(() -> c.get().isFinishing());

        flow.backToMain();
        // The tab may still show the old name right after return, so the test waits for "Coral"
        // before reading members.
        TestSupport.waitFor(() -> flow.groups().equals(Collections.singletonList("Coral")));
        assertEquals(Arrays.asList("Light 1"), flow.members(0));
    }

    @Test
    public void deletingACloudGroupRemovesItFromTheTab() {
        flow = GroupsFlow.cloudGroup();
        ActivityController<SetDeviceGroupsActivity> c = flow.settings(0);
        c.get().findViewById(R.id.delete_group_btn).performClick();
        // llSure confirms the delete dialog; the server group must be gone before the tab is
        // checked.
        ShadowDialog.getLatestDialog().findViewById(R.id.llSure).performClick();
        TestSupport.waitFor(() -> c.get().isFinishing());
        assertTrue(server.groups.isEmpty());

        flow.backToMain();
        TestSupport.waitFor(() -> flow.groups().isEmpty());
    }

    @Test
    public void deletingALanGroupWithItsMemberUntickedRemovesIt() {
        flow = new GroupsFlow();
        flow.made("Tank", 0);
        ActivityController<SetDeviceGroupsActivity> c = flow.settings(0);
        ((ListView) c.get().findViewById(R.id.set_group_listview)).performItemClick(null, 0, 0);
        c.get().findViewById(R.id.delete_group_btn).performClick();
        assertTrue(c.get().isFinishing());
        assertTrue(GosApplication.getGosApplication().getmDBManager().queryLanGroupsEntitysAll().isEmpty());

        flow.backToMain();
        assertTrue(flow.groups().isEmpty());
    }

    @Test
    public void panelTypeChoiceIsStoredAndShown() {
        flow = GroupsFlow.cloudGroup();
        ActivityController<SetDeviceGroupsActivity> c = flow.settings(0);
        Button type = c.get().findViewById(R.id.typeModeBtn);
        // hint47 is the label before any choice; after blue and confirm the label becomes hint48
        // and the stored entry is flagged.
        assertEquals(c.get().getString(R.string.hint47), type.getText().toString());
        type.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.blue_btn).performClick();
        dialog.findViewById(R.id.confirm_btn).performClick();
        assertEquals(c.get().getString(R.string.hint48), type.getText().toString());
        List<RemoteGroupsEntity> stored = GosApplication.getGosApplication().getmGsonUtil().parseJsonWithRemoteGroupsEntity("RemoteGroupsEntity");
        assertTrue(stored.get(0).isWhiteOrBlue());
    }
}
