/*
 * Shows a feed-time number passed in through the launching intent, lets the user pick a new one in
 * SetCoolFeedTimeDialog, and sends it to the device. onCreate must run initView before initEvent,
 * because the confirm listener is attached to the dialog built there. Confirming sends the time at
 * once, then one second later sends Mode 2. It then closes the dialogs and finishes with RESULT_OK
 * and "mode" = 2.
 */
package com.galvetec.synag.cloud.cn.ControlModule.CsModule.FeatureModule

import android.app.Activity
import android.app.UiModeManager
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.TextView
import com.gizwits.gizwifisdk.api.GizWifiDevice
import com.galvetec.synag.cloud.cn.ControlModule.CsModule.CoolShadowControlModuleBaseActivity
import com.galvetec.synag.cloud.cn.GosApplication
import com.galvetec.synag.cloud.cn.R
import com.galvetec.synag.cloud.cn.view.dialog.SetCoolFeedTimeDialog

class CoolFeedActivity : CoolShadowControlModuleBaseActivity(), View.OnClickListener{

    /**
     * Falls back to 5 when the intent has no "data_Time_Feed" extra. The !! reads elsewhere rely
     * on initData having set it.
     */
    private var data_Time_Feed : Int? = null

    /**
     * Callers must supply this under "GizWifiDevice", since the confirm callback dereferences it
     * with !!.
     */
    private var mDevice: GizWifiDevice? = null

    private var setCoolFeedTimeDialog : SetCoolFeedTimeDialog? = null



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cool_feed)

        val uiModeManager = getSystemService(UI_MODE_SERVICE) as UiModeManager
        if (uiModeManager.nightMode == UiModeManager.MODE_NIGHT_YES) {
            setStatusBar(this, false , R.color.new_status_bar_color)

        } else {
            setStatusBar(this, true , R.color.new_status_bar_color)
        }
        setToolBar(true)
        initView()
        initData()
        initEvent()
    }


    private fun initView() {
        // Built before initEvent runs; otherwise the safe call on setmListener would skip
        // attaching the listener without any error.
        setCoolFeedTimeDialog = SetCoolFeedTimeDialog(this)
    }

    private fun initData() {
        data_Time_Feed = intent.getIntExtra("data_Time_Feed" , 5)
        mDevice = intent.getParcelableExtra<GizWifiDevice>("GizWifiDevice")
        val tv : TextView = findViewById(R.id.feed_time_tv)
        // Shows the bare number, for example "5" when the extra is missing.
        tv.text = data_Time_Feed!!.toString()
    }

    private fun initEvent() {
        findViewById<TextView>(R.id.feed_time_tv).setOnClickListener(this)
        setCoolFeedTimeDialog?.setmListener(object :SetCoolFeedTimeDialog.OnSetCoolTimeListener {
            override fun OnConfirm(time : Int) {
                // The chosen time goes out under "Time_Feed" straight away, before the delayed
                // mode change.
                sendCommand(mDevice!! , arrayOf("Time_Feed") ,GosApplication.KEY_TIME_FEED_INT ,time)
                findViewById<TextView>(R.id.feed_time_tv).text = "$time"

                progressDialog.show()
                // After a short delay switch the mode, close the dialogs and return the mode to the caller
                val handler = Handler()
                // Handler() with no argument posts to the calling thread's looper. The 1000 ms gap
                // separates the time command from the Mode command while the progress dialog stays
                // up.
                handler.postDelayed({

                    sendCommand(mDevice!! ,  arrayOf("Mode"), GosApplication.KEY_MODE_INT ,2)
                    progressDialog.dismiss()
                    setCoolFeedTimeDialog?.dismiss()

                    val intent = Intent()
                    intent.putExtra("mode", 2)
                    setResult(Activity.RESULT_OK,intent)
                    finish()
                }, 1000)
            }
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.feed_time_tv -> {
                // The dialog is preset with the value from the intent, not the value last
                // confirmed.
                setCoolFeedTimeDialog?.setTime(data_Time_Feed!!)
                setCoolFeedTimeDialog?.show()
            }
        }

    }

}
