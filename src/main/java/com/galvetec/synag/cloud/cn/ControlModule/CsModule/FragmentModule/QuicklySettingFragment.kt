/*
 * Shows a two-tile grid of quick settings and opens a detail screen for the tapped tile. When
 * attached, the fragment casts its context to FragmentInterface and hands over its own handler,
 * through which the host later sends UPDATE_UI messages carrying a PagingDataEntity.
 * handlerMessage stores that entity in pde, and the tile click copies the feed time or mode and
 * the device from it into the launched intent. Taps therefore do nothing until the first UPDATE_UI
 * arrives, and results of the launched screens return to the hosting activity under REQUEST_MODE.
 */
package com.galvetec.synag.cloud.cn.ControlModule.CsModule.FragmentModule

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.galvetec.synag.cloud.cn.ControlModule.CsModule.Entity.ItemStateEntity
import com.galvetec.synag.cloud.cn.ControlModule.CsModule.Entity.PagingDataEntity
import com.galvetec.synag.cloud.cn.ControlModule.CsModule.FeatureModule.CoolFeedActivity
import com.galvetec.synag.cloud.cn.ControlModule.CsModule.FeatureModule.CoolPowerOffActivity
import com.galvetec.synag.cloud.cn.ControlModule.CsModule.adapter.QsAdapter
import com.galvetec.synag.cloud.cn.R
import com.galvetec.synag.cloud.cn.utils.CommonUtil
import com.galvetec.synag.cloud.cn.utils.HandlerUtils

class QuicklySettingFragment : Fragment(), HandlerUtils.OnReceiveMessageListener {
  /**
   * Built with this fragment as its listener, so messages posted to it reach handlerMessage;
   * onAttach passes it to the host.
   */
  private val qsHandler: HandlerUtils.HandlerHolder = HandlerUtils.HandlerHolder(this)
  private lateinit var activityInterFace:FragmentInterface
  private var allView: View? = null
  private var qs_recyclerView: RecyclerView? = null
  private var itemStates: List<ItemStateEntity>? = null
  private var pde: PagingDataEntity? = null
  private var qsAdapter:QsAdapter? = null
  /**
   * Request code for the detail screens; since they are started through the activity, the result
   * reaches the activity's onActivityResult, not this fragment's.
   */
  val REQUEST_MODE = 121

  /**
   * Message what values are ordinals of this enum, so UPDATE_UI is sent as 0.
   */
  enum class QuicklySetting_key {
    UPDATE_UI
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    // Inflates once and returns the same view on later calls, while onViewCreated still reruns all
    // three init steps each time.
    if (allView == null){
      allView = inflater.inflate(R.layout.fragment_quickly_setting,container, false)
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
    qs_recyclerView = view.findViewById(R.id.qs_recyclerView)
  }

  private fun initData() {
    val itemState1: ItemStateEntity = ItemStateEntity(CommonUtil.getString(R.string.hint129),R.drawable.frame_75)
    val itemState2: ItemStateEntity = ItemStateEntity(CommonUtil.getString(R.string.hint130),R.drawable.frame_86)
    itemStates = listOf(itemState1,itemState2)
    qs_recyclerView?.layoutManager = GridLayoutManager(activity, 2)
    // With no activity the adapter stays null, the grid stays empty and initEvent registers no
    // click listener.
    qsAdapter = activity?.let { QsAdapter(it, itemStates!!) }
    qs_recyclerView?.adapter = qsAdapter
  }

  private fun initEvent() {
    qsAdapter?.setmListener(object :QsAdapter.OnItemOnClickListener{
      override fun OnItemClick(v: View?, position: Int) {
        val bundle: Bundle = Bundle()
        // Both branches read pde, which only an UPDATE_UI message sets, so a tap before that
        // message is ignored.
        if (pde == null) return
        // Position 0 is the first tile built in initData and position 1 the second; any other
        // position does nothing.
        if (position == 0){//COOLFEED
          val intent_calibration = Intent(activity, CoolFeedActivity::class.java)
          bundle.putInt("data_Time_Feed", pde!!.data_Time_Feed)
          bundle.putParcelable("GizWifiDevice", pde!!.mDevice)
          intent_calibration.putExtras(bundle)
          activity?.startActivityForResult(intent_calibration,REQUEST_MODE)
        }else if (position == 1){//COOLPOWER
          val intent_calibration = Intent(activity, CoolPowerOffActivity::class.java)
          bundle.putInt("data_mode", pde!!.data_mode)
          bundle.putParcelable("GizWifiDevice", pde!!.mDevice)
          intent_calibration.putExtras(bundle)
          activity?.startActivityForResult(intent_calibration,REQUEST_MODE)
      }
    }
    })

  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // Throws ClassCastException if the host does not implement FragmentInterface.
    activityInterFace= context as FragmentInterface
    activityInterFace.setQuicklySettingHandler(qsHandler)
  }


  override fun handlerMessage(msg: Message?) {
    // A null message, or a what outside the enum's ordinals, throws here.
    when(QuicklySetting_key.values()[msg!!.what]){
      QuicklySetting_key.UPDATE_UI ->{
        updateUI(msg.obj as PagingDataEntity)
      }
    }
  }

  private fun updateUI(pde: PagingDataEntity) {
    // Only caches the entity for later taps; nothing on screen is redrawn.
    this.pde = pde


  }


}
