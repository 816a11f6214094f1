/*
 * Shows the mkloader_dialog_layout view as a dialog with no buttons or listeners, so callers must
 * close it themselves through dismiss.
 */
package com.galvetec.synag.cloud.cn.view.dialog;

import android.content.Context;
import android.view.View;

import com.galvetec.synag.cloud.cn.R;

public class MKLoaderDialog extends BaseAlertDialog {

    public MKLoaderDialog(Context context) {
        super(context);
    }

    @Override
    public View getPopupView() {
        return this.getDialogViewById(R.layout.mkloader_dialog_layout);

    }

    @Override
    public boolean chooseStyle() {
        return false;
    }

    @Override
    public boolean getCancelable() {
        return false;
    }
}
