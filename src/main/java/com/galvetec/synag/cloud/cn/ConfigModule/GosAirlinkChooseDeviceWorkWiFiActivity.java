package com.galvetec.synag.cloud.cn.ConfigModule;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.galvetec.synag.cloud.cn.R;

/**
 * Asks for the Wi-Fi network (name and password) the new device is to join and keeps it in spf
 * (workSSID, workSSIDPsw, modulestyles) for the countdown screen, which gets the extras of this
 * screen (selectType, backType, bleAlias).
 */
public class GosAirlinkChooseDeviceWorkWiFiActivity extends GosConfigModuleBaseActivity implements View.OnClickListener {
    /** Indexes into the countdowns' list of Wi-Fi module types: every type listed there. */
    private static final String MODULE_STYLES = "[0,1,2,3,4,5,6,7,8,9,10,11,12]";
    private EditText etSSID;
    private EditText etPsw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gos_choose_device_work_wifi);
        setToolBar(true, R.string.choose_work_wifi);
        etSSID = (EditText) findViewById(R.id.etSSID);
        etPsw = (EditText) findViewById(R.id.etPsw);
        findViewById(R.id.btnNext).setOnClickListener(this);
        // The network the phone is on comes first; the password is filled in when it is the one
        // chosen last time.
        String ssid = currentSSID();
        etSSID.setText(ssid != null ? ssid : spf.getString("workSSID", ""));
        if (etSSID.getText().toString().equals(spf.getString("workSSID", ""))) {
            etPsw.setText(spf.getString("workSSIDPsw", ""));
        }
    }

    private String currentSSID() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        if (ssid == null || ssid.equals(WifiManager.UNKNOWN_SSID)) {
            return null;
        }
        return ssid.replace("\"", "");
    }

    /** The screen that goes on with the chosen network. */
    protected Class<?> nextScreen() {
        return GosAirlinkConfigCountdownActivity.class;
    }

    @Override
    public void onClick(View v) {
        String ssid = etSSID.getText().toString().trim();
        if (ssid.isEmpty()) {
            Toast.makeText(this, R.string.enter_wifi_name, Toast.LENGTH_SHORT).show();
            return;
        }
        spf.edit().putString("workSSID", ssid).putString("workSSIDPsw", etPsw.getText().toString())
                .putString("modulestyles", MODULE_STYLES).apply();
        Intent intent = new Intent(this, nextScreen());
        intent.putExtras(getIntent());
        startActivity(intent);
    }
}
