/*
 * Third step of the quick setup: it shows a grid of tank species and turns a tap into a light
 * setting. On a white-only light the tap's percentage goes to QuicklySetUpActivity4. On a
 * blue-white light, auto mode goes to QuicklySetUpActivity5 with a preset position. Manual mode
 * writes all six channels from here, to the single device, through the remote-group HTTP endpoint,
 * or to each online local group member. Outcomes arrive on mHandler as qsua_key3 ordinals, and
 * handlerMessage opens QuicklySetUpActivity6 on the first success after a tap.
 */
package com.galvetec.synag.cloud.cn.ControlModule.MjModule.QuicklySetUpModule;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.galvetec.synag.cloud.cn.CommonModule.GosDeploy;
import com.galvetec.synag.cloud.cn.ControlModule.MjModule.GosControlModuleBaseActivity;
import com.galvetec.synag.cloud.cn.ControlModule.MjModule.QuicklySetUpActivity4;
import com.galvetec.synag.cloud.cn.ControlModule.MjModule.QuicklySetUpActivity5;
import com.galvetec.synag.cloud.cn.ControlModule.MjModule.QuicklySetUpModule.QuicklySetUpAdapter.SpeciesAdapter;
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

public class QuicklySetUpActivity3 extends GosControlModuleBaseActivity implements HandlerUtils.OnReceiveMessageListener {
    private GridView species_grid;

    private static final String  TAG = "QuicklySetUpActivity3";
    /**
     * Images, names and percents are parallel arrays indexed by grid position for the white-only
     * layout. For example, position 3 shows SPS_LPS and carries 80 percent.
     */
    private int[] Images = { R.drawable.sps,R.drawable.lps, R.drawable.soft_coral, R.drawable.sps_lps,R.drawable.soft_coral_lps,R.drawable.fish_only};
    private int[] names = {R.string.SPS,R.string.LPS,R.string.Soft_Coral,R.string.SPS_LPS,R.string.Soft_Coral_LPS,R.string.Fish_only};
    private int[] percents = {100,80,60,80,70,60};
    /**
     * The blue-white layout has four entries in a different order than the white-only list. For
     * example, position 1 here is Fish_only at 60 percent.
     */
    private int[] Images1 = { R.drawable.sps, R.drawable.fish_only, R.drawable.soft_coral,R.drawable.sps_lps};
    private int[] names1 = {R.string.SPS,R.string.Fish_only,R.string.Soft_Coral,R.string.SPS_LPS};
    private int[] percents1 = {100,60,60,80};

    private GizWifiDevice mDevice;//选择的设备

    private List<LanChildGroupsEntity> lanChildGroupsEntities;
    private ArrayList<GizWifiDevice> foundDevicesList;
    private boolean isWhiteOrBlue;//是否是 蓝白屏(true) ，还是纯白屏(false)

    private int mode;
    private boolean isGroup;
    private String group_id;
    private String uid;
    private String token;//令牌
    /**
     * This flag is true from a manual blue-white tap until the first success message. It stops
     * repeated acknowledgements from opening step 6 more than once.
     */
    private boolean awaitingAck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quickly_set_up3);
        setToolBar(true, "");
        initView();
        initEvent();
        initData();
        initHandler();
    }


    /**
     * 初始化 mHandler
     */

    private void initHandler() {
        // The handler is created after initData but still within onCreate, so it exists before any
        // tap can send a command that reports back through it.
        mHandler = new HandlerUtils.HandlerHolder(this);
    }

    private HandlerUtils.HandlerHolder mHandler;

    /**
     * Senders put ordinal() into msg.what, so the order of these constants is the message code
     * used by both the senders and handlerMessage.
     */
    private enum qsua_key3 {
        EXECUTE_SUCCEED,//执行成功
        EXECUTE_FAILURE,//执行失败
        SET_MANUAL_COLOR_MODE,//设置手动模式的颜色
        REQUEST_TIMEOUT,//请求超时
        REQUEST_FAILED,//请求失败

    }

    @Override
    public void handlerMessage(Message msg) {
        // msg.what must be a qsua_key3 ordinal, because values()[what] maps it back and any other
        // value would be out of range.
        switch (qsua_key3.values()[msg.what]) {
            case SET_MANUAL_COLOR_MODE:
            // SET_MANUAL_COLOR_MODE is the success code handed to the remote-group HTTP request,
            // so it is handled like a device acknowledgement.
            case EXECUTE_SUCCEED:
                // The progress dialog is only shown in the manual blue-white branch, so every
                // outcome must dismiss it. Only the first success for a tap opens step 6.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (!awaitingAck) {
                    break;
                }
                awaitingAck = false;

                // Step 6 receives only the device and the two lists; the mode and the chosen
                // species are not forwarded.
                Bundle bundle = new Bundle();
                bundle.putParcelable("GizWifiDevice", mDevice);
                bundle.putSerializable("LanChildGroupsEntitys", (Serializable) lanChildGroupsEntities);
                bundle.putSerializable("foundDevicesList", foundDevicesList);
                Intent intent = new Intent(this, QuicklySetUpActivity6.class);//设置完成（去主页）
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case EXECUTE_FAILURE:
            case REQUEST_FAILED:
            case REQUEST_TIMEOUT:
                // Failure leaves awaitingAck set, so a later success for the same tap can still
                // open step 6.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                MyToastUtils.showToast(this, CommonUtil.getString(R.string.Exec_failure), Toast.LENGTH_LONG);
                break;
            default:
                break;
        }
    }


    private void initView() {
        species_grid = findViewById(R.id.species_grid);
    }

    private void initEvent() {
        species_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // White-only lights only pass the chosen percentage and mode onward; this screen
                // sends no command for them.
                if (!isWhiteOrBlue) {//纯白屏
                    int percent = percents[i];

                    Bundle bundle = new Bundle();
                    bundle.putParcelable("GizWifiDevice", mDevice);
                    bundle.putInt("mode", mode);
                    bundle.putInt("percent", percent);//百分比的值
                    bundle.putSerializable("LanChildGroupsEntitys", (Serializable) lanChildGroupsEntities);
                    bundle.putSerializable("foundDevicesList", foundDevicesList);
                    Intent intent = new Intent(QuicklySetUpActivity3.this, QuicklySetUpActivity4.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {//蓝白屏
                    // This indexes the four-entry blue-white table, which matches the Images1
                    // adapter built in initData.
                    int percent = percents1[i];

                    if (mode == 1) {//自动模式
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("GizWifiDevice", mDevice);
                        bundle.putInt("mode", mode);
                        bundle.putInt("percent", percent);//百分比的值
                        // Positions 0 to 2 (SPS, Fish only, Soft Coral) select preset 3, and
                        // position 3 (SPS+LPS) selects preset 4. For example, tapping SPS+LPS
                        // passes percent 80 with seletPos 4.
                        if (i <= 2) {
                            bundle.putInt("seletPos", 3);
                        } else {
                            bundle.putInt("seletPos", 4);
                        }
                        bundle.putSerializable("LanChildGroupsEntitys", (Serializable) lanChildGroupsEntities);
                        bundle.putSerializable("foundDevicesList", foundDevicesList);
                        Intent intent = new Intent(QuicklySetUpActivity3.this, QuicklySetUpActivity5.class);//自动模式 页面
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {//手动模式
                        if (!progressDialog.isShowing()) {
                            progressDialog.show();
                        }
                        // awaitingAck is set before any send; otherwise handlerMessage would drop
                        // the success message for this tap.
                        awaitingAck = true;
                        ColorModeDataEntity colorModeDataEntity = new ColorModeDataEntity();
                        colorModeDataEntity.setMode(mode);
                        // Every channel gets the same percentage. For example, Soft Coral at
                        // position 2 writes 60 to channels 1 through 6, along with the mode value.
                        colorModeDataEntity.setData_channel_1(percent);
                        colorModeDataEntity.setData_channel_2(percent);
                        colorModeDataEntity.setData_channel_3(percent);
                        colorModeDataEntity.setData_channel_4(percent);
                        colorModeDataEntity.setData_channel_5(percent);
                        colorModeDataEntity.setData_channel_6(percent);
                        // The other bytes use the same 3-or-4 split as seletPos in auto mode,
                        // applied to the array that getInitOtheArray derives from data_other.
                        if (i <= 2) {
                            byte[] data = DataDecodeUtil.getOtheArray(3, DataDecodeUtil.getInitOtheArray(data_other));
                            colorModeDataEntity.setOtheData(data);
                        } else {
                            byte[] data = DataDecodeUtil.getOtheArray(4, DataDecodeUtil.getInitOtheArray(data_other));
                            colorModeDataEntity.setOtheData(data);
                        }
                        if (!isGroup) {//如果   不加入分组
                            // sn 21 tags this write so that didReceiveData can turn a failed reply
                            // into EXECUTE_FAILURE.
                            sendCommand(mDevice, new String[]{"mode", "channel_1", "channel_2", "channel_3",
                                            "channel_4", "channel_5", "channel_6", "other",},
                                    21, colorModeDataEntity);
                        } else {
                            if (lanChildGroupsEntities == null) {//如果是 远程分组
                                // The request goes to GROUPS_URL1 + group_id + GROUPS_CONTROL with
                                // the app ID and token. Its success, timeout and failure return on
                                // mHandler as SET_MANUAL_COLOR_MODE, REQUEST_TIMEOUT and
                                // REQUEST_FAILED.
                                sendHttpCommand(QuicklySetUpActivity3.this, GosApplication.GROUPS_URL1 + group_id + GosApplication.GROUPS_CONTROL,
                                        qsua_key3.SET_MANUAL_COLOR_MODE.ordinal(), qsua_key3.REQUEST_TIMEOUT.ordinal(), qsua_key3.REQUEST_FAILED.ordinal(), new String[]{"mode", "channel_1", "channel_2", "channel_3",
                                                "channel_4", "channel_5", "channel_6", "other",},
                                        21, new OkHttpEntity(GosDeploy.appConfig_GizwitsInfoAppID(), token), colorModeDataEntity, 3, mHandler);

                            } else {//如果是 本地分组
                                // Local group: each member is matched by did against the found
                                // devices. Only online or controlled devices get the write;
                                // members that are not found or are offline are skipped. If no
                                // member gets the write, it is reported as failed.
                                boolean sent = false;
                                for (int were = 0; were < lanChildGroupsEntities.size(); were++) {
                                    LanChildGroupsEntity xxx = lanChildGroupsEntities.get(were);

                                    // Matching is by did only, so a did that appears twice in
                                    // foundDevicesList is written twice. Each acknowledgement
                                    // posts a success, but only the first one navigates.
                                    for (int were2 = 0; were2 < foundDevicesList.size(); were2++) {
                                        GizWifiDevice device = foundDevicesList.get(were2);

                                        if (device.getDid().equals(xxx.getDid())) {
                                            if (device.getNetStatus() == GizWifiDeviceNetStatus.GizDeviceOnline || device.getNetStatus() == GizWifiDeviceNetStatus.GizDeviceControlled) {
                                                sendCommand(device, new String[]{"mode", "channel_1", "channel_2", "channel_3",
                                                                "channel_4", "channel_5", "channel_6", "other",},
                                                        21, colorModeDataEntity);
                                                sent = true;
                                            }

                                        }
                                    }
                                }
                                if (!sent) {
                                    // Posting the failure through mHandler reuses the same
                                    // dismiss-and-toast path as a failed reply.
                                    mHandler.sendEmptyMessage(qsua_key3.EXECUTE_FAILURE.ordinal());
                                }
                            }
                        }
                    }

                }
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        Intent intent = getIntent();
        mDevice = intent.getParcelableExtra("GizWifiDevice");
        lanChildGroupsEntities = (List<LanChildGroupsEntity>) intent.getSerializableExtra("LanChildGroupsEntitys");
        foundDevicesList = (ArrayList<GizWifiDevice>) intent.getSerializableExtra("foundDevicesList");
        // A missing extra defaults to 0, which the tap handler treats as manual mode.
        mode = intent.getIntExtra("mode", 0);//手动模式--0      自动模式--1    其他--2
        LogUtil.e(TAG, "mode====" + mode);

        // Group settings come from spf, not the intent. isGroup chooses between the single-device
        // and group paths, and group_id and token build the remote request.
        isGroup = spf.getBoolean("isGroup", false);
        group_id = spf.getString("group_id", "");//组ID
        uid = spf.getString("Uid", "");//用户ID
        token = spf.getString("Token", "");//令牌

        isWhiteOrBlue = intent.getBooleanExtra("isWhiteOrBlue", false);

        SpeciesAdapter speciesAdapter;
        // The adapter must use the same table that onItemClick indexes. The white-only grid has
        // six items for percents, and the blue-white grid has four for percents1.
        if (!isWhiteOrBlue) {//纯白屏
            speciesAdapter = new SpeciesAdapter(this, Images, names);
        } else {//蓝白屏
            speciesAdapter = new SpeciesAdapter(this, Images1, names1);
        }

        species_grid.setAdapter(speciesAdapter);
    }

    @Override
    protected void didReceiveData(GizWifiErrorCode result, GizWifiDevice device, ConcurrentHashMap<String, Object> dataMap, int sn) {
        super.didReceiveData(result, device, dataMap, sn);
        LogUtil.e(TAG, "接收到数据___手动快速设置页面");
        LogUtil.e(TAG, "sn======" + sn);
        LogUtil.e(TAG, "dataMap.get(data)======" + dataMap.get("data"));

        // A successful reply without a data entry counts as the acknowledgement of a write,
        // whatever its sn. Any other reply tagged sn 21 counts as a failure.
        if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS && dataMap.get("data") == null) {//正常返回的报文
            LogUtil.e(TAG, "执行成功--------");
            mHandler.sendEmptyMessage(qsua_key3.EXECUTE_SUCCEED.ordinal());
        } else if (sn == 21) {//执行失败
            LogUtil.e(TAG, "执行失败--------");
            mHandler.sendEmptyMessage(qsua_key3.EXECUTE_FAILURE.ordinal());
        }

        // Successful replies that do carry data are handed to getDataFromReceiveDataMap and do not
        // affect navigation.
        if ((result == GizWifiErrorCode.GIZ_SDK_SUCCESS)) {//如果成功
            if (dataMap.get("data") != null) {
                getDataFromReceiveDataMap(dataMap);
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The base listener is registered on mDevice each time the screen comes back to the front,
        // and onDestroy clears it.
        mDevice.setListener(gizWifiDeviceListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDevice.setListener(null);
    }

}
