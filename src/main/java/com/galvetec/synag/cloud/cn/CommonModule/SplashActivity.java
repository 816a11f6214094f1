package com.galvetec.synag.cloud.cn.CommonModule;

import android.os.Bundle;

import com.galvetec.synag.cloud.cn.R;

/**
 * The splash screen that follows the agreement.
 */
public class SplashActivity extends GosBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
    }
}
