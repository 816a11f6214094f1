/*
 * Offers colour modes for either a white or a blue light and reports the chosen mode as a
 * zero-based index. setTypeData decides which button group is visible: the white group holds modes
 * 1 to 3 and the blue group holds modes 4 and 5. Each mode button sends its index to the
 * OnSelectColorMode listener and closes the dialog; cancel only closes it.
 */
package com.galvetec.synag.cloud.cn.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.galvetec.synag.cloud.cn.ControlModule.MjModule.ControlLightFragmentModule.CloudLightInterface;
import com.galvetec.synag.cloud.cn.R;

public class SelectColorModeDialog extends BaseAlertDialog implements View.OnClickListener {
    private Button btnColorMode1;
    private Button btnColorMode2;
    private Button btnColorMode3;
    private Button btnColorMode4;
    private Button btnColorMode5;
    private Button btnCancel;
    private LinearLayout blue_light_layout;
    private LinearLayout white_light_layout;
    private OnSelectColorMode mListener;
    private CloudLightInterface activityInterFace;

    public SelectColorModeDialog(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // The context must implement CloudLightInterface, or this cast throws ClassCastException
        // inside the constructor.
        activityInterFace=(CloudLightInterface) context;

        white_light_layout=(LinearLayout)findViewById(R.id.white_light_layout);
        btnColorMode1=(Button)findViewById(R.id.btnColorMode1);
        btnColorMode2=(Button)findViewById(R.id.btnColorMode2);
        btnColorMode3=(Button)findViewById(R.id.btnColorMode3);

        blue_light_layout=(LinearLayout)findViewById(R.id.blue_light_layout);
        btnColorMode4=(Button)findViewById(R.id.btnColorMode4);
        btnColorMode5=(Button)findViewById(R.id.btnColorMode5);

        btnCancel=(Button)findViewById(R.id.btnCancel);
        btnColorMode1.setOnClickListener(this);
        btnColorMode2.setOnClickListener(this);
        btnColorMode3.setOnClickListener(this);
        btnColorMode4.setOnClickListener(this);
        btnColorMode5.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    //白灯，蓝灯显示
    public void setTypeData(boolean isBlue) {
        if (!isBlue) {
            white_light_layout.setVisibility(View.VISIBLE);
            blue_light_layout.setVisibility(View.GONE);
        }
        else {
            blue_light_layout.setVisibility(View.VISIBLE);
            white_light_layout.setVisibility(View.GONE);
        }
    }

    public void setmListener(OnSelectColorMode mListener) {
        this.mListener = mListener;
    }

    @Override
    public void onClick(View view) {
        // Indices continue across the groups, so the first blue-light button sends 3, not 0, and
        // the index ranges of the two groups never overlap.
        switch (view.getId()) {
            // Cancel closes without calling the listener.
            case R.id.btnCancel:
                dismiss();
                break;
            case R.id.btnColorMode1: /*色彩模式1*/
                if (mListener != null) {
                    // The listener runs before dismiss(), with index 0 for the first white-light
                    // mode.
                    mListener.onClickColorMode(0);
                }
                dismiss();
                break;
            case R.id.btnColorMode2: /*色彩模式2*/
                if (mListener != null) {
                    mListener.onClickColorMode(1);
                }
                dismiss();
                break;
            case R.id.btnColorMode3: /*色彩模式3*/
                if (mListener != null) {
                    mListener.onClickColorMode(2);
                }
                dismiss();
                break;
            case R.id.btnColorMode4: /*色彩模式1*/
                if (mListener != null) {
                    mListener.onClickColorMode(3);
                }
                dismiss();
                break;
            case R.id.btnColorMode5: /*色彩模式2*/
                if (mListener != null) {
                    mListener.onClickColorMode(4);
                }
                dismiss();
                break;
        }
    }

    @Override
    public View getPopupView() {
        return getDialogViewById(R.layout.select_color_mode_dialog);
    }

    @Override
    public boolean chooseStyle() {
        return false;
    }

    @Override
    public boolean getCancelable() {
        return false;
    }

    public interface OnSelectColorMode{
        void onClickColorMode(int mode);
    }
}
