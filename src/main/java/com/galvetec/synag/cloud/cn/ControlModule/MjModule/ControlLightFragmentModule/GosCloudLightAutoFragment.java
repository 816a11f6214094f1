/*
 * Drives a 24-hour, six-channel lighting schedule editor. Time dots, each holding six channel
 * percentages, are drawn as six line curves over a 1440-minute x axis, with draggable marker and
 * handle views laid over the chart in r6_framell. Dot state lives in parallel lists indexed by dot
 * order (mListOfTimeDotBean, listX, circleListSet, viewListX, circleViewSet) that must stay
 * aligned, and is mirrored into entrySetList, where slot 0 and slot n + 1 carry a value
 * interpolated across midnight. The highlight picks a minute; onValueSelected snaps it, updates
 * the time labels and selects any dot under it, and refreshPercentTexts interpolates the six
 * values shown. Changes go out through the host's CloudLightInterface to one device, a remote
 * group over HTTP, or matching LAN group members, and replies come back as autoHandler messages
 * keyed by CloudLightAutoHandler_key ordinals.
 */
package com.galvetec.synag.cloud.cn.ControlModule.MjModule.ControlLightFragmentModule;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Highlight;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus;
import com.galvetec.synag.cloud.cn.CommonModule.GosDeploy;
import com.galvetec.synag.cloud.cn.ControlModule.MjModule.GosCloudLightControlActivity;
import com.galvetec.synag.cloud.cn.ControlModule.MjModule.QuicklySetUpModule.QuicklySetUpActivity2;
import com.galvetec.synag.cloud.cn.DeviceModule.Entity.AutoAndOtheEntity;
import com.galvetec.synag.cloud.cn.DeviceModule.Entity.AutoEntity;
import com.galvetec.synag.cloud.cn.DeviceModule.Entity.ColorModeDataEntity;
import com.galvetec.synag.cloud.cn.DeviceModule.GosDeviceModuleBaseFragment;
import com.galvetec.synag.cloud.cn.GosApplication;
import com.galvetec.synag.cloud.cn.GroupsModule.Entity.LanChildGroupsEntity;
import com.galvetec.synag.cloud.cn.GroupsModule.Entity.RemoteChildGroupsEntity;
import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.RecordModule.RecordLoadActivity;
import com.galvetec.synag.cloud.cn.RecordModule.RecordSaveActivity;
import com.galvetec.synag.cloud.cn.okHttpUtil.OkHttpEntity;
import com.galvetec.synag.cloud.cn.okHttpUtil.OkHttpTool;
import com.galvetec.synag.cloud.cn.utils.CommonUtil;
import com.galvetec.synag.cloud.cn.utils.DataDecodeUtil;
import com.galvetec.synag.cloud.cn.utils.HandlerUtils;
import com.galvetec.synag.cloud.cn.utils.HexStrUtils;
import com.galvetec.synag.cloud.cn.utils.LogUtil;
import com.galvetec.synag.cloud.cn.utils.TransformTimesUtil;
import com.galvetec.synag.cloud.cn.view.CircleView;
import com.galvetec.synag.cloud.cn.view.UIAlertView;
import com.galvetec.synag.cloud.cn.view.dialog.AdaptModelDialog;
import com.galvetec.synag.cloud.cn.view.dialog.SetR6AutoKingLightDialog;
import com.galvetec.synag.cloud.cn.view.dialog.SetTimeDialog;
import com.galvetec.synag.cloud.cn.view.titlePopup.ContextMenuItem;
import com.galvetec.synag.cloud.cn.view.titlePopup.ExampleCardPopup;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides being the page, the fragment is the chart's value-selection and gesture listener, the
 * click listener for every control wired in initEvent, and the receiver of autoHandler messages;
 * the host context must implement CloudLightInterface, as onAttach casts it.
 */
public class GosCloudLightAutoFragment extends GosDeviceModuleBaseFragment implements HandlerUtils.OnReceiveMessageListener
        , OnChartValueSelectedListener, OnChartGestureListener, View.OnClickListener {
    private final String TAG = GosCloudLightAutoFragment.class.getSimpleName();
    /**
     * Host activity, cast in onAttach; all device and group command sends, loading views, the
     * unsent-changes flag and group lookups go through it, so it must be set before any click or
     * message is handled.
     */
    private CloudLightInterface activityInterFace;
    private ExampleCardPopup mAutoExampleCardPopup;
    private SetR6AutoKingLightDialog mSetAutoKingLightDialog;
    private SetTimeDialog mSetTimeDialog;
    private View allView;
    private LineChart r6_mLineChart;
    private LineData lineData;
    private RelativeLayout r6_framell;
    private TextView r6_timeTv, r6_tvTime;
    private TextView r6_percent1, r6_percent2, r6_percent3, r6_percent4, r6_percent5, r6_percent6;
    private TextView r6_auto_tv_explain;
    private ImageView r6_leftBtn, r6_rightBtn;
    private ImageView r6_iv_execute, r6_iv_edit_or_add, r6_iv_choice, r6_iv_play, r6_iv_stop, r6_iv_redo;
    private UIAlertView deleteDialog;
    private LinearLayout r6_click_time_layout;
    private LinearLayout r6_auto_color_choice_layout, r6_demo_operate_layout;
    private ViewGroup.LayoutParams lp;
    private ArrayList<String> xValues;
    private ArrayList<Entry> yValue1;
    private ArrayList<Entry> yValue2;
    private ArrayList<Entry> yValue3;
    private ArrayList<Entry> yValue4;
    private ArrayList<Entry> yValue5;
    private ArrayList<Entry> yValue6;
    /**
     * One entry list per channel, six in all, each holding 26 entries from initModeData: slot 0 at
     * minute 0, slots 1..n for the dots, slot n + 1 at minute 1440, and any spare slots parked at
     * minute 1440.
     */
    private ArrayList<ArrayList<Entry>> entrySetList;
    private ArrayList<LineDataSet> dataSets;
    /**
     * Dot entities in time order; index i here is the same dot as index i of listX, circleListSet,
     * viewListX and circleViewSet, and as entry slot i + 1 in each entrySetList channel.
     */
    private ArrayList<AutoEntity> mListOfTimeDotBean;
    public AutoAndOtheEntity autoAndOtheData;
    /**
     * Scratch values for refreshPercentTexts: sort1 and sort3 hold the bracketing dots' minute and
     * value, sort2 the label minute and the computed percent; sortF is newfandl's midnight value.
     */
    public Integer sort1X, sort2X, sort3X;
    private Float sort1Y, sort3Y;
    private int sort2Y, sortF;
    private LineDataSet dataSet1, dataSet2, dataSet3, dataSet4, dataSet5, dataSet6;
    /**
     * Per dot, six draggable channel handle views in channel order, matched to their dot and
     * channel by view id in yTouch.
     */
    private ArrayList<ArrayList<View>> circleViewSet;//所有点集合
    /**
     * Minute of the day (0 to 1440) of each dot; it is the x index of the dot's chart entries and
     * the basis for placing its marker and handles.
     */
    private ArrayList<Integer> listX;//所有时间点
    private ArrayList<View> viewListX;//所有时间轴上的点
    private ArrayList<View> viewListY;
    /**
     * Per dot, six float channel percentages; handle drags write here first, and sendAutoSetting
     * and sendVisualLight read the values from here.
     */
    private ArrayList<ArrayList<Float>> circleListSet;//所有值集合
    /**
     * Also converts between pixels and minutes: minutes = pixels * 1440 / width, and pixels =
     * minutes * width / 1440.
     */
    private final float inTheory = 1440f;//总共1440分钟
    /**
     * Offsets of the chart inside r6_framell, filled by getWidthHeight; leftSpace and topSpace
     * shift every overlay view so its position lines up with the chart's plot area.
     */
    private float leftSpace, topSpace, rightSpace, bottomSpace;
    private ArrayList<Float> circleListY;
    private String currentTime;
    private byte[] otheData;
    private String[] colorModes;
    private int colorIndex;//彩灯模式的id
    /**
     * Last highlight seen by onValueSelected; the redo button and letGo resend the quick mode from
     * it, and it stays null until the first selection.
     */
    private Highlight mh;
    /**
     * Also handed to the activity in onAttach and to each HTTP call as the reply target;
     * onDestroyView clears it, which also drops a pending DemoRun.
     */
    private HandlerUtils.HandlerHolder autoHandler = new HandlerUtils.HandlerHolder(this);
    /**
     * True while the highlight sits on a dot: the edit/add button and the percent labels then open
     * the channel dialog for that dot instead of adding a new one.
     */
    private boolean isCanEdit;
    /**
     * Id counters for handle views (first id 201, since it is incremented before use) and marker
     * views (first id 100); they are never reset, so ids keep growing across rebuilds, and the
     * touch listeners locate a dot by comparing these ids.
     */
    private int countFive = 200, count = 100;
    private int listx;
    /**
     * Index of the marker last dragged by xTouch; it becomes selectPos on release and is the index
     * changeFiveCircle passes to sort.
     */
    private int clickxIndex;
    private boolean isScope = false;
    /**
     * Grey demo overlay created by autoPlay(true); plp is its layout params, whose width DemoTouch
     * sets to the played minute in pixels.
     */
    private View viewPlay;
    private ViewGroup.LayoutParams plp;
    /**
     * One demo tick that only posts START_QUICK_DISPLAY; it is scheduled only by DemoTouch, 1000
     * ms after each call.
     */
    private Runnable DemoRun;
    /**
     * Loop flag for the demo: when true the overlay restarts from minute 0 at the end instead of
     * closing, and SendSetQuickMode sends the cycling mode.
     */
    private boolean isRedo = false;
    /**
     * When true, setLineCharData moves the highlight to the clock time; edits set it false to keep
     * the highlight where it is, and setLineCharData sets it back to true at its end.
     */
    private boolean isChangTime = true;
    /**
     * Click debounce shared by execute and redo: a click is accepted only if more than duration
     * (1000 ms) has passed since the last accepted one, stored in time.
     */
    private int duration = 1000;
    private long time;
    private boolean playState;
    /**
     * Upload purpose from the popup: true for item 3 (save), false for item 4 (share); forwarded
     * to RecordSaveActivity with the saved record.
     */
    private boolean isSaveOrShare;
    /**
     * Full wake lock held while a quick demo runs; it is created non-reference-counted in
     * initView, so one release frees it however many acquire calls came before.
     */
    private PowerManager.WakeLock wakeLock = null;
    private PowerManager powerManager = null;
    private boolean isUpdate = true;

    /**
     * -1 means no dot has been chosen with the arrows, so the arrow buttons first pick the dot
     * nearest the label time.
     */
    private int choicePos = -1;//列表左右移动位置

    public boolean isPlayState() {
        return playState;
    }

    public void setPlayState(boolean playState) {
        this.playState = playState;
    }

    public boolean isScope() {
        return isScope;
    }

    public void setScope(boolean scope) {
        isScope = scope;
    }

    public LineChart getmLineChart() {
        return r6_mLineChart;
    }

    /**
     * Pixels per percent on the y axis (chart height / 100), set in getWidthHeight; a value v is
     * drawn v * bi pixels above the chart's bottom edge.
     */
    private float bi;
    /**
     * Zero until getWidthHeight's posted runnable has run.
     */
    public float getBottomSpace() {
        return bottomSpace;
    }

    /**
     * Chart size in pixels, zero until the layout pass that getWidthHeight waits for; every
     * overlay position and pixel-to-minute conversion divides or multiplies by these.
     */
    private int width;
    private int height;
    private RelativeLayout topTextLayout;
    private LinearLayout leftTextLayout;
    /**
     * The six percent labels in channel order, so refreshPercentTexts and setViewEnabled can
     * address them by channel index.
     */
    private ArrayList<TextView> textViews;


    /**
     * Marks the schedule on the host as having unsent changes; while it is set, the play button
     * shows a hint instead of starting the demo.
     */
    public void setAutoChange(boolean autoChange) {
        activityInterFace.setAutoChange(autoChange);
    }

    public boolean isUpdate() {
        return isUpdate;
    }

    public void setUpdate(boolean update) {
        isUpdate = update;
    }

    /**
     * 获取选中的时间点
     */
    public AutoEntity getTimeDotBean() {
        // With no dots a new AutoEntity(1, 0, 0, 0, 0, 0, 0, 0, 0) is returned instead of indexing
        // an empty list; otherwise the dot at selectPos.
        if (mListOfTimeDotBean.size() == 0) {
            return new AutoEntity(1, 0, 0, 0, 0, 0, 0, 0, 0);
        }
        return mListOfTimeDotBean.get(selectPos);
    }


    /**
     * Index of the selected dot; set by onValueSelected when a marker lies under the highlight and
     * by an xTouch release, and reset to 0 by setPresetData.
     */
    private int selectPos = 0;
    /**
     * Sorts by time and renumbers whichDot 1..n in place, then returns the field itself, so
     * changes made by the caller reach this fragment's dots; with no dots a one-element list
     * holding a new default entity is returned.
     */
    public ArrayList<AutoEntity> getSendmListOfTimeDotBean() {
        if (mListOfTimeDotBean.size() == 0) {
            AutoEntity entity = new AutoEntity(1, 0, 0, 0, 0, 0, 0, 0, 0);
            ArrayList<AutoEntity> airray = new ArrayList<>();
            airray.add(entity);
            return airray;
        } else {
            collections_sort(mListOfTimeDotBean);
            for (int i = 0; i < mListOfTimeDotBean.size(); i++) {
                mListOfTimeDotBean.get(i).setWhichDot(i + 1);
            }
            return mListOfTimeDotBean;
        }
    }

    /**
     * msg.what is the ordinal of a CloudLightAutoHandler_key, so senders and this switch depend on
     * the enum's order; an ordinal outside the enum throws ArrayIndexOutOfBoundsException before
     * the switch.
     */
    @Override
    public void handlerMessage(Message msg) {
        CloudLightAutoHandler_key key = CloudLightAutoHandler_key.values()[msg.what];
        switch (key) {
            case START_QUICK_DISPLAY:
                // A tick is ignored unless the host still reports demo mode, so a tick already
                // queued when the demo ends does nothing.
                if(activityInterFace.isQuickDemo()){
                    LogUtil.e(TAG, "START_QUICK_DISPLAY===-=-=-");
                    // plp.width was set by DemoTouch for the current minute, so applying it widens
                    // the grey overlay up to the played point.
                    viewPlay.setLayoutParams(plp);
                    // Centers the time label on the overlay's right edge: playWidth minus half the
                    // label width, shifted by leftSpace into chart coordinates.
                    r6_timeTv.setX(playWidth - r6_timeTv.getWidth() / 2 + leftSpace);
                    int m = playSecond % 60;//计算分
                    int h = playSecond / 60;//计算时
                    // The highlight is placed on playSecond; during a demo onValueSelected hands
                    // it to DemoTouch, which resets playSecond to this index and schedules the
                    // next tick.
                    Highlight mh = new Highlight(playSecond, 0);
                    r6_mLineChart.highlightTouch(mh);
                    r6_mLineChart.notifyDataSetChanged();
                    for (int i = 0; i < listX.size(); i++) {
                        if (playSecond >= listX.get(i)) {
                            int todayValue = playSecond - listX.get(i);
                        }
                    }
                    // Advances eight minutes per tick; with ticks scheduled 1000 ms apart, the
                    // 1440-minute day needs 180 ticks.
                    playSecond += 8;
                    // h reaches 24 only at minute 1440, which is shown as 24:00 instead of going
                    // through transformTime.
                    if (h >= 24) {
                        r6_timeTv.setText(h + ":00");
                    } else {
                        r6_timeTv.setText(TransformTimesUtil.transformTime(h, m));
                    }
                }
                break;
            case CLOSE_QUICK_DISPLAY:
                // Sent by DemoTouch when the overlay has reached the full chart width with the
                // loop flag off.
                cancelNewRequestMode();
                break;
            case SAVE_QR_CODE_DATA:
                try {
                    activityInterFace.dismissGifLoadingView();
                    LogUtil.e(TAG, "保存二维码数据成功");
                    // msg.obj is the server's JSON reply; its enquire_id is passed with the
                    // current dots, color index and save/share flag to RecordSaveActivity. A JSON
                    // error is only printed, and the loading view has already been dismissed.
                    String saveData = (String) msg.obj;
                    JSONObject object = new JSONObject(saveData);
                    int enquire_id = (int) object.get("enquire_id");
                    Intent intent = new Intent(getActivity(), RecordSaveActivity.class);
                    intent.putExtra("schema", 1);
                    intent.putExtra("enquire_id", enquire_id);
                    intent.putExtra("type", "MJ-L165");
                    intent.putExtra("colorIndex", colorIndex);
                    intent.putExtra("lists", mListOfTimeDotBean);
                    intent.putExtra("isSaveOrShare", isSaveOrShare);
                    intent.putExtra("isWhiteOrBlue", autoAndOtheData.isWhiteOrBlue());
                    getActivity().startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case REQUEST_TIMEOUT:
                // arg1 is read as the ordinal of the request that timed out; only the save and
                // auto-data requests give the user feedback, other keys are ignored.
                int what = msg.arg1;
                CloudLightAutoHandler_key key2 = CloudLightAutoHandler_key.values()[what];
                switch (key2) {
                    case SAVE_QR_CODE_DATA:
                        activityInterFace.dismissGifLoadingView();
                        activityInterFace.showNetwork_unavailable();
                        LogUtil.e(TAG, "保存二维码数据失败");
                        break;
                    case SET_AUTO_DATA:
                        LogUtil.e(TAG, "自动页面发送设置自动数据失败-=-=-=-");
                        activityInterFace.getmHandler().sendEmptyMessage(GosCloudLightControlActivity.handler_key.DIALOG_FAILURE.ordinal());
                        break;
                    default:
                        break;
                }
                break;
            case REQUEST_FAILED:
                // Failures get exactly the same handling as timeouts.
                int whatF = msg.arg1;
                CloudLightAutoHandler_key keyF = CloudLightAutoHandler_key.values()[whatF];
                switch (keyF) {
                    case SAVE_QR_CODE_DATA:
                        activityInterFace.dismissGifLoadingView();
                        activityInterFace.showNetwork_unavailable();
                        LogUtil.e(TAG, "保存二维码数据失败");
                        break;
                    case SET_AUTO_DATA:
                        LogUtil.e(TAG, "自动页面发送设置自动数据失败-=-=-=-");
                        activityInterFace.getmHandler().sendEmptyMessage(GosCloudLightControlActivity.handler_key.DIALOG_FAILURE.ordinal());
                        break;
                    default:
                        break;
                }
                break;
            case SET_AUTO_DATA:
                LogUtil.e(TAG, "接收到分组设置自动数据的回复-=-=-=");
                try {
                    // Group reply: a JSON array of objects with did and result. Each did whose
                    // result is false is matched against the remote group members and reported by
                    // alias, or by unit type when no alias is set.
                    ArrayList<RemoteChildGroupsEntity> remoteChildGroupsEntitys = activityInterFace.getRemoteChildGroupsEntitys();
                    ArrayList<String> failureList = new ArrayList<>();
                    JSONArray mJsonArr = new JSONArray((String) msg.obj);
                    for (int i = 0; i < mJsonArr.length(); i++) {
                        JSONObject mJsonObject1 = (JSONObject) mJsonArr.get(i);
                        String did = (String) mJsonObject1.get("did");
                        boolean result = (boolean) mJsonObject1.get("result");
                        if (!result) {
                            for (int j = 0; j < remoteChildGroupsEntitys.size(); j++) {
                                RemoteChildGroupsEntity remoteChildGroupsEntity = remoteChildGroupsEntitys.get(j);
                                if (did.equals(remoteChildGroupsEntity.getDid())) {
                                    // A null alias also falls to the unit type branch:
                                    // "".equals(null) is false, so the first test passes, but the
                                    // null test then fails.
                                    if (!"".equals(remoteChildGroupsEntity.getDev_alias()) && remoteChildGroupsEntity.getDev_alias() != null) {
                                        failureList.add(remoteChildGroupsEntity.getDev_alias());
                                    } else {
                                        failureList.add(remoteChildGroupsEntity.getUnitType());
                                    }
                                }
                            }
                        }
                    }
                    // Any failure sends DIALOG_FAILURE with the list of names as obj; the timeout
                    // and failure paths above send DIALOG_FAILURE with no obj.
                    if (failureList.size() > 0) {
                        Message message = new Message();
                        message.what = GosCloudLightControlActivity.handler_key.DIALOG_FAILURE.ordinal();
                        message.obj = failureList;
                        activityInterFace.getmHandler().sendMessage(message);
                    } else {
                        activityInterFace.getmHandler().sendEmptyMessage(GosCloudLightControlActivity.handler_key.DIALOG_SUCCEED.ordinal());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case SET_QUICK_DISPLAY_START_OR_STOP_DATA:
                LogUtil.e(TAG, "接收到分组开启或关闭快速演示的回复-=-=-=");
                // The group replies for demo start or stop and for adapt mode are only relayed to
                // the activity's handler; their content is not read.
                activityInterFace.getmHandler().sendEmptyMessage(GosCloudLightControlActivity.handler_key.QUICK_DISPLAY.ordinal());
                break;
            case SET_ADAPT_MODEL:
                LogUtil.e(TAG, "接收到分组开启或关闭适应模式的回复-=-=-=");
                activityInterFace.getmHandler().sendEmptyMessage(GosCloudLightControlActivity.handler_key.SET_ADAPT_MODEL.ordinal());
                break;
            case UPDATE_UI:
                // obj carries the device's auto and other data, arg1 the color mode index.
                AutoAndOtheEntity entity = (AutoAndOtheEntity) msg.obj;
                int index = msg.arg1;
                updateUI(entity, index);
                break;
            default:
                break;
        }
    }

    /**
     * Applies device state: shows the adapt-mode fields from the other data, then, unless a quick
     * demo is running, replaces all dots and replots. With no dots a single all-zero dot at 00:00
     * is added, so the chart keeps at least one point.
     */
    public void updateUI(AutoAndOtheEntity entity, int index) {
        autoAndOtheData = entity;
        ArrayList<AutoEntity> autoEntities = entity.getAutoEntities();
        otheData = entity.getOtheData();
        // Byte 19 equal to 1 shows ON with bytes 22 and 23 as text with D and % suffixes; any
        // other value shows OFF and dashes. The same bytes are handed to the adapt dialog.
        if (otheData != null) {
            LogUtil.e(TAG, "otheData=====" + HexStrUtils.bytesToHexString(otheData));
            //开关状态
            On_Off_text.setText(otheData[19] == 1 ? "ON" : "OFF");
            if (otheData[19] == 1) {
                adapt_day_text.setText((otheData[22]) + "D");
                adapt_brightness_text.setText(otheData[23] + "%");
            } else {
                adapt_day_text.setText("——");
                adapt_brightness_text.setText("——");
            }
            adaptModelDialog.setOtheData(otheData);
        }
        // The color index is stored even while a demo runs, so later sends use it.
        colorIndex = index;
        if (!activityInterFace.isQuickDemo()) {
            LogUtil.e(TAG, "autoEntities====" + autoEntities.toString());
            if (mListOfTimeDotBean == null) {
                mListOfTimeDotBean = new ArrayList<>();
            } else {
                mListOfTimeDotBean.clear();
            }
            // The incoming entity objects themselves are stored, so later edits to the dots change
            // the objects held by entity.
            for (int i = 0; i < autoEntities.size(); i++) {
                mListOfTimeDotBean.add(autoEntities.get(i));
            }
            // initLineChart creates fresh datasets and entry lists before the dots are plotted
            // into them.
            if (autoEntities == null || autoEntities.size() == 0) {
                addTimeDot();
            } else {
                //初始化线型图
                initLineChart();
                //设置曲线数据点
                setLineCharData(autoEntities);
            }
            refreshPercentTexts();
        }
    }

    /**
     * Appends one all-zero dot at 00:00 and plots it; used when the device reports no dots.
     */
    private void addTimeDot() {
        AutoEntity entity = new AutoEntity();
        entity.setData_channel_1(0);
        entity.setData_channel_2(0);
        entity.setData_channel_3(0);
        entity.setData_channel_4(0);
        entity.setData_channel_5(0);
        entity.setData_channel_6(0);
        entity.setTimeDotHour(0);
        entity.setTimeDotMinutes(0);
        mListOfTimeDotBean.add(entity);
        setLineCharData(mListOfTimeDotBean);
    }

    /**
     * Rebuilds every overlay view and chart entry from entities, which must already be in time
     * order: removes the old markers and handles, clears the per-dot lists, fills entry slots
     * 1..n, recreates the views, rewrites the slots from circleListSet through selectNum, and
     * finally sets the midnight endpoints with newfandl.
     */
    public void setLineCharData(ArrayList<AutoEntity> entities) {
        // A single dataset means clearAll swapped the six curves for one transparent dataset; the
        // six are restored before any entry is written.
        if (dataSets.size() == 1) {
            dataSets.clear();
            dataSets.add(dataSet1);
            dataSets.add(dataSet2);
            dataSets.add(dataSet3);
            dataSets.add(dataSet4);
            dataSets.add(dataSet5);
            dataSets.add(dataSet6);
            lineData = new LineData(xValues, dataSets);
            r6_mLineChart.setData(lineData);
            r6_mLineChart.invalidate();
        }
        // For each old dot, slot i + 1 is removed and an entry at minute 1440 with slot 0's value
        // is appended, so every channel list keeps its length of 26; then the dot's marker and
        // handles leave the layout.
        for (int i = 0; i < viewListX.size(); i++) {
            r6_framell.removeView(viewListX.get(i));
            for (int j = 0; j < 6; j++) {
                entrySetList.get(j).remove(i + 1); //更新数据
                entrySetList.get(j).add(new Entry(entrySetList.get(j).get(0).getVal(), 1440));
                r6_framell.removeView(circleViewSet.get(i).get(j));
            }
        }
        viewListX.clear();
        circleViewSet.clear();
        circleListSet.clear();
        listX.clear();
        for (int i = 0; i < entities.size(); i++) {
            for (int j = 0; j < 6; j++) {
                int channel = j;
                // Minute of the day for the dot, e.g. 06:30 gives 6 * 60 + 30 = 390, the x index
                // of all six of its entries.
                int minutes = entities.get(i).getTimeDotHour() * 60 + entities.get(i).getTimeDotMinutes();
                switch (channel) {
                    case 0:
                        entrySetList.get(channel).set(i + 1, new Entry(entities.get(i).getData_channel_1(), minutes));
                        break;
                    case 1:
                        entrySetList.get(channel).set(i + 1, new Entry(entities.get(i).getData_channel_2(), minutes));
                        break;
                    case 2:
                        entrySetList.get(channel).set(i + 1, new Entry(entities.get(i).getData_channel_3(), minutes));
                        break;
                    case 3:
                        entrySetList.get(channel).set(i + 1, new Entry(entities.get(i).getData_channel_4(), minutes));
                        break;
                    case 4:
                        entrySetList.get(channel).set(i + 1, new Entry(entities.get(i).getData_channel_5(), minutes));
                        break;
                    case 5:
                        entrySetList.get(channel).set(i + 1, new Entry(entities.get(i).getData_channel_6(), minutes));
                        break;
                    default:
                        break;
                }
            }
            //加入圆点坐标
            circleListY = new ArrayList<>();
            // A new list per dot holds the six channel values in the same order as the handle
            // views created for it below.
            circleListY.add((float) entities.get(i).getData_channel_1());
            circleListY.add((float) entities.get(i).getData_channel_2());
            circleListY.add((float) entities.get(i).getData_channel_3());
            circleListY.add((float) entities.get(i).getData_channel_4());
            circleListY.add((float) entities.get(i).getData_channel_5());
            circleListY.add((float) entities.get(i).getData_channel_6());
            //加入圆点y坐标到集合
            circleListSet.add(circleListY);
            //加入x坐标到集合
            listX.add(entrySetList.get(0).get(i + 1).getXIndex());
            //赋值圆点
            newAddxyCircleView(i);
            // Places the just-added dot among the others by marker x; with sorted input it stays
            // where it is.
            sort(viewListX.size() - 1);
        }
        // Copies each dot's values and minute into entry slot i for all six channels, after all
        // views exist.
        for (int i = 1; i <= viewListX.size(); i++) {
            selectNum(i);
        }
        // Either moves the highlight to the current time or, after an edit, only redraws so the
        // highlight stays put.
        if (isChangTime) {
            setCurrentTime();
        } else {
            r6_mLineChart.notifyDataSetChanged();
            r6_mLineChart.invalidate();
        }
        // Endpoints come last because they depend on the first and last dots in their final order.
        for (int i = 0; i < 6; i++) {
            newfandl(i);
        }
        // Reset so the next rebuild follows the clock again unless an edit clears the flag first.
        isChangTime = true;
        refreshPercentTexts();
    }

    /**
     * Highlights the current clock minute. The minute is adjusted by currentH % 10: a remainder of
     * 0 to 2 is subtracted, 3 to 7 adds 5 minus it, 8 or 9 adds 10 minus it. At 14:37 the
     * remainder is 4, the minute becomes 38 and the highlight index is 14 * 60 + 38 = 878.
     */
    private void setCurrentTime() {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(System.currentTimeMillis());
        currentH = mCalendar.get(Calendar.HOUR_OF_DAY);
        currentM = mCalendar.get(Calendar.MINUTE);
        int number = currentH % 10;
        if (number >= 0 && number < 3) {//取整数
            currentM = currentM - (number);
        } else if (number >= 3 && number <= 7) {//取5
            currentM = currentM + 5 - (number);
        } else if (number > 7 && number <= 10) {//取10
            currentM = currentM + 10 - (number);
        }
        currentTime = format.format(new Date());
        Highlight mh = new Highlight(currentH * 60 + currentM, 0);
        r6_mLineChart.highlightTouch(mh);
        r6_mLineChart.notifyDataSetChanged();
        r6_mLineChart.invalidate();
    }

    /**
     * Creates the views for dot i from listX and circleListSet, which must already hold index i.
     * The 10dp marker is placed on the dot's minute at the chart's bottom edge: x = minute * width
     * / 1440 + leftSpace - 5dp. With width 1080 px, leftSpace 60 px, density 2 and minute 720: 540
     * + 60 - 10 = 590 px.
     */
    private void newAddxyCircleView(int i) {
        CircleView view = new CircleView(getActivity());
        view.setOnTouchListener(xTouch);
        int x = listX.get(i);
        // minute * width / 1440 is integer arithmetic, so the pixel offset is truncated; minute 1
        // on a 1080 px chart gives 0 px.
        view.setX(x * width / 1440 + leftSpace - dpToPx(5, getResources()));
        view.setY(height + topSpace - dpToPx(5, getResources()));
        view.setBackgroundResource(R.drawable.roundpurple);//控制框
        view.setId(count);
        count++;
        r6_framell.addView(view, (int) dpToPx(10, getResources()), (int) dpToPx(10, getResources()));
        viewListX.add(view);
        //创建色彩圆点
        viewListY = new ArrayList<>();
        for (int j = 0; j < 6; j++) {
            CircleView view1 = new CircleView(getActivity());
            countFive++;
            view1.setBackgroundResource(R.drawable.circle);
            ((GradientDrawable) (view1.getBackground())).setColor(Color.parseColor(colorModes[j]));
            view1.setX(listX.get(i) * width / 1440 + leftSpace - dpToPx(18, getResources()));
            view1.setY(height + topSpace - dpToPx(18, getResources()) - (circleListSet.get(i).get(j) * bi));
            view1.setVisibility(View.INVISIBLE);
            // Handle ids come from countFive, incremented before use, so they never reuse an
            // earlier handle's id.
            view1.setId(countFive);
            view1.setOnTouchListener(yTouch);
            r6_framell.addView(view1, (int) dpToPx(40, getResources()), (int) dpToPx(40, getResources()));
            viewListY.add(view1);
            expandViewTouchDelegate(view1, view1.getTop(), view1.getBottom(), view1.getLeft(), view1.getRight());
        }
        circleViewSet.add(viewListY);
    }

    /**
     * 扩大View的触摸范围
     *
     * @param view:需要扩大的View
     * @param top：上下左右扩大的尺寸
     */
    public static void expandViewTouchDelegate(final View view, final int top, final int bottom, final int left, final int right) {
        ((View) view.getParent()).post(new Runnable() { // Post in the parent's message queue to make sure the parent lays out its children before we call getHitRect()
            @Override
            public void run() {
                // Runs from the parent's queue after its pending layout, so getHitRect returns
                // laid-out bounds; the rectangle is grown by the four amounts and installed as the
                // parent's TouchDelegate for this view.
                Rect bounds = new Rect();
                view.setEnabled(true);
                view.getHitRect(bounds);
                // 增大点击区域
                bounds.top -= top;
                bounds.bottom += bottom;
                bounds.left -= left;
                bounds.right += right;
                TouchDelegate touchDelegate = new TouchDelegate(bounds, view);
                // 设置新的点击区域
                if (View.class.isInstance(view.getParent())) {
                    ((View) view.getParent()).setTouchDelegate(touchDelegate);
                }
            }
        });
    }

    public GosCloudLightAutoFragment() {
        // Required empty public constructor
    }

    /**
     * The order matters: initData creates the per-dot lists, initView finds the views and builds
     * the chart, and initEvent attaches listeners to the views and dialogs that initView created.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        LogUtil.e(TAG, "onCreateView-------------");
        allView = inflater.inflate(R.layout.fragment_gos_cloud_light_auto, container, false);
        initData();
        initView();
        initEvent();
        return allView;
    }


    /**
     * The per-dot lists start empty; the chart's entry lists are created separately by
     * initModeData.
     */
    private void initData() {
        mListOfTimeDotBean = new ArrayList<>();
        listX = new ArrayList<>();
        viewListX = new ArrayList<>();
        circleViewSet = new ArrayList<>();
        circleListSet = new ArrayList<>();
    }

    private void initView() {
        // All demo updates run through handlerMessage, so this runnable only posts the tick
        // message.
        DemoRun = new Runnable() {
            @Override
            public void run() {
                autoHandler.sendEmptyMessage(CloudLightAutoHandler_key.START_QUICK_DISPLAY.ordinal());
            }
        };
        // Created once per view; with reference counting off, the single release in
        // cancelNewRequestMode frees the lock regardless of how many times it was acquired.
        powerManager = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");
        wakeLock.setReferenceCounted(false);
        mAutoExampleCardPopup = new ExampleCardPopup(getActivity());
        // Item order defines the positions handled in onItemSelect: 0 delete, 1 quick setup, 2
        // load a record, 3 save, 4 share.
        List<ContextMenuItem> menuItems = new ArrayList<>();
        menuItems.add(new ContextMenuItem(R.drawable.auto_delete, CommonUtil.getString(R.string.delete_timestamp)));
        menuItems.add(new ContextMenuItem(R.drawable.quick_settings_image, CommonUtil.getString(R.string.Quick_Settings)));
        menuItems.add(new ContextMenuItem(R.drawable.load_qr_code, CommonUtil.getString(R.string.Load_file)));
        menuItems.add(new ContextMenuItem(R.drawable.save_qr_code_img, CommonUtil.getString(R.string.save_file)));
        menuItems.add(new ContextMenuItem(R.drawable.share_qr_code, CommonUtil.getString(R.string.hint45)));
        mAutoExampleCardPopup.setItemList(menuItems);
        // One confirmation dialog shared by delete-one and clear-all; onItemSelect sets its
        // message before each show.
        deleteDialog = new UIAlertView(getActivity(), "", getResources().getString(R.string.grant_to_delete),
                R.layout.hint_alert_view, getResources().getString(R.string.cancel),
                "", getResources().getString(R.string.besure),
                true);
        mSetTimeDialog = new SetTimeDialog(getActivity(), false);

        // The width of leftTextLayout and the height of topTextLayout become leftSpace and
        // topSpace in getWidthHeight.
        topTextLayout = (RelativeLayout) allView.findViewById(R.id.time_text_layout);
        leftTextLayout = (LinearLayout) allView.findViewById(R.id.percentage_text_layout);
        r6_auto_tv_explain = (TextView) allView.findViewById(R.id.r6_auto_tv_explain);
        r6_click_time_layout = (LinearLayout) allView.findViewById(R.id.r6_click_time_layout);
        r6_iv_execute = (ImageView) allView.findViewById(R.id.r6_iv_execute);
        r6_iv_edit_or_add = (ImageView) allView.findViewById(R.id.r6_iv_edit_or_add);
        r6_iv_choice = (ImageView) allView.findViewById(R.id.r6_iv_choice);
        r6_iv_play = (ImageView) allView.findViewById(R.id.r6_iv_play);
        r6_iv_stop = (ImageView) allView.findViewById(R.id.r6_iv_stop);
        r6_iv_redo = (ImageView) allView.findViewById(R.id.r6_iv_redo);
        r6_demo_operate_layout = (LinearLayout) allView.findViewById(R.id.r6_demo_operate_layout);
        r6_mLineChart = (LineChart) allView.findViewById(R.id.r6_lineChart);
        r6_timeTv = (TextView) allView.findViewById(R.id.r6_timeTv);
        r6_tvTime = (TextView) allView.findViewById(R.id.r6_tv_time);
        r6_framell = (RelativeLayout) allView.findViewById(R.id.r6_framell);
        r6_auto_color_choice_layout = (LinearLayout) allView.findViewById(R.id.r6_auto_color_choice_layout);

        r6_percent1 = (TextView) allView.findViewById(R.id.r6_percent1);
        r6_percent2 = (TextView) allView.findViewById(R.id.r6_percent2);
        r6_percent3 = (TextView) allView.findViewById(R.id.r6_percent3);
        r6_percent4 = (TextView) allView.findViewById(R.id.r6_percent4);
        r6_percent5 = (TextView) allView.findViewById(R.id.r6_percent5);
        r6_percent6 = (TextView) allView.findViewById(R.id.r6_percent6);
        textViews = new ArrayList<>();
        textViews.add(r6_percent1);
        textViews.add(r6_percent2);
        textViews.add(r6_percent3);
        textViews.add(r6_percent4);
        textViews.add(r6_percent5);
        textViews.add(r6_percent6);

        r6_leftBtn = (ImageView) allView.findViewById(R.id.r6_leftBtn);
        r6_rightBtn = (ImageView) allView.findViewById(R.id.r6_rightBtn);
        adapt_btn = (RelativeLayout) allView.findViewById(R.id.adapt_btn);
        On_Off_text = (TextView) allView.findViewById(R.id.On_Off_text);
        adapt_day_text = (TextView) allView.findViewById(R.id.adapt_day_text);
        adapt_brightness_text = (TextView) allView.findViewById(R.id.adapt_brightness_text);
        adaptModelDialog = new AdaptModelDialog(getActivity());
        //初始化曲线图
        initLineChart();
    }

    /**
     * Configures the chart for a fixed day: dragging and y scaling off, y from 0 to 100, axis text
     * transparent, and 1441 x labels so x index 0..1440 is a minute of the day. It calls
     * initModeData, which replaces dataSets and entrySetList with new lists.
     */
    private void initLineChart() {
        // Channel colors, index j for channel j; used for the curves here and for the handle fills
        // in newAddxyCircleView.
        colorModes = new String[]{"#9D8EC1", "#0e9dff", "#2310e0", "#00EAAD", "#E8E82D", "#D82C28"};
        r6_mLineChart.getLegend().setEnabled(false); // 隐藏图例
        r6_mLineChart.setDoubleTapToZoomEnabled(false);
        r6_mLineChart.setOnChartValueSelectedListener(this);
        r6_mLineChart.setOnChartGestureListener(this);
        r6_mLineChart.setScaleYEnabled(false);//Y轴缩放禁止
        r6_mLineChart.setDragEnabled(false);
        r6_mLineChart.setHighlightLineWidth(2f);
        r6_mLineChart.setHighlightEnabled(true);
        r6_mLineChart.setDrawBorders(true);//折线四周外边框
        r6_mLineChart.setDescription("");// 线型图注释设置为空
        // Zero viewport offsets make the plot area fill the chart view, which the overlay math
        // (minute * width / 1440, value * bi) is built on.
        r6_mLineChart.setViewPortOffsets(0, 0, 0, 0);
        r6_mLineChart.setGridBackgroundColor(0x70FFFFFF);

        XAxis xAxis = r6_mLineChart.getXAxis();
        xAxis.setEnabled(true);//是否显示坐标轴以及数字
        xAxis.setTextSize(15f);//字体大小
        xAxis.setTextColor(Color.TRANSPARENT);//字体颜色
        xAxis.setDrawGridLines(false);//网格线
        xAxis.setPosition(XAxis.XAxisPosition.TOP);
        xAxis.setAxisLineColor(Color.parseColor("#f2f2f2"));

        YAxis leftAxis = r6_mLineChart.getAxisLeft();
        leftAxis.setTextSize(12f);
        leftAxis.setTextColor(Color.TRANSPARENT);
        // Fixed 0 to 100 range so a percent maps linearly onto the chart height, matching bi =
        // height / 100.
        leftAxis.setAxisMaxValue(100);
        leftAxis.setAxisMinValue(0f);
        leftAxis.setStartAtZero(false);
        leftAxis.setLabelCount(6);
        leftAxis.setDrawGridLines(false);
        leftAxis.setAxisLineColor(Color.parseColor("#f2f2f2"));

        YAxis rightAxis = r6_mLineChart.getAxisRight();
        rightAxis.setDrawLabels(false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setAxisLineColor(Color.parseColor("#f2f2f2"));

        xValues = new ArrayList<>();
        // Labels for x indexes 0 through 1440 inclusive; only their count matters, since the x
        // axis text is drawn transparent.
        for (int i = 0; i <= 1440; i++) {
            if (i == 0 || i == 1 || i == 2) {
                xValues.add("0" + i + ":00");
            } else {
                xValues.add(i + ":00");
            }
        }
        initModeData();
        lineData = new LineData(xValues, dataSets);
        r6_mLineChart.setData(lineData);
        // currentH and currentM are still 0 on the first build, so that highlight lands on minute
        // 0; later calls reuse whatever setCurrentTime or the delete path stored.
        Highlight mh = new Highlight(currentH * 60 + currentM, 0);
        r6_mLineChart.highlightTouch(mh);
    }

    /**
     * Builds six identical channel lists of 26 zero entries: one at minute 0 and 25 at minute
     * 1440, room for slot 0, up to 24 dots and the closing slot.
     */
    private void initModeData() {
        entrySetList = new ArrayList<>();
        dataSets = new ArrayList<>();
        //初始化曲线图
        yValue1 = new ArrayList<>();
        yValue1.add(new Entry(0, 0));
        for (int i = 0; i < 25; i++) {
            yValue1.add(new Entry(0, (int) inTheory));
        }
        dataSet1 = new LineDataSet(yValue1, " ");
        dataSet1.setDrawCircles(false);//不绘制数据点
        dataSet1.setLineWidth(2.3f);
        dataSet1.setColor(Color.parseColor(colorModes[0]));
        dataSet1.setDrawCircleHole(false);//empty
        dataSet1.setDrawValues(false);
        yValue2 = new ArrayList<>();
        yValue2.add(new Entry(0, 0));
        for (int i = 0; i < 25; i++) {
            yValue2.add(new Entry(0, (int) inTheory));
        }
        dataSet2 = new LineDataSet(yValue2, " ");
        dataSet2.setDrawCircles(false);
        dataSet2.setLineWidth(2.3f);
        dataSet2.setDrawCircleHole(false);//empty
        dataSet2.setColor(Color.parseColor(colorModes[1]));
        dataSet2.setDrawValues(false);
        yValue3 = new ArrayList<>();
        yValue3.add(new Entry(0, 0));
        for (int i = 0; i < 25; i++) {
            yValue3.add(new Entry(0, (int) inTheory));
        }
        dataSet3 = new LineDataSet(yValue3, " ");
        dataSet3.setDrawCircles(false);
        dataSet3.setDrawCircleHole(false);//empty
        dataSet3.setLineWidth(2.3f);
        dataSet3.setColor(Color.parseColor(colorModes[2]));
        dataSet3.setDrawValues(false);
        yValue4 = new ArrayList<>();
        yValue4.add(new Entry(0, 0));
        for (int i = 0; i < 25; i++) {
            yValue4.add(new Entry(0, (int) inTheory));
        }
        dataSet4 = new LineDataSet(yValue4, " ");
        dataSet4.setDrawCircles(false);
        dataSet4.setDrawCircleHole(false);//empty
        dataSet4.setLineWidth(2.3f);
        dataSet4.setColor(Color.parseColor(colorModes[3]));
        dataSet4.setDrawValues(false);
        yValue5 = new ArrayList<>();
        yValue5.add(new Entry(0, 0));
        for (int i = 0; i < 25; i++) {
            yValue5.add(new Entry(0, (int) inTheory));
        }
        dataSet5 = new LineDataSet(yValue5, " ");
        dataSet5.setDrawCircles(false);
        dataSet5.setDrawCircleHole(false);//empty
        dataSet5.setLineWidth(2.3f);
        dataSet5.setColor(Color.parseColor(colorModes[4]));
        dataSet5.setDrawValues(false);
        yValue6 = new ArrayList<>();
        yValue6.add(new Entry(0, 0));
        for (int i = 0; i < 25; i++) {
            yValue6.add(new Entry(0, (int) inTheory));
        }
        dataSet6 = new LineDataSet(yValue6, " ");
        dataSet6.setDrawCircles(false);
        dataSet6.setDrawCircleHole(false);//empty
        dataSet6.setLineWidth(2.3f);
        dataSet6.setColor(Color.parseColor(colorModes[5]));
        dataSet6.setDrawValues(false);

        dataSets.add(dataSet1);
        dataSets.add(dataSet2);
        dataSets.add(dataSet3);
        dataSets.add(dataSet4);
        dataSets.add(dataSet5);
        dataSets.add(dataSet6);

        // The same list objects are wrapped in the datasets above and stored in entrySetList;
        // later code edits the curves through entrySetList followed by a redraw.
        entrySetList.add(yValue1);
        entrySetList.add(yValue2);
        entrySetList.add(yValue3);
        entrySetList.add(yValue4);
        entrySetList.add(yValue5);
        entrySetList.add(yValue6);
    }

    /**
     * Wires every control to onClick and builds the dialog callbacks; it needs the views and
     * dialogs created in initView.
     */
    private void initEvent() {
        r6_rightBtn.setOnClickListener(this);
        r6_leftBtn.setOnClickListener(this);
        r6_iv_choice.setOnClickListener(this);
        r6_percent1.setOnClickListener(this);
        r6_percent2.setOnClickListener(this);
        r6_percent3.setOnClickListener(this);
        r6_percent4.setOnClickListener(this);
        r6_percent5.setOnClickListener(this);
        r6_percent6.setOnClickListener(this);
        r6_iv_edit_or_add.setOnClickListener(this);
        r6_click_time_layout.setOnClickListener(this);
        r6_iv_execute.setOnClickListener(this);
        r6_iv_play.setOnClickListener(this);
        r6_iv_stop.setOnClickListener(this);
        r6_iv_redo.setOnClickListener(this);
        adapt_btn.setOnClickListener(this);

        // timeTextView rewrites r6_tvTime on every highlight, so each change of the chosen minute
        // recomputes the six percent labels from r6_timeTv's position, which timeTextView sets
        // before posting the text.
        r6_tvTime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //计算百分比
                refreshPercentTexts();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mAutoExampleCardPopup.setOnItemSelectListener(new ExampleCardPopup.OnItemSelectListener() {
            @Override
            public void onItemSelect(int position) {
                switch (position) {
                    case 0:
                        // Nothing happens with no dots. With a dot under the highlight only that
                        // dot is offered for deletion, with its time in the message; otherwise the
                        // dialog offers to clear all dots.
                        if (mListOfTimeDotBean.size() == 0) {
                            //不做事情
                        } else {
                            if (isCanEdit) {//编辑状态
                                String transformTime = TransformTimesUtil.transformTime(mListOfTimeDotBean.get(selectPos).getTimeDotHour(), mListOfTimeDotBean.get(selectPos).getTimeDotMinutes());
                                deleteDialog.setMessage(getString(R.string.grant_to_delete) + "\n" + transformTime);
                                deleteDialog.show();
                            } else {
                                deleteDialog.setMessage(getString(R.string.clear_all_dot));
                                deleteDialog.show();
                            }
                        }
                        break;
                    case 1:
                        // Quick setup gets the device, the LAN group members, the found devices
                        // and the white/blue flag, which needs autoAndOtheData to have been set by
                        // updateUI.
                        Intent intent = new Intent(getActivity(), QuicklySetUpActivity2.class);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("GizWifiDevice", activityInterFace.getmDevice());
                        bundle.putSerializable("LanChildGroupsEntitys", (Serializable) activityInterFace.getLanChildGroupsEntity());
                        bundle.putSerializable("foundDevicesList", activityInterFace.getFoundDevicesList());
                        bundle.putBoolean("isWhiteOrBlue", autoAndOtheData.isWhiteOrBlue());
                        intent.putExtras(bundle);
                        getActivity().startActivity(intent);
                        break;
                    case 2:
                        // Loading is started for result on the activity with REQUEST_IMAGE, so the
                        // loaded record is delivered to the activity rather than to this fragment.
                        Intent loadIntent = new Intent(getActivity(), RecordLoadActivity.class);
                        loadIntent.putExtra("schema", 1);
                        loadIntent.putExtra("type", "MJ-L165");
                        getActivity().startActivityForResult(loadIntent, GosCloudLightControlActivity.REQUEST_IMAGE);
                        break;
                    case 3:
                    case 4:
                        //保存到云端
                        if (position == 3) {
                            isSaveOrShare = true;
                        } else if (position == 4) {
                            isSaveOrShare = false;
                        }
                        // The loading view stays up until SAVE_QR_CODE_DATA, REQUEST_TIMEOUT or
                        // REQUEST_FAILED arrives on autoHandler; the last two are handled by the
                        // save key read from arg1.
                        activityInterFace.showGifLoadingView();
                        // The upload carries the current dots encoded with colorIndex, as they
                        // stand, without re-sorting first.
                        String data = DataDecodeUtil.getCloudLightAutoData(colorIndex, mListOfTimeDotBean);
                        LogUtil.e(TAG, "解析出来的数据是==" + data);
                        OkHttpEntity okHttpEntity = new OkHttpEntity("MJ-L165", Integer.valueOf(1), data, "YOUR_QR_CODE_API_KEY", 1);
                        OkHttpTool.getInstantiation().sendOkHttp(getActivity(), GosApplication.SAVE_QR_CODE_DATA, CloudLightAutoHandler_key.SAVE_QR_CODE_DATA.ordinal(), CloudLightAutoHandler_key.REQUEST_TIMEOUT.ordinal(), CloudLightAutoHandler_key.REQUEST_FAILED.ordinal(), okHttpEntity, 1, autoHandler);
                        break;
                    default:
                        break;
                }
            }
        });

        deleteDialog.setClicklistener(new UIAlertView.ClickListenerInterface() {
            @Override
            public void doLeft() {
                deleteDialog.dismiss();
            }

            @Override
            public void doRight() {
                // Confirming always returns to add mode. With one dot, everything is cleared. With
                // several, the dot whose first handle is visible, the selected one, is deleted; if
                // none is visible, all dots are cleared.
                choicePos = -1;
                activityInterFace.setAutoChange(true);
                isCanEdit = false;
                r6_iv_edit_or_add.setImageResource(R.drawable.add_auto_circle);
                if (viewListX.size() > 0) {
                    //没有选中的时间点时清除所有点
                    boolean clearAllDots = false;
                    if (viewListX.size() == 1) {
                        setViewEnabled(false, 0.2f);
                        clearAll();
                    } else {
                        clearAllDots = true;
                        for (int i = 0; i < circleViewSet.size(); i++) {
                            // Only the selected dot has visible handles, so the first handle's
                            // visibility identifies it.
                            if (circleViewSet.get(i).get(0).getVisibility() == View.VISIBLE) {
                                for (int j = 0; j < 6; j++) {
                                    r6_framell.removeView(circleViewSet.get(i).get(j));//移除点
                                }
                                // Removal uses selectPos, which onValueSelected set when it made
                                // this dot's handles visible.
                                mListOfTimeDotBean.remove(selectPos);
                                // A copy is passed because setPresetData clears mListOfTimeDotBean
                                // before refilling it from its argument; passing the field itself
                                // would leave no dots.
                                ArrayList<AutoEntity> entities = new ArrayList<>();
                                for (int a = 0; a < mListOfTimeDotBean.size(); a++) {
                                    entities.add(mListOfTimeDotBean.get(a));
                                }
                                // Keeps the highlight at the label's time: isChangTime false stops
                                // setLineCharData from jumping to the clock, and initLineChart,
                                // called by setPresetData, highlights currentH * 60 + currentM
                                // read from the label here.
                                isChangTime = false;
                                String[] split = r6_timeTv.getText().toString().split(":");
                                currentH = Integer.parseInt(split[0]);
                                currentM = Integer.parseInt(split[1]);
                                setPresetData(colorIndex, entities);
                                // With one dot left, both endpoints take its values so each curve
                                // is flat, and the labels show those values rounded.
                                if (viewListX.size() == 1) {
                                    fAndLData1();
                                    r6_percent1.setText(Math.round(circleListSet.get(0).get(0)) + "%");
                                    r6_percent2.setText(Math.round(circleListSet.get(0).get(1)) + "%");
                                    r6_percent3.setText(Math.round(circleListSet.get(0).get(2)) + "%");
                                    r6_percent4.setText(Math.round(circleListSet.get(0).get(3)) + "%");
                                    r6_percent5.setText(Math.round(circleListSet.get(0).get(4)) + "%");
                                    r6_percent6.setText(Math.round(circleListSet.get(0).get(5)) + "%");
                                }
                                refreshPercentTexts();
                                isCanEdit = false;
                                clearAllDots = false;
                                break;
                            }
                        }
                    }
                    if (clearAllDots) {
                        clearAll();
                        setViewEnabled(false, 0.2f);
                        r6_iv_edit_or_add.setImageResource(R.drawable.add_auto_circle);
                    } else {
                        setViewEnabled(false, 0.2f);
                    }
                    deleteDialog.dismiss();
                }
            }

            @Override
            public void doMiddle() {

            }
        });
        // Channel dialog result for the selected dot: the six values go into the entity and the
        // labels, then into the chart and handles through changeSingleCircle.
        setAutoLightListener = new SetR6AutoKingLightDialog.OnChangeDataListener() {
            @Override
            public void onChangeData(AutoEntity data) {
                activityInterFace.setAutoChange(true);
                AutoEntity dotBean = mListOfTimeDotBean.get(selectPos);
                dotBean.setData_channel_1(data.getData_channel_1());
                dotBean.setData_channel_2(data.getData_channel_2());
                dotBean.setData_channel_3(data.getData_channel_3());
                dotBean.setData_channel_4(data.getData_channel_4());
                dotBean.setData_channel_5(data.getData_channel_5());
                dotBean.setData_channel_6(data.getData_channel_6());
                r6_percent1.setText(data.getData_channel_1() + "%");
                r6_percent2.setText(data.getData_channel_2() + "%");
                r6_percent3.setText(data.getData_channel_3() + "%");
                r6_percent4.setText(data.getData_channel_4() + "%");
                r6_percent5.setText(data.getData_channel_5() + "%");
                r6_percent6.setText(data.getData_channel_6() + "%");
                changeSingleCircle(selectPos, dotBean);
            }
        };
        mSetAutoKingLightDialog = new SetR6AutoKingLightDialog(getActivity());
        mSetAutoKingLightDialog.setmListener(setAutoLightListener);
        mSetTimeDialog.setmListener(new SetTimeDialog.OnTimeChangeListener() {
            @Override
            public void onTimeChange(int hour, int minute) {
                // New time in minutes, e.g. 07:45 gives 465. If any dot already sits at that
                // minute, the selected dot included, the change is refused with a toast.
                int time = hour * 60 + minute;
                boolean findTime = false;
                for (int i = 0; i < mListOfTimeDotBean.size(); i++) {
                    AutoEntity autoEntity = mListOfTimeDotBean.get(i);
                    int i1 = autoEntity.getTimeDotHour() * 60 + autoEntity.getTimeDotMinutes();
                    if (time == i1) {
                        findTime = true;
                    }
                }
                if (findTime) {
                    myToast(CommonUtil.getString(R.string.Time_point_repeat_please_re_select_the_time));
                } else {
                    activityInterFace.setAutoChange(true);
                    isChangTime = false;
                    // Retimes the selected dot, re-sorts because its index may change, rebuilds,
                    // and highlights the new minute.
                    AutoEntity entity = mListOfTimeDotBean.get(selectPos);
                    entity.setTimeDotHour(hour);
                    entity.setTimeDotMinutes(minute);
                    collections_sort(mListOfTimeDotBean);
                    setLineCharData(mListOfTimeDotBean);
                    Highlight mh = new Highlight(time, 0);
                    r6_mLineChart.highlightTouch(mh);
                }
            }
        });

        adaptModelDialog.setmListener(new AdaptModelDialog.OnAdaptModel() {
            @Override
            public void OnConfirm(boolean onOff, int day, int brightness) {
                if (!activityInterFace.isQuickDemo()) {
                    // Ignored during a demo. Builds a six-byte block [1, on/off, day, brightness,
                    // 0, 0], merges it into the current other data and sends it as
                    // SET_ADAPT_MODEL.
                    byte[] buff_childData = new byte[6];
                    buff_childData[0] = (byte) 1;
                    buff_childData[1] = (byte) (onOff ? 1 : 0);
                    // Values above 127 become negative bytes when narrowed.
                    buff_childData[2] = (byte)day;
                    buff_childData[3] = (byte)brightness;
                    byte[] initOtheArray = DataDecodeUtil.getInitOtheArray(otheData);
                    byte[] newOtherData = DataDecodeUtil.getJointOtheAdaptArray(initOtheArray, buff_childData);
                    LogUtil.e(TAG, "newOtherData===" + HexStrUtils.bytesToHexString(newOtherData));
                    // Three routes, which the other command sends in this class repeat: a single
                    // device through sendCommand; a remote group through one HTTP call whose reply
                    // returns on autoHandler; a LAN group by sending to each found device whose
                    // did matches a member and whose status is online or controlled.
                    if (!activityInterFace.isGroup()) {
                        activityInterFace.sendCommand(new String[]{"other"}, GosApplication.SET_ADAPT_MODEL, newOtherData);
                    } else {
                        if (activityInterFace.getRemoteChildGroupsEntitys() != null) {
                            activityInterFace.sendHttpCommand(getActivity(), GosApplication.GROUPS_URL1 + activityInterFace.getGroupID() + GosApplication.GROUPS_CONTROL, CloudLightAutoHandler_key.SET_ADAPT_MODEL.ordinal(), CloudLightAutoHandler_key.REQUEST_TIMEOUT.ordinal(), CloudLightAutoHandler_key.REQUEST_FAILED.ordinal(), new String[]{"other"}, GosApplication.SET_ADAPT_MODEL, new OkHttpEntity(GosDeploy.appConfig_GizwitsInfoAppID(), activityInterFace.getToken()), DataDecodeUtil.Bytes2HexString(newOtherData), 3, autoHandler);
                        } else {
                            List<LanChildGroupsEntity> lanChildGroupsEntitys = activityInterFace.getLanChildGroupsEntity();
                            ArrayList<GizWifiDevice> foundDevicesLists = activityInterFace.getFoundDevicesList();
                            for (int j = 0; j < lanChildGroupsEntitys.size(); j++) {
                                LanChildGroupsEntity lanChildGroupsEntity = lanChildGroupsEntitys.get(j);
                                //加入在线的请求控制的设备
                                for (int k = 0; k < foundDevicesLists.size(); k++) {
                                    GizWifiDevice gizWifiDevice = foundDevicesLists.get(k);
                                    if (gizWifiDevice.getDid().equals(lanChildGroupsEntity.getDid())) {
                                        if (gizWifiDevice.getNetStatus() == GizWifiDeviceNetStatus.GizDeviceOnline || gizWifiDevice.getNetStatus() == GizWifiDeviceNetStatus.GizDeviceControlled) {
                                            //发送命令
                                            activityInterFace.sendCommand(new String[]{"other"}, GosApplication.SET_ADAPT_MODEL, newOtherData, gizWifiDevice);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    private SetR6AutoKingLightDialog.OnChangeDataListener setAutoLightListener;

    /**
     * Writes the dot's six values into slot pos + 1 at its stored minute, then moves its handles
     * to the new heights and records the values in circleListSet; the endpoints are recomputed
     * last.
     */
    private void changeSingleCircle(int pos, AutoEntity bean) {
        for (int j = 0; j < 6; j++) {
            int channel = j;
            switch (channel) {
                case 0:
                    entrySetList.get(channel).set(pos + 1, new Entry(bean.getData_channel_1(), listX.get(pos)));
                    break;
                case 1:
                    entrySetList.get(channel).set(pos + 1, new Entry(bean.getData_channel_2(), listX.get(pos)));
                    break;
                case 2:
                    entrySetList.get(channel).set(pos + 1, new Entry(bean.getData_channel_3(), listX.get(pos)));
                    break;
                case 3:
                    entrySetList.get(channel).set(pos + 1, new Entry(bean.getData_channel_4(), listX.get(pos)));
                    break;
                case 4:
                    entrySetList.get(channel).set(pos + 1, new Entry(bean.getData_channel_5(), listX.get(pos)));
                    break;
                case 5:
                    entrySetList.get(channel).set(pos + 1, new Entry(bean.getData_channel_6(), listX.get(pos)));
                    break;
            }
        }
        //设置圆点UI位置
        for (int channel = 0; channel < 6; channel++) {
            // Handle y uses a 20dp offset here against 18dp at creation in newAddxyCircleView.
            circleViewSet.get(pos).get(channel).setY(height + topSpace - dpToPx(20, getResources()) - (entrySetList.get(channel).get(pos + 1).getVal() * bi));
            circleListSet.get(pos).set(channel, entrySetList.get(channel).get(pos + 1).getVal());
        }
        r6_mLineChart.invalidate();
        for (int i = 0; i < 6; i++) {
            newfandl(i);
        }
    }

    /**
     * Empties the schedule: resets the entries, removes every marker and handle view, clears the
     * per-dot lists and the entities, and swaps the chart to one transparent dataset, which is the
     * signal setLineCharData uses to restore the six curves.
     */
    private void clearAll() {
        // Resets the first 25 slots of each channel to value 0 at minute 1440; the remove and
        // append pass below keeps every list at 26 entries.
        for (int j = 0; j < 25; j++) {
            for (int channel = 0; channel < 6; channel++) { // 更新x轴上的数据
                entrySetList.get(channel).set(j, new Entry(0, (int) inTheory));
            }
        }
        for (int i = 0; i < viewListX.size(); i++) {
            for (int j = 0; j < 6; j++) {
                entrySetList.get(j).remove(i + 1); //更新数据
                entrySetList.get(j).add(new Entry(entrySetList.get(j).get(0).getVal(), 1440));
            }
        }
        for (int i = 0; i < viewListX.size(); i++) {
            r6_framell.removeView(viewListX.get(i));
        }
        for (int i = 0; i < circleViewSet.size(); i++) {
            for (int j = 0; j < 6; j++) {
                r6_framell.removeView(circleViewSet.get(i).get(j));
            }
        }
        viewListX.clear();
        circleViewSet.clear();
        circleListSet.clear();
        mListOfTimeDotBean.clear();
        listX.clear();
        dataSets.clear();
        ArrayList<Entry> entries = new ArrayList<>();
        entries.add(new Entry(0, 0));
        // The lone dataset wraps yValue6, whose entries were just zeroed, drawn transparent so no
        // curve shows.
        LineDataSet mDataSet = new LineDataSet(yValue6, " ");
        mDataSet.setDrawCircles(false);
        mDataSet.setDrawCircleHole(false);//empty
        mDataSet.setColor(Color.TRANSPARENT);
        mDataSet.setDrawValues(false);
        dataSets.add(mDataSet);
        lineData = new LineData(xValues, dataSets);
        r6_mLineChart.setData(lineData);
        r6_mLineChart.notifyDataSetChanged();
        r6_percent1.setText("0%");
        r6_percent2.setText("0%");
        r6_percent3.setText("0%");
        r6_percent4.setText("0%");
        r6_percent5.setText("0%");
        r6_percent6.setText("0%");
    }

    /**
     * 设置预设定义数据
     *
     * @param colorIndex 彩灯模式的id
     * @param entities   时间点数据
     */
    public void setPresetData(int colorIndex, ArrayList<AutoEntity> entities) {
        // Loads a whole schedule, for example from a record or quick setup: copies the entities,
        // rebuilds the chart, selects the first dot with no arrow choice, and replots. entities
        // must not be mListOfTimeDotBean itself, since that list is cleared first.
        this.colorIndex = colorIndex;
        if (mListOfTimeDotBean != null) {
            mListOfTimeDotBean.clear();
        }
        for (int i = 0; i < entities.size(); i++) {
            mListOfTimeDotBean.add(entities.get(i));
        }
        initLineChart();
        selectPos = 0;
        choicePos = -1;
        //设置曲线数据点
        setLineCharData(mListOfTimeDotBean);
    }

    /**
     * 设置选中时间点的预设定数据
     *
     * @param entity 各通道数据
     */
    public void setPresetData(AutoEntity entity) {
        // Applies six channel values to the selected dot at its current minute, updating the
        // entries, the entity, the handles, circleListSet, the endpoints and the labels; a dot
        // must exist at selectPos.
        for (int j = 0; j < 6; j++) { // 更新x轴上的数据
            int channel = j;
            switch (channel) {
                case 0:
                    entrySetList.get(channel).set(selectPos + 1, new Entry(entity.getData_channel_1(), (int) listX.get(selectPos)));
                    break;
                case 1:
                    entrySetList.get(channel).set(selectPos + 1, new Entry(entity.getData_channel_2(), (int) listX.get(selectPos)));
                    break;
                case 2:
                    entrySetList.get(channel).set(selectPos + 1, new Entry(entity.getData_channel_3(), (int) listX.get(selectPos)));
                    break;
                case 3:
                    entrySetList.get(channel).set(selectPos + 1, new Entry(entity.getData_channel_4(), (int) listX.get(selectPos)));
                    break;
                case 4:
                    entrySetList.get(channel).set(selectPos + 1, new Entry(entity.getData_channel_5(), (int) listX.get(selectPos)));
                    break;
                case 5:
                    entrySetList.get(channel).set(selectPos + 1, new Entry(entity.getData_channel_6(), (int) listX.get(selectPos)));
                    break;
            }
        }
        AutoEntity mAutoEntity = mListOfTimeDotBean.get(selectPos);
        mAutoEntity.setData_channel_1(entity.getData_channel_1());
        mAutoEntity.setData_channel_2(entity.getData_channel_2());
        mAutoEntity.setData_channel_3(entity.getData_channel_3());
        mAutoEntity.setData_channel_4(entity.getData_channel_4());
        mAutoEntity.setData_channel_5(entity.getData_channel_5());
        mAutoEntity.setData_channel_6(entity.getData_channel_6());
        for (int channel = 0; channel < 6; channel++) {
            circleViewSet.get(selectPos).get(channel).setY(height + topSpace - dpToPx(20, getResources()) - (entrySetList.get(channel).get(selectPos + 1).getVal() * bi));
            circleListSet.get(selectPos).set(channel, entrySetList.get(channel).get(selectPos + 1).getVal());
        }
        r6_mLineChart.invalidate();
        for (int i = 0; i < 6; i++) {
            newfandl(i);
        }
        refreshPercentTexts();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.adapt_btn:
                adaptModelDialog.show();
                break;
            case R.id.r6_click_time_layout:
                // Opens the time dialog preset to the label's time; timeTextView always writes the
                // label as two numbers joined by a colon, e.g. 09:05.
                String timeText = r6_tvTime.getText().toString();
                int hour = Integer.parseInt(timeText.split(":")[0]);
                int minute = Integer.parseInt(timeText.split(":")[1]);
                mSetTimeDialog.setTimeDotBean(hour, minute);
                mSetTimeDialog.show();
                break;
            case R.id.r6_iv_edit_or_add:
                // In edit mode the channel dialog opens for the selected dot; otherwise a new dot
                // is added at the label's time.
                if (isCanEdit) {//编辑状态
                    AutoEntity bean = mListOfTimeDotBean.get(selectPos);
                    mSetAutoKingLightDialog.setTimeDotBean(autoAndOtheData, bean, colorIndex);
                    mSetAutoKingLightDialog.show();
                } else {//添加点
                    // New dots are capped at 12.
                    if (viewListX.size() >= 12) {
                        myToast(CommonUtil.getString(R.string.A_maximum_of_12_time_points_can_be_set));
                    } else {
                        // The new dot takes the percentages shown for this minute, which
                        // refreshPercentTexts interpolated from the curves, so adding it keeps the
                        // curves' values at that minute.
                        int text1 = Integer.parseInt(r6_percent1.getText().toString().replace("%", ""));
                        int text2 = Integer.parseInt(r6_percent2.getText().toString().replace("%", ""));
                        int text3 = Integer.parseInt(r6_percent3.getText().toString().replace("%", ""));
                        int text4 = Integer.parseInt(r6_percent4.getText().toString().replace("%", ""));
                        int text5 = Integer.parseInt(r6_percent5.getText().toString().replace("%", ""));
                        int text6 = Integer.parseInt(r6_percent6.getText().toString().replace("%", ""));

                        activityInterFace.setAutoChange(true);
                        isChangTime = false;
                        AutoEntity bean = new AutoEntity();
                        bean.setData_channel_1(text1);
                        bean.setData_channel_2(text2);
                        bean.setData_channel_3(text3);
                        bean.setData_channel_4(text4);
                        bean.setData_channel_5(text5);
                        bean.setData_channel_6(text6);
                        String tx = r6_tvTime.getText().toString();
                        bean.setTimeDotHour(Integer.parseInt(tx.split(":")[0]));
                        bean.setTimeDotMinutes(Integer.parseInt(tx.split(":")[1]));
                        mListOfTimeDotBean.add(bean);
                        collections_sort(mListOfTimeDotBean);
                        setLineCharData(mListOfTimeDotBean);
                        // The new dot becomes the edited one; sendVisualLight below sends the dot
                        // at selectPos, which onValueSelected sets when the highlight lands on a
                        // marker.
                        isCanEdit = true;
                        r6_iv_edit_or_add.setImageResource(R.drawable.auto_edit);
                        Highlight mh = new Highlight(bean.getTimeDotHour() * 60 + bean.getTimeDotMinutes(), 0);
                        r6_mLineChart.highlightTouch(mh);
                        r6_mLineChart.notifyDataSetChanged();
                        r6_mLineChart.invalidate();
                        for (int i = 0; i < 6; i++) {
                            newfandl(i);
                        }
                        refreshPercentTexts();
                        sendVisualLight();
                    }
                }
                break;
            case R.id.r6_iv_choice:
                mAutoExampleCardPopup.showOnAnchor(v, 2, 4, true);
                break;
            case R.id.r6_iv_execute:
                // Accepted only if more than 1000 ms have passed since the last accepted execute
                // or redo click, since both share time.
                if (System.currentTimeMillis() - time > duration) {
                    time = System.currentTimeMillis();
                    sendAutoSetting();
                    activityInterFace.showExecuteDialog();
                }
                break;
            case R.id.r6_iv_play:
                // Starting needs at least one dot and no unsent changes, otherwise the host shows
                // a hint. This only sends the start command with mode 0 and code 13; the demo
                // screen is entered through startNewRequestMode.
                if (mListOfTimeDotBean.size() == 0) {
                    //不做事情
                } else {
                    if (activityInterFace.isAutoChange()) {
                        activityInterFace.showHintDialog();
                    } else {
                        r6_iv_redo.setImageResource(R.drawable.auto_no_redo_demo);
                        playState = true;
                        byte[] dataStr = DataDecodeUtil.getParseMJQuickDisplay(0, 0, 0);
                        LogUtil.e(TAG, "按钮点击启动快速模式-=-=-" + HexStrUtils.splitBytesToHexString(dataStr));
                        if (!activityInterFace.isGroup()) {
                            activityInterFace.sendCommand(new String[]{"quick_display"}, 13, dataStr);
                        } else {
                            if (activityInterFace.getRemoteChildGroupsEntitys() != null) {
                                activityInterFace.sendHttpCommand(getActivity(), GosApplication.GROUPS_URL1 + activityInterFace.getGroupID() + GosApplication.GROUPS_CONTROL, CloudLightAutoHandler_key.SET_QUICK_DISPLAY_START_OR_STOP_DATA.ordinal(), CloudLightAutoHandler_key.REQUEST_TIMEOUT.ordinal(), CloudLightAutoHandler_key.REQUEST_FAILED.ordinal(), new String[]{"quick_display"}, 13, new OkHttpEntity(GosDeploy.appConfig_GizwitsInfoAppID(), activityInterFace.getToken()), DataDecodeUtil.Bytes2HexString(dataStr), 3, autoHandler);
                            } else {
                                List<LanChildGroupsEntity> lanChildGroupsEntitys = activityInterFace.getLanChildGroupsEntity();
                                ArrayList<GizWifiDevice> foundDevicesLists = activityInterFace.getFoundDevicesList();
                                for (int j = 0; j < lanChildGroupsEntitys.size(); j++) {
                                    LanChildGroupsEntity lanChildGroupsEntity = lanChildGroupsEntitys.get(j);
                                    for (int k = 0; k < foundDevicesLists.size(); k++) {
                                        GizWifiDevice gizWifiDevice = foundDevicesLists.get(k);
                                        if (gizWifiDevice.getDid().equals(lanChildGroupsEntity.getDid())) {
                                            if (gizWifiDevice.getNetStatus() == GizWifiDeviceNetStatus.GizDeviceOnline || gizWifiDevice.getNetStatus() == GizWifiDeviceNetStatus.GizDeviceControlled) {
                                                //发送命令
                                                activityInterFace.sendCommand(new String[]{"quick_display"}, 13, dataStr, gizWifiDevice);
                                            }
                                        }
                                    }
                                }
                            }
                        }

                    }
                }
                break;
            case R.id.r6_iv_stop:
                // Stop sends mode 2 on the same command code; the demo screen is left through
                // CLOSE_QUICK_DISPLAY or cancelNewRequestMode.
                playState = false;
                byte[] dataStr = DataDecodeUtil.getParseMJQuickDisplay(2, 0, 0);
                LogUtil.e(TAG, "按钮点击停止快速模式-=-=-" + HexStrUtils.splitBytesToHexString(dataStr));
                if (!activityInterFace.isGroup()) {
                    activityInterFace.sendCommand(new String[]{"quick_display"}, 13, dataStr);
                } else {
                    if (activityInterFace.getRemoteChildGroupsEntitys() != null) {
                        activityInterFace.sendHttpCommand(getActivity(), GosApplication.GROUPS_URL1 + activityInterFace.getGroupID() + GosApplication.GROUPS_CONTROL, CloudLightAutoHandler_key.SET_QUICK_DISPLAY_START_OR_STOP_DATA.ordinal(), CloudLightAutoHandler_key.REQUEST_TIMEOUT.ordinal(), CloudLightAutoHandler_key.REQUEST_FAILED.ordinal(), new String[]{"quick_display"}, 13, new OkHttpEntity(GosDeploy.appConfig_GizwitsInfoAppID(), activityInterFace.getToken()), DataDecodeUtil.Bytes2HexString(dataStr), 3, autoHandler);
                    } else {
                        List<LanChildGroupsEntity> lanChildGroupsEntitys = activityInterFace.getLanChildGroupsEntity();
                        ArrayList<GizWifiDevice> foundDevicesLists = activityInterFace.getFoundDevicesList();
                        for (int j = 0; j < lanChildGroupsEntitys.size(); j++) {
                            LanChildGroupsEntity lanChildGroupsEntity = lanChildGroupsEntitys.get(j);
                            //加入在线的请求控制的设备
                            for (int k = 0; k < foundDevicesLists.size(); k++) {
                                GizWifiDevice gizWifiDevice = foundDevicesLists.get(k);
                                if (gizWifiDevice.getDid().equals(lanChildGroupsEntity.getDid())) {
                                    if (gizWifiDevice.getNetStatus() == GizWifiDeviceNetStatus.GizDeviceOnline || gizWifiDevice.getNetStatus() == GizWifiDeviceNetStatus.GizDeviceControlled) {
                                        //发送命令
                                        activityInterFace.sendCommand(new String[]{"quick_display"}, 13, dataStr, gizWifiDevice);
                                    }
                                }
                            }
                        }
                    }
                }
                // Stopping also turns the loop flag off, so a later demo plays once unless redo is
                // pressed again.
                isRedo = false;
                break;
            case R.id.r6_iv_redo:
                // Toggles the loop flag, swaps the icon and resends the quick mode from the last
                // highlight; SendSetQuickMode reads mh only during a demo.
                if (System.currentTimeMillis() - time > duration) {
                    time = System.currentTimeMillis();
                    if (isRedo) {
                        isRedo = false;
                        r6_iv_redo.setImageResource(R.drawable.auto_no_redo_demo);
                    } else {
                        isRedo = true;
                        r6_iv_redo.setImageResource(R.drawable.auto_redo_demo);
                    }
                    SendSetQuickMode(mh);
                }
                break;
            case R.id.r6_leftBtn:
                // Ignored during a demo. With a choice already made, steps to the previous dot,
                // wrapping from the first to the last. Without one, picks the earlier dot of the
                // pair around the label time: dots at 360, 720 and 1080 with the label at 600 give
                // choicePos 0; a label at 300 or 1200 matches no pair and the last dot is chosen.
                if (activityInterFace.isQuickDemo()) {
                    //不做事情
                } else {
                    if (viewListX.size() > 0) {//自动页面有点时
                        if (choicePos != -1) {
                            choicePos = choicePos - 1;
                            if (choicePos < 0) {
                                choicePos = viewListX.size() - 1;
                            }
                        } else {
                            int next = 0;
                            String[] split = r6_timeTv.getText().toString().split(":");
                            int timing = Integer.parseInt(split[0]) * 60 + Integer.parseInt(split[1]);
                            for (int i = 0; i < mListOfTimeDotBean.size(); i++) {
                                next = next + 1;
                                if (next >= mListOfTimeDotBean.size()) {
                                    choicePos = mListOfTimeDotBean.size() - 1;
                                } else {
                                    AutoEntity lastEntity = mListOfTimeDotBean.get(i);
                                    AutoEntity nextEntity = mListOfTimeDotBean.get(next);
                                    int lastTime = lastEntity.getTimeDotHour() * 60 + lastEntity.getTimeDotMinutes();
                                    int nextTime = nextEntity.getTimeDotHour() * 60 + nextEntity.getTimeDotMinutes();
                                    LogUtil.e(TAG, "time====" + timing);
                                    LogUtil.e(TAG, "lastTime====" + lastTime);
                                    LogUtil.e(TAG, "nextTime====" + nextTime);
                                    if ((timing > lastTime) && (timing <= nextTime)) {
                                        choicePos = next - 1;
                                        break;
                                    }
                                }
                            }
                        }
                        // Converts the chosen marker's x back to a minute (marker x minus
                        // leftSpace plus marker width / 2.5, times 1440 / width) and highlights
                        // it; onValueSelected selects the dot whose marker lies under that
                        // highlight.
                        int x = (int) ((viewListX.get(choicePos).getX() - leftSpace + viewListX.get(choicePos).getWidth() / 2.5) * inTheory / width);
                        Highlight mh = new Highlight(x, 0);
                        r6_mLineChart.highlightTouch(mh);
                        r6_mLineChart.notifyDataSetChanged();
                        r6_mLineChart.invalidate();
                    }
                }
                break;
            case R.id.r6_rightBtn:
                if (activityInterFace.isQuickDemo()) {
                    //不做事情
                } else {
                    if (viewListX.size() > 0) {//自动页面有点时
                        // Mirror of the left button: steps forward, wrapping from the last dot to
                        // the first. Without a choice it picks the later dot of the pair around
                        // the label time, or the first dot when no pair matches; dots at 360, 720
                        // and 1080 with the label at 600 give choicePos 1.
                        if (choicePos != -1) {
                            choicePos = choicePos + 1;
                            if (choicePos >= viewListX.size()) {
                                choicePos = 0;
                            }
                        } else {
                            int next = 0;
                            String[] split = r6_timeTv.getText().toString().split(":");
                            int timing = Integer.parseInt(split[0]) * 60 + Integer.parseInt(split[1]);
                            for (int i = 0; i < mListOfTimeDotBean.size(); i++) {
                                next = next + 1;
                                if (next >= mListOfTimeDotBean.size()) {
                                    choicePos = 0;
                                } else {
                                    AutoEntity lastEntity = mListOfTimeDotBean.get(i);
                                    AutoEntity nextEntity = mListOfTimeDotBean.get(next);
                                    int lastTime = lastEntity.getTimeDotHour() * 60 + lastEntity.getTimeDotMinutes();
                                    int nextTime = nextEntity.getTimeDotHour() * 60 + nextEntity.getTimeDotMinutes();
                                    if ((timing > lastTime) && (timing <= nextTime)) {
                                        choicePos = next;
                                        break;
                                    }
                                }
                            }
                        }
                        int x = (int) ((viewListX.get(choicePos).getX() - leftSpace + viewListX.get(choicePos).getWidth() / 2.5) * inTheory / width);
                        Highlight mh = new Highlight(x, 0);
                        r6_mLineChart.highlightTouch(mh);
                        r6_mLineChart.notifyDataSetChanged();
                        r6_mLineChart.invalidate();
                    }
                }
                break;
            case R.id.r6_percent1:
            case R.id.r6_percent2:
            case R.id.r6_percent3:
            case R.id.r6_percent4:
            case R.id.r6_percent5:
            case R.id.r6_percent6:
                // Tapping any percent label behaves exactly like the edit/add button.
                if (isCanEdit) {//编辑状态
                    AutoEntity bean = mListOfTimeDotBean.get(selectPos);
                    mSetAutoKingLightDialog.setTimeDotBean(autoAndOtheData, bean, colorIndex);
                    mSetAutoKingLightDialog.show();
                } else {//添加点
                    if (viewListX.size() >= 12) {
                        myToast(CommonUtil.getString(R.string.A_maximum_of_12_time_points_can_be_set));
                    } else {
                        int text1 = Integer.parseInt(r6_percent1.getText().toString().replace("%", ""));
                        int text2 = Integer.parseInt(r6_percent2.getText().toString().replace("%", ""));
                        int text3 = Integer.parseInt(r6_percent3.getText().toString().replace("%", ""));
                        int text4 = Integer.parseInt(r6_percent4.getText().toString().replace("%", ""));
                        int text5 = Integer.parseInt(r6_percent5.getText().toString().replace("%", ""));
                        int text6 = Integer.parseInt(r6_percent6.getText().toString().replace("%", ""));

                        activityInterFace.setAutoChange(true);
                        isChangTime = false;
                        AutoEntity bean = new AutoEntity();
                        bean.setData_channel_1(text1);
                        bean.setData_channel_2(text2);
                        bean.setData_channel_3(text3);
                        bean.setData_channel_4(text4);
                        bean.setData_channel_5(text5);
                        bean.setData_channel_6(text6);
                        String tx = r6_tvTime.getText().toString();
                        bean.setTimeDotHour(Integer.parseInt(tx.split(":")[0]));
                        bean.setTimeDotMinutes(Integer.parseInt(tx.split(":")[1]));
                        mListOfTimeDotBean.add(bean);
                        collections_sort(mListOfTimeDotBean);
                        setLineCharData(mListOfTimeDotBean);
                        isCanEdit = true;
                        r6_iv_edit_or_add.setImageResource(R.drawable.auto_edit);
                        Highlight mh = new Highlight(bean.getTimeDotHour() * 60 + bean.getTimeDotMinutes(), 0);
                        r6_mLineChart.highlightTouch(mh);
                        r6_mLineChart.notifyDataSetChanged();
                        r6_mLineChart.invalidate();
                        for (int i = 0; i < 6; i++) {
                            newfandl(i);
                        }
                        refreshPercentTexts();
                        sendVisualLight();
                    }
                }
                break;
        }

    }

    /*
    *
    * 发送定时点设置
    * */
    public void sendAutoSetting() {
        // Sends the whole schedule: sorts and renumbers the dots, copies each dot's values from
        // circleListSet into the entity at the same index, truncated to int (47.8 becomes 47),
        // adds other data carrying colorIndex, and sends auto plus other with code 17 over the
        // three routes. Group replies return as SET_AUTO_DATA.
        Collections.sort(mListOfTimeDotBean, new Comparator<AutoEntity>() {
            @Override
            public int compare(AutoEntity o1, AutoEntity o2) {
                return (o1.getTimeDotHour() * 60 + o1.getTimeDotMinutes()) - (o2.getTimeDotHour() * 60 + o2.getTimeDotMinutes());
            }
        });
        for (int i = 0; i < mListOfTimeDotBean.size(); i++) {
            mListOfTimeDotBean.get(i).setWhichDot(i + 1);
        }
        // Index a of circleListSet must be the same dot as index a of the just-sorted entities;
        // sort and setLineCharData move the two lists together.
        for (int a = 0; a < circleListSet.size(); a++) {//遍历所有点
            AutoEntity entity = mListOfTimeDotBean.get(a);
            float f0 = circleListSet.get(a).get(0);
            float f1 = circleListSet.get(a).get(1);
            float f2 = circleListSet.get(a).get(2);
            float f3 = circleListSet.get(a).get(3);
            float f4 = circleListSet.get(a).get(4);
            float f5 = circleListSet.get(a).get(5);
            entity.setData_channel_1((int) f0);
            entity.setData_channel_2((int) f1);
            entity.setData_channel_3((int) f2);
            entity.setData_channel_4((int) f3);
            entity.setData_channel_5((int) f4);
            entity.setData_channel_6((int) f5);
        }
        //发送数据
        ColorModeDataEntity modeDataEntity = new ColorModeDataEntity();
        byte[] otheByte = DataDecodeUtil.getInitOtheArray(activityInterFace.getOtheData());
        byte[] mCloudLightColorMode = DataDecodeUtil.getOtheArray(colorIndex, otheByte);
        modeDataEntity.setOtheData(mCloudLightColorMode);
        // With no dots, one default entity is encoded so the device still receives a schedule.
        if (mListOfTimeDotBean.size() == 0) {
            AutoEntity mAutoBean = new AutoEntity(1, 0, 0, 0, 0, 0, 0, 0, 0);
            //没有点就按0%处理
            ArrayList<AutoEntity> entities = new ArrayList<>();
            entities.add(mAutoBean);
            byte[] data = DataDecodeUtil.parseMJBeanToString(entities);
            modeDataEntity.setData(data);
            LogUtil.e(TAG, "没有点-=-=-=-=-=" + HexStrUtils.splitBytesToHexString(data));
            if (!activityInterFace.isGroup()) {
                activityInterFace.sendCommand(new String[]{"auto", "other"}, 17, modeDataEntity);
            } else {
                if (activityInterFace.getRemoteChildGroupsEntitys() != null) {
                    activityInterFace.sendHttpCommand(getActivity(), GosApplication.GROUPS_URL1 + activityInterFace.getGroupID() + GosApplication.GROUPS_CONTROL, CloudLightAutoHandler_key.SET_AUTO_DATA.ordinal(), CloudLightAutoHandler_key.REQUEST_TIMEOUT.ordinal(), CloudLightAutoHandler_key.REQUEST_FAILED.ordinal(), new String[]{"auto", "other"}, 17, new OkHttpEntity(GosDeploy.appConfig_GizwitsInfoAppID(), activityInterFace.getToken()), modeDataEntity, 3, autoHandler);
                } else {
                    List<LanChildGroupsEntity> lanChildGroupsEntitys = activityInterFace.getLanChildGroupsEntity();
                    ArrayList<GizWifiDevice> foundDevicesLists = activityInterFace.getFoundDevicesList();
                    for (int j = 0; j < lanChildGroupsEntitys.size(); j++) {
                        LanChildGroupsEntity lanChildGroupsEntity = lanChildGroupsEntitys.get(j);
                        //加入在线的请求控制的设备
                        for (int k = 0; k < foundDevicesLists.size(); k++) {
                            GizWifiDevice gizWifiDevice = foundDevicesLists.get(k);
                            if (gizWifiDevice.getDid().equals(lanChildGroupsEntity.getDid())) {
                                if (gizWifiDevice.getNetStatus() == GizWifiDeviceNetStatus.GizDeviceOnline || gizWifiDevice.getNetStatus() == GizWifiDeviceNetStatus.GizDeviceControlled) {
                                    //发送命令
                                    gizWifiDevice.setListener(null);
                                    // The device listener is reset to the activity's listener
                                    // before each LAN send, so that listener receives the device's
                                    // reply.
                                    gizWifiDevice.setListener(activityInterFace.getGizWifiDeviceListener());
                                    activityInterFace.sendCommand(new String[]{"auto", "other"}, 17, modeDataEntity, gizWifiDevice);
                                }
                            }
                        }
                    }
                }
            }
        } else {
            byte[] dataStr = DataDecodeUtil.parseMJBeanToString(mListOfTimeDotBean);
            LogUtil.e(TAG, "dataStr-=-=-=-=-" + HexStrUtils.splitBytesToHexString(dataStr));
            modeDataEntity.setData(dataStr);
            if (!activityInterFace.isGroup()) {
                activityInterFace.sendCommand(new String[]{"auto", "other"}, 17, modeDataEntity);
            } else {
                if (activityInterFace.getRemoteChildGroupsEntitys() != null) {
                    activityInterFace.sendHttpCommand(getActivity(), GosApplication.GROUPS_URL1 + activityInterFace.getGroupID() + GosApplication.GROUPS_CONTROL, CloudLightAutoHandler_key.SET_AUTO_DATA.ordinal(), CloudLightAutoHandler_key.REQUEST_TIMEOUT.ordinal(), CloudLightAutoHandler_key.REQUEST_FAILED.ordinal(), new String[]{"auto", "other"}, 17, new OkHttpEntity(GosDeploy.appConfig_GizwitsInfoAppID(), activityInterFace.getToken()), modeDataEntity, 3, autoHandler);

                } else {
                    // The non-empty LAN group send resets the host's record index to 0 before
                    // sending.
                    activityInterFace.setRecordIndex(0);
                    List<LanChildGroupsEntity> lanChildGroupsEntitys = activityInterFace.getLanChildGroupsEntity();
                    ArrayList<GizWifiDevice> foundDevicesLists = activityInterFace.getFoundDevicesList();
                    for (int j = 0; j < lanChildGroupsEntitys.size(); j++) {
                        LanChildGroupsEntity lanChildGroupsEntity = lanChildGroupsEntitys.get(j);
                        //加入在线的请求控制的设备
                        for (int k = 0; k < foundDevicesLists.size(); k++) {
                            GizWifiDevice gizWifiDevice = foundDevicesLists.get(k);
                            if (gizWifiDevice.getDid().equals(lanChildGroupsEntity.getDid())) {
                                if (gizWifiDevice.getNetStatus() == GizWifiDeviceNetStatus.GizDeviceOnline || gizWifiDevice.getNetStatus() == GizWifiDeviceNetStatus.GizDeviceControlled) {
                                    //发送命令
                                    gizWifiDevice.setListener(null);
                                    gizWifiDevice.setListener(activityInterFace.getGizWifiDeviceListener());
                                    activityInterFace.sendCommand(new String[]{"auto", "other"}, 17, modeDataEntity, gizWifiDevice);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /***
     * 按时间排序并重新编号
     *
     * @param mDatas
     */
    private void collections_sort(List<AutoEntity> mDatas) {
        // Subtracting minute totals cannot overflow since both lie within 0 to 1440;
        // Collections.sort is stable, so dots at the same minute keep their order.
        Collections.sort(mDatas, new Comparator<AutoEntity>() {
            @Override
            public int compare(AutoEntity o1, AutoEntity o2) {
                return (o1.getTimeDotHour() * 60 + o1.getTimeDotMinutes()) - (o2.getTimeDotHour() * 60 + o2.getTimeDotMinutes());
            }
        });
        // whichDot becomes the 1-based position in time order.
        for (int i = 0; i < mDatas.size(); i++) {
            mDatas.get(i).setWhichDot(i + 1);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        LogUtil.e(TAG, "onAttach-------------");
        // The cast throws ClassCastException if the host does not implement CloudLightInterface.
        // The handler is handed over before any message can arrive, the unsent-changes flag starts
        // false, and the activity's touch events are routed to myTouchListener.
        activityInterFace = (CloudLightInterface) context;
        activityInterFace.setAutoHandler(autoHandler);
        activityInterFace.setAutoChange(false);
        activityInterFace.registerMyTouchListener(myTouchListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.e(TAG, "onResume-------------");
        // Remeasures the chart after every resume, since the overlay math uses width, height and
        // the spaces; the listener is registered again through the activity cast.
        getWidthHeight();
        ((GosCloudLightControlActivity) getActivity()).registerMyTouchListener(myTouchListener);
    }

    @Override
    public void onDestroyView() {
        // Dropping all messages and callbacks also removes a pending DemoRun, so no further demo
        // tick runs after the view is gone.
        if (autoHandler != null) {
            autoHandler.removeCallbacksAndMessages(null);
        }
        dismissDialog();
        super.onDestroyView();
    }

    /**
     * Only the channel dialog and the popup menu are closed here.
     */
    public void dismissDialog() {
        if (mSetAutoKingLightDialog.isShowing()) {
            mSetAutoKingLightDialog.dismiss();
        }
        if (mAutoExampleCardPopup.isShowing()) {
            mAutoExampleCardPopup.dismiss();
        }
    }

    /**
     * Receives the activity's touch events: chart scaling is turned on for single-pointer events
     * and off when two or more pointers are down.
     */
    private GosCloudLightControlActivity.MyTouchListener myTouchListener =
            new GosCloudLightControlActivity.MyTouchListener() {
                @Override
                public void onTouch(MotionEvent ev) {
                    switch (ev.getAction()) {
                        case MotionEvent.ACTION_DOWN:// 手指第一次接触屏幕
                        case MotionEvent.ACTION_MOVE:// 手指在屏幕上滑动
                        case MotionEvent.ACTION_UP:// 手指离开屏幕的一刹那
                            int pointerCount = ev.getPointerCount();
                            if (pointerCount < 2) {
                                r6_mLineChart.setScaleEnabled(true);
                            } else {//双指触摸
                                r6_mLineChart.setScaleEnabled(false);
                            }
                            break;
                    }
                }
            };

    /**
     * 获取曲线图的尺寸和边距
     */
    public void getWidthHeight() {
        // Posted to the chart so it runs after layout, when the sizes are real.
        r6_mLineChart.post(new Runnable() {
            @Override
            public void run() {
                height = r6_mLineChart.getHeight();
                width = r6_mLineChart.getWidth();
                LogUtil.e(TAG, "LineChartHeight=====" + height);
                LogUtil.e(TAG, "LineChartWidth=====" + width);
                int r6_framellHeight = r6_framell.getHeight();
                int r6_framellWidth = r6_framell.getWidth();
                LogUtil.e(TAG, "r6_framellHeight=====" + r6_framellHeight);
                LogUtil.e(TAG, "r6_framellWidth=====" + r6_framellWidth);
                leftSpace = leftTextLayout.getWidth();
                topSpace = topTextLayout.getHeight();
                rightSpace = CommonUtil.getDimen(R.dimen.x15);
                bottomSpace = CommonUtil.getDimen(R.dimen.x10);
                LogUtil.e(TAG, "leftSpace=====" + leftSpace);
                LogUtil.e(TAG, "topSpace=====" + topSpace);
                LogUtil.e(TAG, "bottomSpace=====" + bottomSpace);
                LogUtil.e(TAG, "rightSpace=====" + rightSpace);
                // A 500 px tall chart gives bi = 5, so 40% sits 200 px above the bottom edge.
                bi = height / 100f;
            }
        });
    }

    /**
     * Vertical drag of one channel handle: the handle's id is matched against circleViewSet to
     * find its dot and channel, and its y is converted back to a percent.
     */
    private View.OnTouchListener yTouch = new View.OnTouchListener() {
        private float lastX, lastY, offy, dotValue;
        private ViewGroup.MarginLayoutParams mlp;
        private int currentLine, pointIndex;

        @Override
        public boolean onTouch(final View v, MotionEvent event) {
            float x = event.getX();
            float y = event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                    // Removing and re-adding with the same params puts the handle last among
                    // r6_framell's children, so it draws above overlapping views.
                    r6_framell.removeView(v);
                    r6_framell.addView(v, layoutParams);
                    lastX = x;
                    lastY = y;
                    break;
                case MotionEvent.ACTION_MOVE:
                    for (int i = 0; i < circleViewSet.size(); i++) {
                        for (int j = 0; j < 6; j++) {
                            if (circleViewSet.get(i).size() > 0) {
                                if (circleViewSet.get(i).get(j).getId() == v.getId()) {
                                    currentLine = i;
                                    // Percent from position: (height + topSpace - handle width / 2
                                    // - y) / bi. With height 500, topSpace 40, an 80 px handle and
                                    // y 260: (500 + 40 - 40 - 260) / 5 = 48%.
                                    float v1 = (height + topSpace - v.getWidth() / 2 - v.getY()) / bi;
                                    circleListSet.get(i).set(j, v1);
                                    // With one dot both endpoints copy its values; otherwise only
                                    // this channel's midnight value is recomputed.
                                    if (viewListX.size() == 1) {
                                        fAndLData1();
                                    } else {
                                        newfandl(j);
                                    }
                                }
                            }
                        }
                    }
                    for (int i = 1; i <= viewListX.size(); i++) {
                        selectNum(i);
                    }
                    offy = y - lastY;
                    // Clamp: y stays between topSpace - 20dp and height + topSpace - 20dp, where a
                    // 40dp handle's center sits at 100% and 0%; at a bound offy is zeroed and y is
                    // pinned.
                    if (v.getY() + offy < topSpace - dpToPx(20, getResources())) {
                        offy = 0;
                        v.setY(topSpace - dpToPx(20, getResources()));
                    } else if (v.getY() + offy > height + topSpace - dpToPx(20, getResources())) {
                        offy = 0;
                        v.setY(height + topSpace - dpToPx(20, getResources()));
                    }
                    // The handle is moved by setting topMargin to its top plus the finger offset.
                    mlp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                    mlp.leftMargin = v.getLeft();
                    mlp.topMargin = (int) (v.getTop() + offy);
                    v.setLayoutParams(mlp);
                    r6_mLineChart.invalidate();
                    // Shows the dragged dot's values in the percent labels, tints its marker green
                    // and marks the schedule as changed.
                    runOnUIthread(currentLine);
                    viewListX.get(currentLine).setBackgroundResource(R.drawable.roundgreen);
                    activityInterFace.setAutoChange(true);
                    break;
                case MotionEvent.ACTION_UP:
                    // The final value is read 10 ms after release and written into the entity
                    // through updateDot, truncated; the preview sent below runs first and uses the
                    // value stored during the last move.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            for (int i = 0; i < circleViewSet.size(); i++) {
                                for (int j = 0; j < 6; j++) {
                                    if (circleViewSet.get(i).size() > 0) {
                                        if (circleViewSet.get(i).get(j).getId() == v.getId()) {
                                            currentLine = i;
                                            pointIndex = j;
                                            float v1 = (height + topSpace - v.getWidth() / 2 - v.getY()) / bi;
                                            circleListSet.get(i).set(j, v1);
                                        }
                                    }
                                }
                            }
                            if (viewListX.size() == 1) {
                                fAndLData1();
                            }
                            for (int i = 1; i <= viewListX.size(); i++) {
                                selectNum(i);
                            }
                            dotValue = (int) ((height + topSpace - v.getWidth() / 2 - v.getY()) / bi);

                            updateDot(currentLine, pointIndex, (int) dotValue);
                            r6_mLineChart.notifyDataSetChanged();
                            r6_mLineChart.invalidate();
                        }
                    }, 10);
                    // The marker goes back to the normal drawable, guarded in case the dot list is
                    // now shorter.
                    if (currentLine < viewListX.size()) {
                        viewListX.get(currentLine).setBackgroundResource(R.drawable.round);
                    }
                    getXfirst(currentLine);
                    // A live preview is sent only when the host's unsent-changes flag is set,
                    // which every move sets.
                    if (activityInterFace.isAutoChange()) {
                        sendVisualLight();
                    }
                    break;
            }
            return true;
        }
    };
    /**
     * False while a marker is being dragged, so onValueSelected does not reselect dots under the
     * moving highlight; set back to true 10 ms after release.
     */
    public boolean isXmove = true;
    /**
     * Horizontal drag of the selected dot's marker, which changes the dot's minute; the marker
     * only has this listener while its dot is selected.
     */
    private View.OnTouchListener xTouch = new View.OnTouchListener() {
        private float lastX, lastY, offX;
        private Highlight highlight;
        private int xPos, x2;

        @Override
        public boolean onTouch(final View v, MotionEvent event) {
            int x = (int) event.getX();
            float y = event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = x;
                    lastY = y;
                    break;
                case MotionEvent.ACTION_UP:
                    LogUtil.e(TAG, "xTouch ACTION_UP-=-=-=-=-=-");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isXmove = true;
                            LogUtil.e(TAG, "isXmove-=-=-=-=-=-" + isXmove);
                            // Pixel to minute: (x - leftSpace + 5.2dp) * 1440 / width. With
                            // leftSpace 60, width 1080, density 2 and x 590: (590 - 60 + 10.4) *
                            // 1440 / 1080 = 720.5, minute 720.
                            int x = (int) ((v.getX() - leftSpace + dpToPx(5.2f, getResources())) * inTheory / width);
                            xPos = x;
                            for (int i = 0; i < viewListX.size(); i++) {//判断自身点和自身圆点的关系
                                if (viewListX.get(i).getId() == v.getId()) {
                                    clickxIndex = i;//获取点击点的索引
                                    if (listx <= 0) {
                                        listx = 0;
                                    }
                                    listX.set(i, xPos);
                                    for (int j = 0; j < 6; j++) {
                                        // The six handles follow the marker, 14dp to its left.
                                        circleViewSet.get(i).get(j).setX(v.getX() - dpToPx(14, getResources()));
                                    }
                                }
                            }
                            highlight = new Highlight(xPos, 0);
                            r6_mLineChart.highlightTouch(highlight);
                            changeFiveCircle();
                            r6_mLineChart.notifyDataSetChanged();
                            r6_mLineChart.invalidate();
                        }
                    }, 10);
                    // The entities get their hour and minute from listX right away, e.g. 725 gives
                    // 12:05; the final listX update from the posted runnable comes 10 ms later.
                    for (int i = 0; i < listX.size(); i++) {
                        mListOfTimeDotBean.get(i).setTimeDotMinutes(listX.get(i) % 60);
                        mListOfTimeDotBean.get(i).setTimeDotHour(listX.get(i) / 60);
                    }
                    // The released marker's dot becomes the selected one for the preview.
                    selectPos = clickxIndex;
                    if (activityInterFace.isAutoChange()) {
                        sendVisualLight();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    LogUtil.e(TAG, "xTouch ACTION_MOVE-=-=-=-=-=-");
                    // Stops onValueSelected from reselecting dots while the highlight follows the
                    // drag.
                    isXmove = false;
                    offX = x - lastX;
                    // Same pixel-to-minute conversion as on release, using the marker position
                    // from before this event's move.
                    x2 = (int) ((v.getX() - leftSpace + dpToPx(5.2f, getResources())) * inTheory / width);
                    xPos = x2;
                    for (int i = 0; i < viewListX.size(); i++) {//判断自身点和自身圆点的关系
                        if (viewListX.get(i).getId() == v.getId()) {
                            clickxIndex = i;
                            if (listx <= 0) {
                                listx = 0;
                            }
                            listX.set(i, xPos);
                            for (int j = 0; j < 6; j++) {
                                circleViewSet.get(i).get(j).setX(v.getX() - dpToPx(14, getResources()));
                            }
                            for (int j = 0; j < 6; j++) {
                                newfandl(j);
                            }
                        }
                    }
                    // Rewrites all entry slots, then reorders the dragged dot by marker x.
                    changeFiveCircle();
                    ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                    // Keeps the marker within the chart: past the left edge it is pinned at
                    // leftSpace - width / 2.5; moving right past the right edge pins it at width +
                    // leftSpace - width / 2.5.
                    if (v.getX() + offX < leftSpace - v.getWidth()) {
                        if (offX < 0) {
                            offX = 0;
                        }
                        v.setX((float) (leftSpace - v.getWidth() / 2.5));
                    } else if (v.getX() + offX > width + leftSpace - v.getWidth()) {
                        if (offX > 0) {
                            offX = 0;
                            v.setX((float) (width + leftSpace - v.getWidth() / 2.5));
                        }
                    }
                    highlight = new Highlight(xPos, 0);
                    r6_mLineChart.highlightTouch(highlight);
                    // The marker is moved by leftMargin; the highlight follows its minute.
                    mlp.leftMargin = (int) (v.getLeft() + offX);
                    mlp.topMargin = v.getTop();
                    v.setLayoutParams(mlp);
                    r6_mLineChart.notifyDataSetChanged();
                    r6_mLineChart.invalidate();
                    activityInterFace.setAutoChange(true);
                    break;
            }

            return true;
        }
    };

    /**
     * Density conversion: 5dp on a screen with density 2 is 10 px.
     */
    public static float dpToPx(float dp, Resources resources) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
        return px;
    }

    @Override
    public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
    }

    @Override
    public void onChartTranslate(MotionEvent me, float dX, float dY) {
    }

    /**
     * Chart gestures only bring the selected marker back on top of the other overlay views.
     */
    @Override
    public void onChartLongPressed(MotionEvent me) {
        //左右移动列表操作UI
        getXfirst(selectPos);
    }

    @Override
    public void onChartDoubleTapped(MotionEvent me) {
        //左右移动列表操作UI
        getXfirst(selectPos);
    }

    @Override
    public void onChartSingleTapped(MotionEvent me) {
        //左右移动列表操作UI
        getXfirst(selectPos);
    }

    @Override
    public void onChartFling(MotionEvent me, MotionEvent me2, float velocityX, float velocityY) {
        //左右移动列表操作UI
        getXfirst(selectPos);
    }

    /**
     * Also brings the selected marker back on top when the chart reports no selection.
     */
    @Override
    public void onNothingSelected() {
        getXfirst(selectPos);
    }

    /**
     * Central reaction to any highlight: snaps the minute, drives the demo, moves the time labels,
     * and selects the dot whose marker lies under the highlight.
     */
    @Override
    public void onValueSelected(Entry e, int dataSetIndex, final Highlight h) {
        // Stored for the redo button and letGo.
        mh = h;
        // Snaps the index to 5 minutes in place before anything reads it.
        fiveMin(h);
        if (activityInterFace.isQuickDemo()) {
            DemoTouch(h);
        }
        timeTextView(h);
        // Selection is skipped while a marker is dragged, when isXmove is false.
        if (viewListX.size() > 0 && isXmove) {
            //判断时间轴是否正好落在某个时间点上
            boolean isTurn = true;
            for (int i = 0; i < viewListX.size(); i++) {
                // A dot is under the highlight when its marker x lies between p - 5.8dp and p -
                // 4.5dp, with p = minute * width / 1440 + leftSpace; markers are placed at p -
                // 5dp. Minute 720, width 1080, leftSpace 60, density 2: window 588.4 to 591, and a
                // marker at 590 matches.
                if ((viewListX.get(i).getX() < h.getXIndex() * width / 1440 + leftSpace - dpToPx(4.5f, getResources())) && (viewListX.get(i).getX() > h.getXIndex() * width / 1440 + leftSpace - dpToPx(5.8f, getResources()))) {
                    /*选中该时间点*/
                    runOnUIthread(i);
                    // The selected dot gets a 12dp draggable marker and visible handles, and
                    // selectPos follows it.
                    lp = viewListX.get(i).getLayoutParams();
                    lp.width = (int) dpToPx(12, getResources());
                    lp.height = (int) dpToPx(12, getResources());
                    viewListX.get(i).setLayoutParams(lp);
                    viewListX.get(i).setOnTouchListener(xTouch);
                    viewListX.get(i).setClickable(true);
                    for (int j = 0; j < 6; j++) {
                        if (circleViewSet.size() > 0) {
                            circleViewSet.get(i).get(j).setVisibility(View.VISIBLE);
                            circleViewSet.get(i).get(j).setFocusable(true);
                        }
                    }
                    viewListX.get(i).setBackgroundResource(R.drawable.round);
                    selectPos = i;
                    isTurn = false;
                } else {
                    // Every other dot gets a 10dp marker without a touch listener and hidden
                    // handles.
                    lp = viewListX.get(i).getLayoutParams();
                    lp.width = (int) dpToPx(10, getResources());
                    lp.height = (int) dpToPx(10, getResources());
                    for (int j = 0; j < 6; j++) {
                        if (circleViewSet.size() > 0) {
                            circleViewSet.get(i).get(j).setVisibility(View.GONE);
                        }
                    }
                    viewListX.get(i).setLayoutParams(lp);
                    viewListX.get(i).setOnTouchListener(null);
                    viewListX.get(i).setClickable(false);
                    viewListX.get(i).setBackgroundResource(R.drawable.roundpurple);
                    viewListX.get(i).setBackgroundColor(Color.parseColor("#800080"));
                }
            }
            // No dot under the highlight: leave edit mode, dim the edit controls and forget the
            // arrow choice.
            if (isTurn) {
                isCanEdit = false;
                setViewEnabled(false, 0.2f);
                choicePos = -1;
            } else {
                isCanEdit = true;
                setViewEnabled(true, 1f);
            }
        }
    }

    /**
     * Enables or disables the percent labels and time picker, sets the alpha of the color and time
     * areas, and swaps the explanation text and edit/add icon; it does nothing during a demo, so
     * the demo's dimmed state stays.
     */
    private void setViewEnabled(boolean xChecked, Float alph) {
        if (!activityInterFace.isQuickDemo()) {
            r6_auto_color_choice_layout.setAlpha(alph);
            r6_click_time_layout.setAlpha(alph);
            for (int i = 0; i < textViews.size(); i++) {
                textViews.get(i).setEnabled(xChecked);
            }
            r6_click_time_layout.setEnabled(xChecked);
            if (xChecked) {
                r6_auto_tv_explain.setVisibility(View.INVISIBLE);
                r6_iv_edit_or_add.setImageResource(R.drawable.auto_edit);
            } else {
                r6_auto_tv_explain.setVisibility(View.VISIBLE);
                r6_iv_edit_or_add.setImageResource(R.drawable.add_auto_circle);

            }
        }
    }

    private int currentH, currentM;

    /**
     * Centers r6_timeTv on the highlight, clamped to the chart's edges, and writes HH:mm into both
     * time labels: index 545 gives 09:05, and 1440 gives 24:00.
     */
    private void timeTextView(final Highlight h) {
        float timeX = (h.getXIndex() * width / 1440) + leftSpace - r6_timeTv.getWidth() / 2;
        if (timeX < leftSpace - r6_timeTv.getWidth() / 2) {
            r6_timeTv.setX(leftSpace - r6_timeTv.getWidth() / 2);
        } else if (timeX > width + leftSpace - r6_timeTv.getWidth() / 2) {
            r6_timeTv.setX(width + leftSpace - r6_timeTv.getWidth() / 2);
        } else {
            r6_timeTv.setX(timeX);
        }
        // The text change fires the r6_tvTime TextWatcher, which recomputes the percent labels
        // from the r6_timeTv position set just above.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int m = h.getXIndex() % 60;
                int xH = h.getXIndex() / 60;
                if (m < 0) {
                    m = 0;
                }
                if (String.valueOf(m).length() < 2) {
                    if (String.valueOf(xH).length() == 1) {
                        r6_timeTv.setText("0" + xH + ":0" + m);
                        r6_tvTime.setText("0" + xH + ":0" + m);
                    } else {
                        r6_timeTv.setText(xH + ":0" + m);
                        r6_tvTime.setText(xH + ":0" + m);
                    }
                } else {
                    if (String.valueOf(xH).length() == 1) {
                        r6_timeTv.setText("0" + xH + ":" + m);
                        r6_tvTime.setText("0" + xH + ":" + m);
                    } else {
                        r6_timeTv.setText(xH + ":" + m);
                        r6_tvTime.setText(xH + ":" + m);
                    }
                }
                // Minute 1440 is written as 24:00.
                if (xH == 24) {
                    r6_timeTv.setText(xH + ":00");
                    r6_tvTime.setText(xH + ":00");
                }
            }
        });
    }


    /**
     * Minute index the demo is playing; it rises by 8 per tick and is reset to the highlight by
     * DemoTouch.
     */
    private int playSecond;

    /**
     * Moves the demo to highlight h: cancels the pending tick, sets playSecond and the overlay
     * width (minute * width / 1440, so 720 on a 1080 px chart gives 540 px), and schedules the
     * next tick in 1000 ms.
     */
    private void DemoTouch(Highlight h) {
        autoHandler.removeCallbacks(DemoRun);
        playSecond = h.getXIndex();
        playWidth = h.getXIndex() * (width / inTheory);
        plp.width = (int) playWidth;
        // Compares the overlay's laid-out width, which can lag plp.width until the next layout
        // pass. Without loop the demo closes; with loop it restarts from minute 0 and fires a tick
        // at once.
        if (viewPlay.getWidth() >= width && isRedo == false) {
            autoHandler.sendEmptyMessage(CloudLightAutoHandler_key.CLOSE_QUICK_DISPLAY.ordinal());
            return;
        } else if (viewPlay.getWidth() >= width) {
            playSecond = 0;
            playWidth = 0;
            plp.width = (int) playWidth;
            autoHandler.sendEmptyMessage(CloudLightAutoHandler_key.START_QUICK_DISPLAY.ordinal());
        }
        autoHandler.postDelayed(DemoRun, 1000);
    }

    /**
     * Outside demo mode the remainder of index / 10 decides: 842 becomes 840, 846 becomes 845, 848
     * becomes 850.
     */
    private void fiveMin(Highlight h) {
        //分点取5整

        if (!activityInterFace.isQuickDemo()) {
            int a = h.getXIndex() % 10;
            if (a >= 0 && a < 3) {//取整数
                h.setXIndex(h.getXIndex() - (a));
            } else if (a >= 3 && a <= 7) {//取5
                h.setXIndex(h.getXIndex() + 5 - (a));
            } else if (a > 7 && a <= 10) {//取10
                h.setXIndex(h.getXIndex() + 10 - (a));
            }
        }
    }

    private float playWidth;

    /**
     * Re-adds marker i with its params so it draws last, above the handles and overlay; an
     * out-of-range index is ignored.
     */
    private void getXfirst(int i) {
        if (viewListX.size() > 0) {
            if (i < viewListX.size()) {
                ViewGroup.LayoutParams layoutParams = viewListX.get(i).getLayoutParams();
                r6_framell.removeView(viewListX.get(i));
                r6_framell.addView(viewListX.get(i), layoutParams);
            }
        }
    }

    /** 发送选中时间点的实时预览数据 */
    private void sendVisualLight() {
        // Live preview of the selected dot: six bytes from its circleListSet values truncated to
        // int, plus other data carrying colorIndex, sent as display plus other with code 22 over
        // the three routes; a dot must exist at selectPos.
        activityInterFace.setAutoChange(true);
        byte[] data = new byte[6];
        LogUtil.e(TAG, "发送的是第" + selectPos + "个点");
        LogUtil.e(TAG, "发送的是第" + clickxIndex + "个点");
        float f0 = circleListSet.get(selectPos).get(0);
        float f1 = circleListSet.get(selectPos).get(1);
        float f2 = circleListSet.get(selectPos).get(2);
        float f3 = circleListSet.get(selectPos).get(3);
        float f4 = circleListSet.get(selectPos).get(4);
        float f5 = circleListSet.get(selectPos).get(5);
        data[0] = (byte) (int) f0;
        data[1] = (byte) (int) f1;
        data[2] = (byte) (int) f2;
        data[3] = (byte) (int) f3;
        data[4] = (byte) (int) f4;
        data[5] = (byte) (int) f5;
        LogUtil.e(TAG, "data-=-=-=-=-" + HexStrUtils.splitBytesToHexString(data));
        byte[] initOtheArray = DataDecodeUtil.getInitOtheArray(activityInterFace.getOtheData());
        byte[] mCloudLightColorMode = DataDecodeUtil.getOtheArray(colorIndex, initOtheArray);
        LogUtil.e(TAG, "otheData-=-=-=-=-" + HexStrUtils.splitBytesToHexString(mCloudLightColorMode));
        ColorModeDataEntity modeDataEntity = new ColorModeDataEntity();
        modeDataEntity.setData(data);
        modeDataEntity.setOtheData(mCloudLightColorMode);
        if (!activityInterFace.isGroup()) {
            activityInterFace.sendCommand(new String[]{"display", "other"}, 22, modeDataEntity);
        } else {
            if (activityInterFace.getRemoteChildGroupsEntitys() != null) {
                activityInterFace.sendHttpCommand(getActivity(), GosApplication.GROUPS_URL1 + activityInterFace.getGroupID() + GosApplication.GROUPS_CONTROL, CloudLightAutoHandler_key.SET_DISPLAY_DATA.ordinal(), CloudLightAutoHandler_key.REQUEST_TIMEOUT.ordinal(), CloudLightAutoHandler_key.REQUEST_FAILED.ordinal(), new String[]{"display", "other"}, 22, new OkHttpEntity(GosDeploy.appConfig_GizwitsInfoAppID(), activityInterFace.getToken()), modeDataEntity, 3, autoHandler);
            } else {
                List<LanChildGroupsEntity> lanChildGroupsEntitys = activityInterFace.getLanChildGroupsEntity();
                ArrayList<GizWifiDevice> foundDevicesLists = activityInterFace.getFoundDevicesList();
                for (int j = 0; j < lanChildGroupsEntitys.size(); j++) {
                    LanChildGroupsEntity lanChildGroupsEntity = lanChildGroupsEntitys.get(j);
                    //加入在线的请求控制的设备
                    for (int k = 0; k < foundDevicesLists.size(); k++) {
                        GizWifiDevice gizWifiDevice = foundDevicesLists.get(k);
                        if (gizWifiDevice.getDid().equals(lanChildGroupsEntity.getDid())) {
                            if (gizWifiDevice.getNetStatus() == GizWifiDeviceNetStatus.GizDeviceOnline || gizWifiDevice.getNetStatus() == GizWifiDeviceNetStatus.GizDeviceControlled) {
                                //发送命令
                                activityInterFace.sendCommand(new String[]{"display", "other"}, 22, modeDataEntity, gizWifiDevice);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Writes one channel value, channel 0 to 5, into the entity at index; other channel numbers
     * change nothing.
     */
    private void updateDot(int index, int childNum, int value) {
        AutoEntity bean = mListOfTimeDotBean.get(index);
        switch (childNum) {
            case 0:
                bean.setData_channel_1(value);
                break;
            case 1:
                bean.setData_channel_2(value);
                break;
            case 2:
                bean.setData_channel_3(value);
                break;
            case 3:
                bean.setData_channel_4(value);
                break;
            case 4:
                bean.setData_channel_5(value);
                break;
            case 5:
                bean.setData_channel_6(value);
                break;
        }
    }

    /**
     * Shows dot mi's six values in the percent labels, truncated (47.9 shows 47%), and redraws.
     */
    private void runOnUIthread(final int mi) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                float f0 = circleListSet.get(mi).get(0);
                float f1 = circleListSet.get(mi).get(1);
                float f2 = circleListSet.get(mi).get(2);
                float f3 = circleListSet.get(mi).get(3);
                float f4 = circleListSet.get(mi).get(4);
                float f5 = circleListSet.get(mi).get(5);
                r6_percent1.setText((int) f0 + "%");
                r6_percent2.setText((int) f1 + "%");
                r6_percent3.setText((int) f2 + "%");
                r6_percent4.setText((int) f3 + "%");
                r6_percent5.setText((int) f4 + "%");
                r6_percent6.setText((int) f5 + "%");
                r6_mLineChart.invalidate();
            }
        });
    }

    /**
     * Single-dot case: slot 0 and the closing slot, index 2 with one dot, take that dot's values,
     * so each curve is flat all day.
     */
    private void fAndLData1() {
        if (circleListSet.size() != 0) {
            for (int i = 0; i < 6; i++) {
                entrySetList.get(i).set(0, new Entry(circleListSet.get(0).get(i), 0));
                entrySetList.get(i).set(circleListSet.size() + 1, new Entry(circleListSet.get(circleListSet.size() - 1).get(i), 1440));
            }
        }
    }

    /**
     * Sets channel i's value at minutes 0 and 1440 by interpolating across midnight from the last
     * dot to the first, so the curve wraps. Last dot at 1200 with 80%, first at 360 with 20%: the
     * gap is 1440 - 1200 + 360 = 600 minutes and 360 * (80 - 20) / 600 + 20 = 56. Needs at least
     * one dot.
     */
    private void newfandl(int i) {
        if (circleListSet.get(0).get(i) > circleListSet.get(circleListSet.size() - 1).get(i)) {
            sortF = (int) ((inTheory - listX.get(listX.size() - 1)) * (circleListSet.get(0).get(i) - circleListSet.get(circleListSet.size() - 1).get(i)) / (inTheory - listX.get(listX.size() - 1) + listX.get(0)) + circleListSet.get(circleListSet.size() - 1).get(i));
        } else if (circleListSet.get(0).get(i) < circleListSet.get(circleListSet.size() - 1).get(i)) {
            sortF = (int) ((listX.get(0) - 0) * (circleListSet.get(circleListSet.size() - 1).get(i) - circleListSet.get(0).get(i)) / (listX.get(0) + inTheory - listX.get(listX.size() - 1)) + circleListSet.get(0).get(i));
        } else {
            sortF = Math.round(circleListSet.get(0).get(i));
        }
        entrySetList.get(i).set(0, new Entry(sortF, 0));
        entrySetList.get(i).set(circleListSet.size() + 1, new Entry(sortF, (int) inTheory));

    }

    /**
     * Rewrites all entry slots from the per-dot lists, then reorders the dot at clickxIndex by
     * marker x.
     */
    private void changeFiveCircle() {
        for (int i = 1; i <= viewListX.size(); i++) {
            selectNum(i);
        }
        sort(clickxIndex);
    }

    /**
     * Moves dot index within all five parallel lists (handles, values, markers, minutes, entities)
     * by marker x: if an earlier dot lies to its right, the dot moves to that earlier position;
     * otherwise, if a later dot lies to its left, it moves one place right. Any new per-dot list
     * must be moved here too or the indexes drift apart.
     */
    private void sort(int index) {
        //索引小于index的点,比较其与index点的位置
        for (int i = 0; i < index; i++) {
            if (viewListX.get(i).getX() > viewListX.get(index).getX()) {
                //加入自身点到列表
                circleViewSet.add(i, circleViewSet.get(index));
                circleListSet.add(i, circleListSet.get(index));
                viewListX.add(i, viewListX.get(index));
                listX.add(i, listX.get(index));
                mListOfTimeDotBean.add(i, mListOfTimeDotBean.get(index));
                //删除之前添加的index自身点
                circleViewSet.remove(index + 1);
                circleListSet.remove(index + 1);
                viewListX.remove(index + 1);
                listX.remove(index + 1);
                mListOfTimeDotBean.remove(index + 1);
                break;
            }
        }
        //索引大于等于index的点,比较其与index点的位置
        for (int i = index; i < viewListX.size(); i++) {
            // The dot is copied to index + 2 and the original at index removed, leaving it at
            // index + 1.
            if (viewListX.get(i).getX() < viewListX.get(index).getX()) {
                //加入自身点到集合
                circleViewSet.add(index + 2, circleViewSet.get(index));
                circleListSet.add(index + 2, circleListSet.get(index));
                viewListX.add(index + 2, viewListX.get(index));
                listX.add(index + 2, listX.get(index));
                mListOfTimeDotBean.add(index + 2, mListOfTimeDotBean.get(index));
                //删除之前添加的index自身点
                viewListX.remove(index);
                circleViewSet.remove(index);
                circleListSet.remove(index);
                listX.remove(index);
                mListOfTimeDotBean.remove(index);
                break;
            }
        }
    }

    /**
     * Copies dot i - 1's six values and minute into entry slot i of every channel.
     */
    private void selectNum(int i) {
        for (int j = 0; j < 6; j++) {
            if ((circleListSet.get(i - 1).get(j) == null) || (listX.get(i - 1) == null)) {
                entrySetList.get(j).set(i, new Entry(circleListSet.get(i - 1).get(j), (int) listX.get(i - 1)));
            } else {
                entrySetList.get(j).set(i, new Entry(circleListSet.get(i - 1).get(j), (int) listX.get(i - 1)));
            }
        }
    }

    /** 按当前时间轴位置插值计算各通道百分比 */
    private void refreshPercentTexts() {
		// Computes the six percent labels for the minute under r6_timeTv's center (label x plus
		// half its width minus leftSpace, times 1440 / width) by linear interpolation between the
		// dots around it; before the first or after the last dot it interpolates across midnight
		// like newfandl. With no dots nothing changes.
		float touchX;
		touchX = (r6_timeTv.getX() + r6_timeTv.getWidth() / 2 - leftSpace) * inTheory / width;
        if (listX.size() > 0) {
            // Before the first dot, the last dot counts as lying at its minute - 1440. Last at
            // 1200 with 20%, first at 360 with 80%, label at 60: (60 + 240) * 60 / 600 + 20 = 50%.
            if (touchX <= listX.get(0)) {//如果当前点小于第一个点
                for (int i = 0; i < 6; i++) {
                    if (circleListSet.get(0).get(i) > circleListSet.get(circleListSet.size() - 1).get(i)) {
                        sort2Y = (int) ((touchX + inTheory - listX.get(listX.size() - 1)) * (circleListSet.get(0).get(i) - circleListSet.get(circleListSet.size() - 1).get(i)) / (inTheory - listX.get(listX.size() - 1) + listX.get(0)) + circleListSet.get(circleListSet.size() - 1).get(i));
                        textViews.get(i).setText(sort2Y + "%");
                    } else if (circleListSet.get(0).get(i) < circleListSet.get(circleListSet.size() - 1).get(i)) {
                        sort2Y = (int) ((listX.get(0) - touchX) * (circleListSet.get(circleListSet.size() - 1).get(i) - circleListSet.get(0).get(i)) / (listX.get(0) + inTheory - listX.get(listX.size() - 1)) + circleListSet.get(0).get(i));
                        textViews.get(i).setText(sort2Y + "%");
                    } else {
                        sort2Y = Math.round(circleListSet.get(0).get(i));
                        textViews.get(i).setText(sort2Y + "%");
                    }
                }
            } else if (touchX >= listX.get(listX.size() - 1)) {//如果当前点在最后一个点之后
                // After the last dot, the first dot counts as lying at its minute + 1440; the same
                // interpolation runs forward from the last dot.
                for (int i = 0; i < 6; i++) {
                    if (circleListSet.get(0).get(i) < circleListSet.get(circleListSet.size() - 1).get(i)) {
                        sort2Y = (int) (((listX.get(0) + inTheory - touchX) * (circleListSet.get(circleListSet.size() - 1).get(i) - circleListSet.get(0).get(i))) / (inTheory - listX.get(listX.size() - 1) + listX.get(0)) + circleListSet.get(0).get(i));
                        textViews.get(i).setText(sort2Y + "%");
                    } else if (circleListSet.get(0).get(i) > circleListSet.get(circleListSet.size() - 1).get(i)) {
                        sort2Y = (int) (((touchX - listX.get(listX.size() - 1)) * (circleListSet.get(0).get(i) - circleListSet.get(circleListSet.size() - 1).get(i))) / (inTheory - listX.get(listX.size() - 1) + listX.get(0)) + circleListSet.get(circleListSet.size() - 1).get(i));
                        textViews.get(i).setText(sort2Y + "%");
                    } else {
                        sort2Y = Math.round(circleListSet.get(0).get(i));
                        textViews.get(i).setText(sort2Y + "%");
                    }
                }
            } else if ((touchX < listX.get(listX.size() - 1)) && (touchX > listX.get(0))) {//如果当前点在两者之间
                // Between dots the pair with listX[k - 1] <= minute <= listX[k] is used. Dots at
                // 480 with 20% and 720 with 80%, label at 600: (600 - 480) * 60 / 240 + 20 = 50%.
                // Results are truncated to int.
                for (int k = 1; k < listX.size(); k++) {
                    if (touchX <= listX.get(k)) {
                        if (touchX >= listX.get(k - 1)) {
                            sort1X = listX.get(k - 1);
                            sort3X = listX.get(k);
                            sort2X = (int) touchX;
                            for (int z = 0; z < circleListSet.get(0).size(); z++) {
                                sort3Y = circleListSet.get(k).get(z);
                                sort1Y = circleListSet.get(k - 1).get(z);
                                if (sort3Y < sort1Y) {
                                    sort2Y = (int) ((sort3X - sort2X) * (sort1Y - sort3Y) / (sort3X - sort1X) + sort3Y);
                                } else if (sort3Y > sort1Y) {
                                    sort2Y = (int) ((sort2X - sort1X) * (sort3Y - sort1Y) / (sort3X - sort1X) + sort1Y);
                                } else {
                                    sort2Y = Math.round(sort3Y);
                                }
                                textViews.get(z).setText(sort2Y + "%");
                            }
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * 开启快速演示
     */
    public void startNewRequestMode() {
        // Enters demo mode: keeps the screen on, renumbers the dots, dims the editing and demo
        // start controls, shows the demo bar and starts the overlay; cancelNewRequestMode releases
        // the same lock.
        LogUtil.e(TAG, "启动了---快速演示");
        wakeLock.acquire();
        for (int j = 0; j < mListOfTimeDotBean.size(); j++) {
            mListOfTimeDotBean.get(j).setWhichDot(j + 1);
        }
        setViewEnabled(false, 0.2f);
        setDemoViewEcabled(false, 0.2f);
        r6_demo_operate_layout.setVisibility(View.VISIBLE);
        autoPlay(true);
    }

    /**
     * 取消快速演示
     */
    public void cancelNewRequestMode() {
        // Leaves demo mode: releases the wake lock, re-enables the controls, hides the demo bar
        // and removes the overlay.
        LogUtil.e(TAG, "取消了---快速演示");
        wakeLock.release();
        setDemoViewEcabled(true, 1f);
        r6_demo_operate_layout.setVisibility(View.INVISIBLE);
        autoPlay(false);
    }

    /**
     * The arrows are hidden while disabled; play, edit/add, execute and the menu button get the
     * given enabled state and alpha.
     */
    private void setDemoViewEcabled(boolean b, Float alph) {
        if (b) {
            r6_leftBtn.setVisibility(View.VISIBLE);
            r6_rightBtn.setVisibility(View.VISIBLE);
        } else {
            r6_leftBtn.setVisibility(View.INVISIBLE);
            r6_rightBtn.setVisibility(View.INVISIBLE);
        }
        r6_iv_play.setEnabled(b);
        r6_iv_play.setAlpha(alph);
        r6_iv_edit_or_add.setEnabled(b);
        r6_iv_edit_or_add.setAlpha(alph);
        r6_iv_execute.setEnabled(b);
        r6_iv_execute.setAlpha(alph);
        r6_iv_choice.setEnabled(b);
        r6_iv_choice.setAlpha(alph);
    }

    /**
     * Clears isScope and sends the quick mode for the last highlight; SendSetQuickMode does
     * nothing outside a demo.
     */
    public void letGo() {
        LogUtil.e(TAG, "发送了-=-=-=-=-=-=");
        isScope = false;
        SendSetQuickMode(mh);
    }

    /**
     * Sets the host's demo flag first, since handler ticks, onValueSelected and setViewEnabled
     * read it. Starting adds a zero-width grey overlay of chart height at the plot origin and
     * fires the first tick; stopping removes it and moves the highlight back to the clock.
     */
    public void autoPlay(boolean flag) {
        activityInterFace.setQuickDemo(flag);
        if (flag) {
            viewPlay = new View(getActivity());
            viewPlay.setBackgroundColor(Color.GRAY);
            viewPlay.setAlpha(0.7f);
            viewPlay.setX(leftSpace);
            viewPlay.setY(topSpace);
            // Added with width 0 so the overlay grows only as plp.width is set per tick.
            r6_framell.addView(viewPlay, 0, height);
            plp = viewPlay.getLayoutParams();
            plp.height = height;
            playSecond = 0;
            viewPlay.setLayoutParams(plp);
            autoHandler.sendEmptyMessage(CloudLightAutoHandler_key.START_QUICK_DISPLAY.ordinal());
        } else {
            r6_framell.removeView(viewPlay);
            playWidth = 0f;
            setCurrentTime();
        }
    }

    /**
     * Demo only. hour = index / 60 and time = (int)(index * 0.0020833334 * 60); index 720 gives
     * time 90, sent as 1 and 30.
     */
    public void SendSetQuickMode(Highlight h) {
        if (activityInterFace.isQuickDemo()) {
            int hour = h.getXIndex() / 60;
            int time = (int) (h.getXIndex() * 0.0020833334F * 60.0F);
            LogUtil.e(TAG, "SendSetQuickMode()-=-=-=-=" + h.getXIndex());
            LogUtil.e(TAG, "time-=-=-=-=" + time);
            LogUtil.e(TAG, "hour-=-=-=-=" + hour);
            // Without loop: hour 24 or more sends mode 2, as the stop button does, and clears
            // playState; otherwise mode 0 goes out with code 14. With loop, mode 1 goes out with
            // code 15.
            if (isRedo == false) {
                if (hour >= 24) {
                    playState = false;
                    byte[] dataStr = DataDecodeUtil.getParseMJQuickDisplay(2, 0, 0);
                    if (!activityInterFace.isGroup()) {
                        activityInterFace.sendCommand(new String[]{"quick_display"}, 13, dataStr);
                    } else {
                        if (activityInterFace.getRemoteChildGroupsEntitys() != null) {
                            activityInterFace.sendHttpCommand(getActivity(), GosApplication.GROUPS_URL1 + activityInterFace.getGroupID() + GosApplication.GROUPS_CONTROL, CloudLightAutoHandler_key.SET_QUICK_DISPLAY_START_OR_STOP_DATA.ordinal(), CloudLightAutoHandler_key.REQUEST_TIMEOUT.ordinal(), CloudLightAutoHandler_key.REQUEST_FAILED.ordinal(), new String[]{"quick_display"}, 13, new OkHttpEntity(GosDeploy.appConfig_GizwitsInfoAppID(), activityInterFace.getToken()), DataDecodeUtil.Bytes2HexString(dataStr), 3, autoHandler);
                        } else {
                            List<LanChildGroupsEntity> lanChildGroupsEntitys = activityInterFace.getLanChildGroupsEntity();
                            ArrayList<GizWifiDevice> foundDevicesLists = activityInterFace.getFoundDevicesList();
                            for (int j = 0; j < lanChildGroupsEntitys.size(); j++) {
                                LanChildGroupsEntity lanChildGroupsEntity = lanChildGroupsEntitys.get(j);
                                for (int k = 0; k < foundDevicesLists.size(); k++) {
                                    GizWifiDevice gizWifiDevice = foundDevicesLists.get(k);
                                    if (gizWifiDevice.getDid().equals(lanChildGroupsEntity.getDid())) {
                                        if (gizWifiDevice.getNetStatus() == GizWifiDeviceNetStatus.GizDeviceOnline || gizWifiDevice.getNetStatus() == GizWifiDeviceNetStatus.GizDeviceControlled) {
                                            //发送命令
                                            activityInterFace.sendCommand(new String[]{"quick_display"}, 13, dataStr, gizWifiDevice);
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    byte[] dataStr = DataDecodeUtil.getParseMJQuickDisplay(0, (time / 60), (time % 60));
                    LogUtil.e(TAG, "单次快速演示的数据-=-=-=-" + HexStrUtils.splitBytesToHexString(dataStr));
                    if (!activityInterFace.isGroup()) {
                        activityInterFace.sendCommand(new String[]{"quick_display"}, 14, dataStr);
                    } else {
                        if (activityInterFace.getRemoteChildGroupsEntitys() != null) {
                            activityInterFace.sendHttpCommand(getActivity(), GosApplication.GROUPS_URL1 + activityInterFace.getGroupID() + GosApplication.GROUPS_CONTROL, CloudLightAutoHandler_key.SET_QUICK_DISPLAY_NOCE.ordinal(), CloudLightAutoHandler_key.REQUEST_TIMEOUT.ordinal(), CloudLightAutoHandler_key.REQUEST_FAILED.ordinal(), new String[]{"quick_display"}, 14, new OkHttpEntity(GosDeploy.appConfig_GizwitsInfoAppID(), activityInterFace.getToken()), DataDecodeUtil.Bytes2HexString(dataStr), 3, autoHandler);
                        } else {
                            List<LanChildGroupsEntity> lanChildGroupsEntitys = activityInterFace.getLanChildGroupsEntity();
                            ArrayList<GizWifiDevice> foundDevicesLists = activityInterFace.getFoundDevicesList();
                            for (int j = 0; j < lanChildGroupsEntitys.size(); j++) {
                                LanChildGroupsEntity lanChildGroupsEntity = lanChildGroupsEntitys.get(j);
                                for (int k = 0; k < foundDevicesLists.size(); k++) {
                                    GizWifiDevice gizWifiDevice = foundDevicesLists.get(k);
                                    if (gizWifiDevice.getDid().equals(lanChildGroupsEntity.getDid())) {
                                        if (gizWifiDevice.getNetStatus() == GizWifiDeviceNetStatus.GizDeviceOnline || gizWifiDevice.getNetStatus() == GizWifiDeviceNetStatus.GizDeviceControlled) {
                                            //发送命令
                                            activityInterFace.sendCommand(new String[]{"quick_display"}, 14, dataStr, gizWifiDevice);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                byte[] dataStr = DataDecodeUtil.getParseMJQuickDisplay(1, (time / 60), (time % 60));
                LogUtil.e(TAG, "循环快速演示的数据-=-=-=-" + HexStrUtils.splitBytesToHexString(dataStr));
                if (!activityInterFace.isGroup()) {
                    activityInterFace.sendCommand(new String[]{"quick_display"}, 15, dataStr);
                } else {
                    if (activityInterFace.getRemoteChildGroupsEntitys() != null) {
                        activityInterFace.sendHttpCommand(getActivity(), GosApplication.GROUPS_URL1 + activityInterFace.getGroupID() + GosApplication.GROUPS_CONTROL, CloudLightAutoHandler_key.SET_QUICK_DISPLAY_CYCLE.ordinal(), CloudLightAutoHandler_key.REQUEST_TIMEOUT.ordinal(), CloudLightAutoHandler_key.REQUEST_FAILED.ordinal(), new String[]{"quick_display"}, 15, new OkHttpEntity(GosDeploy.appConfig_GizwitsInfoAppID(), activityInterFace.getToken()), DataDecodeUtil.Bytes2HexString(dataStr), 3, autoHandler);
                    } else {
                        List<LanChildGroupsEntity> lanChildGroupsEntitys = activityInterFace.getLanChildGroupsEntity();
                        ArrayList<GizWifiDevice> foundDevicesLists = activityInterFace.getFoundDevicesList();
                        for (int j = 0; j < lanChildGroupsEntitys.size(); j++) {
                            LanChildGroupsEntity lanChildGroupsEntity = lanChildGroupsEntitys.get(j);
                            for (int k = 0; k < foundDevicesLists.size(); k++) {
                                GizWifiDevice gizWifiDevice = foundDevicesLists.get(k);
                                if (gizWifiDevice.getDid().equals(lanChildGroupsEntity.getDid())) {
                                    if (gizWifiDevice.getNetStatus() == GizWifiDeviceNetStatus.GizDeviceOnline || gizWifiDevice.getNetStatus() == GizWifiDeviceNetStatus.GizDeviceControlled) {
                                        //发送命令
                                        activityInterFace.sendCommand(new String[]{"quick_display"}, 15, dataStr, gizWifiDevice);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /***************************************
     * 枚举
     **************************************/
    public enum CloudLightAutoHandler_key {
        /**
         * Message keys; senders and HTTP callbacks pass ordinal() as msg.what or arg1, so
         * inserting or reordering constants changes the numbers handlerMessage decodes. Keys
         * without a case there, such as the display, once and cycle replies, fall to default.
         */
        UPDATE_UI, START_QUICK_DISPLAY, CLOSE_QUICK_DISPLAY, SAVE_QR_CODE_DATA, SET_AUTO_DATA, SET_DISPLAY_DATA, SET_QUICK_DISPLAY_START_OR_STOP_DATA, SET_QUICK_DISPLAY_NOCE, SET_QUICK_DISPLAY_CYCLE, SET_ADAPT_MODEL, REQUEST_TIMEOUT, REQUEST_FAILED
    }

    /**
     * Adapt-mode button, its dialog and the three status labels that updateUI fills from the other
     * data.
     */
    private RelativeLayout adapt_btn;
    private AdaptModelDialog adaptModelDialog;
    private TextView On_Off_text, adapt_day_text, adapt_brightness_text;

}
