/*
 * Lets the user view and edit the manual programme of a wave pump with two sides, A and B, and
 * switch the pump between mode values 0 and 2. On each resume it requests the device status, and
 * the first successful data report posts UPDATE_UI through mHandler. updateUI then decodes the
 * inherited data_Maunal_Wave_Pump bytes into the mode, signed-percentage and hold-time views.
 * Edits from SetWavePumpModeDialog and SetWavePumpNumDialog change only the views and the
 * modeA/modeB fields. The use button parses the shown texts back into a byte frame and sends it as
 * Maunal_Wave_Pump, while setBigImg picks each side's graph image and places its labels using the
 * measured height of ImageB.
 */
package com.galvetec.synag.cloud.cn.ControlModule.TgModule.ControlSettingsModule;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.kyleduo.switchbutton.SwitchButton;
import com.galvetec.synag.cloud.cn.ControlModule.TgModule.GosVatControlModuleBaseActivity;
import com.galvetec.synag.cloud.cn.GosApplication;
import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.utils.CommonUtil;
import com.galvetec.synag.cloud.cn.utils.DataDecodeUtil;
import com.galvetec.synag.cloud.cn.utils.HandlerUtils;
import com.galvetec.synag.cloud.cn.utils.LogUtil;
import com.galvetec.synag.cloud.cn.utils.MyToastUtils;
import com.galvetec.synag.cloud.cn.utils.SetCoordinateUtil;
import com.galvetec.synag.cloud.cn.view.dialog.SetWavePumpModeDialog;
import com.galvetec.synag.cloud.cn.view.dialog.SetWavePumpNumDialog;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Acts as the click listener for the panels, icons and use button, as the checked listener for the
 * two mode radio buttons and the start switch, and as the message receiver of the HandlerHolder.
 */
public class MakeWavePumpActivity extends GosVatControlModuleBaseActivity
        implements View.OnClickListener, HandlerUtils.OnReceiveMessageListener, CompoundButton.OnCheckedChangeListener {

    private String TAG = MakeWavePumpActivity.class.getSimpleName();

    /**
     * Panels for side A and side B. Tapping one while both are shown hides the other; the delete
     * icons, the mode radio buttons and switching the pump off bring a hidden panel back.
     */
    private LinearLayout aTob_btn, bToa_btn;
    private RadioButton show_mode_btnA, show_mode_btnB;
    private ImageView ImageA, ImageB, select_modeB, select_modeA;
    private Button wave_pump_use_btn;
    /**
     * veer_tv* hold the signed percentage text such as +50% and keep_length_tv* the hold time such
     * as 0.4s or the two-dash placeholder. left_text*1 and bottom_text*1 are copies of those texts
     * drawn over each graph, and every edit writes both.
     */
    private TextView model_tvB, model_tvA, veer_tvB, veer_tvA, keep_length_tvB, keep_length_tvA,
            bottom_textA1, left_textA1, bottom_textB1, left_textB1;

    private ImageView deleteB, deleteA;
    private ImageView veer_imageB, veer_imageA, keep_length_imageA, keep_length_imageB;
    /**
     * Overlay that consumes every touch (see initEvent), so while it is visible, with the pump in
     * mode 2, the controls beneath it cannot be used.
     */
    private View obscuration_view;
    private SwitchButton start_wave_sb;

    private GizWifiDevice mDevice;
    private HandlerUtils.HandlerHolder mHandler;
    /**
     * Lookup tables indexed by mode code 0 to 6: modeStr gives the label, modeCheckLog the
     * selector icon and modeShowLog the button icon. Codes 3 and 6 share the same icons.
     */
    private int[] modeStr = {R.string.hint29, R.string.hint30, R.string.hint32, R.string.hint34, R.string.hint31, R.string.hint33, R.string.hint95};
    private int[] modeCheckLog = {R.drawable.constant_speed_check,
            R.drawable.fast_slow_check,
            R.drawable.ramp_check,
            R.drawable.opposite_check,
            R.drawable.random_check,
            R.drawable.sync_check,
            R.drawable.opposite_check};
    private int[] modeShowLog = {R.drawable.constant_speed_img,
            R.drawable.fast_slow_img,
            R.drawable.ramp_img,
            R.drawable.opposite_img,
            R.drawable.random_img,
            R.drawable.sync_img,
            R.drawable.opposite_img};

    /**
     * Has only five entries, so it can be indexed by codes 0 to 4 only. Side B's codes 5 and 6
     * take their image from the pair tables below instead.
     */
    private int[] normalBigImg = {
            R.drawable.constant_speed_bigimg,
            R.drawable.fast_slow_bigimg,
            R.drawable.ramp_bigimg,
            R.drawable.positive_negative_mode,
            R.drawable.random_bigimg,
    };
    /**
     * Pair tables used for side B when it is 5 or 6 and side A is 1, 4 or 2; index 0 serves code 5
     * and index 1 serves code 6.
     */
    private int[] fastSlowBigImg = {
            R.drawable.fast_slow_sync_bigimg, R.drawable.fast_slow_opposite_bigimg
    };
    private int[] randomBigImg = {
            R.drawable.random_sync_bigimg, R.drawable.random_opposite_bigimg
    };
    private int[] rampBigImg = {
            R.drawable.ramp_sync_bigimg, R.drawable.ramp_opposite_bigimg
    };
    private int modeA, modeB, MaxSteeringA, MaxSteeringB, MaxVelocityA, MaxVelocityB,
            highTimeUnitA, highTimeUnitB, highTimeNumA, highTimeNumB;
    private SetCoordinateUtil mSetCoordinateUtil;
    /**
     * Last measured height of ImageB, passed to SetSingleLeftViewY. It is 0 until the first
     * layout, and oldHeight lets the layout listener redraw only when the height really changes.
     */
    private float height, oldHeight;
    private SetWavePumpModeDialog setWavePumpModeDialog;
    private SetWavePumpNumDialog setWavePumpNumDialog;
    /**
     * Shared by every mode dialog instance, since a new dialog is built on each selector tap.
     */
    private SetWavePumpModeDialog.OnUseClickListener onUseClickListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_wave_pump);
        setToolBar(true, getString(R.string.hint28));
        // The handler must exist before any device data can arrive. initView must run before
        // initEvent, because initEvent attaches listeners to the views and to setWavePumpNumDialog
        // created there.
        initHandler();
        initView();
        initData();
        initEvent();
    }

    /**
     * Only constant here. handlerMessage maps msg.what onto it by ordinal, so any what other than
     * 0 throws ArrayIndexOutOfBoundsException.
     */
    public enum makeWavePump_key {
        UPDATE_UI
    }

    private void initView() {
        aTob_btn = (LinearLayout) findViewById(R.id.aTob_btn);
        bToa_btn = (LinearLayout) findViewById(R.id.bToa_btn);
        show_mode_btnA = (RadioButton) findViewById(R.id.show_mode_btnA);
        show_mode_btnB = (RadioButton) findViewById(R.id.show_mode_btnB);
        ImageA = (ImageView) findViewById(R.id.ImageA);
        ImageB = (ImageView) findViewById(R.id.ImageB);
        select_modeB = (ImageView) findViewById(R.id.select_modeB);
        select_modeA = (ImageView) findViewById(R.id.select_modeA);
        wave_pump_use_btn = (Button) findViewById(R.id.wave_pump_use_btn);
        model_tvB = (TextView) findViewById(R.id.model_tvB);
        model_tvA = (TextView) findViewById(R.id.model_tvA);
        deleteB = (ImageView) findViewById(R.id.deleteB);
        deleteA = (ImageView) findViewById(R.id.deleteA);

        veer_tvB = (TextView) findViewById(R.id.veer_tvB);
        veer_tvA = (TextView) findViewById(R.id.veer_tvA);
        keep_length_tvB = (TextView) findViewById(R.id.keep_length_tvB);
        keep_length_tvA = (TextView) findViewById(R.id.keep_length_tvA);

        veer_imageB = (ImageView) findViewById(R.id.veer_imageB);
        veer_imageA = (ImageView) findViewById(R.id.veer_imageA);
        keep_length_imageA = (ImageView) findViewById(R.id.keep_length_imageA);
        keep_length_imageB = (ImageView) findViewById(R.id.keep_length_imageB);
        bottom_textA1 = (TextView) findViewById(R.id.bottom_textA1);
        left_textA1 = (TextView) findViewById(R.id.left_textA1);
        bottom_textB1 = (TextView) findViewById(R.id.bottom_textB1);
        left_textB1 = (TextView) findViewById(R.id.left_textB1);
        start_wave_sb = (SwitchButton) findViewById(R.id.start_wave_sb);
        obscuration_view = findViewById(R.id.obscuration_view);
        // Posting defers the read until after the view has been laid out, when getHeight no longer
        // returns 0.
        ImageB.post(new Runnable() {
            @Override
            public void run() {
                height = ImageB.getHeight();
                oldHeight = height;
                LogUtil.e("^_^ Runnable", "height = " + height);
            }
        });
        // Created once and reused for every percentage and hold-time edit; its listener is set in
        // initEvent.
        setWavePumpNumDialog = new SetWavePumpNumDialog(MakeWavePumpActivity.this);

    }

    private void initData() {
        mSetCoordinateUtil = SetCoordinateUtil.getInstance();
        Intent intent = getIntent();
        // The launching Intent must carry the device under the key GizWifiDevice; otherwise
        // getParcelableExtra returns null and setListener below fails.
        mDevice = intent.getParcelableExtra("GizWifiDevice");
        mDevice.setListener(gizWifiDeviceListener);
    }

    private void initEvent() {
        aTob_btn.setOnClickListener(this);
        bToa_btn.setOnClickListener(this);
        show_mode_btnA.setOnCheckedChangeListener(this);
        show_mode_btnB.setOnCheckedChangeListener(this);
        deleteA.setOnClickListener(this);
        deleteB.setOnClickListener(this);
        select_modeA.setOnClickListener(this);
        select_modeB.setOnClickListener(this);
        veer_imageB.setOnClickListener(this);
        veer_imageA.setOnClickListener(this);
        keep_length_imageA.setOnClickListener(this);
        keep_length_imageB.setOnClickListener(this);
        wave_pump_use_btn.setOnClickListener(this);
        start_wave_sb.setOnCheckedChangeListener(this);
        // Called by SetWavePumpModeDialog with the edited side (position 0 for A, anything else
        // for B) and the chosen codes. It only redraws views and updates modeA/modeB; nothing is
        // sent until the use button is pressed.
        onUseClickListener = new SetWavePumpModeDialog.OnUseClickListener() {
            @Override
            public void OnUseClick(int position, int newModeA, int newModeB) {
                if (position == 0) {
                    if (newModeA != modeA) {
                        show_mode_btnA.setCompoundDrawablesRelativeWithIntrinsicBounds(null, CommonUtil.getDrawable(modeShowLog[newModeA]), null, null);
                        show_mode_btnA.setText(CommonUtil.getString(modeStr[newModeA]));
                        setBigImg(0, newModeA, newModeB, ImageA);
                        model_tvA.setText(CommonUtil.getString(modeStr[newModeA]));
                        select_modeA.setImageResource(modeCheckLog[newModeA]);
                        // Codes 0, 4, 5 and 6 carry no hold time, so the hold field shows the
                        // two-dash placeholder and its edit icon is disabled. The use button
                        // checks for that placeholder to leave the hold-time byte out. Other codes
                        // default to 0.4s, and both branches reset the percentage to +50%.
                        if (newModeA == 0 || newModeA == 4 || newModeA == 5 || newModeA == 6) {
                            veer_tvA.setText("+50%");
                            left_textA1.setText(veer_tvA.getText().toString());
                            keep_length_tvA.setText("\u2014 \u2014");
                            keep_length_imageA.setEnabled(false);
                        } else {
                            veer_tvA.setText("+50%");
                            left_textA1.setText(veer_tvA.getText().toString());
                            keep_length_tvA.setText("0.4s");
                            bottom_textA1.setText(keep_length_tvA.getText().toString());
                            keep_length_imageA.setEnabled(true);
                        }
                        // With side A at 0, side B's graph is taken straight from normalBigImg by
                        // B's code, and that table has no entry for 5 or 6. B is therefore reset
                        // to code 0 with default values.
                        if (newModeA == 0) {
                            if (newModeB == 5 || newModeB == 6) {
                                modeB = 0;
                                show_mode_btnB.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                                        CommonUtil.getDrawable(modeShowLog[modeB]), null, null);
                                show_mode_btnB.setText(CommonUtil.getString(modeStr[modeB]));
                                setBigImg(1, newModeA, modeB, ImageB);
                                model_tvB.setText(CommonUtil.getString(modeStr[modeB]));
                                select_modeB.setImageResource(modeCheckLog[modeB]);
                                veer_tvB.setText("+50%");
                                left_textB1.setText(veer_tvB.getText().toString());
                                keep_length_tvB.setText("\u2014 \u2014");
                                keep_length_imageB.setEnabled(false);
                            }
                        }
                    }
                    // Stored even when unchanged; the branch above redraws only on a real change.
                    modeA = newModeA;
                } else {
                    // Side B's image depends on A's code as well, so newModeA is passed to
                    // setBigImg and stored along with newModeB.
                    if (newModeB != modeB) {
                        show_mode_btnB.setCompoundDrawablesRelativeWithIntrinsicBounds(null, CommonUtil.getDrawable(modeShowLog[newModeB]), null, null);
                        show_mode_btnB.setText(CommonUtil.getString(modeStr[newModeB]));
                        setBigImg(1, newModeA, newModeB, ImageB);
                        model_tvB.setText(CommonUtil.getString(modeStr[newModeB]));
                        select_modeB.setImageResource(modeCheckLog[newModeB]);
                        if (newModeB == 0 || newModeB == 4 || newModeB == 5 || newModeB == 6) {
                            veer_tvB.setText("+50%");
                            left_textB1.setText(veer_tvB.getText().toString());
                            keep_length_tvB.setText("\u2014 \u2014");
                            keep_length_imageB.setEnabled(false);
                        } else {
                            veer_tvB.setText("+50%");
                            left_textB1.setText(veer_tvB.getText().toString());
                            keep_length_tvB.setText("0.4s");
                            bottom_textB1.setText(keep_length_tvB.getText().toString());
                            keep_length_imageB.setEnabled(true);
                        }
                    }
                    modeA = newModeA;
                    modeB = newModeB;
                }
            }
        };
        // pattern picks the side (0 for A) and type picks the field (0 for the signed percentage,
        // 1 for the hold time). The text is copied into the panel label and into the graph label,
        // and the use button later parses it from the panel label.
        setWavePumpNumDialog.setmListener(new SetWavePumpNumDialog.OnChangeDataListener() {
            @Override
            public void OnConfirmChangeData(int pattern, int type, String newProgress) {
                if (pattern == 0) {
                    switch (type) {
                        case 0:
                            veer_tvA.setText(newProgress);
                            left_textA1.setText(newProgress);
                            break;
                        case 1:
                            keep_length_tvA.setText(newProgress);
                            bottom_textA1.setText(keep_length_tvA.getText().toString());
                            break;
                    }
                } else {
                    switch (type) {
                        case 0:
                            veer_tvB.setText(newProgress);
                            left_textB1.setText(newProgress);
                            break;
                        case 1:
                            keep_length_tvB.setText(newProgress);
                            bottom_textB1.setText(keep_length_tvB.getText().toString());
                            break;
                    }
                }
            }
        });

        // Re-runs setBigImg for both sides whenever ImageB's height changes, so the graph labels
        // are placed using the new height.
        ViewTreeObserver vto = ImageB.getViewTreeObserver();
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                height = ImageB.getHeight();
                if (height != oldHeight) {
                    oldHeight = height;
                    setBigImg(0, modeA, modeB, ImageA);
                    setBigImg(1, modeA, modeB, ImageB);
                }
            }
        };
        vto.addOnGlobalLayoutListener(layoutListener);
        // Returning true consumes every touch event, so the overlay blocks the views beneath it
        // while it is visible.
        obscuration_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * Scheduled by getStatusOfDevice when the device is not yet controllable.
     */
    private RunnableTimer mRunnable = new RunnableTimer();
    /**
     * True until the first data report posts UPDATE_UI. After that, later reports no longer redraw
     * the views within this activity instance.
     */
    private boolean isUpdate = true;

    private void initHandler() {
        mHandler = new HandlerUtils.HandlerHolder(this);
    }

    @Override
    public void handlerMessage(Message msg) {
        makeWavePump_key key = makeWavePump_key.values()[msg.what];
        switch (key) {
            case UPDATE_UI:
                updateUI();
                break;
        }
    }

    /**
     * 更新UI
     */
    private void updateUI() {
        // data_Mode_Wave_Pump is inherited state. Value 0 turns the switch on and removes the
        // overlay; 2 turns it off, shows both panels and raises the overlay; any other value
        // leaves these views alone. If the checked state changes, setChecked also runs
        // onCheckedChanged, which sends that mode to the device.
        if (data_Mode_Wave_Pump == 0) {
            obscuration_view.setVisibility(View.GONE);
            start_wave_sb.setChecked(true);
        } else if (data_Mode_Wave_Pump == 2) {
            start_wave_sb.setChecked(false);
            if (!bToa_btn.isShown()) {
                bToa_btn.setVisibility(View.VISIBLE);
            }
            if (!aTob_btn.isShown()) {
                aTob_btn.setVisibility(View.VISIBLE);
            }
            obscuration_view.setVisibility(View.VISIBLE);
        }
        // Frame layout, matching what the use button builds: [0] length minus 1, [1] A's mode, [2]
        // A's sign (1 for +), [3] A's percentage in tens, then an optional A hold-time byte, then
        // B's mode, sign, percentage and optional hold-time byte. Here the presence of A's hold
        // byte is inferred from A's mode.
        if (data_Maunal_Wave_Pump != null) {
            LogUtil.e(TAG, "data_Maunal_Wave_Pump=" + DataDecodeUtil.Bytes2HexString(data_Maunal_Wave_Pump));
            modeA = (int) data_Maunal_Wave_Pump[1];
            setBigImg(0, modeA, modeB, ImageA);
            show_mode_btnA.setCompoundDrawablesRelativeWithIntrinsicBounds(null, CommonUtil.getDrawable(modeShowLog[modeA]), null, null);
            show_mode_btnA.setText(CommonUtil.getString(modeStr[modeA]));
            model_tvA.setText(CommonUtil.getString(modeStr[modeA]));
            select_modeA.setImageResource(modeCheckLog[modeA]);
            // Sign 1 with value 5 shows +50%, and sign 0 with value 3 shows -30%, because a
            // literal 0 is appended after the byte. Value 0 shows 0% whatever the sign.
            if (data_Maunal_Wave_Pump[2] == 1) {
                if (data_Maunal_Wave_Pump[3] == 0) {
                    veer_tvA.setText(data_Maunal_Wave_Pump[3] + "%");
                    left_textA1.setText(veer_tvA.getText().toString());
                } else {
                    veer_tvA.setText("+" + data_Maunal_Wave_Pump[3] + "0%");
                    left_textA1.setText(veer_tvA.getText().toString());
                }
            } else {
                if (data_Maunal_Wave_Pump[3] == 0) {
                    veer_tvA.setText(data_Maunal_Wave_Pump[3] + "%");
                    left_textA1.setText(veer_tvA.getText().toString());
                } else {
                    veer_tvA.setText("-" + data_Maunal_Wave_Pump[3] + "0%");
                    left_textA1.setText(veer_tvA.getText().toString());
                }
            }
            // These codes have no A hold byte, so B's fields start at index 4.
            if (modeA == 0 || modeA == 4 || modeA == 5 || modeA == 6) {
                keep_length_tvA.setText("\u2014 \u2014");
                keep_length_imageA.setEnabled(false);
                modeB = data_Maunal_Wave_Pump[4];
                setBigImg(1, modeA, modeB, ImageB);
                show_mode_btnB.setCompoundDrawablesRelativeWithIntrinsicBounds(null, CommonUtil.getDrawable(modeShowLog[modeB]), null, null);
                show_mode_btnB.setText(CommonUtil.getString(modeStr[modeB]));
                model_tvB.setText(CommonUtil.getString(modeStr[modeB]));
                select_modeB.setImageResource(modeCheckLog[modeB]);
                if (data_Maunal_Wave_Pump[5] == 1) {
                    if (data_Maunal_Wave_Pump[6] == 0) {
                        veer_tvB.setText(data_Maunal_Wave_Pump[6] + "%");
                        left_textB1.setText(veer_tvB.getText().toString());
                    } else {
                        veer_tvB.setText("+" + data_Maunal_Wave_Pump[6] + "0%");
                        left_textB1.setText(veer_tvB.getText().toString());
                    }
                } else {
                    if (data_Maunal_Wave_Pump[6] == 0) {
                        veer_tvB.setText(data_Maunal_Wave_Pump[6] + "%");
                        left_textB1.setText(veer_tvB.getText().toString());
                    } else {
                        veer_tvB.setText("-" + data_Maunal_Wave_Pump[6] + "0%");
                        left_textB1.setText(veer_tvB.getText().toString());
                    }
                }
                if (modeB == 0 || modeB == 4 || modeB == 5 || modeB == 6) {
                    keep_length_tvB.setText("\u2014 \u2014");
                    keep_length_imageB.setEnabled(false);
                } else if (modeB == 1 || modeB == 2) {
                    keep_length_imageB.setEnabled(true);
                    // The top two bits give the unit and the low six bits the number. For example,
                    // 0x43 gives unit 1 and number 3, shown as 3s.
                    highTimeUnitB = (data_Maunal_Wave_Pump[7] & 0xc0) >> 6;
                    highTimeNumB = data_Maunal_Wave_Pump[7] & 0x3f;
                    // Unit 0 shows tenths, so number 4 gives 0.4s, except number 15 (hex 0F),
                    // which shows 1.5s. Units 1 to 3 all show whole seconds.
                    switch (highTimeUnitB) {
                        case 0:
                            if (DataDecodeUtil.Bytes2HexString((byte) highTimeNumB).equals("0F")) {
                                keep_length_tvB.setText("1.5s");
                                bottom_textB1.setText(keep_length_tvB.getText().toString());
                            } else {
                                keep_length_tvB.setText("0." + highTimeNumB + "s");
                                bottom_textB1.setText(keep_length_tvB.getText().toString());
                            }
                            break;
                        case 1:
                        case 2:
                        case 3:
                            keep_length_tvB.setText(highTimeNumB + "s");
                            bottom_textB1.setText(keep_length_tvB.getText().toString());
                            break;
                    }
                }
            } else if (modeA == 1 || modeA == 2) {
                keep_length_imageA.setEnabled(true);
                highTimeUnitA = (data_Maunal_Wave_Pump[4] & 0xc0) >> 6;
                highTimeNumA = data_Maunal_Wave_Pump[4] & 0x3f;
                switch (highTimeUnitA) {
                    case 0:
                        if (DataDecodeUtil.Bytes2HexString((byte) highTimeNumA).equals("0F")) {
                            keep_length_tvA.setText("1.5s");
                            bottom_textA1.setText(keep_length_tvA.getText().toString());
                        } else {
                            keep_length_tvA.setText("0." + highTimeNumA + "s");
                            bottom_textA1.setText(keep_length_tvA.getText().toString());
                        }
                        break;
                    case 1:
                    case 2:
                    case 3:
                        keep_length_tvA.setText(highTimeNumA + "s");
                        bottom_textA1.setText(keep_length_tvA.getText().toString());
                        break;
                }
                modeB = data_Maunal_Wave_Pump[5];
                setBigImg(1, modeA, modeB, ImageB);
                show_mode_btnB.setCompoundDrawablesRelativeWithIntrinsicBounds(null, CommonUtil.getDrawable(modeShowLog[modeB]), null, null);
                show_mode_btnB.setText(CommonUtil.getString(modeStr[modeB]));
                model_tvB.setText(CommonUtil.getString(modeStr[modeB]));
                select_modeB.setImageResource(modeCheckLog[modeB]);
                if (data_Maunal_Wave_Pump[6] == 1) {
                    if (data_Maunal_Wave_Pump[7] == 0) {
                        veer_tvB.setText(data_Maunal_Wave_Pump[7] + "%");
                        left_textB1.setText(veer_tvB.getText().toString());
                    } else {
                        veer_tvB.setText("+" + data_Maunal_Wave_Pump[7] + "0%");
                        left_textB1.setText(veer_tvB.getText().toString());
                    }
                } else {
                    if (data_Maunal_Wave_Pump[7] == 0) {
                        veer_tvB.setText(data_Maunal_Wave_Pump[7] + "%");
                        left_textB1.setText(veer_tvB.getText().toString());
                    } else {
                        veer_tvB.setText("-" + data_Maunal_Wave_Pump[7] + "0%");
                        left_textB1.setText(veer_tvB.getText().toString());
                    }
                }
                if (modeB == 0 || modeB == 4 || modeB == 5 || modeB == 6) {
                    keep_length_tvB.setText("\u2014 \u2014");
                    keep_length_imageB.setEnabled(false);
                } else if (modeB == 1 || modeB == 2) {
                    keep_length_imageB.setEnabled(true);
                    highTimeUnitB = (data_Maunal_Wave_Pump[8] & 0xc0) >> 6;
                    highTimeNumB = data_Maunal_Wave_Pump[8] & 0x3f;
                    switch (highTimeUnitB) {
                        case 0:
                            if (DataDecodeUtil.Bytes2HexString((byte) highTimeNumB).equals("0F")) {
                                keep_length_tvB.setText("1.5s");
                                bottom_textB1.setText(keep_length_tvB.getText().toString());
                            } else {
                                keep_length_tvB.setText("0." + highTimeNumB + "s");
                                bottom_textB1.setText(keep_length_tvB.getText().toString());
                            }
                            break;
                        case 1:
                        case 2:
                        case 3:
                            keep_length_tvB.setText(highTimeNumB + "s");
                            bottom_textB1.setText(keep_length_tvB.getText().toString());
                            break;
                    }
                }
            }
        }
    }

    /**
     * Pattern 0 draws side A from modeA alone, and any other pattern draws side B, whose image
     * depends on both codes. For pattern 0, modeA must be 0 to 4 to index normalBigImg. The
     * parameters shadow the fields of the same name, so callers may pass codes that are not yet
     * stored.
     */
    public void setBigImg(int pattern, int modeA, int modeB, ImageView imageView) {
        if (pattern == 0) {
            imageView.setBackgroundResource(normalBigImg[modeA]);
            // Codes 0 and 4 need only the percentage label. Codes 1 and 2 also show the hold-time
            // label, whose horizontal position depends on the code. Code 3 sets only the
            // background and leaves both labels as they were.
            if (modeA == 0 || modeA == 4) {
                left_textA1.setVisibility(View.VISIBLE);
                bottom_textA1.setVisibility(View.INVISIBLE);
                mSetCoordinateUtil.SetSingleLeftViewY(this.height, left_textA1);
            } else if (modeA == 1 || modeA == 2) {
                left_textA1.setVisibility(View.VISIBLE);
                bottom_textA1.setVisibility(View.VISIBLE);
                mSetCoordinateUtil.SetSingleLeftViewY(this.height, left_textA1);
                if (modeA == 1) {
                    mSetCoordinateUtil.SetPulsingModeViewX(bottom_textA1);
                } else if (modeA == 2) {
                    mSetCoordinateUtil.SetGradualPulsingModeViewX(bottom_textA1);
                }
            }
        } else {
            // With A at 0, B's image comes straight from normalBigImg[modeB], so modeB must be 0
            // to 4 here.
            if (modeA == 0) {
                imageView.setBackgroundResource(normalBigImg[modeB]);
                if (modeB == 0 || modeB == 4) {
                    left_textB1.setVisibility(View.VISIBLE);
                    bottom_textB1.setVisibility(View.INVISIBLE);
                    mSetCoordinateUtil.SetSingleLeftViewY(this.height, left_textB1);
                } else if (modeB == 1 || modeB == 2) {
                    left_textB1.setVisibility(View.VISIBLE);
                    bottom_textB1.setVisibility(View.VISIBLE);
                    mSetCoordinateUtil.SetSingleLeftViewY(this.height, left_textB1);
                    if (modeB == 1) {
                        mSetCoordinateUtil.SetPulsingModeViewX(bottom_textB1);
                    } else if (modeB == 2) {
                        mSetCoordinateUtil.SetGradualPulsingModeViewX(bottom_textB1);
                    }
                }
            } else if (modeA == 1 || modeA == 4 || modeA == 2) {
                if (modeB == 0 || modeB == 4) {
                    imageView.setBackgroundResource(normalBigImg[modeB]);
                    left_textB1.setVisibility(View.VISIBLE);
                    bottom_textB1.setVisibility(View.INVISIBLE);
                    mSetCoordinateUtil.SetSingleLeftViewY(this.height, left_textB1);
                } else if (modeB == 1 || modeB == 2) {
                    imageView.setBackgroundResource(normalBigImg[modeB]);
                    left_textB1.setVisibility(View.VISIBLE);
                    bottom_textB1.setVisibility(View.VISIBLE);
                    mSetCoordinateUtil.SetSingleLeftViewY(this.height, left_textB1);
                    if (modeB == 1) {
                        mSetCoordinateUtil.SetPulsingModeViewX(bottom_textB1);
                    } else if (modeB == 2) {
                        mSetCoordinateUtil.SetGradualPulsingModeViewX(bottom_textB1);
                    }
                } else if (modeB == 5 || modeB == 6) {
                    if (modeA == 1) {
                        if (modeB == 5) {
                            imageView.setBackgroundResource(fastSlowBigImg[0]);
                        } else if (modeB == 6) {
                            imageView.setBackgroundResource(fastSlowBigImg[1]);
                        }
                    } else {
                        if (modeA == 4) {
                            if (modeB == 5) {
                                imageView.setBackgroundResource(randomBigImg[0]);
                            } else if (modeB == 6) {
                                imageView.setBackgroundResource(randomBigImg[1]);
                            }
                        } else if (modeA == 2) {
                            if (modeB == 5) {
                                imageView.setBackgroundResource(rampBigImg[0]);
                            } else if (modeB == 6) {
                                imageView.setBackgroundResource(rampBigImg[1]);
                            }
                        }
                    }
                    left_textB1.setVisibility(View.VISIBLE);
                    bottom_textB1.setVisibility(View.INVISIBLE);
                    mSetCoordinateUtil.SetSingleLeftViewY(this.height, left_textB1);
                }
            }
        }
    }

    /**
     * 接收到数据
     *
     * @param result  错误码
     * @param device  被操作的设备
     * @param dataMap 收到的数据集合，data为数据内容
     * @param sn      消息序列号
     */
    @Override
    protected void didReceiveData(GizWifiErrorCode result, GizWifiDevice device, ConcurrentHashMap<String, Object>
            dataMap, int sn) {
        // The base class handles the report first; getDataFromReceiveDataMap below is inherited as
        // well.
        super.didReceiveData(result, device, dataMap, sn);
        LogUtil.e(TAG, "接收到数据");
        // The toast is shown for a reply carrying the manual wave pump serial number whose result
        // code is success.
        if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS && sn == GosApplication.KEY_MAUNAL_WAVE_PUMP_INT) {
            MyToastUtils.showToast(this, CommonUtil.getString(R.string.successfully_set), 2000);
        }
        // Only successful reports that carry a data entry are processed. The progressDialog shown
        // by getStatusOfDevice is cancelled once such a report arrives.
        if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
            if (dataMap.get("data") != null) {
                getDataFromReceiveDataMap(dataMap);
                if (progressDialog.isShowing()) {
                    progressDialog.cancel();
                }
                // The views are redrawn from device data only on the first such report. The
                // message's what comes from an enum ordinal that handlerMessage reads as a
                // makeWavePump_key.
                if (isUpdate) {
                    isUpdate = false;
                    mHandler.sendEmptyMessage(SetAlarmActivity.setAlarm_key.UPDATE_UI.ordinal());
                }

            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.aTob_btn:
                // Tapping a panel while both are shown hides the other one; tapping it while the
                // other is hidden shows the other again.
                if (bToa_btn.isShown() && aTob_btn.isShown()) {
                    bToa_btn.setVisibility(View.GONE);
                } else {
                    bToa_btn.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.bToa_btn:
                if (aTob_btn.isShown() && bToa_btn.isShown()) {
                    aTob_btn.setVisibility(View.GONE);
                } else {
                    aTob_btn.setVisibility(View.VISIBLE);
                }
                break;
            // The delete icons only bring the other side's panel back into view.
            case R.id.deleteA:
                bToa_btn.setVisibility(View.VISIBLE);
                break;
            case R.id.deleteB:
                aTob_btn.setVisibility(View.VISIBLE);
                break;
            // A new mode dialog is built on each tap and told the side (0 for A, 1 for B) and the
            // current codes; the choice comes back through onUseClickListener.
            case R.id.select_modeA:
                setWavePumpModeDialog = new SetWavePumpModeDialog(MakeWavePumpActivity.this);
                setWavePumpModeDialog.setmListener(onUseClickListener);
                setWavePumpModeDialog.setPattern(0, modeA, modeB);
                setWavePumpModeDialog.show();
                break;
            case R.id.select_modeB:
                setWavePumpModeDialog = new SetWavePumpModeDialog(MakeWavePumpActivity.this);
                setWavePumpModeDialog.setmListener(onUseClickListener);
                setWavePumpModeDialog.setPattern(1, modeA, modeB);
                setWavePumpModeDialog.show();
                break;
            // The shared number dialog receives the side, the current codes, the field type (0 for
            // the percentage, 1 for the hold time) and the current text; its result arrives in
            // OnConfirmChangeData.
            case R.id.veer_imageA:
                setWavePumpNumDialog.setShowNum(0, modeA, modeB, 0, veer_tvA.getText().toString());
                setWavePumpNumDialog.show();
                break;
            case R.id.veer_imageB:
                setWavePumpNumDialog.setShowNum(1, modeA, modeB, 0, veer_tvB.getText().toString());
                setWavePumpNumDialog.show();
                break;
            case R.id.keep_length_imageA:
                setWavePumpNumDialog.setShowNum(0, modeA, modeB, 1, keep_length_tvA.getText().toString());
                setWavePumpNumDialog.show();
                break;
            case R.id.keep_length_imageB:
                setWavePumpNumDialog.setShowNum(1, modeA, modeB, 1, keep_length_tvB.getText().toString());
                setWavePumpNumDialog.show();
                break;
            case R.id.wave_pump_use_btn:
                // Builds the Maunal_Wave_Pump frame from the texts currently shown. For side A,
                // +50% gives steering 1 and 50 / 10 = 5, -30% gives steering 0 and 3, and 0% takes
                // the else branch and gives 0.
                String maxVelocityA = veer_tvA.getText().toString();
                // Base length 7 is the count byte plus three bytes for each side; each side
                // showing a hold time adds one more byte.
                int length = 7;
                if (maxVelocityA.contains("+")) {
                    MaxSteeringA = 1;
                    MaxVelocityA = Integer.parseInt(maxVelocityA.substring(maxVelocityA.indexOf("+") + 1, maxVelocityA.lastIndexOf("%"))) / 10;
                } else if (maxVelocityA.contains("-")) {
                    MaxSteeringA = 0;
                    MaxVelocityA = Integer.parseInt(maxVelocityA.substring(maxVelocityA.indexOf("-") + 1, maxVelocityA.lastIndexOf("%"))) / 10;
                } else {
                    MaxSteeringA = 0;
                    MaxVelocityA = Integer.parseInt(maxVelocityA.substring(0, maxVelocityA.lastIndexOf("%")));
                }
                // The two-dash placeholder means the side has no hold time. 1.5s gives unit 0 and
                // number 15; 0.4s gives unit 0 and number 4 from the digits after the point; text
                // without a point, such as 3s, gives unit 1 and number 3.
                String highJudgeverTimeA = keep_length_tvA.getText().toString();
                if (!highJudgeverTimeA.equals("\u2014 \u2014")) {
                    if (highJudgeverTimeA.contains(".")) {
                        float highTime = Float.parseFloat(highJudgeverTimeA.substring(0, highJudgeverTimeA.indexOf("s")));
                        if (highTime == 1.5F) {
                            highTimeUnitA = 0;
                            highTimeNumA = 15;
                        } else if (highTime < 1.0F) {
                            highTimeUnitA = 0;
                            highTimeNumA = Integer.parseInt(highJudgeverTimeA.substring(highJudgeverTimeA.indexOf(".") + 1, highJudgeverTimeA.indexOf("s")));
                        }
                    } else {
                        highTimeUnitA = 1;
                        highTimeNumA = Integer.parseInt(highJudgeverTimeA.substring(0, highJudgeverTimeA.indexOf("s")));
                    }
                }
                // Side B's percentage is cut at the last 0 instead of being divided: for +50%, the
                // substring from index 1 to index 2 is 5, which is again the value in tens.
                String maxVelocityB = veer_tvB.getText().toString();
                if (maxVelocityB.contains("+")) {
                    MaxSteeringB = 1;
                    MaxVelocityB = Integer.parseInt(maxVelocityB.substring(maxVelocityB.indexOf("+") + 1, maxVelocityB.lastIndexOf("0")));
                } else if (maxVelocityB.contains("-")) {
                    MaxSteeringB = 0;
                    MaxVelocityB = Integer.parseInt(maxVelocityB.substring(maxVelocityB.indexOf("-") + 1, maxVelocityB.lastIndexOf("0")));
                } else {
                    MaxSteeringB = 0;
                    MaxVelocityB = Integer.parseInt(maxVelocityB.substring(0, maxVelocityB.lastIndexOf("%")));
                }
                String highJudgeverTimeB = keep_length_tvB.getText().toString();
                if (!highJudgeverTimeB.equals("\u2014 \u2014")) {
                    if (highJudgeverTimeB.contains(".")) {
                        float highTime1 = Float.parseFloat(highJudgeverTimeB.substring(0, highJudgeverTimeB.indexOf("s")));
                        if (highTime1 == 1.5F) {
                            highTimeUnitB = 0;
                            highTimeNumB = 15;
                        } else if (highTime1 < 1.0F) {
                            highTimeUnitB = 0;
                            highTimeNumB = Integer.parseInt(highJudgeverTimeB.substring(highJudgeverTimeB.indexOf(".") + 1, highJudgeverTimeB.indexOf("s")));
                        }
                    } else {
                        highTimeUnitB = 1;
                        highTimeNumB = Integer.parseInt(highJudgeverTimeB.substring(0, highJudgeverTimeB.indexOf("s")));
                    }
                }
                // Example: A at code 1 showing 0.4s and B at code 0 give length 8, so data[0] is
                // 7. A's hold byte, 0<<6|4 = 4, sits at index 4, and B's fields fill indexes 5 to
                // 7.
                if (!highJudgeverTimeA.equals("\u2014 \u2014")) {
                    length += 1;
                }
                if (!highJudgeverTimeB.equals("\u2014 \u2014")) {
                    length += 1;
                }
                byte[] data = new byte[length];
                data[0] = (byte) (length - 1);
                data[1] = (byte) modeA;
                data[2] = (byte) MaxSteeringA;
                data[3] = (byte) MaxVelocityA;
                if (!highJudgeverTimeA.equals("\u2014 \u2014")) {
                    // Packs the unit into bits 7-6 and the number, masked to six bits, into bits
                    // 5-0; updateUI reverses this when decoding.
                    data[4] = (byte) (highTimeUnitA << 6 | (highTimeNumA & 0x3f));
                    data[5] = (byte) modeB;
                    data[6] = (byte) MaxSteeringB;
                    data[7] = (byte) MaxVelocityB;
                    if (!highJudgeverTimeB.equals("\u2014 \u2014")) {
                        data[8] = (byte) (highTimeUnitB << 6 | (highTimeNumB & 0x3f));
                    }
                } else {
                    data[4] = (byte) modeB;
                    data[5] = (byte) MaxSteeringB;
                    data[6] = (byte) MaxVelocityB;
                    if (!highJudgeverTimeB.equals("\u2014 \u2014")) {
                        data[7] = (byte) (highTimeUnitB << 6 | (highTimeNumB & 0x3f));
                    }
                }
                // Sent with the sequence number that didReceiveData checks before showing the
                // success toast.
                sendCommand(mDevice, "Maunal_Wave_Pump", GosApplication.KEY_MAUNAL_WAVE_PUMP_INT, data);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            // A mode radio button acts like a tap on its panel: it toggles the other panel and is
            // then set back to unchecked.
            case R.id.show_mode_btnA:
                if (bToa_btn.isShown() && aTob_btn.isShown()) {
                    bToa_btn.setVisibility(View.GONE);
                } else {
                    bToa_btn.setVisibility(View.VISIBLE);
                }
                show_mode_btnA.setChecked(false);
                break;
            case R.id.show_mode_btnB:
                if (aTob_btn.isShown() && bToa_btn.isShown()) {
                    aTob_btn.setVisibility(View.GONE);
                } else {
                    aTob_btn.setVisibility(View.VISIBLE);
                }
                show_mode_btnB.setChecked(false);
                break;
            // The switch updates the overlay locally and sends Mode_Wave_Pump: 0 when switched on
            // and 2 when switched off. These are the same two values that updateUI reads from
            // data_Mode_Wave_Pump.
            case R.id.start_wave_sb:
                if (isChecked) {
                    obscuration_view.setVisibility(View.GONE);
                    sendCommand(mDevice, "Mode_Wave_Pump", GosApplication.KEY_MODE_WAVE_PUMP_INT, 0);
                } else {
                    if (!bToa_btn.isShown()) {
                        bToa_btn.setVisibility(View.VISIBLE);
                    }
                    if (!aTob_btn.isShown()) {
                        aTob_btn.setVisibility(View.VISIBLE);
                    }
                    obscuration_view.setVisibility(View.VISIBLE);
                    sendCommand(mDevice, "Mode_Wave_Pump", GosApplication.KEY_MODE_WAVE_PUMP_INT, 2);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The status is requested on every resume, but only the first report redraws the views
        // (see isUpdate).
        getStatusOfDevice();
    }

    private void getStatusOfDevice() {
        // The dialog stays up until didReceiveData or RunnableTimer cancels it.
        progressDialog.show();
        if (isDeviceCanBeControlled()) {
            mDevice.getDeviceStatus();
        } else {
            // If the device is not controllable yet, the check runs once more after 10 seconds on
            // LAN or 20 seconds otherwise.
            if (mDevice.isLAN()) {
                mHandler.postDelayed(mRunnable, 10000);
            } else {
                mHandler.postDelayed(mRunnable, 20000);
            }
        }

    }

    /**
     * Checks controllability once when the wait ends. It cancels the progress dialog if the device
     * has become controllable, otherwise it shows a toast and closes the activity; it does not
     * request the status itself.
     */
    private class RunnableTimer implements Runnable {
        @Override
        public void run() {
            if (isDeviceCanBeControlled()) {
                progressDialog.cancel();
            } else {
                toastDeviceNoReadyAndExit();
            }
        }
    }

    private void toastDeviceNoReadyAndExit() {
        Toast.makeText(this, CommonUtil.getString(R.string.unit_exception), Toast.LENGTH_SHORT).show();
        finish();
    }

    private boolean isDeviceCanBeControlled() {
        // Only the GizDeviceControlled net status counts as ready; every other status is treated
        // as not controllable.
        return mDevice.getNetStatus() == GizWifiDeviceNetStatus.GizDeviceControlled;
    }
}
