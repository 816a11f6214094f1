package com.galvetec.synag.cloud.cn.view.dialog;

import android.view.View;

public interface BaseDialogInterface {

    /**
     * choose which style of popupwindow to be implemented(PopupAnimaFade or PopupAnimaFade1)
     */

    boolean chooseStyle();

    /**
     * get view of the popup window
     */

    public abstract View getPopupView();

    /**
     * True lets the back key and a tap on the root view close the dialog.
     */
    boolean getCancelable();

}
