/*
 * Shows a device settings screen as a seven-row list, and turns row taps into dialogs or calls on
 * the host activity. onAttach casts the host to FragmentInterface and gives it this fragment's
 * handler. The host posts UPDATE_UI messages that leave the latest PagingDataEntity in pde, which
 * the pump model dialog later reads and edits. onViewCreated must run initView, initData and
 * initEvent in that order, because initEvent wires listeners onto the dialogs and adapter the
 * first two create. Device commands go out only through activityInterFace.sendCommand, and the
 * user name change is reported back through setUserName.
 */
package com.galvetec.synag.cloud.cn.ControlModule.CsModule.FragmentModule

import android.content.Context
import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.galvetec.synag.cloud.cn.ControlModule.CsModule.Entity.ItemStateEntity
import com.galvetec.synag.cloud.cn.ControlModule.CsModule.Entity.PagingDataEntity
import com.galvetec.synag.cloud.cn.ControlModule.CsModule.adapter.SSAdapter
import com.galvetec.synag.cloud.cn.GosApplication
import com.galvetec.synag.cloud.cn.R
import com.galvetec.synag.cloud.cn.utils.CommonUtil
import com.galvetec.synag.cloud.cn.utils.GsonUtil
import com.galvetec.synag.cloud.cn.utils.HandlerUtils
import com.galvetec.synag.cloud.cn.view.UIAlertView
import com.galvetec.synag.cloud.cn.view.dialog.SetCoolPumpModelDialog
import com.galvetec.synag.cloud.cn.view.dialog.SetCoolUserNameDialog

import java.util.TreeMap

class SystemSettingFragment : Fragment() , HandlerUtils.OnReceiveMessageListener{

    /**
     * Registers this fragment as the message listener; onAttach passes the holder to the host
     * activity so it can post UPDATE_UI messages here.
     */
    private val ssHandler = HandlerUtils.HandlerHolder(this)

    override fun handlerMessage(msg: Message?) {
        // msg.what is used as an index into the enum's values, so the only accepted code is 0
        // (UPDATE_UI); any other value throws, and a null message fails at the !!.
        when(SystemSetting_Key.values()[msg!!.what]){
            SystemSetting_Key.UPDATE_UI ->{
                // The payload is cast to a non-null PagingDataEntity, so the sender must put one
                // in obj.
                updateUI(msg.obj as PagingDataEntity)
            }
        }
    }

    /**
     * Set in onAttach; every row tap and dialog button that reaches the host goes through it.
     */
    private lateinit var  activityInterFace: FragmentInterface

    /**
     * The row order is fixed by initData and matters: initEvent's position cases and the rename
     * listener's get(3) depend on it.
     */
    private var itemStates : List<ItemStateEntity>? = null
    private var ss_recyclerView:RecyclerView? = null
    private var ssAdapter : SSAdapter? = null
    /**
     * Stays null until the first UPDATE_UI message, and is replaced, not merged, by each later
     * one.
     */
    private var pde:PagingDataEntity? = null
    private lateinit var mSetCoolUserNameDialog: SetCoolUserNameDialog
    private var mGsonUtil:GsonUtil<*>? = null
    private var mCleanoutHintDialog: UIAlertView? = null
    private lateinit var mResetHintDialog: UIAlertView
    private lateinit var mSetCoolPumpModelDialog: SetCoolPumpModelDialog
    /**
     * The enum ordinals serve as the Message.what codes read in handlerMessage.
     */
    private enum class SystemSetting_Key{
        UPDATE_UI
    }

    private var allView:View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        // The inflated view is cached, so a recreated fragment view returns the same View object;
        // onViewCreated still runs the three init steps on it each time.
        if(allView == null){
            allView =  inflater.inflate(R.layout.fragment_system_setting, container, false)
        }
        return allView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        initData()
        initEvent()
    }

    private fun initView(view: View) {
        ss_recyclerView = view.findViewById(R.id.ss_recyclerView)
        // Both alert dialogs share one layout, and the texts given here are only starting values,
        // since each show method rewrites every text before calling show.
        mCleanoutHintDialog= UIAlertView(activity,resources.getString(R.string.Tips), resources.getString(R.string.hint170),
            R.layout.cool_execute_dialog_layout, resources.getString(
                R.string.cancel),"", resources.getString(R.string.use), true)
        mResetHintDialog= UIAlertView(activity,resources.getString(R.string.Tips), resources.getString(R.string.hint171),
            R.layout.cool_execute_dialog_layout, resources.getString(
                R.string.cancel),"", resources.getString(R.string.use), true)
        // requireActivity throws if the fragment isn't attached, so this must run after onAttach,
        // as it does from onViewCreated.
        mSetCoolUserNameDialog = SetCoolUserNameDialog(requireActivity())
        mSetCoolPumpModelDialog = SetCoolPumpModelDialog(requireActivity())
    }

    /**
     * Only stores the entity. Tapping the pump model row does nothing until an UPDATE_UI message
     * has arrived.
     */
    private fun updateUI(obj: PagingDataEntity?) {
        pde = obj
    }

    /** Asks the user to confirm the cleaning run. */
    private fun showCleanoutSelectHintExecuteDialog() {
        // One dialog instance cycles through four states (confirm, running, success, failure); the
        // button listener set in initEvent stays attached across all of them.
        if (mCleanoutHintDialog != null)
            mCleanoutHintDialog!!.setTitle(CommonUtil.getString(R.string.Tips))
        if (mCleanoutHintDialog != null)
            mCleanoutHintDialog!!.setMessage(CommonUtil.getString(R.string.hint170))
        if (mCleanoutHintDialog != null)
            mCleanoutHintDialog!!.setButtonLeftText(CommonUtil.getString(R.string.cancel))
        if (mCleanoutHintDialog != null)
            mCleanoutHintDialog!!.setButtonMiddleText("")
        if (mCleanoutHintDialog != null)
            mCleanoutHintDialog!!.setButtonRightText(CommonUtil.getString(R.string.use))
        if (mCleanoutHintDialog != null)
            mCleanoutHintDialog!!.show()
    }

    /** Shows that the cleaning run is in progress, without buttons. */
    private fun showCleanoutHintExecuteDialog() {
        if (mCleanoutHintDialog != null)
            mCleanoutHintDialog!!.setTitle("")
        if (mCleanoutHintDialog != null)
            mCleanoutHintDialog!!.setMessage(CommonUtil.getString(R.string.configrun))
        if (mCleanoutHintDialog != null)
            mCleanoutHintDialog!!.setButtonLeftText("")
        if (mCleanoutHintDialog != null)
            mCleanoutHintDialog!!.setButtonMiddleText("")
        if (mCleanoutHintDialog != null)
            mCleanoutHintDialog!!.setButtonRightText("")
        if (mCleanoutHintDialog != null)
            mCleanoutHintDialog!!.show()
    }

    /** Shows that the cleaning run succeeded. */
    fun showCleanoutHintSucceedDialog() {
        if (mCleanoutHintDialog != null)
            mCleanoutHintDialog!!.setTitle(CommonUtil.getString(R.string.Tips))
        if (mCleanoutHintDialog != null)
            mCleanoutHintDialog!!.setMessage(CommonUtil.getString(R.string.Execute_successfully))
        if (mCleanoutHintDialog != null)
            // In the success state only the left button has text, and the shared doLeft dismisses
            // the dialog.
            mCleanoutHintDialog!!.setButtonLeftText(CommonUtil.getString(R.string.besure))
        if (mCleanoutHintDialog != null)
            mCleanoutHintDialog!!.setButtonMiddleText("")
        if (mCleanoutHintDialog != null)
            mCleanoutHintDialog!!.setButtonRightText("")
        if (mCleanoutHintDialog != null)
            mCleanoutHintDialog!!.show()
    }

    /** Shows that the cleaning run failed and offers a retry. */
    fun showCleanoutHintFailDialog() {
        if (mCleanoutHintDialog == null){
            return
        }
        if (mCleanoutHintDialog != null)
            mCleanoutHintDialog!!.setTitle(CommonUtil.getString(R.string.Tips))
        if (mCleanoutHintDialog != null)
            mCleanoutHintDialog!!.setMessage(CommonUtil.getString(R.string.Exec_failure))
        if (mCleanoutHintDialog != null)
            mCleanoutHintDialog!!.setButtonLeftText(CommonUtil.getString(R.string.cancel))
        if (mCleanoutHintDialog != null)
            mCleanoutHintDialog!!.setButtonMiddleText("")
        if (mCleanoutHintDialog != null)
            // The retry button is the right button, so it reaches the same doRight as the confirm
            // state and sends the wash command again.
            mCleanoutHintDialog!!.setButtonRightText(CommonUtil.getString(R.string.config_again))
        if (mCleanoutHintDialog != null)
            mCleanoutHintDialog!!.show()
    }


    /** Asks the user to confirm the factory reset. */
    private fun showResetHintDialog() {
        if (mResetHintDialog != null)
            mResetHintDialog.setTitle(CommonUtil.getString(R.string.Tips))
        if (mResetHintDialog != null)
            mResetHintDialog.setMessage(CommonUtil.getString(R.string.hint171))
        if (mResetHintDialog != null)
            mResetHintDialog.setButtonLeftText(CommonUtil.getString(R.string.cancel))
        if (mResetHintDialog != null)
            mResetHintDialog.setButtonMiddleText("")
        if (mResetHintDialog != null)
            mResetHintDialog.setButtonRightText(CommonUtil.getString(R.string.use))
        if (mResetHintDialog != null)
            mResetHintDialog.show()
    }

    /** Shows the result after the factory reset command was sent. */
    private fun showResetHintSucceedDialog() {
        // The reset dialog is reused for the result; only the left button has text, and its doLeft
        // dismisses the dialog.
        if (mResetHintDialog != null)
            mResetHintDialog.setTitle(CommonUtil.getString(R.string.Tips))
        if (mResetHintDialog != null)
            mResetHintDialog.setMessage(CommonUtil.getString(R.string.hint172))
        if (mResetHintDialog != null)
            mResetHintDialog.setButtonLeftText(CommonUtil.getString(R.string.besure))
        if (mResetHintDialog != null)
            mResetHintDialog.setButtonMiddleText("")
        if (mResetHintDialog != null)
            mResetHintDialog.setButtonRightText("")
        if (mResetHintDialog != null)
            mResetHintDialog.show()
    }

    private fun initData() {
        val userName: String
        mGsonUtil = GosApplication.getGosApplication().getmGsonUtil()
        // Both values come from the app's GsonUtil store; if either is empty, the row shows the
        // hint179 string in place of a name.
        val uid = mGsonUtil!!.getString("Uid")
        val token = mGsonUtil!!.getString("Token")
        if (uid.isNotEmpty()){
            if(token.isNotEmpty()){
                val name = mGsonUtil?.getString("UserName")
                // Prefer a locally set display name for this user, if one exists
                val namesData = mGsonUtil?.parseJsonNamesData("user_set_name") as TreeMap<String, String>
                if(namesData.isEmpty()) {
                    userName = name!!
                }else{
                    var isHasName = false
                    var newUserName ="";
                    // If a key equals the stored name, its value becomes the display name; with
                    // several matches the last in key order wins. Example: map {"user1"→"Lab PC"}
                    // and UserName "user1" gives "Lab PC"; UserName "user2" gives "user2".
                    for ((uid1,name_new) in namesData){
                        if (uid1 == name) {
                            isHasName = true
                            newUserName = name_new
                        }
                    }
                    userName = if (isHasName){
                        newUserName
                    }else{
                        name!!
                    }
                }
            }
            else{
                userName = CommonUtil.getString(R.string.hint179)
            }
        }
        else{
            userName = CommonUtil.getString(R.string.hint179)
        }


        // Index 0 carries the novice hint flag read with getBooleanTrue, and index 3 carries the
        // resolved user name; the other rows are plain labels.
        itemStates = arrayListOf(
            ItemStateEntity(CommonUtil.getString(R.string.hint131),mGsonUtil?.getBooleanTrue("isOpenNoviceHint")!!),
            ItemStateEntity(CommonUtil.getString(R.string.hint132)),
            ItemStateEntity(CommonUtil.getString(R.string.hint133)),
            ItemStateEntity(CommonUtil.getString(R.string.hint134),userName),
            ItemStateEntity(CommonUtil.getString(R.string.hint135)),
            ItemStateEntity(CommonUtil.getString(R.string.Device_hardware_info)),
            ItemStateEntity(CommonUtil.getString(R.string.Device_renaming))
        )
        ss_recyclerView?.layoutManager = LinearLayoutManager(activity)
        val dividerItemDecoration =  DividerItemDecoration(activity,DividerItemDecoration.VERTICAL)
        dividerItemDecoration.setDrawable(CommonUtil.getDrawable(R.drawable.ss_custom_divider))
        ss_recyclerView?.addItemDecoration(dividerItemDecoration)
        // With no activity the adapter stays null, and initEvent's setmSettingListener call then
        // does nothing.
        ssAdapter = activity?.let { SSAdapter(it, itemStates!!) }
        ss_recyclerView?.adapter = ssAdapter
    }

    private fun initEvent() {
        ssAdapter?.setmSettingListener(object : SSAdapter.OnItemSettingClickListener{
            override fun onItem(pos: Int) {
                // Positions follow itemStates; position 0 has no case here, so tapping it triggers
                // nothing in this listener.
                when(pos){
                    1->{
                        // Without a received PagingDataEntity the tap is ignored, which is what
                        // lets the pump dialog listener assume pde is set.
                        val p = pde ?: return
                        mSetCoolPumpModelDialog.setPumpModelData(p.Model_A, p.Model_B)
                        mSetCoolPumpModelDialog.show()
                    }
                    2->{
                        showCleanoutSelectHintExecuteDialog()
                    }
                    3->{
                        mSetCoolUserNameDialog.show()
                    }
                    4->{
                        showResetHintDialog()
                    }
                    5->{
                        activityInterFace.getDeviceInfo()
                    }
                    6->{
                        activityInterFace.setDeviceInfo()
                    }
                }
            }
        })
        if(mCleanoutHintDialog != null)
            mCleanoutHintDialog?.setClicklistener(object : UIAlertView.ClickListenerInterface {
            override fun doLeft() {
                mCleanoutHintDialog?.dismiss()
            }
            override fun doRight() {
                // The wash key is also stored in the shared GosApplication.KEY_CURRENT_INT before
                // the dialog switches to its running state.
                activityInterFace.sendCommand(arrayOf("Wash"), GosApplication.KEY_COOL_WASH_INT, 90)
                GosApplication.KEY_CURRENT_INT = GosApplication.KEY_COOL_WASH_INT
                showCleanoutHintExecuteDialog()
            }
            override fun doMiddle() {}
        })
        mResetHintDialog.setClicklistener(object : UIAlertView.ClickListenerInterface {
            override fun doLeft() {
                if (mResetHintDialog != null)
                    mResetHintDialog.dismiss()
            }
            override fun doRight() {
                // The success dialog appears right after the command is handed to the host; this
                // code doesn't wait for a device reply.
                activityInterFace.sendCommand(arrayOf("Factory_Settings"), GosApplication.KEY_COOL_FACTORY_SETTINGS_INT, 1)
                showResetHintSucceedDialog()
            }
            override fun doMiddle() {}
        })
        mSetCoolUserNameDialog.setmListener(object : SetCoolUserNameDialog.OnChangeNameListener{
            override fun OnChangeName(userName: String) {
                // Row 3 is the user name row; the entity is changed in place, the whole list is
                // redrawn, and the host is told the new name.
                var item = itemStates?.get(3)
                item!!.userName = userName
                ssAdapter?.notifyDataSetChanged()
                activityInterFace.setUserName(userName)
            }
        })

        mSetCoolPumpModelDialog.setmListener(object : SetCoolPumpModelDialog.OnSetPumpModelListener {
            override fun OnSetPumpMpdel(modelA: Boolean, modelB: Boolean) {
                // pde's Model_A and Model_B fields are changed in place to 1 or 0 (for example,
                // true and false give 1 and 0), and the same entity is then sent as the command
                // payload.
                if(pde!=null)
                    pde!!.Model_A = if(modelA) 1 else 0
                if(pde!=null)
                    pde!!.Model_B = if(modelB) 1 else 0
                activityInterFace.sendCommand(arrayOf("Model_A","Model_B"),GosApplication.KEY_COOL_MODEL_AB_INT, pde)
            }
        })
    }


    // The host activity must implement FragmentInterface; it receives this fragment's handler
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that doesn't implement FragmentInterface fails here with a ClassCastException.
        activityInterFace = context as FragmentInterface
        // The handler is handed over at attach time, so the host can post UPDATE_UI before the
        // view exists; updateUI only stores the entity, so that is harmless.
        activityInterFace.setSystemSetting(ssHandler)
    }
}
