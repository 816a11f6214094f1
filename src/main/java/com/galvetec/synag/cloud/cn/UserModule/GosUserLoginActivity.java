package com.galvetec.synag.cloud.cn.UserModule;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.galvetec.synag.cloud.cn.DeviceModule.GosDeviceListFragment;
import com.galvetec.synag.cloud.cn.DeviceModule.GosMainActivity;
import com.galvetec.synag.cloud.cn.R;
import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;

/**
 * Login with a Gizwits account (the e-mail is the user name), registration by e-mail, or use of
 * the app without an account (devices of the local network only).
 */
public class GosUserLoginActivity extends GosUserModuleBaseActivity implements View.OnClickListener {

    private EditText etName, etPsw;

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
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvPass) {
            toMain();
            return;
        }
        String name = etName.getText().toString().trim();
        String psw = etPsw.getText().toString();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, R.string.user_name_cannot_be_empty, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(psw)) {
            Toast.makeText(this, R.string.Password_cannot_be_empty, Toast.LENGTH_SHORT).show();
        } else {
            progressDialog.show();
            if (v.getId() == R.id.btnLogin) {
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
        spf.edit().putString("UserName", etName.getText().toString().trim())
                .putString("PassWord", etPsw.getText().toString())
                .putString("Uid", uid).putString("Token", token).putString("thirdUid", "").commit();
        GosDeviceListFragment.loginStatus = 1;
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
        spf.edit().putString("Email", etName.getText().toString().trim()).commit();
        startActivity(new Intent(this, GosSendEmailRegisterUserActivity.class));
    }

    private void toMain() {
        Intent intent = new Intent(this, GosMainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
