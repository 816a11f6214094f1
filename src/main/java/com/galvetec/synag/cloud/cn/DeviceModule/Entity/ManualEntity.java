/*
 * Holds one set of six integer channel values together with save, select, fixed, name-change and
 * white-or-blue flags and two name strings. The three constructors each fill a different subset of
 * these fields, and the setters fill the rest. No method links one field to another, so every
 * value is stored exactly as given. toString prints every field for logging.
 */
package com.galvetec.synag.cloud.cn.DeviceModule.Entity;

import java.io.Serializable;

/**
 * Serializable so instances can go through Java serialization; every field is a primitive or a
 * String, so the default serialized form covers the whole state.
 */
public class ManualEntity implements Serializable {

    /**
     * The six channel values are plain ints with no range check, so setters and constructors
     * accept any int, negatives included.
     */
    private int data_channel_1;
    private int data_channel_2;

    private int data_channel_3;
    private int data_channel_4;
    private int data_channel_5;
    private int data_channel_6;
    /**
     * isChangeName and isWhiteOrBlue get Java's default of false, so all five flags start false
     * whichever constructor runs.
     */
    private boolean isSave = false;
    private boolean isSelet = false;
    private boolean isFixed = false;
    /**
     * Both names stay null unless the nine-argument constructor or a setter supplies them.
     */
    private String kingLightName;
    private String saveName;
    private boolean isChangeName;
    private boolean isWhiteOrBlue;


    /**
     * Leaves channels at 0, flags false and names null; every field is then set through setters.
     */
    public ManualEntity(){

    }
    /**
     * Sets only the channels; names stay null and all flags stay false.
     */
    public ManualEntity(int data_channel_1, int data_channel_2, int data_channel_3, int data_channel_4, int data_channel_5, int data_channel_6) {
        this.data_channel_1 = data_channel_1;
        this.data_channel_2 = data_channel_2;
        this.data_channel_3 = data_channel_3;
        this.data_channel_4 = data_channel_4;
        this.data_channel_5 = data_channel_5;
        this.data_channel_6 = data_channel_6;
    }

    /**
     * Fills the channels, isFixed and both names; isSave, isSelet, isChangeName and isWhiteOrBlue
     * keep their false start values.
     */
    public ManualEntity(boolean isFixed, int data_channel_1, int data_channel_2, int data_channel_3, int data_channel_4, int data_channel_5, int data_channel_6,
                        String kingLightName, String saveName) {
        this.isFixed = isFixed;
        this.data_channel_1 = data_channel_1;
        this.data_channel_2 = data_channel_2;
        this.data_channel_3 = data_channel_3;
        this.data_channel_4 = data_channel_4;
        this.data_channel_5 = data_channel_5;
        this.data_channel_6 = data_channel_6;
        this.kingLightName = kingLightName;
        this.saveName = saveName;
    }

    public int getData_channel_1() {
        return data_channel_1;
    }

    public void setData_channel_1(int data_channel_1) {
        this.data_channel_1 = data_channel_1;
    }

    public int getData_channel_2() {
        return data_channel_2;
    }

    public void setData_channel_2(int data_channel_2) {
        this.data_channel_2 = data_channel_2;
    }

    public int getData_channel_3() {
        return data_channel_3;
    }

    public void setData_channel_3(int data_channel_3) {
        this.data_channel_3 = data_channel_3;
    }

    public int getData_channel_4() {
        return data_channel_4;
    }

    public void setData_channel_4(int data_channel_4) {
        this.data_channel_4 = data_channel_4;
    }

    public int getData_channel_5() {
        return data_channel_5;
    }

    public void setData_channel_5(int data_channel_5) {
        this.data_channel_5 = data_channel_5;
    }

    public int getData_channel_6() {
        return data_channel_6;
    }

    public void setData_channel_6(int data_channel_6) {
        this.data_channel_6 = data_channel_6;
    }

    /**
     * Setters for the boolean fields drop the "is" prefix (setSave writes isSave), so as bean
     * properties these fields appear as save, selet, fixed, changeName and whiteOrBlue.
     */
    public boolean isSave() {
        return isSave;
    }

    public void setSave(boolean save) {
        isSave = save;
    }

    public boolean isSelet() {
        return isSelet;
    }

    public void setSelet(boolean selet) {
        isSelet = selet;
    }

    public boolean isFixed() {
        return isFixed;
    }

    public void setFixed(boolean fixed) {
        isFixed = fixed;
    }

    public String getKingLightName() {
        return kingLightName;
    }

    public void setKingLightName(String kingLightName) {
        this.kingLightName = kingLightName;
    }

    public String getSaveName() {
        return saveName;
    }

    public void setSaveName(String saveName) {
        this.saveName = saveName;
    }

    public boolean isChangeName() {
        return isChangeName;
    }

    public void setChangeName(boolean changeName) {
        isChangeName = changeName;
    }

    public boolean isWhiteOrBlue() {
        return isWhiteOrBlue;
    }

    public void setWhiteOrBlue(boolean whiteOrBlue) {
        isWhiteOrBlue = whiteOrBlue;
    }

    @Override
    public String toString() {
        // Lists fields in declaration order and quotes the two strings; for new
        // ManualEntity(1,2,3,4,5,6) the text starts "ManualEntity{data_channel_1=1,
        // data_channel_2=2" and shows kingLightName='null'.
        return "ManualEntity{" +
                "data_channel_1=" + data_channel_1 +
                ", data_channel_2=" + data_channel_2 +
                ", data_channel_3=" + data_channel_3 +
                ", data_channel_4=" + data_channel_4 +
                ", data_channel_5=" + data_channel_5 +
                ", data_channel_6=" + data_channel_6 +
                ", isSave=" + isSave +
                ", isSelet=" + isSelet +
                ", isFixed=" + isFixed +
                ", kingLightName='" + kingLightName + '\'' +
                ", saveName='" + saveName + '\'' +
                ", isChangeName=" + isChangeName +
                ", isWhiteOrBlue=" + isWhiteOrBlue +
                '}';
    }
}
