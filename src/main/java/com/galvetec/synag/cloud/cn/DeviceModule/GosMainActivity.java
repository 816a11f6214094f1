package com.galvetec.synag.cloud.cn.DeviceModule;

import android.content.Intent;
import android.os.Bundle;

import com.galvetec.synag.cloud.cn.GroupsModule.DeviceGroupsActivity;
import com.galvetec.synag.cloud.cn.R;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.gizwits.gizwifisdk.listener.GizWifiDeviceListener;
import com.gizwits.gizwifisdk.listener.GizWifiSDKListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen: the device list and the groups tab.
 */
public class GosMainActivity extends GosDeviceModuleBaseActivity implements GosMainInterface {

    /** Result code of the server selection; its extra "selectServer" is the new server index. */
    public static final int SELECT_SERVER = 1001;

    private GroupsCenterFragment groupsCenterFragment;

    /** Hands the device list asked for by the groups tab to it. */
    private final GizWifiSDKListener sdkListener = new GizWifiSDKListener() {
        @Override
        public void didDiscovered(GizWifiErrorCode result, List<GizWifiDevice> deviceList) {
            groupsCenterFragment.mDidDiscovered(result, deviceList);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gos_main);
        groupsCenterFragment = new GroupsCenterFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.main_content, groupsCenterFragment).commit();
        findViewById(R.id.new_group_btn).setOnClickListener(v -> startNewGroup());
    }

    @Override
    protected void onResume() {
        super.onResume();
        GizWifiSDK.sharedInstance().setListener(sdkListener);
    }

    /** "New group": signed in, a cloud group of the bound lights; signed out, a LAN group of the found ones. */
    private void startNewGroup() {
        Intent intent = new Intent(this, DeviceGroupsActivity.class);
        if (!spf.getString("Uid", "").isEmpty() && !spf.getString("Token", "").isEmpty()) {
            intent.putParcelableArrayListExtra("boundDevicesList", new ArrayList<>(groupsCenterFragment.boundDevicesList));
        }
        intent.putParcelableArrayListExtra("foundDevicesList", new ArrayList<>(groupsCenterFragment.foundDevicesList));
        startActivity(intent);
    }

    @Override
    public GizWifiDeviceListener getGWDeviceListener(GizWifiDevice device) {
        return new GizWifiDeviceListener() {
            @Override
            public void didSetSubscribe(GizWifiErrorCode result, GizWifiDevice device, boolean isSubscribed) {
                groupsCenterFragment.mDidSetSubscribe(result, device, isSubscribed);
            }
        };
    }
}
