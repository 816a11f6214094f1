/*
 * Stores and reads string values in the private SharedPreferences file "galvetec". init must run
 * first, because both methods open the file through the static Context, and a null one throws.
 */
package com.galvetec.synag.cloud.cn.languageSettingModule;

import android.content.Context;
import android.content.SharedPreferences;

public class Store {
    //sharedPreferences名字
    private static final String SAVE_FILE_NAME = "galvetec";
    private static Context mContext;
    //初始化
    public static void init(Context context){
        mContext = context;
    }
    //保存sharedPreferences
    public static void SaveData(String title,String data){
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(SAVE_FILE_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(title,data);
        // commit writes synchronously, and its success result is not checked.
        editor.commit();
    }
    //获取sharedPreferences中保存数据
    public static String getData(String title){
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(SAVE_FILE_NAME,Context.MODE_PRIVATE);
        // Missing keys give "" rather than null.
        return sharedPreferences.getString(title,"");
    }
}
