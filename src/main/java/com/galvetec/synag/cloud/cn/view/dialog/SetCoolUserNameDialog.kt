/*
 * Lets the user set a nickname for the current account, whose number is read from the shared
 * GsonUtil under "UserName". Each show reloads the map of account numbers to nicknames stored as
 * JSON under "user_set_name". The hint then shows this account's saved nickname or the default
 * hint text. On confirm, empty input is refused with a toast; otherwise the nickname is put into
 * the map, the map is written back, the listener is notified and the dialog closes.
 */
package com.galvetec.synag.cloud.cn.view.dialog

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import com.galvetec.synag.cloud.cn.GosApplication
import com.galvetec.synag.cloud.cn.R
import com.galvetec.synag.cloud.cn.utils.CommonUtil
import com.galvetec.synag.cloud.cn.utils.GsonUtil
import java.util.TreeMap

class SetCoolUserNameDialog(context: Context) : BaseAlertDialog(context), View.OnClickListener {

    private var mContext: Context
    private lateinit var et_cool_name: EditText
    private lateinit var name_use_btn: Button
    private lateinit var name_cancel_btn: Button
    private var mGsonUtil: GsonUtil<Any> ?= null
    private var mListener: OnChangeNameListener?= null
    private var userNumber: String?= null
    /**
     * Keys are account numbers and values are nicknames. The map stays null until show() loads it.
     */
    private var userSetNameMap: TreeMap<String, String> ?= null
    private var USER_SET_NAME = "user_set_name"

    init {
        mContext = context
        initView()
        initData()
        initEvent()
    }

    private fun initView() {
        et_cool_name = findViewById(R.id.et_cool_name)
        name_use_btn = findViewById(R.id.name_use_btn)
        name_cancel_btn = findViewById(R.id.name_cancel_btn)
    }

    private fun initData() {
        mGsonUtil = GosApplication.getGosApplication().getmGsonUtil()
        userNumber = mGsonUtil?.getString("UserName")//获取用户名
    }

    private fun initEvent() {
        name_use_btn.setOnClickListener(this)
        name_cancel_btn.setOnClickListener(this)
    }

    /**
     * 设置OnChangeName回调
     */
    fun setmListener(mListener: OnChangeNameListener) {
        this.mListener = mListener
    }

    override fun getPopupView(): View {
        return getDialogViewById(R.layout.set_cool_user_name_dialog_layout)
    }


    override fun getCancelable(): Boolean {
        return false
    }

    override fun chooseStyle(): Boolean {
        return false
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.name_use_btn -> {

                val editText: String = et_cool_name.text.toString()

                // Only the exact empty string is refused; text made of spaces is accepted.
                if (editText == "") {
                    Toast.makeText(mContext, CommonUtil.getString(R.string.hint174), Toast.LENGTH_SHORT).show()
                    return
                }

                // The map is updated only when show() has loaded it, and userNumber must be
                // non-null here because of the !! operator.
                if(userSetNameMap != null) userSetNameMap?.set(userNumber!!, editText)
                mGsonUtil?.saveJsonNamesData(USER_SET_NAME, userSetNameMap) //保存已设置过的用户名
                mListener?.OnChangeName(editText) //执行更新
                this.dismiss()
            }
            R.id.name_cancel_btn -> this.dismiss()
        }
    }

    override fun show() {
        // The map is reloaded on every show, so the hint reflects names saved after the dialog was
        // built.
        userSetNameMap = mGsonUtil?.parseJsonNamesData(USER_SET_NAME)
        // The !! operator requires the parse to return a map. An empty map goes straight to the
        // default hint.
        if (userSetNameMap?.size!! > 0) {
            var isContainNumber = false
            if(userSetNameMap != null) {
                // TreeMap keys are unique, so at most one entry matches the current account.
                for ( name: MutableMap.MutableEntry<String, String> in userSetNameMap!!) {
                    val number = name.key
                    val userName = name.value
                    if (number == userNumber) {
                        isContainNumber = true
                        et_cool_name.hint = userName //获取已备注过的用户昵称并显示到hint
                    }
                }
            }
            if(!isContainNumber) et_cool_name.hint = CommonUtil.getString(R.string.hint174) //未设置过用户名，则显示未设置昵称
        } else et_cool_name.hint = CommonUtil.getString(R.string.hint174)

        // The base show runs last, so the hint is set before the dialog appears.
        super.show()
    }

    interface OnChangeNameListener{
        fun OnChangeName(userName: String)
    }
}
