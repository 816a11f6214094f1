package com.galvetec.synag.cloud.cn.UserModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galvetec.synag.cloud.cn.DeviceModule.Entity.MyDeviceEntity;
import com.galvetec.synag.cloud.cn.DeviceModule.GosDeviceListFragment;
import com.galvetec.synag.cloud.cn.DeviceModule.GosMainActivity;
import com.galvetec.synag.cloud.cn.GosApplication;
import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.TestSupport;
import com.gizwits.gizwifisdk.api.GizStandIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Login (Gizwits account, Google, Facebook) and the device list that follows; registration by e-mail. */
@RunWith(RobolectricTestRunner.class)
public class GosUserLoginActivityTest {
    /**
     * These are the preferences TestSupport.signIn writes, but these tests never call it, so an
     * empty default means the flow stored nothing.
     */
    private final SharedPreferences spf = GosApplication.getGosApplication().getSharedPreferences("set", Context.MODE_PRIVATE);

    @Before
    public void setUp() {
        TestSupport.resetCloud();
        // This static field outlives a test, and GosUserManagerTest leaves it at 1, so a
        // successful login here has to raise it from 0 to 1.
        GosDeviceListFragment.loginStatus = 0;
    }

    /**
     * Builds a fresh login screen, fills in the name and password and clicks the given button
     * (login or register). It then idles so that SDK callbacks posted to the main thread run
     * before the caller's asserts.
     */
    private GosUserLoginActivity submit(String user, String password, int button) {
        GosUserLoginActivity login = Robolectric.buildActivity(GosUserLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etName)).setText(user);
        ((EditText) login.findViewById(R.id.etPsw)).setText(password);
        login.findViewById(button).performClick();
        TestSupport.idle();
        return login;
    }

    /** The names the main screen's device list shows. */
    private static List<String> shownDevices(Intent main) {
        // The main screen is built with the intent the login screen started, so whatever that
        // intent carries reaches it; idling lets its device list fill.
        GosMainActivity activity = Robolectric.buildActivity(GosMainActivity.class, main).setup().get();
        TestSupport.idle();
        ListView list = activity.findViewById(R.id.device_list_view);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView with a null convertView inflates each row anew, so the name is read from
            // tvDeviceName as the adapter binds it.
            names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tvDeviceName)).getText().toString());
        }
        return names;
    }

    @Test
    public void loginStoresUserAndListShowsAccountAndNetworkDevices() {
        GosUserLoginActivity login = submit(TestSupport.USER, "demo1234", R.id.btnLogin);
        assertEquals("uid-demo-0001", spf.getString("Uid", ""));
        assertFalse(spf.getString("Token", "").isEmpty());
        assertEquals(TestSupport.USER, spf.getString("UserName", ""));
        assertEquals(1, GosDeviceListFragment.loginStatus);
        Intent main = shadowOf(login).getNextStartedActivity();
        assertEquals(GosMainActivity.class.getName(), main.getComponent().getClassName());
        // bound ones first (the cloud-only light too), then the unbound lights of the network
        assertEquals(List.of("Light 3", "Tank", "C20", "Pump", "Light 1", "Light 2", "Barrel light"), shownDevices(main));
        // the list keeps each device's versions from its hardware info for the other screens
        MyDeviceEntity c20 = null;
        // Reads back the list stored under the key "MyDeviceEntity" through the app's GsonUtil.
        List<MyDeviceEntity> entities = GosApplication.getGosApplication().getmGsonUtil().parseJsonWithGsonMyDeviceEntity("MyDeviceEntity");
        for (MyDeviceEntity e : entities) {
            if (e.getMacAddress().equals("A0B1C2D30201")) c20 = e;
        }
        // If no entity had that MAC address, c20 is still null here, and the test fails with a
        // NullPointerException rather than an assertion message.
        assertEquals("did-c20-01", c20.getDid());
        assertEquals("HXS-A2", c20.getMcuHardVersion());
        assertEquals("0401", c20.getModuleFirmwareVer());
    }

    @Test
    public void googleSignInLogsInWithItsThirdAccount() throws Exception {
        GosUserLoginActivity login = Robolectric.buildActivity(GosUserLoginActivity.class).setup().get();
        login.findViewById(R.id.btnGoogle).performClick();
        Intent signIn = shadowOf(login).getNextStartedActivityForResult().intent;
        // Google's sign-in screen hands back the signed-in account in its result
        GoogleSignInAccount account = GoogleSignInAccount.zaa("{\"id\": \"104200000000000000001\", \"tokenId\": \"google-id-token\","
                + " \"expirationTime\": \"9999999999\", \"obfuscatedIdentifier\": \"g1\", \"grantedScopes\": []}");
        // The account built from the JSON comes back as RESULT_OK under the "googleSignInAccount"
        // extra, and its id is what thirdUid must hold afterwards.
        shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));
        TestSupport.idle();
        assertEquals("104200000000000000001", spf.getString("thirdUid", ""));
        // The default "x" tells a missing key from an empty one: a third-party login must store
        // UserName as an empty string, the same mark GosUserManagerTest uses for a Google user.
        assertEquals("", spf.getString("UserName", "x"));
        assertFalse(spf.getString("Uid", "").isEmpty());
        assertEquals(spf.getString("Uid", ""), GizStandIn.uidOfToken(spf.getString("Token", "")));
        assertEquals(GosMainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cancelledFacebookSignInShowsToastAndStoresNothing() {
        GosUserLoginActivity login = Robolectric.buildActivity(GosUserLoginActivity.class).setup().get();
        login.findViewById(R.id.btnFacebook).performClick();
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(login.getString(R.string.third_login_failed), ShadowToast.getTextOfLatestToast());
        assertEquals("", spf.getString("Uid", ""));
    }

    @Test
    public void withoutAccountListShowsNetworkDevicesOnly() {
        GosUserLoginActivity login = Robolectric.buildActivity(GosUserLoginActivity.class).setup().get();
        login.findViewById(R.id.tvPass).performClick();
        // Compared with the logged-in list, Light 3 is missing because it exists only in the
        // account. The six network devices keep the network's order, with Light 1 first.
        assertEquals(List.of("Light 1", "Light 2", "Barrel light", "Tank", "C20", "Pump"), shownDevices(shadowOf(login).getNextStartedActivity()));
    }

    @Test
    public void wrongPasswordShowsErrorTextAndStoresNothing() {
        GosUserLoginActivity login = submit(TestSupport.USER, "wrong", R.id.btnLogin);
        assertEquals(login.getString(R.string.GIZ_OPENAPI_USERNAME_PASSWORD_ERROR), ShadowToast.getTextOfLatestToast());
        assertEquals("", spf.getString("Uid", ""));
        // null means no activity was started, so the user stays on the login screen.
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void registerStoresEmailForTheConfirmationScreen() {
        GosUserLoginActivity login = submit("new@example.com", "secret99", R.id.tvRegister);
        assertEquals("new@example.com", spf.getString("Email", ""));
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(GosSendEmailRegisterUserActivity.class.getName(), next.getComponent().getClassName());
        // The confirmation screen is built from the intent that was started, and its tvEmail text
        // must contain the address.
        GosSendEmailRegisterUserActivity sent = Robolectric.buildActivity(GosSendEmailRegisterUserActivity.class, next).setup().get();
        assertTrue(((TextView) sent.findViewById(R.id.tvEmail)).getText().toString().contains("new@example.com"));
    }
}
