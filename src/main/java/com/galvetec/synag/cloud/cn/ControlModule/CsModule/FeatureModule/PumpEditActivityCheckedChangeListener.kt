/*
 * Switches the pump edit screen between its manual and auto pages when the mode switch is toggled.
 * If isPageChange is set, the toggle is undone and a tips dialog is shown instead. Otherwise the
 * pager moves to page 0 or 1, and a one-time guide view may be posted for that page. The cached
 * data for that page is then pushed to its fragment's handler, and a "Mode" command carrying the
 * page index is sent.
 */
package com.galvetec.synag.cloud.cn.ControlModule.CsModule.FeatureModule

import android.os.Message
import android.widget.CompoundButton

import com.kyleduo.switchbutton.SwitchButton
import com.galvetec.synag.cloud.cn.CommonModule.NoScrollViewPager
import com.galvetec.synag.cloud.cn.ControlModule.CsModule.FeatureModule.FragmentModule.PumpAutoFragment
import com.galvetec.synag.cloud.cn.ControlModule.CsModule.FeatureModule.FragmentModule.PumpManualFragment
import com.galvetec.synag.cloud.cn.GosApplication
import com.galvetec.synag.cloud.cn.R

internal class PumpEditActivityCheckedChangeListener(private val pumpEditActivity: PumpEditActivity) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(compoundButton: CompoundButton, b: Boolean) {
        if (pumpEditActivity.isPageChange) {
            // Pending changes on the page: undo the toggle and show the tips dialog first
            pumpEditActivity.findViewById<SwitchButton>(R.id.title_moon_select_sb).setCheckedNoEvent(!b)
            // nextStep is set before showTipsDialog runs.
            pumpEditActivity.nextStep = 1
            pumpEditActivity.showTipsDialog()
        } else {
            // A checked switch (b = true) selects page 1, the auto page, and an unchecked one
            // selects page 0, the manual page.
            pumpEditActivity.findViewById<NoScrollViewPager>(R.id.pump_edit_NoScrollViewPager).setCurrentItem(if (b) 1 else 0)
            // The branch follows the pager's current item as read back, not b directly.
            if (pumpEditActivity.findViewById<NoScrollViewPager>(R.id.pump_edit_NoScrollViewPager).getCurrentItem() == 0) {
                // The manual guide is shown only while the novice hint option is on and
                // isShowManual is still true. It is cleared inside the runnable, so the guide
                // appears once.
                if (pumpEditActivity.mGsonUtil?.getBooleanTrue("isOpenNoviceHint")!! && pumpEditActivity.isShowManual) {
                    // The guide work is posted to lead_view's queue, so the fragment's explain
                    // button is fetched when the runnable runs, not during this callback.
                    pumpEditActivity.lead_view.post(object : Runnable {
                        override fun run() {
                            pumpEditActivity.explainBtn = pumpEditActivity.pumpManualFragment?.getExplainBtn()!!
                            pumpEditActivity.showManualGuideView()
                            pumpEditActivity.isShowManual = false
                        }
                    })
                }
                // This refreshes the manual page from cached data with an UPDATE_UI message.
                // Nothing is sent if the handler or the data is null.
                if (pumpEditActivity.manualHandler != null && pumpEditActivity.dataManual != null) {
                    val msg = Message.obtain()
                    msg.obj = pumpEditActivity.dataManual
                    msg.what = PumpManualFragment.manual_key.UPDATE_UI.ordinal
                    pumpEditActivity.manualHandler?.sendMessage(msg)
                }
            } else {
                if (pumpEditActivity.mGsonUtil?.getBooleanTrue("isOpenNoviceHint")!! && pumpEditActivity.isShowAuto) {
                    pumpEditActivity.lead_view.post(object : Runnable {
                        override fun run() {
                            pumpEditActivity.explainBtn = pumpEditActivity.pumpAutoFragment?.getExplainBtn()!!
                            pumpEditActivity.showAutoGuideView()
                            pumpEditActivity.isShowAuto = false
                        }
                    })
                }
                if (pumpEditActivity.autoHandler != null && pumpEditActivity.dataAuto != null) {
                    val msg = Message.obtain()
                    msg.obj = pumpEditActivity.dataAuto
                    msg.what = PumpAutoFragment.auto_key.UPDATE_UI.ordinal
                    pumpEditActivity.autoHandler?.sendMessage(msg)
                }
            }
            // The mode value is the page index read after the switch, 0 for manual or 1 for auto,
            // and it is sent from both branches.
            pumpEditActivity.sendCommand(arrayOf<String>("Mode"), GosApplication.KEY_MODE_INT, pumpEditActivity.findViewById<NoScrollViewPager>(R.id.pump_edit_NoScrollViewPager).getCurrentItem())
        }
    }
}
