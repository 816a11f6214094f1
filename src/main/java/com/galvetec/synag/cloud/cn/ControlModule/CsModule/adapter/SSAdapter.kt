/*
 * Binds settings rows from ss_item_layout, choosing by position which extras a row shows: position
 * 0 gets a switch seeded from isOpenHint, position 3 an arrow and the user name, every other row
 * only an arrow. Turning the switch saves its state at once through the application's GsonUtil
 * under isOpenNoviceHint, while a tap on a row reports its position to the
 * OnItemSettingClickListener. setmSettingListener must be called before the list lays out any
 * rows, because view holders take the listener when they are created.
 */
package com.galvetec.synag.cloud.cn.ControlModule.CsModule.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.kyleduo.switchbutton.SwitchButton
import com.galvetec.synag.cloud.cn.ControlModule.CsModule.Entity.ItemStateEntity
import com.galvetec.synag.cloud.cn.GosApplication
import com.galvetec.synag.cloud.cn.R
import com.galvetec.synag.cloud.cn.utils.GsonUtil

class SSAdapter(private val mContext: Context, private val itemStates: List<ItemStateEntity> ) : RecyclerView.Adapter<SSAdapter.SSViewHolder>() {
  private val mInflater: LayoutInflater = LayoutInflater.from(mContext)
  private var mSettingListener: OnItemSettingClickListener? = null
  var mGsonUtil:GsonUtil<Any>? = null

  fun setmSettingListener(mSettingListener: OnItemSettingClickListener) {
    this.mSettingListener = mSettingListener
  }

  init {
    mGsonUtil = GosApplication.getGosApplication().getmGsonUtil()
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SSViewHolder {
    // The !! throws NullPointerException if setmSettingListener has not been called yet.
    return SSViewHolder(mInflater.inflate(R.layout.ss_item_layout, parent, false),mSettingListener!!)
  }

  override fun onBindViewHolder(holder: SSViewHolder, position: Int) {
    val itemState: ItemStateEntity = itemStates[position]
    holder.ss_name_tv?.text = itemState.name
    // Each branch sets all three optional views because a recycled holder may still show the views
    // of the position it last bound, e.g. the switch from row 0 reused for row 2.
    if (position == 0){//新手提示
      holder.key_btn_sb?.visibility = View.VISIBLE
      // Sets the state without firing the change listener, so binding does not write the
      // preference.
      holder.key_btn_sb?.setCheckedNoEvent(itemState.isOpenHint)
      holder.ss_right_arrow_img?.visibility = View.GONE
      holder.ss_user_name_tv?.visibility = View.GONE
    }else if (position == 3){//user name
      holder.key_btn_sb?.visibility = View.GONE
      holder.ss_right_arrow_img?.visibility = View.VISIBLE
      holder.ss_user_name_tv?.visibility = View.VISIBLE
      holder.ss_user_name_tv?.text = itemState.userName
    }else{
      holder.key_btn_sb?.visibility = View.GONE
      holder.ss_right_arrow_img?.visibility = View.VISIBLE
      holder.ss_user_name_tv?.visibility = View.GONE
    }
  }

  override fun getItemCount(): Int {
    return itemStates.size
  }


  /**
   * Inner so the switch listener can reach the adapter's mGsonUtil.
   */
  inner class SSViewHolder(itemView: View, listener: OnItemSettingClickListener) : RecyclerView.ViewHolder(itemView),
    View.OnClickListener {
    private var setting_item_btn:RelativeLayout? = null
    var ss_name_tv:TextView? = null
    var ss_user_name_tv:TextView? = null
    var ss_right_arrow_img:ImageView? = null
    var key_btn_sb:SwitchButton? = null
    var mListener: OnItemSettingClickListener?

    init {
      setting_item_btn = itemView.findViewById(R.id.setting_item_btn)
      ss_name_tv = itemView.findViewById(R.id.ss_name_tv)
      ss_user_name_tv = itemView.findViewById(R.id.ss_user_name_tv)
      ss_right_arrow_img = itemView.findViewById(R.id.ss_right_arrow_img)
      key_btn_sb = itemView.findViewById(R.id.key_btn_sb)
      mListener = listener
      setting_item_btn?.setOnClickListener(this)
      key_btn_sb?.setOnCheckedChangeListener { _, isChecked ->
        mGsonUtil?.saveBoolean("isOpenNoviceHint",isChecked)
      }
    }

    override fun onClick(v: View?) {

      when(v?.id){
        R.id.setting_item_btn -> mListener?.onItem(adapterPosition)
      }
    }


  }

  interface OnItemSettingClickListener {
    fun onItem(pos:Int)
  }
}
