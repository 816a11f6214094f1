/*
 * Mutable record of one device's state: its did, MCU and module version strings, MAC address,
 * password and several status flags. A counter and a fetch-failure flag can be kept by callers
 * through plain getters and setters, because nothing here changes them on its own. clone gives a
 * copy whose fields can be changed without touching the original, since every field is a primitive
 * or an immutable String.
 */
package com.galvetec.synag.cloud.cn.DeviceModule.Entity;

public class MyDeviceEntity implements Cloneable {
    private String did;
    private boolean isUpdate;//有灯在更新的标识
    /**
     * Starts true, so a fresh instance reports a failed fetch until setFailToGet(false) is called.
     */
    private boolean failToGet = true;
    /**
     * Starts at 0 and only changes through setGetCount; the getter is named getGetCount.
     */
    private int getCount;
    /**
     * The version and MAC strings start as "" rather than null, so callers can call String methods
     * on a new instance; did and password start null.
     */
    private String mcuHardVersion = "";
    private String mcuSoftVersion = "";
    private String macAddress = "";
    private String password;
    /**
     * Only a flag kept beside the password; nothing in this class reads it together with the
     * password.
     */
    private boolean isKeepPassword;
    private boolean isGroupPitchOn;
    private boolean isWhiteOrBlue;//0：默认显示white(false)  1：显示blue(true)
    private String moduleFirmwareVer = "";
    private boolean isFirstBind;

    @Override
    public Object clone() {
        MyDeviceEntity myDeviceEntity = null;
        try {
            myDeviceEntity = (MyDeviceEntity) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return myDeviceEntity;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public boolean isUpdate() {
        return isUpdate;
    }

    public void setUpdate(boolean update) {
        isUpdate = update;
    }

    public boolean isFailToGet() {
        return failToGet;
    }

    public void setFailToGet(boolean failToGet) {
        this.failToGet = failToGet;
    }

    public int getGetCount() {
        return getCount;
    }

    public void setGetCount(int getCount) {
        this.getCount = getCount;
    }

    public String getMcuHardVersion() {
        return mcuHardVersion;
    }

    public void setMcuHardVersion(String mcuHardVersion) {
        this.mcuHardVersion = mcuHardVersion;
    }

    public String getMcuSoftVersion() {
        return mcuSoftVersion;
    }

    public void setMcuSoftVersion(String mcuSoftVersion) {
        this.mcuSoftVersion = mcuSoftVersion;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isKeepPassword() {
        return isKeepPassword;
    }

    public void setKeepPassword(boolean keepPassword) {
        isKeepPassword = keepPassword;
    }

    public boolean isGroupPitchOn() {
        return isGroupPitchOn;
    }

    public void setGroupPitchOn(boolean groupPitchOn) {
        isGroupPitchOn = groupPitchOn;
    }

    public boolean isWhiteOrBlue() {
        return isWhiteOrBlue;
    }

    public void setWhiteOrBlue(boolean whiteOrBlue) {
        isWhiteOrBlue = whiteOrBlue;
    }

    public String getModuleFirmwareVer() {
        return moduleFirmwareVer;
    }

    public void setModuleFirmwareVer(String moduleFirmwareVer) {
        this.moduleFirmwareVer = moduleFirmwareVer;
    }

    public boolean isFirstBind() {
        return isFirstBind;
    }

    public void setFirstBind(boolean firstBind) {
        isFirstBind = firstBind;
    }
}
