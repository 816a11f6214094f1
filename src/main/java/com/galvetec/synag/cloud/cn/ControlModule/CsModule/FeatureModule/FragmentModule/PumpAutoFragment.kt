/*
 * A fragment that shows a pump's automatic schedule as a list of time points on a disc view and
 * lets the user select, add, edit and delete points. Schedule data comes in through the handler
 * that onAttach registers with the host, and UPDATE_UI messages replace tdbs and redraw the disc.
 * Adding and editing go through ChangePumpModeDialog and deleting goes through UIAlertView. Each
 * of these changes tdbs in place, re-sorts it by minute of day, renumbers whichDot, redraws the
 * disc and flags the page as changed. sendAutoString sorts once more and hands the encoded list to
 * the host; it, the add path and the save path dereference tdbs with !!, so they expect a list to
 * have arrived first.
 */
package com.galvetec.synag.cloud.cn.ControlModule.CsModule.FeatureModule.FragmentModule

import android.content.Context
import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.larksmart7618.sdk.communication.tools.commen.ToastTools
import com.galvetec.synag.cloud.cn.ControlModule.CsModule.Entity.PumeBaseDataEntity
import com.galvetec.synag.cloud.cn.ControlModule.CsModule.Entity.TimeDotBean
import com.galvetec.synag.cloud.cn.GosApplication
import com.galvetec.synag.cloud.cn.R
import com.galvetec.synag.cloud.cn.utils.CommonUtil
import com.galvetec.synag.cloud.cn.utils.HandlerUtils
import com.galvetec.synag.cloud.cn.utils.MyToastUtils
import com.galvetec.synag.cloud.cn.utils.ParseCoolDataUtil
import com.galvetec.synag.cloud.cn.view.CoolShadowView.MyDiscView
import com.galvetec.synag.cloud.cn.view.CoolShadowView.SeekBarArc
import com.galvetec.synag.cloud.cn.view.UIAlertView
import com.galvetec.synag.cloud.cn.view.dialog.ChangePumpModeDialog
import com.mcxtzhang.swipemenulib.SwipeMenuLayout

class PumpAutoFragment : Fragment() , HandlerUtils.OnReceiveMessageListener {

    /**
     * handlerMessage takes Message.what as the ordinal of this enum, so an UPDATE_UI message must
     * carry what = 0.
     */
    enum class auto_key {
        UPDATE_UI
    }

    private var activityInterFace: AutoAndManualFragmentInterface? = null
    private var changePumpModeDialog: ChangePumpModeDialog? = null
    private var allView: View? = null
    private var explain_btn: ImageView? = null
    /**
     * This is bound to this fragment as its message listener and is passed to the host in
     * onAttach, so other code can post UPDATE_UI here.
     */
    private val autoHandler = HandlerUtils.HandlerHolder(this)
    /**
     * A value of -1 means no point is selected, and doRight then skips the removal; any other
     * value indexes into tdbs.
     */
    private var clickIndex = -1//当前选中饼区
    var tdbs: MutableList<TimeDotBean>? = null
    private var clickTdb: TimeDotBean? = null
    /**
     * This is false when the dialog was opened from add_time_btn and true when it was opened to
     * edit clickTdb. OnChangeData reads it to choose between set and add.
     */
    private var isAddOrChange = false //true:点中的饼区
    private var mDeleteHintDialog: UIAlertView? = null //判断是否删除数据

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Because the inflated view is cached, onViewCreated runs initView and initEvent again on
        // the same views when the fragment's view is recreated.
        if (allView == null)//判断防止重复绘制
            allView = inflater.inflate(R.layout.fragment_pump_auto, container, false)
        return allView
    }


    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        initData()
        initEvent()
    }

    fun getExplainBtn(): ImageView {
        return explain_btn!!
    }

    override fun handlerMessage(msg: Message?) {
        // msg.obj must be a MutableList<TimeDotBean>; any other type fails the cast.
        when (auto_key.values()[msg!!.what]) {
            auto_key.UPDATE_UI -> {
                updateUI(msg.obj as MutableList<TimeDotBean>)
            }
        }
    }

    private fun updateUI(tdbs: MutableList<TimeDotBean>?) {
        this.tdbs = tdbs
        // The list is stored even while there is no view, but the disc is drawn only by a later
        // update, because initData does nothing.
        if (view == null) return
        //绘制饼图柱状图
        requireView().findViewById<MyDiscView>(R.id.my_disc_view).setTimeDotBeans(tdbs)
        // This clears the disc's selection, but clickIndex keeps its previous value here.
        requireView().findViewById<MyDiscView>(R.id.my_disc_view).setSelectedIndexNotEvent(-1)
    }

    private fun initData() {

    }

    private fun initView(view: View) {
        explain_btn = view.findViewById<ImageView>(R.id.explain_btn)

       // The dialogs are rebuilt each time the view is set up, and initEvent attaches their
       // listeners afterwards.
       changePumpModeDialog = ChangePumpModeDialog(activity)
        mDeleteHintDialog = UIAlertView(activity
            , resources.getString(R.string.Tips)  //标题
            , resources.getString(R.string.grant_to_delete)  //提示
            ,R.layout.cool_execute_dialog_layout
            , resources.getString(R.string.cancel)  //左侧按钮
            , ""  //中间按钮
            , resources.getString(R.string.besure)  //右侧按钮
            , true)
        // Because the dialog can't be cancelled, it closes only through doLeft or doRight, both of
        // which dismiss it.
        mDeleteHintDialog?.setCancelable(false)

    }

    //更新当前显示的饼区数据
    fun setCurrentIndex(index: Int) {
        this.clickIndex = index
        clickTdb = tdbs?.get(index)

        requireView().findViewById<ImageView>(R.id.edit_modeA).setImageResource(GosApplication.modeImgs[clickTdb!!.pumpPatternA])
        requireView().findViewById<ImageView>(R.id.effect_imgA).setImageResource(GosApplication.modeGraphImgs[clickTdb!!.pumpPatternA])

        // When pattern B is below 5, it indexes the same image arrays as pattern A and the sync
        // icon is hidden. From 5 upward, the images come from the sync list keyed by pattern A at
        // position B − 5, so A = 2 and B = 6 uses element 1 of syncImgMap[2], and the sync icon is
        // shown.
        if (clickTdb?.pumpPatternB!! < 5) {
            requireView().findViewById<ImageView>(R.id.edit_modeB).setImageResource(GosApplication.modeImgs[clickTdb!!.pumpPatternB])
            requireView().findViewById<ImageView>(R.id.effect_imgB).setImageResource(GosApplication.modeGraphImgs[clickTdb!!.pumpPatternB])
            requireView().findViewById<ImageView>(R.id.sync_img).visibility = View.GONE
        } else {
            requireView().findViewById<ImageView>(R.id.edit_modeB).setImageResource(
                    (GosApplication.syncImgMap.getValue(clickTdb?.pumpPatternA))[
                    clickTdb?.pumpPatternB!! - 5])
            requireView().findViewById<ImageView>(R.id.effect_imgB).setImageResource(
                    (GosApplication.syncGraphMap.getValue(clickTdb?.pumpPatternA))[
                    clickTdb?.pumpPatternB!! - 5])
            requireView().findViewById<ImageView>(R.id.sync_img).visibility = View.VISIBLE
        }

        // The direction flag is true unless the steering value is 1.
        requireView().findViewById<SeekBarArc>(R.id.auto_edit_seekBarArcA).setForwardOrReverse(clickTdb == null || clickTdb!!.maxSteeringA != 1)
        // The velocity is multiplied by 10 against bounds 0 and 1000, so a maxVelocityA of 50
        // gives a progress of 500.
        requireView().findViewById<SeekBarArc>(R.id.auto_edit_seekBarArcA).setProgress(false, clickTdb?.maxVelocityA!! * 10, 0, 1000)
        requireView().findViewById<SeekBarArc>(R.id.auto_edit_seekBarArcB).setForwardOrReverse(clickTdb?.maxSteeringB!! != 1)
        requireView().findViewById<SeekBarArc>(R.id.auto_edit_seekBarArcB).setProgress(false, clickTdb?.maxVelocityB!! * 10, 0, 1000)
    }

    private fun initEvent() {
        explain_btn?.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                activityInterFace?.showExplainDialog()
            }
        })

        requireView().findViewById<MyDiscView>(R.id.my_disc_view).setPieClickListener(object :
            MyDiscView.OnPieClickListener {
            override fun onPieClick(index: Int) {
                // A tap that resolves to -1 is ignored here, while on24HourIndex passes its index
                // through unchecked.
                if (index != -1) {
                    setCurrentIndex(index)
                }
            }

            override fun on24HourIndex(index: Int) {
                setCurrentIndex(index)
            }
        })
        requireView().findViewById<ImageView>(R.id.add_time_btn).setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                // At most 12 time points are allowed, so at 12 the dialog is not opened and a
                // toast is shown instead.
                if (tdbs?.size!! >= 12) {
                    ToastTools.short_Toast(activity, CommonUtil.getString(R.string.A_maximum_of_12_time_points_can_be_set))
                      return
                }
                isAddOrChange = false
                changePumpModeDialog?.setChangeOrAdd(isAddOrChange)
                changePumpModeDialog?.setTdbs(tdbs)
                // Adding starts from a blank TimeDotBean, whereas the edit path below passes
                // clickTdb.
                changePumpModeDialog?.setShowData(false, TimeDotBean())
                changePumpModeDialog?.show()
            }
        })
        requireView().findViewById<LinearLayout>(R.id.click_data_layout).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                isAddOrChange = true
                changePumpModeDialog?.setChangeOrAdd(isAddOrChange)
                changePumpModeDialog?.setTdbs(tdbs)
                changePumpModeDialog?.setShowData(false, clickTdb)
                changePumpModeDialog?.show()
            }
        })

        requireView().findViewById<ImageView>(R.id.last_btn).setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                requireView().findViewById<MyDiscView>(R.id.my_disc_view).lastPie()
            }
        })
        requireView().findViewById<ImageView>(R.id.pie_btn).setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                requireView().findViewById<MyDiscView>(R.id.my_disc_view).nextPie()
            }
        })

        requireView().findViewById<ImageView>(R.id.delete_btn).setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                // The last remaining point can't be deleted; otherwise the confirmation dialog
                // opens. In both cases the swipe menu is then closed.
                if ((tdbs != null && tdbs!!.size == 1)) {
                    MyToastUtils.showToast(context, R.string.hint199, Toast.LENGTH_SHORT)
                } else {
                    mDeleteHintDialog?.show()
                }
                requireView().findViewById<SwipeMenuLayout>(R.id.data_layout).smoothClose()
            }
        })
        changePumpModeDialog?.setmListener(object : ChangePumpModeDialog.OnChangePumpDataListener {
            override fun OnChangeData(entity: PumeBaseDataEntity) {
                if (isAddOrChange) {
                    // An edit replaces the entry at clickIndex and an add appends; both are then
                    // sorted and renumbered.
                    tdbs?.set(clickIndex, entity as TimeDotBean)
                } else
                    tdbs?.add(entity as TimeDotBean)
                collections_sort(tdbs!!)
                //绘制饼图柱状图
                requireView().findViewById<MyDiscView>(R.id.my_disc_view).setTimeDotBeans(tdbs)

                // After sorting, the saved entity is found again by minute of day so that it can
                // be reselected. For example, 7:30 gives 450, and if several points share that
                // minute, the last match wins.
                for ((index, tdb) in tdbs!!.withIndex()) {
                    if ((tdb.timeDotHour * 60 + tdb.timeDotMinutes)
                        == ((entity.timeDotHour * 60 + entity.timeDotMinutes))) {
                        clickIndex = index
                    }
                }
                requireView().findViewById<MyDiscView>(R.id.my_disc_view).setSelectedIndex(clickIndex)

                // Setting the page-change flag to true tells the host that the schedule was
                // modified.
                activityInterFace?.setPageChange(true)
            }
        })
        mDeleteHintDialog?.setClicklistener(object : UIAlertView.ClickListenerInterface {
            override fun doLeft() {
                mDeleteHintDialog?.dismiss()
            }

            override fun doRight() {//提交删除
                // Removal happens only when a point is selected; the list is then re-sorted so
                // that whichDot stays contiguous.
                if (clickIndex != -1) {
                    activityInterFace?.setPageChange(true)
                    tdbs?.removeAt(clickIndex)
                    collections_sort(tdbs!!)
                    //绘制饼图柱状图
                    requireView().findViewById<MyDiscView>(R.id.my_disc_view).setTimeDotBeans(tdbs)
                    requireView().findViewById<MyDiscView>(R.id.my_disc_view).setSelectedIndexNotEvent(-1)
                }
                mDeleteHintDialog?.dismiss()
            }

            override fun doMiddle() {

            }
        })
    }

    /**
     * 时间排序（根据时间点大小排序）
     */
    private fun collections_sort(list: MutableList<TimeDotBean>) {
        // The comparator orders points by minute of day in ascending order, so 8:15 (495) comes
        // before 9:00 (540). The loop below then numbers whichDot from 1 in that order.
        list.sortWith(Comparator<TimeDotBean> { o1, o2 ->
            val compare =
                ((o1.timeDotHour * 60 + o1.timeDotMinutes) - (o2.timeDotHour * 60 + o2.timeDotMinutes))
            compare
        })
        for ((index, tdb) in list.withIndex()) {
            tdb.whichDot = index + 1
        }

    }

    override fun onDestroy() {
        // A dialog that is still showing is closed before the fragment is destroyed.
        if (changePumpModeDialog!!.isShowing)
            changePumpModeDialog?.dismiss()
        super.onDestroy()

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement AutoAndManualFragmentInterface, or this cast throws. The handler
        // is registered at once so that updates can arrive before the view exists.
        activityInterFace = context as AutoAndManualFragmentInterface
        activityInterFace?.setAutoHandler(autoHandler)

    }

    fun sendAutoString() {
        // Sorting before encoding makes the command carry the points in time order with fresh
        // whichDot numbers.
        collections_sort(tdbs!!)
        activityInterFace?.sendCommand(arrayOf("Auto"), GosApplication.KEY_COOL_AUTO_INT, ParseCoolDataUtil.JointAutoGyreData(tdbs))
    }

}
