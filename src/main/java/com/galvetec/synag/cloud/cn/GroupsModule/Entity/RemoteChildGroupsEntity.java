/*
 * A serializable child device record with the same device fields as the LAN variant, but with no
 * database ids and no send flag. It uses bean-style isLAN and setLAN accessors. It declares no
 * serialVersionUID, so the JVM derives one from the class structure. Adding, removing or renaming
 * members therefore changes the value and breaks reading older serialized data.
 */
package com.galvetec.synag.cloud.cn.GroupsModule.Entity;

import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus;

import java.io.Serializable;

public class RemoteChildGroupsEntity implements Serializable {
    private String did;

    private String type;

    private String verbose_name;

    private String dev_alias;

    private String product_key;

    private String unitType;

    /**
     * This field is null until setNetStatus is called, because no constructor sets it.
     */
    private GizWifiDeviceNetStatus netStatus;

    /**
     * This field is protected, unlike the others, so subclasses and classes in the same package
     * can read it directly without going through isLAN.
     */
    protected boolean isLAN;

    private boolean isGroupPitchOn;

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

    public GizWifiDeviceNetStatus getNetStatus() {
        return netStatus;
    }

    public void setNetStatus(GizWifiDeviceNetStatus netStatus) {
        this.netStatus = netStatus;
    }

    /**
     * The plain is/set naming here differs from the getIsLAN and setIsLAN pair in the LAN entity.
     */
    public boolean isLAN() {
        return isLAN;
    }

    public void setLAN(boolean LAN) {
        isLAN = LAN;
    }

    public boolean isGroupPitchOn() {
        return isGroupPitchOn;
    }

    public void setGroupPitchOn(boolean groupPitchOn) {
        isGroupPitchOn = groupPitchOn;
    }
}
