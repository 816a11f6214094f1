/*
 * Shows a two-pump dashboard: arc gauges for pumps A and B, a switch between manual and auto mode,
 * and a time-slice strip for auto schedule entries. onAttach gives the fragment's handler to the
 * host activity through setDashBoardHandler, and UPDATE_UI messages on it reach handlerMessage.
 * handlerMessage passes the PagingDataEntity to updateUI, which caches it, sets the switch without
 * firing its listener, and draws manual settings through setABData or fills the time slices.
 * Toggling the switch sends a Mode command through the host and redraws, and tapping a slice
 * redraws the gauges for that entry. checkDataErroe flags bad steering ranges, and the hint dialog
 * is shown at most once per fragment instance.
 */
package com.galvetec.synag.cloud.cn.ControlModule.CsModule.FragmentModule

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.binioter.guideview.GuideBuilder
import com.kyleduo.switchbutton.SwitchButton
import com.galvetec.synag.cloud.cn.ControlModule.CsModule.Entity.PagingDataEntity
import com.galvetec.synag.cloud.cn.ControlModule.CsModule.Entity.TimeDotBean
import com.galvetec.synag.cloud.cn.ControlModule.CsModule.FeatureModule.PumpEditActivity
import com.galvetec.synag.cloud.cn.GosApplication
import com.galvetec.synag.cloud.cn.R
import com.galvetec.synag.cloud.cn.utils.CommonUtil
import com.galvetec.synag.cloud.cn.utils.DataDecodeUtil
import com.galvetec.synag.cloud.cn.utils.GuideVIewUtils.component.lead2Component
import com.galvetec.synag.cloud.cn.utils.HandlerUtils
import com.galvetec.synag.cloud.cn.utils.LogUtil
import com.galvetec.synag.cloud.cn.view.CoolShadowView.SeekBarArc
import com.galvetec.synag.cloud.cn.view.CoolShadowView.TimeSliceView
import com.galvetec.synag.cloud.cn.view.UIAlertView

import java.io.Serializable
import java.util.Collections

class DashBoardFragment:Fragment() , HandlerUtils.OnReceiveMessageListener {


    /**
     * Message kinds for dbHandler, matched by ordinal: a sender must put UPDATE_UI.ordinal (0) in
     * msg.what and a PagingDataEntity in msg.obj.
     */
    enum class DashBoard_key{
        UPDATE_UI
    }

    /**
     * Request code for PumpEditActivity. The call goes through activity?.startActivityForResult,
     * so the host activity receives the result, not this fragment.
     */
    val REQUEST_MODE = 122
    private var TAG=DashBoardFragment::class.java.simpleName

    /**
     * Cached root view. onCreateView returns the same view if the fragment's view is recreated, so
     * inflation happens once per instance, but onViewCreated still reruns the init steps on it.
     */
    private var allView: View? = null
    private var activityInterFace: FragmentInterface? = null
    /**
     * Last entity received from updateUI, or set to a new mode by the switch. The click handlers
     * read it, and it stays null until the first UPDATE_UI message.
     */
    private var pde: PagingDataEntity? = null
    private var mSeekBarArcA: SeekBarArc? = null
    private var mSeekBarArcB:SeekBarArc? = null
    private var mHintDialog: UIAlertView? = null
    private var mode_select_sb: SwitchButton? = null
    private var isRunA = 0
    /**
     * Built with this fragment as its listener. Every call to removeCallbacksAndMessages(null) on
     * it drops all queued messages and callbacks.
     */
    private var dbHandler: HandlerUtils.HandlerHolder = HandlerUtils.HandlerHolder(this)

    /**
     * True until the hint dialog is first shown by either branch of updateUI, so the warning
     * appears at most once for the life of the fragment.
     */
    private var isOnce = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if(allView == null) {
            allView = inflater.inflate(R.layout.fragment_dash_board, container, false)
        }
        return allView
    }

    /**
     * initView must run before initEvent, because initEvent attaches listeners to the switch and
     * dialog that initView creates.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        initData()
        initEvent()
    }

    private fun initView(view: View){
        mSeekBarArcA = view.findViewById(R.id.seekBarArcA)
        mSeekBarArcB = view.findViewById(R.id.seekBarArcB)
        mode_select_sb = view.findViewById(R.id.mode_select_sb)
        // Empty strings are given for the left and middle button labels. Only the right button
        // does anything, wired in initEvent.
        mHintDialog = UIAlertView(activity,resources.getString(R.string.Tips),
            resources.getString(R.string.hint215),R.layout.cool_execute_dialog_layout,
            "","",resources.getString(R.string.ok),false)
    }

    private fun initData(){

    }

    override fun handlerMessage(msg: Message) {
        // values()[msg.what] picks the enum constant by ordinal. The cast needs msg.obj to be a
        // PagingDataEntity.
        when(DashBoard_key.values()[msg.what]){
            DashBoard_key.UPDATE_UI->{
                updateUI(msg.obj as PagingDataEntity)
            }
            else->{

            }
        }
    }

    /**
     * Stores the entity first so later clicks on the switch, the slices or the next button work on
     * this data.
     */
    private fun updateUI(pde: PagingDataEntity) {
        this.pde = pde
        // Discards anything still queued on the handler, so updates already waiting are not
        // applied after this one.
        dbHandler.removeCallbacksAndMessages(null)
        // Any nonzero data_mode is shown as auto, and zero as manual.
        if(pde.data_mode!=0){
            var isShowDilag = false//是否需要提示弹窗
            // setCheckedNoEvent changes the switch without calling onCheckedChanged, so showing
            // the device's state does not send a Mode command back.
            mode_select_sb?.setCheckedNoEvent(true)
            requireView().findViewById<TextView>(R.id.mode_select_tv).text = CommonUtil.getString(R.string.hint140)
            requireView().findViewById<TextView>(R.id.mode_select_tv).setTextColor(CommonUtil.getColor(R.color.new_text_color))
            requireView().findViewById<RelativeLayout>(R.id.time_slice_layout).visibility = View.VISIBLE
            requireView().findViewById<TimeSliceView>(R.id.time_slice_view)?.setTimeDotBeans(pde.data_Auto)
            // Stops at the first schedule entry that checkDataErroe flags, so isShowDilag ends
            // true if any entry is bad.
            for (item in pde.data_Auto){
                //检测是否需要提示
                isShowDilag =checkDataErroe(item.pumpPatternA,item.maxSteeringA,item.maxVelocityA,
                item.minSteeringA,item.minVelocityA,item.pumpPatternB,item.maxSteeringB,item.maxVelocityB,
                    item.minSteeringB,item.minVelocityB)

                if (isShowDilag){
                    break
                }
            }
            // In auto mode the gauges are not redrawn here. They change only when a slice is
            // tapped.
            if(isShowDilag && isOnce){
                isOnce = false
                mHintDialog?.show()
                return
            }
        }else{
            mode_select_sb?.setCheckedNoEvent(false)
            requireView().findViewById<TextView>(R.id.mode_select_tv).text = CommonUtil.getString(R.string.hint139)
            requireView().findViewById<TextView>(R.id.mode_select_tv).setTextColor(CommonUtil.getColor(R.color.new_text_color1))
            requireView().findViewById<RelativeLayout>(R.id.time_slice_layout).visibility = View.INVISIBLE
            // Turns the stored height into the animation length in milliseconds. Example: unit 0
            // and value 5 give 0.5, then 500, then 1000 after the floor below; unit 1 and value 3
            // give 3000.
            var highNumA = parseValType(pde.data_Manual.highUnitA,pde.data_Manual.highNumberA)*1000
            var highNumB = parseValType(pde.data_Manual.highUnitB,pde.data_Manual.highNumberB)*1000
            // Floors both durations at 1000 ms, so a small or zero height never yields a shorter
            // animation.
            highNumA=if(highNumA<1000) 1000f else highNumA
            highNumB=if(highNumB<1000) 1000f else highNumB
            setABData(pde.data_Manual.pumpPatternA,pde.data_Manual.pumpPatternB,pde.data_Manual.maxSteeringA,pde.data_Manual.maxVelocityA,
            pde.data_Manual.minSteeringA,pde.data_Manual.minVelocityA,pde.data_Manual.maxSteeringB,pde.data_Manual.maxVelocityB,
            pde.data_Manual.minSteeringB,pde.data_Manual.minVelocityB,highNumA,highNumB)

            // Checked after the manual gauges are drawn, so the dialog appears over up-to-date
            // gauges.
            val flag = checkDataErroe(pde.data_Manual.pumpPatternA,pde.data_Manual.maxSteeringA,pde.data_Manual.maxVelocityA,
                pde.data_Manual.minSteeringA,pde.data_Manual.minVelocityA,pde.data_Manual.pumpPatternB,pde.data_Manual.maxSteeringB,pde.data_Manual.maxVelocityB,
                pde.data_Manual.minSteeringB,pde.data_Manual.minVelocityB)
            if (flag && isOnce)
            {
                isOnce = false
                mHintDialog?.show()
            }

        }
    }

    /**
     * Returns true when pump A or pump B uses pattern 3 and its max/min pair is not strictly
     * ordered. A set flag of 1 means a positive sign and anything else means negative, while a
     * velocity of 0 gives "0" whatever the flag. Example: maxSet 1/20 and minSet 1/30 give "+20"
     * and "+30", and 20<=30 returns true. maxSet 0/10 and minSet 0/40 give "-10" and "-40", and
     * 10>=40 is false, so B is checked next.
     */
    private fun checkDataErroe(modeA:Int, maxSetA: Int, maxVelA: Int, minSetA: Int, minVelA: Int, modeB: Int, maxSetB: Int, maxVelB: Int, minSetB: Int, minVelB: Int):Boolean{

        var realMaxSteeringA = "0"
        var realMinSteeringA = "0"
        // Only pattern 3 is validated, and pump A is skipped for any other pattern.
        if (modeA==3){
            //maxSteeringA
            if (maxSetA==1)
            {
                realMaxSteeringA = if (maxVelA != 0)
                    "+"+maxVelA
                else
                    "0"
            }else{
                realMaxSteeringA = if (maxVelA != 0)
                    "-"+maxVelA
                else
                    "0"
            }
            if (minSetA==1)
            {
                realMinSteeringA = if (minVelA != 0)
                    "+"+minVelA
                else
                    "0"
            }else{
                realMinSteeringA = if (minVelA != 0)
                    "-"+minVelA
                else
                    "0"
            }
            var num1=0
            var num2 = 0

            // When both are positive, an error is a max that is not greater than the min.
            if (realMaxSteeringA.startsWith("+")  && realMinSteeringA.startsWith("+"))
            {
                // subSequence drops the leading sign, leaving the magnitude that was appended.
                num1 = realMaxSteeringA.subSequence(1,realMaxSteeringA.length).toString().toInt()
                num2 = realMinSteeringA.subSequence(1,realMinSteeringA.length).toString().toInt()
                LogUtil.e(TAG, "num1=====$num1")
                LogUtil.e(TAG, "num2=====$num2")
                if (num1<=num2)
                {
                    return true
                }
            }else if(realMaxSteeringA.startsWith("-")  && realMinSteeringA.startsWith("-")){
                num1 = realMaxSteeringA.subSequence(1,realMaxSteeringA.length).toString().toInt()
                num2 = realMinSteeringA.subSequence(1,realMinSteeringA.length).toString().toInt()
                LogUtil.e(TAG, "num1=====$num1")
                LogUtil.e(TAG, "num2=====$num2")
                if (num1>=num2)
                {
                    return true
                }
            }else if (realMaxSteeringA.startsWith("-")  && realMinSteeringA.startsWith("+")){
                //+大于-
                return true
            }
            else if (realMaxSteeringA == realMinSteeringA)
            {
                return true
            }
        }


        // Pump B is checked only if pump A was not flagged, because a flagged A returns early. The
        // rules are the same as for A.
        var realMaxSteeringB = "0"
        var realMinSteeringB = "0"
        if (modeB==3){
            //maxSteeringB
            if (maxSetB==1)
            {
                realMaxSteeringB = if (maxVelB != 0)
                    "+"+maxVelB
                else
                    "0"
            }else{
                realMaxSteeringB = if (maxVelB != 0)
                    "-"+maxVelB
                else
                    "0"
            }
            if (minSetB==1)
            {
                realMinSteeringB = if (minVelB != 0)
                    "+"+minVelB
                else
                    "0"
            }else{
                realMinSteeringB = if (minVelB != 0)
                    "-"+minVelB
                else
                    "0"
            }
            var num1=0
            var num2 = 0
            if (realMaxSteeringB.startsWith("+")  && realMinSteeringB.startsWith("+"))
            {
                num1 = realMaxSteeringB.subSequence(1,realMaxSteeringB.length).toString().toInt()
                num2 = realMinSteeringB.subSequence(1,realMinSteeringB.length).toString().toInt()
                LogUtil.e(TAG, "num1=====$num1")
                LogUtil.e(TAG, "num2=====$num2")
                if (num1<=num2)
                {
                    return true
                }
            }else if(realMaxSteeringB.startsWith("-")  && realMinSteeringB.startsWith("-")){
                num1 = realMaxSteeringB.subSequence(1,realMaxSteeringB.length).toString().toInt()
                num2 = realMinSteeringB.subSequence(1,realMinSteeringB.length).toString().toInt()
                LogUtil.e(TAG, "num1=====$num1")
                LogUtil.e(TAG, "num2=====$num2")
                if (num1>=num2)
                {
                    return true
                }
            }else if (realMaxSteeringB.startsWith("-")  && realMinSteeringB.startsWith("+")){
                //+大于-
                return true
            }
            else if (realMaxSteeringB == realMinSteeringB)
            {
                return true
            }
        }

        // Reached only when neither pump returned an error.
        return false
    }

    /**
     * Sorts in place by minutes since midnight; 8:30 is 510 and 9:05 is 545. Collections.sort
     * changes the list, so the runtime list passed in must be mutable.
     */
    private fun collections_sort(list:List<TimeDotBean>){
        Collections.sort(list) { lhs, rhs ->
            // ascending by minute of the day
            var dot1: Int = lhs.timeDotHour*60 + lhs.timeDotMinutes
            var dot2: Int = rhs.timeDotHour*60 + rhs.timeDotMinutes
            dot1-dot2
        }
    }

    private fun initEvent(){
        requireView().findViewById<LinearLayout>(R.id.next_btn_laout).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                // Opens the editor only after an entity has arrived and while data_mode is below
                // 3. The casts require mDevice to be Parcelable and both data fields to be
                // Serializable, or they throw.
                if(pde != null && pde!!.data_mode < 3){
                    val i = Intent(activity, PumpEditActivity::class.java)
                    val bundle =  Bundle()

                    bundle.putParcelable("GizWifiDevice", pde!!.mDevice as Parcelable)
                    bundle.putSerializable("data_Auto", pde!!.data_Auto as Serializable)

                    bundle.putSerializable("data_Manual", pde!!.data_Manual as Serializable)
                    bundle.putInt("data_mode",pde!!.data_mode)
                    i.putExtras(bundle)
                    activity?.startActivityForResult(i, REQUEST_MODE)
                }
            }
        })

        // Acts only while the switch shows auto. It assumes an entity has arrived and that index
        // is valid in data_Auto. Durations still come from data_Manual's height fields.
        requireView().findViewById<TimeSliceView>(R.id.time_slice_view).setmListener { index ->
                if (mode_select_sb?.isChecked!!){
                    dbHandler.removeCallbacksAndMessages(null)
                    val item = pde!!.data_Auto[index]
                    var highNumA = parseValType(pde!!.data_Manual.highUnitA,pde!!.data_Manual.highNumberA)*1000
                    var highNumB = parseValType(pde!!.data_Manual.highUnitB,pde!!.data_Manual.highNumberB)*1000
                    highNumA=if(highNumA<1000) 1000f else highNumA
                    highNumB=if(highNumB<1000) 1000f else highNumB
                    setABData(item.pumpPatternA,item.pumpPatternB,item.maxSteeringA,item.maxVelocityA,
                            item.minSteeringA,item.minVelocityA,item.maxSteeringB,item.maxVelocityB,
                            item.minSteeringB,item.minVelocityB,highNumA,highNumB)
                }

        }

        // Handles only user toggles, since updateUI uses setCheckedNoEvent. Each branch updates
        // the labels, sends Mode 1 or 0 through the host, and writes data_mode locally so the next
        // button sees the new mode at once.
        mode_select_sb?.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                dbHandler.removeCallbacksAndMessages(null)
                if (isChecked){
                    requireView().findViewById<TextView>(R.id.mode_select_tv).text = CommonUtil.getString(R.string.hint140)
                    requireView().findViewById<TextView>(R.id.mode_select_tv).setTextColor(CommonUtil.getColor(R.color.new_text_color))
                    requireView().findViewById<RelativeLayout>(R.id.time_slice_layout).visibility = View.VISIBLE
                    // Without a received entity the strip is shown but not filled.
                    if (pde != null) requireView().findViewById<TimeSliceView>(R.id.time_slice_view).setTimeDotBeans(pde!!.data_Auto)

                    activityInterFace?.sendCommand(arrayOf("Mode"), GosApplication.KEY_MODE_INT, 1)
                    pde?.data_mode=1
                }else{
                    requireView().findViewById<TextView>(R.id.mode_select_tv).text = CommonUtil.getString(R.string.hint139)
                    requireView().findViewById<TextView>(R.id.mode_select_tv).setTextColor(CommonUtil.getColor(R.color.new_text_color1))
                    requireView().findViewById<RelativeLayout>(R.id.time_slice_layout).visibility = View.INVISIBLE

                    activityInterFace?.sendCommand(arrayOf("Mode"), GosApplication.KEY_MODE_INT, 0)
                    pde?.data_mode=0
                    // Without a received entity the data_mode write above does nothing and there
                    // is nothing to draw.
                    if (pde == null) return

                    var highNumA = parseValType(pde!!.data_Manual.highUnitA,pde!!.data_Manual.highNumberA)*1000
                    var highNumB = parseValType(pde!!.data_Manual.highUnitB,pde!!.data_Manual.highNumberB)*1000
                    highNumA=if(highNumA<1000) 1000f else highNumA
                    highNumB=if(highNumB<1000) 1000f else highNumB
                    setABData(pde!!.data_Manual.pumpPatternA,pde!!.data_Manual.pumpPatternB,pde!!.data_Manual.maxSteeringA,pde!!.data_Manual.maxVelocityA,
                            pde!!.data_Manual.minSteeringA,pde!!.data_Manual.minVelocityA,pde!!.data_Manual.maxSteeringB,pde!!.data_Manual.maxVelocityB,
                            pde!!.data_Manual.minSteeringB,pde!!.data_Manual.minVelocityB,highNumA,highNumB)
                }
            }

        })

        // Only the right button reacts, closing the dialog. The left and middle buttons do
        // nothing.
        mHintDialog?.setClicklistener(object : UIAlertView.ClickListenerInterface{
            override fun doLeft() {

            }

            override fun doRight() {
                mHintDialog?.dismiss()
            }

            override fun doMiddle() {

            }

        })



    }


    /**
     * Draws both pumps. Patterns 1 and 4 animate: any running animation is cancelled and restarted
     * with the height-based duration. Other patterns set progress without animation.
     * forwardOrReverse is true when the max-set flag is not 1, and velocity is scaled by ten, so
     * 35 becomes 350.
     */
    fun setABData(mA: Int, mB: Int, maxSetA: Int, maxVelA: Int, minSetA: Int, minVelA: Int, maxSetB: Int, maxVelB: Int, minSetB: Int, minVelB: Int, highNumA: Float, highNumB: Float) {

        requireView().findViewById<ImageView>(R.id.modeA).setImageResource(GosApplication.modeImgs[mA])
        // Pump B patterns from 5 up use sync images keyed by pump A's pattern. For example, mA 2
        // and mB 6 use syncImgMap[2][1], and getValue throws if mA has no entry.
        if (mB < 5)
            requireView().findViewById<ImageView>(R.id.modeB).setImageResource(GosApplication.modeImgs[mB])
        else
            requireView().findViewById<ImageView>(R.id.modeB).setImageResource(GosApplication.syncImgMap.getValue(mA)[mB - 5])
        if (mA != 1 && mA != 4) {
            mSeekBarArcA?.forwardOrReverse = (maxSetA != 1)
            mSeekBarArcA?.setProgress(false, maxVelA * 10, 0, 1000)
        } else {
            mSeekBarArcA?.cacelAnimation()
            mSeekBarArcA?.duration = highNumA.toLong()
            mSeekBarArcA?.forwardOrReverse = (maxSetA != 1)
            mSeekBarArcA?.setProgress(true, maxVelA * 10, 1000, highNumA.toLong())
        }

        if (mB != 1 && mB != 4) {
            mSeekBarArcB?.forwardOrReverse = (maxSetB != 1)
            mSeekBarArcB?.setProgress(false, maxVelB * 10, 0, 1000)
        } else {
            mSeekBarArcB?.cacelAnimation()
            mSeekBarArcB?.duration = highNumB.toLong()
            mSeekBarArcB?.forwardOrReverse = (maxSetB != 1)
            mSeekBarArcB?.setProgress(true, maxVelB * 10, 1000, highNumB.toLong())
        }
    }

    /**
     * Unit 0 reads the digits as a fraction: 5 becomes 0.5 and 25 becomes 0.25. Every other unit
     * returns the value unchanged as a float.
     */
    private fun parseValType(unit: Int, value: Int): Float {
        return when (unit) {
            0 -> {
                // toByte keeps the low 8 bits, so a value of 15 maps to 1.5 instead of 0.15, and
                // so does any value whose low byte is the same.
                if (DataDecodeUtil.Bytes2HexString(value.toByte()) == "0F")
                    1.5F
                else
                    ("0.$value").toFloat()
            }
            1 -> value.toString().toFloat()
            2 -> value.toString().toFloat()
            else -> value.toString().toFloat()
        }
    }

    /**
     * The host context must implement FragmentInterface, or the cast throws. The host gets
     * dbHandler here so it can post dashboard updates.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        activityInterFace = context as FragmentInterface
        activityInterFace?.setDashBoardHandler(dbHandler)
    }


    /**
     * Needs the view to exist, because requireView is called. It dims the screen with alpha 204
     * around lead_layout with rounded, padded highlight, and on dismissal asks the host for the
     * second guide, so the two guides run in order.
     */
    public fun showGuideView(){
        val builder = GuideBuilder()
        builder.setTargetView(requireView().findViewById<LinearLayout>(R.id.lead_layout)).setAlpha(204).setHighTargetCorner(20).setHighTargetPaddingLeft(10).setHighTargetPaddingRight(10)
        builder.setOnVisibilityChangedListener(object : GuideBuilder.OnVisibilityChangedListener {
            override fun onShown() {

            }

            override fun onDismiss() {
                activityInterFace?.showGuideView2()
            }
        })
        builder.addComponent(lead2Component())
        val guide = builder.createGuide()
        guide.show(activity)
    }

    /**
     * Stops both gauge animations while paused. They start again only when setABData runs next.
     */
    override fun onPause() {
        super.onPause()
        mSeekBarArcA?.cacelAnimation()
        mSeekBarArcB?.cacelAnimation()
    }

    /**
     * Drops pending messages so no update is handled after the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        dbHandler.removeCallbacksAndMessages(null)
    }





}
