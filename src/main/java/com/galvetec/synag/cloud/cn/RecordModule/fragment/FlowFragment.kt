/*
 * Shows a manual pump setting, taken from the host activity, without allowing edits: mode images
 * for pumps A and B, and each pump's direction and speed on an arc seek bar. onAttach stores the
 * host as a RecordSaveInterface. onCreateView inflates the layout once and keeps it. onViewCreated
 * calls initData, which reads the host's manual data and fills the views.
 */
package com.galvetec.synag.cloud.cn.RecordModule.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.galvetec.synag.cloud.cn.ControlModule.CsModule.Entity.CoolManualDataEntity
import com.galvetec.synag.cloud.cn.GosApplication
import com.galvetec.synag.cloud.cn.R
import com.galvetec.synag.cloud.cn.RecordModule.RecordSaveInterface
import com.galvetec.synag.cloud.cn.view.CoolShadowView.SeekBarArc

/**
 * @package: RecordModule
 * @description 进水页面
 */
class FlowFragment: Fragment() {
    private lateinit var recordSaveInterface: RecordSaveInterface
    private var allView: View? = null
    private var cmde: CoolManualDataEntity?= null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (allView == null)
            allView = inflater.inflate(R.layout.fragment_flow, container, false)
        return allView
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initData()
    }

    private fun initData() {
        cmde = recordSaveInterface.getManualData()

        requireView().findViewById<ImageView>(R.id.manual_edit_modeA).setImageResource(GosApplication.modeImgs[cmde?.pumpPatternA!!]) // 工作模式缩略图
        requireView().findViewById<ImageView>(R.id.manual_effect_imgA).setImageResource(GosApplication.modeGraphImgs[cmde?.pumpPatternA!!]) // 工作模式里面的A图

        // A pattern below 5 indexes the plain image arrays directly and hides the sync icon. A
        // pattern of 5 or more picks from the list keyed by pattern A, at pattern B minus 5, and
        // shows the sync icon. For example, A=2 and B=6 uses entry 1 of the lists for key 2.
        if (cmde?.pumpPatternB!! < 5) {
            requireView().findViewById<ImageView>(R.id.manual_edit_modeB).setImageResource(GosApplication.modeImgs[cmde?.pumpPatternB!!]) // 工作模式缩略图
            requireView().findViewById<ImageView>(R.id.manual_effect_imgB).setImageResource(GosApplication.modeGraphImgs[cmde?.pumpPatternB!!]) // 工作模式里面的B图
            requireView().findViewById<ImageView>(R.id.manual_sync_img).visibility = View.GONE
        } else {
            requireView().findViewById<ImageView>(R.id.manual_edit_modeB).setImageResource(GosApplication.syncImgMap.getValue(cmde?.pumpPatternA)[cmde?.pumpPatternB!! - 5])
            requireView().findViewById<ImageView>(R.id.manual_effect_imgB).setImageResource(GosApplication.syncGraphMap.getValue(cmde?.pumpPatternA)[cmde?.pumpPatternB!! - 5])
            requireView().findViewById<ImageView>(R.id.manual_sync_img).visibility = View.VISIBLE
        }

        // Every steering value other than 1 counts as forward.
        requireView().findViewById<SeekBarArc>(R.id.manual_edit_seekBarArcA).setForwardOrReverse(cmde?.maxSteeringA != 1) //设置运行方向，默认正向
        // The stored velocity is multiplied by 10 before it reaches the arc, so a velocity of 7 is
        // passed as 70.
        requireView().findViewById<SeekBarArc>(R.id.manual_edit_seekBarArcA).setProgress(false, cmde?.maxVelocityA!! * 10, 0, 100) //设置进度
        requireView().findViewById<SeekBarArc>(R.id.manual_edit_seekBarArcB).setForwardOrReverse(cmde?.maxSteeringB!! != 1) //设置运行方向，默认正向
        requireView().findViewById<SeekBarArc>(R.id.manual_edit_seekBarArcB).setProgress(false, cmde?.maxVelocityB!! * 10, 0, 100) //设置进度
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        recordSaveInterface = context as RecordSaveInterface
    }
}
