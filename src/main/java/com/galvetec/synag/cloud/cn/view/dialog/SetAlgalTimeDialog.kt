/*
 * Shows a dialog with two wheel pickers for choosing a time as two-digit hour and minute strings,
 * and hands the chosen pair to an OnTimeChangeListener. The init block finds the views, fills the
 * wheels with "00" to "23" and "00" to "59", then wires the listeners, so setTimeData and
 * setmListener can be called once the dialog exists. Wheel selections and setTimeData both write
 * hourStr and minuteStr, which the confirm button reads. While a wheel is moving, the confirm
 * button is disabled.
 */
package com.galvetec.synag.cloud.cn.view.dialog

import android.content.Context
import android.view.View
import android.widget.Button
import androidx.appcompat.widget.AppCompatTextView
import com.galvetec.synag.cloud.cn.R
import com.galvetec.synag.cloud.cn.view.wheelpicker.WheelPicker

/**
 * Dialog窗口----- 时间滚动列表
 */
class SetAlgalTimeDialog(context: Context) : BaseAlertDialog(context), View.OnClickListener {

    /**
     * Kept so that initView can look up the title text; it is assigned in init before initView
     * runs.
     */
    private var context: Context? = null
    private lateinit var title_compatTv: AppCompatTextView
    //时间   时
    private var hourStr: String? = null
    //时间   分
    private var minuteStr: String? = null

    //小时滚轮
    private var hour_wheelPicker: WheelPicker? = null
    //分钟滚轮
    private var minute_wheelPicker: WheelPicker? = null

    private lateinit var set_time_use_btn: Button
    private lateinit var set_time_cancel_btn: Button

    /**
     * Filled once in initData, and each index matches the wheel's item position, which is how
     * onWheelSelected and setTimeData map between a position and its text.
     */
    private var hourArray: MutableList<String>? = null
    private var minuteArray: MutableList<String>? = null
    private var mListener: OnTimeChangeListener? = null

    /**
     * Order matters: initView must assign the views before initData gives the wheels their data
     * and initEvent attaches listeners to the lateinit buttons.
     */
    init {
        this.context = context
        initView()
        initData()
        initEvent()
    }

    private fun initView() {
        title_compatTv = findViewById(R.id.title_compatTv)
        title_compatTv.text = context?.getString(R.string.start_time)

        hour_wheelPicker = findViewById(R.id.hour_wheelPicker)
        minute_wheelPicker = findViewById(R.id.minute_wheelPicker)

        set_time_use_btn = findViewById(R.id.set_time_use_btn)
        set_time_cancel_btn = findViewById(R.id.set_time_cancel_btn)
    }

    /**
     * 初始化数据
     */
    private fun initData() {
        //初始化小时滚轮
        hourArray = ArrayList()
        for (hour in 0 until 24) {    //小时
            // Pads single digits to two characters, so 7 becomes "07" and 12 stays "12"; values
            // passed to setTimeData must use the same form.
            hourArray?.add(if (hour > 9) hour.toString() else "0$hour")
        }
        hour_wheelPicker?.data = hourArray

        //初始化分钟滚轮
        minuteArray = ArrayList()
        for (minute in 0 until 60) {    //分钟
            minuteArray?.add(if (minute > 9) minute.toString() else "0$minute")
        }
        minute_wheelPicker?.data = minuteArray
    }

    /**
     * 设置数据
     */
    fun setTimeData(hour: String, minute: String) {
        // Matches by exact string, so setTimeData("07", "30") selects positions 7 and 30, while
        // "7" matches nothing and leaves both the wheel and hourStr unchanged.
        val hourListSize = hourArray?.size
        for (i in 0 until hourListSize!!) {
            if (hour == hourArray?.get(i)) {
                this.hourStr = hour
                hour_wheelPicker?.selectedItemPosition = i  //设置小时选择位置
                break
            }
        }

        val minuteListSize = minuteArray?.size
        for (i in 0 until minuteListSize!!) {
            if (minute == minuteArray?.get(i)) {
                this.minuteStr = minute
                minute_wheelPicker?.selectedItemPosition = i  //设置分钟选择位置
                break
            }
        }
    }

    /**
     * 设置监听
     */
    fun setmListener(mListener: OnTimeChangeListener) {
        this.mListener = mListener
    }

    private fun initEvent() {
        set_time_use_btn.setOnClickListener(this)
        set_time_cancel_btn.setOnClickListener(this)

        hour_wheelPicker?.setOnWheelChangeListener(object : WheelPicker.OnWheelChangeListener {
            override fun onWheelScrolled(offset: Int) {

            }

            override fun onWheelSelected(position: Int) {
                hourStr = hourArray?.get(position)
            }

            override fun onWheelScrollStateChanged(state: Int) {
                // State 0 is treated as idle, and any other state disables confirm so that a value
                // still scrolling isn't sent; each wheel changes the button only on its own state
                // changes.
                if (state == 0) {
                    set_time_use_btn.isEnabled = true
                } else {
                    set_time_use_btn.isEnabled = false
                }
            }
        })

        minute_wheelPicker?.setOnWheelChangeListener(object : WheelPicker.OnWheelChangeListener {
            override fun onWheelScrolled(offset: Int) {

            }

            override fun onWheelSelected(position: Int) {
                minuteStr = minuteArray?.get(position)
            }

            override fun onWheelScrollStateChanged(state: Int) {
                if (state == 0) {
                    set_time_use_btn.isEnabled = true
                } else {
                    set_time_use_btn.isEnabled = false
                }
            }
        })
    }

    override fun getPopupView(): View {
        return getDialogViewById(R.layout.set_cool_time_dialog_layout)
    }

    override fun chooseStyle(): Boolean {
        return false
    }

    override fun getCancelable(): Boolean {
        return false
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.set_time_use_btn -> {
                // If neither a wheel selection nor setTimeData recorded a value, this falls back
                // to the wheel's current position, or item 0; if no list item is found, it returns
                // without calling the listener.
                val hour = hourStr ?: hourArray?.getOrNull(hour_wheelPicker?.selectedItemPosition ?: 0) ?: return
                val minute = minuteStr ?: minuteArray?.getOrNull(minute_wheelPicker?.selectedItemPosition ?: 0) ?: return
                // The dialog stays open after confirming; only the cancel button dismisses it
                // here.
                mListener?.OnTimeChange(hour, minute)
            }
            R.id.set_time_cancel_btn -> dismiss()
        }
    }

    interface OnTimeChangeListener {
        fun OnTimeChange(hour: String, minute: String)
    }
}
