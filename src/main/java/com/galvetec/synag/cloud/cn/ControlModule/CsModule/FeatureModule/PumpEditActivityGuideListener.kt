/*
 * Handles guide view visibility callbacks; onShown and onDismiss both do nothing.
 */
package com.galvetec.synag.cloud.cn.ControlModule.CsModule.FeatureModule

import com.binioter.guideview.GuideBuilder

internal class PumpEditActivityGuideListener : GuideBuilder.OnVisibilityChangedListener {
    override fun onShown() {}

    override fun onDismiss() {}
}
