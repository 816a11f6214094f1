package com.galvetec.synag.cloud.cn.ControlModule.C20Module.LayoutManager;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * One-column grid for the C20 mode cards; callers override canScrollVertically to lock or free the
 * list.
 */
public class CustomGridLayoutManager extends GridLayoutManager {

    public CustomGridLayoutManager(Context context) {
        super(context, 1);
    }
}
