package com.galvetec.synag.cloud.cn.ConfigModule;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import com.galvetec.synag.cloud.cn.ConfigModule.C20ConfigModule.GosAirlinkWiFiBleHintActivity;
import com.galvetec.synag.cloud.cn.DeviceModule.GosMainActivity;
import com.galvetec.synag.cloud.cn.R;

/**
 * End of a failed onboarding. "Try again" starts the flow anew at the first hint with this screen's
 * extras (isAirLink true there leads to the hotspot way), or for a C20 (selectType 3, Bluetooth only)
 * at its Bluetooth hint; leaving goes back where the flow began.
 */
public class GosConfigFailedActivity extends GosConfigModuleBaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gos_config_failed);
        setToolBar(true, R.string.config_failed);
        findViewById(R.id.btnAgain).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this, getIntent().getIntExtra("selectType", 0) == 3
                ? GosAirlinkWiFiBleHintActivity.class : GosAirlinkWiFiStepHintActivity1.class);
        intent.putExtras(getIntent());
        finishConfigScreens();
        startActivity(intent);
    }

    private void leave() {
        if (getIntent().getIntExtra("backType", 0) == 0) {
            startActivity(new Intent(this, GosMainActivity.class));
        }
        finishConfigScreens();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            leave();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            leave();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
