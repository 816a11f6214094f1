package com.galvetec.synag.cloud.cn.ConfigModule;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.galvetec.synag.cloud.cn.DeviceModule.GosMainActivity;
import com.galvetec.synag.cloud.cn.R;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.gizwits.gizwifisdk.enumration.GizWifiConfigureMode;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.gizwits.gizwifisdk.enumration.GizWifiGAgentType;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

import static com.gizwits.gizwifisdk.enumration.GizWifiGAgentType.*;

/**
 * Onboarding countdown: sends the chosen Wi-Fi to the new device (over BLE when a bleAlias was
 * picked, with one AirLink try after a BLE failure, else AirLink), binds it when a user is logged
 * in, then returns to the main screen; a failure opens GosConfigFailedActivity.
 */
public class GosAirlinkConfigCountdownActivity extends GosConfigModuleBaseActivity {
    /** The Wi-Fi module types that the numbers in spf modulestyles stand for. */
    private static final GizWifiGAgentType[] moduleTypes = {GizGAgentESP, GizGAgentMXCHIP, GizGAgentHF,
            GizGAgentRTK, GizGAgentWM, GizGAgentQCA, GizGAgentFlyLink, GizGAgentTI, GizGAgentFSK, GizGAgentMXCHIP3,
            GizGAgentBL, GizGAgentAtmelEE, GizGAgentOther};
    protected String workSSID, workSSIDPsw;
    protected List<GizWifiGAgentType> modeList = new ArrayList<>();
    private String bleAlias, uid, token;
    private int selectType, backType;
    private boolean isBle;
    private TextView count_tv;
    private int secondleft = 100;
    private final Handler handler = new Handler();
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            count_tv.setText(String.valueOf(secondleft));
            if (secondleft-- > 0) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gos_c20_airlink_config_countdown);
        setToolBar(false, R.string.hint58);
        count_tv = (TextView) findViewById(R.id.count_tv);
        TextView tvLeft = (TextView) findViewById(R.id.tvLeft);
        tvLeft.setText(R.string.cancel);
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                askCancel();
            }
        });
        Intent intent = getIntent();
        selectType = intent.getIntExtra("selectType", 0);
        backType = intent.getIntExtra("backType", 0);
        bleAlias = intent.getStringExtra("bleAlias");
        isBle = bleAlias != null;
        workSSID = spf.getString("workSSID", "");
        workSSIDPsw = spf.getString("workSSIDPsw", "");
        uid = spf.getString("Uid", "");
        token = spf.getString("Token", "");
        try {
            JSONArray modulestyles = new JSONArray(spf.getString("modulestyles", "[]"));
            for (int i = 0; i < modulestyles.length(); i++) {
                modeList.add(moduleTypes[modulestyles.getInt(i)]);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        startOnboarding();
        handler.post(tick);
    }

    protected void startOnboarding() {
        if (isBle) {
            GizWifiSDK.sharedInstance().setDeviceOnboardingDeploy(workSSID, workSSIDPsw, GizWifiConfigureMode.GizWifiBleLink,
                    bleAlias, 45, modeList, false);
        } else {
            GizWifiSDK.sharedInstance().setDeviceOnboardingDeploy(workSSID, workSSIDPsw, GizWifiConfigureMode.GizWifiAirLink,
                    null, 60, modeList, false);
        }
    }

    /** Tells the failure page which way failed: AirLink (true) or the hotspot (false). */
    protected boolean isAirLink() {
        return true;
    }

    @Override
    protected void didSetDeviceOnboarding(GizWifiErrorCode result, GizWifiDevice device) {
        if (result == GizWifiErrorCode.GIZ_SDK_DEVICE_CONFIG_IS_RUNNING || result == GizWifiErrorCode.GIZ_SDK_ONBOARDING_STOPPED) {
            return;
        }
        if (result != GizWifiErrorCode.GIZ_SDK_SUCCESS) {
            if (isBle) {
                isBle = false;
                startOnboarding();
            } else {
                failed(result);
            }
        } else if (!uid.isEmpty() && !token.isEmpty()) {
            GizWifiSDK.sharedInstance().bindRemoteDevice(uid, token, device.getMacAddress(), device.getProductKey(),
                    "YOUR_PRODUCT_SECRET", true);
        } else {
            succeeded();
        }
    }

    @Override
    protected void didBindDevice(GizWifiErrorCode result, String did) {
        if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
            succeeded();
        } else {
            failed(result);
        }
    }

    private void succeeded() {
        handler.removeCallbacks(tick);
        Toast.makeText(this, R.string.configuration_successful, toastTime).show();
        if (backType == 0) {
            startActivity(new Intent(this, GosMainActivity.class));
        }
        finishConfigScreens();
    }

    private void failed(GizWifiErrorCode result) {
        handler.removeCallbacks(tick);
        Toast.makeText(this, toastError(result), toastTime).show();
        Intent intent = new Intent(this, GosConfigFailedActivity.class);
        intent.putExtra("isAirLink", isAirLink());
        intent.putExtra("selectType", selectType);
        intent.putExtra("backType", backType);
        startActivity(intent);
        finish();
    }

    private void askCancel() {
        quitAlert(this, new Intent(this, GosMainActivity.class), getString(R.string.cancel_configuration));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            askCancel();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(tick);
        super.onDestroy();
    }
}
