/*
 * Holds the language codes used as keys of AppLanguageUtils' locale map and as the values saved
 * under "language". The two Chinese codes carry a region because both map to Locales with language
 * "zh".
 */
package com.galvetec.synag.cloud.cn.languageSettingModule;

public class ConstantLanguages {
    //中文／简／繁/英文/西班牙文/葡萄牙文/法文/德文/波兰文/意大利文/日文/韩文
    public static final String SIMPLIFIED_CHINESE = "zh-CN";//简体中文
    public static final String TRADITIONAL_CHINESE = "zh-TW";//繁体中文
    public static final String ENGLISH = "en";
    public static final String PORTUGA = "pt";//葡萄牙文
    public static final String JAPAN = "ja";//日本
    public static final String KOREA = "ko";//韩国
    public static final String FRANCE = "fr";//法国
    public static final String GERMAN = "de";//德国
    public static final String POLAND = "pl";//波兰
    public static final String ITALIAN = "it";//意大利
    public static final String ESPANA = "es";//西班牙

}
