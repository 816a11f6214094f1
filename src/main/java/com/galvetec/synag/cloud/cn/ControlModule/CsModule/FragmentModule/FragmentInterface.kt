/*
 * Declares what a host context offers its fragments: reading and writing device info, sending
 * keyed commands optionally to one device, taking dashboard, quick setting and system setting
 * handlers, a user name and a guide view; QuicklySettingFragment casts its context to it.
 */
package com.galvetec.synag.cloud.cn.ControlModule.CsModule.FragmentModule

import com.gizwits.gizwifisdk.api.GizWifiDevice
import com.galvetec.synag.cloud.cn.utils.HandlerUtils

interface FragmentInterface {
    fun getDeviceInfo()

    fun setDeviceInfo()

    fun sendCommand(key: Array<String>, sn: Int, value: Any?)

    fun sendCommand(key: Array<String>, sn: Int, value: Any?, device: GizWifiDevice)

    fun setDashBoardHandler(dbHandler: HandlerUtils.HandlerHolder)

    fun setQuicklySettingHandler(qsHandler: HandlerUtils.HandlerHolder)

    fun setSystemSetting(ssHandler: HandlerUtils.HandlerHolder)

    fun setUserName(userName: String)

    fun showGuideView2()

}
