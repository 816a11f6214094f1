package com.galvetec.synag.cloud.cn.ControlModule.TgModule.ControlSettingsModule;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galvetec.synag.cloud.cn.CommonModule.GosDeploy;
import com.galvetec.synag.cloud.cn.ControlModule.MjModule.GosCloudLightControlActivity;
import com.galvetec.synag.cloud.cn.ControlModule.TgModule.GosSleeveBarrelControlActivity;
import com.galvetec.synag.cloud.cn.ControlModule.TgModule.GosSleeveBarrelControlActivityTest;
import com.galvetec.synag.cloud.cn.DeviceModule.GosMainActivity;
import com.galvetec.synag.cloud.cn.GosApplication;
import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.TestSupport;
import com.galvetec.synag.cloud.cn.okHttpUtil.OkHttpEntity;
import com.galvetec.synag.cloud.cn.okHttpUtil.OkHttpTool;
import com.gizwits.gizwifisdk.api.GizStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import standin.cloud.CloudStandInServer;

/** The password, and the tank's rename and hardware info, from the tank settings list. */
@RunWith(RobolectricTestRunner.class)
public class SleeveBarrelSettingsActivityTest {
    static final String TANK = "did-tg-tank-01";
    /**
     * The settings screen built in setUp; the signed-in test replaces it with one built from an
     * unsubscribed tank.
     */
    private SleeveBarrelSettingsActivity settings;

    @Before
    public void setUp() {
        TestSupport.resetCloud();
        // opened from the tank screen's menu, after the tank screen read the tank's report
        GosSleeveBarrelControlActivity tankScreen = Robolectric.buildActivity(GosSleeveBarrelControlActivity.class,
                GosSleeveBarrelControlActivityTest.open(GosSleeveBarrelControlActivity.class, true)).setup().get();
        TestSupport.idle();
        shadowOf(tankScreen).clickMenuItem(R.id.action_setDeviceFunction);
        // Builds the settings screen from the intent the menu click started, rather than from a
        // hand-made intent.
        settings = Robolectric.buildActivity(SleeveBarrelSettingsActivity.class, shadowOf(tankScreen).getNextStartedActivity()).setup().get();
        TestSupport.idle();
    }

    private Dialog row(int position) {
        shadowOf((ListView) settings.findViewById(R.id.listView)).performItemClick(position);
        // Returns the dialog the row click opened. For the hardware row it is replaced after
        // idling by the dialog with the info in it.
        return ShadowDialog.getLatestDialog();
    }

    private void enterPassword(Dialog d, String newPassword, String confirm) {
        ((EditText) d.findViewById(R.id.amend_icv6_new_paw_edit)).setText(newPassword);
        ((EditText) d.findViewById(R.id.amend_icv6_confirm_paw_edit)).setText(confirm);
        d.findViewById(R.id.confirm_btn).performClick();
        TestSupport.idle();
    }

    @Test
    public void passwordIsWrittenOnlyWhenBothEntriesMatch() {
        Dialog d = row(7);
        int before = GizStandIn.writes(TANK).size();
        // The entries differ, so the write log does not grow. The same dialog is then used for the
        // second try, so the dialog is still usable after a mismatch.
        enterPassword(d, "1234", "1243");
        assertEquals(before, GizStandIn.writes(TANK).size());
        enterPassword(d, "1234", "1234");
        // The value is a length byte followed by the ASCII digits, zero-padded to nine bytes:
        // "1234" becomes 4, '1', '2', '3', '4' and four zeros.
        assertArrayEquals(new byte[]{4, '1', '2', '3', '4', 0, 0, 0, 0}, (byte[]) GizStandIn.value(TANK, "Password"));
        assertEquals(19, GizStandIn.writes(TANK).get(GizStandIn.writes(TANK).size() - 1).sn);
    }

    @Test
    public void renameSetsTheAliasAndGoesHome() {
        Dialog d = row(6);
        ((EditText) d.findViewById(R.id.etAlias)).setText("Reef");
        d.findViewById(R.id.Sure_btn).performClick();
        TestSupport.idle();
        assertEquals("Reef", GizStandIn.device(TANK).getAlias());
        // Rename starts GosMainActivity and finishes the settings screen, so the user lands on the
        // device list.
        assertEquals(GosMainActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void hardwareInfoShowsFirmwareMacAndSerialNumber() {
        Dialog d = row(8);
        TestSupport.idle();
        // The dialog is fetched again after idling because the info is shown in a dialog that
        // appears later, not in the one the row click opened.
        d = ShadowDialog.getLatestDialog();
        String text = ((TextView) d.findViewById(R.id.warning_text)).getText().toString();
        // The text is passed as the message so a failure shows what the dialog did say.
        assertTrue(text, text.contains("1.2") && text.contains("A0B1C2D30101") && text.contains("TGSN00001"));
    }

    @Test
    public void signedInMainLampControlOpensTheGroupScreenOnce() {
        TestSupport.signIn();
        CloudStandInServer server = TestSupport.startServices();
        try {
            // the tank's cloud lamp group holds two online lights
            OkHttpTool.getInstantiation().sendOkHttpGroup(GosApplication.getGosApplication(), GosApplication.GROUPS_URL, 0, 0, 0,
                    new OkHttpEntity(GosDeploy.appConfig_GizwitsInfoAppID(), TestSupport.TOKEN, GosApplication.MJ_PRODUCT_KEY, "A_A0B1C2D30101_A"), 3, null);
            // The group is created asynchronously, so the test waits for it before adding the two
            // light dids to the server's group.
            TestSupport.waitFor(() -> server.groups.size() == 1);
            server.groups.values().iterator().next().dids.addAll(Arrays.asList("did-mj-light-01", "did-mj-light-02"));
            // Rebuilt with an unsubscribed tank, after the group holds its lights, so the row
            // click reads the filled group.
            settings = Robolectric.buildActivity(SleeveBarrelSettingsActivity.class,
                    GosSleeveBarrelControlActivityTest.open(SleeveBarrelSettingsActivity.class, false)).setup().get();
            row(1);
            // Waits until the first screen starts, then idles so any further starts are queued
            // too.
            TestSupport.waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);
            TestSupport.idle();
            int opened = 0;
            // Takes every started intent and counts those for the lamp group screen, so a second
            // start would fail the count.
            for (Intent i; (i = shadowOf(settings).getNextStartedActivity()) != null; ) {
                if (i.getComponent().getClassName().equals(GosCloudLightControlActivity.class.getName())) opened++;
            }
            assertEquals(1, opened);
        } finally {
            // The server is stopped even when an assertion fails.
            server.stop();
        }
    }
}
