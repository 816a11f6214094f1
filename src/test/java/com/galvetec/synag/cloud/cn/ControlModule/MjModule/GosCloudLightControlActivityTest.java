/*
 * Robolectric tests drive GosCloudLightControlActivity for one light, a LAN group and a cloud
 * group, along with the quick-setup wizard and upgrade screens it starts. They check what reaches
 * each light through GizStandIn: the sn of the last write and the values held under keys such as
 * channel_2, other, auto and quick_display. Tests tap views, call seek-bar listeners and send
 * touch events, idling the main looper after each step so writes and dialogs appear. Cloud-group
 * tests start the services server from TestSupport, create the group over HTTP with cloudGroup and
 * poll with waitFor. next follows each screen to the one it started, building it from the intent
 * it sent.
 */
package com.galvetec.synag.cloud.cn.ControlModule.MjModule;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.CompoundButton;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.galvetec.synag.cloud.cn.ControlModule.MjModule.QuicklySetUpModule.QuicklySetUpActivity1;
import com.galvetec.synag.cloud.cn.ControlModule.MjModule.QuicklySetUpModule.QuicklySetUpActivity2;
import com.galvetec.synag.cloud.cn.ControlModule.MjModule.QuicklySetUpModule.QuicklySetUpActivity3;
import com.galvetec.synag.cloud.cn.ControlModule.MjModule.QuicklySetUpModule.QuicklySetUpActivity6;
import com.galvetec.synag.cloud.cn.ControlModule.MjModule.UpgradeModule.UpgradeActivity;
import com.galvetec.synag.cloud.cn.ControlModule.MjModule.UpgradeModule.UpgradeProcessActivity;
import com.galvetec.synag.cloud.cn.utils.CommonUtil;
import com.github.mikephil.charting.charts.LineChart;

import com.galvetec.synag.cloud.cn.GosApplication;
import com.galvetec.synag.cloud.cn.GroupsModule.Entity.LanChildGroupsEntity;
import com.galvetec.synag.cloud.cn.GroupsModule.Entity.RemoteChildGroupsEntity;
import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.TestSupport;
import com.gizwits.gizwifisdk.api.GizStandIn;
import com.gizwits.gizwifisdk.api.GizWifiDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/** The light's control screen, its pages and dialogs, for one light or a group. */
@RunWith(RobolectricTestRunner.class)
public class GosCloudLightControlActivityTest {

    @Before
    public void setUp() {
        TestSupport.resetCloud();
        TestSupport.signIn();
    }

    private GosCloudLightControlActivity open(Intent intent) {
        // setup runs create, start and resume, and idling then runs work posted during them before
        // the test reads views.
        GosCloudLightControlActivity activity = Robolectric.buildActivity(GosCloudLightControlActivity.class, intent).setup().get();
        TestSupport.idle();
        return activity;
    }

    private Intent light(String did) {
        GizWifiDevice device = GizStandIn.device(did);
        // Only GizWifiDevice is set here; the group tests add their group extras to this intent.
        return new Intent(GosApplication.getGosApplication(), GosCloudLightControlActivity.class).putExtra("GizWifiDevice", device);
    }

    private static GizStandIn.Write lastWrite(String did) {
        List<GizStandIn.Write> writes = GizStandIn.writes(did);
        // Throws when the light has no writes yet.
        return writes.get(writes.size() - 1);
    }

    @Test
    public void releasingASliderWritesAllChannels() {
        GosCloudLightControlActivity activity = open(light("did-mj-light-01"));
        SeekBar bar = activity.findViewById(R.id.r6_verticalSeekBar2);
        bar.setProgress(80);
        // setProgress alone sends nothing, so the test calls the listener's onStopTrackingTouch as
        // a lifted finger would, and that triggers the write.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        TestSupport.idle();
        GizStandIn.Write write = lastWrite("did-mj-light-01");
        assertEquals(21, write.sn);
        assertEquals(80, GizStandIn.value("did-mj-light-01", "channel_2"));
        assertEquals(50, GizStandIn.value("did-mj-light-01", "channel_1"));
        // One release sends a single write under sn 21 that carries the full 255-byte other block:
        // channel_2 becomes 80 while channel_1 keeps its 50.
        assertEquals(255, ((byte[]) write.data.get("other")).length);
    }

    @Test
    public void colourModeAndMoonlightWriteTheirBytesOfOther() {
        GosCloudLightControlActivity activity = open(light("did-mj-light-01"));
        click(activity, R.id.light_color_mode_btn);
        // Colour mode 2 sets byte 2 of other to 1.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnColorMode2).performClick();
        TestSupport.idle();
        assertEquals(1, ((byte[]) GizStandIn.value("did-mj-light-01", "other"))[2]);

        click(activity, R.id.light_moonlight_btn);
        Dialog moon = ShadowDialog.getLatestDialog();
        ((CompoundButton) moon.findViewById(R.id.moonlight_sb_on_off)).setChecked(true);
        ((RadioButton) moon.findViewById(R.id.tinct_warm_white_rbtn)).setChecked(true);
        // Moonlight on with warm white sets bytes 10 and 11 on confirm; byte 2 still being 1 shows
        // the write keeps the colour mode set before.
        moon.findViewById(R.id.confirm_btn).performClick();
        TestSupport.idle();
        byte[] other = (byte[]) GizStandIn.value("did-mj-light-01", "other");
        assertEquals(1, other[10]);
        assertEquals(1, other[11]);
        assertEquals(1, ((byte[]) GizStandIn.value("did-mj-light-01", "other"))[2]);
    }

    @Test
    public void moonlightSaveKeepsTheStoredLevelAfterACancelledFullMoonToggle() {
        GosCloudLightControlActivity activity = open(light("did-mj-light-01"));
        click(activity, R.id.light_moonlight_btn);
        Dialog moon = ShadowDialog.getLatestDialog();
        ((CompoundButton) moon.findViewById(R.id.moonlight_sb_on_off)).setChecked(true);
        SeekBar level = moon.findViewById(R.id.fullMoon_bubble_seek_bar);
        level.setProgress(5);
        // The level is taken when the finger lifts, so onStopTrackingTouch follows setProgress;
        // confirm then stores 5 in byte 12.
        shadowOf(level).getOnSeekBarChangeListener().onStopTrackingTouch(level);
        moon.findViewById(R.id.confirm_btn).performClick();
        TestSupport.idle();
        assertEquals(5, ((byte[]) GizStandIn.value("did-mj-light-01", "other"))[12]);

        click(activity, R.id.light_moonlight_btn);
        ((CompoundButton) moon.findViewById(R.id.fullMoon_sb_on_off)).setChecked(true);
        // Full moon is switched on and then cancelled; reopening and confirming with no change
        // must write the stored level 5 again in byte 12.
        moon.findViewById(R.id.cancel_btn).performClick();
        click(activity, R.id.light_moonlight_btn);
        moon.findViewById(R.id.confirm_btn).performClick();
        TestSupport.idle();
        assertEquals(5, ((byte[]) GizStandIn.value("did-mj-light-01", "other"))[12]);
    }

    /** A finger put down and lifted on the view at (x, y). */
    private static void touch(View view, float downY, float x, float upY) {
        // All three events share one time, so the view sees a single gesture; the MOVE puts the
        // finger at upY before it lifts, so a wheel is dragged by upY − downY.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, downY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, upY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, upY, 0));
        TestSupport.idle();
    }

    private static void touchChart(LineChart chart, int minute) {
        // Maps a minute of the day linearly onto the chart's width: minute 480 is x 480 on a 1440
        // px chart and x 240 on a 720 px one; y stays at 10 near the top.
        touch(chart, 10, minute * chart.getWidth() / 1440f, 10);
    }

    private static void click(GosCloudLightControlActivity activity, int id) {
        activity.findViewById(id).performClick();
        TestSupport.idle();
    }

    @Test
    public void scheduleTakesTwelveDistinctPointsAndExecutes() {
        GosCloudLightControlActivity activity = open(light("did-mj-light-01"));
        // The auto button writes mode 1 and shows the schedule page.
        click(activity, R.id.light_auto_btn);
        assertEquals(1, GizStandIn.value("did-mj-light-01", "mode"));
        LineChart chart = activity.findViewById(R.id.r6_lineChart);
        // Eleven dots at 02:00, 04:00 … 22:00 join the schedule's dot at 00:00, making twelve.
        for (int hour = 2; hour <= 22; hour += 2) {
            touchChart(chart, hour * 60);
            click(activity, R.id.r6_iv_edit_or_add);
        }
        // Adding dots leaves the last write under sn 22; the schedule itself is sent under sn 17
        // only when executed below.
        assertEquals(22, lastWrite("did-mj-light-01").sn);
        // A thirteenth dot, at 23:00, is refused with the twelve-point toast.
        touchChart(chart, 23 * 60);
        click(activity, R.id.r6_iv_edit_or_add);
        assertEquals(CommonUtil.getString(R.string.A_maximum_of_12_time_points_can_be_set), ShadowToast.getTextOfLatestToast());

        // The dot at 02:00 moved to 04:00, where there is one already.
        touchChart(chart, 2 * 60);
        // Tapping the time opens the time dialog for the dot just selected at 02:00.
        click(activity, R.id.r6_click_time_layout);
        Dialog timeDialog = ShadowDialog.getLatestDialog();
        View hourWheel = timeDialog.findViewById(R.id.hour_pocker);
        // The hour wheel shows five rows, so moving the finger up by two fifths of its height
        // turns it two hours, from 02:00 to 04:00.
        touch(hourWheel, 200, 10, 200 - 2 * hourWheel.getHeight() / 5f);
        timeDialog.findViewById(R.id.setTime_tvBtnRight).performClick();
        // The clash is refused with a toast, and the schedule keeps its twelve dots.
        assertEquals(CommonUtil.getString(R.string.Time_point_repeat_please_re_select_the_time), ShadowToast.getTextOfLatestToast());

        click(activity, R.id.r6_iv_execute);
        GizStandIn.Write write = lastWrite("did-mj-light-01");
        // Execute sends the whole schedule under sn 17.
        assertEquals(17, write.sn);
        byte[] auto = (byte[]) GizStandIn.value("did-mj-light-01", "auto");
        // auto[1] is the dot count, and each dot takes nine bytes from index 3 with its hour
        // first, so dot k's hour is at 3 + 9k. Dot 2's hour is at 21 and must read 4, and the loop
        // checks that every dot kept 00:00 … 22:00 after the refused move.
        assertEquals(12, auto[1]);
        for (int dot = 0; dot < 12; dot++) {
            assertEquals(2 * dot, auto[3 + 9 * dot]);
        }
    }

    @Test
    public void dotAddedBeforeTheFirstTakesTheValueBetweenTheLastAndTheFirst() {
        GosCloudLightControlActivity activity = open(light("did-mj-light-01"));
        click(activity, R.id.light_auto_btn);
        // A loaded schedule: 08:00 at 80% and 20:00 at 20% on every channel.
        click(activity, R.id.r6_iv_choice);
        ((android.widget.ListView) shadowOf(GosApplication.getGosApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.title_list)).performItemClick(null, 2, 2);
        // Item 2 of the popup started a screen for a result. The test answers it with these two
        // dots and colorIndex 0, using the started intent so the result matches that request.
        ArrayList<com.galvetec.synag.cloud.cn.DeviceModule.Entity.AutoEntity> dots = new ArrayList<>(Arrays.asList(
                new com.galvetec.synag.cloud.cn.DeviceModule.Entity.AutoEntity(1, 8, 0, 80, 80, 80, 80, 80, 80),
                new com.galvetec.synag.cloud.cn.DeviceModule.Entity.AutoEntity(2, 20, 0, 20, 20, 20, 20, 20, 20)));
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, android.app.Activity.RESULT_OK,
                new Intent().putExtra("colorIndex", 0).putExtra("lists", dots));
        TestSupport.idle();

        // 02:00 is half way from 20:00 to 08:00 through midnight.
        touchChart((LineChart) activity.findViewById(R.id.r6_lineChart), 2 * 60);
        // The new dot lies before 08:00, so its level comes from the span 20:00 → 08:00 across
        // midnight: 6 of 12 hours in, 20 + (80 − 20) × 6 / 12 = 50.
        click(activity, R.id.r6_iv_edit_or_add);
        click(activity, R.id.r6_iv_execute);
        byte[] auto = (byte[]) GizStandIn.value("did-mj-light-01", "auto");
        // There are now three dots with the new one first, its hour 2 at index 3 and its value at
        // index 5, allowed to be off by 1.
        assertEquals(3, auto[1]);
        assertEquals(2, auto[3]);
        assertEquals(50, auto[5], 1);
    }

    @Test
    public void quickDemoRunsOnlyAfterTheScheduleIsExecuted() {
        GosCloudLightControlActivity activity = open(light("did-mj-light-01"));
        click(activity, R.id.light_auto_btn);
        touchChart((LineChart) activity.findViewById(R.id.r6_lineChart), 8 * 60);
        click(activity, R.id.r6_iv_edit_or_add);
        // Play before execute sends nothing: the last write is still the sn 22 from adding the
        // dot, and a prompt asks for the schedule to be executed first.
        click(activity, R.id.r6_iv_play);
        assertEquals(22, lastWrite("did-mj-light-01").sn);
        assertEquals(CommonUtil.getString(R.string.Please_execute_the_schedule_first),
                ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_prompt)).getText().toString());

        click(activity, R.id.r6_iv_execute);
        click(activity, R.id.r6_iv_play);
        // After execute, play sends quick_display under sn 13 with byte 0 at 0 and the screen
        // enters demo mode; stop writes byte 0 as 2 and leaves it.
        assertEquals(13, lastWrite("did-mj-light-01").sn);
        assertEquals(0, ((byte[]) GizStandIn.value("did-mj-light-01", "quick_display"))[0]);
        assertEquals(true, activity.isQuickDemo());
        click(activity, R.id.r6_iv_stop);
        assertEquals(2, ((byte[]) GizStandIn.value("did-mj-light-01", "quick_display"))[0]);
        assertEquals(false, activity.isQuickDemo());
    }

    @Test
    public void liftingTheDraggedDemoCursorSendsTheDemoFromItsTime() {
        GosCloudLightControlActivity activity = open(light("did-mj-light-01"));
        click(activity, R.id.light_auto_btn);
        LineChart chart = activity.findViewById(R.id.r6_lineChart);
        touchChart(chart, 8 * 60);
        click(activity, R.id.r6_iv_edit_or_add);
        click(activity, R.id.r6_iv_execute);
        click(activity, R.id.r6_iv_play);
        int[] at = new int[2];
        chart.getLocationInWindow(at);
        // The touch goes to the activity, so it uses window coordinates: the chart's position in
        // the window plus the 12:00 point, half the chart's width.
        float x = at[0] + 12 * 60 * chart.getWidth() / 1440f, y = at[1] + 10;
        long t = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        TestSupport.idle();
        // Lifting the dragged cursor sends quick_display under sn 14, starting the demo from the
        // cursor's time.
        assertEquals(14, lastWrite("did-mj-light-01").sn);
        // 12:00 of the day is 1 min 30 s into the three-minute demo.
        assertArrayEquals(new byte[]{0, 0, 3, 0, 0, 1, 30}, (byte[]) GizStandIn.value("did-mj-light-01", "quick_display"));
    }

    @Test
    public void acclimationWritesItsBlockOfOther() {
        // Bytes 20 and 21 of other are set on the light first, with sn 0, and the dialog starts
        // from them; the 80 at byte 21 comes back unchanged in the written block.
        byte[] other = new byte[255];
        other[20] = 10;
        other[21] = 80;
        ConcurrentHashMap<String, Object> reported = new ConcurrentHashMap<>();
        reported.put("other", other);
        GizStandIn.device("did-mj-light-01").write(reported, 0);
        GosCloudLightControlActivity activity = open(light("did-mj-light-01"));
        click(activity, R.id.light_auto_btn);
        click(activity, R.id.adapt_btn);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's switch is turned on and its third day button chosen before confirm.
        dialog.findViewById(R.id.sb_on_off).performClick();
        ((android.view.ViewGroup) dialog.findViewById(R.id.purchase_num_day)).getChildAt(2).performClick();
        dialog.findViewById(R.id.confirm_btn).performClick();
        TestSupport.idle();
        assertEquals(GosApplication.SET_ADAPT_MODEL, lastWrite("did-mj-light-01").sn);
        byte[] written = (byte[]) GizStandIn.value("did-mj-light-01", "other");
        // Only bytes 18 to 23 of the written other are compared, and the write must go under
        // SET_ADAPT_MODEL.
        assertArrayEquals(new byte[]{1, 1, 11, 80, 0, 0}, java.util.Arrays.copyOfRange(written, 18, 24));
    }

    private static void slideChannel2(GosCloudLightControlActivity activity, int value) {
        SeekBar bar = activity.findViewById(R.id.r6_verticalSeekBar2);
        // The same release path a finger takes: set the progress, then fire onStopTrackingTouch so
        // the write is sent.
        bar.setProgress(value);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        TestSupport.idle();
    }

    @Test
    public void lanGroupCommandReachesEveryOnlineMember() {
        // Light 02 is offline before the screen opens, so the group command must skip it and reach
        // only 01 and 04.
        GizStandIn.setOnline("did-mj-light-02", false);
        ArrayList<LanChildGroupsEntity> members = new ArrayList<>();
        ArrayList<GizWifiDevice> found = new ArrayList<>();
        for (String did : new String[]{"did-mj-light-01", "did-mj-light-02", "did-mj-light-04"}) {
            LanChildGroupsEntity member = new LanChildGroupsEntity();
            member.setDid(did);
            members.add(member);
            found.add(GizStandIn.device(did));
        }
        // LanChildGroupsEntitys and foundDevicesList make this a LAN group: the member dids and
        // the device objects found for them.
        Intent intent = light("did-mj-light-01").putExtra("isGroup", true).putExtra("group_id", "7").putExtra("groupName", "Reef")
                .putExtra("LanChildGroupsEntitys", members).putExtra("foundDevicesList", found);
        GosCloudLightControlActivity activity = open(intent);
        // The screen keeps the group flag and id in spf, and the wizard tests rely on that when
        // they open steps without group extras.
        assertEquals(true, activity.spf.getBoolean("isGroup", false));
        assertEquals("7", activity.spf.getString("group_id", ""));
        slideChannel2(activity, 70);
        assertEquals(70, GizStandIn.value("did-mj-light-01", "channel_2"));
        assertEquals(70, GizStandIn.value("did-mj-light-04", "channel_2"));
        // 50 is the offline light's value from before the slide, left unchanged.
        assertEquals(50, GizStandIn.value("did-mj-light-02", "channel_2"));
    }

    /** A cloud group "Tank" of light 03 made on the services stand-in, opened as the groups tab opens it. */
    private Intent cloudGroup(standin.cloud.CloudStandInServer server) throws Exception {
        okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();
        okhttp3.MediaType json = okhttp3.MediaType.parse("application/json");
        // Creates the group Tank for the light product key with the user's token, then reads the
        // new id from the JSON reply; the next call adds did-mj-light-03 through
        // /app/group/{id}/devices.
        String created = client.newCall(new okhttp3.Request.Builder().url(server.baseAddress() + "/app/group")
                .header("X-User-Token", TestSupport.TOKEN).post(okhttp3.RequestBody.create(json,
                        "{\"group_name\":\"Tank\",\"product_key\":\"" + GosApplication.MJ_PRODUCT_KEY + "\"}")).build()).execute().body().string();
        String id = new org.json.JSONObject(created).getString("id");
        client.newCall(new okhttp3.Request.Builder().url(server.baseAddress() + "/app/group/" + id + "/devices")
                .header("X-User-Token", TestSupport.TOKEN).post(okhttp3.RequestBody.create(json, "{\"dids\":[\"did-mj-light-03\"]}")).build()).execute();
        RemoteChildGroupsEntity member = new RemoteChildGroupsEntity();
        member.setDid("did-mj-light-03");
        ArrayList<RemoteChildGroupsEntity> members = new ArrayList<>(Arrays.asList(member));
        // childGroupsEntitys, in place of the LAN extras, make the screen treat this as a cloud
        // group with the server's id.
        return light("did-mj-light-03").putExtra("isGroup", true).putExtra("group_id", id).putExtra("groupName", "Tank")
                .putExtra("childGroupsEntitys", members);
    }

    @Test
    public void cloudGroupCommandGoesThroughTheGroupService() throws Exception {
        // startServices returns a running server, and the finally block stops it even when a wait
        // fails.
        standin.cloud.CloudStandInServer server = TestSupport.startServices();
        try {
            GosCloudLightControlActivity activity = open(cloudGroup(server));
            slideChannel2(activity, 30);
            // The value reaches light 03 through the group service rather than within one idle, so
            // waitFor polls until channel_2 is 30.
            TestSupport.waitFor(() -> Integer.valueOf(30).equals(GizStandIn.value("did-mj-light-03", "channel_2")));
        } finally {
            server.stop();
        }
    }

    @Test
    public void cloudGroupColourModeGoesThroughTheGroupService() throws Exception {
        standin.cloud.CloudStandInServer server = TestSupport.startServices();
        try {
            GosCloudLightControlActivity activity = open(cloudGroup(server));
            click(activity, R.id.light_color_mode_btn);
            ShadowDialog.getLatestDialog().findViewById(R.id.btnColorMode2).performClick();
            // Colour mode takes the same path: byte 2 of other turns 1 once the group service has
            // passed it on.
            TestSupport.waitFor(() -> ((byte[]) GizStandIn.value("did-mj-light-03", "other"))[2] == 1);
        } finally {
            server.stop();
        }
    }

    @Test
    public void cloudGroupReopenedAfterTheWizardStaysACloudGroup() throws Exception {
        standin.cloud.CloudStandInServer server = TestSupport.startServices();
        try {
            // Opening the group screen once stores it as the current group.
            open(cloudGroup(server));
            Intent wizardEnd = new Intent(GosApplication.getGosApplication(), QuicklySetUpActivity6.class)
                    .putExtra("GizWifiDevice", GizStandIn.device("did-mj-light-03"));
            // Step 6 is built with only the light, as the wizard ends, and its button starts the
            // control screen again.
            QuicklySetUpActivity6 step6 = Robolectric.buildActivity(QuicklySetUpActivity6.class, wizardEnd).setup().get();
            step6.findViewById(R.id.quick_setup6_btn).performClick();
            // next checks that the control screen was started and builds it; its slider must still
            // go through the group service.
            slideChannel2(next(step6, GosCloudLightControlActivity.class), 30);
            TestSupport.waitFor(() -> Integer.valueOf(30).equals(GizStandIn.value("did-mj-light-03", "channel_2")));
        } finally {
            server.stop();
        }
    }

    /** The screen the activity started last, built and shown. */
    private static <T extends android.app.Activity> T next(android.app.Activity from, Class<T> type) {
        // Takes the newest started intent off the queue and fails if it names another class.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        TestSupport.idle();
        return activity;
    }

    @Test
    public void wizardAutoPathWritesScheduleAndRefusesShortDays() {
        GosCloudLightControlActivity control = open(light("did-mj-light-01"));
        click(control, R.id.light_quick_setup_btn);
        // Each next checks the step that was started and builds it, walking from the control
        // screen to step 5 on the auto path.
        QuicklySetUpActivity1 step1 = next(control, QuicklySetUpActivity1.class);
        step1.findViewById(R.id.Quick_Settings_btn).performClick();
        QuicklySetUpActivity2 step2 = next(step1, QuicklySetUpActivity2.class);
        step2.findViewById(R.id.auto_mode_btn).performClick();
        QuicklySetUpActivity3 step3 = next(step2, QuicklySetUpActivity3.class);
        ((android.widget.GridView) step3.findViewById(R.id.species_grid)).performItemClick(null, 0, 0);
        QuicklySetUpActivity4 step4 = next(step3, QuicklySetUpActivity4.class);
        // Step 4 is passed with its default settings.
        step4.findViewById(R.id.Q4_next_btn).performClick();
        QuicklySetUpActivity5 step5 = next(step4, QuicklySetUpActivity5.class);

        // Sunset moved from 20:00 to 11:00, three hours after the 08:00 sunrise.
        step5.findViewById(R.id.sunset_text).performClick();
        TestSupport.idle();
        Dialog timeDialog = ShadowDialog.getLatestDialog();
        View hourWheel = timeDialog.findViewById(R.id.hour_pocker);
        // The wheel shows five rows, so dragging down by nine fifths of its height turns it back
        // nine hours, from 20:00 to 11:00.
        touch(hourWheel, 0, 10, 9 * hourWheel.getHeight() / 5f);
        timeDialog.findViewById(R.id.setTime_tvBtnRight).performClick();
        // The short day is refused with the hint49 prompt, and sunset stays at 20:00.
        assertEquals(CommonUtil.getString(R.string.hint49),
                ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_prompt)).getText().toString());
        assertEquals("20:00", ((android.widget.TextView) step5.findViewById(R.id.sunset_text)).getText().toString());

        step5.findViewById(R.id.quick_setup5_btn_Apply).performClick();
        TestSupport.idle();
        GizStandIn.Write write = lastWrite("did-mj-light-01");
        assertEquals(17, write.sn);
        // Sorting the keys makes the check independent of map order: apply writes auto, mode and
        // other together under sn 17.
        assertEquals(Arrays.asList("auto", "mode", "other"), new ArrayList<>(new java.util.TreeSet<>(write.data.keySet())));
        byte[] auto = (byte[]) GizStandIn.value("did-mj-light-01", "auto");
        // Six dots at 08:00, 09:00, 10:00, 18:00, 19:00 and 20:00, with dot k's hour and minute at
        // 3 + 9k and 4 + 9k.
        assertArrayEquals(new byte[]{6, 8, 0, 9, 0, 10, 0, 18, 0, 19, 0, 20, 0},
                new byte[]{auto[1], auto[3], auto[4], auto[12], auto[13], auto[21], auto[22], auto[30], auto[31], auto[39], auto[40], auto[48], auto[49]});
        // After apply, the started screen must be step 6.
        next(step5, QuicklySetUpActivity6.class);
    }

    @Test
    public void firmwareUpgradeRunsTheOtaStepsAndShowsTheNewVersion() {
        GosCloudLightControlActivity control = open(light("did-mj-light-01"));
        click(control, R.id.light_firmware_btn);
        UpgradeActivity upgrade = next(control, UpgradeActivity.class);
        // The upgrade screen first shows the light's current firmware as V1.2.
        assertEquals("V1.2", ((android.widget.TextView) upgrade.findViewById(R.id.currentVer_text)).getText().toString());
        upgrade.findViewById(R.id.Update_firmware_btn).performClick();
        // llSure confirms the upgrade prompt, which starts UpgradeProcessActivity for a result;
        // the test builds that screen from the same intent.
        ShadowDialog.getLatestDialog().findViewById(R.id.llSure).performClick();
        Intent processIntent = shadowOf(upgrade).getNextStartedActivityForResult().intent;
        UpgradeProcessActivity process = Robolectric.buildActivity(UpgradeProcessActivity.class, processIntent).setup().get();
        TestSupport.idle();
        // After one idle, the light's hardware info already reports mcuSoftVersion 0413.
        assertEquals("0413", GizStandIn.hardware("did-mj-light-01").get("mcuSoftVersion"));
        // Advances the main looper eight seconds so the process screen's posted steps run and its
        // final dialog appears.
        ShadowLooper.idleMainLooper(8, java.util.concurrent.TimeUnit.SECONDS);
        // Confirming finishes the process screen; its result goes back to UpgradeActivity with the
        // UPGRADE_DEVICE code, after which the screen shows V1.3.
        ShadowDialog.getLatestDialog().findViewById(R.id.llAffirm_btn).performClick();
        assertEquals(true, process.isFinishing());
        shadowOf(upgrade).receiveResult(processIntent, UpgradeActivity.UPGRADE_DEVICE, shadowOf(process).getResultIntent());
        assertEquals("V1.3", ((android.widget.TextView) upgrade.findViewById(R.id.currentVer_text)).getText().toString());
    }

    /** Step 3 (blue-white panel, manual), step 4 (white panel, manual) or step 5 (schedule) of the wizard for the light or group the control screen stored. */
    private static QuicklySetUpActivity3 blueWhiteStep3(Intent extras) {
        // Copies the given extras into a new intent for step 3 and adds mode 0 and the blue-white
        // flag.
        Intent intent = new Intent(extras).setClass(GosApplication.getGosApplication(), QuicklySetUpActivity3.class)
                .putExtra("mode", 0).putExtra("isWhiteOrBlue", true);
        return Robolectric.buildActivity(QuicklySetUpActivity3.class, intent).setup().get();
    }

    private static QuicklySetUpActivity4 whiteStep4(Intent extras) {
        // Step 4 gets manual mode 0 and percent 80.
        Intent intent = new Intent(extras).setClass(GosApplication.getGosApplication(), QuicklySetUpActivity4.class)
                .putExtra("mode", 0).putExtra("percent", 80);
        return Robolectric.buildActivity(QuicklySetUpActivity4.class, intent).setup().get();
    }

    private static QuicklySetUpActivity5 autoStep5(Intent extras) {
        // Step 5 gets mode 1 and percent 80.
        Intent intent = new Intent(extras).setClass(GosApplication.getGosApplication(), QuicklySetUpActivity5.class)
                .putExtra("mode", 1).putExtra("percent", 80);
        return Robolectric.buildActivity(QuicklySetUpActivity5.class, intent).setup().get();
    }

    /** The text of the app's own toast shown last. */
    private static String shownToast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        // The app shows its own layout in the toast, so the text is read from toast_tv; the result
        // is null when no toast has been shown since the last reset.
        return toast == null ? null : ((android.widget.TextView) toast.getView().findViewById(R.id.toast_tv)).getText().toString();
    }

    /** The screens the activity starts within a second. */
    private static List<String> startedWithinASecond(android.app.Activity from) {
        List<String> started = new ArrayList<>();
        // Runs for one second of wall time, idling the main looper and draining every started
        // intent every 20 ms, so a step that starts step 6 twice gives two entries.
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null; ) started.add(next.getComponent().getClassName());
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the test instead of being swallowed.
                throw new IllegalStateException(e);
            }
        }
        return started;
    }

    @Test
    public void wizardWriteToACloudGroupOpensStepSixOnce() throws Exception {
        standin.cloud.CloudStandInServer server = TestSupport.startServices();
        try {
            Intent group = cloudGroup(server);
            // Opening the cloud group screen stores the group; the wizard steps below get only the
            // light and still write through the group.
            open(group);
            QuicklySetUpActivity3 step3 = blueWhiteStep3(new Intent().putExtra("GizWifiDevice", GizStandIn.device("did-mj-light-03")));
            ((android.widget.GridView) step3.findViewById(R.id.species_grid)).performItemClick(null, 1, 1);
            // Choosing the second species writes channel_1 60 and must open step 6 exactly once.
            assertEquals(Arrays.asList(QuicklySetUpActivity6.class.getName()), startedWithinASecond(step3));
            assertEquals(60, GizStandIn.value("did-mj-light-03", "channel_1"));

            QuicklySetUpActivity4 step4 = whiteStep4(new Intent().putExtra("GizWifiDevice", GizStandIn.device("did-mj-light-03")));
            step4.findViewById(R.id.Q4_next_btn).performClick();
            // The percent 80 given to whiteStep4 reaches channel_1 as 80, again with a single step
            // 6.
            assertEquals(Arrays.asList(QuicklySetUpActivity6.class.getName()), startedWithinASecond(step4));
            assertEquals(80, GizStandIn.value("did-mj-light-03", "channel_1"));

            QuicklySetUpActivity5 step5 = autoStep5(new Intent().putExtra("GizWifiDevice", GizStandIn.device("did-mj-light-03")));
            step5.findViewById(R.id.quick_setup5_btn_Apply).performClick();
            assertEquals(Arrays.asList(QuicklySetUpActivity6.class.getName()), startedWithinASecond(step5));
            // Step 5 writes mode 1 to the group's light.
            assertEquals(1, GizStandIn.value("did-mj-light-03", "mode"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void wizardWriteToALanGroupWithNoMemberOnLineFails() {
        ArrayList<LanChildGroupsEntity> members = new ArrayList<>();
        ArrayList<GizWifiDevice> found = new ArrayList<>();
        for (String did : new String[]{"did-mj-light-02", "did-mj-light-04"}) {
            LanChildGroupsEntity member = new LanChildGroupsEntity();
            member.setDid(did);
            members.add(member);
            found.add(GizStandIn.device(did));
        }
        Intent group = light("did-mj-light-01").putExtra("isGroup", true).putExtra("group_id", "7").putExtra("groupName", "Reef")
                .putExtra("LanChildGroupsEntitys", members).putExtra("foundDevicesList", found);
        // The group screen opens while both members are online; they go offline only afterwards,
        // so each step's write finds no member online.
        open(group);
        GizStandIn.setOnline("did-mj-light-02", false);
        GizStandIn.setOnline("did-mj-light-04", false);

        QuicklySetUpActivity3 step3 = blueWhiteStep3(group);
        ((android.widget.GridView) step3.findViewById(R.id.species_grid)).performItemClick(null, 1, 1);
        TestSupport.idle();
        // The failed write closes the progress dialog and shows Exec_failure in the app's toast.
        assertEquals(false, step3.progressDialog.isShowing());
        assertEquals(CommonUtil.getString(R.string.Exec_failure), shownToast());

        // Resetting the toasts stops the previous step's failure toast from satisfying the next
        // check.
        ShadowToast.reset();
        QuicklySetUpActivity4 step4 = whiteStep4(group);
        step4.findViewById(R.id.Q4_next_btn).performClick();
        TestSupport.idle();
        assertEquals(false, step4.progressDialog.isShowing());
        assertEquals(CommonUtil.getString(R.string.Exec_failure), shownToast());

        ShadowToast.reset();
        QuicklySetUpActivity5 step5 = autoStep5(group);
        step5.findViewById(R.id.quick_setup5_btn_Apply).performClick();
        TestSupport.idle();
        assertEquals(false, step5.progressDialog.isShowing());
        assertEquals(CommonUtil.getString(R.string.Exec_failure), shownToast());
    }

    /** The preset slot grid the activity shows last. */
    private static android.widget.GridView presetGrid(GosCloudLightControlActivity activity, int button) {
        // click idles, so the preset dialog is showing when the latest dialog is read.
        click(activity, button);
        return ShadowDialog.getLatestDialog().findViewById(R.id.light_preset_grid);
    }

    @Test
    public void savedManualPresetAppliesBack() {
        GosCloudLightControlActivity activity = open(light("did-mj-light-01"));
        slideChannel2(activity, 80);
        android.widget.GridView grid = presetGrid(activity, R.id.light_manual_preset_btn);
        // Tapping the empty slot 0 and confirming with tvBtnRight saves the current levels, with
        // channel_2 at 80.
        grid.getChildAt(0).findViewById(R.id.r6_grid_item).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvBtnRight).performClick();
        slideChannel2(activity, 20);
        grid.getChildAt(0).findViewById(R.id.r6_grid_item).performClick();
        android.widget.ListView actions = ShadowDialog.getLatestDialog().findViewById(R.id.r6_select_list);
        // Tapping the now-filled slot offers a list of actions, and item 1 applies the saved
        // preset.
        actions.performItemClick(null, 1, 1);
        TestSupport.idle();
        assertEquals(21, lastWrite("did-mj-light-01").sn);
        // Applying sends the usual sn 21 channel write with the saved 80, not the 20 set since.
        assertEquals(80, GizStandIn.value("did-mj-light-01", "channel_2"));
    }

    @Test
    public void savedSchedulePresetAppliesBack() {
        GosCloudLightControlActivity activity = open(light("did-mj-light-01"));
        click(activity, R.id.light_auto_btn);
        LineChart chart = activity.findViewById(R.id.r6_lineChart);
        touchChart(chart, 8 * 60);
        click(activity, R.id.r6_iv_edit_or_add);
        android.widget.GridView grid = presetGrid(activity, R.id.light_auto_preset_btn);
        // The slot saves the schedule as it stands: 00:00 and the 08:00 dot just added.
        grid.getChildAt(0).findViewById(R.id.r6_grid_item).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvBtnRight).performClick();
        touchChart(chart, 10 * 60);
        click(activity, R.id.r6_iv_edit_or_add);
        grid.getChildAt(0).findViewById(R.id.r6_grid_item).performClick();
        ((android.widget.ListView) ShadowDialog.getLatestDialog().findViewById(R.id.r6_select_list)).performItemClick(null, 1, 1);
        click(activity, R.id.r6_iv_execute);
        byte[] auto = (byte[]) GizStandIn.value("did-mj-light-01", "auto");
        // The slot's 00:00 and 08:00 dots, without the 10:00 one added after saving.
        assertEquals(2, auto[1]);
        // auto[12] is the hour of the second dot, at 3 + 9 × 1.
        assertEquals(8, auto[12]);
    }
}
