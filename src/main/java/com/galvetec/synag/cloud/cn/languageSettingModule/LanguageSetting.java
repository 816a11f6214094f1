/*
 * Lists the selectable languages and switches the app to the one tapped. Display names in language
 * and codes in languageTag are parallel arrays, so position i of one pairs with position i of the
 * other. A tap saves the position for the adapter highlight and the code for AppLanguageUtils,
 * shows a progress dialog, applies the locale and queues message 0. After 500 ms, handlerMessage
 * dismisses the dialog and restarts the app.
 */
package com.galvetec.synag.cloud.cn.languageSettingModule;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.galvetec.synag.cloud.cn.CommonModule.GosBaseActivity;
import com.galvetec.synag.cloud.cn.GosApplication;
import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.languageSettingModule.adapter.LanguageSelectAdapter;
import com.galvetec.synag.cloud.cn.utils.AppManager;
import com.galvetec.synag.cloud.cn.utils.CommonUtil;
import com.galvetec.synag.cloud.cn.utils.GsonUtil;
import com.galvetec.synag.cloud.cn.utils.HandlerUtils;

public class LanguageSetting extends GosBaseActivity implements HandlerUtils.OnReceiveMessageListener{

    private Context mContext = this;
    private ListView languageList;
    private TextView title;
    private String[] language;
    private String[] languageTag;
    private LanguageSelectAdapter languageAdapter;

    private ProgressDialog pd;
    private HandlerUtils.HandlerHolder handler;
    private GsonUtil mGsonUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_settting);
        setToolBar(true, R.string.select_language);
        initView();
        initData();
        initEvent();
        initHandler();
        AppManager.getActivityManager().addActivity(this);
    }

    protected void initView() {
        pd = new ProgressDialog(this);
        languageList = (ListView) findViewById(R.id.language_list_activity_language_setting);
    }

    private void initHandler(){
        handler = new HandlerUtils.HandlerHolder(this);
    }

    @Override
    public void handlerMessage(Message msg) {
        // Message 0 is the only message sent, queued by restartActivity after a language change.
        if (msg.what == 0){
            pd.dismiss();
            AppManager.restartApp(getApplicationContext());
        }
    }

    protected void initData() {
        mGsonUtil = GosApplication.getGosApplication().getmGsonUtil();
        language = new String[]{CommonUtil.getString(R.string.follow_sys_language),
                "English", "Deutsche","Español", "Français","Italiano", "Português","Polskie", "日本語",  "한국어",  "繁體中文","简体中文"};
        // Entry 0, the follow-system option, takes the code saved under "systemLanguage", or ""
        // when none is saved, which AppLanguageUtils resolves from the system locale.
        languageTag = new String[]{Store.getData("systemLanguage"),
                "en", "de", "es",  "fr","it", "pt","pl",  "ja",  "ko",  "zh-TW","zh-CN"};
        // The adapter starts with the position saved by the last language change highlighted.
        languageAdapter = new LanguageSelectAdapter(this, language, mGsonUtil.getInt("selectLanguage"));
        languageList.setAdapter(languageAdapter);
    }

    protected void initEvent() {
        languageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // A tap on the code already saved does nothing. getData gives "" for a missing
                // key, so equals is always called on a string.
                if (!Store.getData("language").equals(languageTag[position])) {
                    mGsonUtil.saveInt("selectLanguage",position);
                    languageAdapter.setSelectPos(position);
                    languageAdapter.notifyDataSetChanged();
                    showDialog();
                    AppLanguageUtils.changeAppLanguage(LanguageSetting.this,languageTag[position]);
                    // Saved before the restart is queued, so the restarted app reads the new code
                    // from Store.
                    Store.SaveData("language" ,languageTag[position]);
                    restartActivity();
                }
            }
        });
    }

    private void restartActivity(){
        // The restart runs 500 ms later on the handler, after the progress dialog has been shown.
        handler.sendEmptyMessageDelayed(0,500);
    }

    private void showDialog(){
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.setTitle(R.string.Tips);
        pd.setMessage(getResources().getString(R.string.language_tip));
        pd.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id){
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing queued messages here means a restart still pending when this activity is
        // destroyed never runs.
        if (null != handler){
            handler.removeCallbacksAndMessages(null);
            handler=null;
        }
    }
}
