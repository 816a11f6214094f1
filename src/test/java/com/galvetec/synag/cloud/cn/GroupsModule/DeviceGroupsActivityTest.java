/*
 * Tests creating groups from the "new group" screen, through GroupsFlow. A signed-in user's group
 * goes to the server, and its success dialog has to be confirmed. Without sign-in, the group is
 * stored in the local database and the screen closes at once. Each path is then checked on the
 * main screen's groups tab. Other tests cover a name the server already holds and the password
 * check on a protected light before that row can be ticked.
 */
package com.galvetec.synag.cloud.cn.GroupsModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.galvetec.synag.cloud.cn.CommonModule.GosDeploy;
import com.galvetec.synag.cloud.cn.GosApplication;
import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.TestSupport;
import com.galvetec.synag.cloud.cn.GroupsModule.Entity.LanGroupsEntity;
import com.galvetec.synag.cloud.cn.okHttpUtil.OkHttpEntity;
import com.galvetec.synag.cloud.cn.okHttpUtil.OkHttpTool;
import com.gizwits.gizwifisdk.api.GizStandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;


/** A new group, cloud and LAN, then listed with its members in the groups tab. */
@RunWith(RobolectricTestRunner.class)
public class DeviceGroupsActivityTest {
    @Rule
    public final TestSupport.Services services = new TestSupport.Services();

    @Test
    public void signedInGroupOfTwoLightsIsListedWithBothMembers() {
        // Lights 01 and 03 are bound after this, so rows 0 and 1 of the new-group list are Light 1
        // and Light 3.
        GroupsFlow.signInWithTwoLights();
        // a tank's lamp group, which the tab hides
        OkHttpTool.getInstantiation().sendOkHttpGroup(GosApplication.getGosApplication(), GosApplication.GROUPS_URL, 0, 0, 0,
                new OkHttpEntity(GosDeploy.appConfig_GizwitsInfoAppID(), TestSupport.TOKEN, GosApplication.MJ_PRODUCT_KEY, "A_A0B1C2D30101_A"), 3, null);
        // The extra group must reach the server before the new-group screen loads, so the test can
        // show that the tab lists only "Reef" later.
        TestSupport.waitFor(() -> services.server.groups.size() == 1);
        GroupsFlow flow = new GroupsFlow();
        ActivityController<DeviceGroupsActivity> c = flow.newGroup("Reef", 0, 1);
        c.get().findViewById(R.id.add_group_next_btn).performClick();
        TestSupport.waitFor(() -> GroupsFlow.warning() != null);
        assertEquals(c.get().getString(R.string.Device_grouping_successful), GroupsFlow.warning());
        // Confirming the success dialog is what finishes the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.llAffirm_btn).performClick();
        assertTrue(c.get().isFinishing());

        flow.backToMain();
        TestSupport.waitFor(() -> !flow.groups().isEmpty());
        assertEquals(Arrays.asList("Reef"), flow.groups());
        assertEquals(Arrays.asList("Light 1", "Light 3"), flow.members(0));
    }

    @Test
    public void cloudNameInUseIsRefusedWithItsMessage() {
        TestSupport.signIn();
        GroupsFlow flow = new GroupsFlow();
        // The first "Reef" exists before the second is tried, so the server still holds exactly
        // one group after the refusal.
        flow.made("Reef", 0);
        ActivityController<DeviceGroupsActivity> c = flow.newGroup("Reef", 0);
        c.get().findViewById(R.id.add_group_next_btn).performClick();
        TestSupport.waitFor(() -> GroupsFlow.warning() != null);
        assertEquals(c.get().getString(R.string.GROUP_NAME_ALREADY_USED), GroupsFlow.warning());
        assertEquals(1, services.server.groups.size());
    }

    @Test
    public void signedOutLanGroupIsStoredAndListed() {
        // No sign-in here, so the group is stored locally and the screen finishes at once with no
        // dialog. Rows 0 and 1 are Light 1 and Light 2.
        GroupsFlow flow = new GroupsFlow();
        ActivityController<DeviceGroupsActivity> c = flow.newGroup("Tank", 0, 1);
        c.get().findViewById(R.id.add_group_next_btn).performClick();
        assertTrue(c.get().isFinishing());
        List<LanGroupsEntity> stored = GosApplication.getGosApplication().getmDBManager().queryLanGroupsEntitysAll();
        assertEquals(1, stored.size());
        assertEquals(2, stored.get(0).getChildGroupsEntities().size());

        flow.backToMain();
        assertEquals(Arrays.asList("Tank"), flow.groups());
        assertEquals(Arrays.asList("Light 1", "Light 2"), flow.members(0));
    }

    @Test
    public void wrongPasswordOfProtectedLanLightShowsErrorAndLeavesItUnticked() {
        ConcurrentHashMap<String, Object> password = new ConcurrentHashMap<>();
        password.put("password", new byte[]{3, 'a', 'b', 'c'});
        // A password is written to light 01. The test then treats "abd" as wrong and "abc" as
        // right.
        GizStandIn.device("did-mj-light-01").write(password, 0);
        GroupsFlow flow = new GroupsFlow();
        ActivityController<DeviceGroupsActivity> c = flow.newGroup("Tank", 0);
        // Ticking row 0 of the protected light opens this verify dialog instead of ticking it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText edit = dialog.findViewById(R.id.amend_icv6_verify_paw_edit);
        edit.setText("abd");
        dialog.findViewById(R.id.verify_confirm_btn).performClick();
        // After a wrong entry, the dialog stays usable and the row stays unticked, so the retry
        // below reuses the same EditText.
        assertEquals(c.get().getString(R.string.Enter_error_please_reenter), edit.getError().toString());
        assertEquals(R.drawable.ic_not_checked, selectMark(c.get(), 0));

        edit.setText("abc");
        dialog.findViewById(R.id.verify_confirm_btn).performClick();
        TestSupport.idle();
        assertEquals(R.drawable.ic_checked, selectMark(c.get(), 0));
    }

    /**
     * Builds a new row view for the given row and returns the resource id its select mark's
     * drawable was created from. ic_checked or ic_not_checked then tells whether the row is
     * ticked.
     */
    private static int selectMark(DeviceGroupsActivity activity, int row) {
        ListView list = activity.findViewById(R.id.add_group_listview);
        ImageView mark = list.getAdapter().getView(row, null, list).findViewById(R.id.add_group_select_btn);
        return shadowOf(mark.getDrawable()).getCreatedFromResId();
    }
}
