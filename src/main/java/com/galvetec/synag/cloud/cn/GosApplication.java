/*
 * Holds the process-wide state that onCreate sets up once: a static reference to the application,
 * the screen width, the Gson and database helpers, and the Gizwits SDK started on the server index
 * read from stored settings. startGizwitsSDK rewrites the static group and user addresses, so
 * every screen that reads them afterward uses the same server as the SDK. The other members are
 * lazy singletons (the Google sign-in client and the QR scanner settings) and tables that the
 * record and pump screens read. Those tables are PNG byte lists of built-in record pictures
 * followed by saved ones, and the G3B pump pattern pictures and names.
 */
package com.galvetec.synag.cloud.cn;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.galvetec.synag.cloud.cn.CommonModule.GosDeploy;
import com.galvetec.synag.cloud.cn.GreendaoDb.DBManager;
import com.galvetec.synag.cloud.cn.languageSettingModule.Store;
import com.galvetec.synag.cloud.cn.utils.GsonUtil;
import com.facebook.FacebookSdk;
import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import cn.bertsir.zbar.QrConfig;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The application: app-wide helpers, the cloud addresses of the selected server, the sn codes of
 * the device commands, and the start of the Gizwits SDK.
 */
public class GosApplication extends Application {

    /**
     * Set in onCreate; getGosApplication returns null before that, and getmGoogleSignInClient
     * needs it set to build its client.
     */
    private static GosApplication gosApplication;
    private GsonUtil mGsonUtil;
    private DBManager mDBManager;

    /** Screen width in px. */
    public static int width;

    // Cloud group service of the selected server (SelectServerActivity switches them).
    public static String GROUPS_URL1 = "https://usapi.gizwits.com/app/group/";
    /**
     * Unlike GROUPS_URL1, this has no trailing slash. These initial values match server 0, and
     * startGizwitsSDK overwrites all three in onCreate.
     */
    public static String GROUPS_URL = "https://usapi.gizwits.com/app/group";
    public static String LOGIN_USER_URL = "https://usapi.gizwits.com/app/users";
    /** GROUPS_URL1 + group id + this: the group's devices (list, add, remove). */
    public static final String GET_GROUPS_URL = "/devices";
    /**
     * Same suffix value as GET_GROUPS_URL; both are appended to GROUPS_URL1 plus a group id.
     */
    public static final String ADD_GROUPS_URL2 = "/devices";
    /** GROUPS_URL1 + group id + this: writes data points to every device of the group. */
    public static final String GROUPS_CONTROL = "/control";
    /** Product key of the MJ light, the product of the light groups. */
    public static final String MJ_PRODUCT_KEY = "401dff8180744f02b071f476edf6363b";

    // Vendor services: authorization codes and the QR-code records of saved settings.
    public static final String CREATE_CODE = "https://vendor.example/api/auth-code";
    public static final String SAVE_QR_CODE_DATA = "https://vendor.example/api/qrcode/save";
    /**
     * Queried by NewRecordManageActivity.onScanSuccess with the record id read from a scanned
     * code.
     */
    public static final String ENQUIRE_QR_CODE_DATA = "https://vendor.example/api/qrcode/enquire";

    /**
     * Pending command marker: the sn of a command whose reply a screen waits for (19 password
     * check, 20 time sync, KEY_COOL_WASH_INT cleaning), -1 when none.
     */
    public static int KEY_CURRENT_INT = -1;

    // sn codes of device commands, each distinct from the others and from the literal sn values
    // the screens use (11 to 22, 0x31 to 0x41, 42 to 64).
    public static final int CREATE_CODE_INT = 100;
    /**
     * The values run consecutively from 100 to 128, above every literal range listed above, so no
     * constant collides with another or with those literal values.
     */
    public static final int SET_ADAPT_MODEL = 101;
    public static final int KEY_SET_ALL_SLEEVE_MJ_DATA_INT = 102;
    public static final int KEY_SET_ALL_SLEEVE_DATA_INT = 103;
    public static final int KEY_ALGAE_LAMP_MANUAL_INT = 104;
    public static final int KEY_ALGAE_LAMP_AUTO_INT = 105;
    public static final int KEY_FOT_LPS_SPS_INT = 106;
    public static final int KEY_TIME_FEED_AND_MODE_INT = 107;
    public static final int KEY_COOL_MODEL_AB_INT = 108;
    public static final int KEY_BAK5_INT = 109;
    public static final int KEY_LEVEL_MAIN_PUMP_INT = 110;
    public static final int KEY_LEVEL_SKIMMER_INT = 111;
    public static final int KEY_MAUNAL_WAVE_PUMP_INT = 112;
    public static final int KEY_MODE_WAVE_PUMP_INT = 113;
    public static final int KEY_SWITCH_BUZZER_01_INT = 114;
    public static final int KEY_SWITCH_BUZZER_02_INT = 115;
    public static final int KEY_SWITCH_BUZZER_05_INT = 116;
    public static final int KEY_SWITCH_BUZZER_WATER_EXCHANGE_INT = 117;
    public static final int KEY_SWITCH_CHILD_LOCK_INT = 118;
    public static final int KEY_TEMP_HIGH_ALERT_05_INT = 119;
    public static final int KEY_TEMP_LOW_ALERT_05_INT = 120;
    public static final int KEY_MODE_INT = 121;
    public static final int KEY_DATA_BAK11_INT = 122;
    public static final int KEY_DATA_BAK8_INT = 123;
    public static final int KEY_COOL_WASH_INT = 124;
    public static final int KEY_COOL_AUTO_INT = 125;
    public static final int KEY_MANUAL_INT = 126;
    public static final int KEY_TIME_FEED_INT = 127;
    public static final int KEY_COOL_FACTORY_SETTINGS_INT = 128;

    public static GosApplication getGosApplication() {
        return gosApplication;
    }

    public GsonUtil getmGsonUtil() {
        return mGsonUtil;
    }

    public DBManager getmDBManager() {
        return mDBManager;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        gosApplication = this;
        // Read only here, so a later rotation or resize does not update it.
        width = getResources().getDisplayMetrics().widthPixels;
        Store.init(this);
        mGsonUtil = GsonUtil.getInstance();
        // initGson must receive the context before getInt reads the stored server choice below, so
        // this step has to come before startGizwitsSDK.
        mGsonUtil.initGson(this);
        mDBManager = DBManager.getInstance();
        mDBManager.initDB(this);
        // The stored "selectServer" value picks the server; startGizwitsSDK maps 0 to US east, 1
        // to Europe and any other value to China.
        startGizwitsSDK(mGsonUtil.getInt("selectServer"));
        FacebookSdk.sdkInitialize(this);
    }

    /**
     * Starts the SDK on server 0 (US east), 1 (Europe) or any other (China), and points the group
     * and user addresses at the same server.
     */
    private void startGizwitsSDK(int server) {
        // The prefix is joined directly before the api and site host names, for example "eu" for
        // server 1; for China the empty prefix leaves the bare host names.
        String prefix = server == 0 ? "us" : server == 1 ? "eu" : "";
        GROUPS_URL1 = "https://" + prefix + "api.gizwits.com/app/group/";
        GROUPS_URL = "https://" + prefix + "api.gizwits.com/app/group";
        LOGIN_USER_URL = "https://" + prefix + "api.gizwits.com/app/users";
        ConcurrentHashMap<String, String> appInfo = new ConcurrentHashMap<>();
        appInfo.put("appId", GosDeploy.appConfig_GizwitsInfoAppID());
        appInfo.put("appSecret", GosDeploy.appConfig_GizwitsInfoAppSecret());
        ConcurrentHashMap<String, String> serverInfo = new ConcurrentHashMap<>();
        serverInfo.put("openAPIInfo", prefix + "api.gizwits.com");
        serverInfo.put("siteInfo", prefix + "site.gizwits.com");
        // The push host does not follow the prefix pattern, so it is chosen separately for each
        // server.
        serverInfo.put("pushInfo", server == 0 ? "us.push.gizwitsapi.com" : server == 1 ? "eupush.gizwits.com" : "push.gizwitsapi.com");
        List<ConcurrentHashMap<String, String>> productInfo = GosDeploy.appConfig_ProductInfoList();
        // The SDK gets the same server as the rewritten addresses above, so the cloud group calls
        // and the SDK calls reach one server.
        GizWifiSDK.sharedInstance().startWithAppInfo(this, appInfo, productInfo, serverInfo, false);
    }

    private static GoogleSignInClient mGoogleSignInClient;

    /** The Google sign-in client of the account screens (the login signs in, the others sign out through it). */
    public static GoogleSignInClient getmGoogleSignInClient() {
        // Built on the first call with the application context and then cached; the options
        // request the email and an ID token for the client id in R.string.google_server_client_id.
        if (mGoogleSignInClient == null) {
            mGoogleSignInClient = GoogleSignIn.getClient(gosApplication,
                    new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail()
                            .requestIdToken(gosApplication.getString(R.string.google_server_client_id)).build());
        }
        return mGoogleSignInClient;
    }

    private QrConfig qrConfig;

    /** The QR scanner's settings. */
    public QrConfig getQrConfig() {
        // Created on first use and then shared, so a setting changed by one screen is still in
        // place for the next scanner.
        if (qrConfig == null) qrConfig = new QrConfig();
        return qrConfig;
    }

    /** The record archive's first level: one picture per mode, manual then auto. */
    public List<byte[]> getSchemaBitBytes() {
        // With a null key the list holds only the two pictures and no saved records.
        return getRecordBitBytes(new int[]{R.drawable.mode_img, R.drawable.smart_mode}, null);
    }

    /** MJ-L165 manual records: the 3 built-in entries (GsonUtil.addR5ManualPresetData 0..2), then the saved ones. */
    public List<byte[]> getManualBitBytes() {
        // Example: with two saved records the list has 5 entries; positions 0 to 2 are the
        // built-in pictures and 3 and 4 are the saved ones.
        return getRecordBitBytes(new int[]{R.drawable.cct_12000, R.drawable.cct_16000, R.drawable.cct_20000}, "MJ_L1B_Manual_Data");
    }

    /** MJ-L165 auto records: the 4 built-in entries (GsonUtil.addAutoPresetData 0..3), then the saved ones. */
    public List<byte[]> getAutoBitBytes() {
        // Uses the same key that NewRecordManageActivity.recordKey gives for MJ-L165 in auto mode,
        // so records saved there appear here after the 4 pictures.
        return getRecordBitBytes(new int[]{R.drawable.sps, R.drawable.lps, R.drawable.sps_lps, R.drawable.soft_coral_lps}, "MJ_L1B_Auto_Data");
    }

    /** PNG bytes of the pictures, then the records saved under savedKey (none when null); a new list. */
    public List<byte[]> getRecordBitBytes(int[] pictures, String savedKey) {
        List<byte[]> list = new ArrayList<>();
        for (int picture : pictures) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Each drawable is decoded and re-encoded as PNG, so every entry is a byte array like
            // the saved records; the quality of 100 has no effect on the lossless PNG format.
            BitmapFactory.decodeResource(getResources(), picture).compress(Bitmap.CompressFormat.PNG, 100, out);
            list.add(out.toByteArray());
        }
        // Saved entries follow the pictures, so a saved record's position here is its index in the
        // stored list plus pictures.length.
        if (savedKey != null) list.addAll(mGsonUtil.parseJsonFileData(savedKey));
        return list;
    }

    // Pump patterns of the G3B: 0 to 4 for either pump, 5 and up for pump B synced to pump A's
    // pattern. Only one picture per pattern exists, so the icon and graph tables share it.
    public static int[] modeImgs = {R.drawable.image_47, R.drawable.image_48, R.drawable.image_52, R.drawable.image_57, R.drawable.image_61};
    /**
     * This is the same array object, not a copy, so a change made through either name shows in
     * both.
     */
    public static int[] modeGraphImgs = modeImgs;
    /** 0 to 4 name the patterns, 5 to 8 the sync patterns (a sync list's position + 5). */
    public static int[] modeNames = {R.string.pump_mode_0, R.string.pump_mode_1, R.string.pump_mode_2, R.string.pump_mode_3,
            R.string.pump_mode_4, R.string.pump_sync_mode_5, R.string.pump_sync_mode_6, R.string.pump_sync_mode_7, R.string.pump_sync_mode_8};
    /** Pump A's pattern to the pictures of the sync patterns pump B may take with it (none with 0). */
    public static Map<Integer, int[]> syncImgMap = new HashMap<>();
    /**
     * The same map object as syncImgMap, so entries put into either are seen through both.
     */
    public static Map<Integer, int[]> syncGraphMap = syncImgMap;

    static {
        // Pattern 0 maps to an empty array, so looking it up yields no sync choices rather than
        // null.
        syncImgMap.put(0, new int[0]);
        // Example: with pump A on pattern 1, three sync pictures are offered; by the rule in
        // modeNames, the second one is sync pattern 6 (position 1 + 5).
        syncImgMap.put(1, new int[]{R.drawable.image_49, R.drawable.image_50, R.drawable.image_51});
        syncImgMap.put(2, new int[]{R.drawable.image_53, R.drawable.image_54, R.drawable.image_55, R.drawable.image_56});
        syncImgMap.put(3, new int[]{R.drawable.image_58, R.drawable.image_59, R.drawable.image_60});
        syncImgMap.put(4, new int[]{R.drawable.image_62, R.drawable.image_63});
    }
}
