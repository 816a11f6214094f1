package com.galvetec.synag.cloud.cn.ControlModule.TgModule.Entity;

/**
 * Holds three values for an algae lamp: a mode number, a manual on/off number and a byte array of
 * auto-mode parameters. The array is stored and returned as the same reference, so a caller that
 * changes it also changes the bean.
 */
public class AlgaeCylinderLampBean {
    // 模式
    private int ModeAlgalLamp;
    // 手动模式下藻类筒灯开关
    private int MaunalAlgalLamp;
    // 自动模式下藻类筒灯参数设置
    private byte[] AutoAlgalLamp;

    public int getModeAlgalLamp() {
        return ModeAlgalLamp;
    }

    public void setModeAlgalLamp(int modeAlgalLamp) {
        this.ModeAlgalLamp = modeAlgalLamp;
    }

    public int getMaunalAlgalLamp() {
        return MaunalAlgalLamp;
    }

    public void setMaunalAlgalLamp(int maunalAlgalLamp) {
        this.MaunalAlgalLamp = maunalAlgalLamp;
    }

    public byte[] getAutoAlgalLamp() {
        return AutoAlgalLamp;
    }

    public void setAutoAlgalLamp(byte[] autoAlgalLamp) {
        this.AutoAlgalLamp = autoAlgalLamp;
    }
}
