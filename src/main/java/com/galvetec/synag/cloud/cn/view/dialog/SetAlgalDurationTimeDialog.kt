/*
 * Shows a non-cancelable picker on a wheel for a duration value from 1 to 23. The caller may
 * preselect a value with setTimeData and registers an OnTimeChangeListener. The wheel keeps
 * timeStr in step with each selection, and the use button passes timeStr to the listener. Only the
 * cancel button dismisses the dialog, so closing after the use button is left to the listener. The
 * wheel's scroll state switches the use button on and off.
 */
package com.galvetec.synag.cloud.cn.view.dialog

import android.content.Context
import android.view.View
import android.widget.Button
import com.galvetec.synag.cloud.cn.R
import com.galvetec.synag.cloud.cn.view.wheelpicker.WheelPicker

class SetAlgalDurationTimeDialog(private var context: Context) : BaseAlertDialog(context), View.OnClickListener{

    private lateinit var time_wheelPicker: WheelPicker
    private lateinit var duration_use_btn: Button
    private lateinit var duration_cancel_btn: Button

    /**
     * Holds the strings "1" through "23" without zero padding, in wheel order, so index i holds
     * the value i + 1.
     */
    private var timeArray: MutableList<String>? = null
    /**
     * Set by setTimeData (the match, or else the wheel's selected item) and again whenever the
     * wheel reports a selection.
     */
    private var timeStr: String? = null

    private var mListener: OnTimeChangeListener? = null

    init {
        initView()
        initData()
        initEvent()
    }

    private fun initView() {
        time_wheelPicker = findViewById(R.id.time_wheelPicker)
        duration_use_btn = findViewById(R.id.duration_use_btn)
        duration_cancel_btn = findViewById(R.id.duration_cancel_btn)
    }

    private fun initData() {
        timeArray = ArrayList<String>()
        // The range is inclusive, giving 23 entries from "1" to "23".
        for (i in 1..23){
            timeArray?.add("" + i)
        }

        time_wheelPicker.setData(timeArray)
    }

    /**
     * Matches by exact string, so "05", "0" or "24" leave the previous selection in place, and
     * timeStr takes the wheel's selected item.
     */
    fun setTimeData(time: String) {
        timeStr = timeArray!![time_wheelPicker.selectedItemPosition]
        for (i in timeArray!!.indices) {
            // Example: setTimeData("7") matches index 6, so the wheel moves to position 6 and
            // timeStr becomes "7".
            if (time == timeArray!![i]) {
                timeStr = time
                time_wheelPicker.selectedItemPosition = i
                break
            }
        }
    }

    fun setmListener(mListener: OnTimeChangeListener) {
        this.mListener = mListener
    }

    private fun initEvent() {
        duration_use_btn.setOnClickListener(this)
        duration_cancel_btn.setOnClickListener(this)

        time_wheelPicker.setOnWheelChangeListener(object : WheelPicker.OnWheelChangeListener{
            override fun onWheelScrolled(offset: Int) {
            }

            override fun onWheelSelected(position: Int) {
                timeStr = timeArray?.get(position)
            }

            override fun onWheelScrollStateChanged(state: Int) {
                // Only state 0 enables the use button and any other state disables it, so a press
                // can't send a value while the state is nonzero.
                if (state==0) {
                    duration_use_btn.isEnabled = true
                }else {
                    duration_use_btn.isEnabled = false
                }
            }

        })
    }

    override fun getCancelable(): Boolean {
        return false
    }

    override fun getPopupView(): View {
        return getDialogViewById(R.layout.set_algal_duration_time_layout)
    }

    override fun chooseStyle(): Boolean {
        return false
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.duration_use_btn-> {
                // Sends the value without dismissing the dialog, and the listener receives it as a
                // string such as "12", not a number.
                mListener?.OnTimeChange(timeStr!!)
            }
            R.id.duration_cancel_btn-> {
                dismiss()
            }
        }
    }

    interface OnTimeChangeListener {
        fun OnTimeChange(time: String)
    }
}
