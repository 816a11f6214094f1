/*
 * Shows a list of Bluetooth LE devices for the user to pick from, or a fallback panel when there
 * are none. The caller hands in the devices with setBleDeviceList and a callback with
 * setmListener, then calls show, which picks the panel from the list size. The inner adapter reads
 * the dialog's deviceList directly, so swapping the list and notifying the adapter redraws every
 * row. Both buttons and each row click only forward to the listener, and none of them dismisses
 * the dialog here.
 */
package com.galvetec.synag.cloud.cn.view.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gizwits.gizwifisdk.api.GizWifiBleDevice
import com.galvetec.synag.cloud.cn.R
import com.galvetec.synag.cloud.cn.utils.CommonUtil

class SelectBleDialog(private var context: Context) : BaseAlertDialog(context), View.OnClickListener {

    private var no_device_layout: LinearLayout? = null
    private var network_mode_set_btn: Button? = null
    private var device_layout: LinearLayout? = null
    private var ble_set_btn: Button? = null
    private var ble_device_rv: RecyclerView? = null

    private var deviceList: List<GizWifiBleDevice>? = null
    private var adapter: BleDeviceAdapter? = null
    private var mListener: OnSelectBleListener? = null

    /**
     * initView must run first, because initData attaches the adapter to the RecyclerView and
     * initEvent wires the buttons that initView looks up.
     */
    init {
        initView()
        initData()
        initEvent()
    }

    private fun initView() {
        no_device_layout = findViewById<View>(R.id.no_device_layout) as LinearLayout
        network_mode_set_btn = findViewById<View>(R.id.network_mode_set_btn) as Button
        ble_set_btn = findViewById<View>(R.id.ble_set_btn) as Button
        device_layout = findViewById<View>(R.id.device_layout) as LinearLayout
        ble_device_rv = findViewById<View>(R.id.ble_device_rv) as RecyclerView
        ble_device_rv?.layoutManager = LinearLayoutManager(context)
        val itemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        // Replaces the divider's default drawable with the app's own, drawn between the vertical
        // rows.
        itemDecoration.setDrawable(CommonUtil.getDrawable(R.drawable.ss_custom_divider))
        ble_device_rv?.addItemDecoration(itemDecoration)
    }

    private fun initData() {
        adapter = BleDeviceAdapter()
        ble_device_rv?.adapter = adapter
    }

    private fun initEvent() {
        network_mode_set_btn?.setOnClickListener(this)
        ble_set_btn?.setOnClickListener(this)
    }

    /**
     * Stores the caller's list reference rather than a copy and redraws all rows. The empty or
     * non-empty panel is only chosen again on the next show.
     */
    fun setBleDeviceList(deviceList: List<GizWifiBleDevice>) {
        this.deviceList = deviceList
        adapter?.notifyDataSetChanged()
    }

    override fun getCancelable(): Boolean {
        return true
    }

    fun setmListener(mListener: OnSelectBleListener) {
        this.mListener = mListener
    }

    override fun getPopupView(): View {
        return getDialogViewById(R.layout.select_ble_dialog_layout)
    }

    override fun chooseStyle(): Boolean {
        return false
    }

    override fun show() {
        // Example: three devices show the device panel and hide the fallback, and an empty list
        // does the opposite.
        if (deviceList?.size!!>0) {
            no_device_layout?.visibility = View.GONE
            device_layout?.visibility = View.VISIBLE
        }else {
            no_device_layout?.visibility = View.VISIBLE
            device_layout?.visibility = View.GONE
        }
        super.show()
    }

    /**
     * Clicks with other ids, or a null view, fall through and do nothing.
     */
    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.network_mode_set_btn-> {
                mListener?.onNetworkModeSet()
            }
            R.id.ble_set_btn-> {
                mListener?.onBleSet()
            }
        }
    }

    /**
     * onItemClick receives the device behind the tapped row, not its index.
     */
    interface OnSelectBleListener {
        fun onNetworkModeSet();
        fun onBleSet();
        fun onItemClick(gwbd: GizWifiBleDevice)
    }

    inner class BleDeviceAdapter : RecyclerView.Adapter<BleDeviceAdapter.BleDeviceHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BleDeviceHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.select_ble_item_layout, parent, false)
            return BleDeviceHolder(view)
        }

        override fun getItemCount(): Int {
            // Reports zero rows while no list has been set.
            return deviceList?.size?:0
        }

        override fun onBindViewHolder(holder: BleDeviceHolder, position: Int) {

            val device = deviceList?.get(position)
            // Each row shows only the device's bleAlias.
            holder.bleNumber_tv?.text = device?.bleAlias
        }

        inner class BleDeviceHolder(itemView: View): RecyclerView.ViewHolder(itemView),
            View.OnClickListener {

            var bleNumber_tv: TextView? = null
            private var ble_device_btn: LinearLayout? = null

            /**
             * The click target is the row's ble_device_btn container, not the whole item view.
             */
            init {
                ble_device_btn = itemView.findViewById(R.id.ble_device_btn)
                bleNumber_tv = itemView.findViewById(R.id.bleNumber_tv)

                ble_device_btn?.setOnClickListener(this)
            }

            override fun onClick(v: View?) {
                // adapterPosition is read at click time, so the index follows the adapter's
                // current data rather than the position at which the row was bound.
                mListener?.onItemClick(deviceList!![adapterPosition])
            }
        }
    }
}
