/*
 * Binds each device card on a control screen to its layout by item type, and forwards taps on
 * those cards to one listener. The constructor maps six item types to layouts, with two pump types
 * sharing one layout. convert then fills the views from a NewSleeveBarrelBean. onClick reads the
 * view id, plus any tag set in convert, to pick the listener method: the main lamp and wave pump
 * cards carry the bean, and the two pump cards that share a layout carry an int 0 or 1. Taps are
 * dropped until a listener is set with setmListener.
 */
package com.galvetec.synag.cloud.cn.ControlModule.TgModule.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvetec.synag.cloud.cn.ControlModule.TgModule.Entity.NewSleeveBarrelBean;
import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.utils.TransformTimesUtil;

import im.dacer.androidcharts.BarView;

import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Implements OnClickListener itself so one shared instance handles every card's buttons; convert
 * attaches it again on each bind.
 */
public class NewDeviceStateAdapter extends BaseMultiItemQuickAdapter<NewSleeveBarrelBean, BaseViewHolder> implements View.OnClickListener{
    /**
     * View-type keys compared with helper.getItemViewType() in convert; the base adapter takes
     * each row's type from its bean, so a bean must report one of these six values to get a layout
     * and be bound.
     */
    private static final int TYPE_MAIN_LAMP = 3;
    private static final int TYPE_WAVE_PUMP = 4;
    private static final int TYPE_EGG_POINTS_PUMP = 5;
    private static final int TYPE_CHARGING_PUMP = 6;
    private static final int TYPE_WATER_LEVEL = 7;
    private static final int TYPE_ALGAL_LAMP = 8;

    /**
     * Receiver for every tap; it stays null until setmListener is called, and onClick checks for
     * null before each call.
     */
    private OnClickBtnListener mListener;

    public void setmListener(OnClickBtnListener listener) {
        this.mListener = listener;
    }

    /**
     * Context passed in by the caller and used only for the algal lamp strings; the other cases
     * read the base adapter's mContext.
     */
    private Context context;

    public NewDeviceStateAdapter(Context context,List<NewSleeveBarrelBean> addDevices) {
        super(addDevices);
        this.context = context;
        addItemType(TYPE_MAIN_LAMP, R.layout.main_lamp_layout);
        addItemType(TYPE_WAVE_PUMP, R.layout.wave_pump_layout);
        addItemType(TYPE_EGG_POINTS_PUMP, R.layout.egg_points_pump_layout);
        // The charging pump reuses the egg-points layout but has its own type, so RecyclerView
        // pools its holders apart and a view hidden here never reaches an egg-points card.
        addItemType(TYPE_CHARGING_PUMP, R.layout.egg_points_pump_layout);
        addItemType(TYPE_WATER_LEVEL, R.layout.water_level_layout);
        addItemType(TYPE_ALGAL_LAMP, R.layout.algal_lamp_layout);


    }

    /**
     * Level images indexed directly by a level value, so level 4 shows grade4; the value is the
     * index, so levels must stay within 0 to 10.
     */
    private int[] levelImg = {R.drawable.grade0, R.drawable.grade1,
            R.drawable.grade2, R.drawable.grade3, R.drawable.grade4,
            R.drawable.grade5, R.drawable.grade6, R.drawable.grade7,
            R.drawable.grade8, R.drawable.grade9, R.drawable.grade10};

    /**
     * Checked mode icons indexed by a mode byte from 0 to 6; indexes 3 and 6 map to the same
     * drawable.
     */
    private int[] modeCheckLog = {R.drawable.constant_speed_check, R.drawable.fast_slow_check,
            R.drawable.ramp_check, R.drawable.opposite_check, R.drawable.random_check, R.drawable.sync_check,
            R.drawable.opposite_check};


    @SuppressLint({"SetTextI18n", "NonConstantResourceId", "UseCompatLoadingForDrawables"})
    @Override
    protected void convert(@NonNull BaseViewHolder helper, NewSleeveBarrelBean item) {

        // Each case sets every state-dependent image and text on each bind, because a holder is
        // reused for other items of the same type.
        switch (helper.getItemViewType()) {
            case TYPE_MAIN_LAMP:
                BarView barView = helper.getView(R.id.bar_view);
                LinearLayout add_device_layout = helper.getView(R.id.add_device_layout);
                LinearLayout device_info_layout = helper.getView(R.id.device_info_layout);
                // An absent device shows the add prompt instead of the bars; bar labels and data
                // are pushed only when the device exists, with 100 as the bar maximum.
                if (item.isExist()) {
                    add_device_layout.setVisibility(View.GONE);
                    device_info_layout.setVisibility(View.VISIBLE);
                    barView.setBottomTextList(item.getBottomText());
                    barView.setDataList(item.getBarDataList(), 100);
                } else {
                    add_device_layout.setVisibility(View.VISIBLE);
                    device_info_layout.setVisibility(View.GONE);
                }
                LinearLayout linearLayout = helper.getView(R.id.main_lamp_item_btn);
                // The bean rides on the tag so onClick can hand it to OnMianLampClickItem.
                linearLayout.setTag(item);
                linearLayout.setOnClickListener(this);

                View add_device_btn = helper.getView(R.id.add_device_btn);
                add_device_btn.setOnClickListener(this);

                TextView tv_auto_mode = helper.getView(R.id.tv_auto_mode);
                // Only mode 1 shows the auto label; 0 and any other value fall back to manual.
                if (item.getMode() == 0) {
                    tv_auto_mode.setText(mContext.getString(R.string.manual_mode));
                } else if (item.getMode() == 1) {
                    tv_auto_mode.setText(mContext.getString(R.string.auto_mode));
                } else {
                    tv_auto_mode.setText(mContext.getString(R.string.manual_mode));
                }

                ImageView moonlight_img = helper.getView(R.id.moonlight_img);
                if (item.isMoonlight()) {
                    moonlight_img.setImageResource(R.drawable.moonlight_on);
                } else {
                    moonlight_img.setImageResource(R.drawable.moonlight_off);
                }
                ImageView adapt_model_img = helper.getView(R.id.adapt_model_img);
                if (item.isAdaptModel()) {
                    adapt_model_img.setImageResource(R.drawable.adapt_model_on);
                } else {
                    adapt_model_img.setImageResource(R.drawable.adapt_model_off);
                }
                break;
            case TYPE_WAVE_PUMP:
                LinearLayout wave_pump_item_btn = helper.getView(R.id.wave_pump_item_btn);
                wave_pump_item_btn.setTag(item);
                wave_pump_item_btn.setOnClickListener(this);
                ImageView wave_pump_state_img = helper.getView(R.id.wave_pump_state_img);
                // A flag on either pump A or pump B switches the card to the error icon.
                if (item.isPushAWavePump() || item.isPushBWavePump()) {
                    wave_pump_state_img.setImageResource(R.drawable.wave_pump_error);
                } else {
                    wave_pump_state_img.setImageResource(R.drawable.wave_pump_normal);
                }
                TextView tv_mode = helper.getView(R.id.wave_pump_mode_tv);
                // Mode 0 (running) shows the manual label. Any other value, such as 2 (stopped),
                // clears the label, so a recycled view keeps no earlier text.
                if (item.getDataModeWavePump() == 0) {
                    tv_mode.setText(mContext.getString(R.string.manual_mode));
                } else {
                    tv_mode.setText("");
                }
                ImageView wave_pump_modeA = helper.getView(R.id.wave_pump_modeA);
                TextView wave_pump_tv_modeA = helper.getView(R.id.wave_pump_tv_modeA);

                ImageView wave_pump_modeB = helper.getView(R.id.wave_pump_modeB);
                TextView wave_pump_tv_modeB = helper.getView(R.id.wave_pump_tv_modeB);
                // Byte layout: index 1 is pump A's mode, index 2 a sign flag (1 gives plus,
                // anything else minus), index 3 a magnitude shown in tens, so 0 shows 0% and 3
                // shows +30% or -30%. Example: bytes [_,1,0,2,_,3,1,4] show A with modeCheckLog[1]
                // and -20%, then B with modeCheckLog[3] and +40%. A null array leaves both pump
                // views unchanged.
                if (item.getDataMaunalWavePump() != null) {
                    byte levelModeA = item.getDataMaunalWavePump()[1];

                    wave_pump_modeA.setImageResource(modeCheckLog[levelModeA]);

                    if (item.getDataMaunalWavePump()[2] == 1) {
                        if (item.getDataMaunalWavePump()[3] == 0) {
                            wave_pump_tv_modeA.setText(item.getDataMaunalWavePump()[3] + "%");
                        } else {
                            wave_pump_tv_modeA.setText("+" + item.getDataMaunalWavePump()[3] + "0%");
                        }
                    } else {
                        if (item.getDataMaunalWavePump()[3] == 0) {
                            wave_pump_tv_modeA.setText(item.getDataMaunalWavePump()[3] + "%");
                        } else {
                            wave_pump_tv_modeA.setText("-" + item.getDataMaunalWavePump()[3] + "0%");
                        }
                    }

                    // For A modes 0, 4, 5 and 6, pump B reads bytes 4 to 6; for modes 1 and 2 it
                    // reads bytes 5 to 7, one byte later; for mode 3 the B views keep what they
                    // showed before.
                    if (levelModeA == 0 || levelModeA == 4 || levelModeA == 5 || levelModeA == 6) {
                        byte levelModeB = item.getDataMaunalWavePump()[4];

                        wave_pump_modeB.setImageResource(modeCheckLog[levelModeB]);

                        if (item.getDataMaunalWavePump()[5] == 1) {
                            if (item.getDataMaunalWavePump()[6] == 0) {
                                wave_pump_tv_modeB.setText(item.getDataMaunalWavePump()[6] + "%");
                            } else {
                                wave_pump_tv_modeB.setText("+" + item.getDataMaunalWavePump()[6] + "0%");
                            }
                        } else {
                            if (item.getDataMaunalWavePump()[6] == 0) {
                                wave_pump_tv_modeB.setText(item.getDataMaunalWavePump()[6] + "%");
                            } else {
                                wave_pump_tv_modeB.setText("-" + item.getDataMaunalWavePump()[6] + "0%");
                            }
                        }

                    } else if (levelModeA == 1 || levelModeA == 2) {
                        byte levelModeB = item.getDataMaunalWavePump()[5];

                        wave_pump_modeB.setImageResource(modeCheckLog[levelModeB]);

                        if (item.getDataMaunalWavePump()[6] == 1) {
                            if (item.getDataMaunalWavePump()[7] == 0) {
                                wave_pump_tv_modeB.setText(item.getDataMaunalWavePump()[7] + "%");
                            } else {
                                wave_pump_tv_modeB.setText("+" + item.getDataMaunalWavePump()[7] + "0%");
                            }
                        } else {
                            if (item.getDataMaunalWavePump()[7] == 0) {
                                wave_pump_tv_modeB.setText(item.getDataMaunalWavePump()[7] + "%");
                            } else {
                                wave_pump_tv_modeB.setText("-" + item.getDataMaunalWavePump()[7] + "0%");
                            }
                        }
                    }

                }
                break;
            case TYPE_EGG_POINTS_PUMP:

                LinearLayout egg_points_pump_item_btn = helper.getView(R.id.egg_points_Pump_item_btn);
                // Tag 0 marks the egg-points card; the charging pump card sets 1 on the same
                // button id, and onClick passes that int on, so one listener method serves both
                // cards.
                egg_points_pump_item_btn.setTag(0);
                egg_points_pump_item_btn.setOnClickListener(this);

                ImageView egg_points_pump_state_img = helper.getView(R.id.egg_points_pump_state_img);
                if (item.isPushSkimmer()) {
                    egg_points_pump_state_img.setImageResource(R.drawable.egg_points_error);
                } else {
                    egg_points_pump_state_img.setImageResource(R.drawable.egg_points_normal);
                }
                ImageView seekBar_img = helper.getView(R.id.seekBar_img);
                // The skimmer level picks both the image and the number: 7 shows grade7 and the
                // text "7" followed by the Level string.
                seekBar_img.setImageResource(levelImg[item.getMaunalSkimmer()]);
                TextView level_tv = helper.getView(R.id.level_tv);
                level_tv.setText(item.getMaunalSkimmer() + mContext.getString(R.string.Level));

                ImageView collection_cup_img = helper.getView(R.id.collection_cup_img);
                // The first water-level flag marks the collection cup with the error image.
                if (item.isLevelWater01()) {
                    collection_cup_img.setImageResource(R.drawable.collection_cup_error);
                } else {
                    collection_cup_img.setImageResource(R.drawable.collection_cup_normal);
                }
                break;
            case TYPE_CHARGING_PUMP:
                LinearLayout charging_pump_item_btn = helper.getView(R.id.egg_points_Pump_item_btn);
                charging_pump_item_btn.setTag(1);
                charging_pump_item_btn.setOnClickListener(this);

                // The shared layout's cup image is hidden on this card; INVISIBLE rather than GONE
                // keeps its space in the layout.
                helper.getView(R.id.collection_cup_img).setVisibility(View.INVISIBLE);
                ImageView small_img = helper.getView(R.id.small_img);
                small_img.setImageResource(R.drawable.small_img4);
                TextView device_hint_tv = helper.getView(R.id.device_hint_tv);
                device_hint_tv.setText(mContext.getString(R.string.hint76));
                ImageView charging_pump_state_img = helper.getView(R.id.egg_points_pump_state_img);
                if (item.isPushMainPump()) {
                    charging_pump_state_img.setImageResource(R.drawable.charging_pump_error);
                } else {
                    charging_pump_state_img.setImageResource(R.drawable.charging_pump_normal);
                }
                ImageView seekBar_img_1 = helper.getView(R.id.seekBar_img);
                // The main pump level drives the same image and level text as the skimmer does, so
                // it too must stay within 0 to 10.
                seekBar_img_1.setImageResource(levelImg[item.getLevelMainPump()]);
                TextView level_tv_1 = helper.getView(R.id.level_tv);
                level_tv_1.setText(item.getLevelMainPump() + mContext.getString(R.string.Level));
                break;

            case TYPE_WATER_LEVEL:
                LinearLayout water_level_btn = helper.getView(R.id.water_level_btn);
                // No tag is set, since OnWaterLevelClickItem takes no arguments.
                water_level_btn.setOnClickListener(this);

                ImageView water_level_image = helper.getView(R.id.water_level_image);
                TextView water_level_tv = helper.getView(R.id.water_level_tv);
                // The second water-level flag selects the warning image, text and red color; the
                // else branch resets all three so a reused view drops an old warning.
                if (item.isLevelWater02()) {
                    water_level_image.setImageResource(R.drawable.water_level_error);
                    water_level_tv.setText(R.string.hint99);
                    water_level_tv.setTextColor(mContext.getColor(R.color.color_red));
                } else {
                    water_level_image.setImageResource(R.drawable.water_level_normal);
                    water_level_tv.setText(R.string.hint98);
                    water_level_tv.setTextColor(mContext.getColor(R.color.text_color1));
                }
                break;
            case TYPE_ALGAL_LAMP:
                LinearLayout algal_lamp_btn = helper.getView(R.id.algal_lamp_btn);
                algal_lamp_btn.setOnClickListener(this);

                LinearLayout onOffState_layout = helper.getView(R.id.onOffState_layout);
                ImageView onOffState_iv = helper.getView(R.id.onOffState_iv);
                LinearLayout setTime_layout = helper.getView(R.id.setTime_layout);
                TextView startTimeTv = helper.getView(R.id.startTimeTv);
                TextView durationTv = helper.getView(R.id.durationTv);
                // Default duration of 9 hours, shown when the schedule bytes are absent or fail to
                // parse; parsed data overwrites it.
                durationTv.setText("9" + context.getString(R.string.hint221));
                byte[] dataBak11 = item.getDataBak11();
                // Schedule bytes: index 0 is the switch value, 1 and 2 the start hour and minute,
                // 3 and 4 the end hour and minute. Switch values 0 and 1 show the on/off icon; any
                // other value shows the time-setting views. Indexes 1 to 4 are read whenever the
                // array is non-empty.
                if (dataBak11 != null && dataBak11.length > 0) {
                    byte switchValue = dataBak11[0];
                    if (switchValue == 0) {
                        setTime_layout.setVisibility(View.GONE);
                        onOffState_layout.setVisibility(View.VISIBLE);
                        onOffState_iv.setImageResource(R.drawable.frame_87);
                    } else if (switchValue == 1) {
                        setTime_layout.setVisibility(View.GONE);
                        onOffState_layout.setVisibility(View.VISIBLE);
                        onOffState_iv.setImageResource(R.drawable.frame_86);
                    } else {
                        onOffState_layout.setVisibility(View.GONE);
                        setTime_layout.setVisibility(View.VISIBLE);
                    }
                    // The start time text is built from the hour and minute bytes whatever the
                    // switch value is.
                    startTimeTv.setText(TransformTimesUtil.transformTime(dataBak11[1], dataBak11[2]));

                    SimpleDateFormat df = new SimpleDateFormat("HH:mm", Locale.getDefault());
                    try {
                        // Bytes are joined as text such as "20:30" and parsed as HH:mm, then
                        // turned back into minutes since midnight.
                        Date startTime = df.parse(dataBak11[1] + ":" + dataBak11[2]);
                        Date endTime = df.parse(dataBak11[3] + ":" + dataBak11[4]);
                        Time t1 = new Time(startTime.getTime());                                     //获取startTime的时间戳
                        int startMint = t1.getMinutes() + t1.getHours() * 60;                        //获取开始时间的小时和分钟数之和
                        Time t = new Time(endTime.getTime());
                        int endMint = t.getMinutes() + t.getHours() * 60;
                        // An end earlier than the start wraps past midnight: start 20:30 is 1230
                        // minutes and end 06:00 is 360, so 360 + 1440 - 1230 = 570 minutes. Equal
                        // times give 0.
                        int mins = endTime.before(startTime) ? endMint + 24 * 60 - startMint : endMint - startMint;     //总时长（分钟）
                        // Integer division drops leftover minutes, so 570 minutes shows as 9
                        // hours.
                        durationTv.setText(mins / 60 + context.getString(R.string.hint221));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; each branch casts the tag to the type convert stored on that
        // button: a bean for the lamp and wave pump, an int for the pumps that share one layout.
        switch (v.getId()) {
            case R.id.main_lamp_item_btn:
                NewSleeveBarrelBean item = (NewSleeveBarrelBean) v.getTag();
                if (mListener != null) {
                    mListener.OnMianLampClickItem(item);
                }
                break;

            case R.id.wave_pump_item_btn:
                NewSleeveBarrelBean item2 = (NewSleeveBarrelBean) v.getTag();
                if (mListener != null) {
                    mListener.OnWavePumpClickItem(item2);
                }
                break;

            case R.id.egg_points_Pump_item_btn:
                // Unboxes the 0 or 1 set in convert: 0 for the egg-points pump, 1 for the charging
                // pump.
                int type = (int) v.getTag();
                if (mListener != null) {
                    mListener.OnEggPointsPumpClickItem(type);
                }
                break;

            case R.id.water_level_btn:
                if (mListener != null) {
                    mListener.OnWaterLevelClickItem();
                }
                break;
            case R.id.algal_lamp_btn:
                if (mListener != null) {
                    mListener.OnAlgalLampClickItem();
                }
                break;
            case R.id.add_device_btn:
                if (mListener != null) {
                    // The add button on an absent main lamp card routes to the generic OnClick.
                    mListener.OnClick();
                }
                break;
        }
    }


    /**
     * Callbacks for each card; each fires only from its matching button id in onClick.
     */
    public interface OnClickBtnListener {
        void OnMianLampClickItem(NewSleeveBarrelBean item);

        void OnWavePumpClickItem(NewSleeveBarrelBean item);

        void OnEggPointsPumpClickItem(int type);

        void OnWaterLevelClickItem();

        void OnAlgalLampClickItem();

        void OnClick();
    }

}
