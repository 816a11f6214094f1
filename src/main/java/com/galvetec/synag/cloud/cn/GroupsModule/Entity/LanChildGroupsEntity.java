/*
 * A serializable record for one child device, with its ids, names, product key, unit type, a send
 * flag, a LAN flag, a selection flag and a network status. The full constructor fills every field
 * except netStatus, so netStatus stays null until setNetStatus is called. The boolean accessors
 * use getIsX and setIsX names. The other child entity class uses isX and setX names instead, so
 * code that handles both classes must call different methods.
 */
package com.galvetec.synag.cloud.cn.GroupsModule.Entity;

import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus;

import java.io.Serializable;

public class LanChildGroupsEntity implements Serializable {


    /**
     * Fixing this value lets instances serialized earlier still deserialize after compatible
     * changes to the class. Changing it makes reading older data fail with InvalidClassException.
     */
    private static final long serialVersionUID = 2293797682973994080L;

    /**
     * These are boxed Long values, so they can be null, for example after the no-argument
     * constructor. Neither of them appears in toString.
     */
    private Long id;
    private Long myDeviceId;
    /**
     * 子机did
     */
    private String did;

    /**
     * 子机类型：通讯子机，灯具子机
     */
    private String type;

    /**
     * 子机别名
     */
    private String verbose_name;

    /**
     * 子机名称
     */
    private String dev_alias;

    /**
     * 通讯子机 和 灯具子机 的product key
     */
    private String product_key;

    /**
     * 设备类型
     */
    private String unitType;

    /**
     * 是否支持发送（true 支持发送，false 不支持发送）
     */
    private boolean isSend;
    /**
     * 是否是局域网（true 表示局域网，false 是外网）
     */
    protected boolean isLAN;
    /**
     * select框控件的状态（true 表示选中，false 表示未选中）
     */
    private boolean isGroupPitchOn;
    /**
     * 控件的状态（在线，离线，绑定）
     */
    private GizWifiDeviceNetStatus netStatus;



    /**
     * The arguments map one to one, in order, onto the fields of the same names. netStatus is not
     * a parameter here.
     */
    public LanChildGroupsEntity(Long id, Long myDeviceId, String did, String type, String verbose_name, String dev_alias,
                                String product_key, String unitType, boolean isSend, boolean isLAN, boolean isGroupPitchOn) {
        this.id = id;
        this.myDeviceId = myDeviceId;
        this.did = did;
        this.type = type;
        this.verbose_name = verbose_name;
        this.dev_alias = dev_alias;
        this.product_key = product_key;
        this.unitType = unitType;
        this.isSend = isSend;
        this.isLAN = isLAN;
        this.isGroupPitchOn = isGroupPitchOn;
    }

    /**
     * Leaves every reference field null and every boolean false until the setters are called.
     */
    public LanChildGroupsEntity() {
    }

    @Override
    public String toString() {
        // The printed label is ChildGroupsEntity, not the class name. The string leaves out id,
        // myDeviceId and isSend, so log lines cannot tell apart records that differ only in those
        // fields.
        return "ChildGroupsEntity{" +
                "did='" + did + '\'' +
                ", type='" + type + '\'' +
                ", verbose_name='" + verbose_name + '\'' +
                ", dev_alias='" + dev_alias + '\'' +
                ", product_key='" + product_key + '\'' +
                ", unitType='" + unitType + '\'' +
                ", netStatus=" + netStatus +
                ", isLAN=" + isLAN +
                ", isGroupPitchOn=" + isGroupPitchOn +
                '}';
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getMyDeviceId() {
        return myDeviceId;
    }

    public void setMyDeviceId(Long myDeviceId) {
        this.myDeviceId = myDeviceId;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVerbose_name() {
        return verbose_name;
    }

    public void setVerbose_name(String verbose_name) {
        this.verbose_name = verbose_name;
    }

    public String getDev_alias() {
        return dev_alias;
    }

    public void setDev_alias(String dev_alias) {
        this.dev_alias = dev_alias;
    }

    public String getProduct_key() {
        return product_key;
    }

    public void setProduct_key(String product_key) {
        this.product_key = product_key;
    }

    public String getUnitType() {
        return unitType;
    }

    public void setUnitType(String unitType) {
        this.unitType = unitType;
    }

    /**
     * The getIsLAN name is kept as it is, because callers of this class use it rather than isLAN.
     */
    public boolean getIsLAN() {
        return isLAN;
    }

    public void setIsLAN(boolean isLAN) {
        this.isLAN = isLAN;
    }

    public boolean getIsGroupPitchOn() {
        return isGroupPitchOn;
    }

    public void setIsGroupPitchOn(boolean isGroupPitchOn) {
        this.isGroupPitchOn = isGroupPitchOn;
    }

    public GizWifiDeviceNetStatus getNetStatus() {
        return netStatus;
    }

    public void setNetStatus(GizWifiDeviceNetStatus netStatus) {
        this.netStatus = netStatus;
    }

    public boolean getIsSend() {
        return isSend;
    }

    /**
     * The parameter is named send, so the assignment needs no this qualifier.
     */
    public void setIsSend(boolean send) {
        isSend = send;
    }
}
