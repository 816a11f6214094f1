/*
 * Carries a mode value and a time-feed value as two ints, both set by the only constructor.
 */
package com.galvetec.synag.cloud.cn.ControlModule.CsModule.Entity;

public class SendCoolDataEntity {
    private int data_mode;
    private int data_Time_Feed;

    /**
     * There is no no-argument constructor, so both values must be given at creation; the setters
     * can change them later.
     */
    public SendCoolDataEntity(int data_mode, int data_Time_Feed) {
        this.data_mode = data_mode;
        this.data_Time_Feed = data_Time_Feed;
    }

    public int getData_mode() {
        return data_mode;
    }

    public void setData_mode(int data_mode) {
        this.data_mode = data_mode;
    }

    public int getData_Time_Feed() {
        return data_Time_Feed;
    }

    public void setData_Time_Feed(int data_Time_Feed) {
        this.data_Time_Feed = data_Time_Feed;
    }
}
