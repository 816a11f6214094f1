/*
 * Hosts the three-tab control screen for one Gizwits device and feeds it live data. Device
 * callbacks fill the inherited data_ fields, and a single UPDATE_UI message then packs them into a
 * PagingDataEntity. That entity is pushed to the dashboard, quick-setting and system-setting
 * fragments through the handlers they register via FragmentInterface. onResume arms the flags
 * isFirst and isUpdate and requests status, either by sending a time sync or by asking for full
 * device status. The reply flows back through didReceiveData, which also drives the feed-countdown
 * dialog, the hardware-info dialog and the wash-result dialogs, while
 * GosApplication.KEY_CURRENT_INT records which request is outstanding.
 */
package com.galvetec.synag.cloud.cn.ControlModule.CsModule

import android.app.Activity
import android.app.Dialog
import android.app.UiModeManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import com.binioter.guideview.GuideBuilder
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.gizwits.gizwifisdk.api.GizWifiDevice
import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode
import com.galvetec.synag.cloud.cn.R
import com.galvetec.synag.cloud.cn.ControlModule.CsModule.Entity.CoolManualDataEntity
import com.galvetec.synag.cloud.cn.ControlModule.CsModule.Entity.PagingDataEntity
import com.galvetec.synag.cloud.cn.ControlModule.CsModule.FeatureModule.CoolPowerOffActivity
import com.galvetec.synag.cloud.cn.ControlModule.CsModule.FragmentModule.DashBoardFragment
import com.galvetec.synag.cloud.cn.ControlModule.CsModule.FragmentModule.FragmentInterface
import com.galvetec.synag.cloud.cn.ControlModule.CsModule.FragmentModule.QuicklySettingFragment
import com.galvetec.synag.cloud.cn.ControlModule.CsModule.FragmentModule.SystemSettingFragment
import com.galvetec.synag.cloud.cn.DeviceModule.Entity.TabEntity
import com.galvetec.synag.cloud.cn.DeviceModule.GosMainActivity
import com.galvetec.synag.cloud.cn.GosApplication
import com.galvetec.synag.cloud.cn.utils.CommonUtil
import com.galvetec.synag.cloud.cn.utils.DataDecodeUtil
import com.galvetec.synag.cloud.cn.utils.GsonUtil
import com.galvetec.synag.cloud.cn.utils.GuideVIewUtils.component.lead1Component
import com.galvetec.synag.cloud.cn.utils.GuideVIewUtils.component.lead3Component
import com.galvetec.synag.cloud.cn.utils.HandlerUtils
import com.galvetec.synag.cloud.cn.utils.LogUtil
import com.galvetec.synag.cloud.cn.utils.MyToastUtils
import com.galvetec.synag.cloud.cn.utils.ParseCoolDataUtil
import com.galvetec.synag.cloud.cn.view.dialog.CoolFeedCountDownDialog
import com.galvetec.synag.cloud.cn.view.dialog.CoolOffStateDialog
import com.galvetec.synag.cloud.cn.view.dialog.WarningAlertDialog

import java.util.Calendar
import java.util.TreeMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap

import kotlinx.android.synthetic.main.activity_cool_shadow_control.*


class CoolShadowControlActivity : CoolShadowControlModuleBaseActivity(), HandlerUtils.OnReceiveMessageListener, FragmentInterface {

    // The last snapshot built by updateUI. The fragment handler setters replay it, so a fragment
    // that registers after data has arrived still gets the current state.
    private var pde: PagingDataEntity? = null

    // Handlers supplied by the fragments through FragmentInterface; each stays null until its
    // fragment registers, and updateUI skips any that are null.
    private var dbHandler: HandlerUtils.HandlerHolder? = null

    private var qsHandler: HandlerUtils.HandlerHolder? = null

    private var ssHandler: HandlerUtils.HandlerHolder? = null

    private var mDevice: GizWifiDevice? = null

    private var isGroup: Boolean = false

    // Created in initHandler with this activity as listener, so its messages arrive in
    // handlerMessage; it also schedules mRunnable and infoRunnable.
    private var mHandler: HandlerUtils.HandlerHolder? = null

    // Titles and both icon arrays are indexed together by tab position and must stay in the same
    // order as CoolControlTabFragment.
    private val mTitles: Array<String> = arrayOf(CommonUtil.getString(R.string.hint126), CommonUtil.getString(R.string.hint127), CommonUtil.getString(R.string.hint128))

    private val mIconUnselectIds: IntArray = intArrayOf(R.drawable.dash_board_img_gray, R.drawable.frame_80, R.drawable.frame_81)

    private val mIconSelectIds: IntArray = intArrayOf(R.drawable.dash_board_img, R.drawable.frame_83, R.drawable.frame_84)

    private lateinit var mTabEntities: ArrayList<CustomTabEntity>

    private lateinit var coolOffDialog: CoolOffStateDialog

    private lateinit var coolFeedCountDownDialog: CoolFeedCountDownDialog

    private var dashBoardFramgent: DashBoardFragment? = null

    private lateinit var quicklySettingFramgent: QuicklySettingFragment

    private var systemSettingFramgent: SystemSettingFragment? = null

    var TAG: String = CoolShadowControlActivity::class.java.simpleName

    // Set in onResume; updateUI then sends the current mode back to the device once and clears the
    // flag.
    private var isFirst: Boolean = false

    // Cleared in onStop and set again in onResume. While it is false, mode 2 no longer takes the
    // countdown branch in updateUI, so that branch falls to the else that dismisses both dialogs.
    private var isGetTime: Boolean = true

    // Chooses how a status refresh starts: true sends a time sync, false calls getDeviceStatus.
    // onActivityResult flips it according to which screen returned RESULT_OK.
    private var isGetMode: Boolean = true

    // Allows exactly one UPDATE_UI per resume: didReceiveData clears it on the first data carrying
    // data_Auto, and onResume sets it again.
    private var isUpdate: Boolean = true

    // Set when hardware info was requested, so the next data report with more than two entries is
    // shown in warningAlertDialog instead of being ignored.
    private var isShowInfo: Boolean = false

    private var mGsonUtil: GsonUtil<*>? = null

    private var uid: String = ""

    private var token: String = ""

    private val warningAlertDialog: WarningAlertDialog by lazy { WarningAlertDialog(this) }

    // Runs after the 10 s or 20 s wait scheduled by getStatusOfDevice. If the device is
    // controllable by then, it starts the refresh; otherwise it toasts and closes the screen.
    private val mRunnable: Runnable = Runnable {

        if (isDeviceCanBeControlled()) {
            progressDialog.cancel()

            if (isGetMode) {
                sendSyncTime()
            } else {
                mDevice!!.getDeviceStatus(null)
            }
        } else {
            toastDeviceNoReadyAndExit()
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

    // Delayed counterpart of getDeviceInfo: on timeout it only cancels the progress dialog and
    // stays on the screen instead of finishing.
    private val infoRunnable: Runnable = Runnable {

        if (isDeviceCanBeControlled()) {
            isShowInfo = true
            sendSyncTime()
        } else {
            isShowInfo = false
            progressDialog.cancel()
        }
    }

    private fun initHandler() {
        mHandler = HandlerUtils.HandlerHolder(this)
    }

    // Each setter stores the fragment's handler and sends it its own Message with the existing
    // snapshot. A new Message is obtained per send because a Message cannot be queued twice.
    override fun setDashBoardHandler(dbHandler: HandlerUtils.HandlerHolder) {
        this.dbHandler = dbHandler
        if (pde != null) {
            val message: Message = Message.obtain()
            message.obj = pde
            message.what = DashBoardFragment.DashBoard_key.UPDATE_UI.ordinal
            dbHandler.sendMessage(message)
        }
    }

    override fun setQuicklySettingHandler(qsHandler: HandlerUtils.HandlerHolder) {
        this.qsHandler = qsHandler
        if (pde != null) {
            val message: Message = Message.obtain()
            message.obj = pde
            message.what = QuicklySettingFragment.QuicklySetting_key.UPDATE_UI.ordinal
            qsHandler.sendMessage(message)
        }
    }

    override fun setSystemSetting(ssHandler: HandlerUtils.HandlerHolder) {
        this.ssHandler = ssHandler
        if (pde != null) {
            val message: Message = Message.obtain()
            message.obj = pde
            message.what = QuicklySettingFragment.QuicklySetting_key.UPDATE_UI.ordinal
            ssHandler.sendMessage(message)
        }
    }

    // Sends to the screen's own device; the overload below lets a fragment target another
    // GizWifiDevice.
    override fun sendCommand(key: Array<String>, sn: Int, value: Any?) {
        super.sendCommand(mDevice, key, sn, value)
    }

    override fun sendCommand(key: Array<String>, sn: Int, value: Any?, device: GizWifiDevice) {
        super.sendCommand(device, key, sn, value)
    }

    override fun handlerMessage(msg: Message?) {
        // msg.what is an ordinal of CoolShadowHandler_key, so every sender on mHandler must use
        // that enum's ordinals.
        val handlerKey = CoolShadowHandler_key.values()[msg!!.what]
        when (handlerKey) {
            CoolShadowHandler_key.UPDATE_UI -> {
                updateUI()
            }

            CoolShadowHandler_key.DISCONNECT -> {
                toastDeviceDisconnectAndExit()
            }
        }
    }

    // Called only through the UPDATE_UI message. It rebuilds pde from the inherited data_ fields,
    // decoding the manual and auto byte arrays with ParseCoolDataUtil, then opens or closes the
    // mode dialogs and pushes the snapshot to every registered fragment.
    fun updateUI() {

        if (progressDialog.isShowing) {
            progressDialog.dismiss()
        }
        LogUtil.e(TAG, "data_Mode=====$data_Mode")
        LogUtil.e(TAG, "data_Auto=====${DataDecodeUtil.Bytes2HexString(data_Auto)}")
        LogUtil.e(TAG, "data_Auto.size=====${data_Auto.size}")
        LogUtil.e(TAG, "data_Manual=====${DataDecodeUtil.Bytes2HexString(data_Manual)}")

        val entity: CoolManualDataEntity = ParseCoolDataUtil.parseManualData(data_Manual)
        val list = ParseCoolDataUtil.parseAutoData(data_Auto)
        LogUtil.e(TAG, "cmde=====$entity")
        LogUtil.e(TAG, "dataList=====$list")

        pde = PagingDataEntity()
        pde?.mDevice = mDevice
        pde?.data_mode = data_Mode
        pde?.data_Manual = entity
        pde?.data_Auto = list
        pde?.data_Countdown_Feed = data_Countdown_Feed
        pde?.data_Time_Feed = data_Time_Feed
        pde?.Model_A = data_Model_A
        pde?.Model_B = data_Model_B

        // Mode 3 keeps the power-off dialog up. Mode 2 while isGetTime is set leaves the dialogs
        // alone here, because didReceiveData opens the countdown dialog. Any other mode, for
        // example 1, dismisses both.
        if (data_Mode == 3) {
            if (!coolOffDialog.isShowing) {
                coolOffDialog.show()
            }
        } else if (data_Mode == 2 && isGetTime) {
            if (!coolFeedCountDownDialog.isShowing) {
            }
        } else {
            if (coolOffDialog.isShowing) {
                coolOffDialog.dismiss()
            }
            if (coolFeedCountDownDialog.isShowing) {
                coolFeedCountDownDialog.dismiss()
            }
        }

        // Runs once after each onResume, echoing the decoded mode back to the device with the
        // KEY_MODE_INT sequence number.
        if (isFirst) {
            sendCommand(arrayOf("Mode"), GosApplication.KEY_MODE_INT, data_Mode)
            isFirst = false
        }

        if (data_Mode != 0) {
            data_Mode
        }
        // Same per-handler Message rule as in the setters; a fragment that has not registered yet
        // gets the data later from its setter.
        if (dbHandler != null && pde != null) {
            val message: Message = Message.obtain()
            message.obj = pde
            message.what = DashBoardFragment.DashBoard_key.UPDATE_UI.ordinal
            dbHandler?.sendMessage(message)
        }
        if (qsHandler != null && pde != null) {
            val message: Message = Message.obtain()
            message.obj = pde
            message.what = QuicklySettingFragment.QuicklySetting_key.UPDATE_UI.ordinal
            qsHandler?.sendMessage(message)
        }
        if (ssHandler != null && pde != null) {
            val message: Message = Message.obtain()
            message.obj = pde
            message.what = QuicklySettingFragment.QuicklySetting_key.UPDATE_UI.ordinal
            ssHandler?.sendMessage(message)
        }
    }

    // Initialisation order matters: the handler must exist before status requests, initView
    // creates the dialogs that initEvent wires, and initData loads mDevice, which onResume
    // dereferences.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cool_shadow_control)
        // Picks light or dark status-bar content from the system night mode; the colour resource
        // is the same in both cases.
        val uiModeManager: UiModeManager = getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        if (uiModeManager.nightMode == UiModeManager.MODE_NIGHT_YES) {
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

    private fun initView() {
        // Pages come from the CoolControlTabFragment cache, and the paging itself is driven by the
        // tab bars below.
        cool_NoScrollViewPager.setAdapter(CoolMainPagerAdapter(supportFragmentManager))

        mTabEntities = ArrayList()
        // Icon-only tab entries: titles are left blank and the selected and unselected icons come
        // from the arrays at the same index.
        for (i: Int in mTitles.indices) {
            val index: Int = mIconSelectIds[i]
            val unSelect: Int = mIconUnselectIds[i]
            mTabEntities.add(TabEntity("", index, unSelect))
        }
        cool_img_TabLayout.setTabData(mTabEntities)
        // The text tab bar follows the pager directly, while the icon bar is kept in step by the
        // listeners in initEvent.
        cool_tv_TabLayout.setViewPager(cool_NoScrollViewPager, mTitles)
        cool_tv_TabLayout.setCurrentTab(0)

        coolOffDialog = CoolOffStateDialog(this)
        coolFeedCountDownDialog = CoolFeedCountDownDialog(this)

        // These casts take the same cached instances that CoolMainPagerAdapter hands to the pager,
        // so the activity can call the fragments directly.
        dashBoardFramgent = CoolControlTabFragment.dashBoard.fragment() as DashBoardFragment
        quicklySettingFramgent = CoolControlTabFragment.quicklySetting.fragment() as QuicklySettingFragment
        systemSettingFramgent = CoolControlTabFragment.systemSetting.fragment() as SystemSettingFragment

    }

    // Reads the device and group flag from the launching Intent, then fills the title from stored
    // login data. An empty Uid or Token shows the hint179 text instead of a name.
    private fun initData() {
        val intent = intent
        mDevice = intent.getParcelableExtra("GizWifiDevice")
        isGroup = intent.getBooleanExtra("isGroup", false)
        mGsonUtil = GosApplication.getGosApplication().getmGsonUtil()
        uid = mGsonUtil!!.getString("Uid")
        token = mGsonUtil!!.getString("Token")
        if (uid.isNotEmpty()) {
            if (token.isNotEmpty()) {

                val userName: String? = mGsonUtil?.getString("UserName")
                // Saved display names keyed by user name. The loop keeps the value of the last
                // matching key; if nothing matches, or the map is empty, the raw user name is
                // shown.
                val setValue = mGsonUtil?.parseJsonNamesData("user_set_name") as TreeMap<String, String>

                if (setValue.isNotEmpty()) {
                    var isXiaoBai = false
                    for ((k, v) in setValue) {
                        if (k == userName) {
                            title_tv2.text = v
                            isXiaoBai = true
                        }
                    }
                    if (!isXiaoBai) {
                        title_tv2.text = userName
                    }
                } else {
                    title_tv2.text = userName
                }
            } else {
                title_tv2.text = CommonUtil.getString(R.string.hint179)
            }
        } else {
            title_tv2.text = CommonUtil.getString(R.string.hint179)
        }

        var showNoviceHint: Boolean? = null
        if (mGsonUtil != null) {
            showNoviceHint = mGsonUtil!!.getBooleanTrue("isOpenNoviceHint")
        }
        if (showNoviceHint!!) {
            // Posted to tab_layout so the guide runs after layout, when its target view has a
            // size.
            tab_layout.post(Runnable {
                showGuideView()
            })
        }

    }

    private fun initEvent() {
        // The two listeners keep the icon tab bar and the pager in sync in both directions;
        // reselection does nothing.
        cool_img_TabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                cool_NoScrollViewPager.setCurrentItem(position)
            }

            override fun onTabReselect(position: Int) {

            }
        })
        cool_NoScrollViewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                cool_img_TabLayout.setCurrentTab(position)
            }
        })
        // Restarting from the power-off dialog opens CoolPowerOffActivity with the current mode.
        // Its RESULT_OK comes back to onActivityResult under the quick-setting REQUEST_MODE code.
        coolOffDialog.setmListener(object : CoolOffStateDialog.OnCoolOpenStateListener {
            override fun onOpen() {
                LogUtil.e(TAG, "点击重新开机")
                val intent: Intent = Intent(this@CoolShadowControlActivity, CoolPowerOffActivity::class.java)
                val bundle = Bundle()
                bundle.putInt("data_mode", data_Mode)
                bundle.putParcelable("GizWifiDevice", mDevice)
                intent.putExtras(bundle)
                startActivityForResult(intent, quicklySettingFramgent.REQUEST_MODE)
            }

        })
        // Stopping the countdown writes Mode 4 directly through the base sendCommand.
        coolFeedCountDownDialog.setmListener(object : CoolFeedCountDownDialog.OnStartCoolFeedTimeListener {
            override fun OnStop() {
                sendCommand(mDevice, "Mode", GosApplication.KEY_MODE_INT, 4)
            }
        })
    }

    // Result of the setCustomInfo call in setDeviceInfo. On success it opens GosMainActivity and
    // finishes; on failure it stays and shows the SDK error name.
    override protected fun didSetCustomInfo(result: GizWifiErrorCode?, device: GizWifiDevice?) {
        super.didSetCustomInfo(result, device)
        if (GizWifiErrorCode.GIZ_SDK_SUCCESS == result) {
            myToast(CommonUtil.getString(R.string.successfully_set))
            progressDialog.cancel()
            startActivity(Intent(this, GosMainActivity::class.java))
            this.finish()
        } else {
            progressDialog.cancel()
            val setFail: String = CommonUtil.getString(R.string.Setup_failed)
            myToast(setFail + ":" + result!!.name)
        }
    }

    override fun didUpdateNetStatus(device: GizWifiDevice?, netStatus: GizWifiDeviceNetStatus) {
        super.didUpdateNetStatus(device, netStatus)

        // Becoming controllable cancels the pending timeout; any other status goes through the
        // handler to the disconnect toast, which finishes the activity.
        if (netStatus == GizWifiDeviceNetStatus.GizDeviceControlled) {
            mHandler!!.removeCallbacks(mRunnable)
            progressDialog.cancel()
        } else {
            mHandler!!.sendEmptyMessage(CoolShadowHandler_key.DISCONNECT.ordinal)
        }

    }

    /**
     * 接收到设备数据变化的回调
     *
     * @param result      错误码
     * @param device      产生数据变化的设备
     * @param dataMap     数据变化的数据集合，可能包含P0数据和透传数据
     * @param sn          与发送数据时对应的序号相同
     */
    override fun didReceiveData(result: GizWifiErrorCode?, device: GizWifiDevice?, dataMap: ConcurrentHashMap<String, Any>?, sn: Int) {

        // Each report passes through, in order: a check of the time-sync reply, decoding into
        // data_ fields, the countdown dialog, the one-shot UI update, the hardware-info dialog and
        // the wash-command result.
        super.didReceiveData(result, device, dataMap, sn)
        Log.i("liang", "接收到数据")
        // dataMap不为空，表示设备返回数据
        // 判定是否包含P0数据
        if (dataMap != null && result == GizWifiErrorCode.GIZ_SDK_SUCCESS && dataMap.get("data") != null) {
            // 转化成相应的Map结构
            val map: ConcurrentMap<String, Any> = dataMap.get("data") as ConcurrentMap<String, Any>
            // Reply to sendSyncTime, which sets KEY_CURRENT_INT to 20. A Time value whose first
            // byte is 0 ends that wait and requests the full device status.
            for (name: String in map.keys) {
                // 将接收到的数据解析出来
                if (name == "Time" && GosApplication.KEY_CURRENT_INT == 20) {
                    val byteValue = map.get(name) as ByteArray
                    if (byteValue[0] == 0x00.toByte()) {
                        GosApplication.KEY_CURRENT_INT = -1
                        mDevice!!.getDeviceStatus(null)
                        break
                    }
                }
            }
            // The data_ fields read below, such as data_Mode and data_Countdown_Feed, are read
            // only after this call.
            getDataFromReceiveDataMap(dataMap)
            // Only a report that includes Countdown_Feed while in mode 2 opens the dialog, seeded
            // with the countdown and feed time; one that is already showing is left as is.
            for (name: String in map.keys) {
                if (name == "Countdown_Feed" && data_Mode == 0x02) {
                    if (!coolFeedCountDownDialog.isShowing) {
                        coolFeedCountDownDialog.setData_Countdown_Feed(data_Countdown_Feed)
                        coolFeedCountDownDialog.setData_Time_Feed(data_Time_Feed)
                        coolFeedCountDownDialog.show()
                    }
                    break
                }
            }
            // Sends the one update allowed per resume; later reports refresh only the dialogs
            // handled here.
            if (isUpdate && data_Auto != null) {
                isUpdate = false
                mHandler!!.sendEmptyMessage(CoolShadowHandler_key.UPDATE_UI.ordinal)
            }
            // With isShowInfo set, a report with more than two entries builds the firmware, MAC
            // and serial text; smaller reports are skipped and the flag stays set.
            if (isShowInfo) {
                val sb = StringBuffer()
                val infoSb = StringBuffer()
                LogUtil.e(TAG, "map===$map")
                if (map.size > 2) {
                for (name: String in map.keys) {
                    if (name == "Version_Firmware") {
                        LogUtil.e(TAG, "data_Version_Firmware===$data_Version_Firmware")
                        // A dot goes after the first digit, so a firmware value of 123 is shown as
                        // 1.23.
                        val fisString: String = data_Version_Firmware.toString()
                        val versionSb = StringBuffer(fisString)
                        versionSb.insert(1, ".")
                        infoSb.append(CommonUtil.getString(R.string.Firmware_version_number) + versionSb.toString() + "\r\n")
                        val getString: String = CommonUtil.getString(R.string.Device_MAC_address)
                        infoSb.append("" + getString + mDevice!!.macAddress + "\r\n")
                    } else if (name == "Serial_Number") {
                        LogUtil.e(TAG, "通过数据点获取硬件信息成功")
                        val data_serial_number: ByteArray = map.get(name) as ByteArray
                        LogUtil.e(TAG, "data_serial_number===" + DataDecodeUtil.Bytes2HexString(data_serial_number))
                        LogUtil.e(TAG, "data_serial_number.length=== " + data_serial_number.size)
                        sb.append(CommonUtil.getString(R.string.serial_number))
                        // Each serial-number byte becomes one character via
                        // DataDecodeUtil.getChar, appended after the label.
                        for (i: Int in data_serial_number.indices) {
                            val char: Char = DataDecodeUtil.getChar(data_serial_number.get(i))
                            sb.append(char)
                        }
                        LogUtil.e(TAG, "numberSb.toString()===$sb")
                    } else {
                        continue
                    }
                }

                    // The dialog shows the firmware and MAC text first, then the serial number,
                    // and isShowInfo is cleared so that later reports do not show it again.
                    if (progressDialog.isShowing) {
                        progressDialog.dismiss()
                    }
                    isShowInfo = false
                    warningAlertDialog.setTitle(CommonUtil.getString(R.string.Device_hardware_info))
                    warningAlertDialog.setmText(infoSb.toString() + sb.toString())
                    warningAlertDialog.show()
                }
            }
        }
        // 清洗指令的应答：成功且不含P0数据时提示成功，其余情况提示失败
        if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
            // Only a wash reply matches, identified by both the sn and KEY_CURRENT_INT equal to
            // KEY_COOL_WASH_INT. KEY_CURRENT_INT is reset to -1 so that one request shows one
            // result.
            if (dataMap!!.get("data") == null) {
                if (sn == GosApplication.KEY_COOL_WASH_INT && GosApplication.KEY_CURRENT_INT == GosApplication.KEY_COOL_WASH_INT) {
                    GosApplication.KEY_CURRENT_INT = -1
                    if (systemSettingFramgent != null) {
                        systemSettingFramgent!!.showCleanoutHintSucceedDialog()
                    }
                }
                return
            }
        }
        // Reached on a non-success result, or on a success that carried data. If the wash request
        // is still marked as current, it is reported as failed.
        if (sn == GosApplication.KEY_COOL_WASH_INT && GosApplication.KEY_CURRENT_INT == GosApplication.KEY_COOL_WASH_INT) {
            GosApplication.KEY_CURRENT_INT = -1
            if (systemSettingFramgent != null) {
                systemSettingFramgent!!.showCleanoutHintFailDialog()
            }
        }
    }

    // Cancels the status timeout, unsubscribes and detaches the device listener, closes both
    // dialogs and clears the static fragment cache so a new activity gets fresh fragments.
    override fun onDestroy() {
        super.onDestroy()
        mHandler!!.removeCallbacks(mRunnable)
        mDevice!!.setSubscribe(false)
        mDevice!!.setListener(null)
        if (coolOffDialog.isShowing) {
            coolOffDialog.dismiss()
        }
        if (coolFeedCountDownDialog.isShowing) {
            coolFeedCountDownDialog.dismiss()
        }
        CoolControlTabFragment.onDestroy()
    }

    // Every return to the foreground re-arms the one-shot flags and re-registers
    // gizWifiDeviceListener before requesting status, so replies reach didReceiveData.
    override fun onResume() {
        super.onResume()
        LogUtil.e(TAG, "onResume()-=0=0=-=0=-")
        isFirst = true
        mDevice!!.setListener(gizWifiDeviceListener)
        getStatusOfDevice()
        isGetTime = true
        isUpdate = true
    }

    override fun onStop() {
        super.onStop()
        isGetTime = false
        if (coolFeedCountDownDialog.isShowing) {
            coolFeedCountDownDialog.dismiss()
        }
    }

    // isGetMode records which screen returned RESULT_OK: the quick-setting code disables the time
    // sync on the next refresh and the dashboard code enables it.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == quicklySettingFramgent.REQUEST_MODE) {
                isGetMode = false
            } else if (requestCode == dashBoardFramgent!!.REQUEST_MODE) {
                isGetMode = true
            }
        }
    }

    // Shows the progress dialog and starts a refresh right away when the device is controllable.
    // Otherwise it waits 10 s on LAN or 20 s remotely for mRunnable, which didUpdateNetStatus
    // cancels if control arrives first.
    private fun getStatusOfDevice() {

        if (!progressDialog.isShowing) {
            progressDialog.show()
        }

        if (isDeviceCanBeControlled()) {
            if (isGetMode) {
                sendSyncTime()
            } else {
                mDevice!!.getDeviceStatus(null)
            }
        } else {
            if (!progressDialog.isShowing) {
                progressDialog.show()
            }
            if (mDevice!!.isLAN) {
                mHandler!!.postDelayed(mRunnable, 10000)
            } else {
                mHandler!!.postDelayed(mRunnable, 20000)
            }
        }
    }

    // Hardware info is requested through the same time sync, with isShowInfo marking the reply for
    // the info dialog; infoRunnable covers a device that is not yet controllable.
    override fun getDeviceInfo() {

        if (isDeviceCanBeControlled()) {
            isShowInfo = true
            if (!progressDialog.isShowing) {
                progressDialog.show()
            }
            sendSyncTime()
        } else {
            if (!progressDialog.isShowing) {
                progressDialog.show()
            }
            if (mDevice!!.isLAN) {
                mHandler!!.postDelayed(infoRunnable, 10000)
            } else {
                mHandler!!.postDelayed(infoRunnable, 20000)
            }
        }

    }

    // Rename dialog: it pre-fills the current alias, rejects an empty name and sends the new
    // alias, whose result arrives in didSetCustomInfo.
    override fun setDeviceInfo() {
        val dialog = Dialog(this, R.style.edit_dialog_style)
        val window: Window = dialog.window!!
        window.setContentView(R.layout.alert_gos_set_newdevice_info)
        val lp = window.attributes
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.gravity = Gravity.CENTER
        window.attributes = lp

        val etAlias = window.findViewById<EditText>(R.id.etAlias)
        val Sure_btn = window.findViewById<LinearLayout>(R.id.Sure_btn)
        val No_btn = window.findViewById<LinearLayout>(R.id.No_btn)

        if (!TextUtils.isEmpty(mDevice!!.alias)) {
            val alias = mDevice!!.alias;
            // Turns the five HTML entities back into their characters so the user edits plain
            // text.
            setEditText(etAlias, alias.replace("&amp;", "&").replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&#39;", "'"))
        }

        Sure_btn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (TextUtils.isEmpty(etAlias.text.toString())) {
                    myToast(CommonUtil.getString(R.string.Please_enter_name))
                    return
                }
                mDevice!!.setCustomInfo("", etAlias.text.toString());
                dialog.dismiss()
                val loadingtext = getText(R.string.loadingtext).toString()
                progressDialog.setMessage(loadingtext)
                progressDialog.show()
                hideKeyBoard()
            }
        })

        No_btn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dialog.dismiss()
            }
        })

        // The keyboard is hidden on every dismiss, whether by Sure, No or back.
        dialog.setOnDismissListener(object : DialogInterface.OnDismissListener {
            override fun onDismiss(dialog: DialogInterface?) {
                hideKeyBoard()
            }
        })

        dialog.show()
    }

    // Puts the cursor at the end of the text and drops focus.
    private fun setEditText(et: EditText, value: Any) {
        et.setText(value.toString())
        et.setSelection(value.toString().length)
        et.clearFocus()
    }

    // Only the GizDeviceControlled status counts; every other status goes to the wait-or-exit
    // paths.
    private fun isDeviceCanBeControlled(): Boolean {
        return mDevice!!.netStatus == GizWifiDeviceNetStatus.GizDeviceControlled
    }

    // Sends the phone's local clock as a Time command with sequence number 20 and records 20 in
    // KEY_CURRENT_INT so didReceiveData can match the reply.
    private fun sendSyncTime() {
        val instance = Calendar.getInstance()
        LogUtil.e(TAG, "当前时间为：" + instance.get(Calendar.YEAR) + "年 " + (instance.get(Calendar.MONTH) + 1) + "月 " + instance.get(Calendar.DAY_OF_MONTH) + "日 " + instance.get(Calendar.HOUR_OF_DAY) + "时 " + instance.get(Calendar.MINUTE) + "分 " + instance.get(Calendar.SECOND) + "秒")
        // The payload is a leading 0 followed by the year mod 100, the month counted from 1, then
        // day, hour, minute and second, one byte each.
        val ss: ByteArray = byteArrayOf(0x00, (instance.get(Calendar.YEAR) % 100).toByte(), (instance.get(Calendar.MONTH) + 1).toByte(),
            instance.get(Calendar.DAY_OF_MONTH).toByte(), instance.get(Calendar.HOUR_OF_DAY).toByte(), instance.get(Calendar.MINUTE).toByte(), instance.get(Calendar.SECOND).toByte())
        // Greeting from the hour byte: 6 to 11 shows hint176, 12 to 17 shows hint177 and any other
        // hour hint178, so 14 selects hint177.
        if (6 <= ss[4] && 11 >= ss[4]) {
            title_tv1.text = CommonUtil.getString(R.string.hint176)
        } else if (12 <= ss[4] && 17 >= ss[4]) {
            title_tv1.text = CommonUtil.getString(R.string.hint177)
        } else {
            title_tv1.text = CommonUtil.getString(R.string.hint178)
        }
        sendCommand(mDevice, arrayOf("Time"), 20, ss)
        GosApplication.KEY_CURRENT_INT = 20
    }

    // Enum order sets the page order used by the adapter and must match the tab arrays. Each
    // constant caches one fragment in a static slot that outlives the activity until onDestroy
    // clears it.
    private enum class CoolControlTabFragment constructor(val mCalss: Class<out Fragment>) {
        dashBoard(DashBoardFragment::class.java),
        quicklySetting(QuicklySettingFragment::class.java),
        systemSetting(SystemSettingFragment::class.java);

        var fragment: Fragment? = null
        /**
         * Creates the fragment reflectively on first use and then returns the same instance; if
         * construction throws, an empty Fragment is cached instead.
         */
        fun fragment(): Fragment? {
            if (fragment == null) {
                try {
                    fragment = mCalss.newInstance()
                } catch (e: Exception) {
                    fragment = Fragment()
                    e.printStackTrace()
                }
            }
            return fragment
        }

        companion object {
            fun onDestroy() {
                for (fragment in values()) {
                    fragment.fragment = null
                }
            }
        }
    }

    // Serves the cached fragments by position. destroyItem is overridden with an empty body, so
    // the adapter never removes pages on its own.
    inner class CoolMainPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

        var fm: FragmentManager = fm
        override fun getCount(): Int {
            return CoolControlTabFragment.values().size
        }

        override fun getItem(position: Int): Fragment {
            return CoolControlTabFragment.values()[position].fragment()!!
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {

        }

    }

    // Ordinals of this enum are the what codes used on mHandler and decoded in handlerMessage.
    enum class CoolShadowHandler_key {
        UPDATE_UI,
        DISCONNECT,
    }

    // Highlights lead_view with the lead3 guide panel.
    override fun showGuideView2() {

        val builder = GuideBuilder()
        builder.setTargetView(lead_view).setAlpha(204)
        builder.setOnVisibilityChangedListener(object : GuideBuilder.OnVisibilityChangedListener {
            override fun onShown() {

            }

            override fun onDismiss() {

            }
        })
        builder.addComponent(lead3Component())
        val controller = builder.createGuide()
        controller.show(this)
    }

    // Guide for the tab layout, called from initData when isOpenNoviceHint is set; dismissing it
    // starts the dashboard fragment's own guide.
    fun showGuideView() {
        val builder = GuideBuilder()
        builder.setTargetView(tab_layout).setAlpha(204).setHighTargetCorner(50)
        builder.setOnVisibilityChangedListener(object : GuideBuilder.OnVisibilityChangedListener {
            override fun onShown() {

            }

            override fun onDismiss() {
                if (dashBoardFramgent != null) {
                    dashBoardFramgent!!.showGuideView()
                }
            }
        })
        builder.addComponent(lead1Component())
        val controller = builder.createGuide()
        controller.show(this)
    }

}
