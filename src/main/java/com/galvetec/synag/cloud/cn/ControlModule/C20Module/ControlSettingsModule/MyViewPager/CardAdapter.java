/*
 * Contract for card pagers: item count, base elevation and the CardView at a given position.
 */
package com.galvetec.synag.cloud.cn.ControlModule.C20Module.ControlSettingsModule.MyViewPager;

import androidx.cardview.widget.CardView;

public interface CardAdapter {
    int MAX_ELEVATION_FACTOR = 8;

    int getCount();

    float getBaseElevation();

    CardView getCardViewAt(int position);
}
