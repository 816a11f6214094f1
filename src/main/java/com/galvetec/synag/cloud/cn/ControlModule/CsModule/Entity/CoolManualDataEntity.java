/*
 * Holds the manual settings for two pumps, A and B, as int fields with defaults, plus a sync flag,
 * and can copy and print itself. It extends PumeBaseDataEntity but declares its own private copy
 * of every pump field and of the sync flag. Its getters and setters override the parent's, so any
 * caller using those accessors on this object reads and writes only these copies. The hour, minute
 * and whichDot values still live in the parent's fields and are reached through the inherited
 * accessors. clone goes through the parent's clone, which copies every field of both classes.
 */
package com.galvetec.synag.cloud.cn.ControlModule.CsModule.Entity;

import java.io.Serializable;

/**
 * Serializable is declared here but not on PumeBaseDataEntity, so Java serialization writes only
 * the fields declared in this class. On reading, the parent's no-argument constructor runs, so the
 * parent's fields start again from their initial values: hour, minute and whichDot at 0 and its
 * own sync flag false.
 */
public class CoolManualDataEntity extends PumeBaseDataEntity implements Serializable, Cloneable {


    //水泵A  水泵模式
    private int pumpPatternA = 0;
    //水泵A 最大值
    private int maxSteeringA = 1;
    /**
     * Defaults to 5, while the parent's own maxVelocityA defaults to 8. Because getMaxVelocityA
     * here overrides the parent's, a new object reports 5.
     */
    private int maxVelocityA = 5;
    //水泵A 最小值
    private int minSteeringA = 1;
    private int minVelocityA = 2;
    //水泵A 上升
    private int uptimeUnitA = 1;
    private int riseDigitA = 8;
    //水泵A 下降
    private int downUnitA = 1;
    private int downFigureA = 8;
    //水泵A 高端
    private int highUnitA = 1;
    /**
     * Defaults to 4 here against 8 in the parent, and lowNumberA below defaults to 2 against 8.
     * The B side repeats both differences.
     */
    private int highNumberA = 4;
    //水泵A 低端
    private int lowUnitA = 1;
    private int lowNumberA = 2;

    /**
     * Separate from the parent's private sync flag. Both start false, and isSync and setSync below
     * override the parent's, so only this one changes through the accessors.
     */
    private boolean isSync;
    //水泵B  水泵模式
    private int pumpPatternB = 0;
    //水泵B 最大值
    private int maxSteeringB = 1;
    /**
     * Defaults to 8, the same as the parent's value, whereas pump A's maximum velocity here starts
     * at 5.
     */
    private int maxVelocityB = 8;
    //水泵B 最小值
    private int minSteeringB = 1;
    private int minVelocityB = 2;
    //水泵B 上升
    private int uptimeUnitB = 1;
    private int riseDigitB = 8;
    //水泵B 下降
    private int downUnitB = 1;
    private int downFigureB = 8;
    //水泵B 高端
    private int highUnitB = 1;
    private int highNumberB = 4;
    //水泵B 低端
    private int lowUnitB = 1;
    private int lowNumberB = 2;

    /**
     * The parent's constructor runs first and sets the parent's copies to its defaults; then the
     * initializers above set this class's copies. Neither the constructor nor any setter checks
     * values, so nothing keeps a minimum at or below its maximum.
     */
    public CoolManualDataEntity() {
    }

    public int getPumpPatternA() {
        return pumpPatternA;
    }

    public void setPumpPatternA(int pumpPatternA) {
        this.pumpPatternA = pumpPatternA;
    }

    public int getMaxSteeringA() {
        return maxSteeringA;
    }

    public void setMaxSteeringA(int maxSteeringA) {
        this.maxSteeringA = maxSteeringA;
    }

    public int getMaxVelocityA() {
        return maxVelocityA;
    }

    public void setMaxVelocityA(int maxVelocityA) {
        this.maxVelocityA = maxVelocityA;
    }

    public int getMinSteeringA() {
        return minSteeringA;
    }

    public void setMinSteeringA(int minSteeringA) {
        this.minSteeringA = minSteeringA;
    }

    public int getMinVelocityA() {
        return minVelocityA;
    }

    public void setMinVelocityA(int minVelocityA) {
        this.minVelocityA = minVelocityA;
    }

    public int getUptimeUnitA() {
        return uptimeUnitA;
    }

    public void setUptimeUnitA(int uptimeUnitA) {
        this.uptimeUnitA = uptimeUnitA;
    }

    public int getRiseDigitA() {
        return riseDigitA;
    }

    public void setRiseDigitA(int riseDigitA) {
        this.riseDigitA = riseDigitA;
    }

    public int getDownUnitA() {
        return downUnitA;
    }

    public void setDownUnitA(int downUnitA) {
        this.downUnitA = downUnitA;
    }

    public int getDownFigureA() {
        return downFigureA;
    }

    public void setDownFigureA(int downFigureA) {
        this.downFigureA = downFigureA;
    }

    public int getHighUnitA() {
        return highUnitA;
    }

    public void setHighUnitA(int highUnitA) {
        this.highUnitA = highUnitA;
    }

    public int getHighNumberA() {
        return highNumberA;
    }

    public void setHighNumberA(int highNumberA) {
        this.highNumberA = highNumberA;
    }

    public int getLowUnitA() {
        return lowUnitA;
    }

    public void setLowUnitA(int lowUnitA) {
        this.lowUnitA = lowUnitA;
    }

    public int getLowNumberA() {
        return lowNumberA;
    }

    public void setLowNumberA(int lowNumberA) {
        this.lowNumberA = lowNumberA;
    }

    /**
     * Overrides the parent's isSync, so code that holds this object as a PumeBaseDataEntity still
     * gets this class's flag.
     */
    public boolean isSync() {
        return isSync;
    }

    public void setSync(boolean sync) {
        isSync = sync;
    }

    public int getPumpPatternB() {
        return pumpPatternB;
    }

    public void setPumpPatternB(int pumpPatternB) {
        this.pumpPatternB = pumpPatternB;
    }

    public int getMaxSteeringB() {
        return maxSteeringB;
    }

    public void setMaxSteeringB(int maxSteeringB) {
        this.maxSteeringB = maxSteeringB;
    }

    public int getMaxVelocityB() {
        return maxVelocityB;
    }

    public void setMaxVelocityB(int maxVelocityB) {
        this.maxVelocityB = maxVelocityB;
    }

    public int getMinSteeringB() {
        return minSteeringB;
    }

    public void setMinSteeringB(int minSteeringB) {
        this.minSteeringB = minSteeringB;
    }

    public int getMinVelocityB() {
        return minVelocityB;
    }

    public void setMinVelocityB(int minVelocityB) {
        this.minVelocityB = minVelocityB;
    }

    public int getUptimeUnitB() {
        return uptimeUnitB;
    }

    public void setUptimeUnitB(int uptimeUnitB) {
        this.uptimeUnitB = uptimeUnitB;
    }

    public int getRiseDigitB() {
        return riseDigitB;
    }

    public void setRiseDigitB(int riseDigitB) {
        this.riseDigitB = riseDigitB;
    }

    public int getDownUnitB() {
        return downUnitB;
    }

    public void setDownUnitB(int downUnitB) {
        this.downUnitB = downUnitB;
    }

    public int getDownFigureB() {
        return downFigureB;
    }

    public void setDownFigureB(int downFigureB) {
        this.downFigureB = downFigureB;
    }

    public int getHighUnitB() {
        return highUnitB;
    }

    public void setHighUnitB(int highUnitB) {
        this.highUnitB = highUnitB;
    }

    public int getHighNumberB() {
        return highNumberB;
    }

    public void setHighNumberB(int highNumberB) {
        this.highNumberB = highNumberB;
    }

    public int getLowUnitB() {
        return lowUnitB;
    }

    public void setLowUnitB(int lowUnitB) {
        this.lowUnitB = lowUnitB;
    }

    public int getLowNumberB() {
        return lowNumberB;
    }

    public void setLowNumberB(int lowNumberB) {
        this.lowNumberB = lowNumberB;
    }


    /**
     * Returns a field-by-field copy. Every field here and in the parent is an int or a boolean, so
     * changes to the copy never reach the original.
     */
    public Object clone() {
        CoolManualDataEntity cloneEntity = null;
        // super.clone runs the parent's clone, which calls Object.clone. That keeps the runtime
        // class, so the cast succeeds. The parent catches CloneNotSupportedException, which is why
        // no throws clause is needed here; if that exception did occur, the result would be null.
        cloneEntity = (CoolManualDataEntity) super.clone();

        return cloneEntity;
    }

    @Override
    public String toString() {
        // Lists only the fields declared in this class. The parent's hour, minute and whichDot are
        // private there and do not appear.
        return "CoolManualDataEntity{" +
                "pumpPatternA=" + pumpPatternA +
                ", maxSteeringA=" + maxSteeringA +
                ", maxVelocityA=" + maxVelocityA +
                ", minSteeringA=" + minSteeringA +
                ", minVelocityA=" + minVelocityA +
                ", uptimeUnitA=" + uptimeUnitA +
                ", riseDigitA=" + riseDigitA +
                ", downUnitA=" + downUnitA +
                ", downFigureA=" + downFigureA +
                ", highUnitA=" + highUnitA +
                ", highNumberA=" + highNumberA +
                ", lowUnitA=" + lowUnitA +
                ", lowNumberA=" + lowNumberA +
                ", isSync=" + isSync +
                ", pumpPatternB=" + pumpPatternB +
                ", maxSteeringB=" + maxSteeringB +
                ", maxVelocityB=" + maxVelocityB +
                ", minSteeringB=" + minSteeringB +
                ", minVelocityB=" + minVelocityB +
                ", uptimeUnitB=" + uptimeUnitB +
                ", riseDigitB=" + riseDigitB +
                ", downUnitB=" + downUnitB +
                ", downFigureB=" + downFigureB +
                ", highUnitB=" + highUnitB +
                ", highNumberB=" + highNumberB +
                ", lowUnitB=" + lowUnitB +
                ", lowNumberB=" + lowNumberB +
                '}';
    }
}
