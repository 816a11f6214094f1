/*
 * Shows a dialog for editing one point of an automatic light schedule across six channels and
 * previewing it live. Each channel has a slider and add and minus buttons. setTimeDotBean loads
 * the point's six values into the sliders, the percentage labels and the MyView spectrum graph.
 * After that, slider drags and button taps keep labels, graph, counters and button states in step
 * through onProgressChanged and the setAddAndMinusEnabled methods. Each released drag or accepted
 * tap calls sendLight, which packs the six values with the other-data array and sends them through
 * the hosting CloudLightInterface to one device, a cloud group or the online LAN group members.
 * Confirm copies the slider values into the point and hands it to OnChangeDataListener, while
 * Cancel only dismisses.
 */
package com.galvetec.synag.cloud.cn.view.dialog;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus;
import com.galvetec.synag.cloud.cn.CommonModule.GosDeploy;
import com.galvetec.synag.cloud.cn.ControlModule.MjModule.ControlLightFragmentModule.CloudLightInterface;
import com.galvetec.synag.cloud.cn.ControlModule.MjModule.ControlLightFragmentModule.GosCloudLightAutoFragment;
import com.galvetec.synag.cloud.cn.DeviceModule.Entity.AutoAndOtheEntity;
import com.galvetec.synag.cloud.cn.DeviceModule.Entity.AutoEntity;
import com.galvetec.synag.cloud.cn.DeviceModule.Entity.ColorModeDataEntity;
import com.galvetec.synag.cloud.cn.GosApplication;
import com.galvetec.synag.cloud.cn.GroupsModule.Entity.LanChildGroupsEntity;
import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.okHttpUtil.OkHttpEntity;
import com.galvetec.synag.cloud.cn.utils.DataDecodeUtil;
import com.galvetec.synag.cloud.cn.utils.HexStrUtils;
import com.galvetec.synag.cloud.cn.utils.LogUtil;
import com.galvetec.synag.cloud.cn.utils.SpectrumMJ;
import com.galvetec.synag.cloud.cn.view.MyView;
import com.galvetec.synag.cloud.cn.view.VerticalTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The class implements both listener interfaces itself, so one onClick serves all twelve add and
 * minus buttons and one onProgressChanged serves all six sliders, each dispatching on the view id;
 * Cancel and Confirm use their own anonymous listeners.
 */
public class SetR6AutoKingLightDialog extends BaseAlertDialog implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    private String TAG = SetR6AutoKingLightDialog.class.getSimpleName();
    /**
     * Schedule point being edited, held by reference, so Confirm changes the caller's object in
     * place; it stays null until setTimeDotBean runs.
     */
    private AutoEntity timeDotBean;

    private TextView
            r6_auto_light_SeekBarTaxt1,
            r6_auto_light_SeekBarTaxt2,
            r6_auto_light_SeekBarTaxt3,
            r6_auto_light_SeekBarTaxt4,
            r6_auto_light_SeekBarTaxt5,
            r6_auto_light_SeekBarTaxt6;

    private SeekBar  r6_auto_light_verticalSeekBar1,
            r6_auto_light_verticalSeekBar2,
            r6_auto_light_verticalSeekBar3,
            r6_auto_light_verticalSeekBar4,
            r6_auto_light_verticalSeekBar5,
            r6_auto_light_verticalSeekBar6;


    private ImageView r6_auto_light_SeekBarAddBtn1,
            r6_auto_light_SeekBarAddBtn2,
            r6_auto_light_SeekBarAddBtn3,
            r6_auto_light_SeekBarAddBtn4,
            r6_auto_light_SeekBarAddBtn5,
            r6_auto_light_SeekBarAddBtn6;

    private ImageView r6_auto_light_SeekBarMinusBtn1,
            r6_auto_light_SeekBarMinusBtn2,
            r6_auto_light_SeekBarMinusBtn3,
            r6_auto_light_SeekBarMinusBtn4,
            r6_auto_light_SeekBarMinusBtn5,
            r6_auto_light_SeekBarMinusBtn6;

    /**
     * Per-channel copies of each slider's progress that the add and minus buttons step by one;
     * onProgressChanged overwrites each with the bar's value, so a tap steps from wherever a drag
     * left the bar.
     */
    private int addAndMinusProgress1, addAndMinusProgress2, addAndMinusProgress3, addAndMinusProgress4, addAndMinusProgress5, addAndMinusProgress6;

    private MyView r6_auto_dialog_myView;

    private Button setAutLight_Confirm_btn;

    private OnChangeDataListener mListener;

    /**
     * Kept so sendLight can pass it to sendHttpCommand.
     */
    private Context context;

    /**
     * Passed with the six levels to setProgressMJ and into DataDecodeUtil.getOtheArray when
     * building the other-data bytes.
     */
    private int colorIndex;

    private VerticalTextView verticalTextView3;

    /**
     * Receives the edited point when Confirm is pressed.
     */
    public void setmListener(OnChangeDataListener listener) {
        mListener = listener;
    }


    /**
     * Host cast from the constructor's Context; it supplies device lists, group data, the token
     * and the send methods that sendLight uses.
     */
    private CloudLightInterface activityInterFace;


    /**
     * All view wiring happens here, so the Context passed in must implement CloudLightInterface,
     * or the cast in init throws ClassCastException.
     */
    public SetR6AutoKingLightDialog(Context context) {
        super(context);
        this.context = context;
        init(context);
    }

    @Override
    public View getPopupView() {
        // Every id looked up in init is expected to exist in this layout.
        return getDialogViewById(R.layout.set_r6_auto_light_dialog);
    }

    @Override
    protected View initAnimaView() {
        return findViewById(R.id.auto_light_main_layout);
    }


    @Override
    protected Animator initShowAnimator() {
        // No custom show animator is supplied, and none for exit below.
        return null;
    }

    @Override
    protected Animator initExitAnimator() {
        return null;
    }

    private void init(Context context) {
        // The cast comes first because every later send goes through this interface.
        activityInterFace = (CloudLightInterface) context;
        r6_auto_dialog_myView = (MyView) findViewById(R.id.R6myView);
        SpectrumMJ spectrum = new SpectrumMJ();
        // The graph gets its spectrum data once here; later code only pushes channel levels into
        // it.
        r6_auto_dialog_myView.setSpectrumData("MJ", spectrum);

        r6_auto_light_SeekBarTaxt1 = (TextView) findViewById(R.id.r6_SeekBarTaxt1);
        r6_auto_light_SeekBarTaxt2 = (TextView) findViewById(R.id.r6_SeekBarTaxt2);
        r6_auto_light_SeekBarTaxt3 = (TextView) findViewById(R.id.r6_SeekBarTaxt3);
        r6_auto_light_SeekBarTaxt4 = (TextView) findViewById(R.id.r6_SeekBarTaxt4);
        r6_auto_light_SeekBarTaxt5 = (TextView) findViewById(R.id.r6_SeekBarTaxt5);
        r6_auto_light_SeekBarTaxt6 = (TextView) findViewById(R.id.r6_SeekBarTaxt6);

        r6_auto_light_verticalSeekBar1 = (SeekBar) findViewById(R.id.r6_verticalSeekBar1);
        r6_auto_light_verticalSeekBar2 = (SeekBar) findViewById(R.id.r6_verticalSeekBar2);
        r6_auto_light_verticalSeekBar3 = (SeekBar) findViewById(R.id.r6_verticalSeekBar3);
        r6_auto_light_verticalSeekBar4 = (SeekBar) findViewById(R.id.r6_verticalSeekBar4);
        r6_auto_light_verticalSeekBar5 = (SeekBar) findViewById(R.id.r6_verticalSeekBar5);
        r6_auto_light_verticalSeekBar6 = (SeekBar) findViewById(R.id.r6_verticalSeekBar6);

        r6_auto_light_SeekBarAddBtn1 = (ImageView) findViewById(R.id.r6_SeekBarAddBtn1);
        r6_auto_light_SeekBarAddBtn2 = (ImageView) findViewById(R.id.r6_SeekBarAddBtn2);
        r6_auto_light_SeekBarAddBtn3 = (ImageView) findViewById(R.id.r6_SeekBarAddBtn3);
        r6_auto_light_SeekBarAddBtn4 = (ImageView) findViewById(R.id.r6_SeekBarAddBtn4);
        r6_auto_light_SeekBarAddBtn5 = (ImageView) findViewById(R.id.r6_SeekBarAddBtn5);
        r6_auto_light_SeekBarAddBtn6 = (ImageView) findViewById(R.id.r6_SeekBarAddBtn6);


        r6_auto_light_SeekBarMinusBtn1 = (ImageView) findViewById(R.id.r6_SeekBarMinusBtn1);
        r6_auto_light_SeekBarMinusBtn2 = (ImageView) findViewById(R.id.r6_SeekBarMinusBtn2);
        r6_auto_light_SeekBarMinusBtn3 = (ImageView) findViewById(R.id.r6_SeekBarMinusBtn3);
        r6_auto_light_SeekBarMinusBtn4 = (ImageView) findViewById(R.id.r6_SeekBarMinusBtn4);
        r6_auto_light_SeekBarMinusBtn5 = (ImageView) findViewById(R.id.r6_SeekBarMinusBtn5);
        r6_auto_light_SeekBarMinusBtn6 = (ImageView) findViewById(R.id.r6_SeekBarMinusBtn6);


        verticalTextView3 = (VerticalTextView) findViewById(R.id.verticalTextView3);
        // Button states start from the sliders' layout-default progress before any point is
        // loaded; after that, onProgressChanged updates them whenever a bar's value changes.
        setAddAndMinusEnabled1(r6_auto_light_verticalSeekBar1.getProgress());
        setAddAndMinusEnabled2(r6_auto_light_verticalSeekBar2.getProgress());
        setAddAndMinusEnabled3(r6_auto_light_verticalSeekBar3.getProgress());
        setAddAndMinusEnabled4(r6_auto_light_verticalSeekBar4.getProgress());
        setAddAndMinusEnabled5(r6_auto_light_verticalSeekBar5.getProgress());
        setAddAndMinusEnabled6(r6_auto_light_verticalSeekBar6.getProgress());
        // Cancel writes nothing back to timeDotBean and does not call mListener; commands that
        // sendLight already issued are not undone here.
        findViewById(R.id.r6_setAutLight_Cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        setAutLight_Confirm_btn = (Button) findViewById(R.id.r6_setAutLight_Confirm_btn);
        // Confirm writes the slider values back into the time dot and reports it
        setAutLight_Confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The values come from the bars rather than the addAndMinusProgress counters, so
                // the slider positions are what gets saved.
                timeDotBean.setData_channel_1(r6_auto_light_verticalSeekBar1.getProgress());
                timeDotBean.setData_channel_2(r6_auto_light_verticalSeekBar2.getProgress());
                timeDotBean.setData_channel_3(r6_auto_light_verticalSeekBar3.getProgress());
                timeDotBean.setData_channel_4(r6_auto_light_verticalSeekBar4.getProgress());
                timeDotBean.setData_channel_5(r6_auto_light_verticalSeekBar5.getProgress());
                timeDotBean.setData_channel_6(r6_auto_light_verticalSeekBar6.getProgress());

                // setmListener and setTimeDotBean must both have been called before Confirm, since
                // mListener and timeDotBean are used here without null checks.
                mListener.onChangeData(timeDotBean);
                dismiss();
            }
        });


        // From here on, any setProgress call that changes a bar, including those in setTimeDotBean
        // and onClick, also runs onProgressChanged.
        r6_auto_light_verticalSeekBar1.setOnSeekBarChangeListener(this);
        r6_auto_light_verticalSeekBar2.setOnSeekBarChangeListener(this);
        r6_auto_light_verticalSeekBar3.setOnSeekBarChangeListener(this);
        r6_auto_light_verticalSeekBar4.setOnSeekBarChangeListener(this);
        r6_auto_light_verticalSeekBar5.setOnSeekBarChangeListener(this);
        r6_auto_light_verticalSeekBar6.setOnSeekBarChangeListener(this);
        r6_auto_light_SeekBarAddBtn1.setOnClickListener(this);
        r6_auto_light_SeekBarAddBtn2.setOnClickListener(this);
        r6_auto_light_SeekBarAddBtn3.setOnClickListener(this);
        r6_auto_light_SeekBarAddBtn4.setOnClickListener(this);
        r6_auto_light_SeekBarAddBtn5.setOnClickListener(this);
        r6_auto_light_SeekBarAddBtn6.setOnClickListener(this);

        r6_auto_light_SeekBarMinusBtn1.setOnClickListener(this);
        r6_auto_light_SeekBarMinusBtn2.setOnClickListener(this);
        r6_auto_light_SeekBarMinusBtn3.setOnClickListener(this);
        r6_auto_light_SeekBarMinusBtn4.setOnClickListener(this);
        r6_auto_light_SeekBarMinusBtn5.setOnClickListener(this);
        r6_auto_light_SeekBarMinusBtn6.setOnClickListener(this);
    }

    // Disables minus at 0 and add at 100
    private void setAddAndMinusEnabled1(int progress) {
        // For example, progress 0 leaves only add active, 100 leaves only minus active, and 37
        // enables both.
        if (progress == 0) {
            r6_auto_light_SeekBarMinusBtn1.setEnabled(false);
            r6_auto_light_SeekBarAddBtn1.setEnabled(true);
        } else if (progress == 100) {
            r6_auto_light_SeekBarAddBtn1.setEnabled(false);
            r6_auto_light_SeekBarMinusBtn1.setEnabled(true);
        } else {
            r6_auto_light_SeekBarMinusBtn1.setEnabled(true);
            r6_auto_light_SeekBarAddBtn1.setEnabled(true);
        }
    }

    /**
     * Same rule as channel 1, applied to slider, add button and minus button 2; channels 3 to 6
     * below repeat it with their own buttons.
     */
    private void setAddAndMinusEnabled2(int progress) {
        if (progress == 0) {
            r6_auto_light_SeekBarMinusBtn2.setEnabled(false);
            r6_auto_light_SeekBarAddBtn2.setEnabled(true);
        } else if (progress == 100) {
            r6_auto_light_SeekBarAddBtn2.setEnabled(false);
            r6_auto_light_SeekBarMinusBtn2.setEnabled(true);
        } else {
            r6_auto_light_SeekBarMinusBtn2.setEnabled(true);
            r6_auto_light_SeekBarAddBtn2.setEnabled(true);
        }
    }

    private void setAddAndMinusEnabled3(int progress) {
        if (progress == 0) {
            r6_auto_light_SeekBarMinusBtn3.setEnabled(false);
            r6_auto_light_SeekBarAddBtn3.setEnabled(true);
        } else if (progress == 100) {
            r6_auto_light_SeekBarAddBtn3.setEnabled(false);
            r6_auto_light_SeekBarMinusBtn3.setEnabled(true);
        } else {
            r6_auto_light_SeekBarMinusBtn3.setEnabled(true);
            r6_auto_light_SeekBarAddBtn3.setEnabled(true);
        }
    }

    private void setAddAndMinusEnabled4(int progress) {
        if (progress == 0) {
            r6_auto_light_SeekBarMinusBtn4.setEnabled(false);
            r6_auto_light_SeekBarAddBtn4.setEnabled(true);
        } else if (progress == 100) {
            r6_auto_light_SeekBarAddBtn4.setEnabled(false);
            r6_auto_light_SeekBarMinusBtn4.setEnabled(true);
        } else {
            r6_auto_light_SeekBarMinusBtn4.setEnabled(true);
            r6_auto_light_SeekBarAddBtn4.setEnabled(true);
        }
    }

    private void setAddAndMinusEnabled5(int progress) {
        if (progress == 0) {
            r6_auto_light_SeekBarMinusBtn5.setEnabled(false);
            r6_auto_light_SeekBarAddBtn5.setEnabled(true);
        } else if (progress == 100) {
            r6_auto_light_SeekBarAddBtn5.setEnabled(false);
            r6_auto_light_SeekBarMinusBtn5.setEnabled(true);
        } else {
            r6_auto_light_SeekBarMinusBtn5.setEnabled(true);
            r6_auto_light_SeekBarAddBtn5.setEnabled(true);
        }
    }

    private void setAddAndMinusEnabled6(int progress) {
        if (progress == 0) {
            r6_auto_light_SeekBarMinusBtn6.setEnabled(false);
            r6_auto_light_SeekBarAddBtn6.setEnabled(true);
        } else if (progress == 100) {
            r6_auto_light_SeekBarAddBtn6.setEnabled(false);
            r6_auto_light_SeekBarMinusBtn6.setEnabled(true);
        } else {
            r6_auto_light_SeekBarMinusBtn6.setEnabled(true);
            r6_auto_light_SeekBarAddBtn6.setEnabled(true);
        }
    }


    /**
     * Returns the same object given to setTimeDotBean, including any channel values Confirm has
     * written into it.
     */
    public AutoEntity getTimeDotBean() {
        return timeDotBean;
    }


    /**
     * Call after construction and before show. Each setProgress here runs onProgressChanged for
     * every bar whose value changes, which syncs the counters and button states. autoAndOtheEntity
     * is used only to pick the third vertical label.
     */
    public void setTimeDotBean(AutoAndOtheEntity autoAndOtheEntity, AutoEntity timeDotBean, int colorIndex) {
        this.timeDotBean = timeDotBean;
        this.colorIndex = colorIndex;

        r6_auto_light_verticalSeekBar1.setProgress(timeDotBean.getData_channel_1());
        r6_auto_light_verticalSeekBar2.setProgress(timeDotBean.getData_channel_2());
        r6_auto_light_verticalSeekBar3.setProgress(timeDotBean.getData_channel_3());
        r6_auto_light_verticalSeekBar4.setProgress(timeDotBean.getData_channel_4());
        r6_auto_light_verticalSeekBar5.setProgress(timeDotBean.getData_channel_5());
        r6_auto_light_verticalSeekBar6.setProgress(timeDotBean.getData_channel_6());


        // Labels are also set directly, because onProgressChanged fires only for bars whose value
        // actually changed.
        r6_auto_light_SeekBarTaxt1.setText(r6_auto_light_verticalSeekBar1.getProgress() + "%");
        r6_auto_light_SeekBarTaxt2.setText(r6_auto_light_verticalSeekBar2.getProgress() + "%");
        r6_auto_light_SeekBarTaxt3.setText(r6_auto_light_verticalSeekBar3.getProgress() + "%");
        r6_auto_light_SeekBarTaxt4.setText(r6_auto_light_verticalSeekBar4.getProgress() + "%");
        r6_auto_light_SeekBarTaxt5.setText(r6_auto_light_verticalSeekBar5.getProgress() + "%");
        r6_auto_light_SeekBarTaxt6.setText(r6_auto_light_verticalSeekBar6.getProgress() + "%");


        // Pushes all six levels at once together with colorIndex, each divided by 100.0, so 45
        // becomes 0.45; the per-channel setProgress calls elsewhere do not pass colorIndex.
        r6_auto_dialog_myView.setProgressMJ(
                r6_auto_light_verticalSeekBar1.getProgress() / 100.0,
                r6_auto_light_verticalSeekBar2.getProgress() / 100.0,
                r6_auto_light_verticalSeekBar3.getProgress() / 100.0,
                r6_auto_light_verticalSeekBar4.getProgress() / 100.0,
                r6_auto_light_verticalSeekBar5.getProgress() / 100.0,
                r6_auto_light_verticalSeekBar6.getProgress() / 100.0, colorIndex);

        // Only the third channel's vertical label depends on isWhiteOrBlue: false selects
        // Dark_blue_and_cold_white, true selects hint42, and both use direction 1.
        if (!autoAndOtheEntity.isWhiteOrBlue()) {
            verticalTextView3.setText(R.string.Dark_blue_and_cold_white);
            verticalTextView3.setDirection(1);
        } else {
            verticalTextView3.setText(R.string.hint42);
            verticalTextView3.setDirection(1);
        }
    }


    /**
     * Debounce window in milliseconds for onClick.
     */
    private int duration = 500;
    /**
     * Time of the last accepted click; it starts at 0, so the first click always passes.
     */
    private long currentTime;


    @Override
    public void onClick(View view) {
        // Ignore clicks that come within duration ms of the previous one
        if (System.currentTimeMillis() - currentTime > duration) {
            currentTime = System.currentTimeMillis();
            // An accepted tap is what lets the user save after nudging a value, since show starts
            // Confirm disabled.
            setAutLight_Confirm_btn.setEnabled(true);
            switch (view.getId()) {

                case R.id.r6_SeekBarAddBtn1:
                    // The counter steps first and the slider, label, graph and buttons follow it;
                    // setProgress also runs onProgressChanged when the value changes, which
                    // repeats the label and graph update and copies the bar's value back into the
                    // counter.
                    addAndMinusProgress1++;
                    r6_auto_light_verticalSeekBar1.setProgress(addAndMinusProgress1);
                    r6_auto_light_SeekBarTaxt1.setText(addAndMinusProgress1 + "%");
                    // The graph gets a fraction, so a counter of 46 becomes 0.46.
                    r6_auto_dialog_myView.setProgress1(addAndMinusProgress1 / 100.0);
                    setAddAndMinusEnabled1(addAndMinusProgress1);
                    break;

                case R.id.r6_SeekBarAddBtn2:
                    addAndMinusProgress2++;
                    r6_auto_light_verticalSeekBar2.setProgress(addAndMinusProgress2);
                    r6_auto_light_SeekBarTaxt2.setText(addAndMinusProgress2 + "%");
                    r6_auto_dialog_myView.setProgress2(addAndMinusProgress2 / 100.0);
                    setAddAndMinusEnabled2(addAndMinusProgress2);
                    break;

                case R.id.r6_SeekBarAddBtn3:
                    addAndMinusProgress3++;
                    r6_auto_light_verticalSeekBar3.setProgress(addAndMinusProgress3);
                    r6_auto_light_SeekBarTaxt3.setText(addAndMinusProgress3 + "%");
                    r6_auto_dialog_myView.setProgress3(addAndMinusProgress3 / 100.0);
                    setAddAndMinusEnabled3(addAndMinusProgress3);
                    break;
                case R.id.r6_SeekBarAddBtn4:
                    addAndMinusProgress4++;
                    r6_auto_light_verticalSeekBar4.setProgress(addAndMinusProgress4);
                    r6_auto_light_SeekBarTaxt4.setText(addAndMinusProgress4 + "%");
                    r6_auto_dialog_myView.setProgress4(addAndMinusProgress4 / 100.0);
                    setAddAndMinusEnabled4(addAndMinusProgress4);
                    break;

                case R.id.r6_SeekBarAddBtn5:
                    addAndMinusProgress5++;
                    r6_auto_light_verticalSeekBar5.setProgress(addAndMinusProgress5);
                    r6_auto_light_SeekBarTaxt5.setText(addAndMinusProgress5 + "%");
                    r6_auto_dialog_myView.setProgress5(addAndMinusProgress5 / 100.0);
                    setAddAndMinusEnabled5(addAndMinusProgress5);
                    break;
                case R.id.r6_SeekBarAddBtn6:
                    addAndMinusProgress6++;
                    r6_auto_light_verticalSeekBar6.setProgress(addAndMinusProgress6);
                    r6_auto_light_SeekBarTaxt6.setText(addAndMinusProgress6 + "%");
                    r6_auto_dialog_myView.setProgress6(addAndMinusProgress6 / 100.0);
                    setAddAndMinusEnabled6(addAndMinusProgress6);
                    break;

                case R.id.r6_SeekBarMinusBtn1:
                    // Minus mirrors add: the counter drops by one, then the same slider, label,
                    // graph and button updates follow.
                    addAndMinusProgress1--;
                    r6_auto_light_verticalSeekBar1.setProgress(addAndMinusProgress1);
                    r6_auto_light_SeekBarTaxt1.setText(addAndMinusProgress1 + "%");
                    r6_auto_dialog_myView.setProgress1(addAndMinusProgress1 / 100.0);
                    setAddAndMinusEnabled1(addAndMinusProgress1);
                    break;
                case R.id.r6_SeekBarMinusBtn2:
                    addAndMinusProgress2--;
                    r6_auto_light_verticalSeekBar2.setProgress(addAndMinusProgress2);
                    r6_auto_light_SeekBarTaxt2.setText(addAndMinusProgress2 + "%");
                    r6_auto_dialog_myView.setProgress2(addAndMinusProgress2 / 100.0);
                    setAddAndMinusEnabled2(addAndMinusProgress2);
                    break;
                case R.id.r6_SeekBarMinusBtn3:
                    addAndMinusProgress3--;
                    r6_auto_light_verticalSeekBar3.setProgress(addAndMinusProgress3);
                    r6_auto_light_SeekBarTaxt3.setText(addAndMinusProgress3 + "%");
                    r6_auto_dialog_myView.setProgress3(addAndMinusProgress3 / 100.0);
                    setAddAndMinusEnabled3(addAndMinusProgress3);
                    break;
                case R.id.r6_SeekBarMinusBtn4:
                    addAndMinusProgress4--;
                    r6_auto_light_verticalSeekBar4.setProgress(addAndMinusProgress4);
                    r6_auto_light_SeekBarTaxt4.setText(addAndMinusProgress4 + "%");
                    r6_auto_dialog_myView.setProgress4(addAndMinusProgress4 / 100.0);
                    setAddAndMinusEnabled4(addAndMinusProgress4);
                    break;
                case R.id.r6_SeekBarMinusBtn5:
                    addAndMinusProgress5--;
                    r6_auto_light_verticalSeekBar5.setProgress(addAndMinusProgress5);
                    r6_auto_light_SeekBarTaxt5.setText(addAndMinusProgress5 + "%");
                    r6_auto_dialog_myView.setProgress5(addAndMinusProgress5 / 100.0);
                    setAddAndMinusEnabled5(addAndMinusProgress5);
                    break;
                case R.id.r6_SeekBarMinusBtn6:
                    addAndMinusProgress6--;
                    r6_auto_light_verticalSeekBar6.setProgress(addAndMinusProgress6);
                    r6_auto_light_SeekBarTaxt6.setText(addAndMinusProgress6 + "%");
                    r6_auto_dialog_myView.setProgress6(addAndMinusProgress6 / 100.0);
                    setAddAndMinusEnabled6(addAndMinusProgress6);
                    break;
            }
            // Sends after every accepted tap, so each step reaches the target right away rather
            // than waiting for Confirm.
            sendLight();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
        // Runs for user drags and for programmatic setProgress alike; it only updates the preview
        // and never sends, leaving sending to onStopTrackingTouch and onClick.
        switch (seekBar.getId()) {
            case R.id.r6_verticalSeekBar1:
                r6_auto_dialog_myView.setProgress1(progress / 100.0);
                r6_auto_light_SeekBarTaxt1.setText(Integer.toString(progress) + "%");
                setAddAndMinusEnabled1(progress);
                // Keeps the add and minus counter equal to the bar so the next tap steps from this
                // value.
                addAndMinusProgress1 = progress;

                break;
            case R.id.r6_verticalSeekBar2:
                r6_auto_dialog_myView.setProgress2(progress / 100.0);
                r6_auto_light_SeekBarTaxt2.setText(Integer.toString(progress) + "%");
                setAddAndMinusEnabled2(progress);
                addAndMinusProgress2 = progress;
                break;
            case R.id.r6_verticalSeekBar3:
                r6_auto_dialog_myView.setProgress3(progress / 100.0);
                r6_auto_light_SeekBarTaxt3.setText(Integer.toString(progress) + "%");
                setAddAndMinusEnabled3(progress);
                addAndMinusProgress3 = progress;
                break;
            case R.id.r6_verticalSeekBar4:
                r6_auto_dialog_myView.setProgress4(progress / 100.0);
                r6_auto_light_SeekBarTaxt4.setText(Integer.toString(progress) + "%");
                setAddAndMinusEnabled4(progress);
                addAndMinusProgress4 = progress;
                break;

            case R.id.r6_verticalSeekBar5:
                r6_auto_dialog_myView.setProgress5(progress / 100.0);
                r6_auto_light_SeekBarTaxt5.setText(Integer.toString(progress) + "%");
                setAddAndMinusEnabled5(progress);
                addAndMinusProgress5 = progress;
                break;

            case R.id.r6_verticalSeekBar6:
                r6_auto_dialog_myView.setProgress6(progress / 100.0);
                r6_auto_light_SeekBarTaxt6.setText(Integer.toString(progress) + "%");
                setAddAndMinusEnabled6(progress);
                addAndMinusProgress6 = progress;
                break;

        }
    }

    /**
     * Nothing happens when a touch starts; sending waits for release.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // One send per drag, on release, rather than one for each intermediate value.
        setAutLight_Confirm_btn.setEnabled(true);
        sendLight();
    }

    /**
     * Sends the current channel values to the device, the remote group or the LAN group members.
     */
    private void sendLight() {
        // The host is flagged before any of the three send paths is chosen.
        activityInterFace.setAutoChange(true);

        // Six bytes in slider order 1 to 6, read from the bars; the byte cast keeps values up to
        // 127 unchanged, so 75 becomes 0x4B.
        byte[] data = new byte[]{
                (byte) r6_auto_light_verticalSeekBar1.getProgress(),
                (byte) r6_auto_light_verticalSeekBar2.getProgress(),

                (byte) r6_auto_light_verticalSeekBar3.getProgress(),
                (byte) r6_auto_light_verticalSeekBar4.getProgress(),
                (byte) r6_auto_light_verticalSeekBar5.getProgress(),
                (byte) r6_auto_light_verticalSeekBar6.getProgress()
        };
        // The payload is logged as hex at error level for tracing.
        LogUtil.e(TAG,"data-=-=-=-=-"+HexStrUtils.splitBytesToHexString(data));

        // The host's current other-data first goes through getInitOtheArray, then getOtheArray
        // applies colorIndex, and the result travels with the six channel bytes.
        byte[] otheData = DataDecodeUtil.getOtheArray(colorIndex,DataDecodeUtil.getInitOtheArray(activityInterFace.getOtheData()));
        LogUtil.e(TAG,"otheData-=-=-=-=-"+HexStrUtils.splitBytesToHexString(otheData));

        // One entity carries both arrays and is shared by every send path below, including every
        // LAN device.
        ColorModeDataEntity colorModeEntity = new ColorModeDataEntity();
        colorModeEntity.setData(data);
        colorModeEntity.setOtheData(otheData);
        // A target that is not a group gets a single sendCommand with the display and other keys
        // and code 22.
        if (!activityInterFace.isGroup()) {
            activityInterFace.sendCommand(new String[]{"display", "other"}, 22, colorModeEntity);
        } else {
            // Remote group: send through the cloud group control endpoint
            if (activityInterFace.getRemoteChildGroupsEntitys() != null) {
                // The URL is GROUPS_URL1, then the group id, then GROUPS_CONTROL. The ordinals of
                // SET_DISPLAY_DATA, REQUEST_TIMEOUT and REQUEST_FAILED are passed in that order,
                // and the OkHttpEntity carries the app ID and the host's token.
                activityInterFace.sendHttpCommand(context, GosApplication.GROUPS_URL1 + activityInterFace.getGroupID() + GosApplication.GROUPS_CONTROL,
                        GosCloudLightAutoFragment.CloudLightAutoHandler_key.SET_DISPLAY_DATA.ordinal(),
                        GosCloudLightAutoFragment.CloudLightAutoHandler_key.REQUEST_TIMEOUT.ordinal(),
                        GosCloudLightAutoFragment.CloudLightAutoHandler_key.REQUEST_FAILED.ordinal()
                        , new String[]{"display", "other"}, 22, new OkHttpEntity(GosDeploy.appConfig_GizwitsInfoAppID(), activityInterFace.getToken()), colorModeEntity, 3, null);
            } else {
                // LAN group: send to every member device that is online or controlled
                List<LanChildGroupsEntity> groupAndChilds = activityInterFace.getLanChildGroupsEntity();
                // Group members are matched to discovered devices by did, checking every pair; a
                // did listed twice in the group gets the command twice, and members missing from
                // the found list are skipped.
                ArrayList<GizWifiDevice> deviceList = activityInterFace.getFoundDevicesList();
                for (int i = 0; i < groupAndChilds.size(); i++) {
                    LanChildGroupsEntity lcge = groupAndChilds.get(i);
                    for (int j = 0; j < deviceList.size(); j++) {
                        GizWifiDevice ds = deviceList.get(j);
                        if (ds.getDid().equals(lcge.getDid())) {
                            // Only devices that are GizDeviceOnline or GizDeviceControlled are
                            // sent to; any other status is passed over without notice.
                            if (ds.getNetStatus() == GizWifiDeviceNetStatus.GizDeviceOnline || ds.getNetStatus() == GizWifiDeviceNetStatus.GizDeviceControlled) {
                                activityInterFace.sendCommand(new String[]{"display", "other"}, 22, colorModeEntity, ds);
                            }
                        }
                    }
                }
            }

        }
    }


    /**
     * Callback for the Confirm result; it receives the same AutoEntity instance with channels 1 to
     * 6 overwritten from the sliders.
     */
    public interface OnChangeDataListener {
        void onChangeData(AutoEntity timeDotBean);
    }

    @Override
    public void show() {
        // Confirm starts disabled on every show and is enabled again only by an accepted add or
        // minus tap or a finished drag.
        setAutLight_Confirm_btn.setEnabled(false);
        super.show();
    }


    @Override
    public boolean chooseStyle() {
        return true;
    }

    @Override
    public boolean getCancelable() {
        // Reports the dialog as not cancelable to BaseAlertDialog; the Cancel button dismisses it
        // explicitly.
        return false;
    }


}
