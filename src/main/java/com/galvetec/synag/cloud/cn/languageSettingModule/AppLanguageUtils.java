/*
 * Maps the app's language codes to Locale objects and applies the chosen Locale to a Context's
 * resources. getLocaleByLanguage decides the Locale on every path. A supported code gives its
 * mapped Locale; anything else gives the system locale when some mapped Locale shares its
 * language, and English otherwise. changeAppLanguage and setConfiguration push the Locale into the
 * existing Resources with updateConfiguration, while attachBaseContext on API 24 and up returns a
 * new context built from the configuration. setConfiguration reads the code saved under "language"
 * in Store, so Store.init must have run first.
 */
package com.galvetec.synag.cloud.cn.languageSettingModule;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.galvetec.synag.cloud.cn.utils.LogUtil;

import java.util.HashMap;
import java.util.Locale;

public class AppLanguageUtils {
    private static String TAG = "AppLanguageUtils";
    //英文/西班牙文/葡萄牙文/法文/德文/波兰文/意大利文/日文/韩文/简体中文/繁体中文
    private static HashMap<String, Locale> mAllLanguages = new HashMap<String, Locale>() {
        {
            put(ConstantLanguages.SIMPLIFIED_CHINESE, Locale.SIMPLIFIED_CHINESE);
            put(ConstantLanguages.TRADITIONAL_CHINESE, Locale.TRADITIONAL_CHINESE);
            put(ConstantLanguages.ENGLISH, Locale.ENGLISH);
            put(ConstantLanguages.PORTUGA, new Locale("pt", "pt"));
            put(ConstantLanguages.JAPAN, Locale.JAPAN);
            put(ConstantLanguages.KOREA, Locale.KOREA);
            put(ConstantLanguages.FRANCE, Locale.FRANCE);
            put(ConstantLanguages.GERMAN, Locale.GERMANY);
            put(ConstantLanguages.POLAND, new Locale("pl", "pl"));
            put(ConstantLanguages.ITALIAN, Locale.ITALY);
            put(ConstantLanguages.ESPANA, new Locale("es", "es"));
        }
    };

    //切换应用语言并更新资源配置
    @TargetApi(Build.VERSION_CODES.N)
    public static void changeAppLanguage(Context _context, String _language) {
        Resources resources = _context.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        LogUtil.e(TAG, "resources.toString()===" + resources.toString());
        Configuration configuration = resources.getConfiguration();
        Locale locale = getLocaleByLanguage(_context, _language);
        // On API 24 and up this also sets the process-wide default Locale and LocaleList. The
        // context returned by createConfigurationContext is not kept, so the visible change comes
        // from updateConfiguration at the end, which runs on every API level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//API 24以上，7.0
            LocaleList localeList = new LocaleList(locale);
            LocaleList.setDefault(localeList);
            configuration.setLocale(locale);
            configuration.setLocales(localeList);
            Locale.setDefault(locale);
            _context.createConfigurationContext(configuration);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {//API 17以上
            configuration.setLocale(locale);
        } else {
            configuration.locale = locale;
        }
        resources.updateConfiguration(configuration, displayMetrics);
    }

    /**
     * Exact, case-sensitive key lookup: "zh-CN" is supported but "zh" or "zh-cn" is not, and null
     * gives false.
     */
    public static boolean isSupportLanguage(String language) {
        return mAllLanguages.containsKey(language);
    }

    /**
     * Returns the code itself when supported, otherwise "en".
     */
    public static String getSupportLanguage(String language) {
        if (isSupportLanguage(language)) {
            return language;
        }
        return ConstantLanguages.ENGLISH;
    }

    public static Locale getLocaleByLanguage(Context _context, String _language) {
        if (isSupportLanguage(_language)) {
            return AppLanguageUtils.mAllLanguages.get(_language);
        }
        // Unsupported codes, including the empty string Store returns when nothing is saved, fall
        // through to the system locale.
        Locale local;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            local = LocaleList.getDefault().get(0);
        } else {
            local = Locale.getDefault();
        }

        // Returns the system Locale itself with its region, not the mapped entry. A system locale
        // of fr_CA gives fr_CA because FRANCE has language "fr", while ru_RU matches nothing and
        // ends at Locale.ENGLISH.
        for (String key : AppLanguageUtils.mAllLanguages.keySet()) {
            LogUtil.e("TAG", AppLanguageUtils.mAllLanguages.get(key).getLanguage() + "-" + AppLanguageUtils.mAllLanguages.get(key).getCountry());
            if (TextUtils.equals(AppLanguageUtils.mAllLanguages.get(key).getLanguage(), local.getLanguage())) {
                return local;
            }

        }
        return Locale.ENGLISH;
    }

    /**
     * Callers must use the returned context. Below API 24 the _language argument is ignored, and
     * the language saved in Store is applied to the given context instead.
     */
    public static Context attachBaseContext(Context _context, String _language) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//API 24以上
            return updateResources(_context, _language);
        } else {
            setConfiguration(_context);
            return _context;
        }
    }

    @TargetApi(Build.VERSION_CODES.N)
    private static Context updateResources(Context _context, String _language) {
        Resources resources = _context.getResources();
        Locale locale = getLocaleByLanguage(_context, _language);

        Configuration configuration = resources.getConfiguration();
        LocaleList localeList = new LocaleList(locale);
        LocaleList.setDefault(localeList);
        configuration.setLocale(locale);
        configuration.setLocales(localeList);

        Locale.setDefault(locale);
        _context = _context.createConfigurationContext(configuration);
        return _context;
    }

    //根据已保存的语言设置切换语言
    public static void setConfiguration(Context _context) {
        // Store returns "" when no language is saved, which getLocaleByLanguage treats as
        // unsupported and resolves from the system locale.
        String language = Store.getData("language");
        Locale locale = getLocaleByLanguage(_context, language);


        // Unless the saved language is supported, swaps in the mapped Locale with the same
        // language, dropping the system region. Both
        // Chinese entries share "zh", so the one visited last in HashMap order wins.
        for (String key : AppLanguageUtils.mAllLanguages.keySet()) {
            LogUtil.e("TAG", AppLanguageUtils.mAllLanguages.get(key).getLanguage() + "-" + AppLanguageUtils.mAllLanguages.get(key).getCountry());
            if (!isSupportLanguage(language) && TextUtils.equals(AppLanguageUtils.mAllLanguages.get(key).getLanguage(), locale.getLanguage())) {
                locale = AppLanguageUtils.mAllLanguages.get(key);
            }
        }

        // Writes the Locale into the configuration of the given context's own resources and
        // applies it there with updateConfiguration, rather than creating a new context.
        Configuration _config = _context.getResources().getConfiguration();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {//API 17以上
            _config.setLocale(locale);
        } else {
            _config.locale = locale;
        }

        Resources res = _context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        res.updateConfiguration(_config, dm);

    }
}
