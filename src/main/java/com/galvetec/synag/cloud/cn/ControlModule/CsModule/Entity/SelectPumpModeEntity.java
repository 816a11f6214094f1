/*
 * Describes one selectable pump mode: an int mode code, two int image values, a name and a
 * selected flag, each with a plain getter and setter.
 */
package com.galvetec.synag.cloud.cn.ControlModule.CsModule.Entity;

public class SelectPumpModeEntity {
    private int mode;
    private int iconImg;
    private int bigImg;
    private String modeName;
    /**
     * Starts false. setSelect only stores the given value; nothing here clears the flag on other
     * entries.
     */
    private boolean isSelect;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getIconImg() {
        return iconImg;
    }

    public void setIconImg(int iconImg) {
        this.iconImg = iconImg;
    }

    public int getBigImg() {
        return bigImg;
    }

    public void setBigImg(int bigImg) {
        this.bigImg = bigImg;
    }

    public String getModeName() {
        return modeName;
    }

    public void setModeName(String modeName) {
        this.modeName = modeName;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    @Override
    public String toString() {
        // Wraps modeName in single quotes, so a null name prints as 'null'.
        return "SelectPumpModeEntity{" +
                "mode=" + mode +
                ", iconImg=" + iconImg +
                ", bigImg=" + bigImg +
                ", modeName='" + modeName + '\'' +
                ", isSelect=" + isSelect +
                '}';
    }
}
