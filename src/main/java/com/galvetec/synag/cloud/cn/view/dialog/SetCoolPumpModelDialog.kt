/*
 * Shows a dialog where pump A and pump B each choose between a 330 and a 350 mode through two
 * radio groups, and reports the choice to an OnSetPumpModelListener. modelA and modelB hold the
 * choice as booleans, with false for 330 and true for 350. setPumpModelData seeds them from
 * integers and checks the matching buttons, and onCheckedChanged keeps them in step with later
 * taps. The confirm button passes both flags to the listener and closes the dialog, while cancel
 * only closes it.
 */
package com.galvetec.synag.cloud.cn.view.dialog

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import com.galvetec.synag.cloud.cn.R
import com.galvetec.synag.cloud.cn.utils.LogUtil

/**
 * 设置冷泵模式
 */
class SetCoolPumpModelDialog(context: Context) : BaseAlertDialog(context), View.OnClickListener,
    RadioGroup.OnCheckedChangeListener {

    private var TAG = SetCoolPumpModelDialog::class.java.simpleName
    private var mListener: OnSetPumpModelListener? = null

    private lateinit var radioGroupA: RadioGroup
    private lateinit var btn_330A: RadioButton
    private lateinit var btn_350A: RadioButton

    private lateinit var radioGroupB: RadioGroup
    private lateinit var btn_330B: RadioButton
    private lateinit var btn_350B: RadioButton

    private lateinit var model_use_btn: Button
    private lateinit var model_cancel_btn: Button

    /**
     * Both flags start false, so confirming without a setPumpModelData call or a tap reports 330
     * for both pumps.
     */
    private var modelA = false          //选择的模式A  默认为 330
    private var modelB = false          //选择的模式B  默认为 330


    /**
     * initEvent runs here, before any setPumpModelData call, so the checks made there also reach
     * onCheckedChanged, which sets the same flags again.
     */
    init {
        initView()
        initData()
        initEvent()
    }

    /**
     * 初始化View
     */
    private fun initView() {
        radioGroupA = findViewById(R.id.radioGroupA)
        btn_330A = findViewById(R.id.btn_330A)
        btn_350A = findViewById(R.id.btn_350A)

        radioGroupB = findViewById(R.id.radioGroupB)
        btn_330B = findViewById(R.id.btn_330B)
        btn_350B = findViewById(R.id.btn_350B)

        model_use_btn = findViewById(R.id.model_use_btn)
        model_cancel_btn = findViewById(R.id.model_cancel_btn)
    }

    /**
     * 初始化监听
     */
    private fun initEvent() {
        model_use_btn.setOnClickListener(this)
        model_cancel_btn.setOnClickListener(this)

        radioGroupA.setOnCheckedChangeListener(this)
        radioGroupB.setOnCheckedChangeListener(this)
    }

    /**
     * 初始化数据
     */
    private fun initData() {

    }

    /**
     * 设置监听
     */
    fun setmListener(mListener: OnSetPumpModelListener) {
        this.mListener = mListener
    }

    /**
     * 设置数据
     */
    fun setPumpModelData(modelA: Int, modelB: Int) {
        // Any non-zero value means 350, so setPumpModelData(0, 2) checks 330 for pump A and 350
        // for pump B.
        this.modelA = modelA != 0
        this.modelB = modelB != 0

        //A泵
        if (!this.modelA) {
            btn_330A.isChecked = true
        } else {
            btn_350A.isChecked = true
        }

        //B泵
        if (!this.modelB) {
            btn_330B.isChecked = true
        } else {
            btn_350B.isChecked = true
        }
    }

    /**
     * 获取View
     */
    override fun getPopupView(): View {
        return getDialogViewById(R.layout.set_cool_pump_model_layout)
    }

    override fun chooseStyle(): Boolean {
        return false
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.model_use_btn -> {
                // Sends the flags as they stand, whether they came from setPumpModelData or from
                // the latest taps, then closes the dialog.
                mListener?.OnSetPumpMpdel(modelA, modelB)
                dismiss()
            }
            R.id.model_cancel_btn -> dismiss()
        }
    }

    override fun getCancelable(): Boolean {
        return false
    }

    /**
     * 选择模式
     */
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // The group id selects the pump and checkedId selects its mode; an id outside these
        // branches leaves both flags as they were.
        when (group!!.id) {
            //选择cool 泵A
            R.id.radioGroupA -> {
                when (checkedId) {
                    R.id.btn_330A -> {
                        modelA = false
                        LogUtil.e(TAG, "modelA====$modelA")
                    }
                    R.id.btn_350A -> {
                        modelA = true
                        LogUtil.e(TAG, "modelA====$modelA")
                    }
                }

            }
            //选择cool 泵B
            R.id.radioGroupB -> {
                when (checkedId) {
                    R.id.btn_330B -> {
                        modelB = false
                        LogUtil.e(TAG, "modelB====$modelB")
                    }
                    R.id.btn_350B -> {
                        modelB = true
                        LogUtil.e(TAG, "modelB====$modelB")
                    }
                }
            }
        }
    }

    /**
     * Receives true for a pump set to 350 and false for a pump set to 330.
     */
    interface OnSetPumpModelListener {
        /**
         * 设置模式监听
         */
        fun OnSetPumpMpdel(modelA: Boolean, modelB: Boolean)
    }
}
