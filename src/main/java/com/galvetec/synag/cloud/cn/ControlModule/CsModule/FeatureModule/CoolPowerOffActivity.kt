/*
 * Switches the device between modes 3 and 5 with a PowerOffViwe toggle. initData reads the
 * starting mode and the device from the intent, then sets the two titles and the toggle to match.
 * Each toggle change updates the titles, sends the matching Mode value, returns that value as
 * "mode" with RESULT_OK and finishes. Only one change is made per visit. The back button finishes
 * without setting a result, so the caller sees Activity's default RESULT_CANCELED.
 */
package com.galvetec.synag.cloud.cn.ControlModule.CsModule.FeatureModule

import android.app.Activity
import android.app.UiModeManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.gizwits.gizwifisdk.api.GizWifiDevice
import com.galvetec.synag.cloud.cn.ControlModule.CsModule.CoolShadowControlModuleBaseActivity
import com.galvetec.synag.cloud.cn.GosApplication
import com.galvetec.synag.cloud.cn.R
import com.galvetec.synag.cloud.cn.utils.CommonUtil
import com.galvetec.synag.cloud.cn.view.CoolShadowView.PowerOffViwe

class CoolPowerOffActivity : CoolShadowControlModuleBaseActivity() {

    /**
     * Defaults to 0 when the extra is missing, which falls into the "on" branch of initData.
     */
    private var data_mode = 0

    private var mDevice : GizWifiDevice? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cool_power_off)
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
    }

    private fun initData() {
        data_mode = intent.getIntExtra("data_mode" , 0)
        mDevice = intent.getParcelableExtra<GizWifiDevice>("GizWifiDevice")
        // Only exactly 3 shows the off state. Any other value, for example 0, 2 or 5, shows on
        // with the hint146/hint148 titles.
        if (data_mode == 3) {
            findViewById<TextView>(R.id.title_offOn_tv1).text = CommonUtil.getString(R.string.hint142)
            findViewById<TextView>(R.id.title_offOn_tv2).text = CommonUtil.getString(R.string.hint147)
            findViewById<PowerOffViwe>(R.id.powerOffView).setOffOrOn(false)
        } else {
            findViewById<TextView>(R.id.title_offOn_tv1).text = CommonUtil.getString(R.string.hint146)
            findViewById<TextView>(R.id.title_offOn_tv2).text = CommonUtil.getString(R.string.hint148)
            findViewById<PowerOffViwe>(R.id.powerOffView).setOffOrOn(true)
        }
    }

    private fun initEvent() {
        // The view reports the new state. Each change results in exactly one command and one
        // finish.
        findViewById<PowerOffViwe>(R.id.powerOffView).setmListener(object : PowerOffViwe.OnOffOnChangeListener{
            override fun OnOffOn(isOn: Boolean) {
                val intent = Intent()
                if (isOn) {
                    findViewById<TextView>(R.id.title_offOn_tv1).text = CommonUtil.getString(R.string.hint146)
                    findViewById<TextView>(R.id.title_offOn_tv2).text = CommonUtil.getString(R.string.hint148)
                    // Turning on sends Mode 5 and puts back the same titles initData uses for
                    // non-3 modes.
                    sendCommand(mDevice!!, "Mode", GosApplication.KEY_MODE_INT, 5)
                    intent.putExtra("mode", 5)
                } else {
                    findViewById<TextView>(R.id.title_offOn_tv1).text = CommonUtil.getString(R.string.hint142)
                    findViewById<TextView>(R.id.title_offOn_tv2).text = CommonUtil.getString(R.string.hint147)
                    // Turning off sends Mode 3, matching the value that initData treats as off.
                    sendCommand(mDevice!!, "Mode", GosApplication.KEY_MODE_INT, 3)
                    intent.putExtra("mode", 3)
                }
                // The result is set before finish so the caller receives the new mode.
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        })

        // Leaves without calling setResult, so no "mode" extra reaches the caller.
        findViewById<Button>(R.id.offOn_back_btn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
    }

}
