/*
 * Shows and edits the on/off state and daily schedule of a lamp on a GizWifi device, all held in
 * the first five bytes of the inherited array data_bak11 and sent as the "bak11" datapoint. Byte 0
 * holds the mode (0 off, 1 on, any other value timed, with 2 written by the switch), bytes 1 and 2
 * the start hour and minute, and bytes 3 and 4 the end hour and minute. On resume the screen asks
 * the device for its status, and the first successful data report posts UPDATE_UI through the
 * handler. updateUI then redraws the buttons, the start time and the duration in whole hours from
 * the array. User edits go the other way: each click or dialog callback writes bytes into
 * data_bak11 and sends the whole array at once.
 */
package com.galvetec.synag.cloud.cn.ControlModule.TgModule.ControlSettingsModule

import android.os.Bundle
import android.os.Message
import android.os.Parcelable
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.gizwits.gizwifisdk.api.GizWifiDevice
import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode
import com.kyleduo.switchbutton.SwitchButton
import com.galvetec.synag.cloud.cn.ControlModule.TgModule.GosVatControlModuleBaseActivity
import com.galvetec.synag.cloud.cn.GosApplication
import com.galvetec.synag.cloud.cn.R
import com.galvetec.synag.cloud.cn.utils.CommonUtil
import com.galvetec.synag.cloud.cn.utils.HandlerUtils
import com.galvetec.synag.cloud.cn.utils.LogUtil
import com.galvetec.synag.cloud.cn.utils.TransformTimesUtil
import com.galvetec.synag.cloud.cn.view.dialog.SetAlgalDurationTimeDialog
import com.galvetec.synag.cloud.cn.view.dialog.SetAlgalTimeDialog

import java.sql.Time
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

class AlgalLampActivity : GosVatControlModuleBaseActivity(), HandlerUtils.OnReceiveMessageListener, View.OnClickListener {

    /**
     * Device taken from the launching intent in initData; gizWifiDeviceListener is attached to it
     * so that its reports arrive in didReceiveData.
     */
    private var mDevice: GizWifiDevice? = null
    /**
     * Runs the delayed readiness check and delivers UPDATE_UI back to handlerMessage on this
     * activity.
     */
    private var mHandler: HandlerUtils.HandlerHolder? = null
    private var TAG = AlgalLampActivity::class.java.simpleName
    private lateinit var setTimeDialog: SetAlgalTimeDialog
    private lateinit var setDurationTimeDialog: SetAlgalDurationTimeDialog
    /**
     * Tracks whether the lamp is on, meaning the mode byte is non-zero, and decides which branch
     * the on/off button takes; both the button and updateUI set it.
     */
    private var isOpen = false
    /**
     * Runs 10 or 20 seconds after getStatusOfDevice found the device not controllable. It closes
     * the progress dialog if the device has become controllable in the meantime, otherwise it
     * tells the user and closes the screen.
     */
    private val mRunnable = Runnable {
        if (isDeviceCanBeControlled()) {
            progressDialog.cancel()
        } else {
            toastDeviceNoReadyAndExit()
        }
    }
    /**
     * Lets only the first successful data report redraw the screen; later reports still go to
     * getDataFromReceiveDataMap but never reach updateUI.
     */
    private var isUpdate = true
    /**
     * UPDATE_UI is the only entry, so 0 is the only message what value that handlerMessage can
     * map.
     */
    enum class algalLamp_key{UPDATE_UI}

    private fun toastDeviceNoReadyAndExit() {
        Toast.makeText(this,getString(R.string.unit_exception), Toast.LENGTH_SHORT).show()
        finish()
    }

    /**
     * The handler must exist before data arrives, and the dialogs built in initView must exist
     * before initEvent attaches listeners to them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_algal_lamp)
        setToolBar(true, CommonUtil.getString(R.string.algae_cylinder_lamp))
        initHandler()
        initView()
        initData()
        initEvent()
    }

    private fun initView() {

        setTimeDialog = SetAlgalTimeDialog(this)
        setDurationTimeDialog = SetAlgalDurationTimeDialog(this)
    }

    private fun initData() {
        // The cast throws if the extra is missing or is not a GizWifiDevice, so the caller must
        // put the device under this key.
        mDevice = intent.getParcelableExtra<Parcelable>("GizWifiDevice") as GizWifiDevice
        mDevice?.setListener(gizWifiDeviceListener)

        val durationTimeTv = findViewById<TextView>(R.id.algalDuration_tv)
        // Default duration of 9 hours until the device reports; the listeners strip the hint221
        // suffix from this text again when they parse it.
        durationTimeTv.text = 9.toString() + getString(R.string.hint221)
    }

    private fun initEvent() {
        val algalOnOffBtn = findViewById<ImageView>(R.id.algal_OnOFF_btn)
        algalOnOffBtn.setOnClickListener(this)
        val startTimeBtn = findViewById<LinearLayout>(R.id.start_time_btn)
        startTimeBtn.setOnClickListener(this)
        val durationTimeBtn = findViewById<LinearLayout>(R.id.duration_btn)
        durationTimeBtn.setOnClickListener(this)
        val onOffSb = findViewById<SwitchButton>(R.id.algal_onOffSb)
        // The switch sets the mode byte: checked writes 2 (timed) and unchecked writes 1 (plain
        // on), and only the timed mode enables the start and duration rows.
        onOffSb.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if (isChecked == true) {
                    data_bak11[0] = 2.toByte()
                    sendCommand(mDevice, "bak11", GosApplication.KEY_DATA_BAK11_INT, data_bak11)
                    setViewEnabled(true)
                } else {
                    data_bak11[0] = 1.toByte()
                    sendCommand(mDevice, "bak11", GosApplication.KEY_DATA_BAK11_INT, data_bak11)
                    setViewEnabled(false)
                }
            }
        })

        setTimeDialog.setmListener(object : SetAlgalTimeDialog.OnTimeChangeListener {
            override fun OnTimeChange(hour: String, minute: String) {
                LogUtil.e(TAG, "hour==$hour,minute$minute")
                val timeTv = findViewById<TextView>(R.id.startTime_tv)
                timeTv.text = hour + ":" + minute
                // String.toByte parses the dialog text as a decimal number, so "08" becomes 8.
                data_bak11!![1] = hour.toByte()
                data_bak11!![2] = minute.toByte()
                val durationTime = findViewById<TextView>(R.id.algalDuration_tv)
                val strDuration = durationTime.text.toString()
                val durations = strDuration.split(getString(R.string.hint221).toString())
                // The end time is the new start plus the hours shown in the duration text. For
                // example, start 22:30 with 4 hours gives 1350 + 240 = 1590 minutes, which wraps
                // to 150 and is stored as hour 2, minute 30.
                var durationMin = hour.toInt() * 60 + minute.toInt() + durations[0].toInt() * 60
                // One subtraction is enough only while start plus duration stays below 48 hours.
                if (durationMin >= 1440) durationMin -= 1440
                data_bak11!![3] = (durationMin / 60).toByte()
                data_bak11!![4] = (durationMin % 60).toByte()
                LogUtil.e(TAG, "data_bak11[3]==" + data_bak11[3] + ",data_bak11[4]" + data_bak11[4])
                sendCommand(mDevice, "bak11", GosApplication.KEY_DATA_BAK11_INT, data_bak11)
                setTimeDialog.dismiss()
            }
        })
        setDurationTimeDialog.setmListener(object : SetAlgalDurationTimeDialog.OnTimeChangeListener {
            override fun OnTimeChange(time: String) {
                LogUtil.e(TAG, "time==$time")
                val durationTime = findViewById<TextView>(R.id.algalDuration_tv)
                durationTime.text = time + getString(R.string.hint221)
                val startTime = findViewById<TextView>(R.id.startTime_tv)
                val strTime = startTime.text.toString()
                val times = strTime.split(":")
                // Same end-time rule as the start dialog, but the start is read back from
                // startTime_tv, which must hold "hour:minute" text. Start 07:00 with 9 hours gives
                // 420 + 540 = 960, stored as 16 and 0.
                var durationMin = times[0].toInt() * 60 + times[1].toInt() + time.toInt() * 60
                if (durationMin >= 1440) durationMin -= 1440
                data_bak11[3] = (durationMin / 60).toByte()
                data_bak11[4] = (durationMin % 60).toByte()
                LogUtil.e(TAG, "data_bak11[3]==" + data_bak11[3] + ",data_bak11[4]" + data_bak11[4])
                sendCommand(mDevice, "bak11", GosApplication.KEY_DATA_BAK11_INT, data_bak11)
                setDurationTimeDialog.dismiss()
            }
        })

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.start_time_btn -> {
                val startTime = findViewById<TextView>(R.id.startTime_tv)
                val strTime = startTime.text.toString()
                val times = strTime.split(":")
                // Fills the dialog from the shown text, split at the colon into hour and minute.
                setTimeDialog.setTimeData(times[0], times[1])
                setTimeDialog.show()
            }
            R.id.duration_btn -> {
                val durationTime = findViewById<TextView>(R.id.algalDuration_tv)
                val strDuration = durationTime.text.toString()
                // Removing the suffix leaves the whole-hour number at index 0, for example "9".
                val durations = strDuration.split(getString(R.string.hint221).toString())
                setDurationTimeDialog.setTimeData(durations[0])
                setDurationTimeDialog.show()
            }
            R.id.algal_OnOFF_btn -> {
                // Turning off writes mode 0 and unchecks the switch without firing its listener,
                // so no second command with mode 1 goes out. Turning on writes mode 1 and only
                // unlocks the switch, leaving the time rows disabled until the switch is checked.
                if (isOpen) {
                    data_bak11!![0] = 0.toByte()
                    sendCommand(mDevice, "bak11", GosApplication.KEY_DATA_BAK11_INT, data_bak11)
                    val algalOnOffBtn = findViewById<ImageView>(R.id.algal_OnOFF_btn)
                    algalOnOffBtn.setImageDrawable(getDrawable(R.drawable.frame_87))
                    val onOffSb = findViewById<SwitchButton>(R.id.algal_onOffSb)
                    onOffSb.setCheckedImmediatelyNoEvent(false)
                    onOffSb.isEnabled = false
                    setViewEnabled(false)
                    isOpen = !isOpen
                } else {
                    data_bak11!![0] = 1.toByte()
                    sendCommand(mDevice, "bak11", GosApplication.KEY_DATA_BAK11_INT, data_bak11)
                    val algalOnOffBtn = findViewById<ImageView>(R.id.algal_OnOFF_btn)
                    algalOnOffBtn.setImageDrawable(getDrawable(R.drawable.frame_86))
                    val onOffSb = findViewById<SwitchButton>(R.id.algal_onOffSb)
                    onOffSb.isEnabled = true
                    setViewEnabled(false)
                    isOpen = !isOpen
                }
            }
        }
    }

    private fun initHandler() {
        mHandler = HandlerUtils.HandlerHolder(this)
    }

    override fun handlerMessage(msg: Message?) {
        // msg.what is used as an index into values(), so any value other than 0 throws; this class
        // sends only UPDATE_UI.ordinal.
        when (algalLamp_key.values()[msg!!.what]) {
            algalLamp_key.UPDATE_UI -> updateUI()
        }
    }

    /**
     * Redraws from data_bak11 using the same mode scheme the controls write: 0 is off with the
     * switch locked, 1 is on with the switch usable but the rows disabled, and any other value is
     * timed with the switch checked and the rows enabled.
     */
    private fun updateUI() {

        if (data_bak11 != null && data_bak11.isNotEmpty()){
            when (data_bak11!![0].toInt()) {
                0 -> {
                    val algalOnOffBtn = findViewById<ImageView>(R.id.algal_OnOFF_btn)
                    algalOnOffBtn.setImageDrawable(getDrawable(R.drawable.frame_87))
                    val onOffSb = findViewById<SwitchButton>(R.id.algal_onOffSb)
                    onOffSb.setCheckedImmediatelyNoEvent(false)
                    onOffSb.isEnabled = false
                    setViewEnabled(false)
                    isOpen = false
                }
                1 -> {
                    val algalOnOffBtn = findViewById<ImageView>(R.id.algal_OnOFF_btn)
                    algalOnOffBtn.setImageDrawable(getDrawable(R.drawable.frame_86))
                    val onOffSb = findViewById<SwitchButton>(R.id.algal_onOffSb)
                    onOffSb.isEnabled = true
                    setViewEnabled(false)
                    isOpen = true
                }
                else -> {
                    val algalOnOffBtn = findViewById<ImageView>(R.id.algal_OnOFF_btn)
                    algalOnOffBtn.setImageDrawable(getDrawable(R.drawable.frame_86))
                    val onOffSb = findViewById<SwitchButton>(R.id.algal_onOffSb)
                    onOffSb.setCheckedImmediatelyNoEvent(true)
                    setViewEnabled(true)
                    isOpen = true
                }
            }

            val timeTv = findViewById<TextView>(R.id.startTime_tv)
            timeTv.text = TransformTimesUtil.transformTime(data_bak11!![1].toInt(), data_bak11!![2].toInt())

            val sdf = SimpleDateFormat("HH:mm", Locale.getDefault())
            // Times are built from the raw byte values, such as "22:30", and parsed as HH:mm on
            // the same day, so the end can fall before the start.
            val startDate = sdf.parse(data_bak11!![1].toString() + ":" + data_bak11!![2].toString())
            val endTime = data_bak11!![3].toString() + ":" + data_bak11!![4].toString()
            LogUtil.e(TAG, "endTime==$endTime")
            val endTimeD = sdf.parse(endTime)

            val startYMD: Time = Time(startDate.time)
            val startMin: Int = startYMD.getMinutes()+startYMD.getHours()*60
            val endYMD: Time = Time(endTimeD.time)
            var endMin: Int = endYMD.getMinutes()+endYMD.getHours()*60
            // end time before start time means the period runs past midnight
            if(endTimeD.before(startDate)) endMin+=24*60

            // Whole hours, truncated: start 22:30 and end 02:30 give 1350 and 150 + 1440 = 1590,
            // so (1590 - 1350) / 60 = 4, while a 90-minute span would show 1.
            val duration:Int =((endMin-startMin).toFloat()/60).toInt()

            val algalDurationTv = findViewById<TextView>(R.id.algalDuration_tv)
            algalDurationTv.text = duration.toString()+ getString(R.string.hint221)
        }

    }

    override fun didReceiveData(result: GizWifiErrorCode?, device: GizWifiDevice?, dataMap: ConcurrentHashMap<String, Any>?, sn: Int) {
        super.didReceiveData(result, device, dataMap, sn)
        LogUtil.e(TAG, "接收到数据")
        // Only successful reports that carry a "data" entry are processed; the progress dialog
        // opened by getStatusOfDevice is closed here.
        if (result === GizWifiErrorCode.GIZ_SDK_SUCCESS) {
            if (dataMap!!.get("data") != null) {
                getDataFromReceiveDataMap(dataMap)
                if (progressDialog!!.isShowing)
                    progressDialog.cancel()
                if (isUpdate) {
                    isUpdate = false
                    // The refresh is posted to the handler, so updateUI runs from handlerMessage
                    // rather than inside this callback.
                    mHandler!!.sendEmptyMessage(algalLamp_key.UPDATE_UI.ordinal)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        getStatusOfDevice()
    }

    /**
     * The progress dialog stays up until a data report or mRunnable closes it.
     */
    private fun getStatusOfDevice() {
        progressDialog.show()
        if (isDeviceCanBeControlled()) {
            mDevice?.getDeviceStatus()
        } else {
            //如果设备当前还未连接 延时后检查（局域网10秒，否则20秒）
            if (mDevice!!.isLAN) {
                mHandler?.postDelayed(mRunnable, (10 * 1000).toLong())
            } else {
                mHandler?.postDelayed(mRunnable, (20 * 1000).toLong())
            }
        }
    }

    private fun isDeviceCanBeControlled(): Boolean {
        // Only the GizDeviceControlled status counts, and a null device gives false.
        return mDevice?.netStatus === GizWifiDeviceNetStatus.GizDeviceControlled
    }

    /**
     * Switches the start and duration rows together and turns the divider gray when they are
     * disabled; it is called with true only for the timed mode.
     */
    private fun setViewEnabled(isEnabled: Boolean) {
        findViewById<LinearLayout>(R.id.start_time_btn).isEnabled = isEnabled
        findViewById<TextView>(R.id.startText_tv).isEnabled = isEnabled
        findViewById<TextView>(R.id.startTime_tv).isEnabled = isEnabled
        findViewById<LinearLayout>(R.id.duration_btn).isEnabled = isEnabled
        findViewById<TextView>(R.id.durationText_tv).isEnabled = isEnabled
        findViewById<TextView>(R.id.algalDuration_tv).isEnabled = isEnabled

        if (isEnabled) {
            findViewById<View>(R.id.line_v).setBackgroundColor(getColor(R.color.text_color1))
        } else {
            findViewById<View>(R.id.line_v).setBackgroundColor(getColor(R.color.gray))

        }
    }
}
