/*
 * Wraps an Android Dialog whose content view, window style, cancel setting and optional show and
 * exit animators come from subclass hooks, all called once in the constructor. show() starts the
 * show animator and displays the dialog, and dismiss() either plays the exit animator and closes
 * the dialog when it ends or closes it at once. Tapping the root view dismisses the dialog
 * whenever the subclass reports it as cancelable.
 */
package com.galvetec.synag.cloud.cn.view.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.view.dialog.dialogAnim.SimpleAnimUtil;

public abstract class BaseAlertDialog implements BaseDialogInterface {

    private Context mContext;
    private Dialog mBaseDialog;

    private Animator mShowAnimator, mExitAnimator;

    protected View mDialogView;

    protected View mAnimaView;
    private boolean isExitAnimaPlaying = false;
    /**
     * The dialog closes only when the exit animation ends; a cancelled exit animation leaves it
     * open.
     */
    private Animator.AnimatorListener mAnimatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
            isExitAnimaPlaying = true;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            mBaseDialog.dismiss();
            isExitAnimaPlaying = false;
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            isExitAnimaPlaying = false;
        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    /**
     * The hooks run inside this constructor, before any subclass constructor body or field
     * initializer, so they see no subclass state. mDialogView is set before the animator hooks
     * run, so they can build on it through getDefaultSlideFromBottomAnimationSet.
     */
    public BaseAlertDialog(Context context) {
        this.mContext = context;

        if (chooseStyle()) {
            mBaseDialog = new Dialog(context, R.style.PopupAnimaFade1);
        } else {
            mBaseDialog = new Dialog(context, R.style.PopupAnimaFade);
        }

        mDialogView = getPopupView();

        mBaseDialog.setContentView(mDialogView);
        mBaseDialog.setCancelable(getCancelable());

        mAnimaView = initAnimaView();

        mShowAnimator = initShowAnimator();
        mExitAnimator = initExitAnimator();

        // getCancelable() is asked again at each tap, not fixed at construction.
        mDialogView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (getCancelable()) {
                    dismiss();
                }
            }
        });

    }

    /**
     * Inflates with no parent, so the layout root gets no parent layout params; an id of 0 gives
     * null.
     */
    public View getDialogViewById(int id) {

        if (id != 0) {
            return LayoutInflater.from(mContext).inflate(id, null);
        } else {
            return null;
        }
    }

    protected <T extends View> T findViewById(int id) {
        if (mDialogView != null && id != 0) {
            return mDialogView.findViewById(id);
        }
        return null;
    }

    public void hide() {
        if (mBaseDialog.isShowing())
            mBaseDialog.hide();
    }

    /**
     * Removing the listener before adding it keeps it attached once across repeated calls. Without
     * an exit animator the context must be an Activity for the cast, and the dialog closes only if
     * it is not finishing.
     */
    public void dismiss() {
        if (mExitAnimator != null) {
            mExitAnimator.removeListener(mAnimatorListener);
            mExitAnimator.addListener(mAnimatorListener);
            mExitAnimator.start();
        } else {
            if (mContext != null && !((Activity) mContext).isFinishing()) {
                mBaseDialog.dismiss();
            }
        }
    }

    /**
     * The show animator starts before the window is shown.
     */
    public void show() {
        if (mShowAnimator != null && mDialogView != null) {
            mDialogView.clearAnimation();
            mShowAnimator.start();
        }
        if (mContext != null && !((Activity) mContext).isFinishing()) {
            mBaseDialog.show();
        }

    }

    public boolean isShowing() {
        if (mBaseDialog.isShowing()) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Moves the window by -180 on the y axis from where its gravity places it.
     */
    public void setLocation() {
        Window dialogWindow = mBaseDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = -180;
        dialogWindow.setAttributes(lp);
    }

    public void setGravity(int PositionGravity, boolean isMarginIn) {
        Window dialogWindow = mBaseDialog.getWindow();
        if (isMarginIn == true) {
            dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        dialogWindow.getAttributes();
        dialogWindow.setGravity(PositionGravity);
    }

    /**
     * A null from these hooks means no animation, so show and dismiss act at once.
     */
    protected View initAnimaView() {
        return null;
    }

    protected Animator initShowAnimator() {
        return null;
    }

    protected Animator initExitAnimator() {
        return null;
    }

    protected AnimatorSet getDefaultSlideFromBottomAnimationSet() {
        return SimpleAnimUtil
                .getDefaultSlideFromBottomAnimationSet(mDialogView);
    }

}
