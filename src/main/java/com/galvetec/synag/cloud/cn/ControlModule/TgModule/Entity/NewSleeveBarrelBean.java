/*
 * Row model for a multi-type list. getItemType returns the type given to a constructor, and each
 * typed constructor fills only the fields one kind of row uses: temperature and humidity alarms,
 * alert values, lamp mode with chart data, wave pumps, skimmer, main pump, a water level, or a raw
 * byte array. Fields a constructor does not set keep Java defaults: false, 0 or null. Getters and
 * setters expose every field, and lists and arrays are kept by reference, not copied.
 */
package com.galvetec.synag.cloud.cn.ControlModule.TgModule.Entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;

public class NewSleeveBarrelBean implements MultiItemEntity {

    private int type;
    /**
     * Row type ids run from 1 to 8. Nothing here checks that a constructor's type is one of them,
     * and the no-argument constructor leaves type at 0.
     */
    public static final int THREE_TYPE = 3;
    public static final int FOUR_TYPE = 4;
    public static final int FIVE_TYPE = 5;
    public static final int FIRST_TYPE = 1;
    public static final int SECOND_TYPE = 2;
    public static final int SIX_TYPE = 6;
    public static final int SEVEN_TYPE = 7;
    public static final int EIGHT_TYPE = 8;

    /**
     * data_Level_High_051 温湿度2高位报警
     * data_Level_Low_051 温湿度2低位报警
     * data_Level_High_052 温湿度3高位报警
     * data_Level_Low_052 温湿度3低位报警
     * data_Level_Temp_Error_05 温湿度故障报警
     */
    private boolean data_Level_High_051;
    private boolean data_Level_Low_051;
    private boolean data_Level_High_052;
    private boolean data_Level_Low_052;
    private boolean data_Level_Temp_Error_05;
    /**
     * Temperatures are kept as display strings, not numbers.
     */
    private String temp1;//温湿度2
    private String temp2;//温湿度3

    /**
     * tempHighAlert:高温警示
     * tempLowAlert:低温警示
     */
    private String tempHighAlert;
    /**
     * Also strings, set only by the (int, String, String) constructor.
     */
    private String tempLowAlert;


    /**
     * isAdaptModel:自动or手动
     */
    private int mode;
    /**
     * isMoonlight and isExist are filled only by the seven-argument constructor, together with
     * mode and isAdaptModel.
     */
    private boolean isMoonlight;
    private boolean isAdaptModel;
    private boolean isExist;
    /**
     * Both lists are stored as passed, so the bean holds the caller's lists.
     */
    private ArrayList<String>bottomText;
    private ArrayList<Integer>barDataList;


    //造浪泵A:PushAWavePump
    //造浪泵B:PushBWavePump
    private boolean PushAWavePump;
    /**
     * Both pump flags are set together with the mode and the manual bytes by the five-argument
     * constructor.
     */
    private boolean PushBWavePump;
    //模式设置
    private int dataModeWavePump;
    //手动模式
    private byte[] dataMaunalWavePump;


    //蛋白棉滤泵:PushSkimmer
    //蛋白棉滤泵杯下的水位:LevelWater01
    //手动蛋白棉滤泵
    private boolean PushSkimmer;
    /**
     * LevelWater01 and MaunalSkimmer are filled together with PushSkimmer by the (int, boolean,
     * boolean, int) constructor.
     */
    private boolean LevelWater01;
    private int MaunalSkimmer;


    //主循环泵下的水位低报警
    private boolean LevelWater02;


    /**
     * 主循环泵:PushMainPump
     */
    private boolean PushMainPump;
    /**
     * An int level, unlike the boolean water-level flags.
     */
    private int LevelMainPump;

    /**
     * Raw bytes that this class does not decode; set only by the (int, byte[]) constructor or the
     * setter.
     */
    private byte[] dataBak11;

    /**
     * Sets type, the five alarm flags and both temperature strings; every other field stays at its
     * default.
     */
    public NewSleeveBarrelBean(int type, boolean data_Level_High_051, boolean data_Level_Low_051, boolean data_Level_High_052, boolean data_Level_Low_052, boolean data_Level_Temp_Error_05, String temp1, String temp2) {
        this.type = type;
        this.data_Level_High_051 = data_Level_High_051;
        this.data_Level_Low_051 = data_Level_Low_051;
        this.data_Level_High_052 = data_Level_High_052;
        this.data_Level_Low_052 = data_Level_Low_052;
        this.data_Level_Temp_Error_05 = data_Level_Temp_Error_05;
        this.temp1 = temp1;
        this.temp2 = temp2;
    }

    /**
     * Leaves type at 0, so every value must come through the setters.
     */
    public NewSleeveBarrelBean() {
    }

    /**
     * Fills only type and the two alert strings.
     */
    public NewSleeveBarrelBean(int type, String tempHighAlert, String tempLowAlert) {
        this.type = type;
        this.tempHighAlert = tempHighAlert;
        this.tempLowAlert = tempLowAlert;
    }

    /**
     * Fills mode, the three flags and the two chart lists; the pump, skimmer and alarm fields stay
     * at their defaults.
     */
    public NewSleeveBarrelBean(int type, int mode, boolean isMoonlight, boolean isAdaptModel, boolean isExist, ArrayList<String> bottomText, ArrayList<Integer> barDataList) {
        this.type = type;
        this.mode = mode;
        this.isMoonlight = isMoonlight;
        this.isAdaptModel = isAdaptModel;
        this.isExist = isExist;
        this.bottomText = bottomText;
        this.barDataList = barDataList;

    }

    /**
     * The fields start with an upper-case letter and so differ from the parameter names, which is
     * why some assignments need no this.
     */
    public NewSleeveBarrelBean(int type, boolean pushAWavePump, boolean pushBWavePump, int dataModeWavePump, byte[] dataMaunalWavePump) {
        this.type = type;
        PushAWavePump = pushAWavePump;
        PushBWavePump = pushBWavePump;
        this.dataModeWavePump = dataModeWavePump;
        this.dataMaunalWavePump = dataMaunalWavePump;
    }

    /**
     * Java picks the constructor by parameter types, so (int, boolean, boolean, int) here differs
     * from (int, boolean, int) and (int, boolean) below only in arity; a wrong argument count
     * silently fills a different row's fields.
     */
    public NewSleeveBarrelBean(int type, boolean pushSkimmer, boolean levelWater01, int maunalSkimmer) {
        this.type = type;
        PushSkimmer = pushSkimmer;
        LevelWater01 = levelWater01;
        MaunalSkimmer = maunalSkimmer;
    }

    /**
     * Fills only type, PushMainPump and LevelMainPump.
     */
    public NewSleeveBarrelBean(int type, boolean pushMainPump, int levelMainPump) {
        this.type = type;
        PushMainPump = pushMainPump;
        LevelMainPump = levelMainPump;
    }

    /**
     * Fills only type and LevelWater02.
     */
    public NewSleeveBarrelBean(int type, boolean levelWater02) {
        this.type = type;
        LevelWater02 = levelWater02;
    }

    /**
     * Keeps the caller's array itself, not a copy.
     */
    public NewSleeveBarrelBean(int type, byte[] dataBak11) {
        this.type = type;
        this.dataBak11 = dataBak11;
    }

    public String getTemp1() {
        return temp1;
    }

    public void setTemp1(String temp1) {
        this.temp1 = temp1;
    }

    public String getTemp2() {
        return temp2;
    }

    public void setTemp2(String temp2) {
        this.temp2 = temp2;
    }

    public boolean isData_Level_High_051() {
        return data_Level_High_051;
    }

    public void setData_Level_High_051(boolean data_Level_High_051) {
        this.data_Level_High_051 = data_Level_High_051;
    }

    public boolean isData_Level_Low_051() {
        return data_Level_Low_051;
    }

    public void setData_Level_Low_051(boolean data_Level_Low_051) {
        this.data_Level_Low_051 = data_Level_Low_051;
    }

    public boolean isData_Level_High_052() {
        return data_Level_High_052;
    }

    public void setData_Level_High_052(boolean data_Level_High_052) {
        this.data_Level_High_052 = data_Level_High_052;
    }

    public boolean isData_Level_Low_052() {
        return data_Level_Low_052;
    }

    public void setData_Level_Low_052(boolean data_Level_Low_052) {
        this.data_Level_Low_052 = data_Level_Low_052;
    }

    public boolean isData_Level_Temp_Error_05() {
        return data_Level_Temp_Error_05;
    }

    public void setData_Level_Temp_Error_05(boolean data_Level_Temp_Error_05) {
        this.data_Level_Temp_Error_05 = data_Level_Temp_Error_05;
    }

    public String getTempHighAlert() {
        return tempHighAlert;
    }

    public void setTempHighAlert(String tempHighAlert) {
        this.tempHighAlert = tempHighAlert;
    }

    public String getTempLowAlert() {
        return tempLowAlert;
    }

    public void setTempLowAlert(String tempLowAlert) {
        this.tempLowAlert = tempLowAlert;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * The getter keeps the field's name, isMoonlight, while the setter drops the "is" and becomes
     * setMoonlight.
     */
    public boolean isMoonlight() {
        return isMoonlight;
    }

    public void setMoonlight(boolean moonlight) {
        isMoonlight = moonlight;
    }

    public boolean isAdaptModel() {
        return isAdaptModel;
    }

    public void setAdaptModel(boolean adaptModel) {
        isAdaptModel = adaptModel;
    }

    public boolean isExist() {
        return isExist;
    }

    public void setExist(boolean exist) {
        isExist = exist;
    }

    public ArrayList<String> getBottomText() {
        return bottomText;
    }

    public void setBottomText(ArrayList<String> bottomText) {
        this.bottomText = bottomText;
    }

    public ArrayList<Integer> getBarDataList() {
        return barDataList;
    }

    public void setBarDataList(ArrayList<Integer> barDataList) {
        this.barDataList = barDataList;
    }

    public boolean isPushAWavePump() {
        return PushAWavePump;
    }

    public void setPushAWavePump(boolean pushAWavePump) {
        PushAWavePump = pushAWavePump;
    }

    public boolean isPushBWavePump() {
        return PushBWavePump;
    }

    public void setPushBWavePump(boolean pushBWavePump) {
        PushBWavePump = pushBWavePump;
    }

    public int getDataModeWavePump() {
        return dataModeWavePump;
    }

    public void setDataModeWavePump(int dataModeWavePump) {
        this.dataModeWavePump = dataModeWavePump;
    }

    public byte[] getDataMaunalWavePump() {
        return dataMaunalWavePump;
    }

    public void setDataMaunalWavePump(byte[] dataMaunalWavePump) {
        this.dataMaunalWavePump = dataMaunalWavePump;
    }

    public boolean isPushSkimmer() {
        return PushSkimmer;
    }

    public void setPushSkimmer(boolean pushSkimmer) {
        PushSkimmer = pushSkimmer;
    }

    public boolean isLevelWater01() {
        return LevelWater01;
    }

    public void setLevelWater01(boolean levelWater01) {
        LevelWater01 = levelWater01;
    }

    public int getMaunalSkimmer() {
        return MaunalSkimmer;
    }

    public void setMaunalSkimmer(int maunalSkimmer) {
        MaunalSkimmer = maunalSkimmer;
    }

    public boolean isPushMainPump() {
        return PushMainPump;
    }

    public void setPushMainPump(boolean pushMainPump) {
        PushMainPump = pushMainPump;
    }

    public int getLevelMainPump() {
        return LevelMainPump;
    }

    public void setLevelMainPump(int levelMainPump) {
        LevelMainPump = levelMainPump;
    }

    public boolean isLevelWater02() {
        return LevelWater02;
    }

    public void setLevelWater02(boolean levelWater02) {
        LevelWater02 = levelWater02;
    }

    public byte[] getDataBak11() {
        return dataBak11;
    }

    public void setDataBak11(byte[] dataBak11) {
        this.dataBak11 = dataBak11;
    }

    /**
     * Gives the multi-type adapter the row type, returning the constructor's value unchanged.
     */
    @Override
    public int getItemType() {
        return type;
    }
}
