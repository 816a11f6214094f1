/*
 * Helpers that move through the groups screens the way a user reaches them. Each GroupsFlow builds
 * one GosMainActivity and keeps its controller. Every helper works on it: newGroup and settings
 * pause and stop it when another screen opens, and backToMain restarts it so the groups tab
 * reloads. next turns the intent the main screen started into a built activity of the expected
 * class. The static helpers sign in, build a ready cloud group and read the text of the warning
 * dialog that is showing.
 */
package com.galvetec.synag.cloud.cn.GroupsModule;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.galvetec.synag.cloud.cn.DeviceModule.GosMainActivity;
import com.galvetec.synag.cloud.cn.GosApplication;
import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.TestSupport;
import com.gizwits.gizwifisdk.api.GizWifiSDK;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The groups screens as a user reaches them: the main screen's groups tab, "new group", a group's settings. */
public final class GroupsFlow {
    /**
     * Built and set up when the flow is created; all helpers share this one controller, so its
     * lifecycle calls must stay paired (a stop before each restart).
     */
    public final ActivityController<GosMainActivity> main = Robolectric.buildActivity(GosMainActivity.class).setup();

    public GroupsFlow() {
        TestSupport.idle();
    }

    public ExpandableListView tab() {
        return main.get().findViewById(R.id.groups_listView);
    }

    /** The next screen the given one started, built from the intent it started it with. */
    static <T extends android.app.Activity> ActivityController<T> next(android.app.Activity from, Class<T> type) {
        // Fails with the intent it got when no activity was started or the class differs.
        // Otherwise it builds the target with that same intent, so its extras reach the new
        // screen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getSimpleName() + ", got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** "New group": names it and ticks the rows at the given positions. */
    ActivityController<DeviceGroupsActivity> newGroup(String name, int... rows) {
        main.get().findViewById(R.id.new_group_btn).performClick();
        ActivityController<DeviceGroupsActivity> c = next(main.get(), DeviceGroupsActivity.class);
        // Pausing and stopping the main screen matches what Android does when another screen
        // covers it, so that backToMain's restart is a valid lifecycle step.
        main.pause().stop();
        ((EditText) c.get().findViewById(R.id.add_new_group_edit)).setText(name);
        ListView list = c.get().findViewById(R.id.add_group_listview);
        for (int row : rows) {
            // Clicked with a null view; idling after each row lets that tick finish, including any
            // password dialog it opens, before the next row.
            list.performItemClick(null, row, row);
            TestSupport.idle();
        }
        return c;
    }

    /** A group made through "new group" (cloud: its success message confirmed), back on the main screen. */
    public void made(String name, int... rows) {
        ActivityController<DeviceGroupsActivity> c = newGroup(name, rows);
        c.get().findViewById(R.id.add_group_next_btn).performClick();
        // A LAN group finishes the screen directly, while a cloud group shows a warning dialog
        // first; whichever happens first ends the wait, and only the dialog case needs its confirm
        // button.
        TestSupport.waitFor(() -> c.get().isFinishing() || warning() != null);
        if (!c.get().isFinishing()) ShadowDialog.getLatestDialog().findViewById(R.id.llAffirm_btn).performClick();
        backToMain();
    }

    /** Back on the main screen (the groups tab reloads). */
    public void backToMain() {
        // restart, start and resume run the main screen's return steps, during which the groups
        // tab reloads.
        main.restart().start().resume();
        TestSupport.idle();
    }

    /** Group names the tab shows. */
    public List<String> groups() {
        List<String> out = new ArrayList<>();
        ExpandableListAdapter a = tab().getExpandableListAdapter();
        // Builds each group's view from the adapter and reads its name, so the names come in
        // adapter order.
        for (int i = 0; i < a.getGroupCount(); i++) {
            out.add(((TextView) a.getGroupView(i, false, null, tab()).findViewById(R.id.group_name_text)).getText().toString());
        }
        return out;
    }

    /** Opens group i on the tab and returns the member names it shows. */
    public List<String> members(int i) {
        // The item position is a flat position, so it equals group i only while every group before
        // i is collapsed.
        tab().performItemClick(null, i, i);
        TestSupport.waitFor(() -> tab().isGroupExpanded(i));
        List<String> out = new ArrayList<>();
        ExpandableListAdapter a = tab().getExpandableListAdapter();
        for (int c = 0; c < a.getChildrenCount(i); c++) {
            out.add(((TextView) a.getChildView(i, c, false, null, tab()).findViewById(R.id.child_tvDeviceName)).getText().toString());
        }
        return out;
    }

    /** The settings button of group i. */
    public ActivityController<SetDeviceGroupsActivity> settings(int i) {
        // Clicks the settings button on a view built for group i, then waits until the main screen
        // has started something before taking it as SetDeviceGroupsActivity.
        tab().getExpandableListAdapter().getGroupView(i, false, null, tab()).findViewById(R.id.group_set_btn).performClick();
        TestSupport.waitFor(() -> shadowOf(main.get()).peekNextStartedActivity() != null);
        ActivityController<SetDeviceGroupsActivity> c = next(main.get(), SetDeviceGroupsActivity.class);
        main.pause().stop();
        return c;
    }

    /** Signs the demo user in and binds light 01 too (light 03 is bound), two cloud lights. */
    public static void signInWithTwoLights() {
        TestSupport.signIn();
        // Binds light 01 under the signed-in uid and token, so two lights of MJ_PRODUCT_KEY are
        // bound.
        GizWifiSDK.sharedInstance().bindRemoteDevice("uid-demo-0001", TestSupport.TOKEN, "A0B1C2D30001",
                GosApplication.MJ_PRODUCT_KEY, "YOUR_PRODUCT_SECRET", false);
        TestSupport.idle();
    }

    /** Signed in with two lights and a cloud group "Reef" of both. */
    public static GroupsFlow cloudGroup() {
        signInWithTwoLights();
        GroupsFlow flow = new GroupsFlow();
        flow.made("Reef", 0, 1);
        // Waits until the tab lists the new group, so callers can use group 0 at once.
        TestSupport.waitFor(() -> !flow.groups().isEmpty());
        return flow;
    }

    /** Text of the warning dialog on top, null if none. */
    public static String warning() {
        // Returns null when there is no dialog, it is not showing, or it has no warning_text view.
        // Other dialogs therefore count as no warning.
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) return null;
        View t = d.findViewById(R.id.warning_text);
        return t == null ? null : ((TextView) t).getText().toString();
    }
}
