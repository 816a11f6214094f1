/*
 * Lets the user pick which cloud region the device SDK connects to, restarting the SDK with that
 * region's hosts. Once the SDK reports a successful start, it saves the choice, repoints the
 * app-wide group and user URLs, signs the user out and returns the choice to the caller. A click
 * stores the row in selectPos and calls startWithAppInfo. The SDK answers later through
 * didNotifyEvent, which reads selectPos, so the two must stay in step. The saved "selectServer"
 * index, the adapter's row order and the position checks in both handlers all use the same
 * numbering.
 */
package com.galvetec.synag.cloud.cn.SelectServerModule;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.gizwits.gizwifisdk.enumration.GizEventType;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.galvetec.synag.cloud.cn.CommonModule.GosBaseActivity;
import com.galvetec.synag.cloud.cn.CommonModule.GosDeploy;
import com.galvetec.synag.cloud.cn.DeviceModule.GosDeviceListFragment;
import com.galvetec.synag.cloud.cn.DeviceModule.GosMainActivity;
import com.galvetec.synag.cloud.cn.GosApplication;
import com.galvetec.synag.cloud.cn.PushModule.GosPushManager;
import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.SelectServerModule.adapter.ServerListAdapter;
import com.galvetec.synag.cloud.cn.UserModule.GosUserModuleBaseActivity;
import com.galvetec.synag.cloud.cn.utils.CommonUtil;
import com.galvetec.synag.cloud.cn.utils.GsonUtil;
import com.galvetec.synag.cloud.cn.utils.LogUtil;
import com.galvetec.synag.cloud.cn.utils.MyToastUtils;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class SelectServerActivity extends GosUserModuleBaseActivity {
    private final String TAG = SelectServerActivity.class.getSimpleName();

    private ListView server_setting_listView;
    private ServerListAdapter serverAdapter;
    private KProgressHUD mKProgressHUD;
    /**
     * Row chosen by the last click, kept until the SDK start event arrives so didNotifyEvent knows
     * which index to save and which URLs to apply.
     */
    private int selectPos;
    private GsonUtil mGsonUtil;
    /**
     * Product list handed to the SDK on restart; an empty list from the config is passed as null
     * instead.
     */
    private List<ConcurrentHashMap<String, String>> productInfoList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_server);
        setToolBar(true, CommonUtil.getString(R.string.Select_the_server_to_connect_to));
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        server_setting_listView = (ListView) findViewById(R.id.server_setting_listView);

        // Spinner shown while the SDK restarts; because it is cancellable, the user can dismiss it
        // before the start event arrives.
        mKProgressHUD = KProgressHUD.create(this, false)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(CommonUtil.getString(R.string.Switching_please_wait))
                .setCancellable(true);
    }

    private void initData() {
        mGsonUtil = GosApplication.getGosApplication().getmGsonUtil();
        // The adapter puts its check image on the row whose index equals the saved "selectServer"
        // value, so the current region is marked on entry.
        serverAdapter = new ServerListAdapter(this, mGsonUtil.getInt("selectServer"));
        server_setting_listView.setAdapter(serverAdapter);

    }



    private void initEvent() {
        server_setting_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Clicking the row that is already active returns at once, so the SDK is not
                // restarted for no change.
                if (mGsonUtil.getInt("selectServer") == position) return;
                if (!mKProgressHUD.isShowing()) {
                    mKProgressHUD.show();
                }
                selectPos = position;
                String appId = GosDeploy.appConfig_GizwitsInfoAppID();
                String appSecret = GosDeploy.appConfig_GizwitsInfoAppSecret();
                productInfoList = GosDeploy.appConfig_ProductInfoList();

                if (productInfoList.size() == 0) productInfoList = null;
                ConcurrentHashMap<String, String> serverMap = new ConcurrentHashMap<>();
                // 应用信息
                ConcurrentHashMap<String, String> map = new ConcurrentHashMap<String, String>();
                map.put("appId", appId);
                map.put("appSecret", appSecret);
                // Rows 0 and 1 get their own region hosts; every other row, including row 3, takes
                // the hosts of the else branch.
                if (position == 0) {
                    serverMap.put("openAPIInfo", "usapi.gizwits.com");
                    serverMap.put("siteInfo", "ussite.gizwits.com");
                    serverMap.put("pushInfo", "us.push.gizwitsapi.com");
                } else if (position == 1) {
                    serverMap.put("openAPIInfo", "euapi.gizwits.com");
                    serverMap.put("siteInfo", "eusite.gizwits.com");
                    serverMap.put("pushInfo", "eupush.gizwits.com");
                } else {
                    serverMap.put("openAPIInfo", "api.gizwits.com");
                    serverMap.put("siteInfo", "site.gizwits.com");
                    serverMap.put("pushInfo", "push.gizwitsapi.com");
                }

                // Row 3 first hides the spinner and asks for confirmation; the SDK restarts only
                // on confirm, and cancelling leaves the SDK running as before.
                if (position == 3) {
                    if (mKProgressHUD.isShowing()) {
                        mKProgressHUD.dismiss();
                    }
                    quitAlert(CommonUtil.getString(R.string.wifi_step_hint7), new GosBaseActivity.ICallback() {
                        @Override
                        public void onConfirm() {
                            if (!mKProgressHUD.isShowing()) {
                                mKProgressHUD.show();
                            }
                            GizWifiSDK.sharedInstance().startWithAppInfo(SelectServerActivity.this,
                                    map,// 应用信息
                                    productInfoList, // 特殊产品的声明
                                    serverMap,
                                    false);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                } else {
                    // Starting is asynchronous: the outcome arrives through didNotifyEvent, which
                    // also dismisses the spinner.
                    GizWifiSDK.sharedInstance().startWithAppInfo(SelectServerActivity.this,
                            map,// 应用信息
                            productInfoList, // 特殊产品的声明
                            serverMap,
                            false);
                }
            }
        });

    }

    /**
     * On success, logs each offered device's mac, productKey and domain, then asks the SDK to move
     * one fixed device to the US API host; that result comes back through didSetDeviceServerInfo.
     */
    @Override
    protected void didGetDevicesToSetServerInfo(GizWifiErrorCode result, List<ConcurrentHashMap<String, String>> devices) {
        if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
            for (int i = 0; i < devices.size(); i++) {
                LogUtil.e(TAG, "deviceMac=====" + devices.get(i).get("mac"));
                LogUtil.e(TAG, "deviceProductKey=====" + devices.get(i).get("productKey"));
                LogUtil.e(TAG, "deviceDomain=====" + devices.get(i).get("domain"));
            }
            // 开始调用SDK中的方法来进行设备切换。
            GizWifiSDK.sharedInstance().setDeviceServerInfo("usapi.gizwits.com", "ECFABC62DE08");

        } else {
            LogUtil.e(TAG, "获取失败=-=-=-=-");
        }
    }

    /**
     * Only logs the outcome of the device server change, adding the error result on failure.
     */
    @Override
    protected void didSetDeviceServerInfo(GizWifiErrorCode result, String deviceMac) {
        if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
            LogUtil.e(TAG, "设置成功deviceMac=====" + deviceMac);
        } else {
            LogUtil.e(TAG, "设置失败deviceMac=====" + deviceMac);
            LogUtil.e(TAG, "设置失败======" + result.getResult());
        }
    }

    @Override
    protected void didNotifyEvent(GizEventType eventType, Object eventSource, GizWifiErrorCode eventID, String eventMessage) {
        // Only SDK-level events are handled; any other event type is ignored and the spinner stays
        // as it is.
        if (eventType == GizEventType.GizEventSDK) {
            LogUtil.e(TAG, "SDK event happened: " + eventID + ", " + eventMessage);
            // A successful start makes the clicked row the saved selection; any other SDK event ID
            // is reported as a failed switch.
            if (eventID == GizWifiErrorCode.GIZ_SDK_START_SUCCESS) {

                mGsonUtil.saveInt("selectServer", selectPos);

                // Example: selectPos 1 saves 1 and points all three URLs at the EU API host, while
                // selectPos 2 or 3 both take the else branch.
                if (selectPos == 0) {
                    GosApplication.GROUPS_URL1 = "https://usapi.gizwits.com/app/group/";
                    GosApplication.GROUPS_URL = "https://usapi.gizwits.com/app/group";
                    GosApplication.LOGIN_USER_URL = "https://usapi.gizwits.com/app/users";
                } else if (selectPos == 1) {
                    GosApplication.GROUPS_URL1 = "https://euapi.gizwits.com/app/group/";
                    GosApplication.GROUPS_URL = "https://euapi.gizwits.com/app/group";
                    GosApplication.LOGIN_USER_URL = "https://euapi.gizwits.com/app/users";
                } else {
                    GosApplication.GROUPS_URL1 = "https://api.gizwits.com/app/group/";
                    GosApplication.GROUPS_URL = "https://api.gizwits.com/app/group";
                    GosApplication.LOGIN_USER_URL = "https://api.gizwits.com/app/users";
                }
                MyToastUtils.showToast(this, CommonUtil.getString(R.string.Switch_success), Toast.LENGTH_LONG);

                // The user is signed out of the active third-party login before local credentials
                // are cleared: a live, unexpired Facebook token is checked first, then a Google
                // account, and with neither the clean-up runs at once.
                AccessToken accessToken = AccessToken.getCurrentAccessToken();
                boolean isLoggedIn = accessToken != null && !accessToken.isExpired();
                GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
                //第三方平台退出登录
                if (isLoggedIn) {
                    LoginManager.getInstance().logOut();
                    logoutToClean();
                } else if (account != null) {
                    // Google sign-out is asynchronous, so logoutToClean runs in its completion
                    // listener, which can fire after finish has been called below.
                    GosApplication.getmGoogleSignInClient().signOut()
                            .addOnCompleteListener(this, new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(@NonNull Task<Void> task) {
                                    //清空保留用户名密码
                                    logoutToClean();
                                }
                            });
                } else {
                    logoutToClean();
                }

                // Moves the check mark to the new row.
                serverAdapter.setSelectPos(selectPos);
                serverAdapter.notifyDataSetChanged();
                Intent intent = new Intent();
                intent.putExtra("selectServer", selectPos);
                // The caller receives result code SELECT_SERVER with the chosen index under
                // "selectServer".
                setResult(GosMainActivity.SELECT_SERVER, intent);

                finish();
            } else {
                MyToastUtils.showToast(this, CommonUtil.getString(R.string.Switch_failure), Toast.LENGTH_LONG);
            }
            // Reached after both success and failure, so the spinner is dismissed either way.
            if (mKProgressHUD.isShowing()) {
                mKProgressHUD.dismiss();
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Unbinds push, blanks the stored user name, password, uid, token and third-party uid, sets
     * isclean and updates the device list's login status.
     */
    private void logoutToClean() {
        // The token must be read for the push unbind before it is blanked a few steps later.
        GosPushManager.pushUnBindService(spf.getString("Token", ""));
        spf.edit().putString("UserName", "").commit();
        isclean = true;
        spf.edit().putString("PassWord", "").commit();
        spf.edit().putString("Uid", "").commit();
        spf.edit().putString("Token", "").commit();
        spf.edit().putString("thirdUid", "").commit();
        // Example: loginStatus 1 becomes 0, and any other value, such as 0 or 2, becomes 4.
        if (GosDeviceListFragment.loginStatus == 1) {
            GosDeviceListFragment.loginStatus = 0;
        } else {
            GosDeviceListFragment.loginStatus = 4;
        }
    }
}
