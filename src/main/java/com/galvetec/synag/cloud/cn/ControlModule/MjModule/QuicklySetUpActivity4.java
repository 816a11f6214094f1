/*
 * Lets the user pick one of three colour-temperature steps on a seek bar, then either passes the
 * choice to the next setup screen or sends a manual colour-mode command, depending on the mode it
 * was started with. initData reads the device, group members and found devices from the launching
 * Intent, and the group settings from shared preferences. onClick builds a ColorModeDataEntity and
 * sends it to the single device, to the whole group over HTTP, or to each reachable LAN group
 * member. Replies come back through didReceiveData or the HTTP call as messages on mHandler.
 * handlerMessage then opens QuicklySetUpActivity6 or shows a failure toast.
 */
package com.galvetec.synag.cloud.cn.ControlModule.MjModule;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.galvetec.synag.cloud.cn.CommonModule.GosDeploy;
import com.galvetec.synag.cloud.cn.ControlModule.MjModule.QuicklySetUpModule.QuicklySetUpActivity6;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 简介：手动快速配置界面
 */

public class QuicklySetUpActivity4 extends GosControlModuleBaseActivity implements View.OnClickListener, HandlerUtils.OnReceiveMessageListener {
    private Button Q4_next_btn;
    private GizWifiDevice mDevice;
    private static final String TAG = "QuicklySetUpActivity4";
    private ImageView cct_image;
    private SeekBar VerticalSeekBar;
    private List<LanChildGroupsEntity> lanChildGroupsEntities;
    private ArrayList<GizWifiDevice> foundDevicesList;


    /**
     * Step index 0, 1 or 2, set by onStopTrackingTouch; it stays 1, the middle step, if the bar is
     * never released.
     */
    private int seletPos = 1;
    /**
     * Both come from the Intent; percent defaults to 100 and mode to 0.
     */
    private int percent,mode;
    private boolean isGroup;
    private String group_id;
    private String uid;
    private String token;
    /**
     * Set just before a mode-0 send and cleared by the first success message, so only that one
     * success opens the next screen.
     */
    private boolean awaitingAck;


    /**
     * The ordinals of these constants are used as Message.what codes, including those passed to
     * sendHttpCommand, and handlerMessage maps them back with values()[what], so reordering the
     * constants changes what every sender means.
     */
    private enum qsua_key {
        EXECUTE_SUCCEED,//下发指令成功
        EXECUTE_FAILURE,//下发指令失败
        SET_MANUAL_COLOR_MODE,//设置手动快速模式
        REQUEST_TIMEOUT,//请求超时
        REQUEST_FAILED;//请求失败
    }

    private HandlerUtils.HandlerHolder mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quickly_set_up4);
        setToolBar(true, "");
        initView();
        initEvent();
        initData();
        initHandler();
    }

    private void initView() {
        cct_image=findViewById(R.id.cct_image);
        VerticalSeekBar=findViewById(R.id.VerticalSeekBar);
        Q4_next_btn = findViewById(R.id.Q4_next_btn);
    }


    private void initEvent() {
        Q4_next_btn.setOnClickListener(this);
        VerticalSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // 将进度吸附到三个色温档位
                double position = seekBar.getProgress();
                LogUtil.e(TAG,"pos-=-=-=-"+position);
                // Snaps the released bar to 0, 50 or 100: progress 80 gives step 2, 40 gives step
                // 1, and 25 gives step 0, because each boundary value falls to the lower step.
                if (position > 75){
                    seletPos=2;
                    VerticalSeekBar.setProgress(100);
                        cct_image.setImageResource(R.drawable.cct_20000);
                } else if (position > 25){
                    seletPos=1;
                    VerticalSeekBar.setProgress(50);
                    cct_image.setImageResource(R.drawable.cct_16000);
                }else {
                    seletPos=0;
                    VerticalSeekBar.setProgress(0);
                    cct_image.setImageResource(R.drawable.cct_12000);
                }


            }


        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Q4_next_btn:

                // Mode 1 sends nothing here and hands the selection on to QuicklySetUpActivity5;
                // mode 0 sends the command now; any other mode does nothing on click.
                if (mode==1){
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("GizWifiDevice", mDevice);
                    bundle.putInt("mode",mode);
                    bundle.putInt("percent",percent);
                    bundle.putInt("seletPos",seletPos);
                    bundle.putSerializable("LanChildGroupsEntitys", (Serializable) lanChildGroupsEntities);
                    bundle.putSerializable("foundDevicesList", foundDevicesList);
                    Intent intent = new Intent(this, QuicklySetUpActivity5.class);
                    intent.putExtras(bundle);
                    startActivity(intent);

                }else if (mode==0){
                    // Checked so that repeated taps do not call show on a dialog that is already
                    // up.
                    if (!progressDialog.isShowing()) {
                        progressDialog.show();
                    }
                    // Raised before any send so that a success reported during the send is still
                    // accepted by handlerMessage.
                    awaitingAck = true;
                    ColorModeDataEntity colorModeDataEntity = new ColorModeDataEntity();
                    colorModeDataEntity.setMode(mode);
                    // All six channels get the same percent, e.g. 100 when the Intent gave none.
                    colorModeDataEntity.setData_channel_1(percent);
                    colorModeDataEntity.setData_channel_2(percent);
                    colorModeDataEntity.setData_channel_3(percent);
                    colorModeDataEntity.setData_channel_4(percent);
                    colorModeDataEntity.setData_channel_5(percent);
                    colorModeDataEntity.setData_channel_6(percent);
                    // The other field is built by DataDecodeUtil from the inherited data_other
                    // with seletPos applied.
                    colorModeDataEntity.setOtheData(DataDecodeUtil.getOtheArray(seletPos, DataDecodeUtil.getInitOtheArray(data_other)));

                    if (!isGroup) {
                        // The sn 21 is what didReceiveData checks when deciding whether an error
                        // reply counts as a failure of this command.
                        sendCommand(mDevice, new String[]{"mode", "channel_1", "channel_2", "channel_3", "channel_4", "channel_5", "channel_6", "other"}, 21, colorModeDataEntity);
                    } else if (lanChildGroupsEntities == null) {
                        // Used when the activity is in group mode but no member list was passed;
                        // the three ordinals tell the HTTP call which message to post on success,
                        // timeout and failure.
                        sendHttpCommand(QuicklySetUpActivity4.this, GosApplication.GROUPS_URL1 + group_id + GosApplication.GROUPS_CONTROL, qsua_key.SET_MANUAL_COLOR_MODE.ordinal(), qsua_key.REQUEST_TIMEOUT.ordinal(), qsua_key.REQUEST_FAILED.ordinal(), new String[]{"mode", "channel_1", "channel_2", "channel_3", "channel_4", "channel_5", "channel_6", "other"}, 21, new OkHttpEntity(GosDeploy.appConfig_GizwitsInfoAppID(), token), colorModeDataEntity, 3, mHandler);
                    } else {
                        // Each member is matched to a discovered device by did. Members that are
                        // not found, or not online or controlled, are skipped; if none is sent to,
                        // a failure is posted.
                        boolean sent = false;
                        for (int i = 0; i < lanChildGroupsEntities.size(); i++) {
                            LanChildGroupsEntity lanChildGroupsEntity = lanChildGroupsEntities.get(i);
                            for (int j = 0; j < foundDevicesList.size(); j++) {
                                GizWifiDevice device = foundDevicesList.get(j);
                                // A member whose did matches more than one found device is sent
                                // the command once per match.
                                if (device.getDid().equals(lanChildGroupsEntity.getDid())) {
                                    if (device.getNetStatus() == GizWifiDeviceNetStatus.GizDeviceOnline || device.getNetStatus() == GizWifiDeviceNetStatus.GizDeviceControlled) {//设备在局域网下
                                        sendCommand(device, new String[]{"mode", "channel_1", "channel_2", "channel_3", "channel_4", "channel_5", "channel_6", "other"}, 21, colorModeDataEntity);
                                        sent = true;
                                    }
                                }
                            }
                        }
                        if (!sent) {
                            // No reply can follow when nothing was sent, so the failure is posted
                            // here to close the dialog and show the toast.
                            mHandler.sendEmptyMessage(qsua_key.EXECUTE_FAILURE.ordinal());
                        }
                    }
                }


                break;
        }
    }

    private void initData() {
        Intent intent = getIntent();
        mDevice = intent.getParcelableExtra("GizWifiDevice");
        // These are null when the extras are absent, and a null member list selects the HTTP group
        // path in onClick.
        lanChildGroupsEntities = (List<LanChildGroupsEntity>) intent.getSerializableExtra("LanChildGroupsEntitys");
        foundDevicesList = (ArrayList<GizWifiDevice>) intent.getSerializableExtra("foundDevicesList");
        mode=intent.getIntExtra("mode",0);
        LogUtil.e(TAG,"mode===="+mode);
        percent=intent.getIntExtra("percent",100);
        // Group mode, the group id and the token come from preferences rather than the Intent, so
        // they reflect whatever an earlier screen saved.
        isGroup = spf.getBoolean("isGroup", false);
        group_id = spf.getString("group_id", "");
        uid = spf.getString("Uid", "");
        token = spf.getString("Token", "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is attached on every resume but removed only in onDestroy, so replies still
        // reach this screen while it is paused.
        mDevice.setListener(gizWifiDeviceListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDevice.setListener(null);
    }

    private void initHandler() {
        mHandler = new HandlerUtils.HandlerHolder(this);
    }

    @Override
    public void handlerMessage(Message msg) {
        // Any what value outside the enum's range throws ArrayIndexOutOfBoundsException here.
        qsua_key qsuaKey = qsua_key.values()[msg.what];
        switch (qsuaKey) {
            case EXECUTE_SUCCEED://下发指令成功
            case SET_MANUAL_COLOR_MODE://设置手动快速模式成功
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // A success that arrives when no send is pending only closes the dialog.
                if (!awaitingAck) {
                    break;
                }
                awaitingAck = false;
                // Only the device, member list and found devices go on; mode, percent and seletPos
                // are not passed to QuicklySetUpActivity6.
                Bundle bundle = new Bundle();
                bundle.putParcelable("GizWifiDevice", mDevice);
                bundle.putSerializable("LanChildGroupsEntitys", (Serializable) lanChildGroupsEntities);
                bundle.putSerializable("foundDevicesList", foundDevicesList);
                Intent intent = new Intent(this, QuicklySetUpActivity6.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case REQUEST_FAILED: //请求失败
            case REQUEST_TIMEOUT: //请求超时
            // All three failure kinds give the same toast, and awaitingAck is left as it was.
            case EXECUTE_FAILURE://下发指令失败
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                MyToastUtils.showToast(this, CommonUtil.getString(R.string.Exec_failure), Toast.LENGTH_LONG);
                break;
        }

    }

    @Override
    protected void didReceiveData(GizWifiErrorCode result, GizWifiDevice device, ConcurrentHashMap<String, Object> dataMap, int sn) {
        super.didReceiveData(result, device, dataMap, sn);
        LogUtil.e(TAG, "接收到数据___手动快速设置页面");
        LogUtil.e(TAG, "sn======" + sn);
        LogUtil.e(TAG, "dataMap.get(data)======" + dataMap.get("data"));
        // A successful reply without a data entry counts as the command's acknowledgement whatever
        // its sn; otherwise only replies carrying sn 21 post a failure.
        if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS && dataMap.get("data") == null) {
            LogUtil.e(TAG, "执行成功--------");
            mHandler.sendEmptyMessage(qsua_key.EXECUTE_SUCCEED.ordinal());
        }else if (sn==21){
            LogUtil.e(TAG, "执行失败--------");
            mHandler.sendEmptyMessage(qsua_key.EXECUTE_FAILURE.ordinal());
        }
        // Replies that carry data are parsed by the inherited getDataFromReceiveDataMap.
        if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS && dataMap.get("data") != null) {
            getDataFromReceiveDataMap(dataMap);
        }
    }
}
