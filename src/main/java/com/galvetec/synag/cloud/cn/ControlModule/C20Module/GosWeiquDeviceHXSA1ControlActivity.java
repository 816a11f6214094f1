/*
 * Shows the live status of one networked device and lets the user control it. The device arrives
 * as an intent extra; its title and a per-device first-use flag come from a locally stored device
 * list. When the device can be controlled, the screen asks for its status and sends it the phone's
 * clock. Each successful data report is turned into an UPDATE_UI message, and updateUI redraws the
 * temperature, lock and lamp state and a three-row mode list. Until the first-use flag is set,
 * masks cover the panel and a prompt leads to a Mode command. Buttons and list rows either send
 * commands or open settings screens, and each one passes along the same two extras.
 */
package com.galvetec.synag.cloud.cn.ControlModule.C20Module;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.galvetec.synag.cloud.cn.CommonModule.GosDeploy;
import com.galvetec.synag.cloud.cn.ConfigModule.C20ConfigModule.GosAirlinkWiFiBleHintActivity;
import com.galvetec.synag.cloud.cn.ControlModule.C20Module.ControlSettingsModule.LightSetModule.LightSetActivity;
import com.galvetec.synag.cloud.cn.ControlModule.C20Module.ControlSettingsModule.SetCycleActivity;
import com.galvetec.synag.cloud.cn.ControlModule.C20Module.ControlSettingsModule.SettingsListActivity;
import com.galvetec.synag.cloud.cn.ControlModule.C20Module.ControlSettingsModule.ThermostatSetActivity;
import com.galvetec.synag.cloud.cn.ControlModule.C20Module.Entity.ItemStateEntity;
import com.galvetec.synag.cloud.cn.ControlModule.C20Module.LayoutManager.CustomGridLayoutManager;
import com.galvetec.synag.cloud.cn.ControlModule.C20Module.adpater.ModeAdapter;
import com.galvetec.synag.cloud.cn.ControlModule.C20Module.adpater.SpacesItemDecoration;
import com.galvetec.synag.cloud.cn.DeviceModule.Entity.MyDeviceEntity;
import com.galvetec.synag.cloud.cn.GosApplication;
import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.languageSettingModule.AppLanguageUtils;
import com.galvetec.synag.cloud.cn.languageSettingModule.Store;
import com.galvetec.synag.cloud.cn.utils.CommonUtil;
import com.galvetec.synag.cloud.cn.utils.GsonUtil;
import com.galvetec.synag.cloud.cn.utils.HandlerUtils;
import com.galvetec.synag.cloud.cn.utils.LogUtil;
import com.galvetec.synag.cloud.cn.utils.PixelUtils;
import com.galvetec.synag.cloud.cn.utils.ToolUtils;
import com.galvetec.synag.cloud.cn.utils.TransformTimesUtil;
import com.galvetec.synag.cloud.cn.view.dialog.C20WarningAlertDialog;
import com.galvetec.synag.cloud.cn.view.dialog.NewWarningAlertDialog;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

public class GosWeiquDeviceHXSA1ControlActivity extends GosC20ControlModuleBaseActivity implements HandlerUtils.OnReceiveMessageListener, CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    /**
     * Log tag. It is passed to LogUtil.e but not to the plain Log calls, which use their own
     * literal tags.
     */
    private String TAG = GosWeiquDeviceHXSA1ControlActivity.class.getSimpleName();
    /**
     * initData replaces this default with the Mcu_hard_version intent extra. The value is then
     * forwarded unchanged to every settings screen this activity opens.
     */
    private String Mcu_hard_version = "HXS-A2";
    /**
     * Receives UPDATE_UI and DISCONNECT messages, which come back through handlerMessage. It also
     * runs the delayed readiness check mRunnable.
     */
    private HandlerUtils.HandlerHolder mHandler;
    private RadioButton wifi_rBtn, lock_rBtn, light_rBtn, thermostat_rBtn, loop_rBtn;
    private TextView temperature_tv1, tempUnit_tv, temperature_tv2, temperature_high_low_tv;
    private LinearLayout temperature_layout;
    private ImageView temperature_image;
    private Vibrator vibrator;
    private GizWifiDevice mdevice;
    /**
     * Backs the mode list. updateUI clears it and refills it in place with exactly three rows, so
     * list positions 0, 1 and 2 match the cases in the item click listener.
     */
    private ArrayList<ItemStateEntity> itemStateEntityList;
    private ModeAdapter adapter;
    private RecyclerView mode_recyclerView;

    /**
     * Shown by updateUI while isFirstBind is false. Its confirm button leads to
     * mWarningAlertDialog1 and its cancel button leads to mWarningAlertDialog2.
     */
    private NewWarningAlertDialog mNewWarningAlertDialog;
    /**
     * Dialog 1 always ends by sending Mode 1 and dialog 2 by sending Mode 0. Their confirm
     * listeners are replaced each time before they are shown, so the last caller decides what
     * confirm does besides that.
     */
    private C20WarningAlertDialog mWarningAlertDialog1, mWarningAlertDialog2;
    private RelativeLayout top_layout;
    private CardView device_item_cardView;
    /**
     * Pattern "#" with RoundingMode.DOWN prints no decimals and cuts the fraction toward zero. So
     * 78.8 prints as "78" and -5.8 prints as "-5".
     */
    private DecimalFormat decimalFormat;//定义数据显示格式转化的工具类
    /**
     * Overlays that block the panel while the device is not in mode 1 or the first-use prompt is
     * still open. onWindowFocusChanged sets their heights.
     */
    private LinearLayout top_mask_layout, bottom_mask_layout;
    private ImageView thermostat_iv;

    /**
     * While false, every updateUI call masks the panel, stops the mode list from scrolling and
     * raises the prompt. Any button press or prompt answer sets it true and saves it to the
     * matching stored entity.
     */
    private boolean isFirstBind;//这是用来保存是否首次配置保温模式
    /**
     * Key under which GsonUtil reads and saves the MyDeviceEntity list.
     */
    private String LOCAL_IDENTITY = "MyDeviceEntity";
    /**
     * Stored devices. Entries are matched to mdevice by MAC address, both to read the title
     * versions and to read or write the first-use flag.
     */
    private ArrayList<MyDeviceEntity> deviceEntitylist;
    private GsonUtil mGsonUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gos_weiqu_device_h_x_s_a1_control);
        // The order matters. initData must run before initView, because initView reads
        // deviceEntitylist and mdevice. initView must run before initEvent, because initEvent
        // attaches listeners to the views and dialogs that initView creates and to the adapter
        // made in initData.
        this.initHandler();
        initData();
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        initView();
        this.initEvent();
    }

    /**
     * 获取控件
     */
    private void initView() {
        // isFirstBind is false when the list is empty or no entry has this MAC. Otherwise it is
        // taken from the stored entity.
        if (!deviceEntitylist.isEmpty()) {
            Boolean containFinish = false;//判断集合内是否存在该设备
            for (int i = 0; i < deviceEntitylist.size(); i++) {//遍历集合
                MyDeviceEntity myDevice = deviceEntitylist.get(i);
                // The loop does not break, so if several stored entries share the MAC, the last
                // one decides isFirstBind.
                if (myDevice.getMacAddress().equals(mdevice.getMacAddress())) {
                    isFirstBind = myDevice.isFirstBind();
                    LogUtil.e(TAG, "isFirstBind===" + isFirstBind);
                    containFinish = true;

                }
            }
            if (!containFinish) {//确保第一次配置保温模式后只弹一次Dialog
                isFirstBind = false;
            }
        }else {
            isFirstBind = false;
        }

        temperature_tv1 = findViewById(R.id.temperature_tv1);
        tempUnit_tv = findViewById(R.id.tempUnit_tv);
        temperature_tv2 = findViewById(R.id.temperature_tv2);
        temperature_high_low_tv = findViewById(R.id.temperature_high_low_tv);
        temperature_image = findViewById(R.id.temperature_image);
        wifi_rBtn = findViewById(R.id.wifi_rBtn);
        lock_rBtn = findViewById(R.id.lock_rBtn);
        light_rBtn = findViewById(R.id.light_rBtn);
        thermostat_rBtn = findViewById(R.id.thermostat_rBtn);
        loop_rBtn = findViewById(R.id.loop_rBtn);
        temperature_layout = findViewById(R.id.temperature_layout);


        // The first-use dialog gets custom cancel and confirm labels. Both C20 dialogs show a
        // cancel button, whose listeners in initEvent do nothing.
        mNewWarningAlertDialog = new NewWarningAlertDialog(this);
        mNewWarningAlertDialog.setShowCancel(true, getString(R.string.hint325));
        mNewWarningAlertDialog.setAffirmText(getString(R.string.hint326));
        mWarningAlertDialog1 = new C20WarningAlertDialog(this);
        mWarningAlertDialog1.setShowCancel(true);
        mWarningAlertDialog2 = new C20WarningAlertDialog(this);
        mWarningAlertDialog2.setShowCancel(true);

        top_layout = findViewById(R.id.top_layout);
        device_item_cardView = findViewById(R.id.device_item_cardView);
        top_mask_layout = findViewById(R.id.top_mask_layout);
        bottom_mask_layout = findViewById(R.id.bottom_mask_layout);
        thermostat_iv = findViewById(R.id.thermostat_iv);

    }


    /**
     * Loads the stored device list, prepares the temperature formatter, and reads the device and
     * hardware version from the intent. It then sets the toolbar title and builds the mode list
     * with its adapter.
     */
    private void initData() {
        mGsonUtil = GosApplication.getGosApplication().getmGsonUtil();
        // May return an empty list. Later code calls isEmpty on it directly, so it is expected
        // never to be null.
        deviceEntitylist = mGsonUtil.parseJsonWithGsonMyDeviceEntity(LOCAL_IDENTITY);
        decimalFormat = new DecimalFormat("#");
        decimalFormat.setRoundingMode(RoundingMode.DOWN);
        Intent intent = getIntent();
        // mdevice is used right away, in setListener and getDid, so this activity has to be
        // started with a "GizWifiDevice" extra.
        mdevice = intent.getParcelableExtra("GizWifiDevice");
        Mcu_hard_version = intent.getStringExtra("Mcu_hard_version");

        // Routes SDK callbacks to this screen's listener so that didReceiveData and
        // didUpdateNetStatus fire here. onResume sets it again.
        mdevice.setListener(gizWifiDeviceListener);

        /**
         * 与集合比对获取设备的硬件号和， 调用setTitle()展示在标题栏中
         */
        Log.i("Apptest", mdevice.getDid());
        if (!deviceEntitylist.isEmpty()) {
            Boolean containFinish = false;//判断集合内是否存在该设备
            for (int i = 0; i < deviceEntitylist.size(); i++) {//遍历集合
                MyDeviceEntity myDevice = deviceEntitylist.get(i);
                LogUtil.e(TAG, "myDevice.getMacAddress()=-=-=-=-=" + myDevice.getMacAddress());
                LogUtil.e(TAG, "mDevice.getMacAddress()=-=-=-=-=" + mdevice.getMacAddress());
                LogUtil.e(TAG, "myDevice.getMcuSoftVersion()=-=-=-=-=" + myDevice.getMcuSoftVersion());
                LogUtil.e(TAG, "myDevice.getMcuHardVersion()=-=-=-=-=" + myDevice.getMcuHardVersion());
                // Takes the first entry with this MAC whose hardware and software versions are
                // both non-null and not both empty. The subtitle is those two strings joined with
                // no separator. If no entry qualifies, the MAC address is shown instead.
                if (myDevice.getMacAddress().equals(mdevice.getMacAddress()) && myDevice.getMcuHardVersion() != null && myDevice.getMcuSoftVersion() != null&&(!"".equals(myDevice.getMcuHardVersion())||!"".equals(myDevice.getMcuSoftVersion()))) {
                    setTitle(mdevice, myDevice.getMcuHardVersion() + myDevice.getMcuSoftVersion());
                    containFinish = true;
                    break;
                }
            }
            if (!containFinish) {//无该设备信息，显示MAC地址
                setTitle(mdevice, mdevice.getMacAddress());
            }
        } else {
            setTitle(mdevice, mdevice.getMacAddress());
        }
        mode_recyclerView = findViewById(R.id.mode_recyclerView);
        // A plain vertical layout at first. updateUI swaps in a CustomGridLayoutManager on every
        // refresh, with scrolling allowed or blocked.
        mode_recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mode_recyclerView.addItemDecoration(new SpacesItemDecoration(CommonUtil.dp2px(10)));
        // The adapter is built on this same list object. That is why updateUI clears and refills
        // it rather than replacing it.
        itemStateEntityList = new ArrayList<>();
        adapter = new ModeAdapter(this, itemStateEntityList);
        mode_recyclerView.setAdapter(adapter);
    }


    public void showWarningDialog(String message) {
        // updateUI can call this on every data report while isFirstBind is false. The isShowing
        // check keeps the open dialog from being shown again or having its text reset.
        if (!mNewWarningAlertDialog.isShowing()) {
            mNewWarningAlertDialog.setmText(message);
            mNewWarningAlertDialog.show();
        }
    }


    private void setTitle(GizWifiDevice device, String hardVersion) {
        // Sets the toolbar with the alias-based name and the version or MAC subtitle, then tints
        // the overflow icon.
        setToolBar(true, getDeviceName(device), hardVersion);
        Drawable drawable = getResources().getDrawable(R.drawable.setting_img);
        // SRC_ATOP paints the contrast color over the icon's opaque pixels and keeps its
        // transparency, so only the icon's shape takes the color.
        drawable.setColorFilter(GosDeploy.appConfig_Contrast(), PorterDuff.Mode.SRC_ATOP);
        mToolbar.setOverflowIcon(drawable);
    }

    /**
     * 获取设备的别名
     *
     * @param device GizWifiDevice
     * @return 设备显示名
     */
    private String getDeviceName(GizWifiDevice device) {
        if (TextUtils.isEmpty(device.getAlias())) {
            return getString(R.string.hint324);
        }
        // Entities are decoded in this order, so "&amp;lt;" first becomes "&lt;" and then "<". An
        // empty or null alias falls back to the default name string.
        return device.getAlias().replace("&amp;", "&").replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&#39;", "\'");
    }


    private void initEvent() {
        // Every button goes to onCheckedChanged and both temperature views go to onClick, so the
        // same activity handles all taps.
        wifi_rBtn.setOnCheckedChangeListener(this);
        lock_rBtn.setOnCheckedChangeListener(this);
        light_rBtn.setOnCheckedChangeListener(this);
        thermostat_rBtn.setOnCheckedChangeListener(this);
        loop_rBtn.setOnCheckedChangeListener(this);
        temperature_image.setOnClickListener(this);
        temperature_layout.setOnClickListener(this);

        // The positions follow the row order that updateUI builds. Row 0 starts the Mode prompt,
        // row 1 opens LightSetActivity and row 2 opens SetCycleActivity.
        adapter.setOnItemOnClickListener(new ModeAdapter.OnItemOnClickListener() {
            @Override
            public void OnItemClick(View view, int position) {
                Intent intent;
                Bundle bundle = new Bundle();
                switch (position) {
                    case 0:
                        // If the device is in a nonzero mode and the first-use step is done, it
                        // offers dialog 2, which sends Mode 0. In every other case it offers
                        // dialog 1, which sends Mode 1. For example, data_Mode 1 with isFirstBind
                        // true leads to dialog 2.
                        if (data_Mode != 0 && isFirstBind) {
                            mWarningAlertDialog2.setmText(getString(R.string.hint322));
                            mWarningAlertDialog2.setMyListener(new C20WarningAlertDialog.OnWarningAlertDialogConfirm() {
                                @Override
                                public void onConfirm() {
                                    // Sends Mode 0 through the numeric key and removes the masks
                                    // right away, without waiting for the device to report back.
                                    // The next updateUI puts the masks back unless data_Mode comes
                                    // back as 1.
                                    sendCommand(mdevice, "Mode", 42, 0);
                                    top_mask_layout.setVisibility(View.GONE);
                                    bottom_mask_layout.setVisibility(View.GONE);
                                    // Marks first use as done both in memory and on the stored
                                    // entity with this MAC, then saves the whole list. If no
                                    // entity matches, only the in-memory flag changes.
                                    isFirstBind = true;
                                    for (int i = 0; i < deviceEntitylist.size(); i++) {
                                        MyDeviceEntity myDevice = deviceEntitylist.get(i);
                                        if (myDevice.getMacAddress().equals(mdevice.getMacAddress())) {
                                            myDevice.setFirstBind(true);
                                        }
                                    }
                                    mGsonUtil.saveJsonGsonMyDeviceEntity(LOCAL_IDENTITY, deviceEntitylist);
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                            mWarningAlertDialog2.show();
                        } else {
                            mWarningAlertDialog1.setmText(getString(R.string.hint321));
                            mWarningAlertDialog1.setMyListener(new C20WarningAlertDialog.OnWarningAlertDialogConfirm() {
                                @Override
                                public void onConfirm() {
                                    sendCommand(mdevice, "Mode", 42, 1);
                                    top_mask_layout.setVisibility(View.GONE);
                                    bottom_mask_layout.setVisibility(View.GONE);
                                    isFirstBind = true;
                                    for (int i = 0; i < deviceEntitylist.size(); i++) {
                                        MyDeviceEntity myDevice = deviceEntitylist.get(i);
                                        if (myDevice.getMacAddress().equals(mdevice.getMacAddress())) {
                                            myDevice.setFirstBind(true);
                                        }
                                    }
                                    mGsonUtil.saveJsonGsonMyDeviceEntity(LOCAL_IDENTITY, deviceEntitylist);
                                    // Replaces the layout manager that updateUI locked while
                                    // masked, so the list can scroll again straight after
                                    // confirming.
                                    CustomGridLayoutManager gridLayoutManager = new CustomGridLayoutManager(GosWeiquDeviceHXSA1ControlActivity.this) {
                                        @Override
                                        public boolean canScrollVertically() {
                                            //可滑动
                                            return true;
                                        }
                                    };
                                    mode_recyclerView.setLayoutManager(gridLayoutManager);
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                            mWarningAlertDialog1.show();
                        }
                        break;
                    case 1:
                        // Settings screens all receive the same two extras, the device parcel and
                        // the hardware version string, under these keys.
                        intent = new Intent(GosWeiquDeviceHXSA1ControlActivity.this, LightSetActivity.class);
                        bundle.putParcelable("GizWifiDevice", mdevice);
                        bundle.putString("Mcu_hard_version", Mcu_hard_version);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    case 2:
                        intent = new Intent(GosWeiquDeviceHXSA1ControlActivity.this, SetCycleActivity.class);
                        bundle.putParcelable("GizWifiDevice", mdevice);
                        bundle.putString("Mcu_hard_version", Mcu_hard_version);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                }
            }
        });

        // Both answers to the first-use prompt save isFirstBind as true before the next dialog
        // opens. So even if that second dialog is cancelled, the prompt will not return for this
        // stored device.
        mNewWarningAlertDialog.setMyListener(new NewWarningAlertDialog.OnNewWarningAlertDialogConfirm() {
            @Override
            public void onConfirm() {
                // Confirm leads to dialog 1. Its own confirm sends Mode 1, clears the masks and
                // makes the list scrollable.
                isFirstBind = true;
                for (int i = 0; i < deviceEntitylist.size(); i++) {
                    MyDeviceEntity myDevice = deviceEntitylist.get(i);
                    if (myDevice.getMacAddress().equals(mdevice.getMacAddress())) {
                        myDevice.setFirstBind(true);
                    }
                }
                mGsonUtil.saveJsonGsonMyDeviceEntity(LOCAL_IDENTITY, deviceEntitylist);
                mWarningAlertDialog1.setmText(getString(R.string.hint321));
                mWarningAlertDialog1.setMyListener(new C20WarningAlertDialog.OnWarningAlertDialogConfirm() {
                    @Override
                    public void onConfirm() {
                        sendCommand(mdevice, "Mode", 42, 1);
                        top_mask_layout.setVisibility(View.GONE);
                        bottom_mask_layout.setVisibility(View.GONE);
                        CustomGridLayoutManager gridLayoutManager = new CustomGridLayoutManager(GosWeiquDeviceHXSA1ControlActivity.this) {
                            @Override
                            public boolean canScrollVertically() {
                                //可滑动
                                return true;
                            }
                        };
                        mode_recyclerView.setLayoutManager(gridLayoutManager);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                mWarningAlertDialog1.show();
            }

            @Override
            public void onCancel() {
                // Cancel also marks first use done, then offers dialog 2. Its confirm sends Mode 0
                // and clears the masks but keeps whatever layout manager is in place.
                isFirstBind = true;
                for (int i = 0; i < deviceEntitylist.size(); i++) {
                    MyDeviceEntity myDevice = deviceEntitylist.get(i);
                    if (myDevice.getMacAddress().equals(mdevice.getMacAddress())) {
                        myDevice.setFirstBind(true);
                    }
                }
                mGsonUtil.saveJsonGsonMyDeviceEntity(LOCAL_IDENTITY, deviceEntitylist);
                mWarningAlertDialog2.setmText(getString(R.string.hint322));
                mWarningAlertDialog2.setMyListener(new C20WarningAlertDialog.OnWarningAlertDialogConfirm() {
                    @Override
                    public void onConfirm() {
                        sendCommand(mdevice, "Mode", 42, 0);
                        top_mask_layout.setVisibility(View.GONE);
                        bottom_mask_layout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                mWarningAlertDialog2.show();
            }
        });
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        Bundle bundle = new Bundle();
        // The temperature icon and its surrounding layout both open ThermostatSetActivity, the
        // same screen as the thermostat button.
        switch (view.getId()) {
            case R.id.temperature_image:
            case R.id.temperature_layout:
                intent = new Intent(GosWeiquDeviceHXSA1ControlActivity.this, ThermostatSetActivity.class);
                bundle.putParcelable("GizWifiDevice", mdevice);
                bundle.putString("Mcu_hard_version", Mcu_hard_version);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Intent intent;
        Bundle bundle = new Bundle();
        // Radio buttons are used as tap targets. Every branch first marks first use done and saves
        // it, then does its action, and then unchecks the button so a later tap can check it again
        // and reach this listener.
        switch (buttonView.getId()) {
            case R.id.wifi_rBtn:
                isFirstBind = true;
                for (int i = 0; i < deviceEntitylist.size(); i++) {
                    MyDeviceEntity myDevice = deviceEntitylist.get(i);
                    if (myDevice.getMacAddress().equals(mdevice.getMacAddress())) {
                        myDevice.setFirstBind(true);
                    }
                }
                mGsonUtil.saveJsonGsonMyDeviceEntity(LOCAL_IDENTITY, deviceEntitylist);
                // Opens the connection hint screen with selectType 3. No device extras are passed.
                startActivity(new Intent(this, GosAirlinkWiFiBleHintActivity.class).putExtra("selectType", 3));
                buttonView.setChecked(false);
                break;
            case R.id.lock_rBtn:
                isFirstBind = true;
                for (int i = 0; i < deviceEntitylist.size(); i++) {
                    MyDeviceEntity myDevice = deviceEntitylist.get(i);
                    if (myDevice.getMacAddress().equals(mdevice.getMacAddress())) {
                        myDevice.setFirstBind(true);
                    }
                }
                mGsonUtil.saveJsonGsonMyDeviceEntity(LOCAL_IDENTITY, deviceEntitylist);
                // The pattern {0, 300} with repeat -1 vibrates once for 300 ms with no delay. This
                // branch vibrates both before and after sending the command.
                vibrator.vibrate(new long[]{0, 300}, -1);
                // Sends the inverse of the last reported child-lock state, so true becomes false
                // and false becomes true. The lock icon only changes after the device reports back
                // and updateUI runs.
                if (!data_Switch_Child_Lock) {
                    sendCommand(mdevice, "Switch_Child_Lock", GosApplication.KEY_SWITCH_CHILD_LOCK_INT, true);
                } else {
                    sendCommand(mdevice, "Switch_Child_Lock", GosApplication.KEY_SWITCH_CHILD_LOCK_INT, false);
                }
                vibrator.vibrate(new long[]{0, 300}, -1);
                buttonView.setChecked(false);
                break;
            case R.id.light_rBtn:
                isFirstBind = true;
                for (int i = 0; i < deviceEntitylist.size(); i++) {
                    MyDeviceEntity myDevice = deviceEntitylist.get(i);
                    if (myDevice.getMacAddress().equals(mdevice.getMacAddress())) {
                        myDevice.setFirstBind(true);
                    }
                }
                mGsonUtil.saveJsonGsonMyDeviceEntity(LOCAL_IDENTITY, deviceEntitylist);
                // Toggles Apply_Temp_Lamp on numeric key 43: a reported 0 sends 1, and any other
                // value sends 0. The lamp icon itself follows data_State_Lamp.
                if (data_Apply_Temp_Lamp == 0) {
                    sendCommand(mdevice, "Apply_Temp_Lamp", 43, 1);
                } else {
                    sendCommand(mdevice, "Apply_Temp_Lamp", 43, 0);
                }
                vibrator.vibrate(new long[]{0, 300}, -1);
                buttonView.setChecked(false);
                break;
            case R.id.thermostat_rBtn:
                isFirstBind = true;
                for (int i = 0; i < deviceEntitylist.size(); i++) {
                    MyDeviceEntity myDevice = deviceEntitylist.get(i);
                    if (myDevice.getMacAddress().equals(mdevice.getMacAddress())) {
                        myDevice.setFirstBind(true);
                    }
                }
                mGsonUtil.saveJsonGsonMyDeviceEntity(LOCAL_IDENTITY, deviceEntitylist);
                // Opens the thermostat settings with the standard extras. The first-use flag is
                // saved again after the launch.
                intent = new Intent(GosWeiquDeviceHXSA1ControlActivity.this, ThermostatSetActivity.class);
                bundle.putParcelable("GizWifiDevice", mdevice);
                bundle.putString("Mcu_hard_version", Mcu_hard_version);
                intent.putExtras(bundle);
                startActivity(intent);
                buttonView.setChecked(false);
                isFirstBind = true;
                for (int i = 0; i < deviceEntitylist.size(); i++) {
                    MyDeviceEntity myDevice = deviceEntitylist.get(i);
                    if (myDevice.getMacAddress().equals(mdevice.getMacAddress())) {
                        myDevice.setFirstBind(true);
                    }
                }
                mGsonUtil.saveJsonGsonMyDeviceEntity(LOCAL_IDENTITY, deviceEntitylist);
                break;
            case R.id.loop_rBtn:
                isFirstBind = true;
                for (int i = 0; i < deviceEntitylist.size(); i++) {
                    MyDeviceEntity myDevice = deviceEntitylist.get(i);
                    if (myDevice.getMacAddress().equals(mdevice.getMacAddress())) {
                        myDevice.setFirstBind(true);
                    }
                }
                mGsonUtil.saveJsonGsonMyDeviceEntity(LOCAL_IDENTITY, deviceEntitylist);
                // Opens the cycle settings screen, the same one list row 2 opens.
                intent = new Intent(GosWeiquDeviceHXSA1ControlActivity.this, SetCycleActivity.class);
                bundle.putParcelable("GizWifiDevice", mdevice);
                bundle.putString("Mcu_hard_version", Mcu_hard_version);
                intent.putExtras(bundle);
                startActivity(intent);
                buttonView.setChecked(false);
                break;
        }
    }

    /**
     * 初始化Handler
     */
    private void initHandler() {
        // Must exist before initData sets the device listener, because didReceiveData and
        // didUpdateNetStatus post to mHandler.
        mHandler = new HandlerUtils.HandlerHolder(this);
    }

    /**
     * 处理接收的消息
     * @param msg
     */
    @Override
    public void handlerMessage(Message msg) {
        // msg.what is read as an ordinal of weiquControlHandler_key, so only values from 0 to
        // values().length - 1 may be sent. Any other value makes the array index throw.
        switch (weiquControlHandler_key.values()[msg.what]) {
            case UPDATE_UI:
                updateUI();
                break;
            case DISCONNECT:
                toastDeviceDisconnectAndExit();
                break;
        }
    }

    /**
     * 更新UI
     */
    private void updateUI() {
        //更新面板UI
        if (!isFirstBind) {
            // Masks the panel and stops the grid from scrolling until the prompt is answered. This
            // happens on every refresh while isFirstBind is false, whatever the mode.
            bottom_mask_layout.setVisibility(View.VISIBLE);
            top_mask_layout.setVisibility(View.VISIBLE);
            CustomGridLayoutManager gridLayoutManager = new CustomGridLayoutManager(this) {
                @Override
                public boolean canScrollVertically() {
                    //不可滑动
                    return false;
                }
            };
            mode_recyclerView.setLayoutManager(gridLayoutManager);
            showWarningDialog(getString(R.string.hint313));

        }

        Log.e("data_Mode:", String.valueOf(data_Mode));
        // Real values are shown only in mode 1. Any other mode, 0 included, gets the masked
        // placeholder view in the else branch.
        if (data_Mode == 1) {
            if (isFirstBind){
                // Unmasks only when first use is done. Otherwise the masks set above stay in place
                // even in mode 1.
                bottom_mask_layout.setVisibility(View.GONE);
                top_mask_layout.setVisibility(View.GONE);
                CustomGridLayoutManager gridLayoutManager = new CustomGridLayoutManager(this) {
                    @Override
                    public boolean canScrollVertically() {
                        //可滑动
                        return true;
                    }
                };
                mode_recyclerView.setLayoutManager(gridLayoutManager);
            }
            // Values 0 and 1 share the same image and value 4 hides it. Any value outside 0 to 4
            // leaves the previous image and visibility unchanged.
            if (data_Mode_Thermosta == 0) {
                thermostat_iv.setImageResource(R.drawable.smart_mode);
                thermostat_iv.setVisibility(View.VISIBLE);
            } else if (data_Mode_Thermosta == 1) {
                thermostat_iv.setImageResource(R.drawable.smart_mode);
                thermostat_iv.setVisibility(View.VISIBLE);
            } else if (data_Mode_Thermosta == 2) {
                thermostat_iv.setImageResource(R.drawable.forced_cooling_mode);
                thermostat_iv.setVisibility(View.VISIBLE);
            } else if (data_Mode_Thermosta == 3) {
                thermostat_iv.setImageResource(R.drawable.forced_heating_mode);
                thermostat_iv.setVisibility(View.VISIBLE);
            } else if (data_Mode_Thermosta == 4) {
                thermostat_iv.setVisibility(View.GONE);
            }

            //数据展示格式为华氏度,同时单位也因此发生改变
            if (data_Bak1) {
                // Fahrenheit uses F = C × 1.8 + 32, then truncates. For example, 26 gives 78.8,
                // which shows as "78". Celsius values are printed as stored.
                temperature_tv1.setText("" + decimalFormat.format(data_Temperature1 * 1.8 + 32));
                tempUnit_tv.setText("℉");
                temperature_tv2.setText(getString(R.string.hint311) + decimalFormat.format(data_Temperature2 * 1.8 + 32) + "℉");
            }
            //数据展示格式为摄氏度
            else {
                temperature_tv1.setText(data_Temperature1 + "");
                tempUnit_tv.setText("℃");
                temperature_tv2.setText(getString(R.string.hint311) + data_Temperature2 + "℃");
            }

            //高低温
            if (data_Push_Error_Temperature) {
                // The error flag takes precedence over the high and low flags. It shows the error
                // text in red with the high-temperature image.
                temperature_high_low_tv.setText(getString(R.string.hint312));
                temperature_high_low_tv.setTextColor(Color.parseColor("#FF0000"));
                temperature_image.setImageResource(R.drawable.high_temperature_img);
            } else {
                if (data_Push_High_Temperature) {
                    temperature_high_low_tv.setText(getString(R.string.temp_high));
                    temperature_high_low_tv.setTextColor(Color.parseColor("#FF0000"));
                    temperature_image.setImageResource(R.drawable.high_temperature_img);
                }
                // The low check runs after the high check. If both flags are set, the low text and
                // image are what remain.
                if (data_Push_Low_Temperature) {
                    temperature_high_low_tv.setText(getString(R.string.temp_low));
                    temperature_high_low_tv.setTextColor(Color.parseColor("#FF0000"));
                    temperature_image.setImageResource(R.drawable.low_temperature_img);
                }
                if (!data_Push_High_Temperature && !data_Push_Low_Temperature) {

                    temperature_high_low_tv.setText(getString(R.string.hint425));
                    temperature_high_low_tv.setTextColor(getColor(R.color.white));
                    temperature_image.setImageResource(R.drawable.normal_temperature_img);
                }
            }

            //锁
            Resources resources = getResources();
            Drawable lockDrawable = resources.getDrawable(R.drawable.new_lock_img);
            Drawable lockOffDrawable = resources.getDrawable(R.drawable.new_lock_off_img);
            Drawable lightDrawable = resources.getDrawable(R.drawable.two_illumination_normal);
            Drawable lightOffDrawable = resources.getDrawable(R.drawable.two_illumination_gray);
            // The lock icon shows "off" when data_Switch_Child_Lock is false. The lamp icon is lit
            // only when data_State_Lamp is exactly 1.
            if (!data_Switch_Child_Lock) {
                lock_rBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(null, lockOffDrawable, null, null);
            } else {
                lock_rBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(null, lockDrawable, null, null);
            }
            if (data_State_Lamp == 1) {
                light_rBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(null, lightDrawable, null, null);
            } else {
                light_rBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(null, lightOffDrawable, null, null);
            }
            // Rebuilds the three rows on every refresh: mode, then lighting, then cycle. The click
            // listener depends on this order.
            if (!itemStateEntityList.isEmpty()) {
                itemStateEntityList.clear();
            }
            ItemStateEntity item1 = new ItemStateEntity(1, true, R.drawable.mode_img, R.drawable.mode_gray_img);
            item1.setName1(getString(R.string.hint314));
            itemStateEntityList.add(item1);

            ItemStateEntity item2 = new ItemStateEntity(0, true, R.drawable.lighting_img, R.drawable.lighting_gray_img);
            item2.setName1(getString(R.string.hint308));
            // Lamp level 0 shows the custom-pattern label, 1 shows hint315, and any other value
            // shows hint316.
            if (data_Level_Lamp == 0) {
                item2.setName2(getString(R.string.Custom_pattern));
            } else if (data_Level_Lamp == 1) {
                item2.setName2(getString(R.string.hint315));
            } else {
                item2.setName2(getString(R.string.hint316));
            }
            // Uses the first two elements of each on/off array. If either array is null, the cycle
            // line is left unset on this freshly built row.
            if (data_Time_On_Lamp != null && data_Time_Off_Lamp != null) {
                item2.setName3(getString(R.string.Light_cycle) + TransformTimesUtil.transformTime(data_Time_On_Lamp[0], data_Time_On_Lamp[1]) + "—" + TransformTimesUtil.transformTime(data_Time_Off_Lamp[0], data_Time_Off_Lamp[1]));
            }
            if (data_Switch_NIght_Lamp) {
                item2.setName4(getString(R.string.night_light) + getString(R.string.night_light_open));
            } else {
                item2.setName4(getString(R.string.night_light) + getString(R.string.night_light_forbidden));
            }
            itemStateEntityList.add(item2);

            ItemStateEntity item3 = new ItemStateEntity(0, true, R.drawable.cycle_img, R.drawable.cycle_gray_img);
            item3.setName1(getString(R.string.hint310));
            if (data_Switch_Quiet_Mode){
                // Converts hour and minute into minutes since midnight. For example, 22:30 becomes
                // 22 × 60 + 30 = 1350, which is compared with the current time converted the same
                // way.
                int start = data_Time_On_Mode[0] * 60 + data_Time_On_Mode[1];
                int end = data_Time_Off_Mode[0] * 60 + data_Time_Off_Mode[1];
                int time;
                Calendar calendar = Calendar.getInstance();
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                time = hour * 60 + minute;
                Boolean k = true;
                if (end < start){//截止时间小于开启时间
                    //分两种情况 （1）00:00--截止时间   （2）开机时间--24:00
                    //这里假设小时达到24：00 数值设为1440
                    int nextDayTime = time + 1440;
                    // For a window that crosses midnight, time is always below 1440 and
                    // nextDayTime always at least 1440, so this reduces to time < start && time >
                    // end. With start 1320 (22:00) and end 360 (06:00), 12:00 (720) gives k false,
                    // while 23:00 (1380) keeps k true.
                    if ((time < start || time > 1440) && (nextDayTime < 1440 || nextDayTime > end + 1440)) {
                        k = false;
                    }
                } else if (start > time || time > end) {//截止时间大于开启时间，不在开启时间到截止时间之间
                    k = false;
                }
                // Inside the quiet window the pump level is shown as 1. Outside it, the level is
                // shown as 0 when the pump is off, or as data_Level_Pump when it is on.
                if (k) {//表示在静音时段
                    item3.setName2(getString(R.string.hint317));
                    item3.setName3(getString(R.string.hint318) + "1");
                    item3.setName4("");

                }else {//不在静音时段
                    item3.setName2(getString(R.string.Custom_pattern));
                    if (!data_Switch_Pump) {
                        item3.setName3(getString(R.string.hint318) + " 0");
                    } else {
                        item3.setName3(getString(R.string.hint318) + " " + data_Level_Pump);
                    }
                    item3.setName4("");
                }

            }else {//不在静音时段
                item3.setName2(getString(R.string.Custom_pattern));
                if (!data_Switch_Pump) {
                    item3.setName3(getString(R.string.hint318) + " 0");
                } else {
                    item3.setName3(getString(R.string.hint318) + " " + data_Level_Pump);
                }
                item3.setName4("");
            }



            itemStateEntityList.add(item3);
        } else {
            // Any mode other than 1 masks the panel whatever isFirstBind is, and blocks scrolling.
            bottom_mask_layout.setVisibility(View.VISIBLE);
            top_mask_layout.setVisibility(View.VISIBLE);
            CustomGridLayoutManager gridLayoutManager = new CustomGridLayoutManager(this) {
                @Override
                public boolean canScrollVertically() {
                    //不可滑动
                    return false;
                }
            };
            mode_recyclerView.setLayoutManager(gridLayoutManager);

            // Placeholders replace every value, and the lock and lamp buttons get their gray
            // icons, so no stale readings stay on screen while masked.
            temperature_tv1.setText("- -");
            temperature_tv2.setText(getString(R.string.hint311) + "- -");
            temperature_high_low_tv.setText("- -");
            temperature_high_low_tv.setTextColor(getColor(R.color.white));
            Resources resources = getResources();
            Drawable lockOffDrawable = resources.getDrawable(R.drawable.new_lock_off_img);
            Drawable lightOffDrawable = resources.getDrawable(R.drawable.two_illumination_gray);
            lock_rBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(null, lockOffDrawable, null, null);
            light_rBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(null, lightOffDrawable, null, null);
            if (!itemStateEntityList.isEmpty()) {
                itemStateEntityList.clear();
            }
            // In this state the mode row uses the gray image for both of its drawables.
            ItemStateEntity item1 = new ItemStateEntity(1, true, R.drawable.mode_gray_img, R.drawable.mode_gray_img);
            item1.setName1(getString(R.string.hint314));
            itemStateEntityList.add(item1);

            ItemStateEntity item2 = new ItemStateEntity(0, true, R.drawable.lighting_img, R.drawable.lighting_gray_img);
            item2.setName1(getString(R.string.hint308));
            item2.setName2("- -");
            item2.setName3(getString(R.string.Light_cycle) + "- -:- -" + "—" + "- -:- -");
            item2.setName4(getString(R.string.night_light) + "- -");
            itemStateEntityList.add(item2);

            ItemStateEntity item3 = new ItemStateEntity(0, true, R.drawable.cycle_img, R.drawable.cycle_gray_img);
            item3.setName1(getString(R.string.hint310));
            item3.setName2("- -");
            item3.setName3(getString(R.string.hint318) + " - -");
            item3.setName4("");
            itemStateEntityList.add(item3);

        }

        // Called once, after either branch has refilled the list, so the adapter redraws all three
        // rows.
        adapter.notifyDataSetChanged();

    }


    /**
     * 语言设置
     */
    public void setIsEn() {
        // The locale comes from the stored "language" setting. For English only, the thermostat
        // button text is shrunk to size 11.
        Locale locale = AppLanguageUtils.getLocaleByLanguage(this, Store.getData("language"));
        LogUtil.e("TAG", "locale===" + locale.getLanguage() + "_" + locale.getCountry());
        if (("en").equals(locale.getLanguage())) {
            thermostat_rBtn.setTextSize(11);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.my_device_more, menu);
        // Replaces the inflated icon with the one ToolUtils.editIcon builds from c20_setting_img.
        // Returning true makes the menu show.
        menu.findItem(R.id.action_setDeviceFunction).setIcon(ToolUtils.editIcon(getResources(), R.drawable.c20_setting_img));
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_setDeviceFunction:
                LogUtil.e(TAG, "点击设置按钮------");
                Bundle bundle = new Bundle();
                // Opens the settings list with the same two extras as the other settings screens,
                // then still hands the item to super.
                Intent intent = new Intent(GosWeiquDeviceHXSA1ControlActivity.this, SettingsListActivity.class);
                bundle.putParcelable("GizWifiDevice", mdevice);
                bundle.putString("Mcu_hard_version", Mcu_hard_version);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * 接收数据
     *
     * @param result           错误码
     * @param device           设备实例
     * @param dataMap          数据
     * @param sn               序号
     */
    @Override
    protected void didReceiveData(GizWifiErrorCode result, GizWifiDevice device, ConcurrentHashMap<String, Object> dataMap, int sn) {
        // The base class sees every report first. The refresh below happens only for successful
        // reports that carry a "data" entry.
        super.didReceiveData(result, device, dataMap, sn);
        LogUtil.e("liang", "接收到数据");
        if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS && dataMap.get("data") != null) {
            LogUtil.e("liang", "接收到数据------");
            // The dialog opened by getStatusOfDevice is closed by the first good report. The
            // isValidActivity check keeps the dialog untouched once the activity is finishing or
            // destroyed.
            if (progressDialog != null && progressDialog.isShowing() && isValidActivity()) {
                progressDialog.dismiss();
            }

            // Reads the report into the data_ fields before UPDATE_UI is queued, so updateUI sees
            // the new values.
            getNewDataFromReceiveDataMap(dataMap);

            // The redraw is not done inline. It is queued on mHandler and reaches updateUI through
            // handlerMessage.
            mHandler.sendEmptyMessage(weiquControlHandler_key.UPDATE_UI.ordinal());
        }

    }


    private boolean isValidActivity() {
        // True only while the activity is neither finishing nor destroyed.
        return !isDestroyed() && !isFinishing();
    }

    /**
     * 页面恢复时
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Set again on each resume, before the status check, so the callbacks that check triggers
        // reach this screen.
        mdevice.setListener(gizWifiDeviceListener);
        // Every resume, including the return from a settings screen, shows the progress dialog and
        // queries the device again.
        getStatusOfDevice();
        Log.e("高", String.valueOf(top_layout.getLayoutParams().height));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            //窗口获得焦点时重新设置蒙版大小
            int top = top_layout.getMeasuredHeight() + device_item_cardView.getMeasuredHeight() + PixelUtils.dip2px(this, 40);
            // The top mask covers the header, the device card and 40 dp more. These sizes are only
            // known after layout, which is why this runs when focus is gained.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) top_mask_layout.getLayoutParams();
            layoutParams.height = top;

            // The bottom mask is the list height minus 130 dp.
            int bottom = mode_recyclerView.getMeasuredHeight() - PixelUtils.dip2px(this, 130);
            FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) bottom_mask_layout.getLayoutParams();
            layoutParams2.height = bottom;
        }
    }


    /**
     * 获取设备运行状态，设备不可控时延时后再检查
     */
    private void getStatusOfDevice() {
        // The dialog stays up until a successful report arrives in didReceiveData, or until
        // mRunnable closes it.
        progressDialog.show();
        // If the device is controllable now, this queries it at once. Otherwise it retries once
        // after a delay: 10 s when the device is on the LAN, 20 s when it is not.
        if (isDeviceCanBeControlled()) {
            //查询设备状态
            mdevice.getDeviceStatus();
            sendSyncTime();
        } else {
            if (mdevice.isLAN()) {
                mHandler.postDelayed(mRunnable, 10000);
            } else {
                mHandler.postDelayed(mRunnable, 20000);
            }
        }
    }

    /**
     * The single delayed retry. If the device is still not controllable, the screen closes with a
     * toast rather than waiting again.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // On success it closes the progress dialog before querying. Unlike the immediate path,
            // it does not wait for a report to do so.
            if (isDeviceCanBeControlled()) {
                if (progressDialog != null && progressDialog.isShowing() && isValidActivity()) {
                    progressDialog.dismiss();
                }
                mdevice.getDeviceStatus();
                sendSyncTime();
            } else {
                toastDeviceNoReadyAndExit();
            }
        }
    };

    /**
     * 判断设备是否处于可控状态
     *
     * @return true 可以控制 false 不可控
     */
    private boolean isDeviceCanBeControlled() {
        // Only GizDeviceControlled counts. Online-but-not-controlled and offline statuses both
        // return false.
        return mdevice.getNetStatus() == GizWifiDeviceNetStatus.GizDeviceControlled;
    }

    /**
     * 当设备不可控时，toast展示，并退出当前页面
     */
    private void toastDeviceNoReadyAndExit() {
        //显示土司并finish当前页面
        Toast.makeText(this, getString(R.string.unit_exception), Toast.LENGTH_SHORT).show();
        // The toast is shown before finish, so the message stays visible after the screen closes.
        finish();
    }

    /**
     * 当设备断开时，toast展示，并退出当前页面
     */
    private void toastDeviceDisconnectAndExit() {
        //显示土司并finish当前页面
        Toast.makeText(this, "连接已断开", Toast.LENGTH_SHORT).show();
        // Reached only through a DISCONNECT message, which didUpdateNetStatus posts when the
        // device goes offline.
        finish();
    }

    @Override
    protected void didUpdateNetStatus(GizWifiDevice device, GizWifiDeviceNetStatus netStatus) {
        super.didUpdateNetStatus(device, netStatus);
        // Becoming controllable cancels any pending retry, then queries status and syncs the
        // clock, the same as the immediate path in getStatusOfDevice.
        if (netStatus == GizWifiDeviceNetStatus.GizDeviceControlled) {
            mHandler.removeCallbacks(mRunnable);
            //查询设备状态
            mdevice.getDeviceStatus();
            sendSyncTime();
        } else if (netStatus == GizWifiDeviceNetStatus.GizDeviceOffline) {
            // Offline closes this screen through DISCONNECT; other statuses are left to the
            // readiness check, started again here as on resume.
            mHandler.sendEmptyMessage(weiquControlHandler_key.DISCONNECT.ordinal());
        } else {
            // Cancels the pending retry first, so restarting the check leaves only one delayed
            // retry queued.
            mHandler.removeCallbacks(mRunnable);
            getStatusOfDevice();
        }
    }

    /**
     * 发送同步时间函数
     */
    private void sendSyncTime() {
        // Sends the phone's local time to the device as 7 bytes: a zero byte, then year, month,
        // day, hour, minute and second.
        Calendar instance = Calendar.getInstance();
        LogUtil.e(TAG, "当前时间为：" + instance.get(Calendar.YEAR) + "年 " + (instance.get(Calendar.MONTH) + 1) + "月 " + instance.get(Calendar.DAY_OF_MONTH) + "日 " + instance.get(Calendar.HOUR_OF_DAY) + "时 " + instance.get(Calendar.MINUTE) + "分 " + instance.get(Calendar.SECOND) + "秒");
        byte reservedLower = 0; // 留空区
        // Keeps only the last two digits of the year, so the value stays between 0 and 99 and fits
        // in a signed byte.
        byte year = (byte) (instance.get(Calendar.YEAR) % 100); // 年
        // Calendar.MONTH counts from 0, so adding 1 gives months 1 to 12. Hour uses HOUR_OF_DAY,
        // which runs from 0 to 23.
        byte month = (byte) (instance.get(Calendar.MONTH) + 1);             // 月
        byte day = (byte) instance.get(Calendar.DAY_OF_MONTH);      // 日
        byte hour = (byte) instance.get(Calendar.HOUR_OF_DAY);       // 时（24小时制）
        byte minute = (byte) instance.get(Calendar.MINUTE);          // 分
        byte second = (byte) instance.get(Calendar.SECOND);          // 秒

        // 组装成字节数组
        byte[] timeData = new byte[7];
        // Byte 0 is always zero. The device reads the fields by position, so their order must not
        // change.
        timeData[0] = reservedLower;
        timeData[1] = year;
        timeData[2] = month;
        timeData[3] = day;
        timeData[4] = hour;
        timeData[5] = minute;
        timeData[6] = second;

        // Sent under the "Time" name with numeric key 20. Every path that queries status sends
        // this right after getDeviceStatus.
        sendCommand(mdevice, "Time", 20, timeData);
    }

    // 定义枚举用于弱引用Handler内部类标记消息标识
    public enum weiquControlHandler_key {
        // 更新UI
        UPDATE_UI,
        // 断开连接
        DISCONNECT;
    }

}
