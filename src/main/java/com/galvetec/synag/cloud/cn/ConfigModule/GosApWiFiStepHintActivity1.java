package com.galvetec.synag.cloud.cn.ConfigModule;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galvetec.synag.cloud.cn.R;

/**
 * First hint of the hotspot (SoftAP) way: put the device into hotspot mode.
 */
public class GosApWiFiStepHintActivity1 extends GosConfigModuleBaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gos_airlink_wi_fi_step_hint2);
        setToolBar(true, R.string.ap_mode);
        ((TextView) findViewById(R.id.content_tv)).setText(hintText());
        findViewById(R.id.stepBtnNext2).setOnClickListener(this);
    }

    protected String hintText() {
        return getString(R.string.ap_step_hint1);
    }

    protected Class<?> nextScreen() {
        return GosApWiFIStepHintActivity2.class;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this, nextScreen());
        intent.putExtras(getIntent());
        startActivity(intent);
    }
}
