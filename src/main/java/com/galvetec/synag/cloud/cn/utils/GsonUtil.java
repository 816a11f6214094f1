/*
 * Stores app settings and cached data in the private SharedPreferences file "set", and builds
 * fixed preset light schedules. Simple values go in directly, while lists and maps of device,
 * group, manual-mode and auto-mode entities are turned into JSON with Gson and kept under keys the
 * caller chooses. The instance is a lazily created singleton, and initGson must run before any
 * read or save, because gson, sp and ed stay null until it does. Every save method writes through
 * the one shared editor and commits right away. Most read methods return an empty collection when
 * the key is absent. The preset builders fill in hardcoded channel levels and the localized
 * "preinstall" string.
 */
package com.galvetec.synag.cloud.cn.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galvetec.synag.cloud.cn.DeviceModule.Entity.AutoEntity;
import com.galvetec.synag.cloud.cn.DeviceModule.Entity.ManualEntity;
import com.galvetec.synag.cloud.cn.DeviceModule.Entity.MyDeviceEntity;
import com.galvetec.synag.cloud.cn.GroupsModule.Entity.RemoteChildGroupsEntity;
import com.galvetec.synag.cloud.cn.GroupsModule.Entity.RemoteGroupsEntity;
import com.galvetec.synag.cloud.cn.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Gson解析相关的类
 */
public class GsonUtil<T> {
    private static final String TAG = "GsonUtil";
    /**
     * Raw-typed singleton created on the first getInstance call, so callers reach parseLocalJson
     * and saveLocalJson without a type argument.
     */
    private static GsonUtil mGsonUtil;
    /**
     * Null until initGson runs; every JSON read and save method goes through it.
     */
    private Gson gson;
    private SharedPreferences sp;
    /**
     * One editor shared by all save methods. Each save commits its own put immediately, so writes
     * are never batched across calls.
     */
    private SharedPreferences.Editor ed;
    // 预设模式的名称
    private int[] FixationPreinstallName = {R.string.It_is_mainly_farmed_hard_coral,
            R.string.Hard_coral_and_cartilaginous_coral_mix, R.string.Cartilaginous_coral_and_molluscs,
            R.string.From_noon_to_early_morning, R.string.It_is_mainly_cultured_with_10000K,
            R.string.Hard_coral_and_cartilaginous_10000K, R.string.It_is_mainly_farmed_fresh_water_plants,
            R.string.The_lamp_contains_moonlight_light};

    /**
     * Synchronized so that two threads calling at the same moment cannot both see null and create
     * two instances.
     */
    public static synchronized GsonUtil getInstance() {
        if (mGsonUtil == null) {
            mGsonUtil = new GsonUtil();
        }
        return mGsonUtil;
    }

    /**
     * 初始化
     */
    public void initGson(Context context) {
        // Calling initGson again replaces the converter, the preferences and the editor. The
        // Context is used only to open the preferences file.
        gson = new Gson();
        sp = context.getSharedPreferences("set", context.MODE_PRIVATE);
        ed = sp.edit();
    }

    /**
     * 参数:保存的NAME
     */
    public boolean getBoolean(String name) {
        // A key that was never saved reads as false here, but as true through getBooleanTrue, so
        // the caller picks the default by the getter it uses.
        return sp.getBoolean(name, false);
    }


    /**
     * 参数:保存的NAME
     */
    public boolean getBooleanTrue(String name) {
        return sp.getBoolean(name, true);
    }

    /**
     * 参数1: 保存的name,参数2:true/false
     */
    public void saveBoolean(String name, boolean isteach) {
        // commit writes to disk synchronously on the calling thread; its success flag is
        // discarded.
        ed.putBoolean(name, isteach).commit();
    }

    /**
     * 参数1: 保存的name,参数2:string
     */
    public void saveString(String name, String string) {
        ed.putString(name, string).commit();
    }

    /**
     * 参数1: 保存的name,参数2:long
     */
    public void saveLong(String name, long longnum) {
        ed.putLong(name, longnum).commit();
    }

    /**
     * 参数:保存的NAME
     */
    public String getString(String name) {
        // A missing key gives "" rather than null, unlike the JSON readers below, which test for
        // null.
        return sp.getString(name, "");
    }

    /**
     * 参数1: 保存的name,参数2:int
     */
    public void saveInt(String name, int i) {
        ed.putInt(name, i).commit();
    }

    /**
     * 参数:保存的NAME
     */
    public int getInt(String name) {
        // A missing key reads as 0, so a stored 0 and an absent value look the same.
        return sp.getInt(name, 0);
    }

    /**
     * 根据Did  获取型号和版本号
     */
    public String getUnitType(ArrayList<MyDeviceEntity> myitemKeeps, String did) {
        // Scans the list for the first device whose did equals the argument. If both version
        // strings are non-empty it returns them concatenated (hard "A1" and soft "02" give
        // "A102"); otherwise it returns the MAC address; with no match it returns null.
        String UnitType = null;
        for (int i = 0; i < myitemKeeps.size(); i++) {
            MyDeviceEntity myDeviceEntity = myitemKeeps.get(i);
            String status = myDeviceEntity.getDid();
            // The argument may be null (it simply never matches), but each entity's getDid() is
            // dereferenced, so list entries must carry a did.
            if (status.equals(did)) {
                String mcuHardVersion = myDeviceEntity.getMcuHardVersion();//产品型号
                String mcuSoftVersion = myDeviceEntity.getMcuSoftVersion();//固件版本
                if (mcuHardVersion != null && mcuSoftVersion != null && !"".equals(mcuHardVersion) && !"".equals(mcuSoftVersion)) {
                    UnitType = mcuHardVersion + mcuSoftVersion;
                } else {
                    UnitType = myDeviceEntity.getMacAddress();
                }
                // Stopping at the first match means duplicate dids resolve to the earliest entry
                // in the list.
                break;
            }
        }
        return UnitType;
    }

    //解析成Array的形式 查询用户所有的分组
    public ArrayList<RemoteGroupsEntity> parseJsonArrayToRemoteGroupsEntity(String jsonData) {
        // Parses JSON text passed in directly, not a stored key. The log line is written only when
        // LogUtil.DEBUG is true.
        LogUtil.e(TAG, "查询用户所有的分组的数据：" + jsonData);
        ArrayList<RemoteGroupsEntity> remoteGroupsEntity = new ArrayList<>();
        if (jsonData != null) {
            // The anonymous TypeToken subclass keeps the full generic type, so Gson builds
            // RemoteGroupsEntity elements instead of generic maps; a null argument leaves the
            // empty list.
            Type type = new TypeToken<ArrayList<RemoteGroupsEntity>>() {
            }.getType();
            remoteGroupsEntity = gson.fromJson(jsonData, type);
        }
        return remoteGroupsEntity;
    }

    //解析成Array的形式 查询用户分组孩子
    public ArrayList<RemoteChildGroupsEntity> parseJsonArrayToRemoteChildGroupsEntity(String jsonData) {
        // Same shape as the group parser above, for child-group JSON text passed in by the caller.
        LogUtil.e(TAG, "查询用户分组孩子的数据：" + jsonData);
        ArrayList<RemoteChildGroupsEntity> remoteChildGroupsEntity = new ArrayList<>();
        if (jsonData != null) {
            Type type = new TypeToken<ArrayList<RemoteChildGroupsEntity>>() {
            }.getType();
            remoteChildGroupsEntity = gson.fromJson(jsonData, type);
        }
        return remoteChildGroupsEntity;
    }


    /**
     * json本地数据的解析
     */
    public T parseLocalJson(String name) {
        // Whatever T the caller uses, the stored string is read as a List of MyDeviceEntity and
        // returned through an unchecked cast. A missing key returns null, not an empty list.
        T t = null;
        String jsonData = sp.getString(name, null);
        LogUtil.e(TAG, "本地获取的数据(泛型)：" + jsonData);
        if (jsonData != null) {
            Type type = new TypeToken<List<MyDeviceEntity>>() {
            }.getType();
            t = gson.fromJson(jsonData, type);
        }
        return t;
    }

    /**
     * 保存新增的手动模式的数据   (泛型接口)
     */
    public void saveLocalJson(String localJsonName, T manualentitys) {
        // Gson serializes by the runtime class of the value, and the result overwrites anything
        // already stored under that key.
        String json = gson.toJson(manualentitys);
        LogUtil.e(TAG, "保存手动的数据(泛型):===" + json);
        ed.putString(localJsonName, json);
        ed.commit();
    }

    /********************************
     * 数据的保存与解析
     *******************************/
    public synchronized ArrayList<MyDeviceEntity> parseJsonWithGsonMyDeviceEntity(String name) {
        // Synchronized on the singleton together with the other JSON save and parse methods marked
        // synchronized, so those calls do not interleave. The primitive getters and savers,
        // parseLocalJson, and the file and name methods are not covered.
        String jsonData = sp.getString(name, null);
        LogUtil.e(TAG, "本地获取的数据：" + jsonData);
        ArrayList<MyDeviceEntity> mydeviceLists = new ArrayList<>();
        if (jsonData != null) {
            Type type = new TypeToken<List<MyDeviceEntity>>() {
            }.getType();
            // Gson creates an ArrayList for a List type, which is what lets this List-typed result
            // be assigned to an ArrayList variable.
            mydeviceLists = gson.fromJson(jsonData, type);
        }
        return mydeviceLists;
    }

    /**
     * 保存设备的json数据   (不带Did的存)
     */
    public synchronized void saveJsonGsonMyDeviceEntity(String name, List<MyDeviceEntity> mydeviceList) {
        // Replaces the whole stored list. To change one device, read the list with
        // parseJsonWithGsonMyDeviceEntity, modify it, and save it back under the same name.
        String json = gson.toJson(mydeviceList);
        LogUtil.e(TAG, "保存手动的数据:===" + json);
        ed.putString(name, json);
        ed.commit();
    }

    /**
     * 保存遥控器分组的数据
     */
    public synchronized void saveJsonGroupsEntity(String name, List<RemoteGroupsEntity> remoteGroupsEntities) {
        // Write side of parseJsonWithRemoteGroupsEntity; use the same name for both.
        String json = gson.toJson(remoteGroupsEntities);
        LogUtil.e(TAG, "保存手动的数据:===" + json);
        ed.putString(name, json);
        ed.commit();
    }


    //解析成Array的形式 查询用户所有的分组   (不带did的)
    public synchronized ArrayList<RemoteGroupsEntity> parseJsonWithRemoteGroupsEntity(String name) {
        // Reads what saveJsonGroupsEntity stored; a missing key yields an empty list.
        String jsonData = sp.getString(name, null);
        LogUtil.e(TAG, "本地获取的数据：" + jsonData);
        ArrayList<RemoteGroupsEntity> getGroupsLists = new ArrayList<>();
        if (jsonData != null) {
            Type type = new TypeToken<List<RemoteGroupsEntity>>() {
            }.getType();
            getGroupsLists = gson.fromJson(jsonData, type);
        }
        return getGroupsLists;
    }


    /**
     * 手动模式:添加新增的   获取本地的已经存在的手动的数据
     */
    public synchronized List<ManualEntity> parseJsonWithGsonManualList(String name) {
        // Read side of saveJsonGsonManualList under the same name; the empty list on a missing key
        // lets a caller append and save without a null check.
        String jsonData = sp.getString(name, null);
        List<ManualEntity> manInstalltimeList = new ArrayList<>();
        if (jsonData != null) {
            Type type = new TypeToken<List<ManualEntity>>() {
            }.getType();
            manInstalltimeList = gson.fromJson(jsonData, type);
        }
        return manInstalltimeList;
    }


    /**
     * 自动模式:获取本地存在的 自动的数据
     */
    public synchronized TreeMap<Integer, ArrayList<AutoEntity>> parseJsonWithGsonAutoList(String name) {
        // JSON object keys are always strings. The TypeToken makes Gson turn them back into
        // Integer, and the TreeMap orders them numerically, so keys 10 and 2 iterate as 2 then 10.
        String jsonData = sp.getString(name, null);
        TreeMap<Integer, ArrayList<AutoEntity>> autoMaps = new TreeMap<>();
        if (jsonData != null) {
            Type type = new TypeToken<TreeMap<Integer, ArrayList<AutoEntity>>>() {
            }.getType();
            autoMaps = gson.fromJson(jsonData, type);
        }
        return autoMaps;
    }


    /**
     * 手动模式
     * 保存手动模式的数据
     */
    public synchronized void saveJsonGsonManualList(String name, List<ManualEntity> addList) {
        String json = gson.toJson(addList);
        ed.putString(name, json);
        ed.commit();
    }

    /**
     * 自动模式
     * 保存本地的自动的数据
     */
    public synchronized void saveJsonGsonAutoList(String name, Map<Integer, ArrayList<AutoEntity>> autoMaps) {
        // Takes any Map and stores it as a JSON object whose keys are the integers as text;
        // parseJsonWithGsonAutoList with the same name returns it as a TreeMap.
        String json = gson.toJson(autoMaps);
        ed.putString(name, json);
        ed.commit();
    }


    /**
     * 本地文件的json解析
     */
    public List<byte[]> parseJsonFileData(String jsonName) {
        // Gson writes each byte[] as a JSON array of numbers, and this reverses that. A missing
        // key gives an empty list. Unlike the entity readers, this method is not synchronized.
        List<byte[]> mScanDevice = null;
        String jsonData = sp.getString(jsonName, null);
        mScanDevice = new ArrayList<>();
        if (jsonData != null) {
            Type type = new TypeToken<List<byte[]>>() {
            }.getType();
            mScanDevice = gson.fromJson(jsonData, type);
        }
        return mScanDevice;
    }


    /**
     * 本地文件数据的保存
     */
    public void saveJsonFileData(String localjson, List<byte[]> mScanDevice) {
        // Write side of parseJsonFileData; the whole list replaces the previous value under the
        // key.
        String json = gson.toJson(mScanDevice);
        ed.putString(localjson, json);
        ed.commit();
    }


    /**
     * 本地保存Map的键值对
     */
    public void saveJsonNamesData(String name, Map<String, String> linghtNames) {
        // Stored as one JSON object; parseJsonNamesData reads it back under the same name.
        String json = gson.toJson(linghtNames);
        ed.putString(name, json);
        ed.commit();
    }

    /**
     * 本地获取存在的Map的键值对
     */
    public TreeMap<String, String> parseJsonNamesData(String name) {
        String jsonData = sp.getString(name, null);
        // Keys sort as strings, so "10" comes before "2".
        TreeMap<String, String> linghtNames = new TreeMap<>();// 避免数据默认乱序,该键值对以Key排序命名
        if (jsonData != null) {
            Type type = new TypeToken<TreeMap<String, String>>() {}.getType();
            linghtNames = gson.fromJson(jsonData, type);
        }
        return linghtNames;
    }


    /**
     * Cloud Light保存的手动模式预制数据
     * 添加的是  8个预设值
     */
    public ManualEntity addR5ManualPresetData(int position, String lightgroupName) {
        // Positions 0 to 7 each select one of eight fixed presets; any other position falls
        // through the switch and returns null. The name is the localized preinstall text plus
        // position + 1, so position 2 gives preinstall + "3". The integer arguments go to
        // ManualEntity in constructor order.
        ManualEntity mm = null;
        switch (position) {
            case 0:
                mm = new ManualEntity(true, 80, 0, 0, 100, 0, 0, CommonUtil.getString(R.string.preinstall) + "1", lightgroupName);
                break;
            case 1:
                mm = new ManualEntity(true, 80, 20, 20, 100, 0, 0, CommonUtil.getString(R.string.preinstall) + "2", lightgroupName);
                break;
            case 2:
                mm = new ManualEntity(true, 100, 50, 50, 100, 0, 0, CommonUtil.getString(R.string.preinstall) + "3", lightgroupName);
                break;
            case 3:
                mm = new ManualEntity(true, 100, 80, 80, 100, 0, 0, CommonUtil.getString(R.string.preinstall) + "4", lightgroupName);
                break;
            case 4:
                mm = new ManualEntity(true, 100, 100, 100, 100, 0, 0, CommonUtil.getString(R.string.preinstall) + "5", lightgroupName);
                break;
            case 5:
                mm = new ManualEntity(true, 80, 100, 100, 100, 0, 0, CommonUtil.getString(R.string.preinstall) + "6", lightgroupName);
                break;
            case 6:
                mm = new ManualEntity(true, 50, 100, 100, 50, 0, 0, CommonUtil.getString(R.string.preinstall) + "7", lightgroupName);
                break;
            case 7:
                mm = new ManualEntity(true, 10, 100, 100, 10, 0, 0, CommonUtil.getString(R.string.preinstall) + "8", lightgroupName);
                break;
        }
        return mm;
    }


    /**
     * Cloud Light  添加自动数据
     */
    public AutoEntity gettimebeanCloudLight(boolean itemswitch, int id, int white, int blue, int red, int green, int violet, int marinBlue, int hour, int min, String ModeName, String lighyGroup) {
        // Reorders arguments for AutoEntity: hour and min move ahead of the six channel levels,
        // and lighyGroup is passed before ModeName. The preset calls below pass "" as ModeName and
        // preinstall + "N" as lighyGroup.
        return new AutoEntity(itemswitch, id, hour, min, white, blue, red, green, violet, marinBlue, lighyGroup, ModeName);
    }

    //CloudLight数值----相关字段  (white, blue, red, green, violet ,marinBlue);
    //依次是   白     蓝    红     绿    紫色    海蓝
    public ArrayList<AutoEntity> addAutoPresetData(int type) {
        // Types 0 to 7 each build an eight-entry schedule; any other type returns null. The entry
        // order in each list matches clock order.
        ArrayList<AutoEntity> maps = null;
        switch (type) {
            case 0:
                //01- 自动模式  预制的模式

                maps = new ArrayList<>();
                // 01 to 07 are octal literals equal to 1 to 7. 08 is not a valid octal literal, so
                // the eighth id is written as 8; 00 is zero. Preset 1 has white at 0 at 8:00, 40
                // at 9:00, 90 from 10:00 to 20:00, then 70, 50 and 25 at half-hour steps, and 0 at
                // 22:00.
                maps.add(gettimebeanCloudLight(true, 01, 0, 0, 0, 0, 0, 0, 8, 00, "", CommonUtil.getString(R.string.preinstall) + "1"));

                maps.add(gettimebeanCloudLight(true, 02, 40, 20, 20, 20, 20, 40, 9, 00, "", CommonUtil.getString(R.string.preinstall) + "1"));
                maps.add(gettimebeanCloudLight(true, 03, 90, 70, 90, 70, 90, 90, 10, 00, "", CommonUtil.getString(R.string.preinstall) + "1"));
                maps.add(gettimebeanCloudLight(true, 04, 90, 70, 90, 70, 90, 90, 20, 00, "", CommonUtil.getString(R.string.preinstall) + "1"));
                maps.add(gettimebeanCloudLight(true, 05, 70, 30, 30, 30, 30, 70, 20, 30, "", CommonUtil.getString(R.string.preinstall) + "1"));
                maps.add(gettimebeanCloudLight(true, 06, 50, 15, 15, 15, 15, 50, 21, 00, "", CommonUtil.getString(R.string.preinstall) + "1"));
                maps.add(gettimebeanCloudLight(true, 07, 25, 10, 10, 10, 10, 25, 21, 30, "", CommonUtil.getString(R.string.preinstall) + "1"));
                maps.add(gettimebeanCloudLight(true, 8, 00, 00, 00, 00, 00, 00, 22, 00, "", CommonUtil.getString(R.string.preinstall) + "1"));
                break;

            case 1:
                //02- 预制的模式

                maps = new ArrayList<>();
                maps.add(gettimebeanCloudLight(true, 01, 0, 0, 0, 0, 0, 0, 10, 00, "", CommonUtil.getString(R.string.preinstall) + "2"));
                // Every level in preset 2 is 80% of the matching preset 1 level (40 to 32, 90 to
                // 72, 70 to 56), and the ramp starts at 10:00 instead of 8:00.
                maps.add(gettimebeanCloudLight(true, 02, 32, 16, 16, 16, 16, 32, 11, 00, "", CommonUtil.getString(R.string.preinstall) + "2"));
                maps.add(gettimebeanCloudLight(true, 03, 72, 56, 72, 56, 72, 72, 12, 00, "", CommonUtil.getString(R.string.preinstall) + "2"));
                maps.add(gettimebeanCloudLight(true, 04, 72, 56, 72, 56, 72, 72, 20, 00, "", CommonUtil.getString(R.string.preinstall) + "2"));
                maps.add(gettimebeanCloudLight(true, 05, 56, 24, 24, 24, 24, 56, 20, 30, "", CommonUtil.getString(R.string.preinstall) + "2"));
                maps.add(gettimebeanCloudLight(true, 06, 40, 12, 12, 12, 12, 40, 21, 00, "", CommonUtil.getString(R.string.preinstall) + "2"));
                maps.add(gettimebeanCloudLight(true, 07, 20, 8, 8, 8, 8, 20, 21, 30, "", CommonUtil.getString(R.string.preinstall) + "2"));
                maps.add(gettimebeanCloudLight(true, 8, 00, 00, 00, 00, 00, 00, 22, 00, "", CommonUtil.getString(R.string.preinstall) + "2"));
                break;
            case 2:
                //03- 预制的模式

                maps = new ArrayList<>();
                maps.add(gettimebeanCloudLight(true, 01, 0, 0, 0, 0, 0, 0, 10, 00, "", CommonUtil.getString(R.string.preinstall) + "3"));
                // Preset 3 uses 60% of the preset 1 levels (40 to 24, 90 to 54, 70 to 42, 15 to 9)
                // on the same timing as preset 2.
                maps.add(gettimebeanCloudLight(true, 02, 24, 12, 12, 12, 12, 24, 11, 00, "", CommonUtil.getString(R.string.preinstall) + "3"));
                maps.add(gettimebeanCloudLight(true, 03, 54, 42, 54, 42, 54, 54, 12, 00, "", CommonUtil.getString(R.string.preinstall) + "3"));
                maps.add(gettimebeanCloudLight(true, 04, 54, 42, 54, 42, 54, 54, 20, 00, "", CommonUtil.getString(R.string.preinstall) + "3"));
                maps.add(gettimebeanCloudLight(true, 05, 42, 18, 18, 18, 18, 42, 20, 30, "", CommonUtil.getString(R.string.preinstall) + "3"));
                maps.add(gettimebeanCloudLight(true, 06, 30, 9, 9, 9, 9, 30, 21, 00, "", CommonUtil.getString(R.string.preinstall) + "3"));
                maps.add(gettimebeanCloudLight(true, 07, 15, 6, 6, 6, 6, 15, 21, 30, "", CommonUtil.getString(R.string.preinstall) + "3"));
                maps.add(gettimebeanCloudLight(true, 8, 00, 00, 00, 00, 00, 00, 22, 00, "", CommonUtil.getString(R.string.preinstall) + "3"));
                break;
            case 3:
                //04- 预制的模式

                maps = new ArrayList<>();
                // This schedule crosses midnight: it starts at 00:00 and 00:30, keeps only the
                // last channel at 1 from 01:00 to 11:00, and ends with its peak from 13:00 to
                // 23:00 and a drop at 23:30.
                maps.add(gettimebeanCloudLight(true, 01, 50, 15, 15, 15, 15, 50, 00, 00, "", CommonUtil.getString(R.string.preinstall) + "4"));
                maps.add(gettimebeanCloudLight(true, 02, 25, 10, 10, 10, 10, 25, 00, 30, "", CommonUtil.getString(R.string.preinstall) + "4"));
                maps.add(gettimebeanCloudLight(true, 03, 00, 00, 00, 00, 00, 1, 01, 00, "", CommonUtil.getString(R.string.preinstall) + "4"));
                maps.add(gettimebeanCloudLight(true, 04, 00, 00, 00, 00, 00, 1, 11, 00, "", CommonUtil.getString(R.string.preinstall) + "4"));
                maps.add(gettimebeanCloudLight(true, 05, 40, 20, 20, 20, 20, 40, 12, 00, "", CommonUtil.getString(R.string.preinstall) + "4"));
                maps.add(gettimebeanCloudLight(true, 06, 90, 70, 90, 70, 90, 90, 13, 00, "", CommonUtil.getString(R.string.preinstall) + "4"));
                maps.add(gettimebeanCloudLight(true, 07, 90, 70, 90, 70, 90, 90, 23, 00, "", CommonUtil.getString(R.string.preinstall) + "4"));
                maps.add(gettimebeanCloudLight(true, 8, 70, 30, 30, 30, 30, 70, 23, 30, "", CommonUtil.getString(R.string.preinstall) + "4"));
                break;

            case 4:
                //05 预制的模式

                maps = new ArrayList<>();
                maps.add(gettimebeanCloudLight(true, 01, 0, 0, 0, 0, 0, 0, 8, 00, "", CommonUtil.getString(R.string.preinstall) + "5"));

                // Preset 5 keeps preset 1's timing but raises blue, red and green instead of
                // white, red and violet.
                maps.add(gettimebeanCloudLight(true, 02, 20, 40, 20, 20, 20, 20, 9, 00, "", CommonUtil.getString(R.string.preinstall) + "5"));
                maps.add(gettimebeanCloudLight(true, 03, 70, 90, 90, 90, 70, 70, 10, 00, "", CommonUtil.getString(R.string.preinstall) + "5"));
                maps.add(gettimebeanCloudLight(true, 04, 70, 90, 90, 90, 70, 70, 20, 00, "", CommonUtil.getString(R.string.preinstall) + "5"));
                maps.add(gettimebeanCloudLight(true, 05, 30, 70, 30, 30, 30, 30, 20, 30, "", CommonUtil.getString(R.string.preinstall) + "5"));
                maps.add(gettimebeanCloudLight(true, 06, 15, 50, 15, 15, 15, 15, 21, 00, "", CommonUtil.getString(R.string.preinstall) + "5"));
                maps.add(gettimebeanCloudLight(true, 07, 10, 25, 10, 10, 10, 10, 21, 30, "", CommonUtil.getString(R.string.preinstall) + "5"));
                maps.add(gettimebeanCloudLight(true, 8, 00, 00, 00, 00, 00, 00, 22, 00, "", CommonUtil.getString(R.string.preinstall) + "5"));
                break;

            case 5:
                //06 预制的模式

                maps = new ArrayList<>();
                maps.add(gettimebeanCloudLight(true, 01, 0, 0, 0, 0, 0, 0, 10, 00, "", CommonUtil.getString(R.string.preinstall) + "6"));
                // Every level in preset 6 is 80% of the matching preset 5 level (40 to 32, 90 to
                // 72, 50 to 40), shifted to start at 10:00.
                maps.add(gettimebeanCloudLight(true, 02, 16, 32, 16, 16, 16, 16, 11, 00, "", CommonUtil.getString(R.string.preinstall) + "6"));
                maps.add(gettimebeanCloudLight(true, 03, 56, 72, 72, 72, 56, 56, 12, 00, "", CommonUtil.getString(R.string.preinstall) + "6"));
                maps.add(gettimebeanCloudLight(true, 04, 56, 72, 72, 72, 56, 56, 20, 00, "", CommonUtil.getString(R.string.preinstall) + "6"));
                maps.add(gettimebeanCloudLight(true, 05, 24, 56, 24, 24, 24, 24, 20, 30, "", CommonUtil.getString(R.string.preinstall) + "6"));
                maps.add(gettimebeanCloudLight(true, 06, 12, 40, 12, 12, 12, 12, 21, 00, "", CommonUtil.getString(R.string.preinstall) + "6"));
                maps.add(gettimebeanCloudLight(true, 07, 8, 20, 8, 8, 8, 8, 21, 30, "", CommonUtil.getString(R.string.preinstall) + "6"));
                maps.add(gettimebeanCloudLight(true, 8, 00, 00, 00, 00, 00, 00, 22, 00, "", CommonUtil.getString(R.string.preinstall) + "6"));
                break;

            case 6:
                //07 预制的模式
                maps = new ArrayList<>();
                maps.add(gettimebeanCloudLight(true, 01, 0, 0, 0, 0, 0, 0, 10, 00, "", CommonUtil.getString(R.string.preinstall) + "7"));
                maps.add(gettimebeanCloudLight(true, 02, 20, 40, 20, 20, 20, 20, 11, 00, "", CommonUtil.getString(R.string.preinstall) + "7"));
                // Preset 7 follows preset 5's shape but peaks at 100 on blue, red and green from
                // 12:00 to 20:00.
                maps.add(gettimebeanCloudLight(true, 03, 50, 100, 100, 100, 50, 50, 12, 00, "", CommonUtil.getString(R.string.preinstall) + "7"));
                maps.add(gettimebeanCloudLight(true, 04, 50, 100, 100, 100, 50, 50, 20, 00, "", CommonUtil.getString(R.string.preinstall) + "7"));
                maps.add(gettimebeanCloudLight(true, 05, 30, 70, 30, 30, 30, 30, 20, 30, "", CommonUtil.getString(R.string.preinstall) + "7"));
                maps.add(gettimebeanCloudLight(true, 06, 15, 50, 15, 15, 15, 15, 21, 00, "", CommonUtil.getString(R.string.preinstall) + "7"));
                maps.add(gettimebeanCloudLight(true, 07, 10, 25, 10, 10, 10, 10, 21, 30, "", CommonUtil.getString(R.string.preinstall) + "7"));
                maps.add(gettimebeanCloudLight(true, 7, 00, 00, 00, 00, 00, 00, 22, 00, "", CommonUtil.getString(R.string.preinstall) + "7"));
                break;

            case 7:
                //08 预制的模式
                maps = new ArrayList<>();
                maps.add(gettimebeanCloudLight(true, 01, 0, 0, 0, 0, 0, 0, 10, 00, "", CommonUtil.getString(R.string.preinstall) + "8"));
                maps.add(gettimebeanCloudLight(true, 02, 30, 10, 10, 10, 30, 30, 11, 00, "", CommonUtil.getString(R.string.preinstall) + "8"));
                maps.add(gettimebeanCloudLight(true, 03, 70, 30, 30, 30, 70, 90, 12, 00, "", CommonUtil.getString(R.string.preinstall) + "8"));
                maps.add(gettimebeanCloudLight(true, 04, 70, 30, 30, 30, 70, 90, 20, 00, "", CommonUtil.getString(R.string.preinstall) + "8"));
                maps.add(gettimebeanCloudLight(true, 05, 40, 20, 20, 20, 40, 40, 20, 30, "", CommonUtil.getString(R.string.preinstall) + "8"));
                maps.add(gettimebeanCloudLight(true, 06, 30, 10, 10, 10, 30, 30, 21, 00, "", CommonUtil.getString(R.string.preinstall) + "8"));
                maps.add(gettimebeanCloudLight(true, 07, 25, 5, 5, 5, 25, 25, 21, 30, "", CommonUtil.getString(R.string.preinstall) + "8"));
                maps.add(gettimebeanCloudLight(true, 8, 00, 00, 00, 00, 00, 01, 22, 00, "", CommonUtil.getString(R.string.preinstall) + "8"));
                break;
        }
        // Null when type matched no case, so callers must check before iterating.
        return maps;
    }
}
