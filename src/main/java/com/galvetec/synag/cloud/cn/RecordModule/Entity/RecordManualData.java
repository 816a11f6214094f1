/*
 * Holds one manually saved lighting setting, pairing a colour index with a ManualEntity of channel
 * values. The no-argument constructor leaves the entity null, so it must be set before a reader
 * such as the MJ_L1B manual fragment uses it.
 */
package com.galvetec.synag.cloud.cn.RecordModule.Entity;

import com.galvetec.synag.cloud.cn.DeviceModule.Entity.ManualEntity;

//手动保存时记录数据
public class RecordManualData {
    private int colorIndex;
    private ManualEntity manualEntity;

    public RecordManualData() {
    }

    public RecordManualData(int colorIndex, ManualEntity manualEntity) {
        this.colorIndex = colorIndex;
        this.manualEntity = manualEntity;
    }

    public int getColorIndex() {
        return colorIndex;
    }

    public void setColorIndex(int colorIndex) {
        this.colorIndex = colorIndex;
    }

    public ManualEntity getManualEntity() {
        return manualEntity;
    }

    public void setManualEntity(ManualEntity manualEntity) {
        this.manualEntity = manualEntity;
    }
}
