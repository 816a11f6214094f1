/*
 * Shows the hint for connecting the phone to the router, with an animated image, and moves on when
 * Next is tapped. Next opens step 2 by default, or GosChooseDeviceWorkWiFiActivity when the
 * Bluetooth screen launched it with isAirLink. The back key and the toolbar home button share one
 * rule. With backType 0 they open GosMainActivity; otherwise they close a fixed set of
 * configuration screens registered with AppManager, this one included.
 */
package com.galvetec.synag.cloud.cn.ConfigModule;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.galvetec.synag.cloud.cn.DeviceModule.GosMainActivity;
import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.utils.AppManager;
import com.galvetec.synag.cloud.cn.utils.glide.GlideTool;

public class GosAirlinkWiFiStepHintActivity1 extends GosConfigModuleBaseActivity implements View.OnClickListener {
    private ImageView step1_img;
    private Button stepBtnNext1;
    private int selectType;
    private int backType;
    /**
     * Filled in onResume from the launching intent, defaulting to false when the extra is absent.
     */
    private boolean isAirLink;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gos_airlink_wi_fi_step_hint1);
        setToolBar(true, getString(R.string.Mobile_phone_connection_router));
        initView();
        initData();
        initEvent();
        // Registration lets AppManager.finishActivity close this screen later, including from its
        // own back handling.
        AppManager.getActivityManager().addActivity(this);
    }

    private void initView() {
        step1_img = (ImageView) findViewById(R.id.step1_img);
        stepBtnNext1 = (Button) findViewById(R.id.stepBtnNext1);
    }

    private void initData() {
        GlideTool.getRequestManager().LoadCommonPicture(GosAirlinkWiFiStepHintActivity1.this, R.drawable.logs_gif, step1_img, true);
        Intent intent = getIntent();
        selectType = intent.getIntExtra("selectType", 0);
        backType = intent.getIntExtra("backType", 0);
    }

    private void initEvent(){
        stepBtnNext1.setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed by returning true, so the default finish never runs.
        // With backType 0, this screen stays on the stack beneath GosMainActivity.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if (backType == 0) {
                startActivity(new Intent(GosAirlinkWiFiStepHintActivity1.this, GosMainActivity.class));
            } else {
                // Closes each listed configuration screen through AppManager.
                // GosAirlinkWiFiStepHintActivity1 is in the list, so the current screen closes as
                // well.
                AppManager.getActivityManager().finishActivity(GosConfigFailedActivity.class);
                AppManager.getActivityManager().finishActivity(GosAirlinkConfigCountdownActivity.class);
                AppManager.getActivityManager().finishActivity(GosAirlinkChooseDeviceWorkWiFiActivity.class);
                AppManager.getActivityManager().finishActivity(GosAirlinkWiFiStepHintActivity2.class);
                AppManager.getActivityManager().finishActivity(GosAirlinkWiFiStepHintActivity1.class);
                AppManager.getActivityManager().finishActivity(GosApWiFiStepHintActivity1.class);
                AppManager.getActivityManager().finishActivity(GosApWiFIStepHintActivity2.class);
                AppManager.getActivityManager().finishActivity(GosConfigCountdownActivity.class);
                AppManager.getActivityManager().finishActivity(GosChooseDeviceWorkWiFiActivity.class);

            }
            return true;
        }
        // Other keys are reported as unhandled.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        // Mirrors the back-key handling exactly. The method returns true for every menu item,
        // matched or not.
        if (id == android.R.id.home) {
            if (backType == 0) {
                startActivity(new Intent(GosAirlinkWiFiStepHintActivity1.this, GosMainActivity.class));
            } else {
                AppManager.getActivityManager().finishActivity(GosConfigFailedActivity.class);
                AppManager.getActivityManager().finishActivity(GosAirlinkConfigCountdownActivity.class);
                AppManager.getActivityManager().finishActivity(GosAirlinkChooseDeviceWorkWiFiActivity.class);
                AppManager.getActivityManager().finishActivity(GosAirlinkWiFiStepHintActivity2.class);
                AppManager.getActivityManager().finishActivity(GosAirlinkWiFiStepHintActivity1.class);
                AppManager.getActivityManager().finishActivity(GosApWiFiStepHintActivity1.class);
                AppManager.getActivityManager().finishActivity(GosApWiFIStepHintActivity2.class);
                AppManager.getActivityManager().finishActivity(GosConfigCountdownActivity.class);
                AppManager.getActivityManager().finishActivity(GosChooseDeviceWorkWiFiActivity.class);

            }
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        if(v.getId()== R.id.stepBtnNext1){
            // false (the default) leads to step 2; true, set by the Bluetooth screen's
            // network-mode option, skips to choosing the Wi-Fi network.
            if(!isAirLink) {
                Intent intent = new Intent(GosAirlinkWiFiStepHintActivity1.this, GosAirlinkWiFiStepHintActivity2.class);
                intent.putExtra("selectType", selectType);
                intent.putExtra("backType", backType);
                startActivity(intent);
            }else{
                Intent intent = new Intent(GosAirlinkWiFiStepHintActivity1.this, GosChooseDeviceWorkWiFiActivity.class);
                intent.putExtra("selectType", selectType);
                intent.putExtra("backType", backType);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume from the intent that started the screen, so it is already set
        // before any Next tap.
        isAirLink = getIntent().getBooleanExtra("isAirLink",false);

    }
}
