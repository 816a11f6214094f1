/*
 * Walks the device-adding screens end to end under Robolectric and checks the results through
 * GizStandIn. Each test starts a screen from an intent carrying selectType, usually with backType
 * too. The helpers click a button and then start by hand the activity that click asked for, since
 * Robolectric only records started intents. TestSupport.idle and the timed looper idles let the
 * SDK's replies and the screens' delayed steps run before the next check.
 */
package com.galvetec.synag.cloud.cn.ConfigModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvetec.synag.cloud.cn.ConfigModule.C20ConfigModule.GosAirlinkWiFiBleHintActivity;
import com.galvetec.synag.cloud.cn.ConfigModule.C20ConfigModule.GosC20AirlinkChooseDeviceWorkWiFiActivity;
import com.galvetec.synag.cloud.cn.DeviceModule.GosMainActivity;
import com.galvetec.synag.cloud.cn.DeviceModule.HintActivity;
import com.galvetec.synag.cloud.cn.GosApplication;
import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.TestSupport;
import com.gizwits.gizwifisdk.api.GizStandIn;
import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.gizwits.gizwifisdk.enumration.GizWifiConfigureMode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/** Adding a device over Wi-Fi, with Bluetooth's help, a C20, a failed try, the help page. */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceFlowTest {

    @Before
    public void setUp() {
        // Every test starts from a reset cloud, with location and Bluetooth permissions granted
        // and the adapter enabled, so the screens don't stop at those checks.
        TestSupport.resetCloud();
        shadowOf(GosApplication.getGosApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    private static Activity start(Intent intent) {
        try {
            // asSubclass throws ClassCastException if the intent names a class that is not an
            // Activity.
            Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(c, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Clicks the view and starts the screen it opened. */
    private static Activity click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // getNextStartedActivity also removes the intent, so each click's intent is used exactly
        // once.
        return start(shadowOf(activity).getNextStartedActivity());
    }

    /** Fills in the Wi-Fi chooser and goes on to the countdown. */
    private static Activity chooseWifi(Activity chooser) {
        ((EditText) chooser.findViewById(R.id.etSSID)).setText("HomeNet");
        ((EditText) chooser.findViewById(R.id.etPsw)).setText("secret99");
        // Fills the SSID and password with fixed values; the onboarding calls in the failure tests
        // use the same pair.
        return click(chooser, R.id.btnNext);
    }

    /** Picks the only row of the BLE list dialog, after checking that it shows alias. */
    private static Activity pickBle(Activity activity, String alias) {
        // The BLE list is taken from the dialog shown most recently.
        RecyclerView rv = ShadowDialog.getLatestDialog().findViewById(R.id.ble_device_rv);
        // The dialog's RecyclerView is measured and laid out at 800×800 by hand; without a layout
        // pass it has no child rows to count or click.
        rv.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 800, 800);
        // Exactly one row must be listed, so a filter that lets other devices through fails here.
        assertEquals(1, rv.getChildCount());
        assertEquals(alias, ((TextView) rv.getChildAt(0).findViewById(R.id.bleNumber_tv)).getText().toString());
        rv.getChildAt(0).performClick();
        return start(shadowOf(activity).getNextStartedActivity());
    }

    private static void assertNext(Activity activity, Class<?> expected) {
        assertEquals(expected.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wifiFlowPutsTheNewLightOnTheLanAndBindsIt() {
        TestSupport.signIn();
        Intent intent = new Intent(GosApplication.getGosApplication(), GosAirlinkWiFiStepHintActivity1.class)
                .putExtra("selectType", 0).putExtra("backType", 0);
        Activity hint2 = click(start(intent), R.id.stepBtnNext1);
        Activity countdown = chooseWifi(click(hint2, R.id.stepBtnNext2));
        assertEquals(GosAirlinkConfigCountdownActivity.class, countdown.getClass());
        // Lets the onboarding and binding replies run before the checks below.
        TestSupport.idle();
        // The new device must be on the LAN and bound to the signed-in user's uid; after that the
        // countdown moves on to the main screen and closes.
        assertTrue(GizStandIn.device("did-mj-light-05").isLAN());
        assertTrue(GizStandIn.boundDids(GizStandIn.uid(TestSupport.USER)).contains("did-mj-light-05"));
        assertNext(countdown, GosMainActivity.class);
        assertTrue(countdown.isFinishing());
    }

    @Test
    public void bluetoothFlowListsOnlyDevicesOfTheChosenType() {
        Intent intent = new Intent(GosApplication.getGosApplication(), GosAirlinkSetBluetoothActivity.class)
                .putExtra("selectType", 1).putExtra("backType", 0);
        Activity bluetooth = start(intent);
        // Discovery results reach the screen only after idle, which then shows the list dialog.
        GizStandIn.discoverBle();
        TestSupport.idle();
        Activity chooser = pickBle(bluetooth, "CO2_0401");
        assertEquals("CO2_0401", chooser.getIntent().getStringExtra("bleAlias"));
        chooseWifi(chooser);
        TestSupport.idle();
        assertTrue(GizStandIn.device("did-co2-01").isLAN());
        // A device of another type stays off the LAN, because only the chosen one was onboarded.
        assertFalse(GizStandIn.device("did-cs-pump-02").isLAN());
    }

    @Test
    public void c20FlowBindsTheDeviceWhenLoggedIn() {
        TestSupport.signIn();
        Intent intent = new Intent(GosApplication.getGosApplication(), GosAirlinkWiFiBleHintActivity.class)
                .putExtra("selectType", 3).putExtra("backType", 0);
        Activity bound = click(start(intent), R.id.stepBtnNext3);
        // Three seconds of looper time let the BLE list dialog appear before pickBle reads it.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Activity countdown = chooseWifi(pickBle(bound, "C20_0202"));
        TestSupport.idle();
        // Two more seconds let the countdown's delayed steps reach binding and the move to the
        // main screen.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(GizStandIn.boundDids(GizStandIn.uid(TestSupport.USER)).contains("did-c20-02"));
        assertNext(countdown, GosMainActivity.class);
    }

    @Test
    public void noWaitingDeviceEndsInConfigFailedWhoseRetryTakesTheHotspotWay() {
        // An AirLink onboarding run with an empty type list is made and finished before any screen
        // opens; the countdown's own run afterwards must end in the failed screen asserted below.
        GizWifiSDK.sharedInstance().setDeviceOnboarding("HomeNet", "secret99", GizWifiConfigureMode.GizWifiAirLink, null, 60, new ArrayList<>());
        TestSupport.idle();
        Intent intent = new Intent(GosApplication.getGosApplication(), GosAirlinkChooseDeviceWorkWiFiActivity.class)
                .putExtra("selectType", 0).putExtra("backType", 0);
        Activity countdown = chooseWifi(start(intent));
        TestSupport.idle();
        Activity failed = start(shadowOf(countdown).getNextStartedActivity());
        assertEquals(GosConfigFailedActivity.class, failed.getClass());
        Activity hint1 = click(failed, R.id.btnAgain);
        // The retry carries isAirLink true, and its first step leads to
        // GosChooseDeviceWorkWiFiActivity instead of the AirLink chooser.
        assertTrue(hint1.getIntent().getBooleanExtra("isAirLink", false));
        hint1.findViewById(R.id.stepBtnNext1).performClick();
        assertNext(hint1, GosChooseDeviceWorkWiFiActivity.class);
    }

    @Test
    public void networkModeInTheBluetoothStepTakesTheHotspotWay() {
        Intent intent = new Intent(GosApplication.getGosApplication(), GosAirlinkSetBluetoothActivity.class)
                .putExtra("selectType", 1).putExtra("backType", 0);
        Activity bluetooth = start(intent);
        // Ten seconds pass with no BLE discovery, which brings up the dialog holding
        // network_mode_set_btn.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        ShadowDialog.getLatestDialog().findViewById(R.id.network_mode_set_btn).performClick();
        Activity hint1 = start(shadowOf(bluetooth).getNextStartedActivity());
        hint1.findViewById(R.id.stepBtnNext1).performClick();
        assertNext(hint1, GosChooseDeviceWorkWiFiActivity.class);
    }

    @Test
    public void retryAfterAFailedC20SetupGoesBackToTheC20Hint() {
        GizWifiSDK.sharedInstance().setDeviceOnboarding("HomeNet", "secret99", GizWifiConfigureMode.GizWifiAirLink, null, 60, new ArrayList<>());
        // Both an AirLink run and a BleLink run for C20_0202 are made ahead of time, so the C20
        // countdown below ends on the failed screen as well.
        GizWifiSDK.sharedInstance().setDeviceOnboardingDeploy("HomeNet", "secret99", GizWifiConfigureMode.GizWifiBleLink, "C20_0202", 45, new ArrayList<>(), false);
        TestSupport.idle();
        Intent intent = new Intent(GosApplication.getGosApplication(), GosC20AirlinkChooseDeviceWorkWiFiActivity.class)
                .putExtra("selectType", 3).putExtra("backType", 0).putExtra("bleAlias", "C20_0202");
        Activity countdown = chooseWifi(start(intent));
        TestSupport.idle();
        Activity again = click(start(shadowOf(countdown).getNextStartedActivity()), R.id.btnAgain);
        assertEquals(GosAirlinkWiFiBleHintActivity.class, again.getClass());
        // The retry returns to the C20 hint and keeps selectType 3.
        assertEquals(3, again.getIntent().getIntExtra("selectType", 0));
    }

    @Test
    public void helpButtonOpensHintActivity() {
        Intent intent = new Intent(GosApplication.getGosApplication(), GosAirlinkWiFiBleHintActivity.class)
                .putExtra("selectType", 3);
        Activity hint = start(intent);
        Dialog warning = ShadowDialog.getLatestDialog();
        warning.findViewById(R.id.bind_hint_btn).performClick();
        Activity help = start(shadowOf(hint).getNextStartedActivity());
        assertEquals(HintActivity.class, help.getClass());
        // The help page shows the bind_That_prompted text.
        assertEquals(help.getString(R.string.bind_That_prompted), ((TextView) help.findViewById(R.id.content_text)).getText().toString());
    }
}
