/*
 * Shows the host activity's automatic data on a disc view that cannot be interacted with. onAttach
 * stores the host as a RecordSaveInterface. The layout is inflated only once and then reused.
 * onViewCreated then fills the disc, clears its selection and disables it.
 */
package com.galvetec.synag.cloud.cn.RecordModule.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.galvetec.synag.cloud.cn.R
import com.galvetec.synag.cloud.cn.RecordModule.RecordSaveInterface
import com.galvetec.synag.cloud.cn.view.CoolShadowView.MyDiscView

/**
 * @package: RecordModule
 * @description 自定义编辑页面
 */
class EditFragment: Fragment() {
    private var allView: View? = null
    private lateinit var recordSaveInterface: RecordSaveInterface

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Keeping the inflated tree in allView means a later onCreateView returns the same views
        // instead of inflating the layout again.
        if (allView == null)
            allView = inflater.inflate(R.layout.fragment_edit, container, false)
        return allView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initData()
    }

    private fun initData() {
        requireView().findViewById<MyDiscView>(R.id.my_disc_view).setTimeDotBeans(recordSaveInterface.getAutoData())
        requireView().findViewById<MyDiscView>(R.id.my_disc_view).setSelectedIndex(-1)
        requireView().findViewById<MyDiscView>(R.id.my_disc_view).isEnabled = false
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The cast throws if the host does not implement RecordSaveInterface. initData needs this
        // field, and onAttach sets it before the view is created.
        recordSaveInterface = context as RecordSaveInterface
    }

}
