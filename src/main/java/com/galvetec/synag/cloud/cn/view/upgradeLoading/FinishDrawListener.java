/*
 * Callback that receives the view whose drawing has just finished.
 */
package com.galvetec.synag.cloud.cn.view.upgradeLoading;

import android.view.View;

public interface FinishDrawListener {
    void dispatchFinishEvent(View view);
}
