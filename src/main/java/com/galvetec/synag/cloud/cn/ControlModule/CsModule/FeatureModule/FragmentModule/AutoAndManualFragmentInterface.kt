/*
 * Declares operations to show an explain dialog, flag a page change, take separate auto and manual
 * handlers, and send a keyed command with a number and value, optionally to one device.
 */
package com.galvetec.synag.cloud.cn.ControlModule.CsModule.FeatureModule.FragmentModule

import com.gizwits.gizwifisdk.api.GizWifiDevice
import com.galvetec.synag.cloud.cn.utils.HandlerUtils

interface AutoAndManualFragmentInterface {

    fun showExplainDialog()

    fun setPageChange(isPageChange: Boolean)

    fun setAutoHandler(autoHandler: HandlerUtils.HandlerHolder)

    fun setManualHandler(manualHandler: HandlerUtils.HandlerHolder)

    fun sendCommand(key: Array<String>, sn: Int, value: Any?)

    fun sendCommand(key: Array<String>, sn: Int, value: Any?, device: GizWifiDevice)

}
