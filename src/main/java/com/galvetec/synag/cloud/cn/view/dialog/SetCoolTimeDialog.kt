/*
 * Lets the user pick a time from two wheel pickers: hours "00" to "23" and minutes limited to "00"
 * and "30". The init block builds the views, fills the wheels and then wires the listeners.
 * setTimeData preselects a time, and the wheel callbacks record each new selection in hourStr and
 * minuteStr. The confirm button passes the chosen pair to OnTimeChangeListener and is disabled
 * while either wheel is scrolling; only the cancel button dismisses the dialog.
 */
package com.galvetec.synag.cloud.cn.view.dialog

import android.content.Context
import android.view.View
import android.widget.Button
import com.galvetec.synag.cloud.cn.R
import com.galvetec.synag.cloud.cn.view.wheelpicker.WheelPicker

class SetCoolTimeDialog(context: Context) : BaseAlertDialog(context), View.OnClickListener {

    private var hour_wheelPicker: WheelPicker ?= null
    private var minute_wheelPicker: WheelPicker ?= null
    private lateinit var set_time_use_btn: Button
    private lateinit var set_time_cancel_btn: Button
    /**
     * Holds the latest chosen values. They stay null until a wheel selection or a setTimeData
     * match sets them, and in that case onClick reads the wheel's current position instead.
     */
    private var hourStr : String ?= null
    private var minuteStr : String ?= null
    private var hourArray: MutableList<String> ?= null
    private var minuteArray: MutableList<String> ?= null

    private var mListener: OnTimeChangeListener ?= null

    /**
     * The order matters: initData needs the pickers found by initView, and initEvent needs the
     * buttons.
     */
    init {
        initView()
        initData()
        initEvent()
    }

    private fun initView(){
        hour_wheelPicker = findViewById<View>(R.id.hour_wheelPicker) as WheelPicker
        minute_wheelPicker = findViewById<View>(R.id.minute_wheelPicker) as WheelPicker
        set_time_use_btn = findViewById(R.id.set_time_use_btn)
        set_time_cancel_btn = findViewById(R.id.set_time_cancel_btn)
    }

    private fun initData() {
        hourArray = ArrayList()
        for (i in 0..23) {
            // Single digits are zero-padded, so 7 gives "07" and 12 gives "12"; setTimeData
            // compares against exactly these strings.
            hourArray?.add(if (i>9) "$i" else "0$i")
        }
        hour_wheelPicker?.data = hourArray

        minuteArray = ArrayList()
        // The minute wheel offers only half-hour steps.
        minuteArray?.add("00")
        minuteArray?.add("30")
        minute_wheelPicker?.data = minuteArray
    }

    /**
     * 初始化已选数据
     */
    fun setTimeData(hour: String, minute: String){
        // This is a linear exact-match search. An hour not in the list, such as "7" or "24",
        // selects nothing and leaves hourStr unchanged.
        for (i in hourArray!!.indices) {
            if (hour == hourArray?.get(i)) {
                hourStr = hour //初始化已选数据
                hour_wheelPicker?.selectedItemPosition = i //初始化选项位置
                break
            }
        }

        // A minute other than "00" or "30", such as "15", leaves the minute wheel and minuteStr
        // unchanged.
        for (i in 0 until minuteArray!!.size) {
            if (minute == minuteArray?.get(i)) {
                minuteStr = minute //初始化已选数据
                minute_wheelPicker?.selectedItemPosition = i //初始化选项位置
                break
            }
        }

    }

    /**
     * 设置onTimeChange回调
     */
    fun setmListener(mListener: OnTimeChangeListener) {
        this.mListener = mListener
    }

    private fun initEvent() {
        set_time_use_btn.setOnClickListener(this)
        set_time_cancel_btn.setOnClickListener(this)
        //小时
        hour_wheelPicker?.setOnWheelChangeListener(object : WheelPicker.OnWheelChangeListener {
            override fun onWheelScrollStateChanged(state: Int) {
                // Only state 0 re-enables confirm; any other state disables it, so a time cannot
                // be confirmed mid-scroll. The minute wheel below follows the same rule.
                if (state == 0) {
                    set_time_use_btn.isEnabled = true
                } else {
                    set_time_use_btn.isEnabled = false
                }
            }

            override fun onWheelScrolled(offset: Int) {}

            override fun onWheelSelected(position: Int) {
                hourStr = hourArray?.get(position)
            }
        })

        //分钟
        minute_wheelPicker?.setOnWheelChangeListener(object : WheelPicker.OnWheelChangeListener {
            override fun onWheelScrollStateChanged(state: Int) {
                if (state == 0) {
                    set_time_use_btn.isEnabled = true
                } else {
                    set_time_use_btn.isEnabled = false
                }
            }

            override fun onWheelScrolled(offset: Int) {}

            override fun onWheelSelected(position: Int) {
                minuteStr = minuteArray?.get(position)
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
                // For each value left null, the item at the wheel's current position is used, or
                // index 0 if the picker is null. Confirming does not dismiss the dialog.
                mListener?.OnTimeChange(hourStr ?: hourArray!![hour_wheelPicker?.selectedItemPosition ?: 0],
                    minuteStr ?: minuteArray!![minute_wheelPicker?.selectedItemPosition ?: 0])
            }
            R.id.set_time_cancel_btn -> {this.dismiss()}
        }
    }

    interface OnTimeChangeListener{
        fun OnTimeChange(hour: String, minute: String)
    }


}
