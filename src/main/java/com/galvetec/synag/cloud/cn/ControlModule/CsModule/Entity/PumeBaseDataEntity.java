/*
 * Holds a time point (hour and minute), a sync flag, a whichDot value and the settings for two
 * pumps, A and B. Each pump has a mode plus int values for maximum, minimum, rise, fall, high and
 * low, each with a default. Every field has a plain getter and setter with no checks, so any int,
 * negatives included, is stored as given. clone returns a shallow copy that is still independent
 * of the original, because all fields are primitives. toString prints every field in declaration
 * order.
 */
package com.galvetec.synag.cloud.cn.ControlModule.CsModule.Entity;

/**
 * Cloneable must stay on this class. Object.clone, reached through clone below and through the
 * subclass, checks for it and would otherwise throw CloneNotSupportedException.
 */
public class PumeBaseDataEntity implements Cloneable{
    /**
     * Both time fields start at 0 and have no range check, so the setters accept 25 or -1 as
     * readily as 23.
     */
    private int timeDotHour; //当前时
    private int timeDotMinutes;//当前分

    /**
     * In a CoolManualDataEntity this flag is hidden by the subclass's own flag and is not reached
     * through isSync or setSync.
     */
    private boolean isSync;//是否同步
    /**
     * Starts at 0, and no accessor limits it.
     */
    private int whichDot; //从几开始
    //水泵A  水泵模式
    private int pumpPatternA ;
    //水泵A 最大值
    private int maxSteeringA = 1;
    /**
     * Pump A's maximum velocity defaults to 8 here, while CoolManualDataEntity starts its own copy
     * at 5.
     */
    private int maxVelocityA = 8;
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
     * High and low numbers default to 8 for both pumps here, while the subclass starts its copies
     * at 4 and 2.
     */
    private int highNumberA = 8;
    //水泵A 低端
    private int lowUnitA = 1;
    private int lowNumberA = 8;


    //水泵B  水泵模式
    private int pumpPatternB;
    //水泵B 最大值
    private int maxSteeringB = 1;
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
    private int highNumberB = 8;
    //水泵B 低端
    private int lowUnitB = 1;
    private int lowNumberB = 8;



    /**
     * CoolManualDataEntity does not override the hour, minute or whichDot accessors, so on that
     * subclass they still read and write these private fields.
     */
    public int getTimeDotHour() {
        return timeDotHour;
    }

    public void setTimeDotHour(int timeDotHour) {
        this.timeDotHour = timeDotHour;
    }

    public int getTimeDotMinutes() {
        return timeDotMinutes;
    }

    public void setTimeDotMinutes(int timeDotMinutes) {
        this.timeDotMinutes = timeDotMinutes;
    }

    public boolean isSync() {
        return isSync;
    }

    public void setSync(boolean sync) {
        isSync = sync;
    }

    public int getWhichDot() {
        return whichDot;
    }

    public void setWhichDot(int whichDot) {
        this.whichDot = whichDot;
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
     * Catches CloneNotSupportedException and prints its stack trace instead of declaring it, so
     * callers, the subclass included, need no try block. On that path the method returns null.
     */
    public Object clone(){
        PumeBaseDataEntity cloneEntity = null;
        try {
            // Object.clone allocates an object of the runtime class and copies every field.
            // Cloning a CoolManualDataEntity therefore yields a CoolManualDataEntity carrying both
            // this class's values and the subclass's values.
            cloneEntity = (PumeBaseDataEntity)super.clone();

        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return cloneEntity;
    }

    @Override
    public String toString() {
        // Reads the fields directly rather than through the getters, so it always shows this
        // class's copies. The subclass replaces this method entirely.
        return "PumeBaseDataEntity{" +
                "timeDotHour=" + timeDotHour +
                ", timeDotMinutes=" + timeDotMinutes +
                ", isSync=" + isSync +
                ", whichDot=" + whichDot +
                ", pumpPatternA=" + pumpPatternA +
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
