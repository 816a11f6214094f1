/*
 * Provides a base Activity for controlling a networked aquarium device: it defines the data point
 * names the device reports, keeps the latest reported values in static fields, and offers small UI
 * helpers. Two SDK listener objects forward every callback to empty protected hooks that a
 * subclass overrides. A subclass that receives a device map passes it to getDataFromReceiveDataMap
 * or getNewDataFromReceiveDataMap, which copy recognised entries into the static fields. The two
 * parsers read some of the same keys as different Java types, so each one fits only maps whose
 * value types match it. Because the fields are static, every instance of this class and its
 * subclasses shares one set of values.
 */
package com.galvetec.synag.cloud.cn.ControlModule.C20Module;

import android.util.Log;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.gizwits.gizwifisdk.listener.GizWifiDeviceListener;
import com.gizwits.gizwifisdk.listener.GizWifiSDKListener;
import com.galvetec.synag.cloud.cn.CommonModule.GosBaseActivity;
import com.galvetec.synag.cloud.cn.utils.HexStrUtils;
import com.galvetec.synag.cloud.cn.utils.LogUtil;

import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base class for the C20 control screens; it holds the key names, the shared device state, the
 * listener wiring and the display helpers, and leaves all reactions to device events to
 * subclasses.
 */
public class GosC20ControlModuleBaseActivity extends GosBaseActivity {
    /**
     * Log tag for the alert key log in getDataFromReceiveDataMap; it is an instance field, so it
     * stays the base class name even inside a subclass.
     */
    private String TAG = GosC20ControlModuleBaseActivity.class.getSimpleName();

    /**
     * Each KEY_ constant is compared with String.equals against the keys of the "data" and
     * "alerts" maps, so the text must match the device's spelling and case exactly;
     * "Switch_NIght_Lamp" or "Switch_heater" spelled any other way would never match, and that
     * value would be skipped.
     */
    protected static final String KEY_SWITCH_CHILD_LOCK = "Switch_Child_Lock";//童锁
    protected static final String KEY_SWITCH_BUZZER_TEMPERATURE = "Switch_Buzzer_Temperature";//设备或温度报警
    protected static final String KEY_SWITCH_BUZZER_FEED = "Switch_Buzzer_Feed";//补充吖吖报警
    protected static final String KEY_SWITCH_BUZZER_NUTRIENT = "Switch_Buzzer_Nutrient";//营养液报警
    protected static final String KEY_SWITCH_BUZZER_SKIMMER = "Switch_Buzzer_Skimmer";//撇油器报警
    protected static final String KEY_SWITCH_BUZZER_BUCKET = "Switch_Buzzer_Bucket";//集粪/换水桶报警
    protected static final String KEY_SWITCH_BUZZER_BUTTON = "Switch_Buzzer_Button";//按键报警
    protected static final String KEY_SWITCH_QUIET_MODE = "Switch_Quiet_Mode";//静音模式
    protected static final String KEY_SWITCH_PUMP = "Switch_Pump";//开关变频功能
    protected static final String KEY_SWITCH_FADE = "Switch_Fade";//渐变
    protected static final String KEY_SWITCH_SKIMMER = "Switch_Skimmer";//撇油器
    protected static final String KEY_SWITCH_HEATER = "Switch_heater";//加热棒开关
    protected static final String KEY_SWITCH_NIGHT_LAMP = "Switch_NIght_Lamp";//夜灯
    protected static final String KEY_UNIT_TEMPERATURE = "Unit_Temperature";//温度单位

    /**
     * Switch_Temperature and Switch_led_Temperature are read only by getNewDataFromReceiveDataMap,
     * so their fields change only when that parser runs.
     */
    protected static final String KEY_SWITCH_TEMPERATURE = "Switch_Temperature";//启动水族箱温控
    protected static final String KEY_SWITCH_LED_TEMPERATURE = "Switch_led_Temperature";//启动系统温控


    /**
     * These Switch_Push_ keys are read only by getDataFromReceiveDataMap, each as a Boolean from
     * the "data" map.
     */
    protected static final String KEY_SWITCH_PUSH_TEMPERATURE = "Switch_Push_Temperature";//设备或温度推送
    protected static final String KEY_SWITCH_PUSH_FEED = "Switch_Push_Feed";//补料提醒推送
    protected static final String KEY_SWITCH_PUSH_WATER_EXCHANGE = "Switch_Push_Water_Exchange";//换水提醒推送
    protected static final String KEY_SWITCH_PUSH_NUTRIENT = "Switch_Push_Nutrient";//营养液为空推送
    protected static final String KEY_SWITCH_PUSH_SKIMMER = "Switch_Push_Skimmer";//撇油器错误推送
    protected static final String KEY_SWITCH_PUSH_BUCKET = "Switch_Push_Bucket";//集粪/换水桶错误推送
    protected static final String KEY_PUSH_LOW_TEMPERATURE = "Push_Low_Temperature";//温度低于推送
    protected static final String KEY_PUSH_HIGH_TEMPERATURE = "Push_High_Temperature";//温度高于推送
    /**
     * The Switch_App_ keys are read only by getNewDataFromReceiveDataMap, always as Boolean values
     * from the "data" map.
     */
    protected static final String KEY_SWITCH_APP_PUMP = "Switch_App_Pump";
    protected static final String KEY_SWITCH_APP_THERMOSTA = "Switch_App_Thermosta";
    protected static final String KEY_SWITCH_APP_ERROR_TEMPERATURE = "Switch_App_Error_Temperature";
    protected static final String KEY_SWITCH_APP_TEMPERATURE = "Switch_App_Temperature";
    /**
     * The Push1_ keys are separate data points from the Push_ keys of the same suffix and fill
     * separate fields; only getNewDataFromReceiveDataMap reads them.
     */
    protected static final String KEY_PUSH1_ERROR_PUMP = "Push1_Error_Pump";
    protected static final String KEY_PUSH1_ERROR_THERMOSTA = "Push1_Error_Thermosta";
    protected static final String KEY_PUSH1_ERROR_TEMPERATURE = "Push1_Error_Temperature";
    protected static final String KEY_PUSH1_HIGH_TEMPERATURE = "Push1_High_Temperature";
    protected static final String KEY_PUSH1_LOW_TEMPERATURE = "Push1_Low_Temperature";
    /**
     * Push_Error_Temperature is read from "data" by getNewDataFromReceiveDataMap and is also taken
     * from "alerts" by that parser, so either map can set its field.
     */
    protected static final String KEY_PUSH_ERROR_PUMP = "Push_Error_Pump";
    protected static final String KEY_PUSH_ERROR_THERMOSTA = "Push_Error_Thermosta";
    protected static final String KEY_PUSH_THERMOSTA = "Push_Thermosta";
    protected static final String KEY_PUSH_ERROR_TEMPERATURE = "Push_Error_Temperature";
    // 推送类 启动报警推送自动生成的一般可以忽略 PushAlert
    protected static final String KEY_PUSH_ALERT_FEED = "Push_Alert_Feed";//补料提醒
    /**
     * Both parsers read the Push_Alert_ keys from the "alerts" map, and getDataFromReceiveDataMap
     * also reads them from "data"; alerts are handled after data, so an alert value wins when a
     * map carries both.
     */
    protected static final String KEY_PUSH_ALERT_WATER_EXCHANGE = "Push_Alert_Water_Exchange";//换水提醒
    protected static final String KEY_PUSH_ALERT_NUTRITION = "Push_Alert_Nutrition";//营养液为空
    protected static final String KEY_PUSH_ALERT_SKIMMER = "Push_Alert_Skimmer";//撇油器错误
    protected static final String KEY_PUSH_ALERT_BUCKET = "Push_Alert_Bucket";//集粪/换水桶错误推送

    //操作类 通过App对设备执行的基本控制
    protected static final String KEY_MODE = "Mode";//水泵档位切换
    /**
     * Time_Fade is parsed as an int by getNewDataFromReceiveDataMap only; the Time keys that
     * follow hold raw byte arrays, and Time_On_Mode and Time_Off_Mode are read only by that same
     * parser.
     */
    protected static final String KEY_TIME_FADE = "Time_Fade";//渐变时间
    protected static final String KEY_TIME = "Time";//设置时间
    protected static final String KEY_TIME_ON_MODE = "Time_On_Mode";//设置变频定时开启时间
    protected static final String KEY_TIME_OFF_MODE = "Time_Off_Mode";//设置变频定时关闭时间
    protected static final String KEY_TIME_ON_LAMP = "Time_On_Lamp";//设置灯光定时开启时间
    protected static final String KEY_TIME_OFF_LAMP = "Time_Off_Lamp";//设置灯光定时关闭时间
    /**
     * Open_On_Lamp is read as a Boolean only by getNewDataFromReceiveDataMap.
     */
    protected static final String KEY_OPEN_ON_LAMP = "Open_On_Lamp";

    //数据类
    protected static final String KEY_VERSION_FIRMWARE = "Version_Firmware";//版本号
    /**
     * Level_Pump and Level_Skimmer are read only by getNewDataFromReceiveDataMap, while Level_Lamp
     * is read by both parsers, so the most recent call sets its value.
     */
    protected static final String KEY_LEVEL_PUMP = "Level_Pump";//变频级别
    protected static final String KEY_LEVEL_SKIMMER = "Level_Skimmer";//撇油器档位
    protected static final String KEY_LEVEL_LAMP = "Level_Lamp";//灯光模式
    protected static final String KEY_APPLY_TEMP_LAMP = "Apply_Temp_Lamp";//应用温度
    protected static final String KEY_STATE_LAMP = "State_Lamp";//灯光开关状态
    protected static final String KEY_NUTRIENT = "Nutrient";//营养液状态
    protected static final String KEY_LEVEL_FEED = "Level_Feed";//喂食器状态
    protected static final String KEY_APPLY_FEED = "Apply_Feed";//上弦力度
    protected static final String KEY_ALREADY_FEED = "Already_Feed";//出食状态
    protected static final String KEY_LIMIT_FEED = "Limit_Feed";//限位开关状态
    protected static final String KEY_STATE_WATER_EXCHANGE = "State_Water_Exchange";//换水/集粪泵状态
    protected static final String KEY_AUTO_LAMP = "Auto_Lamp";//自动模式灯光状态
    protected static final String KEY_AUTO_FEED = "Auto_Feed";//自动补料
    /**
     * Serial_Number is read as a byte array by both parsers, but Password is read only by
     * getDataFromReceiveDataMap.
     */
    protected static final String KEY_SERIAL_NUMBER = "Serial_Number";//序列号
    protected static final String KEY_PASSWORD = "Password";//密码
    protected static final String KEY_MODE_PRODUCT = "Mode_Product";//系统模式

    //只读类
    protected static final String KEY_BAK1 = "Bak1";//预留，出厂模式
    /**
     * Bak1 through Bak10 are read as Boolean values by both parsers and fill the same data_Bak
     * fields, so they do not depend on which parser runs.
     */
    protected static final String KEY_BAK2 = "Bak2";//预留数据变量
    protected static final String KEY_BAK3 = "Bak3";//预留数据变量
    protected static final String KEY_BAK4 = "Bak4";//预留数据变量
    protected static final String KEY_BAK5 = "Bak5";//预留数据变量
    protected static final String KEY_BAK6 = "Bak6";//预留数据变量
    protected static final String KEY_BAK7 = "Bak7";//预留数据变量
    protected static final String KEY_BAK8 = "Bak8";//预留数据变量
    protected static final String KEY_BAK9 = "Bak9";//预留数据变量
    protected static final String KEY_BAK10 = "Bak10";//预留数据变量
    /**
     * Temperature can arrive as an Integer or as a Double; the parser widens an Integer to double,
     * so 25 is stored as 25.0 and 24.5 is stored as 24.5.
     */
    protected static final String KEY_TEMPERATURE = "Temperature";//水族箱温度
    /**
     * Upgrade_License, Reboot and Factory_Settings are read as Boolean values only by
     * getNewDataFromReceiveDataMap.
     */
    protected static final String KEY_UPGRADE_LICENSE = "Upgrade_License";//升级许可
    protected static final String KEY_REBOOT = "Reboot";//Reboot命令
    protected static final String KEY_FACTORY_SETTINGS = "Factory_Settings";//恢复出厂设置

    //养鱼类

    protected static final String KEY_NUTRIENT_SOLUTION = "Nutrient_Solution";//营养液更换推荐时间
    /**
     * Change_Water and Nutrient_Solution are parsed as ints by getNewDataFromReceiveDataMap into
     * data_Change_Water and data_Nutrient_Solution.
     */
    protected static final String KEY_CHANGE_WATER = "Change_Water";//换水推荐时间
    /**
     * The Current_ keys hold byte arrays, and only getNewDataFromReceiveDataMap reads them; the
     * parser does no decoding.
     */
    protected static final String KEY_CURRENT_PUMP = "Current_Pump";//变频电流
    protected static final String KEY_CURRENT_THERMOSTA = "Current_Thermosta"; //恒温功率
    protected static final String KEY_CURRENT_HEATER = "Current_heater"; //加热棒电流

    /**
     * Temperature1, Temperature2 and both calibration keys use the same Integer-or-Double handling
     * as Temperature and are read only by getNewDataFromReceiveDataMap.
     */
    protected static final String KEY_TEMPERATURE1 = "Temperature1"; //温度1
    protected static final String KEY_TEMPERATURE2 = "Temperature2"; //温度2
    protected static final String KEY_CALIBRATION1 = "Calibration1"; //校准1
    protected static final String KEY_CALIBRATION2 = "Calibration2"; //校准2
    /**
     * Mode_Thermosta is parsed as an int by getNewDataFromReceiveDataMap.
     */
    protected static final String KEY_MODE_THERMOSTA = "Mode_Thermosta";//恒温档位切换

    //滤材类  Filter_Material; Filter_Cotton; Activated_Carbon; Change_Water; Nutrient_Solution
    protected static final String KEY_FILTER_MATERIAL = "Filter_Material";//滤材更换推荐时间出厂设置
    /**
     * The filter time keys are ints read by getNewDataFromReceiveDataMap; the Reset_ keys below
     * are Boolean values read by the same parser.
     */
    protected static final String KEY_FILTER_COTTON = "Filter_Cotton";//滤棉更换推荐时间 出厂设置
    protected static final String KEY_ACTIVATED_CARBON = "Activated_Carbon";//活性碳更换推荐时间 出厂设置
    protected static final String KEY_RESET_NUTRIENT_SOLUTION = "Reset_Nutrient_Solution";// 营养液更换推荐时间出厂重置
    protected static final String KEY_RESET_CHANGE_WATER = "Reset_Change_Water";// 换水推荐时间出厂重置
    protected static final String KEY_RESET_FILTER_MATERIAL = "Reset_Filter_Material";// 滤材更换推荐时间出厂重置
    protected static final String KEY_RESET_FILTER_COTTON = "Reset_Filter_Cotton";// 滤棉更换推荐时间出厂重置
    protected static final String KEY_RESET_ACTIVATED_CARBON = "Reset_Activated_Carbon";// 活性碳更换推荐时间出厂重置

    //预留类  Bak1; Bak10; Bak11; Bak12; Bak13; Bak14; Bak15; Bak16; Bak17; Bak18; Bak19; Bak20; Bak21; Bak22; Bak23; Bak24; Bak25; Bak26; Bak27; Bak28; Bak29.
    protected static final String KEY_BAK11 = "Bak11";//水族箱模式切换
    /**
     * The type of Bak11 through Bak20 depends on the parser: getDataFromReceiveDataMap casts them
     * to Boolean into data_Bak fields, while getNewDataFromReceiveDataMap parses them as ints into
     * new_data_Bak fields, so one map cannot suit both.
     */
    protected static final String KEY_BAK12 = "Bak12";// 预留定时开启时间变
    protected static final String KEY_BAK13 = "Bak13";// 预留定时关闭时间变
    protected static final String KEY_BAK14 = "Bak14";// 照明开关
    protected static final String KEY_BAK15 = "Bak15";// C20开关灯
    protected static final String KEY_BAK16 = "Bak16";// 缺漏光源温度Push Alert灯光缺漏报警
    protected static final String KEY_BAK17 = "Bak17";// 缺漏供电推送Push Alert供电缺漏报警
    protected static final String KEY_BAK18 = "Bak18";// 照明器件Push Alert
    protected static final String KEY_BAK19 = "Bak19";// 变频器件Push Alert变频器件异常报警
    protected static final String KEY_BAK20 = "Bak20";// 设备升级成功Push Alert设备升级成功
    /**
     * Bak21 through Bak26 also differ between parsers: the first parses them as ints into
     * data_Bak21 to data_Bak26, the second keeps them as byte arrays in new_data_Bak21 to
     * new_data_Bak26.
     */
    protected static final String KEY_BAK21 = "Bak21";// 预留用硬件模式
    protected static final String KEY_BAK22 = "Bak22";// 预留定时时间
    protected static final String KEY_BAK23 = "Bak23";// 预留定时效果
    protected static final String KEY_BAK24 = "Bak24";// 预留密码类数据修改锁
    protected static final String KEY_BAK25 = "Bak25";// 预留出厂设置
    protected static final String KEY_BAK26 = "Bak26";// 预留时间
    /**
     * Bak27 through Bak29 are read as byte arrays only by getDataFromReceiveDataMap.
     */
    protected static final String KEY_BAK27 = "Bak27";// 预留设备密码
    protected static final String KEY_BAK28 = "Bak28";// 预留出厂设置
    protected static final String KEY_BAK29 = "Bak29";// 预留时间
    /**
     * One Toast is kept per activity instance so that myToast can replace its text rather than
     * create a new Toast for each message; it stays null until the first call.
     */
    private Toast mToast;

    protected static final String MCU_HARDVER_KEY = "mcuHardVersion";
    protected static final String MCU_SOFTVER_KEY = "mcuSoftVersion";
    protected static final String WIFI_HARDVER_KEY = "wifiHardVersion";
    protected static final String WIFI_SOFTVER_KEY = "wifiSoftVersion";
    protected static final String WIFI_FIRMWAREID_KEY = "wifiFirmwareId";
    protected static final String WIFI_FIRMWAREVER_KEY = "wifiFirmwareVer";
    protected static final String PRODUCT_KEY = "productKey";
    /**
     * Latest Boolean values from the device. They are static, so they outlive any one activity and
     * every screen built on this class sees them; a field keeps its last value, or false before
     * any update, when a later map omits its key.
     */
    protected static boolean data_Switch_Child_Lock, data_Switch_NIght_Lamp,
            data_Switch_Buzzer_Temperature, data_Switch_Buzzer_Feed,
            data_Switch_Buzzer_Nutrient, data_Switch_Buzzer_Skimmer,
            data_Switch_Buzzer_Bucket, data_Switch_Buzzer_Button, data_Switch_Push_Temperature, data_Switch_Push_Feed,
            data_Switch_Push_Water_Exchange, data_Switch_Push_Nutrient,
            data_Switch_Push_Skimmer, data_Switch_Push_Bucket, data_Push_Low_Temperature, data_Push_High_Temperature, data_Push_Alert_Feed,
            data_Push_Alert_Water_Exchange,
            data_Push_Alert_Nutrition, data_Push_Alert_Skimmer, data_Push_Alert_Bucket, data_Unit_Temperature,
            data_Bak1, data_Bak2, data_Bak3, data_Bak4, data_Bak5, data_Bak6,
            data_Bak7, data_Bak8, data_Bak9, data_Bak10, data_Bak11, data_Bak12, data_Bak13, data_Bak14, data_Bak15,
            data_Bak16, data_Bak17, data_Bak18, data_Bak19, data_Bak20,
            data_Reboot, data_Factory_Settings, data_Open_On_Lamp, data_Push_Thermosta,
            data_Reset_Nutrient_Solution, data_Reset_Change_Water,
            data_Reset_Filter_Material, data_Reset_Filter_Cotton, data_Reset_Activated_Carbon, data_Upgrade_License,
            data_Switch_Temperature, data_Switch_Fade, data_Switch_Quiet_Mode, data_Switch_heater, data_Switch_Pump, data_Switch_Skimmer,
            data_Push1_Error_Temperature, data_Push1_Error_Thermosta, data_Push1_Error_Pump, data_Push1_Low_Temperature, data_Push1_High_Temperature,
            data_Push_Error_Temperature, data_Push_Error_Thermosta, data_Push_Error_Pump, data_Switch_App_Temperature, data_Switch_App_Error_Temperature,
            data_Switch_App_Thermosta, data_Switch_App_Pump, data_Switch_led_Temperature;

    /**
     * Latest integer values. The new_data_Bak fields are filled only by
     * getNewDataFromReceiveDataMap and the data_Bak21 to data_Bak26 fields only by
     * getDataFromReceiveDataMap, so code must read the set that matches the parser it calls.
     */
    protected static int data_Version_Firmware, data_Mode,
            data_Level_Pump,
            data_Level_Skimmer, data_Level_Lamp, data_Apply_Temp_Lamp, data_State_Lamp, data_Nutrient, data_Level_Feed, data_Apply_Feed,
            data_Already_Feed, data_Limit_Feed, data_State_Water_Exchange, data_Mode_Product,
            data_Change_Water, data_Nutrient_Solution, data_Mode_Thermosta,
            data_Activated_Carbon, data_Filter_Cotton, data_Filter_Material, data_Time_Fade,
            data_Bak21, data_Bak22, data_Bak23, data_Bak24, data_Bak25, data_Bak26,
            new_data_Bak11, new_data_Bak12, new_data_Bak13, new_data_Bak14, new_data_Bak15, new_data_Bak16,
            new_data_Bak17, new_data_Bak18, new_data_Bak19, new_data_Bak20;

    /**
     * Latest decimal values, all read by the Integer-or-Double path, so an integer reading such as
     * 30 is held as 30.0.
     */
    protected static double data_Temperature, data_Calibration1, data_Calibration2, data_Temperature1, data_Temperature2;

    /**
     * Each byte array field takes the array object from the received map as is, since a cast never
     * copies; a change to the array made elsewhere is seen through the field, and a field stays
     * null until its key first arrives.
     */
    protected static byte[] data_Serial_Number, data_Password, data_Time,
            data_Time_On_Lamp, data_Time_On_Mode, data_Time_Off_Lamp,
            data_Time_Off_Mode, data_Auto_Lamp, data_Auto_Feed, data_Current_Pump, data_Current_Thermosta, data_Current_heater,
            data_Bak27, data_Bak28, data_Bak29,
            new_data_Bak21, new_data_Bak22, new_data_Bak23, new_data_Bak24, new_data_Bak25, new_data_Bak26;

    //水泵模式
    protected static final int MODE_RATIO = 1;
    /**
     * Each data point below has its own ADDITION, RATIO and OFFSET values, grouped under the
     * comment that names the point; most have ratio 1 and addition and offset 0.
     */
    protected static final int MODE_ADDITION = 0;
    protected static final int MODE_OFFSET = 0;
    //撇油器档位
    protected static final int LEVEL_SKIMMER_ADDITION = 0;
    protected static final int LEVEL_SKIMMER_RATIO = 1;
    protected static final int LEVEL_SKIMMER_OFFSET = 1;
    //水泵档位
    protected static final int LEVEL_PUMP_ADDITION = 0;
    protected static final int LEVEL_PUMP_RATIO = 1;
    protected static final int LEVEL_PUMP_OFFSET = 1;
    //灯光模式
    protected static final int LEVEL_LAMP_ADDITION = 0;
    protected static final int LEVEL_LAMP_RATIO = 1;
    protected static final int LEVEL_LAMP_OFFSET = 0;
    //渐变时间
    protected static final int TIME_FADE_ADDITION = 0;
    protected static final int TIME_FADE_RATIO = 1;
    protected static final int TIME_FADE_OFFSET = 0;
    //系统模式
    protected static final int MODE_PRODUCT_ADDITION = 0;
    protected static final int MODE_PRODUCT_RATIO = 1;
    protected static final int MODE_PRODUCT_OFFSET = 0;
    //限位开关状态
    protected static final int LIMIT_FEED_ADDITION = 0;
    protected static final int LIMIT_FEED_RATIO = 1;
    protected static final int LIMIT_FEED_OFFSET = 0;
    //上弦力度
    protected static final int APPLY_FEED_ADDITION = 0;
    protected static final int APPLY_FEED_RATIO = 1;
    protected static final int APPLY_FEED_OFFSET = 0;
    //补料状态
    protected static final int LEVEL_FEED_ADDITION = 0;
    protected static final int LEVEL_FEED_RATIO = 1;
    protected static final int LEVEL_FEED_OFFSET = 0;
    //营养液状态
    protected static final int NUTRIENT_ADDITION = 0;
    protected static final int NUTRIENT_RATIO = 1;
    protected static final int NUTRIENT_OFFSET = 0;

    //Temperature1
    protected static final double TEMPERATURE1_RATIO = 0.5;
    /**
     * The temperature and calibration groups are the only ones whose RATIO is a double, here 0.5.
     */
    protected static final int TEMPERATURE1_ADDITION = 0;
    protected static final int TEMPERATURE1_OFFSET = 0;
    //Temperature2
    protected static final double TEMPERATURE2_RATIO = 0.5;
    protected static final int TEMPERATURE2_ADDITION = 0;
    protected static final int TEMPERATURE2_OFFSET = 0;

    //Calibration1
    protected static final double CALIBRATION1_RATIO = 0.5;
    /**
     * The two calibration groups are the only ones with a nonzero ADDITION, set to -10.
     */
    protected static final int CALIBRATION1_ADDITION = -10;
    protected static final int CALIBRATION1_OFFSET = 0;
    //Calibration2
    protected static final double CALIBRATION2_RATIO = 0.5;
    protected static final int CALIBRATION2_ADDITION = -10;
    protected static final int CALIBRATION2_OFFSET = 0;

    //恒温模式
    protected static final int MODE_THERMOSTA_ADDITION = 0;
    protected static final int MODE_THERMOSTA_RATIO = 1;
    protected static final int MODE_THERMOSTA_OFFSET = 0;

    //滤材更换推荐时间
    protected static final int FILTER_MATERIAL_ADDITION = 0;
    protected static final int FILTER_MATERIAL_RATIO = 1;
    protected static final int FILTER_MATERIAL_OFFSET = 0;
    //滤棉更换推荐时间
    protected static final int FILTER_COTTON_ADDITION = 0;
    protected static final int FILTER_COTTON_RATIO = 1;
    protected static final int FILTER_COTTON_OFFSET = 0;
    //活性碳更换推荐时间
    protected static final int ACTIVATED_CARBON_ADDITION = 0;
    protected static final int ACTIVATED_CARBON_RATIO = 1;
    protected static final int ACTIVATED_CARBON_OFFSET = 0;

    //营养液变换推荐时间
    protected static final int NUTRIENT_SOLUTION_ADDITION = 0;
    protected static final int NUTRIENT_SOLUTION_RATIO = 1;
    protected static final int NUTRIENT_SOLUTION_OFFSET = 0;
    //换水推荐时间
    protected static final int CHANGE_WATER_ADDITION = 0;
    protected static final int CHANGE_WATER_RATIO = 1;
    protected static final int CHANGE_WATER_OFFSET = 0;
    //灯光开关状态
    protected static final int STATE_LAMP_ADDITION = 0;
    protected static final int STATE_LAMP_RATIO = 1;
    protected static final int STATE_LAMP_OFFSET = 0;
    //应用温度
    protected static final int APPLY_TEMP_LAMP_ADDITION = 0;
    protected static final int APPLY_TEMP_LAMP_RATIO = 1;
    protected static final int APPLY_TEMP_LAMP_OFFSET = 0;
    //通用预留变量
    protected static final int BAK11_ADDITION = 0;
    protected static final int BAK11_RATIO = 1;
    protected static final int BAK11_OFFSET = 0;

    protected static final int BAK12_ADDITION = 0;
    protected static final int BAK12_RATIO = 1;
    protected static final int BAK12_OFFSET = 0;

    protected static final int BAK13_ADDITION = 0;
    protected static final int BAK13_RATIO = 1;
    protected static final int BAK13_OFFSET = 0;

    protected static final int BAK14_ADDITION = 0;
    protected static final int BAK14_RATIO = 1;
    protected static final int BAK14_OFFSET = 0;

    protected static final int BAK15_ADDITION = 0;
    protected static final int BAK15_RATIO = 1;
    protected static final int BAK15_OFFSET = 0;

    protected static final int BAK16_ADDITION = 0;
    protected static final int BAK16_RATIO = 1;
    protected static final int BAK16_OFFSET = 0;

    protected static final int BAK17_ADDITION = 0;
    protected static final int BAK17_RATIO = 1;
    protected static final int BAK17_OFFSET = 0;

    protected static final int BAK18_ADDITION = 0;
    protected static final int BAK18_RATIO = 1;
    protected static final int BAK18_OFFSET = 0;

    protected static final int BAK19_ADDITION = 0;
    protected static final int BAK19_RATIO = 1;
    protected static final int BAK19_OFFSET = 0;

    protected static final int BAK20_ADDITION = 0;
    protected static final int BAK20_RATIO = 1;
    protected static final int BAK20_OFFSET = 0;

    protected static final int BAK21_ADDITION = 0;
    protected static final int BAK21_RATIO = 1;
    protected static final int BAK21_OFFSET = 0;

    protected static final int BAK22_ADDITION = 0;
    protected static final int BAK22_RATIO = 1;
    protected static final int BAK22_OFFSET = 0;

    protected static final int BAK23_ADDITION = 0;
    protected static final int BAK23_RATIO = 1;
    protected static final int BAK23_OFFSET = 0;

    protected static final int BAK24_ADDITION = 0;
    protected static final int BAK24_RATIO = 1;
    protected static final int BAK24_OFFSET = 0;

    protected static final int BAK25_ADDITION = 0;
    protected static final int BAK25_RATIO = 1;
    protected static final int BAK25_OFFSET = 0;

    protected static final int BAK26_ADDITION = 0;
    protected static final int BAK26_RATIO = 1;
    protected static final int BAK26_OFFSET = 0;

    // SDK 消息响应
    protected GizWifiSDKListener gizWifiSDKListener = new GizWifiSDKListener() {
        // Forwards unbind results to the protected didUnbindDevice hook, so a subclass reacts by
        // overriding that method; this listener passes on no other callback.
        @Override
        public void didUnbindDevice(GizWifiErrorCode result, String did) {
            GosC20ControlModuleBaseActivity.this.didUnbindDevice(result, did);
        }
    };
    // 数据点消息响应
    public GizWifiDeviceListener gizWifiDeviceListener = new GizWifiDeviceListener() {
        // Forwards each device callback it overrides to the protected hook of the same name, with
        // the arguments unchanged, so a subclass overrides the hooks and never builds its own
        // listener.
        @Override
        public void didSetSubscribe(GizWifiErrorCode result,
                                    GizWifiDevice device, boolean isSubscribed) {
            GosC20ControlModuleBaseActivity.this.didSetSubscribe(result, device, isSubscribed);
        }

        @Override
        public void didReceiveData(GizWifiErrorCode result,
                                   GizWifiDevice device,
                                   ConcurrentHashMap<String, Object> dataMap, int sn) {
            // The data map and sn arrive here unchanged; turning the map into field values is left
            // to the subclass, which may call one of the two parsers.
            GosC20ControlModuleBaseActivity.this.didReceiveData(result, device, dataMap, sn);
        }

        @Override
        public void didGetHardwareInfo(GizWifiErrorCode result,
                                       GizWifiDevice device, ConcurrentHashMap<String, String> hardwareInfo) {
            GosC20ControlModuleBaseActivity.this.didGetHardwareInfo(result, device, hardwareInfo);
        }

        @Override
        public void didSetCustomInfo(GizWifiErrorCode result,
                                     GizWifiDevice device) {
            GosC20ControlModuleBaseActivity.this.didSetCustomInfo(result, device);
        }

        @Override
        public void didUpdateNetStatus(GizWifiDevice device,
                                       GizWifiDeviceNetStatus netStatus) {
            // Network status changes reach only didUpdateNetStatus; this class keeps no status of
            // its own.
            GosC20ControlModuleBaseActivity.this.didUpdateNetStatus(device, netStatus);
        }
    };

    /**
     * Empty default hooks; each does nothing unless a subclass overrides it, so a callback a
     * subclass ignores is dropped without error.
     */
    protected void didSetSubscribe(GizWifiErrorCode result, GizWifiDevice device, boolean isSubscribed) {
    }

    /**
     * Receives the same ConcurrentHashMap type that both parsers take, so an override can pass
     * dataMap straight to the parser that fits the device.
     */
    protected void didReceiveData(GizWifiErrorCode result, GizWifiDevice device, ConcurrentHashMap<String , Object> dataMap, int sn) {
    }

    /**
     * The hardware info map holds String values only, unlike the data map, and neither parser
     * reads it.
     */
    protected void didGetHardwareInfo(GizWifiErrorCode result, GizWifiDevice device, ConcurrentHashMap<String , String> hardwareInfo) {
    }

    protected void didSetCustomInfo(GizWifiErrorCode result, GizWifiDevice device) {
    }

    protected void didUpdateNetStatus(GizWifiDevice device, GizWifiDeviceNetStatus netStatus) {
    }

    /**
     * Called through gizWifiSDKListener rather than the device listener, so it fires only while
     * that SDK listener is registered.
     */
    protected void didUnbindDevice(GizWifiErrorCode result, String did) {
    }

    /*
    解析返回数据
    */
    protected void getDataFromReceiveDataMap(ConcurrentHashMap<String, Object> dataMap) {

        // Expects dataMap to hold a nested ConcurrentHashMap under "data"; the cast throws
        // ClassCastException if that value has any other type, and a missing entry skips the whole
        // block.
        if (dataMap.get("data") != null) {
            ConcurrentHashMap<String, Object> map = (ConcurrentHashMap<String, Object>) dataMap
                    .get("data");

            // A ConcurrentHashMap key iterator is weakly consistent, so it does not throw
            // ConcurrentModificationException if the map changes during the loop.
            Iterator<String> it = map.keySet().iterator();
            String key;
            while (it.hasNext()) {
                key = it.next();
                // The checks are separate if statements, not else-if, so each key is compared with
                // every constant; a key matching none leaves all fields unchanged.
                if (key.equals(KEY_SWITCH_NIGHT_LAMP)) {
                    // Unboxing the cast requires a non-null Boolean value; an Integer or String
                    // value here throws ClassCastException and ends the parse part way, with
                    // earlier keys already stored.
                    data_Switch_NIght_Lamp = ((boolean) map.get(key));
                }
                if (key.equals(KEY_SWITCH_BUZZER_TEMPERATURE)) {
                    data_Switch_Buzzer_Temperature = ((boolean) map.get(key));
                }
                if (key.equals(KEY_SWITCH_BUZZER_BUCKET)) {
                    data_Switch_Buzzer_Bucket = ((boolean) map.get(key));
                }
                if (key.equals(KEY_SWITCH_BUZZER_SKIMMER)) {
                    data_Switch_Buzzer_Skimmer = ((boolean) map.get(key));
                }
                if (key.equals(KEY_SWITCH_BUZZER_NUTRIENT)) {
                    data_Switch_Buzzer_Nutrient = ((boolean) map.get(key));
                }
                if (key.equals(KEY_SWITCH_BUZZER_FEED)) {
                    data_Switch_Buzzer_Feed = ((boolean) map.get(key));
                }
                if (key.equals(KEY_SWITCH_BUZZER_BUTTON)) {
                    data_Switch_Buzzer_Button = ((boolean) map.get(key));
                }
                if (key.equals(KEY_SWITCH_PUSH_TEMPERATURE)) {
                    data_Switch_Push_Temperature = ((boolean) map.get(key));
                }
                if (key.equals(KEY_SWITCH_PUSH_BUCKET)) {
                    data_Switch_Push_Bucket = ((boolean) map.get(key));
                }
                if (key.equals(KEY_SWITCH_PUSH_SKIMMER)) {
                    data_Switch_Push_Skimmer = ((boolean) map.get(key));
                }
                if (key.equals(KEY_SWITCH_PUSH_NUTRIENT)) {
                    data_Switch_Push_Nutrient = ((boolean) map.get(key));
                }
                if (key.equals(KEY_SWITCH_PUSH_WATER_EXCHANGE)) {
                    data_Switch_Push_Water_Exchange = ((boolean) map.get(key));
                }
                if (key.equals(KEY_SWITCH_PUSH_FEED)) {
                    data_Switch_Push_Feed = ((boolean) map.get(key));
                }
                if (key.equals(KEY_PUSH_HIGH_TEMPERATURE)) {
                    data_Push_High_Temperature = ((boolean) map.get(key));
                }
                if (key.equals(KEY_PUSH_LOW_TEMPERATURE)) {
                    data_Push_Low_Temperature = ((boolean) map.get(key));
                }
                if (key.equals(KEY_PUSH_ALERT_BUCKET)) {
                    data_Push_Alert_Bucket = ((boolean) map.get(key));
                }
                if (key.equals(KEY_PUSH_ALERT_SKIMMER)) {
                    data_Push_Alert_Skimmer = ((boolean) map.get(key));
                }
                if (key.equals(KEY_PUSH_ALERT_NUTRITION)) {
                    data_Push_Alert_Nutrition = ((boolean) map.get(key));
                }
                if (key.equals(KEY_PUSH_ALERT_WATER_EXCHANGE)) {
                    data_Push_Alert_Water_Exchange = ((boolean) map.get(key));
                }
                if (key.equals(KEY_PUSH_ALERT_FEED)) {
                    data_Push_Alert_Feed = ((boolean) map.get(key));
                }
                if (key.equals(KEY_UNIT_TEMPERATURE)) {
                    data_Unit_Temperature = ((boolean) map.get(key));
                }
                if (key.equals(KEY_SWITCH_CHILD_LOCK)) {
                    data_Switch_Child_Lock = ((boolean) map.get(key));
                }
                // Bak1 to Bak10 are handled the same way in getNewDataFromReceiveDataMap, so these
                // fields stay in step whichever parser runs.
                if (key.equals(KEY_BAK1)) {
                    data_Bak1 = ((boolean) map.get(key));
                }
                if (key.equals(KEY_BAK2)) {
                    data_Bak2 = ((boolean) map.get(key));
                }
                if (key.equals(KEY_BAK3)) {
                    data_Bak3 = ((boolean) map.get(key));
                }
                if (key.equals(KEY_BAK4)) {
                    data_Bak4 = ((boolean) map.get(key));
                }
                if (key.equals(KEY_BAK5)) {
                    data_Bak5 = ((boolean) map.get(key));
                }
                if (key.equals(KEY_BAK6)) {
                    data_Bak6 = ((boolean) map.get(key));
                }
                if (key.equals(KEY_BAK7)) {
                    data_Bak7 = ((boolean) map.get(key));
                }
                if (key.equals(KEY_BAK8)) {
                    data_Bak8 = ((boolean) map.get(key));
                }
                if (key.equals(KEY_BAK9)) {
                    data_Bak9 = ((boolean) map.get(key));
                }
                if (key.equals(KEY_BAK10)) {
                    data_Bak10 = ((boolean) map.get(key));
                }
                // This parser treats Bak11 to Bak20 as Boolean values into data_Bak fields; a
                // device that sends them as numbers needs the other parser.
                if (key.equals(KEY_BAK11)) {
                    data_Bak11 = ((boolean) map.get(key));
                }
                if (key.equals(KEY_BAK12)) {
                    data_Bak12 = ((boolean) map.get(key));
                }
                if (key.equals(KEY_BAK13)) {
                    data_Bak13 = ((boolean) map.get(key));
                }
                if (key.equals(KEY_BAK14)) {
                    data_Bak14 = ((boolean) map.get(key));
                }
                if (key.equals(KEY_BAK15)) {
                    data_Bak15 = ((boolean) map.get(key));
                }
                if (key.equals(KEY_BAK16)) {
                    data_Bak16 = ((boolean) map.get(key));
                }
                if (key.equals(KEY_BAK17)) {
                    data_Bak17 = ((boolean) map.get(key));
                }
                if (key.equals(KEY_BAK18)) {
                    data_Bak18 = ((boolean) map.get(key));
                }
                if (key.equals(KEY_BAK19)) {
                    data_Bak19 = ((boolean) map.get(key));
                }
                if (key.equals(KEY_BAK20)) {
                    data_Bak20 = ((boolean) map.get(key));
                }
                // An int is taken through toString and parseInt, so an Integer 7 gives "7" and
                // then 7, but a Double 7.0 gives "7.0" and parseInt throws NumberFormatException.
                if (key.equals(KEY_VERSION_FIRMWARE)) {
                    data_Version_Firmware = Integer.parseInt(map.get(key).toString());
                }
                if (key.equals(KEY_LEVEL_LAMP)) {
                    data_Level_Lamp = Integer.parseInt(map.get(key).toString());
                }
                if (key.equals(KEY_APPLY_TEMP_LAMP)) {
                    data_Apply_Temp_Lamp = Integer.parseInt(map.get(key).toString());
                }
                if (key.equals(KEY_STATE_LAMP)) {
                    data_State_Lamp = Integer.parseInt(map.get(key).toString());
                }
                if (key.equals(KEY_NUTRIENT)) {
                    data_Nutrient = Integer.parseInt(map.get(key).toString());
                }
                if (key.equals(KEY_LEVEL_FEED)) {
                    data_Level_Feed = Integer.parseInt(map.get(key).toString());
                }
                if (key.equals(KEY_APPLY_FEED)) {
                    data_Apply_Feed = Integer.parseInt(map.get(key).toString());
                }
                if (key.equals(KEY_ALREADY_FEED)) {
                    data_Already_Feed = Integer.parseInt(map.get(key).toString());
                }
                if (key.equals(KEY_LIMIT_FEED)) {
                    data_Limit_Feed = Integer.parseInt(map.get(key).toString());
                }
                if (key.equals(KEY_STATE_WATER_EXCHANGE)) {
                    data_State_Water_Exchange = Integer.parseInt(map.get(key).toString());
                }
                // Bak21 to Bak26 become ints here, whereas getNewDataFromReceiveDataMap keeps the
                // same keys as byte arrays in separate fields.
                if (key.equals(KEY_BAK21)) {
                    data_Bak21 = Integer.parseInt(map.get(key).toString());
                }
                if (key.equals(KEY_BAK22)) {
                    data_Bak22 = Integer.parseInt(map.get(key).toString());
                }
                if (key.equals(KEY_BAK23)) {
                    data_Bak23 = Integer.parseInt(map.get(key).toString());
                }
                if (key.equals(KEY_BAK24)) {
                    data_Bak24 = Integer.parseInt(map.get(key).toString());
                }
                if (key.equals(KEY_BAK25)) {
                    data_Bak25 = Integer.parseInt(map.get(key).toString());
                }
                if (key.equals(KEY_BAK26)) {
                    data_Bak26 = Integer.parseInt(map.get(key).toString());
                }
                // An Integer is widened through parseInt, so 26 becomes 26.0; any other value must
                // be a Double, since casting an Object to double unboxes only a Double.
                if (key.equals(KEY_TEMPERATURE)) {
                    if (map.get(key) instanceof java.lang.Integer) {
                        data_Temperature = Integer.parseInt(map.get(key).toString());
                    } else {
                        data_Temperature = ((double) map.get(key));
                    }
                }
                // The array from the map is stored without copying, and a null value sets the
                // field to null.
                if (key.equals(KEY_SERIAL_NUMBER)) {
                    data_Serial_Number = (byte[]) map.get(key);
                }
                if (key.equals(KEY_PASSWORD)) {
                    data_Password = (byte[]) map.get(key);
                }
                if (key.equals(KEY_TIME)) {
                    data_Time = (byte[]) map.get(key);
                }
                if (key.equals(KEY_TIME_ON_LAMP)) {
                    data_Time_On_Lamp = (byte[]) map.get(key);
                }
                if (key.equals(KEY_TIME_OFF_LAMP)) {
                    data_Time_Off_Lamp = (byte[]) map.get(key);
                }
                if (key.equals(KEY_AUTO_FEED)) {
                    data_Auto_Feed = (byte[]) map.get(key);
                }
                if (key.equals(KEY_BAK27)) {
                    data_Bak27 = (byte[]) map.get(key);
                }
                if (key.equals(KEY_BAK28)) {
                    data_Bak28 = (byte[]) map.get(key);
                }
                if (key.equals(KEY_BAK29)) {
                    data_Bak29 = (byte[]) map.get(key);
                }
            }
        }

        // Collects a text line for each alert or fault whose value is true, in map iteration
        // order.
        StringBuilder sb = new StringBuilder();

        // The "alerts" map is optional and is read after "data", so a value here overrides a value
        // for the same key read from "data" earlier in the same call.
        if (dataMap.get("alerts") != null) {
            ConcurrentHashMap<String, Object> map = (ConcurrentHashMap<String, Object>) dataMap
                    .get("alerts");
            Iterator<String> it = map.keySet().iterator();
            String alertsKey;
            while (it.hasNext()) {
                alertsKey = it.next();
                // Each alert key is logged as it is visited, whatever its value.
                LogUtil.e(TAG, "alertsKey====" + alertsKey);
                // Alert values must be Boolean; a true value adds a line such as
                // "报警:Push_Alert_Feed=true".
                if ((boolean) map.get(alertsKey)) {
                    sb.append("报警:" + alertsKey + "=true" + "\n");
                }
                // A map with Push_High_Temperature false under "data" and true under "alerts"
                // leaves data_Push_High_Temperature true, because this loop runs last.
                if (alertsKey.equals(KEY_PUSH_HIGH_TEMPERATURE)) {
                    data_Push_High_Temperature = ((boolean) map.get(alertsKey));
                }
                if (alertsKey.equals(KEY_PUSH_LOW_TEMPERATURE)) {
                    data_Push_Low_Temperature = ((boolean) map.get(alertsKey));
                }
                if (alertsKey.equals(KEY_PUSH_ALERT_BUCKET)) {
                    data_Push_Alert_Bucket = ((boolean) map.get(alertsKey));
                }
                if (alertsKey.equals(KEY_PUSH_ALERT_SKIMMER)) {
                    data_Push_Alert_Skimmer = ((boolean) map.get(alertsKey));
                }
                if (alertsKey.equals(KEY_PUSH_ALERT_NUTRITION)) {
                    data_Push_Alert_Nutrition = ((boolean) map.get(alertsKey));
                }
                if (alertsKey.equals(KEY_PUSH_ALERT_WATER_EXCHANGE)) {
                    data_Push_Alert_Water_Exchange = ((boolean) map.get(alertsKey));
                }
                if (alertsKey.equals(KEY_PUSH_ALERT_FEED)) {
                    data_Push_Alert_Feed = ((boolean) map.get(alertsKey));
                }
                // The Bak13 alert sets the Boolean data_Bak13, the same field the "data" loop
                // fills from Bak13.
                if (alertsKey.equals(KEY_BAK13)) {
                    data_Bak13 = ((boolean) map.get(alertsKey));
                }
            }
        }

        // Faults only add text lines; no field is set from them, and every fault value must be a
        // Boolean.
        if (dataMap.get("faults") != null) {
            ConcurrentHashMap<String, Object> map = (ConcurrentHashMap<String, Object>) dataMap
                    .get("faults");
            Iterator<String> it = map.keySet().iterator();
            String faultKey;
            while (it.hasNext()) {
                faultKey = it.next();
                if ((boolean) map.get(faultKey)) {
                    sb.append("故障:" + faultKey + "=true" + "\n");
                }
            }
        }


        // Binary payloads are logged only, as a hex string with an empty tag; they are neither
        // parsed nor stored.
        if (dataMap.get("binary") != null) {
            Log.i("", "Binary data:" + HexStrUtils.bytesToHexString((byte[]) dataMap.get("binary")));

        }

    }

    /*
        新的
        */
    protected void getNewDataFromReceiveDataMap(ConcurrentHashMap<String, Object> dataMap) {
        // Same layout as getDataFromReceiveDataMap ("data", then "alerts", "faults", "binary"),
        // but a different key set and types for the Bak keys; the same cast and parse rules apply,
        // so a value of the wrong type throws and stops the parse.
        if (dataMap.get("data") != null) {
            ConcurrentHashMap<String, Object> map = (ConcurrentHashMap<String, Object>) dataMap
                    .get("data");

            Iterator<String> it = map.keySet().iterator();
            String key;
            while (it.hasNext()) {
                key = it.next();
                // The Boolean keys read here include the reset, reboot and Push1_ points, which
                // the first parser ignores.
                if (key.equals(KEY_UPGRADE_LICENSE)) {
                    data_Upgrade_License = ((boolean) map.get(key));
                }
                if (key.equals(KEY_REBOOT)) {
                    data_Reboot = ((boolean) map.get(key));
                }
                if (key.equals(KEY_FACTORY_SETTINGS)) {
                    data_Factory_Settings = ((boolean) map.get(key));
                }
                if (key.equals(KEY_SWITCH_PUMP)) {
                    data_Switch_Pump = ((boolean) map.get(key));
                }
                if (key.equals(KEY_SWITCH_SKIMMER)) {
                    data_Switch_Skimmer = ((boolean) map.get(key));
                }
                if (key.equals(KEY_SWITCH_QUIET_MODE)) {
                    data_Switch_Quiet_Mode = ((boolean) map.get(key));
                }
                // Switch_NIght_Lamp, Switch_Child_Lock, Switch_Buzzer_Button and
                // Switch_Buzzer_Temperature are also read by the first parser into the same
                // fields, so the latest call decides their value.
                if (key.equals(KEY_SWITCH_NIGHT_LAMP)) {
                    data_Switch_NIght_Lamp = ((boolean) map.get(key));
                }
                if (key.equals(KEY_SWITCH_FADE)) {
                    data_Switch_Fade = ((boolean) map.get(key));
                }
                if (key.equals(KEY_OPEN_ON_LAMP)) {
                    data_Open_On_Lamp = ((boolean) map.get(key));
                }
                if (key.equals(KEY_PUSH_THERMOSTA)) {
                    data_Push_Thermosta = ((boolean) map.get(key));
                }
                if (key.equals(KEY_RESET_FILTER_MATERIAL)) {
                    data_Reset_Filter_Material = ((boolean) map.get(key));
                }

                if (key.equals(KEY_RESET_FILTER_COTTON)) {
                    data_Reset_Filter_Cotton = ((boolean) map.get(key));
                }
                if (key.equals(KEY_RESET_ACTIVATED_CARBON)) {
                    data_Reset_Activated_Carbon = ((boolean) map.get(key));
                }
                if (key.equals(KEY_RESET_CHANGE_WATER)) {
                    data_Reset_Change_Water = ((boolean) map.get(key));
                }
                if (key.equals(KEY_RESET_NUTRIENT_SOLUTION)) {
                    data_Reset_Nutrient_Solution = ((boolean) map.get(key));
                }
                if (key.equals(KEY_SWITCH_CHILD_LOCK)) {
                    data_Switch_Child_Lock = ((boolean) map.get(key));
                }
                if (key.equals(KEY_SWITCH_BUZZER_BUTTON)) {
                    data_Switch_Buzzer_Button = ((boolean) map.get(key));
                }
                if (key.equals(KEY_PUSH_LOW_TEMPERATURE)) {
                    data_Push_Low_Temperature = ((boolean) map.get(key));
                }
                if (key.equals(KEY_PUSH_HIGH_TEMPERATURE)) {
                    data_Push_High_Temperature = ((boolean) map.get(key));
                }
                if (key.equals(KEY_PUSH_ERROR_PUMP)) {
                    data_Push_Error_Pump = ((boolean) map.get(key));
                }
                if (key.equals(KEY_PUSH_ERROR_THERMOSTA)) {
                    data_Push_Error_Thermosta = ((boolean) map.get(key));
                }
                if (key.equals(KEY_PUSH_ERROR_TEMPERATURE)) {
                    data_Push_Error_Temperature = ((boolean) map.get(key));
                }
                if (key.equals(KEY_SWITCH_LED_TEMPERATURE)) {
                    data_Switch_led_Temperature = ((boolean) map.get(key));
                }
                if (key.equals(KEY_SWITCH_BUZZER_TEMPERATURE)) {
                    data_Switch_Buzzer_Temperature = ((boolean) map.get(key));
                }
                if (key.equals(KEY_SWITCH_APP_TEMPERATURE)) {
                    data_Switch_App_Temperature = ((boolean) map.get(key));
                }
                if (key.equals(KEY_SWITCH_APP_PUMP)) {
                    data_Switch_App_Pump = ((boolean) map.get(key));
                }
                if (key.equals(KEY_SWITCH_APP_THERMOSTA)) {
                    data_Switch_App_Thermosta = ((boolean) map.get(key));
                }
                if (key.equals(KEY_SWITCH_APP_ERROR_TEMPERATURE)) {
                    data_Switch_App_Error_Temperature = ((boolean) map.get(key));
                }
                if (key.equals(KEY_PUSH1_LOW_TEMPERATURE)) {
                    data_Push1_Low_Temperature = ((boolean) map.get(key));
                }
                if (key.equals(KEY_PUSH1_HIGH_TEMPERATURE)) {
                    data_Push1_High_Temperature = ((boolean) map.get(key));
                }
                if (key.equals(KEY_PUSH1_ERROR_PUMP)) {
                    data_Push1_Error_Pump = ((boolean) map.get(key));
                }
                if (key.equals(KEY_PUSH1_ERROR_THERMOSTA)) {
                    data_Push1_Error_Thermosta = ((boolean) map.get(key));
                }
                if (key.equals(KEY_PUSH1_ERROR_TEMPERATURE)) {
                    data_Push1_Error_Temperature = ((boolean) map.get(key));
                }
                if (key.equals(KEY_SWITCH_TEMPERATURE)) {
                    data_Switch_Temperature = ((boolean) map.get(key));
                }
                if (key.equals(KEY_SWITCH_HEATER)) {
                    data_Switch_heater = ((boolean) map.get(key));
                }
                if (key.equals(KEY_BAK1)) {
                    data_Bak1 = ((boolean) map.get(key));
                }
                if (key.equals(KEY_BAK2)) {
                    data_Bak2 = ((boolean) map.get(key));
                }
                if (key.equals(KEY_BAK3)) {
                    data_Bak3 = ((boolean) map.get(key));
                }
                if (key.equals(KEY_BAK4)) {
                    data_Bak4 = ((boolean) map.get(key));
                }
                if (key.equals(KEY_BAK5)) {
                    data_Bak5 = ((boolean) map.get(key));
                }
                if (key.equals(KEY_BAK6)) {
                    data_Bak6 = ((boolean) map.get(key));
                }
                if (key.equals(KEY_BAK7)) {
                    data_Bak7 = ((boolean) map.get(key));
                }
                if (key.equals(KEY_BAK8)) {
                    data_Bak8 = ((boolean) map.get(key));
                }
                if (key.equals(KEY_BAK9)) {
                    data_Bak9 = ((boolean) map.get(key));
                }
                if (key.equals(KEY_BAK10)) {
                    data_Bak10 = ((boolean) map.get(key));
                }

                // Version_Firmware is parsed as in the first parser and writes the same static
                // field.
                if (key.equals(KEY_VERSION_FIRMWARE)) {
                    data_Version_Firmware = Integer.parseInt(map.get(key).toString());
                }
                if (key.equals(KEY_MODE)) {
                    data_Mode = Integer.parseInt(map.get(key).toString());
                }
                if (key.equals(KEY_LEVEL_PUMP)) {
                    data_Level_Pump = Integer.parseInt(map.get(key).toString());
                }
                if (key.equals(KEY_LEVEL_SKIMMER)) {
                    data_Level_Skimmer = Integer.parseInt(map.get(key).toString());
                }
                if (key.equals(KEY_LEVEL_LAMP)) {
                    data_Level_Lamp = Integer.parseInt(map.get(key).toString());
                }
                if (key.equals(KEY_APPLY_TEMP_LAMP)) {
                    data_Apply_Temp_Lamp = Integer.parseInt(map.get(key).toString());
                }
                if (key.equals(KEY_STATE_LAMP)) {
                    data_State_Lamp = Integer.parseInt(map.get(key).toString());
                }

                if (key.equals(KEY_TIME_FADE)) {
                    data_Time_Fade = Integer.parseInt(map.get(key).toString());
                }
                // The calibration values follow the Integer-or-Double rule: an Integer -2 is
                // stored as -2.0, a Double 1.5 as 1.5.
                if (key.equals(KEY_CALIBRATION1)) {
                    if (map.get(key) instanceof java.lang.Integer) {
                        data_Calibration1 = Integer.parseInt(map.get(key).toString());
                    } else {
                        data_Calibration1 = ((double) map.get(key));
                    }
                }
                if (key.equals(KEY_CALIBRATION2)) {
                    if (map.get(key) instanceof java.lang.Integer) {
                        data_Calibration2 = Integer.parseInt(map.get(key).toString());
                    } else {
                        data_Calibration2 = ((double) map.get(key));
                    }
                }
                if (key.equals(KEY_MODE_THERMOSTA)) {
                    data_Mode_Thermosta = Integer.parseInt(map.get(key).toString());
                }

                if (key.equals(KEY_FILTER_MATERIAL)) {
                    data_Filter_Material = Integer.parseInt(map.get(key).toString());
                }
                if (key.equals(KEY_FILTER_COTTON)) {
                    data_Filter_Cotton = Integer.parseInt(map.get(key).toString());
                }
                if (key.equals(KEY_ACTIVATED_CARBON)) {
                    data_Activated_Carbon = Integer.parseInt(map.get(key).toString());
                }
                if (key.equals(KEY_CHANGE_WATER)) {
                    data_Change_Water = Integer.parseInt(map.get(key).toString());
                }
                if (key.equals(KEY_NUTRIENT_SOLUTION)) {
                    data_Nutrient_Solution = Integer.parseInt(map.get(key).toString());
                }
                if (key.equals(KEY_MODE_PRODUCT)) {
                    data_Mode_Product = Integer.parseInt(map.get(key).toString());
                }
                // Here Bak11 to Bak20 are parsed as ints into new_data_Bak fields, so a Boolean
                // value gives "true", which parseInt rejects with NumberFormatException.
                if (key.equals(KEY_BAK11)) {
                    new_data_Bak11 = Integer.parseInt(map.get(key).toString());
                }
                if (key.equals(KEY_BAK12)) {
                    new_data_Bak12 = Integer.parseInt(map.get(key).toString());
                }
                if (key.equals(KEY_BAK13)) {
                    new_data_Bak13 = Integer.parseInt(map.get(key).toString());
                }
                if (key.equals(KEY_BAK14)) {
                    new_data_Bak14 = Integer.parseInt(map.get(key).toString());
                }
                if (key.equals(KEY_BAK15)) {
                    new_data_Bak15 = Integer.parseInt(map.get(key).toString());
                }
                if (key.equals(KEY_BAK16)) {
                    new_data_Bak16 = Integer.parseInt(map.get(key).toString());
                }
                if (key.equals(KEY_BAK17)) {
                    new_data_Bak17 = Integer.parseInt(map.get(key).toString());
                }
                if (key.equals(KEY_BAK18)) {
                    new_data_Bak18 = Integer.parseInt(map.get(key).toString());
                }
                if (key.equals(KEY_BAK19)) {
                    new_data_Bak19 = Integer.parseInt(map.get(key).toString());
                }
                if (key.equals(KEY_BAK20)) {
                    new_data_Bak20 = Integer.parseInt(map.get(key).toString());
                }
                // Temperature1 and Temperature2 fill their own fields; this parser does not read
                // the plain Temperature key.
                if (key.equals(KEY_TEMPERATURE1)) {
                    if (map.get(key) instanceof java.lang.Integer) {
                        data_Temperature1 = Integer.parseInt(map.get(key).toString());
                    } else {
                        data_Temperature1 = ((double) map.get(key));
                    }
                }
                if (key.equals(KEY_TEMPERATURE2)) {
                    if (map.get(key) instanceof java.lang.Integer) {
                        data_Temperature2 = Integer.parseInt(map.get(key).toString());
                    } else {
                        data_Temperature2 = ((double) map.get(key));
                    }
                }
                // Serial_Number and Time take the array objects from the map, as in the first
                // parser, and write the same fields.
                if (key.equals(KEY_SERIAL_NUMBER)) {
                    data_Serial_Number = (byte[]) map.get(key);
                }
                if (key.equals(KEY_TIME)) {
                    data_Time = (byte[]) map.get(key);
                }
                if (key.equals(KEY_TIME_ON_MODE)) {
                    data_Time_On_Mode = (byte[]) map.get(key);
                }
                if (key.equals(KEY_TIME_OFF_MODE)) {
                    data_Time_Off_Mode = (byte[]) map.get(key);
                }
                if (key.equals(KEY_TIME_ON_LAMP)) {
                    data_Time_On_Lamp = (byte[]) map.get(key);
                }
                if (key.equals(KEY_TIME_OFF_LAMP)) {
                    data_Time_Off_Lamp = (byte[]) map.get(key);
                }
                if (key.equals(KEY_AUTO_LAMP)) {
                    data_Auto_Lamp = (byte[]) map.get(key);
                }
                if (key.equals(KEY_CURRENT_HEATER)) {
                    data_Current_heater = (byte[]) map.get(key);
                }
                if (key.equals(KEY_CURRENT_PUMP)) {
                    data_Current_Pump = (byte[]) map.get(key);
                }
                if (key.equals(KEY_CURRENT_THERMOSTA)) {
                    data_Current_Thermosta = (byte[]) map.get(key);
                }
                // Bak21 to Bak26 are kept as byte array references in new_data_Bak fields, apart
                // from the int data_Bak fields the first parser fills.
                if (key.equals(KEY_BAK21)) {
                    new_data_Bak21 = (byte[]) map.get(key);
                }
                if (key.equals(KEY_BAK22)) {
                    new_data_Bak22 = (byte[]) map.get(key);
                }
                if (key.equals(KEY_BAK23)) {
                    new_data_Bak23 = (byte[]) map.get(key);
                }
                if (key.equals(KEY_BAK24)) {
                    new_data_Bak24 = (byte[]) map.get(key);
                }
                if (key.equals(KEY_BAK25)) {
                    new_data_Bak25 = (byte[]) map.get(key);
                }
                if (key.equals(KEY_BAK26)) {
                    new_data_Bak26 = (byte[]) map.get(key);
                }
            }
        }
        // Collects a text line for each alert and fault, as in the first parser.
        StringBuilder sb = new StringBuilder();

        // Alerts are read after "data", so an alert value overrides the same key's value read from
        // "data" in this call.
        if (dataMap.get("alerts") != null) {
            ConcurrentHashMap<String, Object> map = (ConcurrentHashMap<String, Object>) dataMap
                    .get("alerts");
            Iterator<String> it = map.keySet().iterator();
            String alertsKey;
            while (it.hasNext()) {
                alertsKey = it.next();
                sb.append("报警:" + alertsKey + "=true" + "\n");
                if ((boolean) map.get(alertsKey)) {
                    sb.append("报警:" + alertsKey + "=true" + "\n");
                }
                if (alertsKey.equals(KEY_PUSH_HIGH_TEMPERATURE)) {
                    data_Push_High_Temperature = ((boolean) map.get(alertsKey));
                }
                if (alertsKey.equals(KEY_PUSH_LOW_TEMPERATURE)) {
                    data_Push_Low_Temperature = ((boolean) map.get(alertsKey));
                }
                // Unlike the first parser, this alert loop also mirrors Push_Error_Temperature
                // into its field.
                if (alertsKey.equals(KEY_PUSH_ERROR_TEMPERATURE)) {
                    data_Push_Error_Temperature = ((boolean) map.get(alertsKey));
                }
                if (alertsKey.equals(KEY_PUSH_ALERT_BUCKET)) {
                    data_Push_Alert_Bucket = ((boolean) map.get(alertsKey));
                }
                if (alertsKey.equals(KEY_PUSH_ALERT_SKIMMER)) {
                    data_Push_Alert_Skimmer = ((boolean) map.get(alertsKey));
                }
                if (alertsKey.equals(KEY_PUSH_ALERT_NUTRITION)) {
                    data_Push_Alert_Nutrition = ((boolean) map.get(alertsKey));
                }
                if (alertsKey.equals(KEY_PUSH_ALERT_WATER_EXCHANGE)) {
                    data_Push_Alert_Water_Exchange = ((boolean) map.get(alertsKey));
                }
                if (alertsKey.equals(KEY_PUSH_ALERT_FEED)) {
                    data_Push_Alert_Feed = ((boolean) map.get(alertsKey));
                }
                // The Bak13 alert sets the Boolean data_Bak13, while Bak13 under "data" sets the
                // int new_data_Bak13, so the two fields can disagree.
                if (alertsKey.equals(KEY_BAK13)) {
                    data_Bak13 = ((boolean) map.get(alertsKey));
                }
            }
        }

        // Faults only add text lines, and each value must be a Boolean.
        if (dataMap.get("faults") != null) {
            ConcurrentHashMap<String, Object> map = (ConcurrentHashMap<String, Object>) dataMap
                    .get("faults");
            Iterator<String> it = map.keySet().iterator();
            String faultKey;
            while (it.hasNext()) {
                faultKey = it.next();
                if ((boolean) map.get(faultKey)) {
                    sb.append("故障:" + faultKey + "=true" + "\n");
                }
            }
        }

        // The binary payload is logged as hex with an empty tag and is not stored.
        if (dataMap.get("binary") != null) {
            Log.i("", "Binary data:" + HexStrUtils.bytesToHexString((byte[]) dataMap.get("binary")));
        }

    }

    /*
    标题栏
    */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item is the action bar's up button; pressing it closes this activity.
        if (item.getItemId() == android.R.id.home) {
            /**
             * When using the ActionBar.DISPLAY_HOME_AS_UP flag, this is the
             * action bar icon.
             */
            this.finish();
        }

        // The super call runs for every item, home included, so its default handling still takes
        // place.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows msg in one reused Toast: later calls change the text of the same Toast and show it
     * again, so a fast run of messages shows the last text.
     */
    public void myToast(String msg) {
        // After the first call the Toast exists, and only its text changes; its duration stays the
        // LENGTH_LONG set at creation.
        if (null != mToast) {
            mToast.setText(msg);
        } else {
            // The application context does not tie the Toast to this activity's lifecycle.
            mToast = Toast.makeText(this.getApplicationContext(), msg,
                    Toast.LENGTH_LONG);
        }
        mToast.show();
    }

    /**
     * Hides the soft keyboard using the window token of the activity's decor view, so it works
     * whichever view has focus.
     */
    protected void hideKeyBoard() {
        // The cast assumes the service is an InputMethodManager; a null result is checked below.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flags 0 means no extra hide conditions are requested.
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * 按给定格式显示数字; 格式不是 Double 时四舍五入为整数.
     *
     * @param data         拼接后的double值
     * @param formatCharts 数字显示格式
     * @return String value_string
     */
    protected String formatValue(double data, Object formatCharts) {
        // Only a Double format is treated as a DecimalFormat pattern; any other object, such as an
        // Integer or a String, leads to integer rounding below.
        if (formatCharts instanceof Double) {
            // The Double's toString becomes the pattern; with format 0.0 the pattern is "0.0", so
            // 23.46 prints as "23.5" under DecimalFormat's default half-even rounding.
            return new DecimalFormat(formatCharts.toString()).format(data)+"";
        }
        // Math.round rounds half up, so 23.46 becomes "23" and 2.5 becomes "3"; very large values
        // are clamped to the long range.
        return Math.round(data) + "";
    }
}
