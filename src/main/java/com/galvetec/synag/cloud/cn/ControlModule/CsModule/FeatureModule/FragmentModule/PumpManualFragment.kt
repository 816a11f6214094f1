/*
 * Shows and edits the manual settings of two pumps, A and B, and sends them back through the host
 * activity. In onAttach the fragment hands its message handler to the host; the host then posts
 * CoolManualDataEntity objects as UPDATE_UI messages, and handlerMessage passes them to updataUI.
 * updataUI stores the entity in cmde, sets which rows are visible for each pump pattern, and fills
 * the mode images, arcs and value texts. The edit dialog hands back a changed entity, which is
 * shown the same way and flagged to the host as a page change. sendManualString encodes whatever
 * cmde holds at that moment and sends it, so cmde must have been set by a message or a dialog edit
 * first.
 */
package com.galvetec.synag.cloud.cn.ControlModule.CsModule.FeatureModule.FragmentModule

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.galvetec.synag.cloud.cn.ControlModule.CsModule.Entity.CoolManualDataEntity
import com.galvetec.synag.cloud.cn.ControlModule.CsModule.Entity.PumeBaseDataEntity
import com.galvetec.synag.cloud.cn.GosApplication
import com.galvetec.synag.cloud.cn.R
import com.galvetec.synag.cloud.cn.utils.DataDecodeUtil
import com.galvetec.synag.cloud.cn.utils.HandlerUtils
import com.galvetec.synag.cloud.cn.utils.LogUtil
import com.galvetec.synag.cloud.cn.utils.ParseCoolDataUtil
import com.galvetec.synag.cloud.cn.view.CoolShadowView.SeekBarArc
import com.galvetec.synag.cloud.cn.view.dialog.ChangePumpModeDialog

class PumpManualFragment : Fragment(), HandlerUtils.OnReceiveMessageListener {

    private val TAG = PumpManualFragment::class.java.simpleName
    /**
     * Cached in a field that outlives onDestroyView, so the layout is inflated only once per
     * fragment instance and the same view is returned on each later onCreateView.
     */
    private var allView: View? = null
    /**
     * Latest settings shown on screen. It is null until the first UPDATE_UI message or dialog
     * edit, and both the edit dialog and sendManualString read it.
     */
    var cmde: CoolManualDataEntity? = null
    /**
     * Wraps this fragment as the receiver, so messages posted to it by the host end up in
     * handlerMessage.
     */
    private var manualHandler:HandlerUtils.HandlerHolder  = HandlerUtils.HandlerHolder(this)
    private var activityInterFace: AutoAndManualFragmentInterface? = null
    private var explain_btn: ImageView? = null
    private var changePumpModeDialog: ChangePumpModeDialog? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (allView == null){
            allView = inflater.inflate(R.layout.fragment_pump_manual, container, false)
        }
        return allView
    }

    /**
     * initView must run before initEvent: initEvent registers its listener on
     * changePumpModeDialog, and the ?. call would silently skip a null dialog.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        initData()
        initEvent()
    }

    /**
     * Messages are matched by ordinal, so senders must use UPDATE_UI.ordinal (0) as msg.what.
     */
    enum class manual_key {
        UPDATE_UI
    }

    override fun handlerMessage(msg: Message?) {
        // msg.what indexes values() directly, so any what other than 0 is out of range and throws
        // rather than reaching the else branch.
        when(manual_key.values()[msg!!.what]){
            manual_key.UPDATE_UI -> {
                // obj must be a CoolManualDataEntity, otherwise the cast throws.
                val cmdx = msg.obj as CoolManualDataEntity
                updataUI(cmdx)
            }
            else -> {}
        }
    }

    private fun updataUI(mCmdx: CoolManualDataEntity){
        // cmde is updated even when there is no view yet, so a later sendManualString still uses
        // the newest data.
        cmde = mCmdx.clone() as CoolManualDataEntity
        LogUtil.e(TAG, "cmde====$mCmdx")
        // view is null before onCreateView and after onDestroyView; returning here keeps the
        // requireView calls below from throwing.
        if (view == null) return

        //上下泵布局控制
        if (cmde?.pumpPatternA == 0 || cmde?.pumpPatternA == 4){
            // Pump A rows depend on its pattern: 0 or 4 hides speed2, lifting and sustain; 1 or 2
            // shows only sustain; 3 shows all four rows. Any other value leaves the rows as the
            // last render set them.
            requireView().findViewById<LinearLayout>(R.id.speed_a2_layout).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.lifting_a_layout).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.sustain_a_layout).visibility = View.GONE
            // setBPumpLayout first hides the sync image and sets B's rows from B's own pattern.
            // The synced check after it then overrides those rows, so the call must stay before
            // the check.
            setBPumpLayout(cmde!!)
            // With A at 0 or 4, only B patterns 5 and 6 collapse B's rows. Patterns 7 and 8 are
            // not matched here, so B's rows stay as the previous render left them.
            if (cmde?.pumpPatternB == 5 || cmde?.pumpPatternB == 6) {
                requireView().findViewById<ImageView>(R.id.manual_sync_img).visibility = View.VISIBLE
                //精简布局不显示
                requireView().findViewById<LinearLayout>(R.id.speed_b2_layout).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.lifting_b_layout).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.sustain_b_layout).visibility = View.GONE
            }
        } else if (cmde?.pumpPatternA == 1 || cmde?.pumpPatternA == 2) {
            requireView().findViewById<LinearLayout>(R.id.speed_a2_layout).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.lifting_a_layout).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.sustain_a_layout).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.sustain_a2_layout).visibility = View.GONE
            setBPumpLayout(cmde!!)
            // With A at 1 or 2, synced B patterns 5 to 8 all collapse B's rows.
            if (cmde?.pumpPatternB == 5 || cmde?.pumpPatternB == 6 || cmde?.pumpPatternB == 7 || cmde?.pumpPatternB == 8) {
                requireView().findViewById<ImageView>(R.id.manual_sync_img).visibility = View.VISIBLE
                //精简布局
                requireView().findViewById<LinearLayout>(R.id.speed_b2_layout).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.lifting_b_layout).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.sustain_b_layout).visibility = View.GONE
            }
        } else if (cmde?.pumpPatternA == 3) {
            requireView().findViewById<LinearLayout>(R.id.speed_a2_layout).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.lifting_a_layout).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.sustain_a_layout).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.sustain_a2_layout).visibility = View.VISIBLE
            setBPumpLayout(cmde!!)
            // With A at 3, synced B patterns 5 to 7 keep speed_b2 visible and hide only lifting
            // and sustain.
            if (cmde?.pumpPatternB == 5 || cmde?.pumpPatternB == 6 || cmde?.pumpPatternB == 7) {
                requireView().findViewById<ImageView>(R.id.manual_sync_img).visibility = View.VISIBLE
                //精简布局
                requireView().findViewById<LinearLayout>(R.id.speed_b2_layout).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.lifting_b_layout).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.sustain_b_layout).visibility = View.GONE
            }
        }

        /*模式设置*/
        requireView().findViewById<ImageView>(R.id.manual_edit_modeA).setImageResource(GosApplication.modeImgs[cmde!!.pumpPatternA])
        //效果预览图
        requireView().findViewById<ImageView>(R.id.manual_effect_imgA).setImageResource(GosApplication.modeGraphImgs[cmde!!.pumpPatternA])
        //B泵非同步模式
        if (cmde?.pumpPatternB!! < 5){
            // B patterns below 5 index the same image arrays as A directly. For example, pattern 2
            // uses modeImgs[2].
            requireView().findViewById<ImageView>(R.id.manual_edit_modeB).setImageResource(GosApplication.modeImgs[cmde!!.pumpPatternB])
            //效果预览图
            requireView().findViewById<ImageView>(R.id.manual_effect_imgB).setImageResource(GosApplication.modeGraphImgs[cmde!!.pumpPatternB])
            // This hides the sync image for every non-synced B pattern, overriding any earlier
            // setting in this pass.
            requireView().findViewById<ImageView>(R.id.manual_sync_img).visibility = View.GONE
        }else{
            // Synced images are looked up by A's pattern and then by B's offset from 5. For
            // example, A=3 and B=6 takes element 1 of syncImgMap's list for key 3. getValue throws
            // if the map has no list for A's pattern.
            requireView().findViewById<ImageView>(R.id.manual_edit_modeB).setImageResource(GosApplication.syncImgMap.getValue(cmde?.pumpPatternA)[cmde?.pumpPatternB!!-5])
            //效果预览图
            requireView().findViewById<ImageView>(R.id.manual_effect_imgB).setImageResource(GosApplication.syncGraphMap.getValue(cmde?.pumpPatternA)[cmde?.pumpPatternB!!-5])
            // Shown for every synced B pattern, whichever A branch ran above.
            requireView().findViewById<ImageView>(R.id.manual_sync_img).visibility = View.VISIBLE
        }

        /*最高流速*/
        requireView().findViewById<SeekBarArc>(R.id.manual_edit_seekBarArcA).setForwardOrReverse(cmde?.maxSteeringA != 1)
        // Velocity is stored in tenths and multiplied by 10 for the arc, so a stored 7 gives 70.
        requireView().findViewById<SeekBarArc>(R.id.manual_edit_seekBarArcA).setProgress(false,cmde?.maxVelocityA!!*10,0,1000)
        // Unlike A, B's steering is unwrapped with !!, so a null maxSteeringB throws here instead
        // of counting as "not 1".
        requireView().findViewById<SeekBarArc>(R.id.manual_edit_seekBarArcB).setForwardOrReverse(cmde?.maxSteeringB!! != 1)
        requireView().findViewById<SeekBarArc>(R.id.manual_edit_seekBarArcB).setProgress(false,cmde?.maxVelocityB!!*10,0,1000)
        // There are three cases. Steering 1 with a nonzero velocity gives blue "+v*10%". A zero
        // velocity gives grey "0%" whatever the steering is. Anything else gives purple "-v*10%".
        // For example, steering 0 with velocity 5 shows "-50%", and steering 1 with velocity 0
        // shows "0%".
        if (cmde?.maxSteeringA == 1 && cmde?.maxVelocityA != 0){
            requireView().findViewById<TextView>(R.id.high_speed_tvA).setTextColor(Color.parseColor("#4D96FF"))
            requireView().findViewById<TextView>(R.id.high_speed_tvA).text = "+${cmde?.maxVelocityA!! * 10}%"
        }else if (cmde?.maxVelocityA == 0){
            requireView().findViewById<TextView>(R.id.high_speed_tvA).setTextColor(Color.parseColor("#BBBFC3"))
            requireView().findViewById<TextView>(R.id.high_speed_tvA).text = "${cmde?.maxVelocityA}%"
        }else{
            requireView().findViewById<TextView>(R.id.high_speed_tvA).setTextColor(Color.parseColor("#D972FF"))
            requireView().findViewById<TextView>(R.id.high_speed_tvA).text = "-${cmde?.maxVelocityA!! * 10}%"
        }

        /*最低流速*/
        if (cmde?.minSteeringA == 1 && cmde?.minVelocityA != 0){
            // This uses the same three-way sign and colour rule as the maximum, applied to A's
            // minimum velocity and steering.
            requireView().findViewById<TextView>(R.id.low_speed_tvA).setTextColor(Color.parseColor("#4D96FF"))
            requireView().findViewById<TextView>(R.id.low_speed_tvA).text = "+${cmde?.minVelocityA!! * 10}%"
        }else if (cmde?.minVelocityA == 0){
            requireView().findViewById<TextView>(R.id.low_speed_tvA).setTextColor(Color.parseColor("#BBBFC3"))
            requireView().findViewById<TextView>(R.id.low_speed_tvA).text = "${cmde?.minVelocityA}%"
        }else{
            requireView().findViewById<TextView>(R.id.low_speed_tvA).setTextColor(Color.parseColor("#D972FF"))
            requireView().findViewById<TextView>(R.id.low_speed_tvA).text = "-${cmde?.minVelocityA!! * 10}%"
        }

        /*上升周期值*/
        requireView().findViewById<TextView>(R.id.up_tvA).text = parseValType(cmde?.uptimeUnitA!!,cmde?.riseDigitA!!)

        /*下降周期值*/
        requireView().findViewById<TextView>(R.id.down_tvA).text = parseValType(cmde?.downUnitA!!,cmde?.downFigureA!!)

        /*极限时间-高值*/
        requireView().findViewById<TextView>(R.id.high_hold_tvA).text = parseValType(cmde?.highUnitA!!,cmde?.highNumberA!!)

        /*极限时间-低值*/
        requireView().findViewById<TextView>(R.id.low_hold_tvA).text = parseValType(cmde?.lowUnitA!!,cmde?.lowNumberA!!)


        /*--------------------------------B泵start---------------------------------*/
        /*最高流速*/
        if (cmde?.maxSteeringB == 1 && cmde?.maxVelocityB != 0){
            // Pump B repeats A's sign and colour rule for its maximum, and for its minimum below.
            requireView().findViewById<TextView>(R.id.high_speed_tvB).setTextColor(Color.parseColor("#4D96FF"))
            requireView().findViewById<TextView>(R.id.high_speed_tvB).text = "+${cmde?.maxVelocityB!! * 10}%"
        }else if (cmde?.maxVelocityB == 0){
            requireView().findViewById<TextView>(R.id.high_speed_tvB).setTextColor(Color.parseColor("#BBBFC3"))
            requireView().findViewById<TextView>(R.id.high_speed_tvB).text = "${cmde?.maxVelocityB}%"
        }else{
            requireView().findViewById<TextView>(R.id.high_speed_tvB).setTextColor(Color.parseColor("#D972FF"))
            requireView().findViewById<TextView>(R.id.high_speed_tvB).text = "-${cmde?.maxVelocityB!! * 10}%"
        }

        /*最低流速*/
        if (cmde?.minSteeringB == 1 && cmde?.minVelocityB != 0){
            requireView().findViewById<TextView>(R.id.low_speed_tvB).setTextColor(Color.parseColor("#4D96FF"))
            requireView().findViewById<TextView>(R.id.low_speed_tvB).text = "+${cmde?.minVelocityB!! * 10}%"
        }else if (cmde?.minVelocityB == 0){
            requireView().findViewById<TextView>(R.id.low_speed_tvB).setTextColor(Color.parseColor("#BBBFC3"))
            requireView().findViewById<TextView>(R.id.low_speed_tvB).text = "${cmde?.minVelocityB}%"
        }else{
            requireView().findViewById<TextView>(R.id.low_speed_tvB).setTextColor(Color.parseColor("#D972FF"))
            requireView().findViewById<TextView>(R.id.low_speed_tvB).text = "-${cmde?.minVelocityB!! * 10}%"
        }

        /*上升周期值*/
        requireView().findViewById<TextView>(R.id.up_tvB).text = parseValType(cmde?.uptimeUnitB!!,cmde?.riseDigitB!!)

        /*下降周期值*/
        requireView().findViewById<TextView>(R.id.down_tvB).text = parseValType(cmde?.downUnitB!!,cmde?.downFigureB!!)

        /*极限时间-高值*/
        requireView().findViewById<TextView>(R.id.high_hold_tvB).text = parseValType(cmde?.highUnitB!!,cmde?.highNumberB!!)

        /*极限时间-低值*/
        requireView().findViewById<TextView>(R.id.low_hold_tvB).text = parseValType(cmde?.lowUnitB!!,cmde?.lowNumberB!!)
        /*--------------------------------B泵end---------------------------------*/
    }

    /**
     * Unit code 0 formats tenths of a second by prefixing "0.", so 5 becomes "0.5s" and 12 becomes
     * "0.12s". A value whose byte DataDecodeUtil renders as "0F" is shown as "1.5s" instead. Code
     * 1 gives seconds, code 2 gives "m", and every other code gives "h".
     */
    private fun parseValType(unitCode : Int, value : Int) : String{
        return when(unitCode){
            0-> if (DataDecodeUtil.Bytes2HexString(value.toByte()) == "0F") "1.5s" else "0.${value}s"
            1->"${value}s"
            2->"${value}m"
            else->"${value}h"
        }
    }

    /**
     * This resets the sync image to hidden before each B layout. Patterns 5 and above match no
     * branch, so B's rows keep their earlier visibility until the caller's synced check sets them.
     */
    private fun setBPumpLayout(cmde: CoolManualDataEntity){
        requireView().findViewById<ImageView>(R.id.manual_sync_img).visibility = View.GONE
        //上下泵布局控制
        if (cmde.pumpPatternB == 0 || cmde.pumpPatternB == 4){
            requireView().findViewById<LinearLayout>(R.id.speed_b2_layout).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.lifting_b_layout).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.sustain_b_layout).visibility = View.GONE
        } else if (cmde.pumpPatternB == 1 || cmde.pumpPatternB == 2) {
            requireView().findViewById<LinearLayout>(R.id.speed_b2_layout).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.lifting_b_layout).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.sustain_b_layout).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.sustain_b2_layout).visibility = View.GONE
        } else if (cmde.pumpPatternB == 3) {
            requireView().findViewById<LinearLayout>(R.id.speed_b2_layout).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.lifting_b_layout).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.sustain_b_layout).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.sustain_b2_layout).visibility = View.VISIBLE
        }

    }

    private fun initView(view: View) {
        explain_btn = view.findViewById(R.id.explain_btn)
        // activity is non-null here because onViewCreated runs only while attached. The dialog is
        // created once per view creation.
        changePumpModeDialog = ChangePumpModeDialog(activity)
    }

    private fun initEvent() {
        explain_btn?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // The explain dialog is shown by the host, not by this fragment.
                activityInterFace?.showExplainDialog()
            }
        })

        requireView().findViewById<LinearLayout>(R.id.access_btn).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // cmde may still be null if no UPDATE_UI message has arrived yet; the dialog
                // receives it as is.
                changePumpModeDialog?.setShowData(false,cmde)
                changePumpModeDialog?.show()
            }
        })

        changePumpModeDialog?.setmListener(object : ChangePumpModeDialog.OnChangePumpDataListener {
            override fun OnChangeData(entity: PumeBaseDataEntity?) {
                // The dialog's entity must be a CoolManualDataEntity or the cast throws. updataUI
                // then replaces cmde again with its clone.
                cmde = entity as CoolManualDataEntity
                updataUI(cmde!!)
                // Tells the host that the manual settings were edited locally.
                activityInterFace?.setPageChange(true)
            }
        })
    }

    private fun initData(){
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement AutoAndManualFragmentInterface, otherwise this cast
        // throws on attach.
        activityInterFace = context as AutoAndManualFragmentInterface
        // The handler is registered before any view exists. Messages that arrive early only update
        // cmde, because updataUI returns before touching views.
        activityInterFace?.setManualHandler(manualHandler)
    }

    /**
     * Throws if called before initView has looked the button up.
     */
    fun getExplainBtn() = explain_btn!!

    fun sendManualString() {
        // Throws unless cmde has been set by a message or a dialog edit. The encoded data is sent
        // under the "Manual" key array with KEY_MANUAL_INT.
        val jointManualGyreData = ParseCoolDataUtil.JointManualGyreData(cmde!!)
        activityInterFace?.sendCommand(arrayOf("Manual"), GosApplication.KEY_MANUAL_INT,jointManualGyreData)
    }
}
