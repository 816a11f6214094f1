/*
 * Binds a fixed list of ItemStateEntity into rows inflated from qs_item_layout, each showing the
 * item's name and, when set, its image resource. Each view holder registers itself as the click
 * listener of its item_btn and forwards a tap, with its current adapter position, to the
 * OnItemOnClickListener it was given when created.
 */
package com.galvetec.synag.cloud.cn.ControlModule.CsModule.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.galvetec.synag.cloud.cn.ControlModule.CsModule.Entity.ItemStateEntity
import com.galvetec.synag.cloud.cn.R

class QsAdapter(private val mContext: Context, private val itemStates: List<ItemStateEntity> ) : RecyclerView.Adapter<QsAdapter.QsViewHolder>() {
  private val mInflaer: LayoutInflater
  private var mListener: OnItemOnClickListener? = null

  /**
   * Holders copy the listener when onCreateViewHolder builds them, so a listener set later reaches
   * only holders created afterwards.
   */
  fun setmListener(mListener: OnItemOnClickListener) {
    this.mListener = mListener
  }

  init {
    mInflaer = LayoutInflater.from(mContext)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QsViewHolder {
    return QsViewHolder(mInflaer.inflate(R.layout.qs_item_layout, parent, false),mListener)
  }

  override fun onBindViewHolder(holder: QsViewHolder, position: Int) {
    val itemState: ItemStateEntity = itemStates[position]
    holder.itemNameTv?.text = itemState.name
    itemState.img?.let { holder.itemImg?.setImageResource(it) }
  }

  override fun getItemCount(): Int {
    return itemStates.size
  }
  class QsViewHolder(itemView: View, listener: OnItemOnClickListener?) : RecyclerView.ViewHolder(itemView),
    View.OnClickListener {
    var item_btn: LinearLayout? = null
    var itemNameTv: TextView? = null
    var itemImg: ImageView? = null
    private val mListener: OnItemOnClickListener?

    init {
      item_btn = itemView.findViewById(R.id.item_btn)
      itemNameTv = itemView.findViewById(R.id.item_name_tv)
      itemImg = itemView.findViewById(R.id.item_img)
      mListener = listener
      item_btn?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
      if (mListener != null) {
        // adapterPosition can be RecyclerView.NO_POSITION (-1) while the list is changing; it is
        // passed on unchanged.
        mListener.OnItemClick(v, adapterPosition)
      }
    }
  }

  interface OnItemOnClickListener {
    fun OnItemClick(v: View?, position: Int)
  }
}
