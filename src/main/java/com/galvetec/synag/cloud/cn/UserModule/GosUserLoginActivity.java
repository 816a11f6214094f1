/*
 * Drives four ways in: a Gizwits account login, registration, a Facebook or Google sign-in passed
 * on to the SDK as a third-party login, and skipping straight to the main screen. Both sign-in
 * platforms return through onActivityResult; their user id and token then go to thirdLogin, which
 * records thirdUid before calling the SDK. The SDK's answer reaches didUserLogin or
 * didRegisterUser through the base class's listener. A successful login stores the credentials,
 * sets the login status, binds push with the token, and opens the main screen as a new task.
 */
package com.galvetec.synag.cloud.cn.UserModule;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.galvetec.synag.cloud.cn.DeviceModule.GosDeviceListFragment;
import com.galvetec.synag.cloud.cn.DeviceModule.GosMainActivity;
import com.galvetec.synag.cloud.cn.GosApplication;
import com.galvetec.synag.cloud.cn.PushModule.GosPushManager;
import com.galvetec.synag.cloud.cn.R;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.gizwits.gizwifisdk.enumration.GizThirdAccountType;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;

import java.util.Arrays;

/**
 * Login with a Gizwits account (the e-mail is the user name) or with a Facebook or Google sign-in
 * (the SDK's third-account login), registration by e-mail, or use of the app without an account
 * (devices of the local network only).
 */
public class GosUserLoginActivity extends GosUserModuleBaseActivity implements View.OnClickListener {

    /**
     * Request code that marks the Google sign-in result in onActivityResult; every other result
     * goes to Facebook.
     */
    private static final int GOOGLE_SIGN_IN = 9001;

    private EditText etName, etPsw;
    private CallbackManager callbackManager;
    /** The third-party user id of the login under way, "" for a Gizwits account. */
    private String thirdUid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gos_user_login);
        setToolBar(false, R.string.login);
        etName = findViewById(R.id.etName);
        etPsw = findViewById(R.id.etPsw);
        findViewById(R.id.btnLogin).setOnClickListener(this);
        findViewById(R.id.tvRegister).setOnClickListener(this);
        findViewById(R.id.tvPass).setOnClickListener(this);
        findViewById(R.id.btnFacebook).setOnClickListener(this);
        findViewById(R.id.btnGoogle).setOnClickListener(this);
        // The Facebook callback only fires if onActivityResult passes results on to this manager.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                AccessToken token = loginResult.getAccessToken();
                // The Facebook user id becomes thirdUid and the access token goes to the SDK.
                thirdLogin(GizThirdAccountType.GizThirdFacebook, token.getUserId(), token.getToken());
            }

            @Override
            public void onCancel() {
                Toast.makeText(GosUserLoginActivity.this, R.string.third_login_failed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(FacebookException error) {
                Toast.makeText(GosUserLoginActivity.this, R.string.third_login_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A Google result is handled here and never passed on to Facebook.
        if (requestCode == GOOGLE_SIGN_IN) {
            try {
                // getResult throws ApiException when sign-in failed or was cancelled, so the catch
                // shows the failure toast.
                GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
                thirdLogin(GizThirdAccountType.GizThirdGoogle, account.getId(), account.getIdToken());
            } catch (ApiException e) {
                Toast.makeText(this, R.string.third_login_failed, Toast.LENGTH_SHORT).show();
            }
        } else {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** Logs in to Gizwits with the account of the user the platform signed in. */
    private void thirdLogin(GizThirdAccountType type, String uid, String token) {
        // Set before the request so didUserLogin can tell a third-party login from an account
        // login.
        thirdUid = uid;
        progressDialog.show();
        GizWifiSDK.sharedInstance().userLoginWithThirdAccount(type, uid, token);
    }

    @Override
    public void onClick(View v) {
        // Skipping login opens the main screen with nothing stored.
        if (v.getId() == R.id.tvPass) {
            toMain();
            return;
        } else if (v.getId() == R.id.btnFacebook) {
            LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile"));
            return;
        } else if (v.getId() == R.id.btnGoogle) {
            startActivityForResult(GosApplication.getmGoogleSignInClient().getSignInIntent(), GOOGLE_SIGN_IN);
            return;
        }
        // The name is trimmed but the password is used as typed.
        String name = etName.getText().toString().trim();
        String psw = etPsw.getText().toString();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, R.string.user_name_cannot_be_empty, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(psw)) {
            Toast.makeText(this, R.string.Password_cannot_be_empty, Toast.LENGTH_SHORT).show();
        } else {
            progressDialog.show();
            // Only btnLogin logs in; the other button reaching this point, tvRegister, registers
            // with the same name and password.
            if (v.getId() == R.id.btnLogin) {
                // Clears a uid left by an earlier third-party attempt, so an account login is not
                // stored as third-party.
                thirdUid = "";
                GizWifiSDK.sharedInstance().userLogin(name, psw);
            } else {
                GizWifiSDK.sharedInstance().registerUser(name, psw);
            }
        }
    }

    @Override
    protected void didUserLogin(GizWifiErrorCode result, String uid, String token) {
        progressDialog.dismiss();
        if (result != GizWifiErrorCode.GIZ_SDK_SUCCESS) {
            Toast.makeText(this, toastError(result), Toast.LENGTH_SHORT).show();
            return;
        }
        // A non-empty thirdUid means the login was third-party, so empty user name and password
        // are stored and the typed fields are ignored.
        boolean third = !thirdUid.isEmpty();
        spf.edit().putString("UserName", third ? "" : etName.getText().toString().trim())
                .putString("PassWord", third ? "" : etPsw.getText().toString())
                .putString("Uid", uid).putString("Token", token).putString("thirdUid", thirdUid).commit();
        // Marks the user as logged in for the device list.
        GosDeviceListFragment.loginStatus = 1;
        // Binds push with the new token before leaving.
        GosPushManager.pushBindService(token);
        toMain();
    }

    /** The account waits for the confirmation sent to its e-mail; the next screen says so. */
    @Override
    protected void didRegisterUser(GizWifiErrorCode result, String uid, String token) {
        progressDialog.dismiss();
        if (result != GizWifiErrorCode.GIZ_SDK_SUCCESS) {
            Toast.makeText(this, toastError(result), Toast.LENGTH_SHORT).show();
            return;
        }
        // Saves the address for the confirmation screen opened next.
        spf.edit().putString("Email", etName.getText().toString().trim()).commit();
        startActivity(new Intent(this, GosSendEmailRegisterUserActivity.class));
    }

    private void toMain() {
        Intent intent = new Intent(this, GosMainActivity.class);
        // Clearing the task removes the login screen, so Back does not return to it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
