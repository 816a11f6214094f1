/*
 * Lets the user view and change a pump's run settings in two modes, manual and auto, shown as the
 * two pages of a pager that doesn't swipe, with the title switch choosing the page. On resume the
 * screen waits until the device is controllable, sends it the phone's time, and the first data
 * report that follows posts UPDATE_UI, which parses the base-class fields and hands the result to
 * each fragment through the handler the fragment registered. Apply sends a Mode command plus the
 * page's own payload, and the device's reply with an empty data map decides between the success
 * and failure dialogs. The menu loads a record, saves the page's data to the server as a QR code,
 * or opens record management. Imports come back through onActivityResult, and isBgaqrCode marks
 * one in flight so that onResume skips the status fetch and replies are treated as import results.
 * isPageChange tracks unsent edits, and nextStep records whether the confirm dialog came from a
 * mode switch (1) or from leaving (0).
 */
package com.galvetec.synag.cloud.cn.ControlModule.CsModule.FeatureModule

import android.app.Activity
import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Message
import android.util.Base64
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import cn.bertsir.zbar.QrManager

import com.binioter.guideview.GuideBuilder
import com.gizwits.gizwifisdk.api.GizWifiDevice
import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode
import com.galvetec.synag.cloud.cn.ControlModule.CsModule.CoolShadowControlModuleBaseActivity
import com.galvetec.synag.cloud.cn.ControlModule.CsModule.Entity.CoolManualDataEntity
import com.galvetec.synag.cloud.cn.ControlModule.CsModule.Entity.TimeDotBean
import com.galvetec.synag.cloud.cn.ControlModule.CsModule.FeatureModule.FragmentModule.AutoAndManualFragmentInterface
import com.galvetec.synag.cloud.cn.ControlModule.CsModule.FeatureModule.FragmentModule.PumpAutoFragment
import com.galvetec.synag.cloud.cn.ControlModule.CsModule.FeatureModule.FragmentModule.PumpManualFragment
import com.galvetec.synag.cloud.cn.GosApplication
import com.galvetec.synag.cloud.cn.R
import com.galvetec.synag.cloud.cn.RecordModule.CatalogManageTabActivity
import com.galvetec.synag.cloud.cn.RecordModule.CoolRecordSaveActivity
import com.galvetec.synag.cloud.cn.RecordModule.RecordLoadActivity
import com.galvetec.synag.cloud.cn.okHttpUtil.OkHttpEntity
import com.galvetec.synag.cloud.cn.okHttpUtil.OkHttpTool
import com.galvetec.synag.cloud.cn.utils.CommonUtil
import com.galvetec.synag.cloud.cn.utils.ExecutorServiceUtil
import com.galvetec.synag.cloud.cn.utils.GsonUtil
import com.galvetec.synag.cloud.cn.utils.GuideVIewUtils.component.lead4Component
import com.galvetec.synag.cloud.cn.utils.GuideVIewUtils.component.lead5Component
import com.galvetec.synag.cloud.cn.utils.GuideVIewUtils.component.lead6Component
import com.galvetec.synag.cloud.cn.utils.GuideVIewUtils.component.lead7Component
import com.galvetec.synag.cloud.cn.utils.GuideVIewUtils.component.lead8Component
import com.galvetec.synag.cloud.cn.utils.GuideVIewUtils.component.lead9Component
import com.galvetec.synag.cloud.cn.utils.HandlerUtils
import com.galvetec.synag.cloud.cn.utils.LogUtil
import com.galvetec.synag.cloud.cn.utils.MyToastUtils
import com.galvetec.synag.cloud.cn.utils.ParseCoolDataUtil
import com.galvetec.synag.cloud.cn.view.UIAlertView
import com.galvetec.synag.cloud.cn.view.dialog.ExplainModeDialog
import com.galvetec.synag.cloud.cn.view.dialog.MKLoaderDialog
import com.galvetec.synag.cloud.cn.view.titlePopup.ContextMenuItem
import com.galvetec.synag.cloud.cn.view.titlePopup.NewExampleCardPopup

import java.io.Serializable
import java.util.Calendar
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap

import kotlinx.android.synthetic.main.activity_pump_edit.*

import org.json.JSONObject

/**
 * Fragments reach the activity through AutoAndManualFragmentInterface, to register their handlers,
 * flag edits and send device commands. Server replies arrive through the HandlerUtils listener,
 * and decoded QR images arrive through the QrManager callback.
 */
class PumpEditActivity : CoolShadowControlModuleBaseActivity(), AutoAndManualFragmentInterface, HandlerUtils.OnReceiveMessageListener, QrManager.OnScanResultCallback {
    val TAG: String = PumpEditActivity::class.java.simpleName
    /**
     * A single dialog that serves as the tips, executing, success and failure dialog; each show
     * method rewrites its texts, and what its buttons do depends on nextStep and the current page.
     */
    private var mExecuteDialog: UIAlertView? = null
    private var mQrCodeHintDialog: UIAlertView? = null
    private var mkLoaderDialog: MKLoaderDialog? = null
    private var exampleCardPopup: NewExampleCardPopup? = null
    internal var mGsonUtil: GsonUtil<Any>? = null
    var pumpManualFragment: PumpManualFragment? = null
    var pumpAutoFragment: PumpAutoFragment? = null
    lateinit var explainBtn: ImageView
    lateinit var lead_view: View
    private lateinit var explainModeDialog: ExplainModeDialog
    /**
     * Mode taken from the launching intent; 0 selects the manual page and any other value the auto
     * page.
     */
    private var dataMode: Int? = null
    /**
     * Latest auto schedule; it is kept here so it can be pushed to the auto fragment as soon as
     * that fragment registers its handler, even if the data arrived first.
     */
    var dataAuto: MutableList<TimeDotBean>? = null
    /**
     * Latest manual settings, delivered to the manual fragment in the same way as dataAuto.
     */
    var dataManual: CoolManualDataEntity? = null
    private var mDevice: GizWifiDevice? = null
    private var mHandler: HandlerUtils.HandlerHolder? = null
    /**
     * Null until the manual fragment calls setManualHandler; every push to the fragment checks for
     * null first, so data sent before that call is only delivered on registration.
     */
    internal var manualHandler: HandlerUtils.HandlerHolder? = null
    internal var autoHandler: HandlerUtils.HandlerHolder? = null
    /**
     * Request code for RecordLoadActivity; onActivityResult treats any other code as "nothing to
     * import".
     */
    private var REQUEST_IMAGE: Int = 113
    /**
     * Preset bytes sent to the device during a preset import; they are parsed into dataAuto only
     * once the device acknowledges the Auto command.
     */
    private var _SLFDatas: ByteArray? = null
    /**
     * Makes updateUI send the Mode command back to the device only the first time it runs.
     */
    private var isFirst: Boolean = true
    /**
     * -1 means no pending choice, 1 means the tips dialog came from the mode switch, and 0 means
     * it came from back or home; doLeft acts on this value.
     */
    internal var nextStep: Int = -1
    /**
     * Cleared by the first data report that carries auto data, so UPDATE_UI is posted only once
     * per activity instance.
     */
    private var isUpdate: Boolean = true
    /**
     * Each guide chain is shown at most once per activity instance; the flag is cleared when the
     * guide starts.
     */
    var isShowAuto: Boolean = true
    var isShowManual: Boolean = true
    /**
     * True while the page holds edits or imported data that haven't been sent to the device; mode
     * switches and leaving then ask for confirmation first.
     */
    internal var isPageChange: Boolean = false

    /**
     * Ordinals serve as Message.what for this activity's handler. The success ordinal is also
     * passed to OkHttpTool, so failure messages can name the failed request in arg1.
     */
    enum class pumpEditHandler_key {
        UPDATE_UI, DISCONNECT, SAVE_QR_CODE_DATA, GET_QR_CODE_DATA, REQUEST_TIMEOUT, REQUEST_FAILED
    }

    /**
     * Order matters: manual is index 0 and auto is index 1, matching the pager positions, the
     * switch (checked means auto) and the Mode value sent to the device. Each constant caches one
     * fragment. Enum constants live as long as the process, so the cache outlives the activity
     * until onDestroy clears it.
     */
    private enum class PumpEditTabFragment(val mClass: Class<out Fragment>) {
        manual(PumpManualFragment::class.java), auto(PumpAutoFragment::class.java);

        var fragment: Fragment? = null

        companion object {
            fun onDestroy() {
                for (fragment in PumpEditTabFragment.values()) {
                    fragment.fragment = null
                }
            }
        }

        /**
         * Creates the fragment through its no-argument constructor on first use and returns the
         * same instance afterwards. As a result, the adapter and initView both get the fragment
         * that is actually displayed.
         */
        fun fragment(): Fragment? {
            if (fragment == null) {
                try {
                    fragment = mClass.newInstance()
                } catch (e: Exception) {
                    e.printStackTrace()
                    fragment = fragment()
                }

            }
            return fragment
        }

    }

    /**
     * initView must run before initData, because initData sets the pager's current item, which
     * needs the adapter. The handler is created first so the callbacks set up later can post to
     * it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pump_edit)
        val mode = getSystemService(Context.UI_MODE_SERVICE) as UiModeManager

        // setStatusBar gets false in system night mode and true otherwise.
        if (mode.nightMode == UiModeManager.MODE_NIGHT_YES) {
            setStatusBar(this, false, R.color.new_status_bar_color)
        } else {
            setStatusBar(this, true, R.color.new_status_bar_color)
        }
        setToolBar(true)
        initHandler()
        initView()
        initData()
        initEvent()
    }

    /**
     * Called by the fragments when the user edits a value; back, home and the mode switch then go
     * through showTipsDialog.
     */
    override fun setPageChange(isPageChange: Boolean) {
        this.isPageChange = isPageChange
    }

    /**
     * If data has already arrived, as in the sequence "device report, then fragment view created",
     * it is sent to the fragment at once instead of waiting for the next updateUI.
     */
    override fun setAutoHandler(autoHandler: HandlerUtils.HandlerHolder) {
        this.autoHandler = autoHandler
        if (dataAuto != null) {
            val message = Message.obtain()
            message.obj = dataAuto
            message.what = PumpAutoFragment.auto_key.UPDATE_UI.ordinal
            autoHandler.sendMessage(message)
        }
    }

    override fun setManualHandler(manualHandler: HandlerUtils.HandlerHolder) {
        this.manualHandler = manualHandler
        if (dataManual != null) {
            val message = Message.obtain()
            message.obj = dataManual
            message.what = PumpManualFragment.manual_key.UPDATE_UI.ordinal
            manualHandler.sendMessage(message)
        }
    }

    /**
     * Fragments send commands without knowing the device; this overload fills in the device passed
     * in the launch intent.
     */
    override fun sendCommand(key: Array<String>, sn: Int, value: Any?) {
        super.sendCommand(mDevice, key, sn, value)
    }

    override fun sendCommand(key: Array<String>, sn: Int, value: Any?, device: GizWifiDevice) {
        super.sendCommand(device, key, sn, value)
    }

    override fun showExplainDialog() {
        explainModeDialog.show()
    }

    /**
     * The right button ("use") sends the current page's data, and the left button (cancel) reverts
     * the switch or leaves, depending on nextStep.
     */
    fun showTipsDialog() {
        mExecuteDialog?.setTitle(CommonUtil.getString(R.string.Tips))
        mExecuteDialog?.setMessage(CommonUtil.getString(R.string.Current_set_change))
        mExecuteDialog?.setButtonLeftText(CommonUtil.getString(R.string.cancel))
        mExecuteDialog?.setButtonMiddleText("")
        mExecuteDialog?.setButtonRightText(CommonUtil.getString(R.string.use))
        mExecuteDialog?.show()
    }

    /**
     * All buttons are blanked, so the dialog can't be closed by the user; it stays until
     * didReceiveData replaces its content with the success or failure text.
     */
    private fun showExecuteDialog() {
        mExecuteDialog?.setTitle("")
        mExecuteDialog?.setMessage(CommonUtil.getString(R.string.configrun))
        mExecuteDialog?.setButtonLeftText("")
        mExecuteDialog?.setButtonMiddleText("")
        mExecuteDialog?.setButtonRightText("")
        mExecuteDialog?.show()
    }

    /**
     * After a successful send nextStep is -1, so the left button only dismisses the dialog.
     */
    private fun showSucceedDialog() {
        mExecuteDialog?.setTitle(CommonUtil.getString(R.string.Tips))
        mExecuteDialog?.setMessage(CommonUtil.getString(R.string.Execute_successfully))
        mExecuteDialog?.setButtonLeftText(CommonUtil.getString(R.string.besure))
        mExecuteDialog?.setButtonMiddleText("")
        mExecuteDialog?.setButtonRightText("")
        mExecuteDialog?.show()
    }

    /**
     * Its right button runs doRight, which resends the page's payload without a new Mode command.
     */
    private fun showFailDialog() {
        mExecuteDialog?.setTitle(CommonUtil.getString(R.string.Tips))
        mExecuteDialog?.setMessage(CommonUtil.getString(R.string.Exec_failure))
        mExecuteDialog?.setButtonLeftText(CommonUtil.getString(R.string.cancel))
        mExecuteDialog?.setButtonMiddleText("")
        mExecuteDialog?.setButtonRightText(CommonUtil.getString(R.string.config_again))
        mExecuteDialog?.show()
    }

    private fun showQrCodeHintDialog(content: String, affirm: String) {
        mQrCodeHintDialog?.setMessage(content)
        mQrCodeHintDialog?.setButtonLeftText("")
        mQrCodeHintDialog?.setButtonMiddleText("")
        mQrCodeHintDialog?.setButtonRightText(affirm)
        mQrCodeHintDialog?.show()
    }

    // Checks again after a delay whether the device has become controllable
    private val mRunnable: Runnable = object : Runnable {
        // Runs once, after the 10 s or 20 s delay set by getStatusOfDevice. If the device still
        // isn't controllable, the activity closes instead of retrying.
        override fun run() {
            if (isDeviceCanBeControlled()) {
                dismissGifLoadingView()
                sendSyncTime()
            } else {
                toastDeviceNoReadyAndExit()
            }
        }
    }

    private fun toastDeviceNoReadyAndExit() {
        MyToastUtils.showToast(this, CommonUtil.getString(R.string.unit_exception), Toast.LENGTH_SHORT)
        finish()
    }

    private fun toastDeviceDisconnectAndExit() {
        Toast.makeText(this, CommonUtil.getString(R.string.Connection_disconnected), Toast.LENGTH_SHORT).show()
        finish()
    }

    fun showGifLoadingView() {
        // mkLoaderDialog is created in initView, so this must not be called before onCreate has
        // reached that point.
        if (!mkLoaderDialog!!.isShowing) {
            mkLoaderDialog!!.show()
        }
    }

    fun dismissGifLoadingView() {
        if (mkLoaderDialog!!.isShowing) {
            mkLoaderDialog!!.dismiss()
        }
    }

    private fun initHandler() {
        mHandler = HandlerUtils.HandlerHolder(this)
    }

    override fun handlerMessage(msg: Message) {
        // msg.what indexes the enum directly, so only ordinals of pumpEditHandler_key may be sent
        // to mHandler; any other value throws.
        val handler_key = pumpEditHandler_key.values()[msg.what]
        when (handler_key) {
            pumpEditHandler_key.DISCONNECT -> {
                toastDeviceDisconnectAndExit()
            }
            pumpEditHandler_key.UPDATE_UI -> {
                updateUI()
            }
            // The server's reply to a save request carries enquire_id. The save screen gets that
            // id, the current page as schema, and both fragments' current data.
            pumpEditHandler_key.SAVE_QR_CODE_DATA -> {
                dismissGifLoadingView()
                val json = msg.obj as String
                val jsonObject = JSONObject(json)
                val enquireId = jsonObject.getInt("enquire_id")
                val intent = Intent(this@PumpEditActivity, CoolRecordSaveActivity::class.java)
                intent.putExtra("schema", pump_edit_NoScrollViewPager.currentItem)
                intent.putExtra("type", "G3B")
                intent.putExtra("enquire_id", enquireId)
                intent.putExtra("autoData", pumpAutoFragment?.tdbs as Serializable)
                intent.putExtra("manualData", pumpManualFragment?.cmde as Serializable?)
                startActivity(intent)
            }
            // Reply to the enquiry made from a scanned code. The data is accepted only when its
            // device type tag is "G3B" and its runMode equals the current page; for example, a
            // runMode-0 code scanned on the auto page (1) is rejected with the hint dialog.
            pumpEditHandler_key.GET_QR_CODE_DATA -> {
                isBgaqrCode = false
                dismissGifLoadingView()
                val json = msg.obj as String
                val jsonObject = JSONObject(json)
                val shareData = jsonObject.get("shareData") as String
                val runMode = jsonObject.get("runMode") as Int
                val type = jsonObject.get("deviceType") as String

                LogUtil.e(TAG, "runMode====$runMode")
                LogUtil.e(TAG, "deviceType====$type")
                LogUtil.e(TAG, "pump_edit_NoScrollViewPager.currentItem====${pump_edit_NoScrollViewPager.currentItem}")
                if ("G3B" == type && pump_edit_NoScrollViewPager.currentItem == runMode) {
                    MyToastUtils.showToast(this, CommonUtil.getString(R.string.Import_Successful), Toast.LENGTH_LONG)
                } else {
                    LogUtil.e(TAG, "模式或类型不匹配")
                    showQrCodeHintDialog(CommonUtil.getString(R.string.The_code_being), CommonUtil.getString(R.string.besure))
                    return
                }
                //扫描之后的数据
                val datas = ParseCoolDataUtil.analysisAMData(shareData)
                // Imported data has only been shown, not sent, so leaving or switching now asks
                // for confirmation.
                isPageChange = true
                // runMode 1 is the auto page, and any other accepted value is the manual page; the
                // parsed result is kept in the field even if the fragment hasn't registered yet.
                if (runMode == 1) {
                    dataAuto = ParseCoolDataUtil.parseAutoData(datas)
                    if (autoHandler != null) {
                        val message = Message.obtain()
                        message.obj = dataAuto
                        message.what = PumpAutoFragment.auto_key.UPDATE_UI.ordinal
                        autoHandler?.sendMessage(message)
                    }
                } else {
                    dataManual = ParseCoolDataUtil.parseManualData(datas)
                    LogUtil.e(TAG, "dataManual====$dataManual")
                    LogUtil.e(TAG, "manualHandler====$manualHandler")
                    if (manualHandler != null) {
                        val message = Message.obtain()
                        message.obj = dataManual
                        message.what = PumpManualFragment.manual_key.UPDATE_UI.ordinal
                        manualHandler?.sendMessage(message)
                    }
                }
            }
            // arg1 holds the ordinal of the request that failed, as passed to OkHttpTool. A failed
            // save only shows the network hint, while a failed enquiry also ends the import state.
            pumpEditHandler_key.REQUEST_FAILED, pumpEditHandler_key.REQUEST_TIMEOUT -> {
                when (pumpEditHandler_key.values()[msg.arg1]) {
                    pumpEditHandler_key.SAVE_QR_CODE_DATA -> {
                        dismissGifLoadingView()
                        showQrCodeHintDialog(CommonUtil.getString(R.string.The_internet_is_not), CommonUtil.getString(R.string.besure))
                    }
                    pumpEditHandler_key.GET_QR_CODE_DATA -> {
                        LogUtil.e(TAG, "查询二维码数据失败")
                        isBgaqrCode = false
                        dismissGifLoadingView()
                        showQrCodeHintDialog(CommonUtil.getString(R.string.The_code_being), CommonUtil.getString(R.string.besure))
                    }
                    else -> {
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * Runs once, posted by the first device report. It reads data_Mode, data_Manual and data_Auto,
     * which getDataFromReceiveDataMap filled in the base class, so the device's state replaces the
     * values that came with the intent.
     */
    private fun updateUI() {
        dismissGifLoadingView()
        // setCheckedNoEvent keeps the switch listener from firing, so this programmatic change
        // never opens the tips dialog.
        title_moon_select_sb.setCheckedNoEvent(data_Mode != 0)
        pump_edit_NoScrollViewPager.currentItem = data_Mode

        dataMode = data_Mode
        dataManual = ParseCoolDataUtil.parseManualData(data_Manual)
        dataAuto = ParseCoolDataUtil.parseAutoData(data_Auto)
        mGsonUtil = GosApplication.getGosApplication().getmGsonUtil()
        if (isFirst) {
            sendCommand(arrayOf("Mode"), GosApplication.KEY_MODE_INT, data_Mode)
            isFirst = false
        }

        // Page 0 is manual. explainBtn must be taken from the visible fragment here, because
        // showGuideView3 highlights it later in the guide chain.
        if (pump_edit_NoScrollViewPager.currentItem == 0) {
            val isOpenNoviceHint = mGsonUtil?.getBooleanTrue("isOpenNoviceHint")
            if (isOpenNoviceHint!! && isShowManual) {
                // Posting delays the guide until lead_view has been laid out. The explainBtn
                // assignment below therefore runs before the guide chain reaches that button.
                lead_view.post(object : Runnable {
                    override fun run() {
                        showManualGuideView()
                        isShowManual = false
                    }
                })
            }
            // The !! requires the fragment's explain button to exist by the first data report.
            explainBtn = pumpManualFragment?.getExplainBtn()!!
            if (manualHandler != null) {
                val message = Message.obtain()
                message.obj = dataManual
                message.what = PumpManualFragment.manual_key.UPDATE_UI.ordinal
                manualHandler?.sendMessage(message)
            }
        } else {
            val isOpenNoviceHint = mGsonUtil?.getBooleanTrue("isOpenNoviceHint")
            if (isOpenNoviceHint!! && isShowAuto) {
                lead_view.post(object : Runnable {
                    override fun run() {
                        showAutoGuideView()
                        isShowAuto = false
                    }
                })
            }
            explainBtn = pumpAutoFragment?.getExplainBtn()!!
            if (autoHandler != null) {
                val message = Message.obtain()
                message.obj = dataAuto
                message.what = PumpAutoFragment.auto_key.UPDATE_UI.ordinal
                autoHandler?.sendMessage(message)
            }
        }
    }

    /**
     * The pager starts on page 1, but initData immediately moves it to the mode from the intent.
     * The fragments read here are the same cached instances the adapter returns, so they are the
     * ones shown.
     */
    private fun initView() {
        pump_edit_NoScrollViewPager.adapter = PumpEditPagerAdapter(supportFragmentManager)
        pump_edit_NoScrollViewPager.setNoScroll(true)
        pump_edit_NoScrollViewPager.currentItem = 1
        pumpManualFragment = PumpEditTabFragment.values()[0].fragment() as PumpManualFragment
        pumpAutoFragment = PumpEditTabFragment.values()[1].fragment() as PumpAutoFragment

        // Not cancelable, so back or an outside touch can't dismiss it; only the button handlers
        // in initEvent and didReceiveData close or replace it.
        mExecuteDialog = UIAlertView(this, resources.getString(R.string.Tips), resources.getString(R.string.Current_set_change), R.layout.cool_execute_dialog_layout, resources.getString(R.string.cancel), "", resources.getString(R.string.use), true)
        mExecuteDialog?.setCancelable(false)

        exampleCardPopup = NewExampleCardPopup(this)
        // The order of these items is the index received in onItemSelect: 0 loads a record, 1
        // saves to a QR code, 2 opens record management.
        val list: MutableList<ContextMenuItem> = ArrayList()
        list.add(ContextMenuItem(R.drawable.frame_110, CommonUtil.getString(R.string.Load_file)))
        list.add(ContextMenuItem(R.drawable.frame_111, CommonUtil.getString(R.string.hint183)))
        list.add(ContextMenuItem(R.drawable.frame_112, CommonUtil.getString(R.string.record_manage)))
        exampleCardPopup?.setItemList(list)

        mkLoaderDialog = MKLoaderDialog(this)
        mQrCodeHintDialog = UIAlertView(this, resources.getString(R.string.Tips), resources.getString(R.string.The_internet_is_not), R.layout.cool_execute_dialog_layout, "", "", resources.getString(R.string.besure), true)
        explainModeDialog = ExplainModeDialog(this)
    }

    private fun initData() {
        // The launching intent must carry both data extras; a missing one makes the non-null cast
        // throw.
        mDevice = intent.getParcelableExtra("GizWifiDevice")
        dataAuto = intent.getSerializableExtra("data_Auto") as MutableList<TimeDotBean>
        dataManual = intent.getSerializableExtra("data_Manual") as CoolManualDataEntity
        dataMode = intent.getIntExtra("data_mode", 0)
        // The switch is checked for the auto page, so any nonzero mode shows the auto page.
        title_moon_select_sb.setCheckedNoEvent(dataMode == null || dataMode != 0)
        pump_edit_NoScrollViewPager.currentItem = dataMode!!
        lead_view = findViewById(R.id.lead_view)
    }

    /**
     * With unsent edits, toggling the switch doesn't change the page; it opens the tips dialog
     * with nextStep 1. The switch has already flipped at that point, so cancel flips it back.
     */
    private fun initEvent() {
        title_moon_select_sb.visibility = View.VISIBLE
        title_moon_select_sb.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if (isPageChange) {
                    nextStep = 1
                    showTipsDialog()
                } else {
                    pump_edit_NoScrollViewPager.currentItem = if (isChecked) 1 else 0
                }
            }
        })
        // On page 1 this sends Mode 1 plus the auto schedule, and on page 0 it sends Mode 0 plus
        // the manual data. The reply for the schedule's sn ends the executing dialog.
        edit_use_btn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (pump_edit_NoScrollViewPager.currentItem == 1) {
                    showExecuteDialog()
                    sendCommand(arrayOf("Mode"), GosApplication.KEY_MODE_INT, 1)
                    pumpAutoFragment?.sendAutoString()
                } else {
                    showExecuteDialog()
                    sendCommand(arrayOf("Mode"), GosApplication.KEY_MODE_INT, 0)
                    pumpManualFragment?.sendManualString()
                }
            }
        })
        mExecuteDialog?.setClicklistener(object : UIAlertView.ClickListenerInterface {
            // For nextStep 1, isPageChange is cleared around setChecked so that the listener
            // simply sets the page to match the reverted switch instead of reopening the dialog.
            // The flag is then set again because the edits are still unsent. For nextStep 0, the
            // edits are discarded and the activity closes.
            override fun doLeft() {
                if (nextStep == 1) {
                    isPageChange = false
                    title_moon_select_sb.setChecked(!title_moon_select_sb.isChecked)
                    isPageChange = true
                } else if (nextStep == 0) {
                    finish()
                }
                mExecuteDialog?.dismiss()
            }

            override fun doMiddle() {

            }

            // Used both by "use" in the tips dialog and by "config again" in the failure dialog.
            // It resends only the payload, not Mode, and replaces the dialog's content rather than
            // dismissing it.
            override fun doRight() {
                if (pump_edit_NoScrollViewPager.currentItem == 1) {
                    showExecuteDialog()
                    pumpAutoFragment?.sendAutoString()
                } else {
                    showExecuteDialog()
                    pumpManualFragment?.sendManualString()
                }
            }
        })
        edit_menu_btn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                exampleCardPopup?.showOnAnchor(v!!, 1, 3, true)
            }
        })
        exampleCardPopup?.setOnItemSelectListener(object : NewExampleCardPopup.OnItemSelectListener {
            override fun onItemSelect(index: Int) {
                when (index) {
                    // The record list is filtered by the current page through schema. Its result
                    // returns to onActivityResult under REQUEST_IMAGE.
                    0 -> {
                        val intent = Intent(this@PumpEditActivity, RecordLoadActivity::class.java)
                        if (pump_edit_NoScrollViewPager.currentItem == 0) {
                            intent.putExtra("schema", 0)
                        } else {
                            intent.putExtra("schema", 1)
                        }
                        intent.putExtra("type", "G3B")
                        startActivityForResult(intent, REQUEST_IMAGE)
                    }
                    // The current page's data is joined into bytes and Base64-encoded without line
                    // breaks. The server reply is routed to mHandler as SAVE_QR_CODE_DATA, or as
                    // REQUEST_TIMEOUT / REQUEST_FAILED with that ordinal in arg1.
                    1 -> {
                        showGifLoadingView()
                        val data = if (pump_edit_NoScrollViewPager.currentItem == 0) {
                            Base64.encodeToString(ParseCoolDataUtil.JointManualGyreData(pumpManualFragment?.cmde), Base64.NO_WRAP)
                        } else {
                            Base64.encodeToString(ParseCoolDataUtil.JointAutoGyreData(pumpAutoFragment?.tdbs), Base64.NO_WRAP)
                        }
                        OkHttpTool.getInstantiation().sendOkHttp(this@PumpEditActivity, GosApplication.SAVE_QR_CODE_DATA, pumpEditHandler_key.SAVE_QR_CODE_DATA.ordinal, pumpEditHandler_key.REQUEST_TIMEOUT.ordinal, pumpEditHandler_key.REQUEST_FAILED.ordinal,
                            OkHttpEntity("G3B", pump_edit_NoScrollViewPager.currentItem, data, "YOUR_APP_KEY", 1), 1, mHandler)
                    }
                    2 -> {
                        val intent = Intent(this@PumpEditActivity, CatalogManageTabActivity::class.java)
                        intent.putExtra("isChange", false)
                        intent.putExtra("beforePos", 2)
                        startActivity(intent)
                    }
                    else -> {
                    }
                }
            }
        })
        mQrCodeHintDialog?.setClicklistener(object : UIAlertView.ClickListenerInterface {
            override fun doLeft() {

            }

            override fun doMiddle() {

            }

            override fun doRight() {
                mQrCodeHintDialog?.dismiss()
            }
        })
    }

    /**
     * Handles three kinds of device reply: data reports, which fill the base-class fields and
     * trigger the one-time UI update; acknowledgements of a sent schedule, which arrive with no
     * data map; and failures.
     */
    override fun didReceiveData(result: GizWifiErrorCode?, device: GizWifiDevice?, dataMap: ConcurrentHashMap<String, Any>?, sn: Int) {
        super.didReceiveData(result, device, dataMap, sn)
        LogUtil.e(TAG, "接收到数据")
        LogUtil.e(TAG, "sn======$sn")
        LogUtil.e(TAG, "dataMap.get(data)====" + dataMap!!["data"])
        LogUtil.e(TAG, "result结果要是0表示成功=======" + result!!.result)
        //获取全部命令字
        if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS && dataMap["data"] != null) {
            val data = dataMap["data"] as ConcurrentMap<String, Any>
            for (key in data.keys) {
                if (key == "Time" && GosApplication.KEY_CURRENT_INT == 20) {
                    val rece: ByteArray = data[key] as ByteArray
                    if (rece[0].toInt() == 0) {
                        GosApplication.KEY_CURRENT_INT = -1
                        mDevice!!.getDeviceStatus(null)
                        break
                    }
                }
            }
            getDataFromReceiveDataMap(dataMap)
            // Only the first report that brings auto data posts UPDATE_UI; later reports just hide
            // the spinner, unless an import still needs it.
            if (isUpdate && data_Auto != null) {
                isUpdate = false
                mHandler!!.sendEmptyMessage(pumpEditHandler_key.UPDATE_UI.ordinal)
            } else {
                if (!isBgaqrCode) { dismissGifLoadingView() }
            }
        }

        // A success with no data map, for the sn of a manual or auto command, is taken as the
        // device accepting the sent settings, so the page no longer counts as edited.
        if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS && dataMap["data"] == null) {
            if (sn == GosApplication.KEY_MANUAL_INT || sn == GosApplication.KEY_COOL_AUTO_INT) {
                // During an import the bytes sent are the stored preset, so the auto page is
                // refreshed from _SLFDatas and a toast replaces the success dialog.
                if (isBgaqrCode) {
                    isBgaqrCode = false
                    nextStep = -1
                    isPageChange = false
                    dataAuto = ParseCoolDataUtil.parseAutoData(_SLFDatas)
                    if (autoHandler != null) {
                        val message = Message.obtain()
                        message.obj = dataAuto
                        message.what = PumpAutoFragment.auto_key.UPDATE_UI.ordinal
                        autoHandler?.sendMessage(message)
                    }
                    dismissGifLoadingView()
                    MyToastUtils.showToast(this, CommonUtil.getString(R.string.Import_Successful), Toast.LENGTH_LONG)
                } else {
                    nextStep = -1
                    isPageChange = false
                    showSucceedDialog()
                }
            }
        } else {
            // Reached when the result isn't success or when data is present. Only manual and auto
            // command serial numbers lead to a failure message: a toast during an import, the
            // failure dialog otherwise.
            if (sn == GosApplication.KEY_MANUAL_INT || sn == GosApplication.KEY_COOL_AUTO_INT) {
                if (isBgaqrCode) {
                    isBgaqrCode = false
                    dismissGifLoadingView()
                    MyToastUtils.showToast(this, CommonUtil.getString(R.string.Setup_failed), Toast.LENGTH_LONG)
                } else {
                    showFailDialog()
                }
            }
        }
    }

    /**
     * Builds seven bytes: a leading 0, the year mod 100, the month (Calendar.MONTH is 0-based, so
     * March, 2, becomes 3), the day, the hour, the minute and the second. It sends them with sn 20
     * and sets KEY_CURRENT_INT to 20 so didReceiveData can recognise the Time echo.
     */
    private fun sendSyncTime() {
        val calendar = Calendar.getInstance()
        LogUtil.e(TAG, "当前时间为：" + calendar.get(Calendar.YEAR) + "年 " + (calendar.get(Calendar.MONTH) + 1) + "月 " + calendar.get(Calendar.DAY_OF_MONTH) + "日 " + calendar.get(Calendar.HOUR_OF_DAY) + "时 " + calendar.get(Calendar.MINUTE) + "分 " + calendar.get(Calendar.SECOND) + "秒")
        val data = byteArrayOf(0, (calendar.get(Calendar.YEAR) % 100).toByte(), (calendar.get(Calendar.MONTH) + 1).toByte(), calendar.get(Calendar.DAY_OF_MONTH).toByte(), calendar.get(Calendar.HOUR_OF_DAY).toByte(),
            calendar.get(Calendar.MINUTE).toByte(), calendar.get(Calendar.SECOND).toByte())
        sendCommand(mDevice, arrayOf("Time"), 20, data)
        GosApplication.KEY_CURRENT_INT = 20

    }

    private fun isDeviceCanBeControlled(): Boolean {
        // Requires mDevice from the intent; the device counts as ready only in the
        // GizDeviceControlled state.
        return mDevice!!.netStatus == GizWifiDeviceNetStatus.GizDeviceControlled
    }

    /**
     * The expected form has at least three ";"-separated parts, with the type tag first and the
     * enquiry id third; for example, "G3B;x;57" leads to sendOkHttp("57"). Every other shape ends
     * the import with the hint dialog.
     */
    override fun onScanSuccess(result: String?) {
        LogUtil.e(TAG, "扫描结果:" + result)
        if (result == null || "" == result || !result.contains(";")) {
            LogUtil.e(TAG, "扫描数据内容为空或不匹配4")
            dismissGifLoadingView()
            showQrCodeHintDialog(CommonUtil.getString(R.string.The_code_being), CommonUtil.getString(R.string.besure))
            isBgaqrCode = false
            return
        }

        val str = result.split(";")
        if ("G3B" == str[0] && str.size > 2) {
            sendOkHttp(str[2])
        } else {
            LogUtil.e(TAG, "扫描数据内容不匹配3")
            dismissGifLoadingView()
            showQrCodeHintDialog(CommonUtil.getString(R.string.The_code_being), CommonUtil.getString(R.string.besure))
            isBgaqrCode = false
        }
    }

    override fun onScanFailure() {
        LogUtil.e(TAG, "扫描数据内容失败")
        dismissGifLoadingView()
        showQrCodeHintDialog(CommonUtil.getString(R.string.The_code_being), CommonUtil.getString(R.string.besure))
        isBgaqrCode = false
    }

    /**
     * toInt throws on a non-numeric id, and the catch turns that into the same hint dialog and
     * ends the import, as a bad code does.
     */
    private fun sendOkHttp(enquireId: String) {
        try {
            OkHttpTool.getInstantiation().sendOkHttp(this@PumpEditActivity, GosApplication.ENQUIRE_QR_CODE_DATA, pumpEditHandler_key.GET_QR_CODE_DATA.ordinal, pumpEditHandler_key.REQUEST_TIMEOUT.ordinal, pumpEditHandler_key.REQUEST_FAILED.ordinal,
                OkHttpEntity(enquireId.toInt(), "YOUR_APP_KEY", 1), 1, mHandler)
        } catch (e: Exception) {
            LogUtil.e(TAG, "扫描图片二维码数据格式不匹配")
            dismissGifLoadingView()
            showQrCodeHintDialog(CommonUtil.getString(R.string.The_code_being), CommonUtil.getString(R.string.besure))
            isBgaqrCode = false
            e.printStackTrace()
        }
    }

    // True while data from a record or QR code is being imported
    internal var isBgaqrCode: Boolean = false

    /**
     * Android calls onActivityResult before onResume, so setting isBgaqrCode here first keeps
     * onResume from starting a status fetch and time sync while an import runs. The QR callback is
     * also registered before any decode starts.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtil.e(TAG, "onActivityResult------")
        isBgaqrCode = true
        LogUtil.e(TAG, "requestCode=$requestCode")
        QrManager.getInstance().setResultCallback(this)
        if (requestCode == REQUEST_IMAGE) {
            if (data != null) {
                showGifLoadingView()
                val position = data.getIntExtra("position", 0)
                LogUtil.e(TAG, "pump_edit_NoScrollViewPager.currentItem====${pump_edit_NoScrollViewPager.currentItem}")
                // On the auto page, positions below 5 are built-in presets sent directly as the
                // Auto command. Any other selection is treated as an image whose bytes hold a QR
                // code, decoded on a worker thread, with the result delivered to onScanSuccess or
                // onScanFailure.
                if (position < 5 && pump_edit_NoScrollViewPager.currentItem == 1) {
                    _SLFDatas = ParseCoolDataUtil.getSLFModeData(position)
                    sendCommand(arrayOf("Auto"), GosApplication.KEY_COOL_AUTO_INT, _SLFDatas)
                } else {

                    val datas = data.getByteArrayExtra("bitmapByte")
                    ExecutorServiceUtil.getInstance().mExecute(object : Runnable {
                        override fun run() {
                            if (datas == null) {
                                return
                            }
                            val bitmap = BitmapFactory.decodeByteArray(datas, 0, datas.size)
                            QrManager.getInstance().decodeQR(applicationContext, bitmap, 10)
                        }
                    })
                    //扫描二维码
                }
            } else {
                LogUtil.e(TAG, "档案管理data数据内容为空1")
                isBgaqrCode = false
            }
        } else {
            LogUtil.e(TAG, "什么都没干")
            isBgaqrCode = false
        }

    }

    override fun onResume() {
        super.onResume()
        // The device listener is set again on every resume, so replies reach this activity after
        // returning from the record screens.
        mDevice!!.setListener(gizWifiDeviceListener)
        if (!isBgaqrCode) {
            getStatusOfDevice()
        }
    }

    /**
     * If the device is already controllable, the time is synced at once. Otherwise mRunnable
     * checks once more after 10 s on a LAN connection or 20 s otherwise, leaving the spinner up
     * meanwhile.
     */
    private fun getStatusOfDevice() {
        showGifLoadingView()
        if (isDeviceCanBeControlled()) {
            sendSyncTime()
        } else {
            showGifLoadingView()
            if (mDevice!!.isLAN) {
                mHandler!!.postDelayed(mRunnable, 10000)
            } else {
                mHandler!!.postDelayed(mRunnable, 20000)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (mExecuteDialog?.isShowing!!) mExecuteDialog?.dismiss()
        if (exampleCardPopup?.isShowing!!) exampleCardPopup?.dismiss()
        if (mkLoaderDialog?.isShowing!!) mkLoaderDialog?.dismiss()
        if (mQrCodeHintDialog?.isShowing!!) mQrCodeHintDialog?.dismiss()
        if (explainModeDialog.isShowing) {
            explainModeDialog.dismiss()
        }
        // Clearing the enum cache makes the next instance of this screen create new fragments
        // instead of reusing ones attached to this destroyed activity.
        PumpEditTabFragment.onDestroy()
    }

    /**
     * Serves exactly the two enum pages, manual at 0 and auto at 1, always as the cached fragment
     * instances.
     */
    inner class PumpEditPagerAdapter(var fm: FragmentManager) :
        FragmentPagerAdapter(fm) {

        override fun getCount(): Int {
            return PumpEditTabFragment.values().size
        }

        override fun getItem(position: Int): Fragment {
            return PumpEditTabFragment.values()[position].fragment()!!
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            // Pages are kept alive, nothing is destroyed
        }
    }

    /**
     * The toolbar's home button behaves exactly like back.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                if (isPageChange) {
                    nextStep = 0
                    showTipsDialog()
                } else {
                    setResult(Activity.RESULT_OK, Intent())
                    finish()
                }
                return true
            }
            else -> {
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * With unsent edits, back asks first (nextStep 0), and cancel in that dialog then closes
     * without sending; otherwise the activity closes with RESULT_OK.
     */
    override fun onBackPressed() {
        if (isPageChange) {
            nextStep = 0
            showTipsDialog()
        } else {
            setResult(Activity.RESULT_OK, Intent())
            finish()
        }
    }

    /**
     * The auto guide runs as a chain, each step starting the next from onDismiss: lead4, then
     * lead5, then the explain button (lead6), then the menu button (lead7).
     */
    fun showAutoGuideView() {
        val builder = GuideBuilder()
        builder.setTargetView(lead_view)
            .setAlpha(204)
            .setHighTargetCorner(0)
            .setHighTargetPadding(0)
        builder.setOnVisibilityChangedListener(object : GuideBuilder.OnVisibilityChangedListener {
            override fun onShown() {
            }

            override fun onDismiss() {
                showAutoGuideView1()
            }
        })
        builder.addComponent(lead4Component())
        //创建指导页并显示
        val controller = builder.createGuide()
        controller.show(this)
    }

    fun showAutoGuideView1() {
        val builder = GuideBuilder()
        builder.setTargetView(lead_view)
            .setAlpha(204)
            .setHighTargetCorner(0)
            .setHighTargetPadding(0)
        builder.setOnVisibilityChangedListener(object : GuideBuilder.OnVisibilityChangedListener {
            override fun onShown() {
            }

            override fun onDismiss() {
                showGuideView3()
            }
        })
        builder.addComponent(lead5Component())
        //创建指导页并显示
        val controller = builder.createGuide()
        controller.show(this)
    }

    /**
     * The manual chain follows the same pattern, lead8 then lead9, and then joins the shared
     * explain-button and menu-button steps.
     */
    fun showManualGuideView() {
        val builder = GuideBuilder()
        builder.setTargetView(lead_view)
            .setAlpha(204)
            .setHighTargetCorner(0)
            .setHighTargetPadding(0)
        builder.setOnVisibilityChangedListener(object : GuideBuilder.OnVisibilityChangedListener {
            override fun onShown() {
            }

            override fun onDismiss() {
                showManualGuideView1()
            }
        })
        builder.addComponent(lead8Component())
        //创建指导页并显示
        val controller = builder.createGuide()
        controller.show(this)
    }

    fun showManualGuideView1() {
        val builder = GuideBuilder()
        builder.setTargetView(lead_view)
            .setAlpha(204)
            .setHighTargetCorner(0)
            .setHighTargetPadding(0)
        builder.setOnVisibilityChangedListener(object : GuideBuilder.OnVisibilityChangedListener {
            override fun onShown() {
            }

            override fun onDismiss() {
                showGuideView3()
            }
        })
        builder.addComponent(lead9Component())
        //创建指导页并显示
        val controller = builder.createGuide()
        controller.show(this)
    }

    /**
     * Highlights explainBtn, which updateUI assigned from the visible fragment before the posted
     * guide started.
     */
    fun showGuideView3() {
        val builder = GuideBuilder()
        builder.setTargetView(explainBtn)
            .setAlpha(204)
            .setHighTargetPadding(20)
            .setHighTargetGraphStyle(1)
        builder.setOnVisibilityChangedListener(object : GuideBuilder.OnVisibilityChangedListener {
            override fun onShown() {
            }

            override fun onDismiss() {
                showGuideView4()
            }
        })
        builder.addComponent(lead6Component())
        //创建指导页并显示
        val controller = builder.createGuide()
        controller.show(this)
    }

    /**
     * The final step in both chains; its dismiss listener starts nothing further.
     */
    fun showGuideView4() {
        val builder = GuideBuilder()
        builder.setTargetView(edit_menu_btn)
            .setAlpha(204)
            .setHighTargetPadding(20)
            .setHighTargetGraphStyle(1)
        builder.setOnVisibilityChangedListener(object : GuideBuilder.OnVisibilityChangedListener {
            override fun onShown() {}
            override fun onDismiss() {}
        })
        builder.addComponent(lead7Component())
        //创建指导页并显示
        val controller = builder.createGuide()
        controller.show(this)
    }

}
