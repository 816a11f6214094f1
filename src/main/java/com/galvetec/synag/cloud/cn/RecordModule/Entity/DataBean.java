/*
 * Supplies the banner picture lists for the three products' tabs. Each static method builds a new
 * list of drawable ids wrapped in DataBean, using of as the shared builder.
 */
package com.galvetec.synag.cloud.cn.RecordModule.Entity;

import com.galvetec.synag.cloud.cn.R;

import java.util.ArrayList;
import java.util.List;

/** One picture of a product's banner on the record archive's tabs. */
public class DataBean {
    public int imageRes;

    public DataBean(int imageRes) {
        this.imageRes = imageRes;
    }

    /** MJ-L165 light. */
    public static List<DataBean> getTestData() {
        return of(R.drawable.mj_l165_logo, R.drawable.cct_12000, R.drawable.cct_20000);
    }

    /** AT1 tank. */
    public static List<DataBean> getTestData2() {
        return of(R.drawable.at1_logo, R.drawable.sps_lps);
    }

    /** G3B wave pump. */
    public static List<DataBean> getTestData3() {
        return of(R.drawable.frame_3698, R.drawable.sync_check);
    }

    /**
     * Keeps the argument order, which becomes the banner's order.
     */
    private static List<DataBean> of(int... images) {
        List<DataBean> list = new ArrayList<>();
        for (int image : images) list.add(new DataBean(image));
        return list;
    }
}
