/*
 * Shows a device's water-level alarm state and lets the user switch water on or off. Each onResume
 * shows a progress dialog and asks a controllable device for its status. Successful data passes
 * through getDataFromReceiveDataMap, closes the dialog and, the first time, posts UPDATE_UI so
 * updateUI redraws. If the device is not controllable, a delayed check either closes the dialog or
 * shows a toast and finishes.
 */
package com.galvetec.synag.cloud.cn.ControlModule.TgModule.ControlSettingsModule

import android.os.Bundle
import android.os.Message
import android.os.Parcelable
import android.widget.CompoundButton
import android.widget.Toast
import com.gizwits.gizwifisdk.api.GizWifiDevice
import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode
import com.galvetec.synag.cloud.cn.ControlModule.TgModule.GosVatControlModuleBaseActivity
import com.galvetec.synag.cloud.cn.GosApplication
import com.galvetec.synag.cloud.cn.R
import com.galvetec.synag.cloud.cn.utils.CommonUtil
import com.galvetec.synag.cloud.cn.utils.HandlerUtils
import com.galvetec.synag.cloud.cn.utils.LogUtil
import kotlinx.android.synthetic.main.activity_water_level.*
import java.util.concurrent.ConcurrentHashMap

class WaterLevelActivity : GosVatControlModuleBaseActivity(), HandlerUtils.OnReceiveMessageListener {

    private var TAG = this::class.java.simpleName

    private var mDevice:GizWifiDevice? = null

    private var mHandler: HandlerUtils.HandlerHolder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_water_level)
        setToolBar(true, CommonUtil.getString(R.string.hint100))
        // The handler is created before initData and initEvent so it exists before any device
        // callback can post to it.
        initHandler()
        initView()
        initData()
        initEvent()
    }

    private fun initData() {
        // The cast is to a non-null type, so a missing or wrongly typed extra throws here. Setting
        // mDevice in onCreate is what lets getStatusOfDevice use mDevice!! in onResume.
        mDevice = intent.getParcelableExtra<Parcelable>("GizWifiDevice") as GizWifiDevice
        mDevice?.setListener(gizWifiDeviceListener)
    }

    private fun initEvent() {
        water_onOffSb.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                //change water on/off
                sendCommand(mDevice, "bak8", GosApplication.KEY_DATA_BAK8_INT, if (isChecked) 1 else 0)
            }
        })
    }

    private fun initHandler() {
        mHandler = HandlerUtils.HandlerHolder(this)
    }

    private fun initView() {
    }

    enum class waterLevel_key {
        UPDATE_UI
    }

    override fun handlerMessage(msg: Message?) {
        // msg.what indexes the enum values, so any what other than 0 is out of range and throws.
        when(waterLevel_key.values()[msg!!.what]){
            waterLevel_key.UPDATE_UI -> updateUI()
        }
    }

    private fun updateUI() {
        if (data_bak1){
            water_stats_tv.setText(R.string.hint99)
            water_stats_tv.setTextColor(CommonUtil.getColor(R.color.color_red))
        } else {
            water_stats_tv.setText(R.string.hint98)
            water_stats_tv.setTextColor(CommonUtil.getColor(R.color.text_color1))
        }
        // Only a value of exactly 1 shows the switch as on.
        water_onOffSb.isChecked = data_bak8 == 1
    }

    override fun didReceiveData(result: GizWifiErrorCode?, device: GizWifiDevice?, dataMap: ConcurrentHashMap<String, Any>?, sn: Int) {
        super.didReceiveData(result, device, dataMap, sn)
        LogUtil.e(TAG, "接收到数据")
        result?.let {
            if (it == GizWifiErrorCode.GIZ_SDK_SUCCESS){
                if (dataMap!!["data"] != null){
                    getDataFromReceiveDataMap(dataMap)
                    //更新UI
                    if (progressDialog.isShowing)
                        progressDialog.cancel()
                    // isUpdate starts true and is only cleared here, so just the first successful
                    // report in this activity redraws the screen.
                    if (isUpdate) {
                        isUpdate = false
                        mHandler!!.sendEmptyMessage(waterLevel_key.UPDATE_UI.ordinal)
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        getStatusOfDevice()
    }

    private fun getStatusOfDevice() {
        progressDialog.show()
        // The wait is 10 seconds on LAN and 20 seconds otherwise before mRunnable checks again.
        if (isDeviceCanBeControlled()) {
            mDevice?.run {
                getDeviceStatus()
            }
        } else {
            if (mDevice!!.isLAN) {
                mHandler?.postDelayed(mRunnable, 10000)
            } else {
                mHandler?.postDelayed(mRunnable, 20000)
            }
        }
    }
    private var isUpdate = true


    private val mRunnable = object : Runnable {
        override fun run() {
            // If the device became controllable, only the dialog is closed; no status request is
            // sent from here.
            if (isDeviceCanBeControlled()) {
                progressDialog.cancel()
                return
            } else {
                toastDeviceNoReadyAndExit()
            }
        }
    }

    private fun toastDeviceNoReadyAndExit() {
        Toast.makeText(this, getString(R.string.unit_exception), Toast.LENGTH_SHORT).show()
        finish()
    }


    private fun isDeviceCanBeControlled(): Boolean {
        return mDevice?.netStatus == GizWifiDeviceNetStatus.GizDeviceControlled
    }
}
