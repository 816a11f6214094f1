/*
 * Checks the three password fields and sends the change to the Gizwits SDK with the stored token.
 * The answer comes back through the base class's listener into didChangeUserPassword. On success
 * the new password is written to the preferences and the screen closes.
 */
package com.galvetec.synag.cloud.cn.UserModule;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.galvetec.synag.cloud.cn.R;
import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;

/**
 * Changes the password of the logged-in account; the stored password follows.
 */
public class GosChangeUserPasswordActivity extends GosUserModuleBaseActivity {

    private EditText etOldPsw, etNewPsw, etNewPswAgain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gos_change_user_password);
        setToolBar(true, R.string.change_password);
        etOldPsw = findViewById(R.id.etOldPsw);
        etNewPsw = findViewById(R.id.etNewPsw);
        etNewPswAgain = findViewById(R.id.etNewPswAgain);
        findViewById(R.id.btnChange).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String newPsw = etNewPsw.getText().toString();
                // Empty old or new password stops the request; the repeat field is not checked for
                // emptiness, only compared with the new one.
                if (TextUtils.isEmpty(etOldPsw.getText()) || TextUtils.isEmpty(newPsw)) {
                    Toast.makeText(GosChangeUserPasswordActivity.this, R.string.Password_cannot_be_empty, Toast.LENGTH_SHORT).show();
                } else if (!newPsw.equals(etNewPswAgain.getText().toString())) {
                    // A mismatch is marked on the repeat field, and nothing is sent.
                    etNewPswAgain.setError(getString(R.string.The_new_password_does_not));
                } else {
                    progressDialog.show();
                    // The token comes from the "Token" preference, "" if none is stored; the
                    // progress dialog stays up until the callback closes it.
                    GizWifiSDK.sharedInstance().changeUserPassword(spf.getString("Token", ""), etOldPsw.getText().toString(), newPsw);
                }
            }
        });
    }

    @Override
    protected void didChangeUserPassword(GizWifiErrorCode result) {
        progressDialog.dismiss();
        // A toast is shown for every result, success included, using toastError's text.
        Toast.makeText(this, toastError(result), Toast.LENGTH_SHORT).show();
        if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
            // The field is read again at callback time, so the stored "PassWord" is whatever the
            // field holds then; commit writes synchronously.
            spf.edit().putString("PassWord", etNewPsw.getText().toString()).commit();
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Every menu item is reported as handled, not only the up arrow.
        return true;
    }
}
