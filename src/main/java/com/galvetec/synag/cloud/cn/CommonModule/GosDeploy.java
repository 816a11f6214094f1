package com.galvetec.synag.cloud.cn.CommonModule;

import android.graphics.Color;

import com.galvetec.synag.cloud.cn.GosApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's deployment settings: its Gizwits app credentials, the products it handles, the
 * contrast colour of titles and icons, and which personal-centre functions it offers.
 * The credentials and keys are placeholders, as elsewhere in the code.
 */
public class GosDeploy {

    private static final String APP_ID = "YOUR_GIZWITS_APP_ID";
    private static final String APP_SECRET = "YOUR_GIZWITS_APP_SECRET";
    private static final String PRODUCT_SECRET = "YOUR_PRODUCT_SECRET";

    /** Product keys of the devices the app handles: MJ light, tank, C20, G3B pump, CO2. */
    private static final String[] PRODUCT_KEYS = {GosApplication.MJ_PRODUCT_KEY, "YOUR_PRODUCT_KEY",
            "YOUR_MJ_PRODUCT_KEY", "YOUR_SLEEVE_BARREL_PRODUCT_KEY", "YOUR_GIZWITS_PRODUCT_KEY",
            "YOUR_COOL_PRODUCT_KEY", "YOUR_CO2_PRODUCT_KEY"};

    /**
     * Base address (scheme, host and port) that the app's cloud HTTP calls go to instead of the
     * hosts written in the code; null keeps the code's own hosts.
     */
    public static String cloudBaseAddress = null;

    public static String appConfig_GizwitsInfoAppID() {
        return APP_ID;
    }

    public static String appConfig_GizwitsInfoAppSecret() {
        return APP_SECRET;
    }

    /** Colour of titles and toolbar icons. */
    public static int appConfig_Contrast() {
        return Color.WHITE;
    }

    public static boolean appConfig_PersonalCenter_ChangePassword() {
        return true;
    }

    /** productKey and productSecret of each product, as the SDK takes them at start. */
    public static List<ConcurrentHashMap<String, String>> appConfig_ProductInfoList() {
        List<ConcurrentHashMap<String, String>> list = new ArrayList<>();
        for (String key : PRODUCT_KEYS) {
            ConcurrentHashMap<String, String> map = new ConcurrentHashMap<>();
            map.put("productKey", key);
            map.put("productSecret", PRODUCT_SECRET);
            list.add(map);
        }
        return list;
    }

    /** One map per product: product key → product secret. */
    public static List<Map<String, String>> appConfig_ProductList() {
        List<Map<String, String>> list = new ArrayList<>();
        for (String key : PRODUCT_KEYS) {
            Map<String, String> map = new HashMap<>();
            map.put(key, PRODUCT_SECRET);
            list.add(map);
        }
        return list;
    }
}
