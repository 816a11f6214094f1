package com.galvetec.synag.cloud.cn.UserModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.Storage;
import com.galvetec.synag.cloud.cn.DeviceModule.GosDeviceListFragment;
import com.galvetec.synag.cloud.cn.GosApplication;
import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.TestSupport;
import com.gizwits.gizwifisdk.api.GizStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.jpush.android.api.JPushInterface;
import standin.cloud.CloudStandInServer;

/** Change password, logout, close the account (GosUserManager); the push channel of the login. */
@RunWith(RobolectricTestRunner.class)
public class GosUserManagerTest {
    private final SharedPreferences spf = GosApplication.getGosApplication().getSharedPreferences("set", Context.MODE_PRIVATE);

    @Before
    public void setUp() {
        TestSupport.resetCloud();
        TestSupport.signIn();
        // Sets the logged-in state that assertLoggedOutTo expects to find reset to 0.
        GosDeviceListFragment.loginStatus = 1;
    }

    /**
     * The default "x" makes a removed key fail, so logout has to leave each of the four keys
     * stored as an empty string.
     */
    private void assertLoggedOutTo(Intent next) {
        assertEquals(GosUserLoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", spf.getString("Uid", "x"));
        assertEquals("", spf.getString("Token", "x"));
        assertEquals("", spf.getString("UserName", "x"));
        assertEquals("", spf.getString("PassWord", "x"));
        assertEquals(0, GosDeviceListFragment.loginStatus);
    }

    @Test
    public void logoutClearsStoredUserAndReturnsToLogin() {
        GosUserManager manager = Robolectric.buildActivity(GosUserManager.class).setup().get();
        manager.findViewById(R.id.btnLogout).performClick();
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.llSure).performClick();
        TestSupport.idle();
        assertLoggedOutTo(shadowOf(manager).getNextStartedActivity());
    }

    @Test
    public void pushChannelIsBoundAtLoginAndReleasedAtLogout() {
        // Logs in through the screen rather than relying on setUp's stored user, so that the login
        // itself binds the push channel.
        GosUserLoginActivity login = Robolectric.buildActivity(GosUserLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etName)).setText(TestSupport.USER);
        ((EditText) login.findViewById(R.id.etPsw)).setText("demo1234");
        login.findViewById(R.id.btnLogin).performClick();
        TestSupport.idle();
        String token = spf.getString("Token", "");
        assertFalse(token.equals(TestSupport.TOKEN));
        assertEquals(JPushInterface.getRegistrationID(login), GizStandIn.pushChannel(token));
        GosUserManager manager = Robolectric.buildActivity(GosUserManager.class).setup().get();
        manager.findViewById(R.id.btnLogout).performClick();
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.llSure).performClick();
        TestSupport.idle();
        assertNull(GizStandIn.pushChannel(token));
    }

    @Test
    public void closingAccountDeletesItOnTheServerAndReturnsToLogin() {
        // Only this test starts the services server, because closing the account is an HTTP call;
        // finally stops the server even when an assertion fails.
        CloudStandInServer server = TestSupport.startServices();
        try {
            GosUserManager manager = Robolectric.buildActivity(GosUserManager.class).setup().get();
            manager.findViewById(R.id.btnCloseAccount).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(R.id.llAffirm_btn).performClick();
            // peekNextStartedActivity leaves the intent in place, so the getNextStartedActivity
            // that follows still returns it. waitFor gives the reply up to 10 seconds to arrive.
            TestSupport.waitFor(() -> shadowOf(manager).peekNextStartedActivity() != null);
            assertLoggedOutTo(shadowOf(manager).getNextStartedActivity());
            assertNull(GizStandIn.uid(TestSupport.USER));
        } finally {
            server.stop();
        }
    }

    @Test
    public void changePasswordChangesItForTheAccountAndTheStoredUser() {
        GosUserManager manager = Robolectric.buildActivity(GosUserManager.class).setup().get();
        manager.findViewById(R.id.changeuserpassword).performClick();
        Intent next = shadowOf(manager).getNextStartedActivity();
        GosChangeUserPasswordActivity change = Robolectric.buildActivity(GosChangeUserPasswordActivity.class, next).setup().get();
        ((EditText) change.findViewById(R.id.etOldPsw)).setText("demo1234");
        ((EditText) change.findViewById(R.id.etNewPsw)).setText("newpass99");
        ((EditText) change.findViewById(R.id.etNewPswAgain)).setText("newpass99");
        change.findViewById(R.id.btnChange).performClick();
        TestSupport.idle();
        assertEquals("newpass99", GizStandIn.password(TestSupport.USER));
        assertEquals("newpass99", spf.getString("PassWord", ""));
    }

    @Test
    public void googleUserLogoutSignsOutOfGoogleAndReturnsToLogin() {
        // An empty UserName marks the stored user as a third-party login, matching what the Google
        // login test leaves behind.
        spf.edit().putString("UserName", "").commit();
        // Saves a default Google account in Play Services' storage, so getLastSignedInAccount
        // returns an account until the logout signs it out.
        Storage.getInstance(GosApplication.getGosApplication()).saveDefaultGoogleSignInAccount(GoogleSignInAccount.createDefault(), GoogleSignInOptions.DEFAULT_SIGN_IN);
        GosUserManager manager = Robolectric.buildActivity(GosUserManager.class).setup().get();
        manager.findViewById(R.id.btnLogout).performClick();
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.llSure).performClick();
        // Polled rather than idled once, since the next screen may start only after work that
        // finishes off the main thread.
        TestSupport.waitFor(() -> shadowOf(manager).peekNextStartedActivity() != null);
        assertLoggedOutTo(shadowOf(manager).getNextStartedActivity());
        assertNull(GoogleSignIn.getLastSignedInAccount(manager));
    }
}
