/*
 * A mutable holder for one item in a multi-type list. getItemType returns the type field, so a
 * multi-item adapter can pick a layout for each item. The other fields hold text and int values
 * for two numbered "temp" slots and one "device" slot. A caller fills these through the
 * constructors or setters, and reads them back when binding a row.
 */
package com.galvetec.synag.cloud.cn.ControlModule.TgModule.Entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SleeveBarrelBean implements MultiItemEntity {
    /**
     * FIRST_TYPE and SECOND_TYPE are the two named values for type, but nothing in this class
     * checks that type is one of them.
     */
    public static final int FIRST_TYPE = 1;
    public static final int SECOND_TYPE = 2;
    /**
     * This is the value getItemType reports. The no-arg constructor leaves it at 0, which matches
     * neither FIRST_TYPE nor SECOND_TYPE until setType is called.
     */
    private int type;
    private int temp_img1, temp_indicate1, temp_indicate2;
    private int temp_img2;
    private int temp_tvColor1, temp_tvColor2;
    private String temp_tv1;
    private String temp_tv2;
    private String temp_hint1;
    private String temp_hint2;
    private int device_indicate;
    private String device_tv;
    private int device_img;
    private String device_hint_tv;
    private int device_hint_tv_color;

    public SleeveBarrelBean() {
    }

    /**
     * Sets only type, the two temp images, and the device text and image. Every other field keeps
     * its Java default: 0 for ints and null for strings.
     */
    public SleeveBarrelBean(int type, int temp_img1, int temp_img2, String device_tv, int device_img) {
        this.type = type;
        this.temp_img1 = temp_img1;
        this.temp_img2 = temp_img2;
        this.device_tv = device_tv;
        this.device_img = device_img;
    }

    /**
     * The two temp images stay 0 and the temp texts and hints stay null, so code reading them for
     * this kind of item gets those defaults.
     */
    public SleeveBarrelBean(int type, String device_tv, int device_img) {
        this.type = type;
        this.device_tv = device_tv;
        this.device_img = device_img;
    }

    /**
     * getItemType reads this field directly, so the next call returns the new value.
     */
    public void setType(int type) {
        this.type = type;
    }

    public int getTemp_indicate1() {
        return temp_indicate1;
    }

    public void setTemp_indicate1(int temp_indicate1) {
        this.temp_indicate1 = temp_indicate1;
    }

    public int getTemp_indicate2() {
        return temp_indicate2;
    }

    public void setTemp_indicate2(int temp_indicate2) {
        this.temp_indicate2 = temp_indicate2;
    }

    public int getTemp_img1() {
        return temp_img1;
    }

    public void setTemp_img1(int temp_img1) {
        this.temp_img1 = temp_img1;
    }

    public int getTemp_img2() {
        return temp_img2;
    }

    public int getTemp_tvColor1() {
        return temp_tvColor1;
    }

    public void setTemp_tvColor1(int temp_tvColor1) {
        this.temp_tvColor1 = temp_tvColor1;
    }

    public int getTemp_tvColor2() {
        return temp_tvColor2;
    }

    public void setTemp_tvColor2(int temp_tvColor2) {
        this.temp_tvColor2 = temp_tvColor2;
    }

    public void setTemp_img2(int temp_img2) {
        this.temp_img2 = temp_img2;
    }

    public String getTemp_tv1() {
        return temp_tv1;
    }

    public void setTemp_tv1(String temp_tv1) {
        this.temp_tv1 = temp_tv1;
    }

    public String getTemp_tv2() {
        return temp_tv2;
    }

    public void setTemp_tv2(String temp_tv2) {
        this.temp_tv2 = temp_tv2;
    }

    public String getTemp_hint1() {
        return temp_hint1;
    }

    public void setTemp_hint1(String temp_hint1) {
        this.temp_hint1 = temp_hint1;
    }

    public String getTemp_hint2() {
        return temp_hint2;
    }

    public void setTemp_hint2(String temp_hint2) {
        this.temp_hint2 = temp_hint2;
    }

    public int getDevice_indicate() {
        return device_indicate;
    }

    public void setDevice_indicate(int device_indicate) {
        this.device_indicate = device_indicate;
    }

    public String getDevice_tv() {
        return device_tv;
    }

    public void setDevice_tv(String device_tv) {
        this.device_tv = device_tv;
    }

    public int getDevice_img() {
        return device_img;
    }

    public void setDevice_img(int device_img) {
        this.device_img = device_img;
    }

    public String getDevice_hint_tv() {
        return device_hint_tv;
    }

    public void setDevice_hint_tv(String device_hint_tv) {
        this.device_hint_tv = device_hint_tv;
    }

    public int getDevice_hint_tv_color() {
        return device_hint_tv_color;
    }

    public void setDevice_hint_tv_color(int device_hint_tv_color) {
        this.device_hint_tv_color = device_hint_tv_color;
    }

    /**
     * This implements MultiItemEntity. It returns the raw type field, so the list's view type is
     * whatever constructor or setType supplied, with 0 for a bean made by the no-arg constructor.
     */
    @Override
    public int getItemType() {
        return type;
    }
}
