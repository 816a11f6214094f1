/*
 * Hosts the device list and groups tabs in one container and switches between them by hiding and
 * showing, so both stay added and keep getting SDK replies. While resumed it is the SDK's
 * listener: discovery results go to both tabs and login results to the device list. The per-device
 * listener it hands out sends subscription replies to both tabs and hardware info to the device
 * list. The options menu starts the other screens, and a server switch ends in a fresh login
 * screen.
 */
package com.galvetec.synag.cloud.cn.DeviceModule;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galvetec.synag.cloud.cn.CodeModule.CodeActivity;
import com.galvetec.synag.cloud.cn.ConfigModule.C20ConfigModule.GosAirlinkWiFiBleHintActivity;
import com.galvetec.synag.cloud.cn.ConfigModule.GosAirlinkWiFiStepHintActivity1;
import com.galvetec.synag.cloud.cn.GroupsModule.DeviceGroupsActivity;
import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.RecordModule.CatalogManageTabActivity;
import com.galvetec.synag.cloud.cn.SelectServerModule.SelectServerActivity;
import com.galvetec.synag.cloud.cn.UserModule.GosUserLoginActivity;
import com.galvetec.synag.cloud.cn.UserModule.GosUserManager;
import com.galvetec.synag.cloud.cn.languageSettingModule.LanguageSetting;
import com.galvetec.synag.cloud.cn.utils.GoglePlayCore;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.gizwits.gizwifisdk.listener.GizWifiDeviceListener;
import com.gizwits.gizwifisdk.listener.GizWifiSDKListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The main screen: the device list and the groups tab, and the way to the account, the server,
 * the language, the authorization code, the records, the Play rating and adding a device. It holds the SDK listener and hands
 * the SDK's replies to its tabs.
 */
public class GosMainActivity extends GosDeviceModuleBaseActivity implements GosMainInterface {

    /** Result code of the server selection; its extra "selectServer" is the new server index. */
    public static final int SELECT_SERVER = 1001;

    /**
     * The listeners call the tabs through these fields; both are set in onCreate before onResume
     * registers any listener.
     */
    private GosDeviceListFragment deviceListFragment;
    private GroupsCenterFragment groupsCenterFragment;
    /** The tabs in the order of their buttons. */
    private final List<Fragment> tabs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gos_main);
        setToolBar(false, R.string.app_name);
        // Order matters: index 0 is the device list and 1 is the groups tab, which showTab and the
        // radio buttons rely on.
        deviceListFragment = (GosDeviceListFragment) addTab(new GosDeviceListFragment());
        groupsCenterFragment = (GroupsCenterFragment) addTab(new GroupsCenterFragment());
        showTab(0);
        findViewById(R.id.new_group_btn).setOnClickListener(v -> startNewGroup());
        ((RadioGroup) findViewById(R.id.main_tabs)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked button other than the groups one shows the device list.
                showTab(checkedId == R.id.main_tab_groups ? 1 : 0);
            }
        });
    }

    /** The tab of this class that the fragment manager kept, or the given new one. */
    private Fragment addTab(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        // After a recreation the fragment manager restores its fragments. Looking them up by class
        // name reuses them instead of adding a second copy to the container.
        Fragment tab = fm.findFragmentByTag(fragment.getClass().getName());
        if (tab == null) {
            tab = fragment;
            // commitNow attaches the tab at once, so the showTab call right after can hide or show
            // it.
            fm.beginTransaction().add(R.id.main_content, tab, tab.getClass().getName()).commitNow();
        }
        tabs.add(tab);
        return tab;
    }

    private void showTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.size(); i++) {
            // Hiding keeps the other tab added, so it still receives the SDK replies routed below.
            if (i == index) transaction.show(tabs.get(i));
            else transaction.hide(tabs.get(i));
        }
        transaction.commitNow();
        // Only the groups tab offers the new-group button.
        findViewById(R.id.new_group_btn).setVisibility(index == 1 ? View.VISIBLE : View.GONE);
        Fragment tab = tabs.get(index);
        // A tab that is not yet resumed is skipped. For the device list, its own onResume calls
        // refresh instead.
        if (tab instanceof FragmentState && tab.isResumed()) {
            ((FragmentState) tab).fragmentVisible();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs before the tabs resume, so their device requests report here.
        GizWifiSDK.sharedInstance().setListener(gizWifiSDKListener);
    }

    /**
     * onResume sets this listener again each time, so it replaces any SDK listener set while this
     * screen was away.
     */
    private final GizWifiSDKListener gizWifiSDKListener = new GizWifiSDKListener() {
        @Override
        public void didDiscovered(GizWifiErrorCode result, List<GizWifiDevice> deviceList) {
            // Both tabs get every discovery, and each keeps the devices it needs.
            deviceListFragment.mDidDiscovered(result, deviceList);
            groupsCenterFragment.mDidDiscovered(result, deviceList);
        }

        @Override
        public void didUserLogin(GizWifiErrorCode result, String uid, String token) {
            deviceListFragment.mDidUserLogin(result, uid, token);
        }
    };

    @Override
    public GizWifiDeviceListener getGWDeviceListener(GizWifiDevice device) {
        // Each call builds a new listener. Every device it is set on reports to the same tabs, and
        // the device list matches replies by did.
        return new GizWifiDeviceListener() {
            @Override
            public void didSetSubscribe(GizWifiErrorCode result, GizWifiDevice device, boolean isSubscribed) {
                // The device list ignores subscription replies for devices it did not open.
                deviceListFragment.mDidSetSubscribe(result, device, isSubscribed);
                groupsCenterFragment.mDidSetSubscribe(result, device, isSubscribed);
            }

            @Override
            public void didGetHardwareInfo(GizWifiErrorCode result, GizWifiDevice device, ConcurrentHashMap<String, String> hardwareInfo) {
                deviceListFragment.mDidGetHardwareInfo(result, device, hardwareInfo);
            }
        };
    }

    /** "New group": signed in, a cloud group of the bound lights; signed out, a LAN group of the found ones. */
    private void startNewGroup() {
        Intent intent = new Intent(this, DeviceGroupsActivity.class);
        // Signed in here means both a stored Uid and a stored Token are non-empty.
        if (!spf.getString("Uid", "").isEmpty() && !spf.getString("Token", "").isEmpty()) {
            intent.putParcelableArrayListExtra("boundDevicesList", new ArrayList<>(groupsCenterFragment.boundDevicesList));
        }
        // New lists are built here, so the extras do not follow later changes to the tab's lists.
        intent.putParcelableArrayListExtra("foundDevicesList", new ArrayList<>(groupsCenterFragment.foundDevicesList));
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.gos_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_addDevice) {
            // 0 MJ light (Wi-Fi), 1 and 2 Bluetooth-assisted (tank/CO2, G3B pump), 3 C20 (Bluetooth)
            new AlertDialog.Builder(this).setTitle(R.string.add_device)
                    .setItems(new String[]{"MJ-L165", "AT1", "G3B", "C20"}, (dialog, selectType) -> {
                        // Only C20 goes to the Bluetooth hint screen, and the chosen index travels
                        // on as selectType.
                        Intent intent = new Intent(this, selectType == 3 ? GosAirlinkWiFiBleHintActivity.class : GosAirlinkWiFiStepHintActivity1.class);
                        intent.putExtra("selectType", selectType);
                        intent.putExtra("backType", 0);
                        startActivity(intent);
                    }).show();
        } else if (id == R.id.action_userManager) {
            startActivity(new Intent(this, GosUserManager.class));
        } else if (id == R.id.action_selectServer) {
            // This is started for a result, so onActivityResult can handle a server switch.
            startActivityForResult(new Intent(this, SelectServerActivity.class), SELECT_SERVER);
        } else if (id == R.id.action_language) {
            startActivity(new Intent(this, LanguageSetting.class));
        } else if (id == R.id.action_code) {
            startActivity(new Intent(this, CodeActivity.class));
        } else if (id == R.id.action_recordManage) {
            startActivity(new Intent(this, CatalogManageTabActivity.class));
        } else if (id == R.id.action_rate) {
            GoglePlayCore.launchGooglePlay(this, new GoglePlayCore.GooglePlayFlowListener() {
                @Override
                public void OnCompleteListener() {
                    Toast.makeText(GosMainActivity.this, R.string.rate_completed, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void OnErrorListener() {
                    Toast.makeText(GosMainActivity.this, R.string.rate_failed, Toast.LENGTH_SHORT).show();
                }
            });
        }
        // Every item counts as handled, including ones not listed here.
        return true;
    }

    /** A server switch logs the user out: the login screen follows. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so any returning screen that sets SELECT_SERVER leads
        // to the login screen.
        if (resultCode == SELECT_SERVER) {
            Intent intent = new Intent(this, GosUserLoginActivity.class);
            // NEW_TASK with CLEAR_TASK removes every screen of the task, so Back cannot return to
            // a screen of the old server.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }
}
