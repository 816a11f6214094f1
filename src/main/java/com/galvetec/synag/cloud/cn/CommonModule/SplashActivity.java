package com.galvetec.synag.cloud.cn.CommonModule;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.galvetec.synag.cloud.cn.DeviceModule.GosMainActivity;
import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.UserModule.GosUserLoginActivity;

/**
 * The splash screen that follows the agreement: after a moment it opens the main screen when a
 * user is stored, the login screen otherwise.
 */
public class SplashActivity extends GosBaseActivity {

    private static final long SPLASH_MILLIS = 1000;
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean stored = !TextUtils.isEmpty(spf.getString("Uid", "")) && !TextUtils.isEmpty(spf.getString("Token", ""));
                startActivity(new Intent(SplashActivity.this, stored ? GosMainActivity.class : GosUserLoginActivity.class));
                finish();
            }
        }, SPLASH_MILLIS);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
