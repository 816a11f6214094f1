/*
 * Lets the user pick sunrise and sunset times for the automatic lighting mode, turns them into a
 * six-point daily brightness curve, and sends that curve with the mode and colour data to one
 * device or to a group. The shared time dialog edits whichever label was tapped. It refuses equal
 * times and spans shorter than four hours. Tapping Apply sets awaitingAck and calls sendData.
 * Replies arrive through didReceiveData or the HTTP request as messages on mHandler, and
 * handlerMessage opens QuicklySetUpActivity6 on the first success or shows a failure toast. The
 * device, group lists, mode, brightness and colour index come from the Intent; the group settings
 * come from spf.
 */
package com.galvetec.synag.cloud.cn.ControlModule.MjModule;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.galvetec.synag.cloud.cn.CommonModule.GosDeploy;
import com.galvetec.synag.cloud.cn.ControlModule.MjModule.QuicklySetUpModule.QuicklySetUpActivity6;
import com.galvetec.synag.cloud.cn.DeviceModule.Entity.AutoEntity;
import com.galvetec.synag.cloud.cn.DeviceModule.Entity.ColorModeDataEntity;
import com.galvetec.synag.cloud.cn.GosApplication;
import com.galvetec.synag.cloud.cn.GroupsModule.Entity.LanChildGroupsEntity;
import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.okHttpUtil.OkHttpEntity;
import com.galvetec.synag.cloud.cn.utils.CommonUtil;
import com.galvetec.synag.cloud.cn.utils.DataDecodeUtil;
import com.galvetec.synag.cloud.cn.utils.HandlerUtils;
import com.galvetec.synag.cloud.cn.utils.LogUtil;
import com.galvetec.synag.cloud.cn.utils.MyToastUtils;
import com.galvetec.synag.cloud.cn.view.SwitchView;
import com.galvetec.synag.cloud.cn.view.dialog.HintAlertDialog;
import com.galvetec.synag.cloud.cn.view.dialog.SetTimeDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 自动模式时间
 * */
public class QuicklySetUpActivity5
        extends
        GosControlModuleBaseActivity
        implements
        View.OnClickListener,
        HandlerUtils.OnReceiveMessageListener {
    private static final String TAG = QuicklySetUpActivity5.class.getSimpleName();

    /**
     * Delivers posted messages back to handlerMessage. It is created in initHandler, the last step
     * of onCreate.
     */
    private HandlerUtils.HandlerHolder mHandler;
    private TextView sunrise_text, sunset_text;//日出日落
    private SetTimeDialog mSetTimeDialog;
    /**
     * onClick sets this before showing the shared dialog, so the dialog listener knows which label
     * to update and which label to read as the other end.
     */
    private boolean isWhichClick;//true：sunrise_text；false：sunset_text；
    private Button quick_setup5_btn_Apply;
    private SwitchView MoonlightSwitchView;
    private GizWifiDevice mDevice;
    /**
     * Passed to DataDecodeUtil.getOtheArray to build the "other" payload. Its default is 3 when
     * isWhiteOrBlue is true and 1 otherwise.
     */
    private int seletPos;//色彩序号
    /**
     * When isGroup is set, null here means the group is controlled over HTTP. Non-null means each
     * member is matched by did against foundDevicesList and sent a LAN command.
     */
    private List<LanChildGroupsEntity> lanChildGroupsEntities;
    private ArrayList<GizWifiDevice> foundDevicesList;
    /**
     * Full level for the two middle time points; the two shoulder points get 80% of it.
     */
    private int percent;//光照强度
    private int mode;//模式
    private boolean isWhiteOrBlue;
    private HintAlertDialog mHintAlertDialog;
    /**
     * Used only for group HTTP control: group_id goes into the URL and token into the
     * OkHttpEntity.
     */
    private String group_id, token;
    private boolean isGroup;
    /**
     * Set on Apply and cleared by the first success message, so later success callbacks, such as
     * one from each group member, do not open the next screen again.
     */
    private boolean awaitingAck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quickly_set_up5);
        setToolBar(true, "");
        // initView must run before initEvent, because initEvent attaches listeners to the views
        // and to the dialog that initView creates.
        initView();
        initEvent();
        initData();
        initHandler();
    }

    private void initView() {
        sunrise_text = (TextView) findViewById(R.id.sunrise_text);
        sunset_text = (TextView) findViewById(R.id.sunset_text);
        MoonlightSwitchView = (SwitchView) findViewById(R.id.MoonlightSwitchView);
        // The switch starts on, and its listener only mirrors each toggle back onto the view.
        MoonlightSwitchView.setOpened(true);
        quick_setup5_btn_Apply = (Button) findViewById(R.id.quick_setup5_btn_Apply);
        // A single dialog instance serves both labels; isWhichClick tells its listener which label
        // is being edited.
        mSetTimeDialog = new SetTimeDialog(this, true);
        mHintAlertDialog = new HintAlertDialog(this);
    }

    private void initEvent() {
        sunrise_text.setOnClickListener(this);
        sunset_text.setOnClickListener(this);
        quick_setup5_btn_Apply.setOnClickListener(this);
        MoonlightSwitchView.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                LogUtil.e(TAG, "开");
                MoonlightSwitchView.setOpened(true);
            }

            @Override
            public void toggleToOff(SwitchView view) {
                LogUtil.e(TAG, "关");
                MoonlightSwitchView.setOpened(false);
            }
        });
        mSetTimeDialog.setmListener(new SetTimeDialog.OnTimeChangeListener() {
            @Override
            public void onTimeChange(int hour, int min) {
                // Both times are in minutes since midnight; day is 1440 and cee is the minimum gap
                // of 240.
                int sunriseTime, sunsetTime;
                int day = 24 * 60;//分钟
                int cee = 4 * 60;//分钟
                if (QuicklySetUpActivity5.this.isWhichClick) {
                    // When sunrise is being edited, the other end is the current sunset label,
                    // which must be in HH:mm form.
                    String[] s2 = sunset_text.
                            getText().
                            toString().
                            split(":");
                    sunriseTime = (hour * 60) + min;
                    sunsetTime = Integer.parseInt(s2[0]) * 60 + Integer.parseInt(s2[1]);
                    // Equal times are rejected with hint49 before the gap check runs.
                    if (sunriseTime == sunsetTime) {
                        showHintAlertDialog(CommonUtil.getString(R.string.hint49));
                        return;
                    }
                } else {
                    String[] s1 = sunrise_text.
                            getText().
                            toString().
                            split(":");
                    sunriseTime = Integer.parseInt(s1[0]) * 60 + Integer.parseInt(s1[1]);
                    sunsetTime = (hour * 60) + min;
                    if (sunriseTime == sunsetTime) {
                        showHintAlertDialog(CommonUtil.getString(R.string.hint49));
                        return;
                    }
                }
                boolean can;//日出日落时间间隔是否不小于4小时,ture可以设置，false不可以设置；
                // The gap is measured forward from sunrise. An earlier sunset counts as the next
                // day: sunrise 20:00 (1200) and sunset 02:00 (120) give 1560 - 1200 = 360, which
                // is accepted. Sunrise 06:00 and sunset 09:00 give 180, which is rejected.
                if (sunsetTime > sunriseTime) {
                    can = (sunsetTime - sunriseTime) < cee ? false : true;
                } else {
                    sunsetTime = sunsetTime + day;
                    can = (sunsetTime - sunriseTime) < cee ? false : true;
                }
                // Zero-padding keeps the label in HH:mm form; onClick and sendData split it on
                // ':'.
                String s5 = hour >= 10 ? (hour + "") : ("0" + hour);
                String s6 = min >= 10 ? (min + "") : ("0" + min);
                if (can) {
                    if (QuicklySetUpActivity5.this.isWhichClick) {
                        sunrise_text.setText(s5 + ":" + s6);
                    } else {
                        sunset_text.setText(s5 + ":" + s6);
                    }
                } else {
                    // A rejected time leaves both labels unchanged.
                    showHintAlertDialog(CommonUtil.getString(R.string.hint49));
                }
            }
        });
    }

    private void initData() {
        Intent intent = getIntent();
        // Any of these extras may be absent. The list casts are unchecked, and onResume and
        // onDestroy call mDevice directly.
        mDevice = intent.getParcelableExtra("GizWifiDevice");
        lanChildGroupsEntities = (List<LanChildGroupsEntity>) intent.getSerializableExtra("LanChildGroupsEntitys");
        foundDevicesList = (ArrayList<GizWifiDevice>) intent.getSerializableExtra("foundDevicesList");
        mode = intent.getIntExtra("mode", 1);
        percent = intent.getIntExtra("percent", 100);
        isWhiteOrBlue = intent.getBooleanExtra("isWhiteOrBlue", false);
        if (isWhiteOrBlue == false) {
            seletPos = intent.getIntExtra("seletPos", 1);
        } else {
            seletPos = intent.getIntExtra("seletPos", 3);
        }
        // isGroup decides in sendData whether the command goes to mDevice alone or to the group.
        isGroup = spf.getBoolean("isGroup", false);
        group_id = spf.getString("group_id", "");//获取发送到谁的id
        token = spf.getString("Token", "");
    }

    private void initHandler() {
        mHandler = new HandlerUtils.HandlerHolder(this);
    }

    @Override
    public void handlerMessage(Message msg) {
        // msg.what must be an ordinal of auto_qsua_key; every message in this class is posted that
        // way, and any other value would fall outside values().
        auto_qsua_key e = auto_qsua_key.values()[msg.what];
        switch (e) {
            // Success from the device or from the HTTP group request both move on to the next
            // setup step with the same device and group lists, once per tap.
            case EXECUTE_SUCCEED:
            case SET_AUTO_COLOR_MODE:
                // A success with no pending Apply is ignored, so stray acknowledgements never
                // start the next screen.
                if (!awaitingAck) {
                    break;
                }
                awaitingAck = false;
                // The progress dialog is kept showing while the next screen starts.
                if (progressDialog.isShowing() == false) {
                    progressDialog.show();
                }
                Bundle bundle = new Bundle();
                bundle.putParcelable("GizWifiDevice", mDevice);
                bundle.putSerializable("LanChildGroupsEntitys", (Serializable) lanChildGroupsEntities);
                bundle.putSerializable("foundDevicesList", foundDevicesList);
                Intent intent = new Intent(this, QuicklySetUpActivity6.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            // Each failure kind, whether device, HTTP timeout or HTTP error, gets the same
            // handling: the progress dialog is closed and a long toast is shown.
            case EXECUTE_FAILURE:
            case REQUEST_TIMEOUT:
            case REQUEST_FAILED:
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                MyToastUtils.
                        showToast(this, CommonUtil.getString(R.string.Exec_failure), Toast.LENGTH_LONG);
                break;
            default:
                break;
        }
    }

    @Override
    protected void didReceiveData(GizWifiErrorCode result, GizWifiDevice device, ConcurrentHashMap<String, Object> dataMap, int sn) {
        super.didReceiveData(result, device, dataMap, sn);
        LogUtil.e(TAG, "接收到数据___自动快速设置页面");
        LogUtil.e(TAG, "sn======" + sn);
        // A successful result without a "data" key counts as the acknowledgement of a write. A
        // result that carries "data" is a status report and goes to getDataFromReceiveDataMap
        // instead.
        if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS && dataMap.get("data") == null) {//判断 json格式和透传格式
            LogUtil.e(TAG, "执行成功--------");
            mHandler.sendEmptyMessage(auto_qsua_key.EXECUTE_SUCCEED.ordinal());
        } else if (sn == 17) {
            LogUtil.e(TAG, "执行失败--------");
            mHandler.sendEmptyMessage(auto_qsua_key.EXECUTE_FAILURE.ordinal());
        }
        if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
            if (dataMap.get("data") != null) {//判断 json格式和透传格式
                getDataFromReceiveDataMap(dataMap);
            }
        }
    }

    /**
     * 关闭提示信息弹窗
     */
    public void dismissHintAlertDialog() {
        if (mHintAlertDialog.isShowing()) {
            mHintAlertDialog.dismiss();
        }
    }

    /**
     * 当前界面意外提示信息弹窗
     */
    public void showHintAlertDialog(String content) {
        // While the dialog is open, a new message is dropped, so the first hint stays on screen.
        if (mHintAlertDialog.isShowing() == false) {
            mHintAlertDialog.setContentText(content);
            mHintAlertDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.quick_setup5_btn_Apply:
                if (progressDialog.isShowing() == false) {
                    progressDialog.show();
                }
                // Must be set before sendData, because in group mode sendData can post a failure
                // or trigger a success callback.
                awaitingAck = true;
                sendData(percent, seletPos);
                break;
            case R.id.sunrise_text:
                isWhichClick = true;
                // The label is split at its first ':' into hour and minute to preset the dialog.
                String s1 = sunrise_text.getText().toString();
                String hour1 = s1.substring(0, s1.indexOf(":"));
                String min1 = s1.substring(s1.indexOf(":") + 1, s1.length());
                mSetTimeDialog.setTimeDotBean(Integer.parseInt(hour1), Integer.parseInt(min1));
                mSetTimeDialog.show();
                break;
            case R.id.sunset_text:
                isWhichClick = false;
                String s2 = sunset_text.getText().toString();
                String hour2 = s2.substring(0, s2.indexOf(":"));
                String min2 = s2.substring(s2.indexOf(":") + 1, s2.length());
                mSetTimeDialog.setTimeDotBean(Integer.parseInt(hour2), Integer.parseInt(min2));
                mSetTimeDialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * 根据日出日落时间生成六个时间点并发送自动模式数据
     */
    public void sendData(int percent, int seletPos) {
        //日出日落时间
        String[] split1 = sunrise_text.getText().toString().split(":");
        // Sunrise and sunset in minutes since midnight, for example 06:30 gives 390 and 18:00
        // gives 1080.
        int sunrise = Integer.parseInt(split1[0]) * 60 + Integer.parseInt(split1[1]);
        String[] split2 = sunset_text.getText().toString().split(":");
        int sunset = Integer.parseInt(split2[0]) * 60 + Integer.parseInt(split2[1]);

        // The six points are sunrise, sunrise plus one and two hours, sunset minus two and one
        // hours, and sunset. With 06:30 and 18:00 that gives 390, 450, 510, 960, 1020 and 1080.
        int sunrise1 = sunrise + 60;
        // Forward steps wrap past midnight: sunrise 23:30 (1410) gives 1470, which becomes 30
        // (00:30), and then 90.
        sunrise1 = sunrise1 >= 24 * 60 ? sunrise1 -= (24 * 60) : sunrise1;
        int sunrise2 = sunrise1 + 60;
        sunrise2 = sunrise2 >= 24 * 60 ? sunrise2 -= (24 * 60) : sunrise2;
        int sunset2 = sunset - 60;
        // Backward steps wrap the other way: sunset 00:30 (30) gives -30, which becomes 1410
        // (23:30).
        sunset2 = sunset2 <= 0 ? sunset2 += (24 * 60) : sunset2;
        int sunset1 = (sunset2 - 60);
        sunset1 = sunset1 <= 0 ? sunset1 += (24 * 60) : sunset1;
        //时间点时间
        int[] timeDots = {sunrise, sunrise1, sunrise2, sunset1, sunset2, sunset};
        List<AutoEntity> autoEntities = new ArrayList<>();
        // data is set before point 2 and reused for point 5, so both shoulders get the same level.
        int data;
        // Point 1 turns all six channels off.
        AutoEntity autoEntity1 = new AutoEntity();
        autoEntity1.setTimeDotHour(timeDots[0] / 60);
        autoEntity1.setTimeDotMinutes(timeDots[0] % 60);
        autoEntity1.setData_channel_1(0);
        autoEntity1.setData_channel_2(0);
        autoEntity1.setData_channel_3(0);
        autoEntity1.setData_channel_4(0);
        autoEntity1.setData_channel_5(0);
        autoEntity1.setData_channel_6(0);
        AutoEntity autoEntity2 = new AutoEntity();
        autoEntity2.setTimeDotHour(timeDots[1] / 60);
        autoEntity2.setTimeDotMinutes(timeDots[1] % 60);
        // The 80% is truncated to an int: percent 100 gives 80 and 50 gives 40.
        data = (int) (percent * 0.8F);
        autoEntity2.setData_channel_1(data);
        autoEntity2.setData_channel_2(data);
        autoEntity2.setData_channel_3(data);
        autoEntity2.setData_channel_4(data);
        autoEntity2.setData_channel_5(data);
        autoEntity2.setData_channel_6(data);
        AutoEntity autoEntity3 = new AutoEntity();
        autoEntity3.setTimeDotHour(timeDots[2] / 60);
        autoEntity3.setTimeDotMinutes(timeDots[2] % 60);
        // Points 3 and 4 hold every channel at the full percent from the Intent.
        autoEntity3.setData_channel_1(percent);
        autoEntity3.setData_channel_2(percent);
        autoEntity3.setData_channel_3(percent);
        autoEntity3.setData_channel_4(percent);
        autoEntity3.setData_channel_5(percent);
        autoEntity3.setData_channel_6(percent);
        AutoEntity autoEntity4 = new AutoEntity();
        autoEntity4.setTimeDotHour(timeDots[3] / 60);
        autoEntity4.setTimeDotMinutes(timeDots[3] % 60);
        autoEntity4.setData_channel_1(percent);
        autoEntity4.setData_channel_2(percent);
        autoEntity4.setData_channel_3(percent);
        autoEntity4.setData_channel_4(percent);
        autoEntity4.setData_channel_5(percent);
        autoEntity4.setData_channel_6(percent);
        AutoEntity autoEntity5 = new AutoEntity();
        autoEntity5.setTimeDotHour(timeDots[4] / 60);
        autoEntity5.setTimeDotMinutes(timeDots[4] % 60);
        autoEntity5.setData_channel_1(data);
        autoEntity5.setData_channel_2(data);
        autoEntity5.setData_channel_3(data);
        autoEntity5.setData_channel_4(data);
        autoEntity5.setData_channel_5(data);
        autoEntity5.setData_channel_6(data);
        // Point 6 turns all six channels off again.
        AutoEntity autoEntity6 = new AutoEntity();
        autoEntity6.setTimeDotHour(timeDots[5] / 60);
        autoEntity6.setTimeDotMinutes(timeDots[5] % 60);
        autoEntity6.setData_channel_1(0);
        autoEntity6.setData_channel_2(0);
        autoEntity6.setData_channel_3(0);
        autoEntity6.setData_channel_4(0);
        autoEntity6.setData_channel_5(0);
        autoEntity6.setData_channel_6(0);
        autoEntities.add(autoEntity1);
        autoEntities.add(autoEntity2);
        autoEntities.add(autoEntity3);
        autoEntities.add(autoEntity4);
        autoEntities.add(autoEntity5);
        autoEntities.add(autoEntity6);
        // Sorting by minute of day puts the points in clock order when the schedule crosses
        // midnight. Sunrise 20:00 with sunset 03:00 gives 1200, 1260, 1320, 60, 120 and 180, which
        // sort to 60, 120, 180, 1200, 1260 and 1320. Values stay under 1440, so the subtraction
        // cannot overflow.
        Collections.sort(autoEntities, new Comparator<AutoEntity>() {
            @Override
            public int compare(AutoEntity o1, AutoEntity o2) {
                int i1 = o1.getTimeDotHour() * 60 + o1.getTimeDotMinutes();
                int i2 = o2.getTimeDotHour() * 60 + o2.getTimeDotMinutes();
                return i1 - i2;
            }
        });
        // whichDot numbers start at 1 and follow the sorted order, not the sunrise-first order in
        // which the points were built.
        for (int i = 0; i < autoEntities.size(); i++) {
            AutoEntity autoEntity = autoEntities.get(i);
            autoEntity.setWhichDot(i + 1);
        }
        ColorModeDataEntity colorModeDataEntity = new ColorModeDataEntity();
        colorModeDataEntity.setMode(mode);
        // The sorted points are encoded into the byte payload for the "auto" field.
        byte[] stringMJ = DataDecodeUtil.parseMJBeanToString(autoEntities);
        LogUtil.e(TAG, "autoData====" + DataDecodeUtil.Bytes2HexString(stringMJ));
        colorModeDataEntity.setData(stringMJ);
        // The inherited data_other is passed through getInitOtheArray and then getOtheArray with
        // seletPos to form the "other" payload.
        byte[] initOtheArray = DataDecodeUtil.getInitOtheArray(data_other);
        byte[] otheArray = DataDecodeUtil.getOtheArray(seletPos, initOtheArray);
        LogUtil.e(TAG, "colorData====" + DataDecodeUtil.Bytes2HexString(otheArray));
        colorModeDataEntity.setOtheData(otheArray);
        if (isGroup == false) {
            // Serial number 17 is the value didReceiveData checks to report a failed write.
            sendCommand(mDevice, new String[]{"mode", "auto", "other"}, 17, colorModeDataEntity);
        } else {
            if (lanChildGroupsEntities == null) {
                // The HTTP reply is posted to mHandler as SET_AUTO_COLOR_MODE on success, or as
                // REQUEST_TIMEOUT or REQUEST_FAILED otherwise.
                String url = GosApplication.GROUPS_URL1 + group_id + GosApplication.GROUPS_CONTROL;
                OkHttpEntity entity = new OkHttpEntity(GosDeploy.appConfig_GizwitsInfoAppID(), token);
                sendHttpCommand(this, url, auto_qsua_key.SET_AUTO_COLOR_MODE.ordinal(), auto_qsua_key.REQUEST_TIMEOUT.ordinal(), auto_qsua_key.REQUEST_FAILED.ordinal(), new String[]{"mode", "auto", "other"}, 17, entity, colorModeDataEntity, 3, mHandler);
            } else {
                // Set when any member device is sent the command.
                boolean sent = false;
                for (int i = 0; i < lanChildGroupsEntities.size(); i++) {
                    LanChildGroupsEntity lanChildGroupsEntity = lanChildGroupsEntities.get(i);
                    // Each group entry is matched against every found device by did, so
                    // foundDevicesList must be present whenever the group list is.
                    for (int j = 0; j < foundDevicesList.size(); j++) {
                        GizWifiDevice device = foundDevicesList.get(j);
                        if (device.getDid().equals(lanChildGroupsEntity.getDid())) {
                            // Only online or controlled devices get the command; the others in the
                            // group are passed over. If none gets it, a failure is posted.
                            if (device.getNetStatus() == GizWifiDeviceNetStatus.GizDeviceOnline || device.getNetStatus() == GizWifiDeviceNetStatus.GizDeviceControlled) {
                                sendCommand(device, new String[]{"mode", "auto", "other"}, 17, colorModeDataEntity);
                                sent = true;
                            }
                        }
                    }
                }
                // With no reachable member there is no callback to wait for, so a failure is
                // posted directly.
                if (!sent) {
                    mHandler.sendEmptyMessage(auto_qsua_key.EXECUTE_FAILURE.ordinal());
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The device listener is registered here so didReceiveData gets this screen's callbacks
        // after each resume; it is cleared in onDestroy.
        mDevice.setListener(gizWifiDeviceListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDevice.setListener(null);
    }

    /**
     * The ordinals of these constants serve as Message.what codes for mHandler, both when posted
     * directly and when handed to sendHttpCommand.
     */
    private enum auto_qsua_key {//Quickly Setup
        EXECUTE_SUCCEED,
        EXECUTE_FAILURE,
        SET_AUTO_COLOR_MODE,

        REQUEST_TIMEOUT,
        REQUEST_FAILED;

    }
}
