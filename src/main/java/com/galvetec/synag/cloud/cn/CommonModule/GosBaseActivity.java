/*
 * Base activity for the app's screens, giving each subclass shared startup, title bar, device
 * command, error text and dialog helpers. attachBaseContext runs first and initialises Store so
 * the stored "language" value can wrap the context. onCreate then registers the activity with
 * AppManager, reapplies that language, locks portrait, colours the status bar, opens the "set"
 * preferences, builds a progress dialog and registers a locale receiver that onDestroy
 * unregisters. Command helpers turn an entity plus an array of key names into a key→value map,
 * chosen by a function ID. That map is written to a GizWifiDevice or attached to an OkHttpEntity
 * for OkHttpTool.
 */
package com.galvetec.synag.cloud.cn.CommonModule;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.galvetec.synag.cloud.cn.ControlModule.CsModule.Entity.PagingDataEntity;
import com.galvetec.synag.cloud.cn.ControlModule.CsModule.Entity.SendCoolDataEntity;
import com.galvetec.synag.cloud.cn.ControlModule.TgModule.Entity.AlgaeCylinderLampBean;
import com.galvetec.synag.cloud.cn.DeviceModule.Entity.ColorModeDataEntity;
import com.galvetec.synag.cloud.cn.DeviceModule.Entity.ManualEntity;
import com.galvetec.synag.cloud.cn.GosApplication;
import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.languageSettingModule.AppLanguageUtils;
import com.galvetec.synag.cloud.cn.languageSettingModule.Store;
import com.galvetec.synag.cloud.cn.okHttpUtil.OkHttpEntity;
import com.galvetec.synag.cloud.cn.okHttpUtil.OkHttpTool;
import com.galvetec.synag.cloud.cn.utils.AppManager;
import com.galvetec.synag.cloud.cn.utils.CommonUtil;
import com.galvetec.synag.cloud.cn.utils.DataDecodeUtil;
import com.galvetec.synag.cloud.cn.utils.HandlerUtils;
import com.galvetec.synag.cloud.cn.utils.LogUtil;
import com.galvetec.synag.cloud.cn.utils.MyGizWifiErrorCode;
import com.galvetec.synag.cloud.cn.utils.StatusBarUtil;
import com.galvetec.synag.cloud.cn.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Subclasses inherit both the lifecycle setup and the helpers. Any override of onCreate, onDestroy
 * or attachBaseContext must call super, or the receiver pairing, language wrapping and Store
 * initialisation are lost.
 */
public class GosBaseActivity extends AppCompatActivity {
    /**
     * One static handler is shared by every instance and every subclass. Whichever activity last
     * passed a non-null handler to setBaseHandler owns it. Nothing in this class clears it when
     * that activity is destroyed.
     */
    public static Handler baseHandler;

    /**
     * A null argument is ignored, so the previously stored handler stays in place instead of being
     * cleared.
     */
    public void setBaseHandler(Handler handler) {
        if (handler != null)
            GosBaseActivity.baseHandler = handler;
    }

    /**
     * Name of the private preferences file that onCreate opens into spf. Every subclass reads and
     * writes the same file.
     */
    public static final String SPF_Name = "set";
    public int toastTime = 2000;
    /**
     * Null until one of the setToolBar overloads runs. Each overload looks the toolbar up again
     * and replaces this reference.
     */
    public Toolbar mToolbar;
    public TextView tvTitle;
    /**
     * Only the two-title setToolBar overload assigns this, so it stays null for screens that use
     * the other overloads.
     */
    private TextView tvTitle1;
    /**
     * Assigned in onCreate, so subclasses can only use it after calling super.onCreate.
     */
    public SharedPreferences spf;
    /**
     * Holds whichever dialog the most recent setProgressDialog call built. Nothing here shows or
     * dismisses it, so callers must do both on the current instance.
     */
    public ProgressDialog progressDialog;
    public static String SoftAP_Start = "MJ-";
    public static String SoftAP_PSW = "123456789";
    public static boolean isclean = false;

    /**
     * The order matters: language and orientation are applied before a subclass calls
     * setContentView after super.onCreate. The receiver is registered last, so onDestroy always
     * has a registration to undo.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hands this activity to AppManager's list. Removal from that list is not done in
        // onDestroy here.
        AppManager.getActivityManager().addActivity(this);
        // Applies the raw stored value directly, while onLanguageChange first passes it through
        // getSupportLanguage.
        AppLanguageUtils.changeAppLanguage(this, Store.getData("language"));
        // 锁定竖屏
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            // The check skips the call when portrait is already requested, for example by the
            // manifest, so an activity that is already portrait does not request it again.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Passing false for isLightMode means the status bar keeps its default icon colour, drawn
        // over R.color.status_bar_color.
        setStatusBar(this, false, R.color.status_bar_color);
        // MODE_PRIVATE keeps the file readable only by this app.
        spf = getSharedPreferences(SPF_Name, Context.MODE_PRIVATE);
        // Builds the default loading dialog once per activity, so progressDialog is non-null as
        // soon as onCreate returns.
        setProgressDialog();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_LOCALE_CHANGED);
        // Every live instance registers its own receiver, so several activities on the back stack
        // each receive the broadcast.
        registerReceiver(localeChangedReceiver, filter);
    }

    @Override
    protected void onResume() {
        // Only delegates to the superclass. Subclasses that override it must still call
        // super.onResume.
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Undoes the registerReceiver from onCreate. It is placed before super.onDestroy while the
        // activity context is still fully valid.
        unregisterReceiver(localeChangedReceiver);
        super.onDestroy();
    }

    /**
     * This runs before onCreate, which is why Store is initialised here rather than in onCreate.
     * Both this method and onCreate call Store.getData("language") and need it ready.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        Store.init(newBase);
        // The wrapped context carries the stored language. Resources resolved through this
        // activity therefore use that locale from the first layout inflation.
        Context context = AppLanguageUtils.attachBaseContext(newBase, Store.getData("language"));
        super.attachBaseContext(context);
    }

    /**
     * Called only for configuration changes this activity declares it handles itself. Reapplying
     * the stored language stops such a change from leaving the screen in the system locale.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // 应用运行时，配置文件修改，如：语言更改，切换横竖屏
        super.onConfigurationChanged(newConfig);
        onLanguageChange();

    }

    private void onLanguageChange() {
        // Unlike onCreate, the stored value is first mapped through getSupportLanguage before
        // being applied.
        AppLanguageUtils.changeAppLanguage(this, AppLanguageUtils.getSupportLanguage(getAppLanguage()));

    }

    private String getAppLanguage() {
        // Returns whatever Store holds under "language". This is the same key that
        // attachBaseContext and onCreate read.
        return Store.getData("language");
    }

    /**
     * 添加所有产品key
     */
    public List<String> addProductKey(String keys[]) {
        // Copies the array into a new ArrayList in the same order, keeping duplicates. An empty
        // array gives an empty list, and a null array throws NullPointerException at the loop.
        List<String> list = new ArrayList<String>();
        for (String key : keys) {
            list.add(key);
        }
        return list;
    }

    /**
     * Android5.0版本以上状态栏颜色设置
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void setSimpleStatusBarColor(int colorId) {
        // Window.setStatusBarColor only takes effect when the window draws its own system bar
        // backgrounds, so this flag is added first.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(colorId);
    }

    /**
     * Runs on every resource lookup, so the configuration update repeats each time and cannot be
     * undone by a later system font change.
     */
    @Override
    public Resources getResources() {
        //禁止app字体大小跟随系统字体大小调节
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        // setToDefaults sets fontScale to 1.0. Sizes given in sp therefore render the same as dp
        // whatever the user chose in system settings.
        configuration.setToDefaults();//设置默认
        // updateConfiguration applies the defaulted configuration to the shared Resources object
        // before it is returned, so the caller gets the adjusted instance.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    /**
     * @param activity       需要设置的activity
     * @param isLightMode    是否把状态栏字体及图标颜色设置为深色
     * @param colorDarkResId 状态栏颜色值
     */
    public void setStatusBar(Activity activity, boolean isLightMode, int colorDarkResId) {
        // Thin wrapper so subclasses can change the status bar mode without calling StatusBarUtil
        // directly.
        StatusBarUtil.setStatusBarMode(activity, isLightMode, colorDarkResId);
    }

    /**
     * 通用的头部设置
     *
     * @param showBack
     */
    public void setToolBar(boolean showBack, int resTitle) {
        // The current layout must contain R.id.toolbar and R.id.tvTitle. If either lookup returns
        // null, the calls that follow throw NullPointerException.
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        // The built-in title is blanked so only tvTitle shows text. setSupportActionBar would
        // otherwise show the activity label as well.
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        // CommonUtil.getString resolves the resource id to text before styling.
        SpannableString s_text = new SpannableString(CommonUtil.getString(resTitle));
        // The span covers the whole string. For a six-character title it covers 0 to 6, and
        // INCLUSIVE_EXCLUSIVE means text typed at the start would take the colour while text at
        // the end would not.
        s_text.setSpan(new ForegroundColorSpan(GosDeploy.appConfig_Contrast()), 0, s_text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvTitle.setText(s_text);

        if (showBack) {
            // With showBack true the back icon comes from ToolUtils.editIcon applied to the SVG
            // drawable. With false, passing null removes any icon set earlier.
            mToolbar.setNavigationIcon(ToolUtils.editIcon(getResources(), R.drawable.svg_common_page_back_button));
        } else {
            mToolbar.setNavigationIcon(null);
        }
    }

    /**
     * Same steps as the resource-id overload, but the text is used as given. A null title makes
     * the SpannableString constructor throw.
     */
    public void setToolBar(boolean showBack, String title) {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        SpannableString s_text = new SpannableString(title);
        s_text.setSpan(new ForegroundColorSpan(GosDeploy.appConfig_Contrast()), 0, s_text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvTitle.setText(s_text);

        if (showBack) {
            mToolbar.setNavigationIcon(ToolUtils.editIcon(getResources(), R.drawable.svg_common_page_back_button));
        } else {
            mToolbar.setNavigationIcon(null);
        }
    }

    /**
     * Sets no title text, so tvTitle keeps whatever the layout or an earlier call put there. It
     * makes the toolbar transparent and uses a plain drawable for the back arrow.
     */
    public void setToolBar(boolean showBack) {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        // 0x00000000 has zero alpha, so the toolbar draws no background and the content behind it
        // shows through.
        mToolbar.setBackgroundColor(0x00000000);

        if (showBack) {
            mToolbar.setNavigationIcon(R.drawable.left_arrows_img);
        } else {
            mToolbar.setNavigationIcon(null);
        }
    }

    /**
     * 两行头部设置
     *
     * @param showBack
     * @param title
     * @param title1
     */
    public void setToolBar(boolean showBack, String title, String title1) {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle1 = (TextView) findViewById(R.id.tvTitle1);
        SpannableString s_text = new SpannableString(title);
        s_text.setSpan(new ForegroundColorSpan(GosDeploy.appConfig_Contrast()), 0, s_text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvTitle.setText(s_text);
        SpannableString s_text1 = new SpannableString(title1);
        s_text1.setSpan(new ForegroundColorSpan(GosDeploy.appConfig_Contrast()), 0, s_text1.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvTitle1.setVisibility(View.VISIBLE);
        tvTitle1.setText(s_text1);
        if (showBack) {
            // This overload uses the non-SVG back drawable, unlike the single-title overloads.
            mToolbar.setNavigationIcon(ToolUtils.editIcon(getResources(), R.drawable.common_page_back_button));
        } else {
            mToolbar.setNavigationIcon(null);
        }
    }

    /**
     * A null value returns before anything is written or logged. Otherwise one entry is written,
     * with mFuncID passed as the second argument to GizWifiDevice.write.
     */
    public void sendCommand(GizWifiDevice mDevice, String key, int mFuncID, Object value) {
        if (value == null) {
            return;
        }
        // ConcurrentHashMap rejects null keys and values, so a null key throws
        // NullPointerException here before the write.
        ConcurrentHashMap hashmap = new ConcurrentHashMap();
        hashmap.put(key, value);
        mDevice.write(hashmap, mFuncID);
        // The log runs after write returns. It records what was handed to the SDK, not whether the
        // device accepted it.
        LogUtil.e("liang", "下发命令：" + hashmap.toString());
    }


    /**
     * Pairs des[i] with mVArray[i]. For des {"a","b"} and values (1, true) the map is {a=1,
     * b=true}. There must be at least des.length values, extra values are ignored, and a repeated
     * key keeps its last value. A call with exactly one non-array value binds to the next overload
     * instead, because Java prefers non-varargs matches.
     */
    public void sendCommand(GizWifiDevice mDevice, String des[], int mFuncID, Object... mVArray) {
        // Only a null array is caught here. A null element still reaches put and throws.
        if (mVArray == null) {
            return;
        }
        ConcurrentHashMap hashmap = new ConcurrentHashMap();
        for (int i = 0; i < des.length; i++) {
            hashmap.put(des[i], mVArray[i]);
        }
        mDevice.write(hashmap, mFuncID);
        LogUtil.e("liang", "下发命令：" + hashmap.toString());
    }


    /**
     * mFuncID selects how value is unpacked into des keys. Value must be the entity type named in
     * the matching branch, and des must hold at least as many names as that branch writes. The
     * literal IDs 11, 17, 22 and 21 are tested before the GosApplication constants, so a constant
     * equal to one of them would take the earlier branch.
     */
    public void sendCommand(GizWifiDevice mDevice, String des[], int mFuncID, Object value) {
        if (value == null) {
            return;
        }
        ConcurrentMap concurrentMap = new ConcurrentHashMap();
        // ID 11 writes the six manual channels of a ManualEntity to des[0] through des[5], in
        // channel order.
        if (mFuncID == 11) {
            ManualEntity entity = null;
            if (value instanceof ManualEntity) {
                entity = (ManualEntity) value;
            }
            concurrentMap.put(des[0], entity.getData_channel_1());
            concurrentMap.put(des[1], entity.getData_channel_2());
            concurrentMap.put(des[2], entity.getData_channel_3());
            concurrentMap.put(des[3], entity.getData_channel_4());
            concurrentMap.put(des[4], entity.getData_channel_5());
            concurrentMap.put(des[5], entity.getData_channel_6());

        } else if (mFuncID == 17 || mFuncID == 22) {
            ColorModeDataEntity entity = null;
            if (value instanceof ColorModeDataEntity) {
                entity = (ColorModeDataEntity) value;
            }
            if (des.length >= 3) {
                concurrentMap.put(des[0], entity.getMode());
                concurrentMap.put(des[1], entity.getData());
                concurrentMap.put(des[2], entity.getOtheData());
            } else {
                concurrentMap.put(des[0], entity.getData());
                concurrentMap.put(des[1], entity.getOtheData());
            }

        } else if (mFuncID == 21) {
            ColorModeDataEntity entity = null;
            if (value instanceof ColorModeDataEntity) {
                entity = (ColorModeDataEntity) value;
            }
            if (des.length >= 8) {
                concurrentMap.put(des[0], entity.getMode());
                concurrentMap.put(des[1], entity.getData_channel_1());
                concurrentMap.put(des[2], entity.getData_channel_2());
                concurrentMap.put(des[3], entity.getData_channel_3());
                concurrentMap.put(des[4], entity.getData_channel_4());
                concurrentMap.put(des[5], entity.getData_channel_5());
                concurrentMap.put(des[6], entity.getData_channel_6());
                concurrentMap.put(des[7], entity.getOtheData());
            } else {
                concurrentMap.put(des[0], entity.getData_channel_1());
                concurrentMap.put(des[1], entity.getData_channel_2());
                concurrentMap.put(des[2], entity.getData_channel_3());
                concurrentMap.put(des[3], entity.getData_channel_4());
                concurrentMap.put(des[4], entity.getData_channel_5());
                concurrentMap.put(des[5], entity.getData_channel_6());
                concurrentMap.put(des[6], entity.getOtheData());
            }
        } else if (mFuncID == GosApplication.KEY_SET_ALL_SLEEVE_MJ_DATA_INT) {
            ColorModeDataEntity entity = null;
            if (value instanceof ColorModeDataEntity) {
                entity = (ColorModeDataEntity) value;
            }
            if (entity.getMode() == 1) {
                concurrentMap.put(des[0], entity.getMode());
                concurrentMap.put(des[1], entity.getData());
                concurrentMap.put(des[2], entity.getOtheData());
            } else {
                concurrentMap.put(des[0], entity.getMode());
                concurrentMap.put(des[1], entity.getData_channel_1());
                concurrentMap.put(des[2], entity.getData_channel_2());
                concurrentMap.put(des[3], entity.getData_channel_3());
                concurrentMap.put(des[4], entity.getData_channel_4());
                concurrentMap.put(des[5], entity.getData_channel_5());
                concurrentMap.put(des[6], entity.getData_channel_6());
                concurrentMap.put(des[7], entity.getOtheData());
            }
        } else if (mFuncID == GosApplication.KEY_SET_ALL_SLEEVE_DATA_INT) {
            ColorModeDataEntity entity = null;
            if (value instanceof ColorModeDataEntity) {
                entity = (ColorModeDataEntity) value;
            }
            concurrentMap.put(des[0], entity.getDataMaunalWavePump());
            concurrentMap.put(des[1], entity.getDataMaunalSkimmer());
            concurrentMap.put(des[2], entity.getDataLevelMainPump());

        } else if (mFuncID == GosApplication.KEY_ALGAE_LAMP_MANUAL_INT) {
            AlgaeCylinderLampBean entity = null;
            if (value instanceof AlgaeCylinderLampBean) {
                entity = (AlgaeCylinderLampBean) value;
            }
            concurrentMap.put(des[0], entity.getModeAlgalLamp());
            concurrentMap.put(des[1], entity.getMaunalAlgalLamp());
        } else if (mFuncID == GosApplication.KEY_ALGAE_LAMP_AUTO_INT) {
            AlgaeCylinderLampBean entity = null;
            if (value instanceof AlgaeCylinderLampBean) {
                entity = (AlgaeCylinderLampBean) value;
            }
            concurrentMap.put(des[0], entity.getModeAlgalLamp());
            concurrentMap.put(des[1], entity.getAutoAlgalLamp());
        } else if (mFuncID == GosApplication.KEY_FOT_LPS_SPS_INT) {
            ColorModeDataEntity entity = null;
            if (value instanceof ColorModeDataEntity) {
                entity = (ColorModeDataEntity) value;
            }
            concurrentMap.put(des[0], entity.getDataMaunalWavePump());
            concurrentMap.put(des[1], entity.getDataMaunalSkimmer());
            concurrentMap.put(des[2], entity.getDataLevelMainPump());
            concurrentMap.put(des[3], entity.getDataTempLowAlert05());
            concurrentMap.put(des[4], entity.getDataTempHighAlert05());


        } else if (mFuncID == GosApplication.KEY_TIME_FEED_AND_MODE_INT) {
            SendCoolDataEntity protocalDataManager = null;
            if (value instanceof SendCoolDataEntity) {
                protocalDataManager = (SendCoolDataEntity) value;
            }
            concurrentMap.put(des[0], protocalDataManager.getData_Time_Feed());
            concurrentMap.put(des[1], protocalDataManager.getData_mode());
        } else if (mFuncID == GosApplication.KEY_COOL_MODEL_AB_INT) {
            PagingDataEntity pagingDataEntity = null;
            if (value instanceof PagingDataEntity) {
                pagingDataEntity = (PagingDataEntity) value;
            }
            concurrentMap.put(des[0], pagingDataEntity.getModel_A());
            concurrentMap.put(des[1], pagingDataEntity.getModel_B());
        } else {
            // Any other ID stores value unchanged under des[0] and ignores the rest of des, so des
            // needs at least one name.
            concurrentMap.put(des[0], value);
        }

        // The cast holds because the map was created as a ConcurrentHashMap, and
        // GizWifiDevice.write is declared with that concrete type.
        mDevice.write((ConcurrentHashMap) concurrentMap, mFuncID);
        LogUtil.e("liang", "下发命令：" + concurrentMap.toString());
    }

    /**
     * Builds the same kind of key→value map as sendCommand, attaches it to the caller's
     * OkHttpEntity and sends it through OkHttpTool with the group, service number, device, request
     * ID and handler holder. Only a null entity stops the call, and a null value is not checked.
     */
    public void sendHttpCommand(Context context, String stringType, int customGroup, int customServiceNumber, int customDevice, String des[], int mFuncID, OkHttpEntity entity, Object value, int requestID, HandlerUtils.HandlerHolder handlerHolder) {
        if (entity == null) {
            return;
        }
        ConcurrentHashMap concurrentMap = new ConcurrentHashMap();
        // For ID 11 the channel values go in unchanged, as in the device path.
        if (mFuncID == 11) {
            ManualEntity manualEntity = null;
            if (value instanceof ManualEntity) {
                manualEntity = (ManualEntity) value;
            }
            concurrentMap.put(des[0], manualEntity.getData_channel_1());
            concurrentMap.put(des[1], manualEntity.getData_channel_2());
            concurrentMap.put(des[2], manualEntity.getData_channel_3());
            concurrentMap.put(des[3], manualEntity.getData_channel_4());
            concurrentMap.put(des[4], manualEntity.getData_channel_5());
            concurrentMap.put(des[5], manualEntity.getData_channel_6());
        } else if (mFuncID == 17 || mFuncID == 22) {
            ColorModeDataEntity colorModeDataEntity = null;
            if (value instanceof ColorModeDataEntity) {
                colorModeDataEntity = (ColorModeDataEntity) value;
            }
            if (des.length >= 3) {
                concurrentMap.put(des[0], colorModeDataEntity.getMode());
                // Byte-array fields are turned into strings with DataDecodeUtil.Bytes2HexString,
                // unlike sendCommand, which writes the arrays as they are. The des length test
                // matches the device path: three or more names include mode.
                concurrentMap.put(des[1], DataDecodeUtil.Bytes2HexString(colorModeDataEntity.getData()));
                concurrentMap.put(des[2], DataDecodeUtil.Bytes2HexString(colorModeDataEntity.getOtheData()));
            } else {
                concurrentMap.put(des[0], DataDecodeUtil.Bytes2HexString(colorModeDataEntity.getData()));
                concurrentMap.put(des[1], DataDecodeUtil.Bytes2HexString(colorModeDataEntity.getOtheData()));
            }

        } else if (mFuncID == 21) {
            ColorModeDataEntity colorModeDataEntity = null;
            if (value instanceof ColorModeDataEntity) {
                colorModeDataEntity = (ColorModeDataEntity) value;
            }
            // Same eight-name threshold as sendCommand's ID 21 branch. Only otheData is converted
            // to a hex string, while the six channel values go in as their getters return them.
            if (des.length >= 8) {
                concurrentMap.put(des[0], colorModeDataEntity.getMode());
                concurrentMap.put(des[1], colorModeDataEntity.getData_channel_1());
                concurrentMap.put(des[2], colorModeDataEntity.getData_channel_2());
                concurrentMap.put(des[3], colorModeDataEntity.getData_channel_3());
                concurrentMap.put(des[4], colorModeDataEntity.getData_channel_4());
                concurrentMap.put(des[5], colorModeDataEntity.getData_channel_5());
                concurrentMap.put(des[6], colorModeDataEntity.getData_channel_6());
                concurrentMap.put(des[7], DataDecodeUtil.Bytes2HexString(colorModeDataEntity.getOtheData()));
            } else {
                concurrentMap.put(des[0], colorModeDataEntity.getData_channel_1());
                concurrentMap.put(des[1], colorModeDataEntity.getData_channel_2());
                concurrentMap.put(des[2], colorModeDataEntity.getData_channel_3());
                concurrentMap.put(des[3], colorModeDataEntity.getData_channel_4());
                concurrentMap.put(des[4], colorModeDataEntity.getData_channel_5());
                concurrentMap.put(des[5], colorModeDataEntity.getData_channel_6());
                concurrentMap.put(des[6], DataDecodeUtil.Bytes2HexString(colorModeDataEntity.getOtheData()));
            }
        } else if (mFuncID == GosApplication.KEY_SET_ALL_SLEEVE_MJ_DATA_INT) {
            ColorModeDataEntity colorModeDataEntity = null;
            if (value instanceof ColorModeDataEntity) {
                colorModeDataEntity = (ColorModeDataEntity) value;
            }
            // As in sendCommand, the entity's mode picks the layout. Mode 1 converts both byte
            // fields, and other modes convert only otheData.
            if (colorModeDataEntity.getMode() == 1) {
                concurrentMap.put(des[0], colorModeDataEntity.getMode());
                concurrentMap.put(des[1], DataDecodeUtil.Bytes2HexString(colorModeDataEntity.getData()));
                concurrentMap.put(des[2], DataDecodeUtil.Bytes2HexString(colorModeDataEntity.getOtheData()));
            } else {
                concurrentMap.put(des[0], colorModeDataEntity.getMode());
                concurrentMap.put(des[1], colorModeDataEntity.getData_channel_1());
                concurrentMap.put(des[2], colorModeDataEntity.getData_channel_2());
                concurrentMap.put(des[3], colorModeDataEntity.getData_channel_3());
                concurrentMap.put(des[4], colorModeDataEntity.getData_channel_4());
                concurrentMap.put(des[5], colorModeDataEntity.getData_channel_5());
                concurrentMap.put(des[6], colorModeDataEntity.getData_channel_6());
                concurrentMap.put(des[7], DataDecodeUtil.Bytes2HexString(colorModeDataEntity.getOtheData()));
            }
        } else if (mFuncID == 16) {
            concurrentMap.put(des[0], DataDecodeUtil.Bytes2HexString((byte[]) value));
        } else {
            // IDs without a branch here, including the sleeve-data, algae-lamp, temperature, feed
            // and paging IDs that sendCommand unpacks, put the whole value object under des[0].
            concurrentMap.put(des[0], value);
        }

        // The map is attached to the caller's entity object, which still carries these attrs after
        // the call returns.
        entity.setAttrs(concurrentMap);
        OkHttpTool.getInstantiation().sendOkHttpGroup(context, stringType, customGroup, customServiceNumber, customDevice, entity, requestID, handlerHolder);
    }

    public void setProgressDialog() {
        // Up to API 23 the default dialog theme is used. Newer versions get progressDialogStyle,
        // and their text views are forced to black.
        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.M) {//设置风格
            progressDialog = new ProgressDialog(this);
            String s = getString(R.string.loadingtext);
            progressDialog.setMessage(s);
            // Touching outside does not close the dialog. setCancelable is left at its default, so
            // the back key can still cancel it.
            progressDialog.setCanceledOnTouchOutside(false);
            Window window = progressDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // Centres the dialog window. The LayoutParams read just before are never modified or
            // applied.
            window.setGravity(Gravity.CENTER);
        } else {//设置风格
            progressDialog = new ProgressDialog(this, R.style.progressDialogStyle);
            // Recolours only the TextViews that exist in the decor view at this moment, before the
            // message is set and before the dialog is shown.
            setDialogText(progressDialog.getWindow().getDecorView());
            String s = getString(R.string.loadingtext);
            progressDialog.setMessage(s);
            progressDialog.setCanceledOnTouchOutside(false);
            Window window = progressDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setGravity(Gravity.CENTER);
        }
    }

    /**
     * 递归修改dialog中text字体颜色
     *
     * @param v
     */
    private void setDialogText(View v) {
        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            int count = vg.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = vg.getChildAt(i);
                setDialogText(child);
            }
        } else if (v instanceof TextView) {
            ((TextView) v).setTextColor(Color.parseColor("#000000"));
        }
    }

    /**
     * Replaces progressDialog with a default-themed dialog whatever the API level. Unlike the
     * no-argument version it applies no custom style or gravity, and it lets the caller control
     * both back-key and outside-touch cancelling.
     */
    public void setProgressDialog(String msg, boolean canCancel, boolean CancelOut) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(canCancel);
        progressDialog.setCanceledOnTouchOutside(CancelOut);
    }

    /**
     * 网络连接判断
     */
    public boolean checkNetwork(Context context) {
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo net = conn.getActiveNetworkInfo();
        if (net != null && net.isConnected()) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Only GROUP_NAME_ALREADY_USED has its own message, and every other value returns the
     * UNKNOWN_ERROR text. A null error throws NullPointerException, because Java cannot switch on
     * a null enum.
     */
    public String myToastError(MyGizWifiErrorCode error) {
        // getText returns a CharSequence. The String cast works only while these resources are
        // plain, unstyled strings, since a styled one would come back as a Spanned and throw
        // ClassCastException.
        String text = (String) getText(R.string.UNKNOWN_ERROR);
        switch (error) {
            case GROUP_NAME_ALREADY_USED:
                text = (String) getText(R.string.GROUP_NAME_ALREADY_USED);
                break;
            default:
                text = (String) getText(R.string.UNKNOWN_ERROR);
        }
        return text;
    }

    /**
     * Converts an SDK error code into the localised text of a string resource, usually the one
     * named after the constant. Any constant without a case, or a new one added to the SDK, falls
     * to the default UNKNOWN_ERROR text. A null code throws NullPointerException at the switch.
     */
    public String toastError(GizWifiErrorCode error) {
        String text = (String) getText(R.string.UNKNOWN_ERROR);
        switch (error) {
            // Success codes such as this one, GIZ_SDK_M2M_CONNECTION_SUCCESS and
            // GIZ_SDK_START_SUCCESS also return text. Callers must decide for themselves whether
            // to show it.
            case GIZ_SDK_SUCCESS:
                text = (String) getText(R.string.GIZ_SDK_SUCCESS);
                break;
            case GIZ_SDK_PARAM_FORM_INVALID:
                text = (String) getText(R.string.GIZ_SDK_PARAM_FORM_INVALID);
                break;
            case GIZ_SDK_CLIENT_NOT_AUTHEN:
                text = (String) getText(R.string.GIZ_SDK_CLIENT_NOT_AUTHEN);
                break;
            case GIZ_SDK_CLIENT_VERSION_INVALID:
                text = (String) getText(R.string.GIZ_SDK_CLIENT_VERSION_INVALID);
                break;
            case GIZ_SDK_UDP_PORT_BIND_FAILED:
                text = (String) getText(R.string.GIZ_SDK_UDP_PORT_BIND_FAILED);
                break;
            case GIZ_SDK_DAEMON_EXCEPTION:
                text = (String) getText(R.string.GIZ_SDK_DAEMON_EXCEPTION);
                break;
            case GIZ_SDK_PARAM_INVALID:
                text = (String) getText(R.string.GIZ_SDK_PARAM_INVALID);
                break;
            case GIZ_SDK_APPID_LENGTH_ERROR:
                text = (String) getText(R.string.GIZ_SDK_APPID_LENGTH_ERROR);
                break;
            case GIZ_SDK_LOG_PATH_INVALID:
                text = (String) getText(R.string.GIZ_SDK_LOG_PATH_INVALID);
                break;
            case GIZ_SDK_LOG_LEVEL_INVALID:
                text = (String) getText(R.string.GIZ_SDK_LOG_LEVEL_INVALID);
                break;
            case GIZ_SDK_UID_INVALID:
                text = (String) getText(R.string.GIZ_SDK_UID_INVALID);
                break;
            case GIZ_SDK_TOKEN_INVALID:
                text = (String) getText(R.string.GIZ_SDK_TOKEN_INVALID);
                break;
            case GIZ_SDK_USER_NOT_LOGIN:
                text = (String) getText(R.string.GIZ_SDK_USER_NOT_LOGIN);
                break;
            case GIZ_SDK_APPID_INVALID:
                text = (String) getText(R.string.GIZ_SDK_APPID_INVALID);
                break;
            case GIZ_SDK_APP_SECRET_INVALID:
                text = (String) getText(R.string.GIZ_SDK_APP_SECRET_INVALID);
                break;
            case GIZ_SDK_PRODUCT_KEY_INVALID:
                text = (String) getText(R.string.GIZ_SDK_PRODUCT_KEY_INVALID);
                break;
            case GIZ_SDK_PRODUCT_SECRET_INVALID:
                text = (String) getText(R.string.GIZ_SDK_PRODUCT_SECRET_INVALID);
                break;
            // Device reachability and configuration codes follow. Each reads the resource with
            // exactly the constant's name, so renaming a resource breaks the build here rather
            // than at runtime.
            case GIZ_SDK_DEVICE_NOT_IN_LAN:
                text = (String) getText(R.string.GIZ_SDK_DEVICE_NOT_IN_LAN);
                break;
            case GIZ_SDK_PRODUCTKEY_NOT_IN_SPECIAL_LIST:
                text = (String) getText(R.string.GIZ_SDK_PRODUCTKEY_NOT_IN_SPECIAL_LIST);
                break;
            case GIZ_SDK_PRODUCTKEY_NOT_RELATED_WITH_APPID:
                text = (String) getText(R.string.GIZ_SDK_PRODUCTKEY_NOT_RELATED_WITH_APPID);
                break;
            case GIZ_SDK_NO_AVAILABLE_DEVICE:
                text = (String) getText(R.string.GIZ_SDK_NO_AVAILABLE_DEVICE);
                break;
            case GIZ_SDK_DEVICE_CONFIG_SEND_FAILED:
                text = (String) getText(R.string.GIZ_SDK_DEVICE_CONFIG_SEND_FAILED);
                break;
            case GIZ_SDK_DEVICE_CONFIG_IS_RUNNING:
                text = (String) getText(R.string.GIZ_SDK_DEVICE_CONFIG_IS_RUNNING);
                break;
            case GIZ_SDK_DEVICE_CONFIG_TIMEOUT:
                text = (String) getText(R.string.GIZ_SDK_DEVICE_CONFIG_TIMEOUT);
                break;
            case GIZ_SDK_DEVICE_DID_INVALID:
                text = (String) getText(R.string.GIZ_SDK_DEVICE_DID_INVALID);
                break;
            case GIZ_SDK_DEVICE_MAC_INVALID:
                text = (String) getText(R.string.GIZ_SDK_DEVICE_MAC_INVALID);
                break;
            case GIZ_SDK_SUBDEVICE_INVALID:
                text = (String) getText(R.string.GIZ_SDK_SUBDEVICE_INVALID);
                break;
            case GIZ_SDK_DEVICE_PASSCODE_INVALID:
                text = (String) getText(R.string.GIZ_SDK_DEVICE_PASSCODE_INVALID);
                break;
            case GIZ_SDK_DEVICE_NOT_CENTERCONTROL:
                text = (String) getText(R.string.GIZ_SDK_DEVICE_NOT_CENTERCONTROL);
                break;
            case GIZ_SDK_DEVICE_NOT_SUBSCRIBED:
                text = (String) getText(R.string.GIZ_SDK_DEVICE_NOT_SUBSCRIBED);
                break;
            case GIZ_SDK_DEVICE_NO_RESPONSE:
                text = (String) getText(R.string.GIZ_SDK_DEVICE_NO_RESPONSE);
                break;
            case GIZ_SDK_DEVICE_NOT_READY:
                text = (String) getText(R.string.GIZ_SDK_DEVICE_NOT_READY);
                break;
            case GIZ_SDK_DEVICE_NOT_BINDED:
                text = (String) getText(R.string.GIZ_SDK_DEVICE_NOT_BINDED);
                break;
            case GIZ_SDK_DEVICE_CONTROL_WITH_INVALID_COMMAND:
                text = (String) getText(R.string.GIZ_SDK_DEVICE_CONTROL_WITH_INVALID_COMMAND);
                break;
            case GIZ_SDK_DEVICE_GET_STATUS_FAILED:
                text = (String) getText(R.string.GIZ_SDK_DEVICE_GET_STATUS_FAILED);
                break;
            case GIZ_SDK_DEVICE_CONTROL_VALUE_TYPE_ERROR:
                text = (String) getText(R.string.GIZ_SDK_DEVICE_CONTROL_VALUE_TYPE_ERROR);
                break;
            case GIZ_SDK_DEVICE_CONTROL_VALUE_OUT_OF_RANGE:
                text = (String) getText(R.string.GIZ_SDK_DEVICE_CONTROL_VALUE_OUT_OF_RANGE);
                break;
            case GIZ_SDK_DEVICE_CONTROL_NOT_WRITABLE_COMMAND:
                text = (String) getText(R.string.GIZ_SDK_DEVICE_CONTROL_NOT_WRITABLE_COMMAND);
                break;
            case GIZ_SDK_BIND_DEVICE_FAILED:
                text = (String) getText(R.string.GIZ_SDK_BIND_DEVICE_FAILED);
                break;
            case GIZ_SDK_UNBIND_DEVICE_FAILED:
                text = (String) getText(R.string.GIZ_SDK_UNBIND_DEVICE_FAILED);
                break;
            // Network and connection failures are reported under separate codes, so DNS, timeout,
            // refusal, closure and TLS handshake problems each get their own text.
            case GIZ_SDK_DNS_FAILED:
                text = (String) getText(R.string.GIZ_SDK_DNS_FAILED);
                break;
            case GIZ_SDK_M2M_CONNECTION_SUCCESS:
                text = (String) getText(R.string.GIZ_SDK_M2M_CONNECTION_SUCCESS);
                break;
            case GIZ_SDK_SET_SOCKET_NON_BLOCK_FAILED:
                text = (String) getText(R.string.GIZ_SDK_SET_SOCKET_NON_BLOCK_FAILED);
                break;
            case GIZ_SDK_CONNECTION_TIMEOUT:
                text = (String) getText(R.string.GIZ_SDK_CONNECTION_TIMEOUT);
                break;
            case GIZ_SDK_CONNECTION_REFUSED:
                text = (String) getText(R.string.GIZ_SDK_CONNECTION_REFUSED);
                break;
            case GIZ_SDK_CONNECTION_ERROR:
                text = (String) getText(R.string.GIZ_SDK_CONNECTION_ERROR);
                break;
            case GIZ_SDK_CONNECTION_CLOSED:
                text = (String) getText(R.string.GIZ_SDK_CONNECTION_CLOSED);
                break;
            case GIZ_SDK_SSL_HANDSHAKE_FAILED:
                text = (String) getText(R.string.GIZ_SDK_SSL_HANDSHAKE_FAILED);
                break;
            case GIZ_SDK_DEVICE_LOGIN_VERIFY_FAILED:
                text = (String) getText(R.string.GIZ_SDK_DEVICE_LOGIN_VERIFY_FAILED);
                break;
            case GIZ_SDK_INTERNET_NOT_REACHABLE:
                text = (String) getText(R.string.GIZ_SDK_INTERNET_NOT_REACHABLE);
                break;
            case GIZ_SDK_M2M_CONNECTION_FAILED:
                text = (String) getText(R.string.GIZ_SDK_M2M_CONNECTION_FAILED);
                break;
            case GIZ_SDK_HTTP_SERVER_NOT_SUPPORT_API:
                text = (String) getText(R.string.GIZ_SDK_HTTP_SERVER_NOT_SUPPORT_API);
                break;
            case GIZ_SDK_HTTP_ANSWER_FORMAT_ERROR:
                text = (String) getText(R.string.GIZ_SDK_HTTP_ANSWER_FORMAT_ERROR);
                break;
            case GIZ_SDK_HTTP_ANSWER_PARAM_ERROR:
                text = (String) getText(R.string.GIZ_SDK_HTTP_ANSWER_PARAM_ERROR);
                break;
            case GIZ_SDK_HTTP_SERVER_NO_ANSWER:
                text = (String) getText(R.string.GIZ_SDK_HTTP_SERVER_NO_ANSWER);
                break;
            case GIZ_SDK_HTTP_REQUEST_FAILED:
                text = (String) getText(R.string.GIZ_SDK_HTTP_REQUEST_FAILED);
                break;
            case GIZ_SDK_OTHERWISE:
                text = (String) getText(R.string.GIZ_SDK_OTHERWISE);
                break;
            case GIZ_SDK_MEMORY_MALLOC_FAILED:
                text = (String) getText(R.string.GIZ_SDK_MEMORY_MALLOC_FAILED);
                break;
            case GIZ_SDK_THREAD_CREATE_FAILED:
                text = (String) getText(R.string.GIZ_SDK_THREAD_CREATE_FAILED);
                break;
            case GIZ_SDK_JSON_OBJECT_CREATE_FAILED:
                text = (String) getText(R.string.GIZ_SDK_JSON_OBJECT_CREATE_FAILED);
                break;
            case GIZ_SDK_JSON_PARSE_FAILED:
                text = (String) getText(R.string.GIZ_SDK_JSON_PARSE_FAILED);
                break;
            // The scheduler codes each map one-to-one to their own resources.
            case GIZ_SDK_SCHEDULER_CREATE_FAILED:
                text = (String) getText(R.string.GIZ_SDK_SCHEDULER_CREATE_FAILED);
                break;
            case GIZ_SDK_SCHEDULER_DELETE_FAILED:
                text = (String) getText(R.string.GIZ_SDK_SCHEDULER_DELETE_FAILED);
                break;
            case GIZ_SDK_SCHEDULER_EDIT_FAILED:
                text = (String) getText(R.string.GIZ_SDK_SCHEDULER_EDIT_FAILED);
                break;
            case GIZ_SDK_SCHEDULER_LIST_UPDATE_FAILED:
                text = (String) getText(R.string.GIZ_SDK_SCHEDULER_LIST_UPDATE_FAILED);
                break;
            case GIZ_SDK_SCHEDULER_TASK_EDIT_FAILED:
                text = (String) getText(R.string.GIZ_SDK_SCHEDULER_TASK_EDIT_FAILED);
                break;
            case GIZ_SDK_SCHEDULER_TASK_LIST_UPDATE_FAILED:
                text = (String) getText(R.string.GIZ_SDK_SCHEDULER_TASK_LIST_UPDATE_FAILED);
                break;
            case GIZ_SDK_SCHEDULER_ID_INVALID:
                text = (String) getText(R.string.GIZ_SDK_SCHEDULER_ID_INVALID);
                break;
            case GIZ_SDK_SCHEDULER_ENABLE_DISABLE_FAILED:
                text = (String) getText(R.string.GIZ_SDK_SCHEDULER_ENABLE_DISABLE_FAILED);
                break;
            case GIZ_SDK_SCHEDULER_STATUS_UPDATE_FAILED:
                text = (String) getText(R.string.GIZ_SDK_SCHEDULER_STATUS_UPDATE_FAILED);
                break;
            case GIZ_SDK_GROUP_ID_INVALID:
                text = (String) getText(R.string.GIZ_SDK_GROUP_ID_INVALID);
                break;
            case GIZ_SDK_GROUP_FAILED_DELETE_DEVICE:
                text = (String) getText(R.string.GIZ_SDK_GROUP_FAILED_DELETE_DEVICE);
                break;
            case GIZ_SDK_GROUP_FAILED_ADD_DEVICE:
                text = (String) getText(R.string.GIZ_SDK_GROUP_FAILED_ADD_DEVICE);
                break;
            case GIZ_SDK_GROUP_PRODUCTKEY_INVALID:
                text = (String) getText(R.string.GIZ_SDK_GROUP_PRODUCTKEY_INVALID);
                break;
            case GIZ_SDK_GROUP_CREATE_FAILED:
                text = (String) getText(R.string.GIZ_SDK_GROUP_CREATE_FAILED);
                break;
            case GIZ_SDK_GROUP_DELETE_FAILED:
                text = (String) getText(R.string.GIZ_SDK_GROUP_FAILED_DELETE_DEVICE);
                break;
            case GIZ_SDK_GROUP_EDIT_FAILED:
                text = (String) getText(R.string.GIZ_SDK_GROUP_EDIT_FAILED);
                break;
            case GIZ_SDK_GROUP_LIST_UPDATE_FAILED:
                text = (String) getText(R.string.GIZ_SDK_GROUP_GET_DEVICE_FAILED);
                break;
            // Scene codes follow the same one-to-one naming as the scheduler codes.
            case GIZ_SDK_SCENE_CREATE_FAILED:
                text = (String) getText(R.string.GIZ_SDK_SCENE_CREATE_FAILED);
                break;
            case GIZ_SDK_SCENE_DELETE_FAILED:
                text = (String) getText(R.string.GIZ_SDK_SCENE_DELETE_FAILED);
                break;
            case GIZ_SDK_SCENE_EDIT_FAILED:
                text = (String) getText(R.string.GIZ_SDK_SCENE_EDIT_FAILED);
                break;
            case GIZ_SDK_SCENE_LIST_UPDATE_FAILED:
                text = (String) getText(R.string.GIZ_SDK_SCENE_LIST_UPDATE_FAILED);
                break;
            case GIZ_SDK_SCENE_ITEM_LIST_EDIT_FAILED:
                text = (String) getText(R.string.GIZ_SDK_SCENE_ITEM_LIST_EDIT_FAILED);
                break;
            case GIZ_SDK_SCENE_ITEM_LIST_UPDATE_FAILED:
                text = (String) getText(R.string.GIZ_SDK_SCENE_ITEM_LIST_UPDATE_FAILED);
                break;
            case GIZ_SDK_SCENE_ID_INVALID:
                text = (String) getText(R.string.GIZ_SDK_SCENE_ID_INVALID);
                break;
            case GIZ_SDK_SCENE_RUN_FAILED:
                text = (String) getText(R.string.GIZ_SDK_SCENE_RUN_FAILED);
                break;
            case GIZ_SDK_SCENE_STATUS_UPDATE_FAILED:
                text = (String) getText(R.string.GIZ_SDK_SCENE_STATUS_UPDATE_FAILED);
                break;
            case GIZ_SDK_JOINT_ACTION_CREATE_FAILED:
                text = (String) getText(R.string.GIZ_SDK_JOINT_ACTION_CREATE_FAILED);
                break;
            case GIZ_SDK_JOINT_ACTION_DELETE_FAILED:
                text = (String) getText(R.string.GIZ_SDK_JOINT_ACTION_DELETE_FAILED);
                break;
            case GIZ_SDK_JOINT_ACTION_VER_UNSUPPORTED:
                text = (String) getText(R.string.GIZ_SDK_JOINT_ACTION_VER_UNSUPPORTED);
                break;
            case GIZ_SDK_DATAPOINT_NOT_DOWNLOAD:
                text = (String) getText(R.string.GIZ_SDK_DATAPOINT_NOT_DOWNLOAD);
                break;
            case GIZ_SDK_DATAPOINT_SERVICE_UNAVAILABLE:
                text = (String) getText(R.string.GIZ_SDK_DATAPOINT_SERVICE_UNAVAILABLE);
                break;
            case GIZ_SDK_DATAPOINT_PARSE_FAILED:
                text = (String) getText(R.string.GIZ_SDK_DATAPOINT_PARSE_FAILED);
                break;
            case GIZ_SDK_APK_CONTEXT_IS_NULL:
                text = (String) getText(R.string.GIZ_SDK_APK_CONTEXT_IS_NULL);
                break;
            case GIZ_SDK_APK_PERMISSION_NOT_SET:
                text = (String) getText(R.string.GIZ_SDK_APK_PERMISSION_NOT_SET);
                break;
            case GIZ_SDK_CHMOD_DAEMON_REFUSED:
                text = (String) getText(R.string.GIZ_SDK_CHMOD_DAEMON_REFUSED);
                break;
            case GIZ_SDK_EXEC_DAEMON_FAILED:
                text = (String) getText(R.string.GIZ_SDK_EXEC_DAEMON_FAILED);
                break;
            case GIZ_SDK_EXEC_CATCH_EXCEPTION:
                text = (String) getText(R.string.GIZ_SDK_EXEC_CATCH_EXCEPTION);
                break;
            case GIZ_SDK_APPID_IS_EMPTY:
                text = (String) getText(R.string.GIZ_SDK_APPID_IS_EMPTY);
                break;
            // These codes relate to the device's own access-point configuration mode and the
            // phone's Wi-Fi connection to it.
            case GIZ_SDK_UNSUPPORTED_API:
                text = (String) getText(R.string.GIZ_SDK_UNSUPPORTED_API);
                break;
            case GIZ_SDK_REQUEST_TIMEOUT:
                text = (String) getText(R.string.GIZ_SDK_REQUEST_TIMEOUT);
                break;
            case GIZ_SDK_DAEMON_VERSION_INVALID:
                text = (String) getText(R.string.GIZ_SDK_DAEMON_VERSION_INVALID);
                break;
            case GIZ_SDK_PHONE_NOT_CONNECT_TO_SOFTAP_SSID:
                text = (String) getText(R.string.GIZ_SDK_PHONE_NOT_CONNECT_TO_SOFTAP_SSID);
                break;
            case GIZ_SDK_DEVICE_CONFIG_SSID_NOT_MATCHED:
                text = (String) getText(R.string.GIZ_SDK_DEVICE_CONFIG_SSID_NOT_MATCHED);
                break;
            case GIZ_SDK_NOT_IN_SOFTAPMODE:
                text = (String) getText(R.string.GIZ_SDK_NOT_IN_SOFTAPMODE);
                break;
            case GIZ_SDK_RAW_DATA_TRANSMIT:
                text = (String) getText(R.string.GIZ_SDK_RAW_DATA_TRANSMIT);
                break;
            case GIZ_SDK_PRODUCT_IS_DOWNLOADING:
                text = (String) getText(R.string.GIZ_SDK_PRODUCT_IS_DOWNLOADING);
                break;
            case GIZ_SDK_START_SUCCESS:
                text = (String) getText(R.string.GIZ_SDK_START_SUCCESS);
                break;
            case GIZ_SDK_NEED_UPDATE_TO_LATEST:
                text = (String) getText(R.string.GIZ_SDK_NEED_UPDATE_TO_LATEST);
                break;
            case GIZ_SDK_ONBOARDING_STOPPED:
                text = (String) getText(R.string.GIZ_SDK_ONBOARDING_STOPPED);
                break;
            case GIZ_SDK_ONBOARDING_WIFI_IS_5G:
                text = (String) getText(R.string.GIZ_SDK_ONBOARDING_WIFI_IS_5G);
                break;
            // OTA firmware codes include success outcomes such as "already latest" and "download
            // OK", which also return text.
            case GIZ_SDK_OTA_FIRMWARE_IS_LATEST:
                text = (String) getText(R.string.GIZ_SDK_OTA_FIRMWARE_IS_LATEST);
                break;
            case GIZ_SDK_OTA_FIRMWARE_CHECK_UPDATE_FAILED:
                text = (String) getText(R.string.GIZ_SDK_OTA_FIRMWARE_CHECK_UPDATE_FAILED);
                break;
            case GIZ_SDK_OTA_FIRMWARE_DOWNLOAD_OK:
                text = (String) getText(R.string.GIZ_SDK_OTA_FIRMWARE_DOWNLOAD_OK);
                break;
            case GIZ_SDK_OTA_FIRMWARE_DOWNLOAD_FAILED:
                text = (String) getText(R.string.GIZ_SDK_OTA_FIRMWARE_DOWNLOAD_FAILED);
                break;
            case GIZ_SDK_OTA_DEVICE_BUSY_IN_UPGRADE:
                text = (String) getText(R.string.GIZ_SDK_OTA_DEVICE_BUSY_IN_UPGRADE);
                break;
            case GIZ_SDK_OTA_PUSH_FAILED:
                text = (String) getText(R.string.GIZ_SDK_OTA_PUSH_FAILED);
                break;
            case GIZ_SDK_OTA_FIRMWARE_VERSION_TOO_LOW:
                text = (String) getText(R.string.GIZ_SDK_OTA_FIRMWARE_VERSION_TOO_LOW);
                break;
            case GIZ_SDK_OTA_FIRMWARE_CHECK_FAILED:
                text = (String) getText(R.string.GIZ_SDK_OTA_FIRMWARE_CHECK_FAILED);
                break;
            case GIZ_SDK_OTA_UPGRADE_FAILED:
                text = (String) getText(R.string.GIZ_SDK_OTA_UPGRADE_FAILED);
                break;
            case GIZ_SDK_OTA_FIRMWARE_VERIFY_SUCCESS:
                text = (String) getText(R.string.GIZ_SDK_OTA_FIRMWARE_VERIFY_SUCCESS);
                break;
            case GIZ_SDK_OTA_DEVICE_NOT_SUPPORT:
                text = (String) getText(R.string.GIZ_SDK_OTA_DEVICE_NOT_SUPPORT);
                break;
            case GIZ_SDK_WS_HANDSHAKE_FAILED:
                text = (String) getText(R.string.GIZ_SDK_WS_HANDSHAKE_FAILED);
                break;
            case GIZ_SDK_WS_LOGIN_FAILED:
                text = (String) getText(R.string.GIZ_SDK_WS_LOGIN_FAILED);
                break;
            case GIZ_SITE_PRODUCTKEY_INVALID:
                text = (String) getText(R.string.GIZ_SITE_PRODUCTKEY_INVALID);
                break;
            case GIZ_SITE_DATAPOINTS_NOT_DEFINED:
                text = (String) getText(R.string.GIZ_SITE_DATAPOINTS_NOT_DEFINED);
                break;
            case GIZ_SITE_DATAPOINTS_NOT_MALFORME:
                text = (String) getText(R.string.GIZ_SITE_DATAPOINTS_NOT_MALFORME);
                break;
            // OPENAPI codes are server-side results. Like the SDK codes, each maps to a resource
            // of the same name.
            case GIZ_OPENAPI_MAC_ALREADY_REGISTERED:
                text = (String) getText(R.string.GIZ_OPENAPI_MAC_ALREADY_REGISTERED);
                break;
            case GIZ_OPENAPI_PRODUCT_KEY_INVALID:
                text = (String) getText(R.string.GIZ_OPENAPI_PRODUCT_KEY_INVALID);
                break;
            case GIZ_OPENAPI_APPID_INVALID:
                text = (String) getText(R.string.GIZ_OPENAPI_APPID_INVALID);
                break;
            case GIZ_OPENAPI_TOKEN_INVALID:
                text = (String) getText(R.string.GIZ_OPENAPI_TOKEN_INVALID);
                break;
            case GIZ_OPENAPI_USER_NOT_EXIST:
                text = (String) getText(R.string.GIZ_OPENAPI_USER_NOT_EXIST);
                break;
            case GIZ_OPENAPI_TOKEN_EXPIRED:
                text = (String) getText(R.string.GIZ_OPENAPI_TOKEN_EXPIRED);
                break;
            case GIZ_OPENAPI_M2M_ID_INVALID:
                text = (String) getText(R.string.GIZ_OPENAPI_M2M_ID_INVALID);
                break;
            case GIZ_OPENAPI_SERVER_ERROR:
                text = (String) getText(R.string.GIZ_OPENAPI_SERVER_ERROR);
                break;
            case GIZ_OPENAPI_CODE_EXPIRED:
                text = (String) getText(R.string.GIZ_OPENAPI_CODE_EXPIRED);
                break;
            case GIZ_OPENAPI_CODE_INVALID:
                text = (String) getText(R.string.GIZ_OPENAPI_CODE_INVALID);
                break;
            case GIZ_OPENAPI_SANDBOX_SCALE_QUOTA_EXHAUSTED:
                text = (String) getText(R.string.GIZ_OPENAPI_SANDBOX_SCALE_QUOTA_EXHAUSTED);
                break;
            case GIZ_OPENAPI_PRODUCTION_SCALE_QUOTA_EXHAUSTED:
                text = (String) getText(R.string.GIZ_OPENAPI_PRODUCTION_SCALE_QUOTA_EXHAUSTED);
                break;
            case GIZ_OPENAPI_PRODUCT_HAS_NO_REQUEST_SCALE:
                text = (String) getText(R.string.GIZ_OPENAPI_PRODUCT_HAS_NO_REQUEST_SCALE);
                break;
            case GIZ_OPENAPI_DEVICE_NOT_FOUND:
                text = (String) getText(R.string.GIZ_OPENAPI_DEVICE_NOT_FOUND);
                break;
            case GIZ_OPENAPI_FORM_INVALID:
                text = (String) getText(R.string.GIZ_OPENAPI_FORM_INVALID);
                break;
            case GIZ_OPENAPI_DID_PASSCODE_INVALID:
                text = (String) getText(R.string.GIZ_OPENAPI_DID_PASSCODE_INVALID);
                break;
            case GIZ_OPENAPI_DEVICE_NOT_BOUND:
                text = (String) getText(R.string.GIZ_OPENAPI_DEVICE_NOT_BOUND);
                break;
            case GIZ_OPENAPI_PHONE_UNAVALIABLE:
                text = (String) getText(R.string.GIZ_OPENAPI_PHONE_UNAVALIABLE);
                break;
            case GIZ_OPENAPI_USERNAME_UNAVALIABLE:
                text = (String) getText(R.string.GIZ_OPENAPI_USERNAME_UNAVALIABLE);
                break;
            case GIZ_OPENAPI_USERNAME_PASSWORD_ERROR:
                text = (String) getText(R.string.GIZ_OPENAPI_USERNAME_PASSWORD_ERROR);
                break;
            case GIZ_OPENAPI_SEND_COMMAND_FAILED:
                text = (String) getText(R.string.GIZ_OPENAPI_SEND_COMMAND_FAILED);
                break;
            case GIZ_OPENAPI_EMAIL_UNAVALIABLE:
                text = (String) getText(R.string.GIZ_OPENAPI_EMAIL_UNAVALIABLE);
                break;
            case GIZ_OPENAPI_DEVICE_DISABLED:
                text = (String) getText(R.string.GIZ_OPENAPI_DEVICE_DISABLED);
                break;
            case GIZ_OPENAPI_FAILED_NOTIFY_M2M:
                text = (String) getText(R.string.GIZ_OPENAPI_FAILED_NOTIFY_M2M);
                break;
            case GIZ_OPENAPI_ATTR_INVALID:
                text = (String) getText(R.string.GIZ_OPENAPI_ATTR_INVALID);
                break;
            case GIZ_OPENAPI_USER_INVALID:
                text = (String) getText(R.string.GIZ_OPENAPI_USER_INVALID);
                break;
            case GIZ_OPENAPI_FIRMWARE_NOT_FOUND:
                text = (String) getText(R.string.GIZ_OPENAPI_FIRMWARE_NOT_FOUND);
                break;
            case GIZ_OPENAPI_JD_PRODUCT_NOT_FOUND:
                text = (String) getText(R.string.GIZ_OPENAPI_JD_PRODUCT_NOT_FOUND);
                break;
            case GIZ_OPENAPI_DATAPOINT_DATA_NOT_FOUND:
                text = (String) getText(R.string.GIZ_OPENAPI_DATAPOINT_DATA_NOT_FOUND);
                break;
            case GIZ_OPENAPI_SCHEDULER_NOT_FOUND:
                text = (String) getText(R.string.GIZ_OPENAPI_SCHEDULER_NOT_FOUND);
                break;
            case GIZ_OPENAPI_QQ_OAUTH_KEY_INVALID:
                text = (String) getText(R.string.GIZ_OPENAPI_QQ_OAUTH_KEY_INVALID);
                break;
            case GIZ_OPENAPI_OTA_SERVICE_OK_BUT_IN_IDLE:
                text = (String) getText(R.string.GIZ_OPENAPI_OTA_SERVICE_OK_BUT_IN_IDLE);
                break;
            case GIZ_OPENAPI_BT_FIRMWARE_UNVERIFIED:
                text = (String) getText(R.string.GIZ_OPENAPI_BT_FIRMWARE_UNVERIFIED);
                break;
            case GIZ_OPENAPI_BT_FIRMWARE_NOTHING_TO_UPGRADE:
                text = (String) getText(R.string.GIZ_OPENAPI_SAVE_KAIROSDB_ERROR);
                break;
            case GIZ_OPENAPI_SAVE_KAIROSDB_ERROR:
                text = (String) getText(R.string.GIZ_OPENAPI_SAVE_KAIROSDB_ERROR);
                break;
            case GIZ_OPENAPI_EVENT_NOT_DEFINED:
                text = (String) getText(R.string.GIZ_OPENAPI_EVENT_NOT_DEFINED);
                break;
            case GIZ_OPENAPI_SEND_SMS_FAILED:
                text = (String) getText(R.string.GIZ_OPENAPI_SEND_SMS_FAILED);
                break;
            case GIZ_OPENAPI_NOT_ALLOWED_CALL_API:
                text = (String) getText(R.string.GIZ_OPENAPI_NOT_ALLOWED_CALL_API);
                break;
            case GIZ_OPENAPI_BAD_QRCODE_CONTENT:
                text = (String) getText(R.string.GIZ_OPENAPI_BAD_QRCODE_CONTENT);
                break;
            case GIZ_OPENAPI_REQUEST_THROTTLED:
                text = (String) getText(R.string.GIZ_OPENAPI_REQUEST_THROTTLED);
                break;
            case GIZ_OPENAPI_DEVICE_OFFLINE:
                text = (String) getText(R.string.GIZ_OPENAPI_DEVICE_OFFLINE);
                break;
            case GIZ_OPENAPI_TIMESTAMP_INVALID:
                text = (String) getText(R.string.GIZ_OPENAPI_TIMESTAMP_INVALID);
                break;
            case GIZ_OPENAPI_SIGNATURE_INVALID:
                text = (String) getText(R.string.GIZ_OPENAPI_SIGNATURE_INVALID);
                break;
            case GIZ_OPENAPI_DEPRECATED_API:
                text = (String) getText(R.string.GIZ_OPENAPI_DEPRECATED_API);
                break;
            case GIZ_OPENAPI_REGISTER_IS_BUSY:
                text = (String) getText(R.string.GIZ_OPENAPI_REGISTER_IS_BUSY);
                break;
            case GIZ_OPENAPI_ALTER_PASSWORD_FAILED:
                text = (String) getText(R.string.GIZ_OPENAPI_ALTER_PASSWORD_FAILED);
                break;
            case GIZ_OPENAPI_APPID_PK_NOT_RELATION:
                text = (String) getText(R.string.GIZ_OPENAPI_APPID_PK_NOT_RELATION);
                break;
            case GIZ_OPENAPI_CALL_INNER_FAILED:
                text = (String) getText(R.string.GIZ_OPENAPI_CALL_INNER_FAILED);
                break;
            // Device-sharing and ownership codes, each returned as its own text.
            case GIZ_OPENAPI_DEVICE_SHARING_NOT_ENABLED:
                text = (String) getText(R.string.GIZ_OPENAPI_DEVICE_SHARING_NOT_ENABLED);
                break;
            case GIZ_OPENAPI_NOT_FIRST_USER_OF_DEVICE:
                text = (String) getText(R.string.GIZ_OPENAPI_NOT_FIRST_USER_OF_DEVICE);
                break;
            case GIZ_OPENAPI_PRODUCT_KEY_AUTHEN_FAULT:
                text = (String) getText(R.string.GIZ_OPENAPI_PRODUCT_KEY_AUTHEN_FAULT);
                break;
            case GIZ_OPENAPI_BUSY_NOW:
                text = (String) getText(R.string.GIZ_OPENAPI_BUSY_NOW);
                break;
            case GIZ_OPENAPI_TWITTER_CONSUMER_KEY_INVALID:
                text = (String) getText(R.string.GIZ_OPENAPI_TWITTER_CONSUMER_KEY_INVALID);
                break;
            case GIZ_OPENAPI_NOT_ALLOW_WEEK_PASSWORD:
                text = (String) getText(R.string.GIZ_OPENAPI_NOT_ALLOW_WEEK_PASSWORD);
                break;
            case GIZ_OPENAPI_CANNOT_SHARE_TO_SELF:
                text = (String) getText(R.string.GIZ_OPENAPI_CANNOT_SHARE_TO_SELF);
                break;
            case GIZ_OPENAPI_ONLY_OWNER_CAN_SHARE:
                text = (String) getText(R.string.GIZ_OPENAPI_ONLY_OWNER_CAN_SHARE);
                break;
            case GIZ_OPENAPI_NOT_FOUND_GUEST:
                text = (String) getText(R.string.GIZ_OPENAPI_NOT_FOUND_GUEST);
                break;
            case GIZ_OPENAPI_GUEST_ALREADY_BOUND:
                text = (String) getText(R.string.GIZ_OPENAPI_GUEST_ALREADY_BOUND);
                break;
            case GIZ_OPENAPI_NOT_FOUND_SHARING_INFO:
                text = (String) getText(R.string.GIZ_OPENAPI_NOT_FOUND_SHARING_INFO);
                break;
            case GIZ_OPENAPI_NOT_FOUND_THE_MESSAGE:
                text = (String) getText(R.string.GIZ_OPENAPI_NOT_FOUND_THE_MESSAGE);
                break;
            case GIZ_OPENAPI_SHARING_IS_WAITING_FOR_ACCEPT:
                text = (String) getText(R.string.GIZ_OPENAPI_SHARING_IS_WAITING_FOR_ACCEPT);
                break;
            case GIZ_OPENAPI_SHARING_IS_EXPIRED:
                text = (String) getText(R.string.GIZ_OPENAPI_SHARING_IS_EXPIRED);
                break;
            case GIZ_OPENAPI_SHARING_IS_COMPLETED:
                text = (String) getText(R.string.GIZ_OPENAPI_SHARING_IS_COMPLETED);
                break;
            case GIZ_OPENAPI_INVALID_SHARING_BECAUSE_UNBINDING:
                text = (String) getText(R.string.GIZ_OPENAPI_INVALID_SHARING_BECAUSE_UNBINDING);
                break;
            case GIZ_OPENAPI_ONLY_OWNER_CAN_BIND:
                text = (String) getText(R.string.GIZ_OPENAPI_ONLY_OWNER_CAN_BIND);
                break;
            case GIZ_OPENAPI_ONLY_OWNER_CAN_OPERATE:
                text = (String) getText(R.string.GIZ_OPENAPI_ONLY_OWNER_CAN_OPERATE);
                break;
            case GIZ_OPENAPI_SHARING_ALREADY_CANCELLED:
                text = (String) getText(R.string.GIZ_OPENAPI_SHARING_ALREADY_CANCELLED);
                break;
            case GIZ_OPENAPI_OWNER_CANNOT_UNBIND_SELF:
                text = (String) getText(R.string.GIZ_OPENAPI_OWNER_CANNOT_UNBIND_SELF);
                break;
            case GIZ_OPENAPI_ONLY_GUEST_CAN_CHECK_QRCODE:
                text = (String) getText(R.string.GIZ_OPENAPI_ONLY_GUEST_CAN_CHECK_QRCODE);
                break;
            case GIZ_OPENAPI_MESSAGE_ALREADY_DELETED:
                text = (String) getText(R.string.GIZ_OPENAPI_MESSAGE_ALREADY_DELETED);
                break;
            case GIZ_OPENAPI_BINDING_NOTIFY_FAILED:
                text = (String) getText(R.string.GIZ_OPENAPI_BINDING_NOTIFY_FAILED);
                break;
            case GIZ_OPENAPI_ONLY_SELF_CAN_MODIFY_ALIAS:
                text = (String) getText(R.string.GIZ_OPENAPI_ONLY_SELF_CAN_MODIFY_ALIAS);
                break;
            case GIZ_OPENAPI_ONLY_RECEIVER_CAN_MARK_MESSAGE:
                text = (String) getText(R.string.GIZ_OPENAPI_ONLY_RECEIVER_CAN_MARK_MESSAGE);
                break;
            case GIZ_OPENAPI_GUEST_NOT_BIND:
                text = (String) getText(R.string.GIZ_OPENAPI_GUEST_NOT_BIND);
                break;
            case GIZ_OPENAPI_CANNOT_TRANSFER_OWNER_TO_SELF:
                text = (String) getText(R.string.GIZ_OPENAPI_CANNOT_TRANSFER_OWNER_TO_SELF);
                break;
            case GIZ_OPENAPI_TRANSFER_OWNER_TO_LIMIT_GUEST:
                text = (String) getText(R.string.GIZ_OPENAPI_TRANSFER_OWNER_TO_LIMIT_GUEST);
                break;
            case GIZ_OPENAPI_RESERVED:
                text = (String) getText(R.string.GIZ_OPENAPI_RESERVED);
                break;
            // PUSHAPI codes for the push service, each with a same-named resource.
            case GIZ_PUSHAPI_BODY_JSON_INVALID:
                text = (String) getText(R.string.GIZ_PUSHAPI_BODY_JSON_INVALID);
                break;
            case GIZ_PUSHAPI_DATA_NOT_EXIST:
                text = (String) getText(R.string.GIZ_PUSHAPI_DATA_NOT_EXIST);
                break;
            case GIZ_PUSHAPI_NO_CLIENT_CONFIG:
                text = (String) getText(R.string.GIZ_PUSHAPI_NO_CLIENT_CONFIG);
                break;
            case GIZ_PUSHAPI_NO_SERVER_DATA:
                text = (String) getText(R.string.GIZ_PUSHAPI_NO_SERVER_DATA);
                break;
            case GIZ_PUSHAPI_GIZWITS_APPID_EXIST:
                text = (String) getText(R.string.GIZ_PUSHAPI_GIZWITS_APPID_EXIST);
                break;
            case GIZ_PUSHAPI_PARAM_ERROR:
                text = (String) getText(R.string.GIZ_PUSHAPI_PARAM_ERROR);
                break;
            case GIZ_PUSHAPI_AUTH_KEY_INVALID:
                text = (String) getText(R.string.GIZ_PUSHAPI_AUTH_KEY_INVALID);
                break;
            case GIZ_PUSHAPI_APPID_OR_TOKEN_ERROR:
                text = (String) getText(R.string.GIZ_PUSHAPI_APPID_OR_TOKEN_ERROR);
                break;
            case GIZ_PUSHAPI_TYPE_PARAM_ERROR:
                text = (String) getText(R.string.GIZ_PUSHAPI_TYPE_PARAM_ERROR);
                break;
            case GIZ_PUSHAPI_ID_PARAM_ERROR:
                text = (String) getText(R.string.GIZ_PUSHAPI_ID_PARAM_ERROR);
                break;
            case GIZ_PUSHAPI_APPKEY_SECRETKEY_INVALID:
                text = (String) getText(R.string.GIZ_PUSHAPI_APPKEY_SECRETKEY_INVALID);
                break;
            case GIZ_PUSHAPI_CHANNELID_ERROR_INVALID:
                text = (String) getText(R.string.GIZ_PUSHAPI_CHANNELID_ERROR_INVALID);
                break;
            case GIZ_PUSHAPI_PUSH_ERROR:
                text = (String) getText(R.string.GIZ_PUSHAPI_PUSH_ERROR);
                break;
            // The three subdevice codes read resources whose names put the verb first (ADD,
            // DELETE, GET). Searching for the enum name will not find these resources.
            case GIZ_SDK_SUBDEVICE_ADD_FAILED:
                text = (String) getText(R.string.GIZ_SDK_ADD_SUBDEVICE_FAILED);
                break;
            case GIZ_SDK_SUBDEVICE_DELETE_FAILED:
                text = (String) getText(R.string.GIZ_SDK_DELETE_SUBDEVICE_FAILED);
                break;
            case GIZ_SDK_SUBDEVICE_LIST_UPDATE_FAILED:
                text = (String) getText(R.string.GIZ_SDK_GET_SUBDEVICES_FAILED);
                break;

            // Reached by any enum value without a case above, giving the same text as the initial
            // assignment.
            default:
                text = (String) getText(R.string.UNKNOWN_ERROR);
        }
        return text;
    }

    /**
     * 无数据ID的提示
     */
    public static void noIDAlert(Context context, int resString) {

        // The context must belong to an activity that can host a window. A dialog shown from a
        // non-activity context cannot attach to a window and will not show.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.alert_dialog_style);
        EditText et = new EditText(context);
        // Giving the builder an EditText view stops AlertDialog from marking its window as not
        // needing the input method. The soft keyboard can therefore still appear after the content
        // is replaced below.
        builder.setView(et);
        final Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        // The dialog must be shown before setContentView. AlertDialog installs its own layout when
        // it is first created, which would overwrite a content view set earlier.
        dialog.show();

        Window window = dialog.getWindow();
        window.setContentView(R.layout.alert_gos_no_id);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The width change only applies once the modified LayoutParams are written back with
        // setAttributes.
        window.setAttributes(lp);
        LinearLayout llSure = (LinearLayout) window.findViewById(R.id.llSure);
        TextView tvPrompt = (TextView) window.findViewById(R.id.tvAlert);
        // resString is a string resource id. TextView resolves it itself, so a bad id throws
        // Resources.NotFoundException when the dialog opens.
        tvPrompt.setText(resString);
        llSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel also runs any OnCancelListener before dismissing, though none is attached
                // here.
                dialog.cancel();
            }
        });
    }

    /**
     * 启动下一个Aty
     *
     * @param intent
     * @param message 提示语
     */
    public void startAlert(Intent intent, String message, int resquestCode) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.alert_dialog_style);
        EditText et = new EditText(this);
        builder.setView(et);
        final Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alert_gos_quit);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        LinearLayout llNo = (LinearLayout) window.findViewById(R.id.llNo);
        LinearLayout llSure = (LinearLayout) window.findViewById(R.id.llSure);
        TextView tvPrompt = (TextView) window.findViewById(R.id.tv_prompt);
        tvPrompt.setText(message);
        llNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        llSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is cancelled first, so it is gone before the next activity opens or a
                // result arrives.
                dialog.cancel();
                if (resquestCode == -1)
                    startActivity(intent);
                else
                    startActivityForResult(intent, resquestCode);
            }
        });
    }

    /**
     * 提示框
     *
     * @param context
     * @param content
     */

    public void tipAlert(Context context, String content) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.alert_dialog_style);
        EditText et = new EditText(context);
        builder.setView(et);
        final Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alert_gos_tip);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        LinearLayout llSure = (LinearLayout) window.findViewById(R.id.llSure);
        TextView tvPrompt = (TextView) window.findViewById(R.id.tvContent);
        tvPrompt.setText(content);
        llSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Both buttons cancel the dialog and then call the matching callback method, and a null
     * callback just closes the dialog. The back key still cancels the dialog without calling
     * either method, because only the two buttons are wired to the callback.
     */
    protected void quitAlert(String prompt, final ICallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.alert_dialog_style);
        EditText et = new EditText(this);
        builder.setView(et);
        final Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        // Gravity is set before the content view and width, so the full-width dialog is centred
        // vertically rather than left at the theme's default position.
        window.setGravity(Gravity.CENTER);
        window.setContentView(R.layout.alert_gos_quit);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        LinearLayout llNo = (LinearLayout) window.findViewById(R.id.llNo);
        LinearLayout llSure = (LinearLayout) window.findViewById(R.id.llSure);
        TextView tvPrompt = (TextView) window.findViewById(R.id.tv_prompt);
        tvPrompt.setText(prompt);
        llNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                if (callback != null)
                    callback.onCancel();
            }
        });
        llSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                if (callback != null)
                    callback.onConfirm();
            }
        });
    }

    /**
     * Null title, no or sure arguments keep the layout's default text for that view. The prompt is
     * always set, and a null prompt shows as empty because TextView.setText(null) displays an
     * empty string.
     */
    protected void quitAlert(String title1, String prompt, String no, String sure, final ICallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.alert_dialog_style);
        EditText et = new EditText(this);
        builder.setView(et);
        final Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setContentView(R.layout.alert_gos_quit);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        LinearLayout llNo = (LinearLayout) window.findViewById(R.id.llNo);
        LinearLayout llSure = (LinearLayout) window.findViewById(R.id.llSure);
        TextView tvPrompt = (TextView) window.findViewById(R.id.tv_prompt);
        TextView tvTitle = (TextView) window.findViewById(R.id.textView3);
        TextView tvNo = window.findViewById(R.id.textView1);
        TextView tvSure = window.findViewById(R.id.textView2);
        if (title1 != null)
            tvTitle.setText(title1);
        if (no != null)
            tvNo.setText(no);
        if (sure != null)
            tvSure.setText(sure);
        tvPrompt.setText(prompt);
        llNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                if (callback != null)
                    callback.onCancel();
            }
        });
        llSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                if (callback != null)
                    callback.onConfirm();
            }
        });
    }

    /**
     * Only the two buttons of the quitAlert dialogs call these methods. onConfirm comes from the
     * sure button and onCancel from the no button, and neither runs when the dialog is closed with
     * the back key.
     */
    public interface ICallback {

        void onConfirm();

        void onCancel();
    }

    //---------------------------------------------系统语言改变时结束所有任务并杀死进程------------------------------------------------

    private BroadcastReceiver localeChangedReceiver = new BroadcastReceiver() {
        // This field is set when the activity object is built, so it is already non-null when
        // onCreate registers it. Every registered instance reacts, and the first one to reach
        // killProcess ends them all.
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter only admits this action, but the check keeps the receiver inert if more
            // actions are ever added to the filter.
            if (Intent.ACTION_LOCALE_CHANGED.equals(intent.getAction())) {
                // Only API 24 and above act on the broadcast. On older versions a system language
                // change is ignored and the running screens keep their current locale.
                if (Build.VERSION.SDK_INT >= 24) {
                    ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                    if (Build.VERSION.SDK_INT >= 21) {
                        // Each of the app's tasks is finished and removed from the recent-apps
                        // list before the process is killed. The next launch then starts fresh and
                        // attachBaseContext reads the language again.
                        List<ActivityManager.AppTask> tasks = activityManager.getAppTasks();
                        for (ActivityManager.AppTask appTask : tasks) {
                            appTask.finishAndRemoveTask();
                        }
                        // Killing its own process ends this receiver, the other activities and
                        // anything else still running in the app at once.
                        android.os.Process.killProcess(android.os.Process.myPid());
                    } else {
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                }
            }
        }
    };
}
