/*
 * Serializable holder for a device and its feed settings: mode, start time, countdown bytes, auto
 * time points and manual data. Reading a lateinit field before it is assigned throws.
 */
package com.galvetec.synag.cloud.cn.ControlModule.CsModule.Entity

import com.gizwits.gizwifisdk.api.GizWifiDevice
import java.io.Serializable

class PagingDataEntity : Serializable {
    var mDevice : GizWifiDevice? = null
    var Model_A: Int = 0
    var Model_B: Int = 0


    //Feed模式
    var data_mode = 0

    //Feed开始时间
    var data_Time_Feed = 0

    //倒计时Feed
    lateinit var data_Countdown_Feed: ByteArray

    //Auto模式
    lateinit var data_Auto: List<TimeDotBean>


    lateinit var data_Manual : CoolManualDataEntity
}
