/*
 * Getters through which a record screen exposes its saved automatic or manual data. Each one
 * defaults to null, so an implementor overrides only the kinds it holds; RecordSaveActivity
 * overrides the two MJ_L1B getters.
 */
package com.galvetec.synag.cloud.cn.RecordModule;

import com.galvetec.synag.cloud.cn.ControlModule.CsModule.Entity.CoolManualDataEntity;
import com.galvetec.synag.cloud.cn.ControlModule.CsModule.Entity.TimeDotBean;
import com.galvetec.synag.cloud.cn.DeviceModule.Entity.AutoEntity;
import com.galvetec.synag.cloud.cn.RecordModule.Entity.RecordManualData;

import java.util.ArrayList;
import java.util.List;

public interface RecordSaveInterface {




    default public List<TimeDotBean> getAutoData(){
            return null;
        }

    default public ArrayList<AutoEntity> getautoMJ_L1BData(){
        return null;
    }

    default public CoolManualDataEntity getManualData(){
        return null;
    }

    default public RecordManualData getManualMJ_L1BData(){
        return null;
    }
}
