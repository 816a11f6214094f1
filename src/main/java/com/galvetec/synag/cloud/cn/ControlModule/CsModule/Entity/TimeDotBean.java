/*
 * Holds one point on a 24-hour dial together with two groups, A and B, of pump settings, each
 * field starting at a fixed default. getSweepDegree turns the stored hour and minute into an angle
 * and caches it in sweepDegree. setDegree stores a start angle, an end angle and a sweep that a
 * caller has worked out elsewhere, and no method here links those three to the time fields. clone
 * delegates to the superclass and casts the result, and toString prints every field, including the
 * cached angle as it was last computed.
 */
package com.galvetec.synag.cloud.cn.ControlModule.CsModule.Entity;

import java.io.Serializable;

public class TimeDotBean extends PumeBaseDataEntity implements Serializable,Cloneable {

    /**
     * Hour and minute default to 0, which getSweepDegree maps to 0 degrees. Neither setter checks
     * a range, so values such as 25 or -1 go straight into the angle formula.
     */
    private int timeDotHour = 0;

    private int timeDotMinutes = 0;

    /**
     * Written only by getSweepDegree, so reading it through toString gives 0 or the value from the
     * last call, not necessarily the angle for the current hour and minute.
     */
    private float sweepDegree;
    /**
     * These three have no individual setters and change only together, through setDegree. sweep is
     * separate from sweepDegree and is never derived from the time fields.
     */
    private float startDegree;
    private float endDegree;
    private float sweep;

    /**
     * Defaults to false; its accessors are isSync() and setSync(boolean) rather than names derived
     * from the field.
     */
    private boolean isSync;

    private int whichDot;

    /**
     * Unlike the other group A fields it has no initializer, so a new bean starts with pattern 0.
     */
    private int pumpPatternA;
    // 一组开始
    private int maxSteeringA = 1;

    /**
     * Group A defaults are 1 for both steering values, 8 for the maximum velocity, and 1 and 8 for
     * each unit and number pair.
     */
    private int maxVelocityA = 8;
    private int minSteeringA = 1;
    /**
     * Evaluates to 2, so the default minimum velocity is 2 against a default maximum of 8.
     */
    private int minVelocityA = 1 + 1;

    private int uptimeUnitA = 1;
    private int riseDigitA = 8;

    private int downUnitA = 1;
    private int downFigureA = 8;

    private int highUnitA = 1;
    private int highNumberA = 8;

    private int lowUnitA = 1;
    private int lowNumberA = 8;

    // 一组结束

    // 二组开始
    private int pumpPatternB;
    /**
     * Group B repeats group A field for field with the same defaults, including a pattern of 0. A
     * fresh bean therefore has identical settings in both groups until a setter changes one of
     * them.
     */
    private int maxSteeringB = 1;

    private int maxVelocityB = 8;
    private int minSteeringB = 1;
    private int minVelocityB = 1 + 1;

    private int uptimeUnitB = 1;
    private int riseDigitB = 8;

    private int downUnitB = 1;
    private int downFigureB = 8;

    private int highUnitB = 1;
    private int highNumberB = 8;

    private int lowUnitB = 1;
    private int lowNumberB = 8;

    // 二组结束

    public boolean isSync() {
        return isSync;
    }

    public void setSync(boolean sync) {
        isSync = sync;
    }

    public int getPumpPatternA() {
        return pumpPatternA;
    }

    public void setPumpPatternA(int pumpPatternA) {
        this.pumpPatternA = pumpPatternA;
    }

    public int getPumpPatternB() {
        return pumpPatternB;
    }

    public void setPumpPatternB(int pumpPatternB) {
        this.pumpPatternB = pumpPatternB;
    }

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

    public int getWhichDot() {
        return whichDot;
    }

    public void setWhichDot(int whichDot) {
        this.whichDot = whichDot;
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

    public float getSweepDegree() {
        // Converts the time to minutes since midnight, divides by the 1440 minutes in a day and
        // scales to 360 degrees. For example, 6:30 gives 390 / 1440 * 360 = 97.5, and 24:00 gives
        // 360. The 1.0f factor forces float division, since 390 / 1440 in int arithmetic would be
        // 0. Calling this getter also overwrites the cached sweepDegree field.
        sweepDegree =  ((timeDotHour*60 + timeDotMinutes)*1.0f/1440)*360;
        return sweepDegree;
    }

    public float getSweep() {
        return sweep;
    }

    /**
     * Overwrites all three angle fields in one call. Nothing here checks that endDegree exceeds
     * startDegree or that sweep matches their difference.
     */
    public void setDegree(float startDegree, float endDegree, float sweep) {
        this.startDegree = startDegree;
        this.endDegree = endDegree;
        this.sweep = sweep;
    }

    public float getStartDegree() {
        return startDegree;
    }

    public float getEndDegree() {
        return endDegree;
    }

    @Override
    public Object clone(){
        // Delegates to the superclass clone. The cast throws ClassCastException if that call does
        // not return a TimeDotBean.
        return (TimeDotBean) super.clone();
    }

    @Override
    public String toString() {
        // Prints sweepDegree from the field, so call getSweepDegree first to see the angle for the
        // current hour and minute.
        return "TimeDotBean{" +
                "timeDotHour=" + timeDotHour +
                ", timeDotMinutes=" + timeDotMinutes +
                ", sweepDegree=" + sweepDegree +
                ", startDegree=" + startDegree +
                ", endDegree=" + endDegree +
                ", sweep=" + sweep +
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
