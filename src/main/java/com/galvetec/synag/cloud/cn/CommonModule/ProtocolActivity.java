/*
 * Shows a user agreement in a custom WebView, loaded from bundled HTML assets in the app's chosen
 * language, and only lets the user go on to SplashActivity once they accept it. onCreate finds the
 * views, configures the WebView and starts loading the page, wires the buttons, and then skips
 * straight to SplashActivity if the "FirstProtocol" flag is already set. Scroll callbacks from the
 * WebView turn the confirm button on when the bottom of the page is reached and off on any further
 * scroll. Confirming stores the flag and opens SplashActivity, while cancelling ends the process.
 */
package com.galvetec.synag.cloud.cn.CommonModule;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.galvetec.synag.cloud.cn.GosApplication;
import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.languageSettingModule.AppLanguageUtils;
import com.galvetec.synag.cloud.cn.languageSettingModule.Store;
import com.galvetec.synag.cloud.cn.utils.CommonUtil;
import com.galvetec.synag.cloud.cn.utils.GsonUtil;
import com.galvetec.synag.cloud.cn.utils.LogUtil;
import com.galvetec.synag.cloud.cn.view.NewWebView;

import java.util.Locale;

public class ProtocolActivity extends AppCompatActivity implements View.OnClickListener, ActivityCompat.OnRequestPermissionsResultCallback {
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private String TAG = ProtocolActivity.class.getSimpleName();
    private NewWebView webView;
    private TextView protocolCancel, protocolConfirm;
    private GsonUtil mGsonUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol);
        initView();
        initData();
        initEvent();
        // Runs last, so the WebView is configured and loading even on launches where the screen is
        // skipped at once.
        inspectIsFirstAccess();
    }

    private void inspectIsFirstAccess() {
        // Within this class the flag is written only by the confirm button, so the agreement is
        // bypassed only after it has been accepted once.
        if (mGsonUtil.getBoolean("FirstProtocol")) {
            startActivity(new Intent(this, SplashActivity.class));
            finish();
        }
    }

    private void initView() {
        webView = findViewById(R.id.webView);
        protocolCancel = findViewById(R.id.protocolCancel);
        protocolConfirm = findViewById(R.id.protocolConfirm);
    }

    private void initData() {
        // mGsonUtil is assigned here, so initData must run before inspectIsFirstAccess and onClick
        // use it.
        mGsonUtil = GosApplication.getGosApplication().getmGsonUtil();
        webView.setBackgroundColor(CommonUtil.getColor(android.R.color.transparent));
        if (Build.VERSION.SDK_INT >= 19) {
            // Remote debugging of page content is turned on only when the app is built debuggable;
            // the guard keeps this call, which first appeared in API 19, off older releases.
            NewWebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        WebSettings mWebSettings = webView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        // Uses cached content when it exists, even if expired, and falls back to the network only
        // when it does not.
        mWebSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        //设置可以使用localStorage
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setDatabaseEnabled(true);

        // The cache path is only logged here.
        String appCacheDir = getExternalCacheDir().getAbsolutePath();
        Log.i(TAG, "cache path：：" + appCacheDir);

        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //缩放至屏幕的大小
        mWebSettings.setLoadWithOverviewMode(true);
        //设置支持缩放
        mWebSettings.setSupportZoom(true);

        // 5.0以上要加个安全策略属性声明
        if (Build.VERSION.SDK_INT >= 21) {
            // Lets a secure page load insecure subresources; this setting and the guard both start
            // at API 21.
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        loadUrl();
    }

    private void loadUrl() {
        // Chooses the page from the language part of the stored locale, so en_GB gets the EN page.
        // Chinese is split by country: zh with CN gets Zh-CN, any other zh such as zh_TW gets
        // Zh-TW, and an unmatched language such as ru falls back to EN.
        Locale locale = AppLanguageUtils.getLocaleByLanguage(this, Store.getData("language"));
        LogUtil.e("TAG", "locale===" + locale.getLanguage() + "_" + locale.getCountry());
        if ("en".equalsIgnoreCase(locale.getLanguage())) {
            webView.loadUrl("file:///android_asset/web/html/protocolEN.html");
        } else if ("de".equalsIgnoreCase(locale.getLanguage())) {
            webView.loadUrl("file:///android_asset/web/html/protocolDE.html");
        } else if ("es".equalsIgnoreCase(locale.getLanguage())) {
            webView.loadUrl("file:///android_asset/web/html/protocolES.html");
        } else if ("fr".equalsIgnoreCase(locale.getLanguage())) {
            webView.loadUrl("file:///android_asset/web/html/protocolFR.html");
        } else if ("it".equalsIgnoreCase(locale.getLanguage())) {
            webView.loadUrl("file:///android_asset/web/html/protocolIT.html");
        } else if ("pt".equalsIgnoreCase(locale.getLanguage())) {
            webView.loadUrl("file:///android_asset/web/html/protocolPT.html");
        } else if ("pl".equalsIgnoreCase(locale.getLanguage())) {
            webView.loadUrl("file:///android_asset/web/html/protocolPL.html");
        } else if ("ja".equalsIgnoreCase(locale.getLanguage())) {
            webView.loadUrl("file:///android_asset/web/html/protocolJA.html");
        } else if ("ko".equalsIgnoreCase(locale.getLanguage())) {
            webView.loadUrl("file:///android_asset/web/html/protocolKO.html");
        } else if ("zh_cn".equalsIgnoreCase(locale.getLanguage() + "_" + locale.getCountry())) {
            webView.loadUrl("file:///android_asset/web/html/protocolZh-CN.html");
        } else if ("zh".equalsIgnoreCase(locale.getLanguage())) {
            webView.loadUrl("file:///android_asset/web/html/protocolZh-TW.html");
        } else {
            webView.loadUrl("file:///android_asset/web/html/protocolEN.html");
        }
    }

    private void initEvent() {
        protocolCancel.setOnClickListener(this);
        protocolConfirm.setOnClickListener(this);
        // The confirm button turns gray and disabled on each scroll change and blue and enabled on
        // a page-end callback, so whether acceptance is possible follows the most recent of these
        // two events.
        webView.setOnScrollChangeListener(new NewWebView.OnScrollChangeListener() {
            @Override
            public void onPageTop(int l, int t, boolean b, boolean b1) {
                //判断下拉 说明已到达顶部

                LogUtil.e(TAG, "已经到达顶端");
            }

            @Override
            public void onPageEnd(int l, int t, boolean b, boolean b1) {
                //判断上拉 说明已到达底部

                LogUtil.e(TAG, "已经到达低端");
                protocolConfirm.setTextColor(CommonUtil.getColor(R.color.color_blue));
                protocolConfirm.setEnabled(true);
            }

            @Override
            public void onScrollChanged(int l, int t, boolean b, boolean b1) {
                //正在滑动
                LogUtil.e(TAG, "正在滑动------");
                protocolConfirm.setTextColor(CommonUtil.getColor(R.color.gray));
                protocolConfirm.setEnabled(false);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Reloads the agreement only for this request code and only when the first permission in
        // the result was granted.
        if (requestCode == REQUEST_EXTERNAL_STORAGE && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadUrl();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.protocolCancel:
                // Declining closes the whole process rather than returning to an earlier screen.
                System.exit(0);
                finish();
                break;
            case R.id.protocolConfirm:
                // Saving the flag before leaving means inspectIsFirstAccess sends later launches
                // straight to SplashActivity.
                mGsonUtil.saveBoolean("FirstProtocol", true);
                startActivity(new Intent(this, SplashActivity.class));
                finish();
                break;
        }
    }
}
