/*
 * Forwards device callbacks from the Gizwits Wi-Fi SDK to overridable hook methods and decodes
 * device report maps into static fields that subclasses read. getGizWifiDeviceListener returns one
 * of two listener objects, chosen by device class; each listener calls the matching empty hook on
 * the activity that owns it, so a subclass only overrides the hooks it needs.
 * getDataFromReceiveDataMap and getMJDataFromReceiveDataMap take a report map, copy each
 * recognised key of its "data" part into a data_ field, and turn true alert and fault flags into
 * text. The data_ fields are static, so every instance of this class and its subclasses reads and
 * overwrites the same values.
 */
package com.galvetec.synag.cloud.cn.ControlModule.TgModule;

import android.util.Log;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.gizwits.gizwifisdk.api.GizWifiCentralControlDevice;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.gizwits.gizwifisdk.listener.GizWifiCentralControlDeviceListener;
import com.gizwits.gizwifisdk.listener.GizWifiDeviceListener;
import com.galvetec.synag.cloud.cn.CommonModule.GosBaseActivity;
import com.galvetec.synag.cloud.cn.utils.HexStrUtils;
import com.galvetec.synag.cloud.cn.utils.LogUtil;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Subclasses override the protected did* hooks. The public listener fields below hold the
 * references that connect the SDK to those hooks.
 */
public class GosVatControlModuleBaseActivity extends GosBaseActivity {
    /**
     * Tag for the LogUtil call that logs alert text in getDataFromReceiveDataMap.
     */
    private static String TAG = "GosVatControlModuleBaseActivity";
    /**
     * Created on the first myToast call and reused after that, so a later message changes the text
     * of the same toast instead of making a new one.
     */
    private Toast mToast;
    /**
     * Data point names for the first key set, matched with String.equals in
     * getDataFromReceiveDataMap. Each must equal the report key exactly, including case. A report
     * key with no matching constant is ignored.
     */
    protected static final String KEY_LEVEL_WATER_01 = "Level_Water_01";
    protected static final String KEY_COUNTDOWN_WATER_EXCHANGE = "Countdown_Water_Exchange";
    protected static final String KEY_LEVEL_WATER_02 = "Level_Water_02";
    protected static final String KEY_AUTO_WAVE_PUMP = "Auto_Wave_Pump";
    protected static final String KEY_LEVEL_MAIN_PUMP = "Level_Main_Pump";
    protected static final String KEY_SPECIAL_MODE= "special_mode";
    protected static final String KEY_SWITCH_CHILD_LOCK = "Switch_Child_Lock";
    protected static final String KEY_AUTO_SKIMMER = "Auto_Skimmer";
    protected static final String KEY_TEMP_051 = "Temp_051";
    protected static final String KEY_LEVEL_HIGH_051 = "Level_High_051";
    protected static final String KEY_SWITCH_BUZZER_05 = "Switch_Buzzer_05";
    protected static final String KEY_BAK9 = "bak9";
    protected static final String KEY_RESTORE = "Restore";
    protected static final String KEY_LEVEL_LOW_051 = "Level_Low_051";
    protected static final String KEY_TEMP_LOW_ALERT_05 = "Temp_Low_Alert_05";
    protected static final String KEY_LEVEL_LOW_052 = "Level_Low_052";
    protected static final String KEY_MODE_SKIMMER = "Mode_Skimmer";
    protected static final String KEY_LEVEL_HIGH_052 = "Level_High_052";
    protected static final String KEY_MODE_WAVE_PUMP = "Mode_Wave_Pump";
    protected static final String KEY_PUSH_LOW_051 = "Push_Low_051";
    protected static final String KEY_MODEL_PRODUCT = "Model_Product";
    protected static final String KEY_PUSH_MAIN_PUMP = "Push_Main_Pump";
    protected static final String KEY_PUSH_LOW_052 = "Push_Low_052";
    protected static final String KEY_BAK12 = "bak12";
    protected static final String KEY_PUSH_HIGH_052 = "Push_High_052";
    protected static final String KEY_LEVEL_TEMP_ERROR_05 = "Level_Temp_Error_05";
    protected static final String KEY_MAUNAL_WAVE_PUMP = "Maunal_Wave_Pump";
    protected static final String KEY_COUNTDOWN_FEED = "Countdown_Feed";
    protected static final String KEY_BAK5 = "bak5";
    protected static final String KEY_SWITCH_FEED = "Switch_Feed";
    protected static final String KEY_SWITCH_WATER_EXCHANGE = "Switch_Water_Exchange";
    protected static final String KEY_SWITCH_BUZZER_WATER_EXCHANGE = "Switch_Buzzer_Water_Exchange";
    protected static final String KEY_BAK7 = "bak7";
    protected static final String KEY_BAK11 = "bak11";
    protected static final String KEY_TIME_WATER_EXCHANGE = "Time_Water_Exchange";
    protected static final String KEY_PUSH_A_WAVE_PUMP = "Push_A_Wave_Pump";
    protected static final String KEY_PUSH_B_WAVE_PUMP = "Push_B_Wave_Pump";
    protected static final String KEY_PUSH_HIGH_051 = "Push_High_051";
    protected static final String KEY_PUSH_TEMP_ERROR_05 = "Push_Temp_Error_05";
    protected static final String KEY_DISPLAY_WAVE_PUMP = "Display_Wave_Pump";
    protected static final String KEY_PUSH_SKIMMER = "Push_Skimmer";
    protected static final String KEY_BAK13 = "bak13";
    protected static final String KEY_MAUNAL_SKIMMER = "Maunal_Skimmer";
    protected static final String KEY_BAK8 = "bak8";
    protected static final String KEY_TEMP_052 = "Temp_052";
    protected static final String KEY_BAK1 = "bak1";
    protected static final String KEY_SWITCH_BUZZER_02 = "Switch_Buzzer_02";
    protected static final String KEY_SWITCH_BUZZER_01 = "Switch_Buzzer_01";
    protected static final String KEY_SERIAL_NUMBER = "Serial_Number";
    protected static final String KEY_MODE_RUN = "Mode_Run";
    protected static final String KEY_BAK4 = "bak4";
    protected static final String KEY_PASSWORD = "Password";
    protected static final String KEY_BAK10 = "bak10";
    protected static final String KEY_BAK6 = "bak6";
    protected static final String KEY_PUSH_ALERT_01 = "Push_Alert_01";
    protected static final String KEY_TEMP_HIGH_ALERT_05 = "Temp_High_Alert_05";
    protected static final String KEY_PUSH_ALERT_02 = "Push_Alert_02";
    protected static final String KEY_MANUAL_FEED = "Manual_Feed";
    protected static final String KEY_TIME = "Time";
    protected static final String KEY_PUSH_ALERT_WATER_EXCHANGE = "Push_Alert_Water_Exchange";
    protected static final String KEY_BAK3= "bak3";
    protected static final String KEY_BAK2 = "bak2";
    protected static final String KEY_BAK14 = "bak14";
    protected static final String KEY_BAK15= "bak15";
    /**
     * Key names for the hardwareInfo map passed to didGetHardwareInfo, as listed in that hook's
     * description.
     */
    protected static final String MCU_HARDVER_KEY = "mcuHardVersion";
    protected static final String MCU_SOFTVER_KEY = "mcuSoftVersion";
    protected static final String WIFI_HARDVER_KEY = "wifiHardVersion";
    protected static final String WIFI_SOFTVER_KEY = "wifiSoftVersion";
    protected static final String WIFI_FIRMWAREID_KEY = "wifiFirmwareId";
    protected static final String WIFI_FIRMWAREVER_KEY = "wifiFirmwareVer";
    protected static final String PRODUCT_KEY = "productKey";

    /**
     * Lower-case key names for the second key set, read by getMJDataFromReceiveDataMap. Matching
     * is case-sensitive, so "password" and "Password" are different keys.
     */
    protected static final String KEY_MJ_PASSWORD = "password";
    protected static final String KEY_MJ_SERIAL_NUMBER = "serial_number";
    protected static final String KEY_IDENTIFICATION = "identification";
    protected static final String KEY_TEMPERATURE = "temperature";
    protected static final String KEY_MODE = "mode";
    protected static final String KEY_CHANNEL_1 = "channel_1";
    protected static final String KEY_CHANNEL_2 = "channel_2";
    protected static final String KEY_CHANNEL_3 = "channel_3";
    protected static final String KEY_CHANNEL_4 = "channel_4";
    protected static final String KEY_CHANNEL_5 = "channel_5";
    protected static final String KEY_CHANNEL_6 = "channel_6";
    protected static final String KEY_MJ_TIME = "time";
    protected static final String KEY_AUTO = "auto";
    protected static final String KEY_DISPLAY = "display";
    protected static final String KEY_QUICK_DISPLAY = "quick_display";
    protected static final String KEY_OTHER = "other";

    /**
     * These static fields start as false, 0 or null and change only when a parsed report contains
     * their key. A report that lacks a key leaves the previous value, even one stored by another
     * activity instance.
     */
    protected static boolean data_Restore;//设备恢复出厂设置
    protected static boolean data_Switch_Child_Lock;//童锁开关
    protected static boolean data_Push_Main_Pump;//停机
    protected static boolean data_Push_Skimmer;//撇油器开关
    protected static boolean data_Push_A_Wave_Pump;//水泵A开关
    protected static boolean data_Push_B_Wave_Pump;//水泵B开关
    protected static boolean data_Switch_Buzzer_01;//蜂鸣器
    protected static boolean data_Level_Water_01;//缺水1
    protected static boolean data_Push_Alert_01;//缺水1点击报警
    protected static boolean data_Switch_Buzzer_02;//蜂鸣器
    protected static boolean data_Level_Water_02;//缺水2
    protected static boolean data_Push_Alert_02;//缺水2点击报警
    protected static boolean data_Level_Temp_Error_05;//探头断开
    protected static boolean data_Level_High_051;//温缸高液位
    protected static boolean data_Level_Low_051;//温缸低液位
    protected static boolean data_Level_High_052;//热缸高液位
    protected static boolean data_Level_Low_052;//热缸低液位
    protected static boolean data_Switch_Buzzer_05;//高低液位点击报警
    protected static boolean data_Push_High_051;//温缸高液位点击报警
    protected static boolean data_Push_Low_051;//温缸低液位点击报警
    protected static boolean data_Push_High_052;//热缸高液位报警
    protected static boolean data_Push_Low_052;//热缸低液位报警
    protected static boolean data_Push_Temp_Error_05;//探头断开报警
    protected static boolean data_Switch_Feed;//宠物喂食
    protected static boolean data_Switch_Water_Exchange;//换水计划
    protected static boolean data_Push_Alert_Water_Exchange;//换水计划前报警开关
    protected static boolean data_Switch_Buzzer_Water_Exchange;//换水计划蜂鸣器
    protected static boolean data_bak1;//点击报警bit0
    protected static boolean data_bak2;//点击报警bit1
    protected static boolean data_bak3;//点击报警bit2
    protected static boolean data_bak4;//点击报警bit3
    /**
     * Temperatures are doubles because reports can deliver them either as Integer or as Double;
     * the parser accepts both forms.
     */
    protected static double data_Temp_051;//温缸接口1温度
    protected static double data_Temp_052;//热缸接口2温度
    /**
     * Integer data points are parsed from the value's string form, so they accept an Integer or a
     * digit String from the map.
     */
    protected static int data_Model_Product;//产品型号
    protected static int data_Mode_Run;//运行模式
    protected static int data_Mode_Skimmer;//撇油器模式
    protected static int data_Mode_Wave_Pump;//造浪泵模式
    protected static double data_Temp_High_Alert_05;//温缸高温报警
    protected static double data_Temp_Low_Alert_05;//温缸低温报警
    protected static int data_Time_Water_Exchange;//换水计划定时
    protected static int data_bak5;//未知
    protected static int data_bak6;//未知
    protected static int data_bak7;//未知
    protected static int data_bak8;//未知
    protected static int data_bak9;//未知
    protected static int data_bak10;//单位数值

    /**
     * Each array field refers to the byte[] object taken from the report map. The parser makes no
     * copy, and it stays null until a report carries the key.
     */
    protected static byte[] data_Serial_Number;//序列号
    protected static byte[] data_Password;//控制密码
    protected static byte[] data_Time;//时间
    protected static byte[] data_Level_Main_Pump;//停机及使能容忍时间
    protected static byte[] data_Maunal_Skimmer;//手动撇油器运行时间
    protected static byte[] data_Auto_Skimmer;//自动撇油器运行时间
    protected static byte[] data_Maunal_Wave_Pump;//手动模式造浪泵运行循环3段
    protected static byte[] data_Auto_Wave_Pump;//自动模式造浪泵运行循环2段
    protected static byte[] data_Display_Wave_Pump;//显示模式造浪泵运行循环2段
    protected static byte[] data_Manual_Feed;//手动喂食时间
    protected static byte[] data_Countdown_Feed;//自动喂食时间
    protected static byte[] data_Countdown_Water_Exchange;//自动换水时间
    protected static byte[] data_bak11;//最长液位报警时间
    protected static byte[] data_bak12;//未知
    protected static byte[] data_bak13;//未知
    protected static byte[] data_bak14;//未知
    protected static byte[] data_bak15;//未知

    /**
     * Second key set, filled only by getMJDataFromReceiveDataMap. It does not overlap with the
     * fields above.
     */
    protected static boolean data_identification;//身份识别
    protected static boolean data_temperature;//温度检测
    protected static int data_mode;//控制模式
    protected static int data_channel_1;//过滤$1
    protected static int data_channel_2;//过滤$2
    protected static int data_channel_3;//过滤$3
    protected static int data_channel_4;//过滤$4
    protected static int data_channel_5;//过滤$5
    protected static int data_channel_6;//过滤$6

    protected static byte[] data_auto;//自动控制
    protected static byte[] data_display;//显示模式
    protected static byte[] data_quick_display;//快捷显示
    protected static byte[] data_time;//时间
    protected static byte[] data_other;//其他结构
    protected static byte[] data_serial_number;//序列号
    protected static byte[] data_password;//控制密码
    protected static int data_special_mode;//特殊模式


    /**
     * Addition, offset and ratio constants for each numeric data point, for subclass code that
     * converts values. The two parsing methods store raw values and apply none of them.
     */
    protected static final int CHANNEL_1_ADDITION = 0;//过滤$1 Addition
    protected static final int CHANNEL_1_OFFSET = 0;  //过滤$1 Offset
    protected static final int CHANNEL_1_RATIO = 1;   //过滤$1 Ratio

	protected static final int CHANNEL_2_ADDITION = 0;//过滤$2 Addition
    protected static final int CHANNEL_2_OFFSET = 0;  //过滤$2 Offset
    protected static final int CHANNEL_2_RATIO = 1;   //过滤$2 Ratio

	protected static final int CHANNEL_3_ADDITION = 0;//过滤$3 Addition
    protected static final int CHANNEL_3_OFFSET = 0;  //过滤$3 Offset
    protected static final int CHANNEL_3_RATIO = 1;   //过滤$3 Ratio

	protected static final int CHANNEL_4_ADDITION = 0;//过滤$4 Addition
    protected static final int CHANNEL_4_OFFSET = 0;  //过滤$4 Offset
    protected static final int CHANNEL_4_RATIO = 1;   //过滤$4 Ratio

	protected static final int CHANNEL_5_ADDITION = 0;//过滤$5 Addition
    protected static final int CHANNEL_5_OFFSET = 0;  //过滤$5 Offset
    protected static final int CHANNEL_5_RATIO = 1;   //过滤$5 Ratio

	protected static final int CHANNEL_6_ADDITION = 0;//过滤$6 Addition
    protected static final int CHANNEL_6_OFFSET = 0;  //过滤$6 Offset
    protected static final int CHANNEL_6_RATIO = 1;   //过滤$6 Ratio

    protected static final int SPECIAL_MODE_ADDITION = 0;//特殊模式 Addition
    protected static final int SPECIAL_MODE_OFFSET = 0;  //特殊模式 Offset
    protected static final int SPECIAL_MODE_RATIO = 1;   //特殊模式 Ratio

	/**
	 * data数据的key对应的addition、offset、ratio
	 */
	protected static final int MODE_ADDITION = 0;//控制模式 Addition
    protected static final int MODE_OFFSET = 0;  //控制模式 Offset
    protected static final int MODE_RATIO = 1;   //控制模式 Ratio

	protected static final int MODEL_PRODUCT_ADDITION = 0;//产品型号 Addition
    protected static final int MODEL_PRODUCT_OFFSET = 0;  //产品型号 Offset
    protected static final int MODEL_PRODUCT_RATIO = 1;   //产品型号 Ratio

	protected static final int MODE_RUN_ADDITION = 0;//模式RUN Addition
    protected static final int MODE_RUN_OFFSET = 0;  //模式RUN Offset
    protected static final int MODE_RUN_RATIO = 1;   //模式RUN Ratio

	protected static final int MODE_SKIMMER_ADDITION = 0;//撇油器模式 Addition
    protected static final int MODE_SKIMMER_OFFSET = 0;  //撇油器模式 Offset
    protected static final int MODE_SKIMMER_RATIO = 1;   //撇油器模式 Ratio

	protected static final int MODE_WAVE_PUMP_ADDITION = 0;//造浪泵模式 Addition
    protected static final int MODE_WAVE_PUMP_OFFSET = 0;  //造浪泵模式 Offset
    protected static final int MODE_WAVE_PUMP_RATIO = 1;   //造浪泵模式 Ratio

	/**
	 * Temperature and alert-threshold entries have a fractional ratio, so their RATIO constants
	 * are declared double while the others are int.
	 */
	protected static final int TEMP_051_ADDITION = 0;//温缸接口1温度 Addition
    protected static final int TEMP_051_OFFSET = 0;  //温缸接口1温度 Offset
    protected static final double TEMP_051_RATIO = 0.5;   //温缸接口1温度 Ratio

	protected static final int TEMP_052_ADDITION = 0;//热缸接口2温度 Addition
    protected static final int TEMP_052_OFFSET = 0;  //热缸接口2温度 Offset
    protected static final double TEMP_052_RATIO = 0.5;   //热缸接口2温度 Ratio

	protected static final int TEMP_HIGH_ALERT_05_ADDITION = 0;//温缸高温报警 Addition
    protected static final int TEMP_HIGH_ALERT_05_OFFSET = 0;  //温缸高温报警 Offset
    protected static final double TEMP_HIGH_ALERT_05_RATIO = 0.5;   //温缸高温报警 Ratio

	protected static final int TEMP_LOW_ALERT_05_ADDITION = 0;//温缸低温报警 Addition
    protected static final int TEMP_LOW_ALERT_05_OFFSET = 0;  //温缸低温报警 Offset
    protected static final double TEMP_LOW_ALERT_05_RATIO = 0.5;   //温缸低温报警 Ratio

	/**
	 * The water-exchange timer is the one entry shown with an integer ratio other than 1.
	 */
	protected static final int TIME_WATER_EXCHANGE_ADDITION = 0;//换水计划定时 Addition
    protected static final int TIME_WATER_EXCHANGE_OFFSET = 0;  //换水计划定时 Offset
    protected static final int TIME_WATER_EXCHANGE_RATIO = 30;   //换水计划定时 Ratio

	protected static final int BAK5_ADDITION = 0;//未知 Addition
    protected static final int BAK5_OFFSET = 0;  //未知 Offset
    protected static final int BAK5_RATIO = 1;   //未知 Ratio

	protected static final int BAK6_ADDITION = 0;//未知 Addition
    protected static final int BAK6_OFFSET = 0;  //未知 Offset
    protected static final int BAK6_RATIO = 1;   //未知 Ratio

	protected static final int BAK7_ADDITION = 0;//未知 Addition
    protected static final int BAK7_OFFSET = 0;  //未知 Offset
    protected static final int BAK7_RATIO = 1;   //未知 Ratio

	protected static final int BAK8_ADDITION = 0;//未知 Addition
    protected static final int BAK8_OFFSET = 0;  //未知 Offset
    protected static final int BAK8_RATIO = 1;   //未知 Ratio

	protected static final int BAK9_ADDITION = 0;//未知 Addition
    protected static final int BAK9_OFFSET = 0;  //未知 Offset
    protected static final int BAK9_RATIO = 1;   //未知 Ratio

	protected static final int BAK10_ADDITION = 0;//单位数值 Addition
    protected static final int BAK10_OFFSET = 0;  //单位数值 Offset
    protected static final int BAK10_RATIO = 1;   //单位数值 Ratio

    /**
     * 设备订阅回调
     *
     * @param result 错误码, 处理结果为成功时，等于GIZ_SDK_SUCCESS
     * @param device 被订阅的设备
     */
    protected void didSetSubscribe(GizWifiErrorCode result, GizWifiDevice device, boolean isSubscribed) {
    }

    /**
     * 接收设备数据通知
     *
     * @param result           错误码, 处理结果为成功时，等于GIZ_SDK_SUCCESS
     * @param device           数据上报的设备
     * @param dataMap          接收的数据, 为JSON格式
     * @param sn
     */
    protected void didReceiveData(GizWifiErrorCode result, GizWifiDevice device,
                                  ConcurrentHashMap<String, Object> dataMap, int sn) {
    }

    /**
     * 获取硬件信息回调
     *
     * @param result
     * @param device
     * @param hardwareInfo key: wifiSoftVersion、wifiHardVersion、mcuSoftVersion、mcuHardVersion、wifiFirmwareId、wifiFirmwareVer、productKey
     */
    protected void didGetHardwareInfo(GizWifiErrorCode result, GizWifiDevice device,
                                      ConcurrentHashMap<String, String> hardwareInfo) {
    }

    /**
     * 设置设备自定义信息回调
     *
     * @param result
     */
    protected void didSetCustomInfo(GizWifiErrorCode result, GizWifiDevice device) {
    }

    /**
     * 设备状态改变回调
     *
     * @param device
     */
    protected void didUpdateNetStatus(GizWifiDevice device, GizWifiDeviceNetStatus netStatus) {
    }

    /**
     * 中控子设备列表改变回调
     *
     * @param parentDevice
     * @param result
     * @param subDeviceList
     */
    protected void didUpdateSubDevices(GizWifiCentralControlDevice parentDevice, GizWifiErrorCode result, List<GizWifiDevice> subDeviceList) {
    }

    /**
     * Walks every key of the report's "data" map and stores the value in the static field whose
     * constant equals the key. The ifs are independent rather than chained, but the constants are
     * distinct, so at most one branch matches each key. A value of the wrong type throws a
     * ClassCastException or NumberFormatException partway through the loop, and keys handled
     * before that point stay applied. The method then reads the "alerts", "faults" and "binary"
     * entries of the same map.
     */
    protected void getDataFromReceiveDataMap(ConcurrentHashMap<String, Object> dataMap) {
        // Without a "data" entry no field changes, but the alert, fault and binary steps below
        // still run.
        if (dataMap.get("data") != null) {
            // This cast is unchecked. It only works if the SDK put a ConcurrentMap under "data";
            // any other map type fails here.
            ConcurrentMap<String, Object> data = (ConcurrentMap<String, Object>) dataMap.get("data");
            // Key order does not matter for most fields because each key writes its own field.
            // data_bak1 is the exception: the alerts loop below runs later and can overwrite it.
            Set<String> values = data.keySet();
            for (String key : values) {
                if (key.equals(KEY_RESTORE)) {
                    // The cast unboxes, so the value must be a Boolean. A null value throws a
                    // NullPointerException and a non-Boolean throws a ClassCastException.
                    data_Restore = (boolean) data.get(key);
                }
                if (key.equals(KEY_SWITCH_CHILD_LOCK)) {
                    data_Switch_Child_Lock = (boolean) data.get(key);
                }
                if (key.equals(KEY_PUSH_MAIN_PUMP)) {
                    data_Push_Main_Pump = (boolean) data.get(key);
                }
                if (key.equals(KEY_PUSH_SKIMMER)) {
                    data_Push_Skimmer = (boolean) data.get(key);
                }
                if (key.equals(KEY_PUSH_A_WAVE_PUMP)) {
                    data_Push_A_Wave_Pump = (boolean) data.get(key);
                }
                if (key.equals(KEY_PUSH_B_WAVE_PUMP)) {
                    data_Push_B_Wave_Pump = (boolean) data.get(key);
                }
                if (key.equals(KEY_SWITCH_BUZZER_01)) {
                    data_Switch_Buzzer_01 = (boolean) data.get(key);
                }
                if (key.equals(KEY_LEVEL_WATER_01)) {
                    data_Level_Water_01 = (boolean) data.get(key);
                }
                if (key.equals(KEY_PUSH_ALERT_01)) {
                    data_Push_Alert_01 = (boolean) data.get(key);
                }
                if (key.equals(KEY_SWITCH_BUZZER_02)) {
                    data_Switch_Buzzer_02 = (boolean) data.get(key);
                }
                if (key.equals(KEY_LEVEL_WATER_02)) {
                    data_Level_Water_02 = (boolean) data.get(key);
                }
                if (key.equals(KEY_PUSH_ALERT_02)) {
                    data_Push_Alert_02 = (boolean) data.get(key);
                }
                if (key.equals(KEY_LEVEL_TEMP_ERROR_05)) {
                    data_Level_Temp_Error_05 = (boolean) data.get(key);
                }
                if (key.equals(KEY_LEVEL_HIGH_051)) {
                    data_Level_High_051 = (boolean) data.get(key);
                }
                if (key.equals(KEY_LEVEL_LOW_051)) {
                    data_Level_Low_051 = (boolean) data.get(key);
                }
                if (key.equals(KEY_LEVEL_HIGH_052)) {
                    data_Level_High_052 = (boolean) data.get(key);
                }
                if (key.equals(KEY_LEVEL_LOW_052)) {
                    data_Level_Low_052 = (boolean) data.get(key);
                }
                if (key.equals(KEY_SWITCH_BUZZER_05)) {
                    data_Switch_Buzzer_05 = (boolean) data.get(key);
                }
                if (key.equals(KEY_PUSH_HIGH_051)) {
                    data_Push_High_051 = (boolean) data.get(key);
                }
                if (key.equals(KEY_PUSH_LOW_051)) {
                    data_Push_Low_051 = (boolean) data.get(key);
                }
                if (key.equals(KEY_PUSH_HIGH_052)) {
                    data_Push_High_052 = (boolean) data.get(key);
                }
                if (key.equals(KEY_PUSH_LOW_052)) {
                    data_Push_Low_052 = (boolean) data.get(key);
                }
                if (key.equals(KEY_PUSH_TEMP_ERROR_05)) {
                    data_Push_Temp_Error_05 = (boolean) data.get(key);
                }
                if (key.equals(KEY_SWITCH_FEED)) {
                    data_Switch_Feed = (boolean) data.get(key);
                }
                if (key.equals(KEY_SWITCH_WATER_EXCHANGE)) {
                    data_Switch_Water_Exchange = (boolean) data.get(key);
                }
                if (key.equals(KEY_PUSH_ALERT_WATER_EXCHANGE)) {
                    data_Push_Alert_Water_Exchange = (boolean) data.get(key);
                }
                if (key.equals(KEY_SWITCH_BUZZER_WATER_EXCHANGE)) {
                    data_Switch_Buzzer_Water_Exchange = (boolean) data.get(key);
                }
                if (key.equals(KEY_BAK1)) {
                    data_bak1 = (boolean) data.get(key);
                }
                if (key.equals(KEY_BAK2)) {
                    data_bak2 = (boolean) data.get(key);
                }
                if (key.equals(KEY_BAK3)) {
                    data_bak3 = (boolean) data.get(key);
                }
                if (key.equals(KEY_BAK4)) {
                    data_bak4 = (boolean) data.get(key);
                }

                // toString then parseInt accepts an Integer such as 2 or a String "2". A Double
                // 2.0 becomes "2.0", which parseInt rejects with a NumberFormatException.
                if (key.equals(KEY_MODE_RUN)) {
                    data_Mode_Run = Integer.parseInt(data.get(key).toString());
                }
                if (key.equals(KEY_MODEL_PRODUCT)) {
                    data_Model_Product = Integer.parseInt(data.get(key).toString());
                }
                if (key.equals(KEY_MODE_SKIMMER)) {
                    data_Mode_Skimmer = Integer.parseInt(data.get(key).toString());
                }
                if (key.equals(KEY_MODE_WAVE_PUMP)) {
                    data_Mode_Wave_Pump = Integer.parseInt(data.get(key).toString());
                }
                // Temperatures take two paths. An Integer 25 goes through parseInt and is stored
                // as 25.0. Any other value is cast to Double and unboxed, so 25.5 is stored as is,
                // while a Long or Float would throw a ClassCastException.
                if (key.equals(KEY_TEMP_051)) {
                    if(data.get(key) instanceof Integer) {
                        data_Temp_051 = Integer.parseInt(data.get(key).toString());
                    }else{
                        data_Temp_051 = (double)(data.get(key));
                    }
                }
                // Same Integer-or-Double handling as Temp_051, for the second temperature.
                if (key.equals(KEY_TEMP_052)) {
                    if(data.get(key) instanceof Integer) {
                        data_Temp_052 = Integer.parseInt(data.get(key).toString());
                    }else{
                        data_Temp_052 = (double)(data.get(key));
                    }
                }
                // The alert thresholds use the same two-path conversion as the temperatures. No
                // ratio is applied, so the stored value is the number as reported.
                if (key.equals(KEY_TEMP_HIGH_ALERT_05)) {
                    if(data.get(key) instanceof Integer) {
                        data_Temp_High_Alert_05 = Integer.parseInt(data.get(key).toString());
                    }else{
                        data_Temp_High_Alert_05 = (double)(data.get(key));
                    }
                }
                if (key.equals(KEY_TEMP_LOW_ALERT_05)) {
                    if(data.get(key) instanceof Integer) {
                        data_Temp_Low_Alert_05 = Integer.parseInt(data.get(key).toString());
                    }else{
                        data_Temp_Low_Alert_05 = (double)(data.get(key));
                    }
                }
                // Stored as the raw integer. TIME_WATER_EXCHANGE_RATIO is not applied here.
                if (key.equals(KEY_TIME_WATER_EXCHANGE)) {
                    data_Time_Water_Exchange = Integer.parseInt(data.get(key).toString());
                }
                // bak5 to bak10 use the same toString and parseInt conversion as the other integer
                // points.
                if (key.equals(KEY_BAK5)) {
                    data_bak5 = Integer.parseInt(data.get(key).toString());
                }
                if (key.equals(KEY_BAK6)) {
                    data_bak6 = Integer.parseInt(data.get(key).toString());
                }
                if (key.equals(KEY_BAK7)) {
                    data_bak7 = Integer.parseInt(data.get(key).toString());
                }
                if (key.equals(KEY_BAK8)) {
                    data_bak8 = Integer.parseInt(data.get(key).toString());
                }
                if (key.equals(KEY_BAK9)) {
                    data_bak9 = Integer.parseInt(data.get(key).toString());
                }
                if (key.equals(KEY_BAK10)) {
                    data_bak10 = Integer.parseInt(data.get(key).toString());
                }


                // Binary data points must already be byte[] in the map, or the cast throws. The
                // field takes that array object directly.
                if (key.equals(KEY_SERIAL_NUMBER)) {
                    data_Serial_Number = (byte[]) data.get(key);
                }
                if (key.equals(KEY_PASSWORD)) {
                    data_Password = (byte[]) data.get(key);
                }
                if (key.equals(KEY_TIME)) {
                    data_Time = (byte[]) data.get(key);
                }
                if (key.equals(KEY_LEVEL_MAIN_PUMP)) {
                    data_Level_Main_Pump = (byte[]) data.get(key);
                }
                if (key.equals(KEY_MAUNAL_SKIMMER)) {
                    data_Maunal_Skimmer = (byte[]) data.get(key);
                }
                if (key.equals(KEY_AUTO_SKIMMER)) {
                    data_Auto_Skimmer = (byte[]) data.get(key);
                }
                if (key.equals(KEY_MAUNAL_WAVE_PUMP)) {
                    data_Maunal_Wave_Pump = (byte[]) data.get(key);
                }
                if (key.equals(KEY_AUTO_WAVE_PUMP)) {
                    data_Auto_Wave_Pump = (byte[]) data.get(key);
                }
                if (key.equals(KEY_DISPLAY_WAVE_PUMP)) {
                    data_Display_Wave_Pump = (byte[]) data.get(key);
                }
                if (key.equals(KEY_MANUAL_FEED)) {
                    data_Manual_Feed = (byte[]) data.get(key);
                }
                if (key.equals(KEY_COUNTDOWN_FEED)) {
                    data_Countdown_Feed = (byte[]) data.get(key);
                }
                if (key.equals(KEY_COUNTDOWN_WATER_EXCHANGE)) {
                    data_Countdown_Water_Exchange = (byte[]) data.get(key);
                }
                // bak11 to bak15 are binary as well, unlike bak1 to bak4 (boolean) and bak5 to
                // bak10 (integer).
                if (key.equals(KEY_BAK11)) {
                    data_bak11 = (byte[]) data.get(key);
                }
                if (key.equals(KEY_BAK12)) {
                    data_bak12 = (byte[]) data.get(key);
                }
                if (key.equals(KEY_BAK13)) {
                    data_bak13 = (byte[]) data.get(key);
                }
                if (key.equals(KEY_BAK14)) {
                    data_bak14 = (byte[]) data.get(key);
                }
                if (key.equals(KEY_BAK15)) {
                    data_bak15 = (byte[]) data.get(key);
                }

            }
        }

        // Gathers one line for each alert or fault flag that is true in this report. It starts
        // empty on every call, so earlier reports add nothing.
        StringBuilder sBuilder = new StringBuilder();

        // The "alerts" map is cast the same way as "data" and must be a ConcurrentHashMap of
        // String to Boolean.
        if (dataMap.get("alerts") != null) {
            ConcurrentHashMap<String, Boolean> alterMap = (ConcurrentHashMap<String, Boolean>) dataMap.get("alerts");
            Set<String> keys = alterMap.keySet();
			for (String str : keys) {
				// Only flags whose value is true add a line; false flags are skipped. Unboxing a
				// null value here would throw.
				if (alterMap.get(str)) {
					sBuilder.append("报警:" + str + "=true\n");
					// Logs the whole builder after each alert, so each log line grows. With alerts
					// A and B, the second log holds both lines.
					LogUtil.e(TAG,"sBuilder.toString()====="+sBuilder.toString());
				}

				// bak1 is also read from the alerts map, and this runs after the data loop. With
				// bak1 false under "data" and true under "alerts" in the same report, data_bak1
				// ends as true.
				if (str.equals(KEY_BAK1)) {
					data_bak1 = (boolean) alterMap.get(str);
				}
			}
        }

        // Faults follow the same rule as alerts, with a "故障:" prefix in place of "报警:".
        if (dataMap.get("faults") != null) {
            ConcurrentHashMap<String, Boolean> faultMap = (ConcurrentHashMap<String, Boolean>) dataMap.get("faults");
            Set<String> keys = faultMap.keySet();
            for (String key : keys) {
                if (faultMap.get(key)) {
                    sBuilder.append("故障:" + key + "=true\n");
                }

            }
        }

        // The header is added only when at least one alert or fault line exists.
        if (sBuilder.length() > 0) {
            sBuilder.insert(0, "[设备故障或报警]\n");
        }

        // A binary payload, if present, is only logged as a hex string; no field stores it.
        if(dataMap.get("binary") != null){
            Log.i("","Binary data:" + HexStrUtils.bytesToHexString((byte[]) dataMap.get("binary")));
        }
    }

    /**
     * Parses the second key set with the same loop structure as getDataFromReceiveDataMap. Unlike
     * that method, it shows the alert and fault text to the user through myToast, and it never
     * touches data_bak1. The cast and type rules are the same, so a value of the wrong type stops
     * the loop with an exception.
     */
    protected void getMJDataFromReceiveDataMap(ConcurrentHashMap<String, Object> dataMap){
        if (dataMap.get("data") != null) {
            ConcurrentMap<String, Object> data = (ConcurrentMap<String, Object>) dataMap.get("data");
            Set<String> values = data.keySet();
            for (String key : values) {
                // identification and temperature are booleans here, not measured values, and they
                // are unboxed with the same null and type rules as above.
                if (key.equals(KEY_IDENTIFICATION)) {
                    data_identification = (boolean) data.get(key);
                }
                if (key.equals(KEY_TEMPERATURE)) {
                    data_temperature = (boolean) data.get(key);
                }
                // mode, channel_1 to channel_6 and special_mode are parsed from their string
                // forms, so a Double such as 1.0 would throw a NumberFormatException.
                if (key.equals(KEY_MODE)) {
                    data_mode = Integer.parseInt(data.get(key).toString());
                }
                if (key.equals(KEY_CHANNEL_1)) {
                    data_channel_1 = Integer.parseInt(data.get(key).toString());
                }
                if (key.equals(KEY_CHANNEL_2)) {
                    data_channel_2 = Integer.parseInt(data.get(key).toString());
                }
                if (key.equals(KEY_CHANNEL_3)) {
                    data_channel_3 = Integer.parseInt(data.get(key).toString());
                }
                if (key.equals(KEY_CHANNEL_4)) {
                    data_channel_4 = Integer.parseInt(data.get(key).toString());
                }
                if (key.equals(KEY_CHANNEL_5)) {
                    data_channel_5 = Integer.parseInt(data.get(key).toString());
                }
                if (key.equals(KEY_CHANNEL_6)) {
                    data_channel_6 = Integer.parseInt(data.get(key).toString());
                }
                if (key.equals(KEY_SPECIAL_MODE)) {
                    data_special_mode = Integer.parseInt(data.get(key).toString());
                }
                // The binary entries are stored as the map's own byte[] objects, without copying.
                if (key.equals(KEY_AUTO)) {
                    data_auto = (byte[]) data.get(key);
                }
                if (key.equals(KEY_DISPLAY)) {
                    data_display = (byte[]) data.get(key);
                }
                if (key.equals(KEY_QUICK_DISPLAY)) {
                    data_quick_display = (byte[]) data.get(key);
                }
                // time, serial number and password are matched with the capitalised KEY_TIME,
                // KEY_SERIAL_NUMBER and KEY_PASSWORD strings that the first key set also uses.
                if (key.equals(KEY_TIME)) {
                    data_time = (byte[]) data.get(key);
                }
                if (key.equals(KEY_OTHER)) {
                    data_other = (byte[]) data.get(key);
                }
                if (key.equals(KEY_SERIAL_NUMBER)) {
                    data_serial_number = (byte[]) data.get(key);
                }
                if (key.equals(KEY_PASSWORD)) {
                    data_password = (byte[]) data.get(key);
                }
            }
        }

        // Rebuilt on every call, so the toast shows only the flags that are true in this report.
        StringBuilder sBuilder = new StringBuilder();

        if (dataMap.get("alerts") != null) {
            ConcurrentHashMap<String, Boolean> alterMap = (ConcurrentHashMap<String, Boolean>) dataMap.get("alerts");
            Set<String> keys = alterMap.keySet();
            for (String key : keys) {
                // Only true alert flags add a line; unlike the first method, nothing is logged per
                // alert.
                if (alterMap.get(key)) {
                    sBuilder.append("报警:" + key + "=true\n");
                }
            }
        }

        if (dataMap.get("faults") != null) {
            ConcurrentHashMap<String, Boolean> faultMap = (ConcurrentHashMap<String, Boolean>) dataMap.get("faults");
            Set<String> keys = faultMap.keySet();
            for (String key : keys) {
                if (faultMap.get(key)) {
                    sBuilder.append("故障:" + key + "=true\n");
                }
            }
        }

        // The text goes out only if some flag was true. trim removes the final newline. One alert
        // X gives "[设备故障或报警]", a newline, then "报警:X=true".
        if (sBuilder.length() > 0) {
            sBuilder.insert(0, "[设备故障或报警]\n");
            myToast(sBuilder.toString().trim());
        }

        // The binary payload is logged as hex and not stored, as in the first parser.
        if(dataMap.get("binary") != null){
            Log.i("","Binary data:" + HexStrUtils.bytesToHexString((byte[]) dataMap.get("binary")));
        }
    }

    /**
     * The action-bar home button finishes the activity. super still runs for every item, including
     * home, and its result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows str as a long toast. The first call creates the toast from the application context;
     * later calls replace the text of that same toast and show it again.
     */
    public void myToast(String str) {
        if (mToast != null) {
            mToast.setText(str);
        } else {
            mToast = Toast.makeText(getApplicationContext(), str, Toast.LENGTH_LONG);
        }
        mToast.show();
    }

    /**
     * Hides the soft keyboard for this activity's window, using the decor view's window token. If
     * the system returns no InputMethodManager, nothing happens.
     */
    protected void hideKeyBoard() {
        InputMethodManager inputMethodManager = (InputMethodManager) this
                .getSystemService(INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(
                    this.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * Picks the forwarding listener by device class. Only a central-control device gets
     * gizWifisubDeviceListener, which forwards only the subscribe, sub-device list and net status
     * callbacks. Every other device gets gizWifiDeviceListener, so its didReceiveData,
     * didGetHardwareInfo and didSetCustomInfo are reached.
     */
    public GizWifiDeviceListener getGizWifiDeviceListener(GizWifiDevice of){
        // instanceof is false for null, so a null device gets gizWifiDeviceListener.
        if (!(of instanceof GizWifiCentralControlDevice)) {
            return gizWifiDeviceListener;
        }else{
            return gizWifisubDeviceListener;
        }
    }

    /**
     * If lastNum is a Double, its string form becomes the DecimalFormat pattern. For example,
     * lastNum 0.0 gives the pattern "0.0", so 25.46 is shown as "25.5". For any other lastNum,
     * including null, the value is rounded to a whole number.
     */
    protected String formatValue(double input,Object lastNum){
        if(lastNum instanceof Double) {
            return new DecimalFormat(lastNum.toString()).format(input);
        }else{
            // Math.round rounds halves upward, so 25.5 gives 26 and -2.5 gives -2.
            long dststr  = Math.round(input);
            return dststr+"";
        }
    }

    /**
     * Each activity instance has its own listener, bound to itself through the qualified this. An
     * overridden hook in a subclass is therefore what runs for each of the five callbacks.
     */
    public GizWifiDeviceListener gizWifiDeviceListener = new GizWifiDeviceListener() {
        @Override
        public void didSetSubscribe(GizWifiErrorCode result, GizWifiDevice device, boolean isSubscribed) {
            GosVatControlModuleBaseActivity.this.didSetSubscribe(result, device, isSubscribed);
        }

        @Override
        public void didReceiveData(GizWifiErrorCode result, GizWifiDevice device, ConcurrentHashMap<String, Object> dataMap, int sn) {
            // For devices that get this listener, this is the path by which report maps reach the
            // subclass's didReceiveData. The parse methods above can then read them.
            GosVatControlModuleBaseActivity.this.didReceiveData(result, device, dataMap, sn);
        }

        @Override
        public void didGetHardwareInfo(GizWifiErrorCode result, GizWifiDevice device,
                                       ConcurrentHashMap<String, String> hardwareInfo) {
            // Forwards the hardwareInfo map unchanged; its keys are the version and product
            // constants declared above.
            GosVatControlModuleBaseActivity.this.didGetHardwareInfo(result, device, hardwareInfo);
        }

        @Override
        public void didSetCustomInfo(GizWifiErrorCode result, GizWifiDevice device) {
            GosVatControlModuleBaseActivity.this.didSetCustomInfo(result, device);
        }

        @Override
        public void didUpdateNetStatus(GizWifiDevice device, GizWifiDeviceNetStatus netStatus) {
            GosVatControlModuleBaseActivity.this.didUpdateNetStatus(device, netStatus);
        }
    };

    /**
     * Listener for central-control devices. It forwards only subscribe, sub-device list and net
     * status callbacks. It does not override didReceiveData, so this class's data hook is not
     * reached through it.
     */
    public GizWifiCentralControlDeviceListener gizWifisubDeviceListener = new GizWifiCentralControlDeviceListener(){

        @Override
        public void didSetSubscribe(GizWifiErrorCode result, GizWifiDevice device, boolean isSubscribed) {
            GosVatControlModuleBaseActivity.this.didSetSubscribe(result, device, isSubscribed);
        }

        @Override
        public void didUpdateSubDevices(GizWifiCentralControlDevice centralControlDevice,GizWifiErrorCode result,List<GizWifiDevice> deviceList) {
            // Passes the new sub-device list to didUpdateSubDevices, the one hook that only this
            // listener calls.
            GosVatControlModuleBaseActivity.this.didUpdateSubDevices(centralControlDevice, result, deviceList);
        }

        @Override
        public void didUpdateNetStatus(GizWifiDevice device, GizWifiDeviceNetStatus netStatus) {
            // Net status changes reach the same didUpdateNetStatus hook from both listeners, so a
            // subclass handles both device kinds in one place.
            GosVatControlModuleBaseActivity.this.didUpdateNetStatus(device, netStatus);
        }
    };
}
