/*
 * Shows a device's sound switch as an on/off image and lets the user toggle it. The device comes
 * from the launching Intent, and the inherited listener is registered on it. On each resume the
 * screen shows the progress dialog. If the device is already controlled, it requests the device
 * status. Otherwise it schedules mRunnable, which later either dismisses the dialog or shows a
 * toast and exits. A successful report that carries data goes to the base class, dismisses the
 * dialog and posts UPDATE_UI through mHandler, which redraws the image from data_Bak1. A tap flips
 * data_Bak1 and sends it as the "Bak1" command.
 */
package com.galvetec.synag.cloud.cn.ControlModule.C20Module.ControlSettingsModule

import android.os.Bundle
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import com.gizwits.gizwifisdk.api.GizWifiDevice
import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode
import com.galvetec.synag.cloud.cn.ControlModule.C20Module.GosC20ControlModuleBaseActivity
import com.galvetec.synag.cloud.cn.R
import com.galvetec.synag.cloud.cn.utils.HandlerUtils
import com.galvetec.synag.cloud.cn.utils.LogUtil
import java.util.concurrent.ConcurrentHashMap

/**
 * 华氏度 声音设置
 */
class TempSetFahrenheitActivity : GosC20ControlModuleBaseActivity(), HandlerUtils.OnReceiveMessageListener, View.OnClickListener {

    //控件
    private lateinit var fahrenheit_sound_rBtn : ImageView

    //设备
    private lateinit var mDevice: GizWifiDevice

    /**
     * Null when the launching Intent has no "Mcu_hard_version" extra.
     */
    private var Mcu_hard_version: String? = null

    //Handler发送的消息
    enum class tempSetFahrenheit_key{
        /**
         * Messages carry this constant's ordinal in what, and handlerMessage maps it back with
         * values(), so reordering constants changes what a number means.
         */
        UPDATE_UI
    }

    //handler
    private lateinit var mHandler : HandlerUtils.HandlerHolder

    /**
     * Every successful report that carries data redraws the switch.
     */
    private var isUpdate = true


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_temp_set_fahrenheit)

        setToolBar(true,getString(R.string.hint427))
        initView()
        initData()
        initEvent()
        initHandler()
    }

    private fun initHandler() {
        mHandler = HandlerUtils.HandlerHolder(this)
    }

    override fun handlerMessage(msg: Message?) {
        // A null message fails at msg!!, and a what outside the enum's ordinals throws an index
        // exception.
        val key = tempSetFahrenheit_key.values()[msg!!.what]
        when(key){
            tempSetFahrenheit_key.UPDATE_UI->{
                updateUI()
            }
        }
    }

    private fun updateUI() {
        // The image follows whatever data_Bak1 holds when the message is handled, not when the
        // report arrived.
        if(data_Bak1){
            fahrenheit_sound_rBtn.setImageResource(R.drawable.two_on_img)
        }else{
            fahrenheit_sound_rBtn.setImageResource(R.drawable.two_off_img)
        }
    }

    private fun initView() {
        fahrenheit_sound_rBtn = findViewById(R.id.fahrenheit_sound_rBtn)
    }

    private fun initData() {
        val intent = intent
        // The "GizWifiDevice" extra must be present, because everything below dereferences
        // mDevice.
        mDevice = intent.getParcelableExtra("GizWifiDevice")
        mDevice.setListener(gizWifiDeviceListener)

        Mcu_hard_version = intent.getStringExtra("Mcu_hard_version")
    }

    private fun initEvent() {
        fahrenheit_sound_rBtn.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        val id : Int? = v?.id
        when(id){
            R.id.fahrenheit_sound_rBtn->{
                // The image is flipped before the device answers, and the command asks for the
                // opposite of the current data_Bak1, which is toggled at once.
                if(data_Bak1){
                    fahrenheit_sound_rBtn.setImageResource(R.drawable.two_off_img)
                }else{
                    fahrenheit_sound_rBtn.setImageResource(R.drawable.two_on_img)
                }
                data_Bak1 = !data_Bak1
                // The value is sent after the flip, so the command carries the state the image now
                // shows.
                sendCommand(mDevice, "Bak1", 0x41, data_Bak1)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so the dialog and status request repeat each time the screen
        // returns.
        getStatusOfDevice()
    }

    private val mRunnable: Runnable = object : Runnable{
        override fun run() {
            if (isDeviceCanBeControlled()) {
                // The state is checked again when the delay ends, because the device may have
                // become controlled while waiting.
                if (progressDialog != null && progressDialog.isShowing && isValidActivity()) {
                    progressDialog.dismiss()
                }
            } else {
                toastDeviceNoReadyAndExit()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing the pending check stops it from toasting and calling finish after the activity
        // is gone.
        mHandler.removeCallbacks(mRunnable);
    }

    private fun getStatusOfDevice() {
        progressDialog.show();
        if (isDeviceCanBeControlled()) {
            // The dialog stays up until a successful report with data reaches didReceiveData.
            mDevice.getDeviceStatus();
        } else {
            if (mDevice.isLAN) {
                // For example, a LAN device not yet controlled gets 10 000 ms before the check,
                // and a remote one gets 20 000 ms.
                mHandler.postDelayed(mRunnable, 10 * 1000);
            } else {
                mHandler.postDelayed(mRunnable, 20 * 1000);
            }
        }
    }

    private fun isDeviceCanBeControlled(): Boolean {
        return mDevice.netStatus == GizWifiDeviceNetStatus.GizDeviceControlled
    }

    private fun toastDeviceNoReadyAndExit() {
        Toast.makeText(this, getString(R.string.unit_exception), Toast.LENGTH_SHORT).show()
        finish()
    }

    override fun didReceiveData(result: GizWifiErrorCode?, device: GizWifiDevice?, dataMap: ConcurrentHashMap<String, Any>?, sn: Int) {
        super.didReceiveData(result, device, dataMap, sn)
        LogUtil.e("liang","接收到数据")

        if (result === GizWifiErrorCode.GIZ_SDK_SUCCESS) {
            dataMap!!["data"]
        }

        // Reports with an error code, or without a "data" entry, leave both the dialog and the
        // image unchanged.
        if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
            //无错误
            if (dataMap!!["data"] != null) {
                //dataMap.get("data")含有设备上报的命令字段时，对返回数据进行处理
                getNewDataFromReceiveDataMap(dataMap)

                if (progressDialog != null && progressDialog.isShowing && isValidActivity()) {
                    progressDialog.dismiss()
                }

                if(isUpdate){
                    mHandler.sendEmptyMessage(
                        tempSetFahrenheit_key.UPDATE_UI
                    .ordinal)
                }
            }
        }
    }

    private fun isValidActivity(): Boolean {
        return !isDestroyed && !isFinishing
    }

}
