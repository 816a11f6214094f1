/*
 * Shows and edits the settings of two pumps, A and B, that are held in one PumeBaseDataEntity: a
 * mode pattern for each pump, high and low speeds, rise and fall times, hold times, a sync flag
 * and, for TimeDotBean entries, a time of day. Every listener here reads pbde, so setShowData must
 * run before the user can interact. setShowData copies the entity with clone, shows or hides rows
 * to suit the chosen patterns, and fills the text views. Tapping a row opens SelectPumpModeDialog,
 * SetPumpDataDialog or SetCoolTimeDialog, and their callbacks parse the chosen text back into the
 * entity's fields. The apply button checks the time point against tdbs and then passes the entity
 * to OnChangePumpDataListener; cancel closes the dialog with no callback.
 */
package com.galvetec.synag.cloud.cn.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.galvetec.synag.cloud.cn.ControlModule.CsModule.Entity.PumeBaseDataEntity;
import com.galvetec.synag.cloud.cn.ControlModule.CsModule.Entity.TimeDotBean;
import com.galvetec.synag.cloud.cn.GosApplication;
import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.utils.CommonUtil;
import com.galvetec.synag.cloud.cn.utils.DataDecodeUtil;
import com.galvetec.synag.cloud.cn.utils.MyToastUtils;
import com.galvetec.synag.cloud.cn.utils.TransformTimesUtil;

import java.util.List;

/**
 * A modal dialog, since getCancelable returns false. It keeps its own working entity, shows one
 * column of rows per pump, and writes the user's choices into that entity until the apply button
 * hands it on.
 */
public class ChangePumpModeDialog extends BaseAlertDialog implements View.OnClickListener {
    private Context mContext;
    private LinearLayout time_layout;
    private TextView time_tv;
    private ImageView graph_mode_imgA;
    private ImageView graph_btnA;
    private ImageView graph_mode_imgB;
    private ImageView graph_btnB;
    private LinearLayout sync_switch_layout;
    private ImageView syncIcon_img;
    private SwitchButton sync_select_sb;
    private LinearLayout speed_a_layout;
    private LinearLayout speed_a1_layout;
    private LinearLayout speed_a2_layout;
    private LinearLayout lifting_a_layout;
    private LinearLayout lifting_a1_layout;
    private LinearLayout lifting_a2_layout;
    private LinearLayout sustain_a_layout;
    private LinearLayout sustain_a1_layout;
    private LinearLayout sustain_a2_layout;
    private LinearLayout speed_b_layout;
    private LinearLayout speed_b1_layout;
    private LinearLayout speed_b2_layout;
    private LinearLayout lifting_b_layout;
    private LinearLayout lifting_b1_layout;
    private LinearLayout lifting_b2_layout;
    private LinearLayout sustain_b_layout;
    private LinearLayout sustain_b1_layout;
    private LinearLayout sustain_b2_layout;
    private TextView high_speed_tvA;
    private TextView low_speed_tvA;
    private TextView up_tvA;
    private TextView down_tvA;
    private TextView high_hold_tvA;
    private TextView low_hold_tvA;
    private TextView high_speed_tvB;
    private TextView low_speed_tvB;
    private TextView up_tvB;
    private TextView down_tvB;
    private TextView high_hold_tvB;
    private TextView low_hold_tvB;
    private Button change_use_btn;
    private Button change_cancel_btn;
    private SelectPumpModeDialog selectPumpModeDialog;
    private SetPumpDataDialog setPumpDataDialog;
    private SetCoolTimeDialog setCoolTimeDialog;
    private AppCompatTextView title_tv;
    /**
     * Mirrors the sync switch and pbde.isSync(). It is passed to SelectPumpModeDialog so that
     * dialog opens in the current sync state.
     */
    private boolean isSync;
    /**
     * The working copy produced by setShowData. The sub-dialog callbacks change it, and the apply
     * button passes it to mListener.
     */
    private PumeBaseDataEntity pbde;
    /**
     * Set by the mode callback when pattern A or pattern B differs from the current one. It is
     * then passed to setShowData as isDefault, so the edited pump's values are reset.
     */
    private boolean isChange;
    /**
     * True only when pattern A changed while sync was on. It makes setShowData turn the sync
     * switch off after loading the defaults.
     */
    private boolean isChangeDefault;
    /**
     * Chooses the title shown for a TimeDotBean. When false, the apply button refuses a time that
     * matches any entry in tdbs.
     */
    private boolean isChangeOrAdd = false;
    private boolean isAOrB;// false A 泵 true B泵
    /**
     * The time points already in use, checked for a clash with the chosen hour and minute. It must
     * be set through setTdbs before the time picker's callback runs, because that callback loops
     * over it with no null check.
     */
    private List<TimeDotBean> tdbs;

    /**
     * Receives the edited entity when the apply button is pressed. If it is null, the dialog just
     * closes.
     */
    private OnChangePumpDataListener mListener;

    public void setmListener(OnChangePumpDataListener mListener) {
        this.mListener = mListener;
    }

    /**
     * initView must run before initEvent, because initEvent attaches listeners to the views and
     * the three sub-dialogs that initView creates.
     */
    public ChangePumpModeDialog(Context context) {
        super(context);
        mContext = context;
        initView();
        initData();
        initEvent();
    }

    /**
     * Looks up each view by id in the layout that getPopupView supplies, then creates the three
     * sub-dialogs that are reused every time a row is tapped.
     */
    private void initView() {
        title_tv = findViewById(R.id.change_pump_mode_title_tv);
        time_layout = findViewById(R.id.time_layout);
        time_tv = findViewById(R.id.time_tv);
        graph_mode_imgA = findViewById(R.id.graph_mode_imgA);
        graph_btnA = findViewById(R.id.graph_btnA);
        graph_mode_imgB = findViewById(R.id.graph_mode_imgB);
        graph_btnB = findViewById(R.id.graph_btnB);
        sync_switch_layout = findViewById(R.id.sync_switch_layout);
        syncIcon_img = findViewById(R.id.syncIcon_img);
        sync_select_sb = findViewById(R.id.sync_select_sb);
        speed_a_layout = findViewById(R.id.speed_a_layout);
        speed_a1_layout = findViewById(R.id.speed_a1_layout);
        speed_a2_layout = findViewById(R.id.speed_a2_layout);
        lifting_a_layout = findViewById(R.id.lifting_a_layout);
        lifting_a1_layout = findViewById(R.id.lifting_a1_layout);
        lifting_a2_layout = findViewById(R.id.lifting_a2_layout);
        sustain_a_layout = findViewById(R.id.sustain_a_layout);
        sustain_a1_layout = findViewById(R.id.sustain_a1_layout);
        sustain_a2_layout = findViewById(R.id.sustain_a2_layout);
        speed_b_layout = findViewById(R.id.speed_b_layout);
        speed_b1_layout = findViewById(R.id.speed_b1_layout);
        speed_b2_layout = findViewById(R.id.speed_b2_layout);
        lifting_b_layout = findViewById(R.id.lifting_b_layout);
        lifting_b1_layout = findViewById(R.id.lifting_b1_layout);
        lifting_b2_layout = findViewById(R.id.lifting_b2_layout);
        sustain_b_layout = findViewById(R.id.sustain_b_layout);
        sustain_b1_layout = findViewById(R.id.sustain_b1_layout);
        sustain_b2_layout = findViewById(R.id.sustain_b2_layout);
        high_speed_tvA = findViewById(R.id.high_speed_tvA);
        low_speed_tvA = findViewById(R.id.low_speed_tvA);
        up_tvA = findViewById(R.id.up_tvA);
        down_tvA = findViewById(R.id.down_tvA);
        high_hold_tvA = findViewById(R.id.high_hold_tvA);
        low_hold_tvA = findViewById(R.id.low_hold_tvA);
        high_speed_tvB = findViewById(R.id.high_speed_tvB);
        low_speed_tvB = findViewById(R.id.low_speed_tvB);
        up_tvB = findViewById(R.id.up_tvB);
        down_tvB = findViewById(R.id.down_tvB);
        high_hold_tvB = findViewById(R.id.high_hold_tvB);
        low_hold_tvB = findViewById(R.id.low_hold_tvB);
        change_use_btn = findViewById(R.id.change_use_btn);
        change_cancel_btn = findViewById(R.id.change_cancel_btn);

        // Each sub-dialog is created once here and given fresh data on each click. Their results
        // come back only through the listeners registered in initEvent.
        selectPumpModeDialog = new SelectPumpModeDialog(mContext);
        setPumpDataDialog = new SetPumpDataDialog(mContext);
        setCoolTimeDialog = new SetCoolTimeDialog(mContext);
    }

    /**
     * Sends every clickable row and button to onClick, then registers the callbacks that write the
     * sub-dialogs' results into pbde.
     */
    private void initEvent() {
        graph_mode_imgA.setOnClickListener(this);
        graph_btnA.setOnClickListener(this);
        graph_mode_imgB.setOnClickListener(this);
        graph_btnB.setOnClickListener(this);
        change_use_btn.setOnClickListener(this);
        change_cancel_btn.setOnClickListener(this);
        speed_a_layout.setOnClickListener(this);
        lifting_a_layout.setOnClickListener(this);
        sustain_a_layout.setOnClickListener(this);
        speed_b_layout.setOnClickListener(this);
        lifting_b_layout.setOnClickListener(this);
        sustain_b_layout.setOnClickListener(this);
        time_tv.setOnClickListener(this);

        // Runs only on a real user toggle or on setChecked. setShowData uses setCheckedNoEvent, so
        // loading data does not come through here.
        sync_select_sb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // The flag is stored both in the field and in pbde, so the mode dialog and the
                // caller see the same state.
                isSync = isChecked;
                pbde.setSync(isSync);
                // Turning sync off sets B to pattern 0 with its high speed stored as steering 1
                // and velocity 5, which is shown as "+50%". The velocity is stored in tens of
                // percent, so 5 becomes 50.
                if (!isChecked) {
                    syncIcon_img.setImageResource(R.drawable.frame_108);
                    pbde.setPumpPatternB(0);
                    pbde.setMaxSteeringB(1);
                    pbde.setMaxVelocityB(5);
                    high_speed_tvB.setTextColor(Color.parseColor("#4D96FF"));
                    high_speed_tvB.setText("+50%");

                    // Patterns below 5 index modeGraphImgs directly. Here B was just set to 0, so
                    // the first image is used.
                    graph_mode_imgB.setImageResource(GosApplication.modeGraphImgs[pbde.getPumpPatternB()]);

                    speed_b2_layout.setVisibility(View.GONE);
                    lifting_b_layout.setVisibility(View.GONE);
                    sustain_b_layout.setVisibility(View.GONE);
                } else {
                    syncIcon_img.setImageResource(R.drawable.frame_109);

                    // Turning sync on puts B at 5, the first of the sync patterns. Sync patterns
                    // are numbered from 5, and the number minus 5 is the column in syncGraphMap.
                    pbde.setPumpPatternB(5);
                    pbde.setMaxSteeringB(1);
                    pbde.setMaxVelocityB(5);
                    high_speed_tvB.setTextColor(Color.parseColor("#4D96FF"));
                    high_speed_tvB.setText("+50%");

                    speed_b2_layout.setVisibility(View.GONE);
                    // When A uses pattern 3, B also gets a low speed of steering 0 and velocity 5,
                    // shown as "-50%", and the second speed row is shown again. With other A
                    // patterns that row stays hidden.
                    if (pbde.getPumpPatternA() == 3) {
                        pbde.setMinSteeringB(0);
                        pbde.setMinVelocityB(5);
                        low_speed_tvB.setTextColor(Color.parseColor("#D972FF"));
                        low_speed_tvB.setText("-50%");
                        speed_b2_layout.setVisibility(View.VISIBLE);
                    }
                    // Looks up the image row for A's pattern, then takes column B minus 5. For
                    // example, A=3 and B=5 give column 0 of the entry for 3.
                    graph_mode_imgB.setImageResource(GosApplication.syncGraphMap.get(
                            pbde.getPumpPatternA())[pbde.getPumpPatternB() - 5]);

                    lifting_b_layout.setVisibility(View.GONE);
                    sustain_b_layout.setVisibility(View.GONE);
                }
            }
        });


        // Receives both pump patterns together with the sync state. The work is in working out
        // whether the edited pump's values must be reset before the display is redrawn.
        selectPumpModeDialog.setmListener(new SelectPumpModeDialog.OnSelectPumpModeListener() {
            @Override
            public void OnSelectMode(boolean isB, boolean isSync, int pl, int pr) {
                isAOrB = isB;
                isChange = false;

                // A change to A's pattern counts as a change. If sync is on, B is also forced back
                // to pattern 0 and isChangeDefault asks setShowData to turn sync off. For example,
                // changing A from 1 to 3 with sync on gives pr=0.
                if (pl != pbde.getPumpPatternA()) {
                    isChange = true;
                    if (isSync) {
                        isChangeDefault = true;
                        pr = 0;
                    } else {
                        isChangeDefault = false;
                    }
                } else {
                    // With A unchanged, only a different B pattern counts as a change, and it
                    // never clears sync.
                    if (pr != pbde.getPumpPatternB()) {
                        isChange = true;
                        isChangeDefault = false;
                    }
                }

                // The new patterns are written before setShowData runs, because setShowData lays
                // out rows and picks images from the patterns it is given.
                pbde.setPumpPatternA(pl);
                pbde.setPumpPatternB(pr);
                pbde.setSync(isSync);
                // Passing this.pbde here makes setShowData clone the working copy again. When
                // isChange is true, it also resets the values of the pump named by isAOrB to the
                // defaults.
                setShowData(isChange,pbde);

            }
        });

        // type selects the row that was edited: 0 for speeds, 1 for rise and fall times, 2 for
        // hold times. high and low come back as display text, and the code parses that text into
        // pbde fields. low is read only when hasLow is true.
        setPumpDataDialog.setmListener(new SetPumpDataDialog.OnSelectPumpDataListener() {
            @Override
            public void OnSelectData(boolean isB, boolean hasLow, int type, String high, String low) {
                // Each case writes the text to the views first and then to pbde. If the text does
                // not parse as an int, the exception is thrown after the view has already been
                // updated.
                switch (type) {
                    case 0:
                        if (!isB) {
                            high_speed_tvA.setText(high);
                            // A signed speed is stored as steering (1 for plus, 0 for minus) plus
                            // the digits between the sign and the last "0". For example, "+50%"
                            // gives steering 1 and velocity 5, and "-100%" gives steering 0 and
                            // velocity 10.
                            if (high.contains("+")) {
                                high_speed_tvA.setTextColor(Color.parseColor("#4D96FF"));
                                pbde.setMaxSteeringA(1);
                                pbde.setMaxVelocityA(Integer.parseInt(high.substring(high.indexOf("+") + 1, high.lastIndexOf("0"))));
                            } else if (high.contains("-")) {
                                high_speed_tvA.setTextColor(Color.parseColor("#D972FF"));
                                pbde.setMaxSteeringA(0);
                                pbde.setMaxVelocityA(Integer.parseInt(high.substring(high.indexOf("-") + 1, high.lastIndexOf("0"))));
                            } else {
                                // Unsigned text such as "0%" is shown in the neutral color with
                                // steering 0. The velocity is taken from the text in front of "%".
                                high_speed_tvA.setTextColor(Color.parseColor("#BBBFC3"));
                                pbde.setMaxSteeringA(0);
                                pbde.setMaxVelocityA(Integer.parseInt(high.substring(0, high.lastIndexOf("%"))));
                            }
                            // The low speed is parsed the same way as the high speed, but it is
                            // stored in the Min fields. When hasLow is false, the Min fields keep
                            // their current values.
                            if (hasLow) {
                                low_speed_tvA.setText(low);
                                if (low.contains("+")) {
                                    low_speed_tvA.setTextColor(Color.parseColor("#4D96FF"));
                                    pbde.setMinSteeringA(1);
                                    pbde.setMinVelocityA(Integer.parseInt(low.substring(low.indexOf("+") + 1, low.lastIndexOf("0"))));
                                } else if (low.contains("-")) {
                                    low_speed_tvA.setTextColor(Color.parseColor("#D972FF"));
                                    pbde.setMinSteeringA(0);
                                    pbde.setMinVelocityA(Integer.parseInt(low.substring(low.indexOf("-") + 1, low.lastIndexOf("0"))));
                                } else {
                                    low_speed_tvA.setTextColor(Color.parseColor("#BBBFC3"));
                                    pbde.setMinSteeringA(0);
                                    pbde.setMinVelocityA(Integer.parseInt(low.substring(0, low.lastIndexOf("%"))));
                                }
                            }
                        } else {
                            // Pump B uses the same parsing rules as pump A and writes to the B
                            // fields.
                            high_speed_tvB.setText(high);
                            if (high.contains("+")) {
                                high_speed_tvB.setTextColor(Color.parseColor("#4D96FF"));
                                pbde.setMaxSteeringB(1);
                                pbde.setMaxVelocityB(Integer.parseInt(high.substring(high.indexOf("+") + 1, high.lastIndexOf("0"))));
                            } else if (high.contains("-")) {
                                high_speed_tvB.setTextColor(Color.parseColor("#D972FF"));
                                pbde.setMaxSteeringB(0);
                                pbde.setMaxVelocityB(Integer.parseInt(high.substring(high.indexOf("-") + 1, high.lastIndexOf("0"))));
                            } else {
                                high_speed_tvB.setTextColor(Color.parseColor("#BBBFC3"));
                                pbde.setMaxSteeringB(0);
                                pbde.setMaxVelocityB(Integer.parseInt(high.substring(0, high.lastIndexOf("%"))));
                            }
                            if (hasLow) {
                                low_speed_tvB.setText(low);
                                if (low.contains("+")) {
                                    low_speed_tvB.setTextColor(Color.parseColor("#4D96FF"));
                                    pbde.setMinSteeringB(1);
                                    pbde.setMinVelocityB(Integer.parseInt(low.substring(low.indexOf("+") + 1, low.lastIndexOf("0"))));
                                } else if (low.contains("-")) {
                                    low_speed_tvB.setTextColor(Color.parseColor("#D972FF"));
                                    pbde.setMinSteeringB(0);
                                    pbde.setMinVelocityB(Integer.parseInt(low.substring(low.indexOf("-") + 1, low.lastIndexOf("0"))));
                                } else {
                                    low_speed_tvB.setTextColor(Color.parseColor("#BBBFC3"));
                                    pbde.setMinSteeringB(0);
                                    pbde.setMinVelocityB(Integer.parseInt(low.substring(0, low.lastIndexOf("%"))));
                                }
                            }
                        }
                        break;
                    // Rise and fall times store unit 1 for seconds and unit 2 for minutes. For
                    // example, "10s" gives unit 1 and value 10, and "3m" gives unit 2 and value 3.
                    // Any text without "s" is read up to "m".
                    case 1:
                        if (!isB) {
                            up_tvA.setText(high);
                            if (high.contains("s")) {
                                pbde.setUptimeUnitA(1);
                                pbde.setRiseDigitA(Integer.parseInt(high.substring(0, high.indexOf("s"))));
                            } else {
                                pbde.setUptimeUnitA(2);
                                pbde.setRiseDigitA(Integer.parseInt(high.substring(0, high.indexOf("m"))));
                            }
                            if (hasLow) {
                                down_tvA.setText(low);
                                if (low.contains("s")) {
                                    pbde.setDownUnitA(1);
                                    pbde.setDownFigureA(Integer.parseInt(low.substring(0, low.indexOf("s"))));
                                } else {
                                    pbde.setDownUnitA(2);
                                    pbde.setDownFigureA(Integer.parseInt(low.substring(0, low.indexOf("m"))));
                                }
                            }
                        } else {
                            up_tvB.setText(high);
                            if (high.contains("s")) {
                                pbde.setUptimeUnitB(1);
                                pbde.setRiseDigitB(Integer.parseInt(high.substring(0, high.indexOf("s"))));
                            } else {
                                pbde.setUptimeUnitB(2);
                                pbde.setRiseDigitB(Integer.parseInt(high.substring(0, high.indexOf("m"))));
                            }
                            if (hasLow) {
                                down_tvB.setText(low);
                                if (low.contains("s")) {
                                    pbde.setDownUnitB(1);
                                    pbde.setDownFigureB(Integer.parseInt(low.substring(0, low.indexOf("s"))));
                                } else {
                                    pbde.setDownUnitB(2);
                                    pbde.setDownFigureB(Integer.parseInt(low.substring(0, low.indexOf("m"))));
                                }
                            }
                        }

                        break;
                    // Hold times accept sub-second values as well as s, m and h. The units map to
                    // 0 for tenths, 1 for seconds, 2 for minutes and 3 for hours, which matches
                    // parseValType.
                    case 2:
                        if (!isB) {
                            high_hold_tvA.setText(high);
                            // Text with a dot is stored in unit 0. "1.5s" becomes 15. A value
                            // below one second stores the digits after the dot, so "0.5s" becomes
                            // 5.
                            if (high.contains(".")) {
                                float sTime = Float.parseFloat(high.substring(0, high.indexOf("s")));
                                if (sTime == 1.5) {
                                    pbde.setHighUnitA(0);
                                    pbde.setHighNumberA(15);
                                } else if (sTime < 1) {
                                    pbde.setHighUnitA(0);
                                    pbde.setHighNumberA(Integer.parseInt(high.substring(high.indexOf(".") + 1, high.indexOf("s"))));
                                }
                            } else {
                                // Whole hold times are matched by their suffix, so "4s" gives unit
                                // 1 and value 4, and "2h" gives unit 3 and value 2.
                                if (high.contains("s")) {
                                    pbde.setHighUnitA(1);
                                    pbde.setHighNumberA(Integer.parseInt(high.substring(0, high.indexOf("s"))));
                                } else if (high.contains("m")) {
                                    pbde.setHighUnitA(2);
                                    pbde.setHighNumberA(Integer.parseInt(high.substring(0, high.indexOf("m"))));
                                } else if (high.contains("h")) {
                                    pbde.setHighUnitA(3);
                                    pbde.setHighNumberA(Integer.parseInt(high.substring(0, high.indexOf("h"))));
                                }
                            }

                            // Low hold text is matched only by its s, m or h suffix. No tenths
                            // form is parsed here.
                            if (hasLow) {
                                low_hold_tvA.setText(low);
                                if (low.contains("s")) {
                                    pbde.setLowUnitA(1);
                                    pbde.setLowNumberA(Integer.parseInt(low.substring(0, low.indexOf("s"))));
                                } else if (low.contains("m")) {
                                    pbde.setLowUnitA(2);
                                    pbde.setLowNumberA(Integer.parseInt(low.substring(0, low.indexOf("m"))));
                                } else if (low.contains("h")) {
                                    pbde.setLowUnitA(3);
                                    pbde.setLowNumberA(Integer.parseInt(low.substring(0, low.indexOf("h"))));
                                }
                            }

                        } else {
                            // The same hold-time rules, applied to pump B's fields.
                            high_hold_tvB.setText(high);
                            if (high.contains(".")) {
                                float sTime = Float.parseFloat(high.substring(0, high.indexOf("s")));
                                if (sTime == 1.5) {
                                    pbde.setHighUnitB(0);
                                    pbde.setHighNumberB(15);
                                } else if (sTime < 1) {
                                    pbde.setHighUnitB(0);
                                    pbde.setHighNumberB(Integer.parseInt(high.substring(high.indexOf(".") + 1, high.indexOf("s"))));
                                }
                            } else {
                                if (high.contains("s")) {
                                    pbde.setHighUnitB(1);
                                    pbde.setHighNumberB(Integer.parseInt(high.substring(0, high.indexOf("s"))));
                                } else if (high.contains("m")) {
                                    pbde.setHighUnitB(2);
                                    pbde.setHighNumberB(Integer.parseInt(high.substring(0, high.indexOf("m"))));
                                } else if (high.contains("h")) {
                                    pbde.setHighUnitB(3);
                                    pbde.setHighNumberB(Integer.parseInt(high.substring(0, high.indexOf("h"))));
                                }
                            }

                            if (hasLow) {
                                low_hold_tvB.setText(low);
                                if (low.contains("s")) {
                                    pbde.setLowUnitB(1);
                                    pbde.setLowNumberB(Integer.parseInt(low.substring(0, low.indexOf("s"))));
                                } else if (low.contains("m")) {
                                    pbde.setLowUnitB(2);
                                    pbde.setLowNumberB(Integer.parseInt(low.substring(0, low.indexOf("m"))));
                                } else if (low.contains("h")) {
                                    pbde.setLowUnitB(3);
                                    pbde.setLowNumberB(Integer.parseInt(low.substring(0, low.indexOf("h"))));
                                }
                            }

                        }
                        break;
                }

            }
        });

        // Accepts a new time only if no entry in tdbs has the same minute of day. On a clash, it
        // shows a toast and leaves the time picker open.
        setCoolTimeDialog.setmListener(new SetCoolTimeDialog.OnTimeChangeListener() {
            @Override
            public void OnTimeChange(String hour, String minutes) {
                // The time is compared as hour*60+minutes. For example, 08:30 is 510, so any entry
                // at 8 h 30 min counts as a duplicate.
                for (TimeDotBean tdb : tdbs) {
                    if ((tdb.getTimeDotHour() * 60 + tdb.getTimeDotMinutes()) == Integer.parseInt(hour) * 60 + Integer.parseInt(minutes)) {
                        MyToastUtils.showToast(mContext, CommonUtil.getString(R.string.Time_point_repeat_please_re_select_the_time), Toast.LENGTH_SHORT);
                        return;
                    }
                }

                // The label is built from the picker's strings as they are, and onClick later
                // splits it on ":" to fill the picker again.
                time_tv.setText(hour + ":" + minutes);
                pbde.setTimeDotHour(Integer.parseInt(hour));
                pbde.setTimeDotMinutes(Integer.parseInt(minutes));

                // The picker is closed only after a time has been accepted, so a rejected time
                // leaves it open for another choice.
                setCoolTimeDialog.dismiss();
            }
        });
    }


    /**
     * Must be set before setShowData, which reads it when choosing the title for a TimeDotBean.
     */
    public void setChangeOrAdd(boolean changeOrAdd) {
        isChangeOrAdd = changeOrAdd;
    }

    public void setTdbs(List<TimeDotBean> tdbs) {
        this.tdbs = tdbs;
    }

    /**
     * Must be called before the dialog is used. It stores a clone of the entity, sets up the title
     * and time row, shows or hides rows for both pumps' patterns and fills every value view. When
     * isDefault is true, it instead resets the pump named by isAOrB to fixed defaults.
     */
    public void setShowData(boolean isDefault, PumeBaseDataEntity pbde) {
        // From here on the dialog works only on the clone. The other reads in this method that use
        // the parameter pbde, such as the time and sync values, see the same values as the clone
        // at this point.
        this.pbde = (PumeBaseDataEntity) pbde.clone();
        // Only TimeDotBean entries have a time of day, so only they get the time row and one of
        // the two edit titles.
        if (this.pbde instanceof TimeDotBean) {
            if (!isChangeOrAdd) {
                title_tv.setText(CommonUtil.getString(R.string.hint152));
            } else {
                title_tv.setText(CommonUtil.getString(R.string.hint173));
            }
            time_layout.setVisibility(View.VISIBLE);

            time_tv.setText(TransformTimesUtil.transformTime(pbde.getTimeDotHour(), pbde.getTimeDotMinutes()));
        } else {
            title_tv.setText(CommonUtil.getString(R.string.hint159));
            time_layout.setVisibility(View.GONE);
        }

        // setCheckedNoEvent updates the switch without running the sync listener, which would
        // otherwise overwrite pump B's pattern and speeds.
        isSync = pbde.isSync();
        sync_select_sb.setCheckedNoEvent(pbde.isSync());

        // INVISIBLE hides the sync switch but keeps its space in the layout. The switch is hidden
        // while A uses pattern 0.
        if (this.pbde.getPumpPatternA() == 0) {
            sync_switch_layout.setVisibility(View.INVISIBLE);
        } else {
            sync_switch_layout.setVisibility(View.VISIBLE);
        }

        // A's rows follow its pattern. Patterns 0 and 4 show only the high speed. Patterns 1 and 2
        // add the high hold time. Pattern 3 shows every row. B's rows are then set by
        // setBPumpLayout and adjusted for sync patterns.
        if (this.pbde.getPumpPatternA() == 0 || this.pbde.getPumpPatternA() == 4) {
            speed_a2_layout.setVisibility(View.GONE);
            lifting_a_layout.setVisibility(View.GONE);
            sustain_a_layout.setVisibility(View.GONE);

            // setBPumpLayout has no branch for patterns of 5 or more, so each block here then
            // hides or shows B's extra rows itself, for the sync patterns allowed with this A
            // pattern.
            setBPumpLayout(this.pbde);

            if (this.pbde.getPumpPatternB() == 5 || this.pbde.getPumpPatternB() == 6) {
                speed_b2_layout.setVisibility(View.GONE);
                lifting_b_layout.setVisibility(View.GONE);
                sustain_b_layout.setVisibility(View.GONE);
            }
        } else if (this.pbde.getPumpPatternA() == 1 || this.pbde.getPumpPatternA() == 2) {
            // With A at 1 or 2, B's sync patterns 5 to 8 keep only B's high speed row.
            sync_switch_layout.setVisibility(View.VISIBLE);

            speed_a2_layout.setVisibility(View.GONE);
            lifting_a_layout.setVisibility(View.GONE);
            sustain_a_layout.setVisibility(View.VISIBLE);
            sustain_a2_layout.setVisibility(View.GONE);

            setBPumpLayout(this.pbde);

            if (this.pbde.getPumpPatternB() == 5 || this.pbde.getPumpPatternB() == 6 || this.pbde.getPumpPatternB() == 7 || this.pbde.getPumpPatternB() == 8) {
                speed_b2_layout.setVisibility(View.GONE);
                lifting_b_layout.setVisibility(View.GONE);
                sustain_b_layout.setVisibility(View.GONE);
            }

        } else if (this.pbde.getPumpPatternA() == 3) {
            // With A at 3, B's sync patterns 5 to 7 also keep the second speed row, which matches
            // the sync listener that gives B a low speed in that case.
            speed_a2_layout.setVisibility(View.VISIBLE);
            lifting_a_layout.setVisibility(View.VISIBLE);
            sustain_a_layout.setVisibility(View.VISIBLE);
            sustain_a2_layout.setVisibility(View.VISIBLE);

            setBPumpLayout(this.pbde);

            if (this.pbde.getPumpPatternB() == 5 || this.pbde.getPumpPatternB() == 6 || this.pbde.getPumpPatternB() == 7) {
                speed_b2_layout.setVisibility(View.VISIBLE);
                lifting_b_layout.setVisibility(View.GONE);
                sustain_b_layout.setVisibility(View.GONE);
            }
        }

        // Pattern A always indexes modeGraphImgs directly. Pattern B does so only below 5 and
        // otherwise uses the sync table, with column B minus 5.
        graph_mode_imgA.setImageResource(GosApplication.modeGraphImgs[this.pbde.getPumpPatternA()]);
        if (this.pbde.getPumpPatternB() < 5) {
            graph_mode_imgB.setImageResource(GosApplication.modeGraphImgs[this.pbde.getPumpPatternB()]);
        } else {
            graph_mode_imgB.setImageResource(GosApplication.syncGraphMap.get(
                    this.pbde.getPumpPatternA())[this.pbde.getPumpPatternB() - 5]);
        }

        // The defaults are steering 1 with velocity 5 for the high speed ("+50%"), steering 0 with
        // velocity 5 for the low speed ("-50%"), 10 s rise and fall times, and 4 s hold times.
        // Only the pump named by isAOrB is reset.
        if (isDefault) {
            if (!isAOrB) {
                this.pbde.setMaxSteeringA(1);
                this.pbde.setMaxVelocityA(5);
                this.pbde.setUptimeUnitA(1);
                this.pbde.setRiseDigitA(10);
                this.pbde.setHighUnitA(1);
                this.pbde.setHighNumberA(4);
                this.pbde.setMinSteeringA(0);
                this.pbde.setMinVelocityA(5);
                this.pbde.setDownUnitA(1);
                this.pbde.setDownFigureA(10);
                this.pbde.setLowUnitA(1);
                this.pbde.setLowNumberA(4);

                high_speed_tvA.setTextColor(Color.parseColor("#4D96FF"));
                high_speed_tvA.setText("+50%");
                up_tvA.setText("10s");
                down_tvA.setText("10s");
                low_speed_tvA.setTextColor(Color.parseColor("#D972FF"));
                low_speed_tvA.setText("-50%");
                high_hold_tvA.setText("4s");
                low_hold_tvA.setText("4s");
            } else {
                this.pbde.setMaxSteeringB(1);
                this.pbde.setMaxVelocityB(5);
                this.pbde.setUptimeUnitB(1);
                this.pbde.setRiseDigitB(10);
                this.pbde.setHighUnitB(1);
                this.pbde.setHighNumberB(4);
                this.pbde.setMinSteeringB(0);
                this.pbde.setMinVelocityB(5);
                this.pbde.setDownUnitB(1);
                this.pbde.setDownFigureB(10);
                this.pbde.setLowUnitB(1);
                this.pbde.setLowNumberB(4);

                high_speed_tvB.setTextColor(Color.parseColor("#4D96FF"));
                high_speed_tvB.setText("+50%");
                up_tvB.setText("10s");
                down_tvB.setText("10s");
                low_speed_tvB.setTextColor(Color.parseColor("#D972FF"));
                low_speed_tvB.setText("-50%");
                high_hold_tvB.setText("4s");
                low_hold_tvB.setText("4s");

            }
            // setChecked, unlike setCheckedNoEvent above, runs the sync listener. Turning sync off
            // therefore also resets B to pattern 0 with a "+50%" high speed.
            if (isChangeDefault) {
                sync_select_sb.setChecked(false);
            }
        } else {
            // Rebuilds the speed text from steering and velocity as the reverse of the parsing in
            // OnSelectData. Velocity is multiplied by 10 and signed by steering. For example,
            // steering 0 with velocity 5 gives "-50%", and velocity 0 always gives "0%" in the
            // neutral color.
            if (this.pbde.getMaxSteeringA() == 1) {
                if (this.pbde.getMaxVelocityA() == 0) {
                    high_speed_tvA.setTextColor(Color.parseColor("#BBBFC3"));
                    high_speed_tvA.setText(this.pbde.getMaxVelocityA() + "%");
                } else {
                    high_speed_tvA.setTextColor(Color.parseColor("#4D96FF"));
                    high_speed_tvA.setText("+" + this.pbde.getMaxVelocityA() * 10 + "%");
                }
            } else {
                if (this.pbde.getMaxVelocityA() == 0) {
                    high_speed_tvA.setTextColor(Color.parseColor("#BBBFC3"));
                    high_speed_tvA.setText(this.pbde.getMaxVelocityA() + "%");
                } else {
                    high_speed_tvA.setTextColor(Color.parseColor("#D972FF"));
                    high_speed_tvA.setText(-this.pbde.getMaxVelocityA() * 10 + "%");
                }
            }

            if (this.pbde.getMinSteeringA() == 1) {
                if (this.pbde.getMinVelocityA() == 0) {
                    low_speed_tvA.setTextColor(Color.parseColor("#BBBFC3"));
                    low_speed_tvA.setText(this.pbde.getMinVelocityA() + "%");
                } else {
                    low_speed_tvA.setTextColor(Color.parseColor("#4D96FF"));
                    low_speed_tvA.setText("+" + this.pbde.getMinVelocityA() * 10 + "%");
                }
            } else {
                if (this.pbde.getMinVelocityA() == 0) {
                    low_speed_tvA.setTextColor(Color.parseColor("#BBBFC3"));
                    low_speed_tvA.setText(this.pbde.getMinVelocityA() + "%");
                } else {
                    low_speed_tvA.setTextColor(Color.parseColor("#D972FF"));
                    low_speed_tvA.setText(-this.pbde.getMinVelocityA() * 10 + "%");
                }
            }

            // The time rows are formatted from each unit and value pair through parseValType.
            up_tvA.setText(parseValType(this.pbde.getUptimeUnitA(), this.pbde.getRiseDigitA()));
            down_tvA.setText(parseValType(this.pbde.getDownUnitA(), this.pbde.getDownFigureA()));
            high_hold_tvA.setText(parseValType(this.pbde.getHighUnitA(), this.pbde.getHighNumberA()));
            low_hold_tvA.setText(parseValType(this.pbde.getLowUnitA(), this.pbde.getLowNumberA()));

            // Pump B's speeds are formatted the same way as pump A's.
            if (this.pbde.getMaxSteeringB() == 1) {
                if (this.pbde.getMaxVelocityB() == 0) {
                    high_speed_tvB.setTextColor(Color.parseColor("#BBBFC3"));
                    high_speed_tvB.setText(this.pbde.getMaxVelocityB() + "%");
                } else {
                    high_speed_tvB.setTextColor(Color.parseColor("#4D96FF"));
                    high_speed_tvB.setText("+" + this.pbde.getMaxVelocityB() * 10 + "%");
                }
            } else {
                if (this.pbde.getMaxVelocityB() == 0) {
                    high_speed_tvB.setTextColor(Color.parseColor("#BBBFC3"));
                    high_speed_tvB.setText(this.pbde.getMaxVelocityB() + "%");
                } else {
                    high_speed_tvB.setTextColor(Color.parseColor("#D972FF"));
                    high_speed_tvB.setText(-this.pbde.getMaxVelocityB() * 10 + "%");
                }
            }

            if (this.pbde.getMinSteeringB() == 1) {
                if (this.pbde.getMinVelocityB() == 0) {
                    low_speed_tvB.setTextColor(Color.parseColor("#BBBFC3"));
                    low_speed_tvB.setText(this.pbde.getMinVelocityB() + "%");
                } else {
                    low_speed_tvB.setTextColor(Color.parseColor("#4D96FF"));
                    low_speed_tvB.setText("+" + this.pbde.getMinVelocityB() * 10 + "%");
                }
            } else {
                if (this.pbde.getMinVelocityB() == 0) {
                    low_speed_tvB.setTextColor(Color.parseColor("#BBBFC3"));
                    low_speed_tvB.setText(this.pbde.getMinVelocityB() + "%");
                } else {
                    low_speed_tvB.setTextColor(Color.parseColor("#D972FF"));
                    low_speed_tvB.setText(-this.pbde.getMinVelocityB() * 10 + "%");
                }
            }

            up_tvB.setText(parseValType(this.pbde.getUptimeUnitB(), this.pbde.getRiseDigitB()));
            down_tvB.setText(parseValType(this.pbde.getDownUnitB(), this.pbde.getDownFigureB()));
            high_hold_tvB.setText(parseValType(this.pbde.getHighUnitB(), this.pbde.getHighNumberB()));
            low_hold_tvB.setText(parseValType(this.pbde.getLowUnitB(), this.pbde.getLowNumberB()));
        }
    }

    /**
     * Turns a stored unit and value into display text: unit 0 for tenths, 1 for seconds, 2 for
     * minutes, 3 for hours. For example, unit 0 with value 5 gives "0.5s", and unit 2 with value 3
     * gives "3m".
     */
    private String parseValType(int unitType, int value) {
        switch (unitType) {
            case 0:
                // tenths of a second; 0x0F stands for 1.5s
                if (DataDecodeUtil.Bytes2HexString((byte) value).equals("0F")) {
                    return "1.5s";
                } else {
                    // value is placed after "0." as it is, so tenths form a single digit only when
                    // value is 1 to 9.
                    return "0." + value + "s";
                }
            case 1:
                return value + "s";
            case 2:
                return value + "m";
            case 3:
                return value + "h";
        }
        // Any unit outside 0 to 3 gives an empty string, which leaves the row blank.
        return "";
    }

    /**
     * Sets B's optional rows from B's own pattern, using the same grouping as A: 0 and 4, then 1
     * and 2, then 3. Sync patterns of 5 or more match no branch, so those rows keep whatever
     * visibility they had before.
     */
    private void setBPumpLayout(PumeBaseDataEntity pbde) {
        if (pbde.getPumpPatternB() == 0 || pbde.getPumpPatternB() == 4) {
            speed_b2_layout.setVisibility(View.GONE);
            lifting_b_layout.setVisibility(View.GONE);
            sustain_b_layout.setVisibility(View.GONE);
        } else if (pbde.getPumpPatternB() == 1 || pbde.getPumpPatternB() == 2) {
            speed_b2_layout.setVisibility(View.GONE);
            lifting_b_layout.setVisibility(View.GONE);
            sustain_b_layout.setVisibility(View.VISIBLE);
            sustain_b2_layout.setVisibility(View.GONE);

        } else if (pbde.getPumpPatternB() == 3) {
            // Pattern 3 is the only B pattern that shows the low speed, rise and fall, and low
            // hold rows.
            speed_b2_layout.setVisibility(View.VISIBLE);
            lifting_b_layout.setVisibility(View.VISIBLE);
            sustain_b_layout.setVisibility(View.VISIBLE);
            sustain_b2_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each row opens the shared SetPumpDataDialog with the pump side, a row type (0 for speeds, 1
     * for rise and fall, 2 for hold), both patterns and the current text. The OnSelectData
     * callback handles the same three types.
     */
    @Override
    public void onClick(View v) {
        // Every case reads pbde, so clicks are handled correctly only after setShowData has set
        // it.
        switch (v.getId()) {
            case R.id.graph_mode_imgA:
            case R.id.graph_btnA:
                //A泵模式选择

                selectPumpModeDialog.setShowData(false, isSync, pbde.getPumpPatternA(), pbde.getPumpPatternB());
                selectPumpModeDialog.show();
                break;
            case R.id.graph_mode_imgB:
            case R.id.graph_btnB:
                //B泵模式选择
                selectPumpModeDialog.setShowData(true, isSync, pbde.getPumpPatternA(), pbde.getPumpPatternB());
                selectPumpModeDialog.show();
                break;
            case R.id.speed_a_layout://高低
                setPumpDataDialog.setShowData(false, 0, pbde.getPumpPatternA(), pbde.getPumpPatternB(), high_speed_tvA.getText().toString(),
                        low_speed_tvA.getText().toString());
                setPumpDataDialog.show();

                break;
            case R.id.lifting_a_layout://升降时间
                setPumpDataDialog.setShowData(false, 1, pbde.getPumpPatternA(), pbde.getPumpPatternB(), up_tvA.getText().toString(),
                        down_tvA.getText().toString());
                setPumpDataDialog.show();
                break;
            case R.id.sustain_a_layout://保持时间
                setPumpDataDialog.setShowData(false, 2, pbde.getPumpPatternA(), pbde.getPumpPatternB(), high_hold_tvA.getText().toString(),
                        low_hold_tvA.getText().toString());
                setPumpDataDialog.show();
                break;
            case R.id.speed_b_layout://高低
                setPumpDataDialog.setShowData(true, 0, pbde.getPumpPatternA(), pbde.getPumpPatternB(), high_speed_tvB.getText().toString(),
                        low_speed_tvB.getText().toString());
                setPumpDataDialog.show();
                break;
            case R.id.lifting_b_layout://升降时间
                setPumpDataDialog.setShowData(true, 1, pbde.getPumpPatternA(), pbde.getPumpPatternB(), up_tvB.getText().toString(),
                        down_tvB.getText().toString());
                setPumpDataDialog.show();
                break;
            case R.id.sustain_b_layout://保持时间
                setPumpDataDialog.setShowData(true, 2, pbde.getPumpPatternA(), pbde.getPumpPatternB(), high_hold_tvB.getText().toString(),
                        low_hold_tvB.getText().toString());
                setPumpDataDialog.show();
                break;
            case R.id.time_tv:
                //定时点
                String[] s = time_tv.getText().toString().split(":");
                // Fills the time picker from the label's two halves, so the label must be in
                // "hour:minutes" form, as set by setShowData and by OnTimeChange.
                setCoolTimeDialog.setTimeData(s[0], s[1]);
                setCoolTimeDialog.show();
                break;
            case R.id.change_cancel_btn:
                dismiss();
                break;
            case R.id.change_use_btn:
                // When adding (isChangeOrAdd false), a time that matches any entry in tdbs stops
                // the apply and keeps the dialog open. When isChangeOrAdd is true, a matching time
                // is allowed.
                if (tdbs != null) {
                    for (TimeDotBean tdb : tdbs) {
                        if ((tdb.getTimeDotHour() * 60 + tdb.getTimeDotMinutes()) == (pbde.getTimeDotHour() * 60 + pbde.getTimeDotMinutes())) {
                            if (!isChangeOrAdd) {
                                MyToastUtils.showToast(mContext, CommonUtil.getString(R.string.Time_point_repeat_please_re_select_the_time), Toast.LENGTH_SHORT);
                                return;
                            }
                        }
                    }
                }

                // The listener receives the working entity that setShowData made with clone,
                // together with every edit made in the sub-dialogs.
                if (mListener != null) {
                    mListener.OnChangeData(pbde);
                }
                // The dialog closes whether or not a listener is set, so the edits are lost when
                // mListener is null.
                dismiss();
                break;
        }
    }

    /**
     * Supplies the layout whose view ids initView looks up.
     */
    @Override
    public View getPopupView() {
        return getDialogViewById(R.layout.change_pump_mode_dialog_layout);
    }

    @Override
    public boolean chooseStyle() {
        return false;
    }

    @Override
    public boolean getCancelable() {
        return false;
    }

    private void initData() {

    }

    /**
     * The callback for the apply button. It receives the dialog's edited entity, with both pumps'
     * patterns, values, sync flag and, for a TimeDotBean, the time of day.
     */
    public interface OnChangePumpDataListener {
        void OnChangeData(PumeBaseDataEntity myPumpBean);
    }
}
