// Stand-in for the KProgressHUD library (no registry serves it), written from the app's calls: a
// small non-modal-looking progress dialog with a spinner and a label.
package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class KProgressHUD {
    public enum Style { SPIN_INDETERMINATE }

    private final Dialog dialog;
    private final TextView label;

    private KProgressHUD(Context context, boolean dimBackground) {
        dialog = new Dialog(context);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.addView(new ProgressBar(context));
        label = new TextView(context);
        box.addView(label);
        dialog.setContentView(box);
        if (!dimBackground && dialog.getWindow() != null) dialog.getWindow().setDimAmount(0f);
    }

    /** @param dimBackground whether the screen behind is dimmed */
    public static KProgressHUD create(Context context, boolean dimBackground) {
        return new KProgressHUD(context, dimBackground);
    }

    public KProgressHUD setStyle(Style style) {
        // The style is ignored and a spinner is always shown, while the library swaps its
        // indicator view by style.
        return this;
    }

    public KProgressHUD setLabel(String text) {
        label.setText(text);
        return this;
    }

    public KProgressHUD setCancellable(boolean cancellable) {
        dialog.setCancelable(cancellable);
        return this;
    }

    public KProgressHUD show() {
        dialog.show();
        return this;
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        if (dialog.isShowing()) dialog.dismiss();
    }
}
