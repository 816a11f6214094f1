/*
 * Account-management screen that shows the signed-in name and offers logout, password change and
 * account deletion. Logout and deletion each pick a path by sign-in source: a valid Facebook
 * token, a Google account, or the Gizwits SDK with the stored token. Every successful path runs
 * logoutToClean, which wipes stored credentials and updates the device list's login status, before
 * the login screen opens. Deletion replies come back as Handler messages whose what is an ordinal
 * of the private enum. The preferences store spf, progressDialog and the isclean flag are
 * inherited from GosBaseActivity.
 */
package com.galvetec.synag.cloud.cn.UserModule;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.gizwits.gizwifisdk.listener.GizWifiSDKListener;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.galvetec.synag.cloud.cn.CommonModule.GosBaseActivity;
import com.galvetec.synag.cloud.cn.CommonModule.GosDeploy;
import com.galvetec.synag.cloud.cn.DeviceModule.GosDeviceListFragment;
import com.galvetec.synag.cloud.cn.GosApplication;
import com.galvetec.synag.cloud.cn.PushModule.GosPushManager;
import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.okHttpUtil.OkHttpEntity;
import com.galvetec.synag.cloud.cn.okHttpUtil.OkHttpTool;
import com.galvetec.synag.cloud.cn.utils.AppManager;
import com.galvetec.synag.cloud.cn.utils.CommonUtil;
import com.galvetec.synag.cloud.cn.utils.HandlerUtils;
import com.galvetec.synag.cloud.cn.utils.MyToastUtils;
import com.galvetec.synag.cloud.cn.view.dialog.LogoutAndBackDialog;

public class GosUserManager extends GosBaseActivity implements HandlerUtils.OnReceiveMessageListener {

    /**
     * Result code passed to setResult in userlogout; the starting activity receives it only if it
     * launched this screen for a result.
     */
    private static final int GOSUSERMANAGER = 234;
    /**
     * Receives OkHttpTool replies for the account-deletion request; built in initHandler and used
     * only in closingAccount.
     */
    private HandlerUtils.HandlerHolder mHandler;
    private LogoutAndBackDialog logoutAndBackDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gos_usermanager);
        setToolBar(true, R.string.user_management);
        initView();
        initHandler();
        AppManager.getActivityManager().addActivity(this);
    }

    private void initView() {
        TextView phoneusernumber = (TextView) findViewById(R.id.phoneusernumber);
        LinearLayout changeuserpassword = (LinearLayout) findViewById(R.id.changeuserpassword);
        // Hides the change-password row when the app configuration turns that feature off.
        if(!GosDeploy.appConfig_PersonalCenter_ChangePassword()){
            changeuserpassword.setVisibility(View.GONE);
        }
        // The displayed name comes from the first source found: the stored UserName, then the
        // Facebook profile, then the Google account, then a masked thirdUid. Each third-party case
        // also hides the change-password row.
        if(!TextUtils.isEmpty(spf.getString("UserName", ""))){
            phoneusernumber.setText(spf.getString("UserName", ""));
        }else {
            String thirdUid = spf.getString("thirdUid", "");
            Profile profile= Profile.getCurrentProfile();
            GoogleSignInAccount googleAccount = GoogleSignIn.getLastSignedInAccount(this);
            if(profile!=null){
                phoneusernumber.setText(profile.getName());
                changeuserpassword.setVisibility(View.GONE);
            }else if(googleAccount!=null){
                phoneusernumber.setText(googleAccount.getDisplayName());
                changeuserpassword.setVisibility(View.GONE);
            }else if(!TextUtils.isEmpty(thirdUid)&&thirdUid.length()!=0){
                // Keeps the first two and the last four characters, so "abcdef123456" shows as
                // "ab***3456"; thirdUid needs at least four characters for both substring calls to
                // be in range.
                phoneusernumber.setText(thirdUid.substring(0, 2)+"***"+thirdUid.substring(thirdUid.length()-4, thirdUid.length()));
                changeuserpassword.setVisibility(View.GONE);
            }
        }
        // Built once here and reused by every closingAccount call.
        logoutAndBackDialog = new LogoutAndBackDialog(this);
    }

    public void userlogout(View view) {
        // The result code is set before the dialog appears, so it stays set even if the user then
        // cancels.
        setResult(GOSUSERMANAGER);
        quitAlert(new Intent(GosUserManager.this,
                GosUserLoginActivity.class),getString(R.string.exit_login));
    }

    public void changeuserpassword(View view) {
        startActivity(new Intent(GosUserManager.this,
                GosChangeUserPasswordActivity.class));
    }

    /**
     * 账户注销
     * @param view
     */
    public void closingAccount(View view) {
        // The listener is replaced on each call, so only the latest confirm and cancel handlers
        // run.
        logoutAndBackDialog.show();
        logoutAndBackDialog.setmListener(new LogoutAndBackDialog.onLogoutAndBackListener() {
            @Override
            public void onConfirm() {
                GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(GosUserManager.this);
                // With a Google account, the code logs out of the Gizwits SDK and then signs out
                // of Google; no server delete request is sent on this path. Otherwise it sends a
                // delete request with the app id and token, and handlerMessage handles the reply.
                if(account!=null){
                    GizWifiSDKListener mListener = new GizWifiSDKListener() {
                        public void didUserLogout(GizWifiErrorCode result) {
                            super.didUserLogout(result);
                            if(result == GizWifiErrorCode.GIZ_SDK_SUCCESS){
                                GosApplication.getmGoogleSignInClient().signOut()
                                        .addOnCompleteListener(GosUserManager.this, new OnCompleteListener<Void>() {
                                            public void onComplete(Task<Void> task) {
                                                if(progressDialog.isShowing()){
                                                    progressDialog.dismiss();
                                                }
                                                logoutToClean();
                                                Intent intent = new Intent(GosUserManager.this,GosUserLoginActivity.class);
                                                // These flags clear the whole task, so the login
                                                // screen is left alone and Back cannot return to
                                                // this screen.
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                startActivity(intent);
                                                finish();
                                            }
                                        });
                            }
                        };
                    };
                    // setListener replaces whatever SDK listener was set before; it is registered
                    // before userLogout so the didUserLogout callback has a receiver.
                    GizWifiSDK.sharedInstance().setListener(mListener);//注册回调监听
                    GizWifiSDK.sharedInstance().userLogout();
                }else{
                    String gizwitsAppId = GosDeploy.appConfig_GizwitsInfoAppID();//从GosDeploy类拿到Gizwits的AppID
                    String token = spf.getString("Token", "");//从SharedPreferences中读取Token
                    // The three ordinals, DELETE_USER 0, REQUEST_TIMEOUT 1 and REQUEST_FAILED 2,
                    // are the message codes for success, timeout and failure that handlerMessage
                    // decodes.
                    OkHttpTool.getInstantiation().sendOkHttp(GosUserManager.this,
                            GosApplication.LOGIN_USER_URL,
                            gosUserManager_key.DELETE_USER.ordinal(),
                            gosUserManager_key.REQUEST_TIMEOUT.ordinal(),
                            gosUserManager_key.REQUEST_FAILED.ordinal(),
                            new OkHttpEntity(gizwitsAppId, token),
                            3,
                            mHandler);
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * 初始化Handler
     */
    private void initHandler() {
        mHandler = new HandlerUtils.HandlerHolder(this);
    }

    @Override
    public void handlerMessage(Message msg) {
        // Maps msg.what back to the enum by position; a value outside 0 to 2 would throw
        // ArrayIndexOutOfBoundsException.
        gosUserManager_key flag = gosUserManager_key.values()[msg.what];
        switch (flag) {
            case DELETE_USER:
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                AccessToken toke = AccessToken.getCurrentAccessToken();
                boolean isLoggedIn = toke != null && !toke.isExpired();
                // After a successful delete, if a Facebook token is still valid, a DELETE on the
                // user's permissions path revokes the app's Facebook permissions. The callback
                // logs out of Facebook and cleans up whatever the response is.
                if(isLoggedIn){
                    GraphRequest request = GraphRequest.newGraphPathRequest(
                            toke,
                            toke.getUserId() + "/permissions",
                            new GraphRequest.Callback() {
                                @Override
                                public void onCompleted(GraphResponse graphResponse) {
                                    LoginManager.getInstance().logOut();
                                    logoutToClean();
                                    Intent intent = new Intent(GosUserManager.this,GosUserLoginActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                    finish();
                                }
                            });
                    // newGraphPathRequest builds a GET by default, so the method has to be
                    // switched to DELETE before executeAsync.
                    request.setHttpMethod(HttpMethod.DELETE);
                    request.executeAsync();
                }else{
                    logoutToClean();
                    Intent intent = new Intent(GosUserManager.this,GosUserLoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                }
                break;
            // Failure and timeout are handled the same way: the dialog is dismissed and a timeout
            // toast is shown.
            case REQUEST_FAILED:
            case REQUEST_TIMEOUT:
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(GosUserManager.this, CommonUtil.getString(R.string.requsettimeout), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Clears the local session. The push service is unbound with the token before the token is
     * erased, because the call reads it from spf first. Each commit writes synchronously. A
     * loginStatus of 1 becomes 0, and any other value becomes 4.
     */
    private void logoutToClean(){
        GosPushManager.pushUnBindService(spf.getString("Token", ""));//解除推送绑定
        spf.edit().putString("UserName", "").commit();//将userName置为""
        isclean = true;
        spf.edit().putString("PassWord", "").commit();//将password置为""
        spf.edit().putString("Uid", "").commit();//将uid置为""
        spf.edit().putString("Token", "").commit();//将token置为""
        spf.edit().putString("thirdUid", "").commit();
        if (GosDeviceListFragment.loginStatus == 1) {
            GosDeviceListFragment.loginStatus = 0;
        } else {
            GosDeviceListFragment.loginStatus = 4;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Leaving through the toolbar home button sets isclean to false, marking that no
                // logout took place.
                isclean = false;
                finish();
                break;
        }
        // Returns true for every item, so all menu selections are consumed here.
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back behaves like the home button: isclean is set to false and the screen closes.
            isclean = false;
            finish();
            return true;
        }
        // Other keys return false without calling super, so the default key handling does not run
        // for them.
        return false;
    }

    //退出Alert
    protected void quitAlert(final Intent intent,String info) {
        // The window's content is replaced by alert_gos_quit after show, so the buttons and prompt
        // are looked up on the window rather than on the dialog builder.
        final Dialog dialog = new AlertDialog.Builder(this, R.style.alert_dialog_style).setView(new EditText(this)).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        final Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setContentView(R.layout.alert_gos_quit);
        WindowManager.LayoutParams p = window.getAttributes();
        // Stretches the dialog to the full screen width.
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(p);
        LinearLayout No = (LinearLayout) window.findViewById(R.id.llNo);
        LinearLayout Sure = (LinearLayout) window.findViewById(R.id.llSure);
        TextView promptTv=(TextView) window.findViewById(R.id.tv_prompt);
        promptTv.setText(info);
        No.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        Sure.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {

                // Disables the confirm button for 1000 ms so repeated taps cannot start a second
                // logout while the first is in progress.
                v.setEnabled(false);
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        v.setEnabled(true);
                    }
                }, 1000);

                //退出
                AccessToken toke = AccessToken.getCurrentAccessToken();
                boolean isLoggedIn = toke != null && !toke.isExpired();
                GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(GosUserManager.this);
                // Logout order is Facebook first, then Google, then the Gizwits SDK. The Facebook
                // and Google paths do not call the SDK's userLogout. On an SDK failure the dialog
                // stays open and a toast asks the user to retry.
                if(isLoggedIn){
                    LoginManager.getInstance().logOut();
                    logoutToClean();
                    dialog.cancel();
                    startActivity(intent);
                }else if(account!=null){
                    GosApplication.getmGoogleSignInClient().signOut()
                            .addOnCompleteListener(GosUserManager.this, new OnCompleteListener<Void>() {
                                public void onComplete(Task<Void> task) {
                                    logoutToClean();
                                    dialog.cancel();
                                    startActivity(intent);
                                }
                            });
                }else{
                    GizWifiSDKListener mListener = new GizWifiSDKListener() {
                        public void didUserLogout(GizWifiErrorCode result) {
                            if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
                                dialog.cancel();
                                logoutToClean();
                                startActivity(intent);
                            } else {
                                MyToastUtils.showToast(GosUserManager.this, CommonUtil.getString(R.string.Logon_exit_failed_please_try_again), Toast.LENGTH_LONG);
                            }
                        }
                    };
                    GizWifiSDK.sharedInstance().setListener(mListener);//注册退出登录监听
                    GizWifiSDK.sharedInstance().userLogout();
                }
            }
        });
    }

    /**
     * 功能:请求类型枚举
     */
    private enum gosUserManager_key {
        DELETE_USER,
        REQUEST_TIMEOUT,
        REQUEST_FAILED
    }
}
