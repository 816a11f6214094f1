/*
 * Shows the manual mode of a six-channel light: each channel has a seek bar with plus and minus
 * buttons, a percent label, and a spectrum view that redraws from the values as fractions. Edits
 * go out only when a drag ends or a step button is clicked. At that point sendLight copies the
 * bars into the shared ManualEntity and sends them to one device, to a cloud group over HTTP, or
 * to each reachable member of a local group. The host activity must implement CloudLightInterface,
 * and onAttach hands it this fragment's handler. The activity and the HTTP helper reply through
 * handlerMessage using the ordinals of CloudLightManualHandler_key. A popup menu opens quick
 * settings, loads a record, or uploads the current values and then opens the save or share screen.
 */
package com.galvetec.synag.cloud.cn.ControlModule.MjModule.ControlLightFragmentModule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus;
import com.galvetec.synag.cloud.cn.CommonModule.GosDeploy;
import com.galvetec.synag.cloud.cn.ControlModule.MjModule.GosCloudLightControlActivity;
import com.galvetec.synag.cloud.cn.ControlModule.MjModule.QuicklySetUpModule.QuicklySetUpActivity2;
import com.galvetec.synag.cloud.cn.DeviceModule.Entity.ColorModeDataEntity;
import com.galvetec.synag.cloud.cn.DeviceModule.Entity.ManualEntity;
import com.galvetec.synag.cloud.cn.DeviceModule.GosDeviceModuleBaseFragment;
import com.galvetec.synag.cloud.cn.GosApplication;
import com.galvetec.synag.cloud.cn.GroupsModule.Entity.LanChildGroupsEntity;
import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.RecordModule.RecordLoadActivity;
import com.galvetec.synag.cloud.cn.RecordModule.RecordSaveActivity;
import com.galvetec.synag.cloud.cn.okHttpUtil.OkHttpEntity;
import com.galvetec.synag.cloud.cn.okHttpUtil.OkHttpTool;
import com.galvetec.synag.cloud.cn.utils.CommonUtil;
import com.galvetec.synag.cloud.cn.utils.DataDecodeUtil;
import com.galvetec.synag.cloud.cn.utils.HandlerUtils;
import com.galvetec.synag.cloud.cn.utils.LogUtil;
import com.galvetec.synag.cloud.cn.utils.SpectrumMJ;
import com.galvetec.synag.cloud.cn.view.MyView;
import com.galvetec.synag.cloud.cn.view.VerticalTextView;
import com.galvetec.synag.cloud.cn.view.titlePopup.ContextMenuItem;
import com.galvetec.synag.cloud.cn.view.titlePopup.ExampleCardPopup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手动模式界面
 */
public class GosCloudLightManualFragment extends GosDeviceModuleBaseFragment implements HandlerUtils.OnReceiveMessageListener,SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    /**
     * Log tag taken from the class name and used by every LogUtil call in this class.
     */
    private final String TAG = GosCloudLightManualFragment.class.getSimpleName();

    /**
     * Created together with the fragment so it already exists when onAttach passes it to the
     * activity; each message it receives is dispatched to handlerMessage, and onDestroyView clears
     * its queue.
     */
    private HandlerUtils.HandlerHolder manualHandler = new HandlerUtils.HandlerHolder(this);
    /**
     * Popup menu built in initView; the order of its items there fixes the positions handled in
     * onItemSelect, and dismissDialog closes it.
     */
    private ExampleCardPopup mManualExampleCardPopup;
    /**
     * Vertical mode label whose text updateUI switches by the white/blue flag.
     */
    private VerticalTextView verticalTextView3;

    /**
     * Spectrum view; every channel change feeds it the channel value divided by 100, so 50 becomes
     * 0.5.
     */
    public MyView MJmyView;
    /**
     * Root view inflated in onCreateView; initView and initEvent look up all child views inside
     * it, so they must run after inflation.
     */
    private View allView;
    /**
     * Channel values used for saving and sharing. sendLight refreshes them from the bars, updateUI
     * swaps in a new instance, and setkingLightManualData copies into the existing one.
     */
    private ManualEntity manualEntity = new ManualEntity();//手动模式的实体类
    /**
     * Color mode index passed to the spectrum view, the other-data builder and the save payload;
     * only updateUI and setkingLightManualData set it.
     */
    private int colorIndex;//颜色模式位置
    /**
     * True when the popup chose save (position 2) and false for share (position 3); it is
     * forwarded to RecordSaveActivity after the upload succeeds.
     */
    private boolean isSaveOrShare;//是保存还是分享
    /**
     * Taken from the entity in updateUI; it picks the label text and is passed to quick settings
     * and to the save screen.
     */
    private boolean isWhiteOrBlue;//是否是白蓝模式
    private boolean isUpdate = true;//是否需要更新UI

    /**
     * Percent labels, one per channel, each kept equal to its bar's progress followed by a percent
     * sign.
     */
    private TextView r6_SeekBarTaxt1;
    private TextView r6_SeekBarTaxt2;
    private TextView r6_SeekBarTaxt3;
    private TextView r6_SeekBarTaxt4;
    private TextView r6_SeekBarTaxt5;
    private TextView r6_SeekBarTaxt6;

    /**
     * Six channel bars; sendLight reads their progress, so while the user edits, the bars rather
     * than the entity hold the current values.
     */
    private SeekBar r6_verticalSeekBar1;
    private SeekBar r6_verticalSeekBar2;
    private SeekBar r6_verticalSeekBar3;
    private SeekBar r6_verticalSeekBar4;
    private SeekBar r6_verticalSeekBar5;
    private SeekBar r6_verticalSeekBar6;
    /**
     * Step-up buttons, one per channel, disabled when that channel reaches 100.
     */
    private ImageView r6_SeekBarAddBtn1;
    private ImageView r6_SeekBarAddBtn2;
    private ImageView r6_SeekBarAddBtn3;
    private ImageView r6_SeekBarAddBtn4;
    private ImageView r6_SeekBarAddBtn5;
    private ImageView r6_SeekBarAddBtn6;
    /**
     * Step-down buttons, disabled when that channel reaches 0.
     */
    private ImageView r6_SeekBarMinusBtn1;
    private ImageView r6_SeekBarMinusBtn2;
    private ImageView r6_SeekBarMinusBtn3;
    private ImageView r6_SeekBarMinusBtn4;
    private ImageView r6_SeekBarMinusBtn5;
    private ImageView r6_SeekBarMinusBtn6;

    /**
     * Copies of each bar's progress written in onProgressChanged; onClick steps these copies by
     * one and pushes them back to the bar, so they must stay in step with the bars.
     */
    private int addAndMinusProgress1;
    private int addAndMinusProgress2;
    private int addAndMinusProgress3;
    private int addAndMinusProgress4;
    private int addAndMinusProgress5;
    private int addAndMinusProgress6;
    /**
     * Host activity cast in onAttach and used for the loading views, device and group lookups and
     * all command sending; it is null until the fragment is attached.
     */
    private CloudLightInterface activityInterFace;

    /**
     * Message codes shared with the activity and the HTTP helper. A constant's ordinal travels as
     * Message.what, or as arg1 for failures, and is mapped back with values(), so reordering or
     * inserting constants changes the codes on both sides.
     */
    public enum CloudLightManualHandler_key {
        /**
         * Arrives with a ManualEntity in obj and the color index in arg1.
         */
        UPDATE_UI,

        /**
         * Success code for the QR upload; obj holds the JSON reply text.
         */
        SAVE_QR_CODE_DATA,
        /**
         * Success code for the cloud group command; handlerMessage has no branch for it, so such a
         * message reaches the default case and does nothing.
         */
        SET_CHANNEL_ALL,

        /**
         * For both failure codes, arg1 carries the ordinal of the request that failed.
         */
        REQUEST_TIMEOUT,
        REQUEST_FAILED,
    }

    /**
     * Returns the same instance this fragment keeps changing, so callers see later edits made by
     * sendLight and setkingLightManualData.
     */
    public ManualEntity getManualEntity() {
        return manualEntity;
    }

    /**
     * Runs on the handler's thread for each queued message; msg.what must be a valid ordinal of
     * CloudLightManualHandler_key, since indexing values() with anything else throws.
     */
    @Override
    public void handlerMessage(Message msg) {
        switch (CloudLightManualHandler_key.values()[msg.what]) {
            case UPDATE_UI://更新UI界面
                // obj must be a ManualEntity and arg1 the color index.
                updateUI((ManualEntity) msg.obj, msg.arg1);
                break;

            case SAVE_QR_CODE_DATA://保存/分享二维码数据
                try {
                    // Hides the loading view that onItemSelect showed when the upload began.
                    activityInterFace.dismissGifLoadingView();
                    LogUtil.e(TAG, "保存二维码数据成功");
                    JSONObject localDate = null;

                    // obj is the response body text; the enquire_id read from it identifies the
                    // uploaded record for RecordSaveActivity.
                    String json = (String) msg.obj;
                    localDate = new JSONObject(json);
                    Integer enquire_id = (Integer) localDate.get("enquire_id");

                    // The save screen receives the whole current state: the upload id, the schema
                    // and type that match the upload, the color index, the channel entity and both
                    // flags.
                    Intent intent = new Intent(getActivity(), RecordSaveActivity.class);
                    intent.putExtra("schema", 0x00);
                    intent.putExtra("enquire_id", enquire_id);
                    intent.putExtra("type", "MJ-L165");
                    intent.putExtra("colorIndex", colorIndex);
                    intent.putExtra("manualMJdata", manualEntity);
                    intent.putExtra("isSaveOrShare", isSaveOrShare);
                    intent.putExtra("isWhiteOrBlue", isWhiteOrBlue);
                    getActivity().startActivity(intent);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case REQUEST_TIMEOUT:
            case REQUEST_FAILED:
                // Only a failed QR upload gets user feedback; failures of the group command
                // (SET_CHANNEL_ALL) fall to the default case.
                switch (CloudLightManualHandler_key.values()[msg.arg1]) {
                    case SAVE_QR_CODE_DATA:
                        activityInterFace.dismissGifLoadingView();
                        // Closes the loading view first, then tells the user the network is
                        // unavailable.
                        activityInterFace.showNetwork_unavailable();
                        LogUtil.e(TAG, "保存二维码数据失败");
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * 更新UI界面
     */
    private void updateUI(ManualEntity manualEntity, int colorIndex) {
        // Applies state pushed by the activity without sending anything to the device. It replaces
        // the entity reference and the color index, then redraws the bars, labels, buttons,
        // spectrum and mode label. The views must already exist, so it relies on onCreateView
        // having run.
        LogUtil.e(TAG, "更新数据-------manualEntity=" + manualEntity.toString());
        this.manualEntity = manualEntity;
        this.colorIndex = colorIndex;
        isWhiteOrBlue = manualEntity.isWhiteOrBlue();

        // Each setProgress that changes a value also fires onProgressChanged, which updates the
        // mirrored step counters; onStopTrackingTouch is not called, so no command goes out.
        r6_verticalSeekBar1.setProgress(manualEntity.getData_channel_1());
        r6_verticalSeekBar2.setProgress(manualEntity.getData_channel_2());
        r6_verticalSeekBar3.setProgress(manualEntity.getData_channel_3());
        r6_verticalSeekBar4.setProgress(manualEntity.getData_channel_4());
        r6_verticalSeekBar5.setProgress(manualEntity.getData_channel_5());
        r6_verticalSeekBar6.setProgress(manualEntity.getData_channel_6());
        r6_SeekBarTaxt1.setText(manualEntity.getData_channel_1() + "%");
        r6_SeekBarTaxt2.setText(manualEntity.getData_channel_2() + "%");
        r6_SeekBarTaxt3.setText(manualEntity.getData_channel_3() + "%");
        r6_SeekBarTaxt4.setText(manualEntity.getData_channel_4() + "%");
        r6_SeekBarTaxt5.setText(manualEntity.getData_channel_5() + "%");
        r6_SeekBarTaxt6.setText(manualEntity.getData_channel_6() + "%");

        // Recomputes button states for the edge values; for example, channel 3 at 100 leaves only
        // its minus button usable.
        setAddAndMinusEnabled1(manualEntity.getData_channel_1());
        setAddAndMinusEnabled2(manualEntity.getData_channel_2());
        setAddAndMinusEnabled3(manualEntity.getData_channel_3());
        setAddAndMinusEnabled4(manualEntity.getData_channel_4());
        setAddAndMinusEnabled5(manualEntity.getData_channel_5());
        setAddAndMinusEnabled6(manualEntity.getData_channel_6());

        // The spectrum takes all six channels as fractions plus the color index in one call;
        // values 100, 50 and 0 become 1.0, 0.5 and 0.0.
        MJmyView.setProgressMJ(
                (double) manualEntity.getData_channel_1() / 100,
                (double) manualEntity.getData_channel_2() / 100,
                (double) manualEntity.getData_channel_3() / 100,
                (double) manualEntity.getData_channel_4() / 100,
                (double) manualEntity.getData_channel_5() / 100,
                (double) manualEntity.getData_channel_6() / 100,
                colorIndex);

        LogUtil.e(TAG, "manualEntity.isWhiteOrBlue()====" + manualEntity.isWhiteOrBlue());
        // The label text depends on the mode flag; both branches set the same direction.
        if (!isWhiteOrBlue) {
            verticalTextView3.setText(R.string.Dark_blue_and_cold_white);
            verticalTextView3.setDirection(1);
        } else {
            verticalTextView3.setText(R.string.hint42);
            verticalTextView3.setDirection(1);
        }
    }

    /**
     * Inflation must come before initView, and initView before initEvent, because the listeners
     * are attached to views that initView looks up.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        LogUtil.e(TAG, "onCreateView-------------");
        allView = inflater.inflate(R.layout.fragment_gos_cloud_light_manual, container, false);
        initView();
        initEvent();
        return allView;
    }

    public boolean isUpdate() {
        return isUpdate;
    }

    public void setUpdate(boolean update) {
        isUpdate = update;
    }

    /**
     * Runs before onCreateView, so the activity holds the handler before any views exist. The host
     * context must implement CloudLightInterface, or the cast throws ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        LogUtil.e(TAG, "onAttach-------------");
        activityInterFace = (CloudLightInterface) context;
        // From here on the activity can post UPDATE_UI messages that drive updateUI.
        activityInterFace.setManualHandler(manualHandler);//把handler给activity，以便控制
    }

    /***********************************************
     * MJ
     **********************************************/
    private void initView() {
        /******************************seek界面**************************************************/
        mManualExampleCardPopup = new ExampleCardPopup(getActivity());
        // The order of the menu items here decides the position numbers checked in onItemSelect: 0
        // is quick settings, 1 is load, 2 is save and 3 is share.
        List<ContextMenuItem> menuItems = new ArrayList<>();
        menuItems.add(new ContextMenuItem(R.drawable.quick_settings_image, CommonUtil.getString(R.string.Quick_Settings)));
        menuItems.add(new ContextMenuItem(R.drawable.load_qr_code, CommonUtil.getString(R.string.Load_file)));
        menuItems.add(new ContextMenuItem(R.drawable.save_qr_code_img, CommonUtil.getString(R.string.save_file)));
        menuItems.add(new ContextMenuItem(R.drawable.share_qr_code, CommonUtil.getString(R.string.hint45)));
        mManualExampleCardPopup.setItemList(menuItems);

        MJmyView = (MyView) allView.findViewById(R.id.R6myView);
        SpectrumMJ spectrumMJ = new SpectrumMJ();
        // The spectrum view gets its MJ spectrum data before any progress is drawn on it.
        MJmyView.setSpectrumData("MJ", spectrumMJ);

        r6_SeekBarTaxt1 = (TextView) allView.findViewById(R.id.r6_SeekBarTaxt1);
        r6_SeekBarTaxt2 = (TextView) allView.findViewById(R.id.r6_SeekBarTaxt2);
        r6_SeekBarTaxt3 = (TextView) allView.findViewById(R.id.r6_SeekBarTaxt3);
        r6_SeekBarTaxt4 = (TextView) allView.findViewById(R.id.r6_SeekBarTaxt4);
        r6_SeekBarTaxt5 = (TextView) allView.findViewById(R.id.r6_SeekBarTaxt5);
        r6_SeekBarTaxt6 = (TextView) allView.findViewById(R.id.r6_SeekBarTaxt6);
        r6_verticalSeekBar1 = (SeekBar) allView.findViewById(R.id.r6_verticalSeekBar1);
        r6_verticalSeekBar2 = (SeekBar) allView.findViewById(R.id.r6_verticalSeekBar2);
        r6_verticalSeekBar3 = (SeekBar) allView.findViewById(R.id.r6_verticalSeekBar3);
        r6_verticalSeekBar4 = (SeekBar) allView.findViewById(R.id.r6_verticalSeekBar4);
        r6_verticalSeekBar5 = (SeekBar) allView.findViewById(R.id.r6_verticalSeekBar5);
        r6_verticalSeekBar6 = (SeekBar) allView.findViewById(R.id.r6_verticalSeekBar6);

        r6_SeekBarAddBtn1 = (ImageView) allView.findViewById(R.id.r6_SeekBarAddBtn1);
        r6_SeekBarAddBtn2 = (ImageView) allView.findViewById(R.id.r6_SeekBarAddBtn2);
        r6_SeekBarAddBtn3 = (ImageView) allView.findViewById(R.id.r6_SeekBarAddBtn3);
        r6_SeekBarAddBtn4 = (ImageView) allView.findViewById(R.id.r6_SeekBarAddBtn4);
        r6_SeekBarAddBtn5 = (ImageView) allView.findViewById(R.id.r6_SeekBarAddBtn5);
        r6_SeekBarAddBtn6 = (ImageView) allView.findViewById(R.id.r6_SeekBarAddBtn6);
        r6_SeekBarMinusBtn1 = (ImageView) allView.findViewById(R.id.r6_SeekBarMinusBtn1);
        r6_SeekBarMinusBtn2 = (ImageView) allView.findViewById(R.id.r6_SeekBarMinusBtn2);
        r6_SeekBarMinusBtn3 = (ImageView) allView.findViewById(R.id.r6_SeekBarMinusBtn3);
        r6_SeekBarMinusBtn4 = (ImageView) allView.findViewById(R.id.r6_SeekBarMinusBtn4);
        r6_SeekBarMinusBtn5 = (ImageView) allView.findViewById(R.id.r6_SeekBarMinusBtn5);
        r6_SeekBarMinusBtn6 = (ImageView) allView.findViewById(R.id.r6_SeekBarMinusBtn6);
        // Sets the initial button states from whatever progress the layout gives each bar.
        setAddAndMinusEnabled1(r6_verticalSeekBar1.getProgress());
        setAddAndMinusEnabled2(r6_verticalSeekBar2.getProgress());
        setAddAndMinusEnabled3(r6_verticalSeekBar3.getProgress());
        setAddAndMinusEnabled4(r6_verticalSeekBar4.getProgress());
        setAddAndMinusEnabled5(r6_verticalSeekBar5.getProgress());
        setAddAndMinusEnabled6(r6_verticalSeekBar6.getProgress());

        verticalTextView3 = (VerticalTextView) allView.findViewById(R.id.verticalTextView3);
    }

    /**
     * All six bars and twelve step buttons share this fragment as their listener, so
     * onProgressChanged and onClick tell them apart by view id.
     */
    private void initEvent() {
        /******************************seek界面 OnSeekBarChangeListener**************************************************/
        r6_verticalSeekBar1.setOnSeekBarChangeListener(this);
        r6_verticalSeekBar2.setOnSeekBarChangeListener(this);
        r6_verticalSeekBar3.setOnSeekBarChangeListener(this);
        r6_verticalSeekBar4.setOnSeekBarChangeListener(this);
        r6_verticalSeekBar5.setOnSeekBarChangeListener(this);
        r6_verticalSeekBar6.setOnSeekBarChangeListener(this);

        r6_SeekBarAddBtn1.setOnClickListener(this);
        r6_SeekBarAddBtn2.setOnClickListener(this);
        r6_SeekBarAddBtn3.setOnClickListener(this);
        r6_SeekBarAddBtn4.setOnClickListener(this);
        r6_SeekBarAddBtn5.setOnClickListener(this);
        r6_SeekBarAddBtn6.setOnClickListener(this);
        r6_SeekBarMinusBtn1.setOnClickListener(this);
        r6_SeekBarMinusBtn2.setOnClickListener(this);
        r6_SeekBarMinusBtn3.setOnClickListener(this);
        r6_SeekBarMinusBtn4.setOnClickListener(this);
        r6_SeekBarMinusBtn5.setOnClickListener(this);
        r6_SeekBarMinusBtn6.setOnClickListener(this);

        allView.findViewById(R.id.r6_manual_choice_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the menu anchored on the pressed button.
                mManualExampleCardPopup.showOnAnchor(v, 1, 1, true);
            }
        });

        mManualExampleCardPopup.setOnItemSelectListener(new ExampleCardPopup.OnItemSelectListener() {
            @Override
            public void onItemSelect(int position) {
                switch (position) {
                    case 0://快捷设置
                        // Hands quick settings the current device, the local group list, the
                        // discovered devices and the white/blue flag; the group list is cast to
                        // Serializable to fit in the bundle.
                        Intent intent = new Intent(getActivity(), QuicklySetUpActivity2.class);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("GizWifiDevice", activityInterFace.getmDevice());
                        bundle.putSerializable("LanChildGroupsEntitys", (Serializable) activityInterFace.getLanChildGroupsEntity());
                        bundle.putSerializable("foundDevicesList", activityInterFace.getFoundDevicesList());
                        bundle.putBoolean("isWhiteOrBlue", isWhiteOrBlue);
                        intent.putExtras(bundle);
                        getActivity().startActivity(intent);
                        break;

                    case 1://进入加载界面
                        Intent intent1 = new Intent(getActivity(), RecordLoadActivity.class);
                        intent1.putExtra("schema", 0x00);
                        intent1.putExtra("type", "MJ-L165");
                        // Started through the activity rather than the fragment, so the loaded
                        // record comes back in the activity's onActivityResult under
                        // REQUEST_IMAGE.
                        getActivity().startActivityForResult(intent1, GosCloudLightControlActivity.REQUEST_IMAGE);
                        break;

                    case 2://保存到云创
                    case 3://分享到第三方
                        // Save and share upload the same data; only the flag differs, and it is
                        // read when the reply arrives in handlerMessage.
                        if (position == 2) {
                            isSaveOrShare = true;
                        } else {
                            isSaveOrShare = false;
                        }
                        activityInterFace.showGifLoadingView();

                        String resultStr;
                        int schema = 0x00;
                        String type = "MJ-L165";

                        // Encodes the color index and the entity as they stood after the last
                        // sendLight, updateUI or setkingLightManualData call; a drag still in
                        // progress is not included.
                        resultStr = DataDecodeUtil.getCloudLightManualData(colorIndex, manualEntity);
                        LogUtil.e(TAG, "解析出来的数据是==" + resultStr);

                        OkHttpEntity okHttpEntity = new OkHttpEntity(type, schema, resultStr, "YOUR_SAVE_QR_CODE_TOKEN", 1);
                        // The three ordinals tell the helper which codes to post back to
                        // manualHandler for success, timeout and failure; handlerMessage then
                        // opens the save screen or shows the error.
                        OkHttpTool.getInstantiation().sendOkHttp(
                                getActivity(),
                                GosApplication.SAVE_QR_CODE_DATA,
                                CloudLightManualHandler_key.SAVE_QR_CODE_DATA.ordinal(),
                                CloudLightManualHandler_key.REQUEST_TIMEOUT.ordinal(),
                                CloudLightManualHandler_key.REQUEST_FAILED.ordinal(),
                                okHttpEntity,
                                1, manualHandler);
                        break;

                    default:
                        break;
                }
            }
        });
    }

    /**
     * 根据value的值来设置Add和Minus的enabled
     *
     * @param value
     */
    private void setAddAndMinusEnabled1(int value) {
        // Keeps the step buttons inside the range. At 0 only plus is enabled, at 100 only minus,
        // and any value between, such as 42, enables both. The five methods below apply the same
        // rule to channels 2 to 6.
        if (value == 0) {
            r6_SeekBarMinusBtn1.setEnabled(false);
            r6_SeekBarAddBtn1.setEnabled(true);
        } else if (value == 100) {
            r6_SeekBarAddBtn1.setEnabled(false);
            r6_SeekBarMinusBtn1.setEnabled(true);
        } else {
            r6_SeekBarMinusBtn1.setEnabled(true);
            r6_SeekBarAddBtn1.setEnabled(true);
        }
    }

    /**
     * Same range rule for channel 2.
     */
    private void setAddAndMinusEnabled2(int value) {
        if (value == 0) {
            r6_SeekBarMinusBtn2.setEnabled(false);
            r6_SeekBarAddBtn2.setEnabled(true);
        } else if (value == 100) {
            r6_SeekBarAddBtn2.setEnabled(false);
            r6_SeekBarMinusBtn2.setEnabled(true);
        } else {
            r6_SeekBarMinusBtn2.setEnabled(true);
            r6_SeekBarAddBtn2.setEnabled(true);
        }
    }

    /**
     * Same range rule for channel 3.
     */
    private void setAddAndMinusEnabled3(int value) {
        if (value == 0) {
            r6_SeekBarMinusBtn3.setEnabled(false);
            r6_SeekBarAddBtn3.setEnabled(true);
        } else if (value == 100) {
            r6_SeekBarAddBtn3.setEnabled(false);
            r6_SeekBarMinusBtn3.setEnabled(true);
        } else {
            r6_SeekBarMinusBtn3.setEnabled(true);
            r6_SeekBarAddBtn3.setEnabled(true);
        }
    }

    /**
     * Same range rule for channel 4.
     */
    private void setAddAndMinusEnabled4(int value) {
        if (value == 0) {
            r6_SeekBarMinusBtn4.setEnabled(false);
            r6_SeekBarAddBtn4.setEnabled(true);
        } else if (value == 100) {
            r6_SeekBarAddBtn4.setEnabled(false);
            r6_SeekBarMinusBtn4.setEnabled(true);
        } else {
            r6_SeekBarMinusBtn4.setEnabled(true);
            r6_SeekBarAddBtn4.setEnabled(true);
        }
    }

    /**
     * Same range rule for channel 5.
     */
    private void setAddAndMinusEnabled5(int value) {
        if (value == 0) {
            r6_SeekBarMinusBtn5.setEnabled(false);
            r6_SeekBarAddBtn5.setEnabled(true);
        } else if (value == 100) {
            r6_SeekBarAddBtn5.setEnabled(false);
            r6_SeekBarMinusBtn5.setEnabled(true);
        } else {
            r6_SeekBarMinusBtn5.setEnabled(true);
            r6_SeekBarAddBtn5.setEnabled(true);
        }
    }

    /**
     * Same range rule for channel 6.
     */
    private void setAddAndMinusEnabled6(int value) {
        if (value == 0) {
            r6_SeekBarMinusBtn6.setEnabled(false);
            r6_SeekBarAddBtn6.setEnabled(true);
        } else if (value == 100) {
            r6_SeekBarAddBtn6.setEnabled(false);
            r6_SeekBarMinusBtn6.setEnabled(true);
        } else {
            r6_SeekBarMinusBtn6.setEnabled(true);
            r6_SeekBarAddBtn6.setEnabled(true);
        }
    }

    /**
     * Called for user drags and for every programmatic setProgress that changes a value. It
     * redraws only the touched channel and records its progress, but sends nothing.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.r6_verticalSeekBar1:
                // Passes one channel at a time as a fraction; 30 becomes 0.3.
                MJmyView.setProgress1((double) progress / 100);
                r6_SeekBarTaxt1.setText(Integer.toString(progress) + "%");
                setAddAndMinusEnabled1(progress);
                // Keeps the step counter equal to the bar, so the next plus or minus click starts
                // from the shown value.
                addAndMinusProgress1 = progress;
                break;
            case R.id.r6_verticalSeekBar2:
                MJmyView.setProgress2((double) progress / 100);
                r6_SeekBarTaxt2.setText(Integer.toString(progress) + "%");
                setAddAndMinusEnabled2(progress);
                addAndMinusProgress2 = progress;
                break;
            case R.id.r6_verticalSeekBar3:
                MJmyView.setProgress3((double) progress / 100);
                r6_SeekBarTaxt3.setText(Integer.toString(progress) + "%");
                setAddAndMinusEnabled3(progress);
                addAndMinusProgress3 = progress;
                break;
            case R.id.r6_verticalSeekBar4:
                MJmyView.setProgress4((double) progress / 100);
                r6_SeekBarTaxt4.setText(Integer.toString(progress) + "%");
                setAddAndMinusEnabled4(progress);
                addAndMinusProgress4 = progress;
                break;
            case R.id.r6_verticalSeekBar5:
                MJmyView.setProgress5((double) progress / 100);
                r6_SeekBarTaxt5.setText(Integer.toString(progress) + "%");
                setAddAndMinusEnabled5(progress);
                addAndMinusProgress5 = progress;
                break;
            case R.id.r6_verticalSeekBar6:
                MJmyView.setProgress6((double) progress / 100);
                r6_SeekBarTaxt6.setText(Integer.toString(progress) + "%");
                setAddAndMinusEnabled6(progress);
                addAndMinusProgress6 = progress;
                break;
            default:
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Sends once when a drag ends rather than on every progress step, so a single command covers
     * the whole drag.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        sendLight();
    }

    /**
     * Steps a channel by one from its mirrored counter; for example, plus at 99 gives 100 and then
     * disables that plus button. Disabling the buttons at the edges is what keeps the counter
     * inside the range.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.r6_SeekBarAddBtn1:
                ++addAndMinusProgress1;
                // setProgress also triggers onProgressChanged, which repeats the label, spectrum
                // and button updates below with the same value.
                r6_verticalSeekBar1.setProgress(addAndMinusProgress1);
                r6_SeekBarTaxt1.setText(addAndMinusProgress1 + "%");
                MJmyView.setProgress1((double) addAndMinusProgress1 / 100);
                setAddAndMinusEnabled1(addAndMinusProgress1);
                break;
            case R.id.r6_SeekBarAddBtn2:
                ++addAndMinusProgress2;
                r6_verticalSeekBar2.setProgress(addAndMinusProgress2);
                r6_SeekBarTaxt2.setText(addAndMinusProgress2 + "%");
                MJmyView.setProgress2((double) addAndMinusProgress2 / 100);
                setAddAndMinusEnabled2(addAndMinusProgress2);
                break;
            case R.id.r6_SeekBarAddBtn3:
                ++addAndMinusProgress3;
                r6_verticalSeekBar3.setProgress(addAndMinusProgress3);
                r6_SeekBarTaxt3.setText(addAndMinusProgress3 + "%");
                MJmyView.setProgress3((double) addAndMinusProgress3 / 100);
                setAddAndMinusEnabled3(addAndMinusProgress3);
                break;
            case R.id.r6_SeekBarAddBtn4:
                ++addAndMinusProgress4;
                r6_verticalSeekBar4.setProgress(addAndMinusProgress4);
                r6_SeekBarTaxt4.setText(addAndMinusProgress4 + "%");
                MJmyView.setProgress4((double) addAndMinusProgress4 / 100);
                setAddAndMinusEnabled4(addAndMinusProgress4);
                break;
            case R.id.r6_SeekBarAddBtn5:
                ++addAndMinusProgress5;
                r6_verticalSeekBar5.setProgress(addAndMinusProgress5);
                r6_SeekBarTaxt5.setText(addAndMinusProgress5 + "%");
                MJmyView.setProgress5((double) addAndMinusProgress5 / 100);
                setAddAndMinusEnabled5(addAndMinusProgress5);
                break;
            case R.id.r6_SeekBarAddBtn6:
                ++addAndMinusProgress6;
                r6_verticalSeekBar6.setProgress(addAndMinusProgress6);
                r6_SeekBarTaxt6.setText(addAndMinusProgress6 + "%");
                MJmyView.setProgress6((double) addAndMinusProgress6 / 100);
                setAddAndMinusEnabled6(addAndMinusProgress6);
                break;
            case R.id.r6_SeekBarMinusBtn1:
                --addAndMinusProgress1;
                r6_verticalSeekBar1.setProgress(addAndMinusProgress1);
                r6_SeekBarTaxt1.setText(addAndMinusProgress1 + "%");
                MJmyView.setProgress1((double) addAndMinusProgress1 / 100);
                setAddAndMinusEnabled1(addAndMinusProgress1);
                break;
            case R.id.r6_SeekBarMinusBtn2:
                --addAndMinusProgress2;
                r6_verticalSeekBar2.setProgress(addAndMinusProgress2);
                r6_SeekBarTaxt2.setText(addAndMinusProgress2 + "%");
                MJmyView.setProgress2((double) addAndMinusProgress2 / 100);
                setAddAndMinusEnabled2(addAndMinusProgress2);
                break;
            case R.id.r6_SeekBarMinusBtn3:
                --addAndMinusProgress3;
                r6_verticalSeekBar3.setProgress(addAndMinusProgress3);
                r6_SeekBarTaxt3.setText(addAndMinusProgress3 + "%");
                MJmyView.setProgress3((double) addAndMinusProgress3 / 100);
                setAddAndMinusEnabled3(addAndMinusProgress3);
                break;
            case R.id.r6_SeekBarMinusBtn4:
                --addAndMinusProgress4;
                r6_verticalSeekBar4.setProgress(addAndMinusProgress4);
                r6_SeekBarTaxt4.setText(addAndMinusProgress4 + "%");
                MJmyView.setProgress4((double) addAndMinusProgress4 / 100);
                setAddAndMinusEnabled4(addAndMinusProgress4);
                break;
            case R.id.r6_SeekBarMinusBtn5:
                --addAndMinusProgress5;
                r6_verticalSeekBar5.setProgress(addAndMinusProgress5);
                r6_SeekBarTaxt5.setText(addAndMinusProgress5 + "%");
                MJmyView.setProgress5((double) addAndMinusProgress5 / 100);
                setAddAndMinusEnabled5(addAndMinusProgress5);
                break;
            case R.id.r6_SeekBarMinusBtn6:
                --addAndMinusProgress6;
                r6_verticalSeekBar6.setProgress(addAndMinusProgress6);
                r6_SeekBarTaxt6.setText(addAndMinusProgress6 + "%");
                MJmyView.setProgress6((double) addAndMinusProgress6 / 100);
                setAddAndMinusEnabled6(addAndMinusProgress6);
                break;
            default:
                break;
        }
        // Every click ends with a send, so each step reaches the device at once.
        sendLight();
    }

    /**
     * 更新手动界面数据(收到gif数据调用的)
     *
     * @param colorIndex
     * @param manualEntity
     */
    public void setkingLightManualData(int colorIndex, ManualEntity manualEntity) {
        // Copies the six channel values into the existing entity, so holders of getManualEntity
        // see them, and then redraws the view. Unlike updateUI, it leaves the white/blue flag and
        // the label alone, and it sends nothing.
        this.colorIndex = colorIndex;
        this.manualEntity.setData_channel_1(manualEntity.getData_channel_1());
        this.manualEntity.setData_channel_2(manualEntity.getData_channel_2());
        this.manualEntity.setData_channel_3(manualEntity.getData_channel_3());
        this.manualEntity.setData_channel_4(manualEntity.getData_channel_4());
        this.manualEntity.setData_channel_5(manualEntity.getData_channel_5());
        this.manualEntity.setData_channel_6(manualEntity.getData_channel_6());
        // These setProgress calls also update the step counters through onProgressChanged.
        r6_verticalSeekBar1.setProgress(manualEntity.getData_channel_1());
        r6_verticalSeekBar2.setProgress(manualEntity.getData_channel_2());
        r6_verticalSeekBar3.setProgress(manualEntity.getData_channel_3());
        r6_verticalSeekBar4.setProgress(manualEntity.getData_channel_4());
        r6_verticalSeekBar5.setProgress(manualEntity.getData_channel_5());
        r6_verticalSeekBar6.setProgress(manualEntity.getData_channel_6());
        r6_SeekBarTaxt1.setText(manualEntity.getData_channel_1() + "%");
        r6_SeekBarTaxt2.setText(manualEntity.getData_channel_2() + "%");
        r6_SeekBarTaxt3.setText(manualEntity.getData_channel_3() + "%");
        r6_SeekBarTaxt4.setText(manualEntity.getData_channel_4() + "%");
        r6_SeekBarTaxt5.setText(manualEntity.getData_channel_5() + "%");
        r6_SeekBarTaxt6.setText(manualEntity.getData_channel_6() + "%");

        setAddAndMinusEnabled1(manualEntity.getData_channel_1());
        setAddAndMinusEnabled2(manualEntity.getData_channel_2());
        setAddAndMinusEnabled3(manualEntity.getData_channel_3());
        setAddAndMinusEnabled4(manualEntity.getData_channel_4());
        setAddAndMinusEnabled5(manualEntity.getData_channel_5());
        setAddAndMinusEnabled6(manualEntity.getData_channel_6());

        MJmyView.setProgressMJ(
                (double) manualEntity.getData_channel_1() / 100,
                (double) manualEntity.getData_channel_2() / 100,
                (double) manualEntity.getData_channel_3() / 100,
                (double) manualEntity.getData_channel_4() / 100,
                (double) manualEntity.getData_channel_5() / 100,
                (double) manualEntity.getData_channel_6() / 100,
                colorIndex);
    }

    /**
     * 发送数据到设备端
     */
    public void sendLight() {
        // Reads the bars back into the shared entity first, so a later save or share uploads what
        // was sent.
        manualEntity.setData_channel_1(r6_verticalSeekBar1.getProgress());
        manualEntity.setData_channel_2(r6_verticalSeekBar2.getProgress());
        manualEntity.setData_channel_3(r6_verticalSeekBar3.getProgress());
        manualEntity.setData_channel_4(r6_verticalSeekBar4.getProgress());
        manualEntity.setData_channel_5(r6_verticalSeekBar5.getProgress());
        manualEntity.setData_channel_6(r6_verticalSeekBar6.getProgress());

        // Separate command payload carrying the same six values plus the other field.
        ColorModeDataEntity colorModeDataEntity = new ColorModeDataEntity();
        colorModeDataEntity.setData_channel_1(r6_verticalSeekBar1.getProgress());
        colorModeDataEntity.setData_channel_2(r6_verticalSeekBar2.getProgress());
        colorModeDataEntity.setData_channel_3(r6_verticalSeekBar3.getProgress());
        colorModeDataEntity.setData_channel_4(r6_verticalSeekBar4.getProgress());
        colorModeDataEntity.setData_channel_5(r6_verticalSeekBar5.getProgress());
        colorModeDataEntity.setData_channel_6(r6_verticalSeekBar6.getProgress());
        // The other field is built by DataDecodeUtil from the activity's current other data with
        // this color index applied.
        colorModeDataEntity.setOtheData(DataDecodeUtil.getOtheArray(colorIndex, DataDecodeUtil.getInitOtheArray(activityInterFace.getOtheData())));

        // Three routes: a single device; a cloud group when remote child groups are present;
        // otherwise each matching device of the local group.
        if (!activityInterFace.isGroup()) {
            // The seven keys map in order to the six channels and the other field; every route
            // sends the same keys and command value.
            activityInterFace.sendCommand(new String[]{
                    "channel_1",
                    "channel_2",
                    "channel_3",
                    "channel_4",
                    "channel_5",
                    "channel_6",
                    "other"},//cmd_key
                    21,//cmd_value
                    colorModeDataEntity);
        } else {
            //发送云端组指令
            if (activityInterFace.getRemoteChildGroupsEntitys() != null) {
                // The group control URL is GROUPS_URL1 plus the group id plus GROUPS_CONTROL,
                // authenticated with the app id and the activity's token; success is posted back
                // as SET_CHANNEL_ALL.
                activityInterFace.sendHttpCommand(
                        getActivity(),
                        GosApplication.GROUPS_URL1 + activityInterFace.getGroupID() + GosApplication.GROUPS_CONTROL,
                        CloudLightManualHandler_key.SET_CHANNEL_ALL.ordinal(),
                        CloudLightManualHandler_key.REQUEST_TIMEOUT.ordinal(),
                        CloudLightManualHandler_key.REQUEST_FAILED.ordinal(),
                        new String[]{
                                "channel_1",
                                "channel_2",
                                "channel_3",
                                "channel_4",
                                "channel_5",
                                "channel_6",
                                "other"},//cmd_key
                        21,//cmd_value
                        new OkHttpEntity(
                                GosDeploy.appConfig_GizwitsInfoAppID(),
                                activityInterFace.getToken())//appID,token
                        , colorModeDataEntity, 3, null);
                //发送局域网组指令
            } else {
                // Matches each local group member against the discovered devices by did; a did
                // found more than once in the list gets one command per match.
                List<LanChildGroupsEntity> lanChildGroupsEntity = activityInterFace.getLanChildGroupsEntity();
                //设备列表
                ArrayList<GizWifiDevice> foundDevicesList = activityInterFace.getFoundDevicesList();
                // The work grows with the number of members times the number of discovered
                // devices.
                for (int i = 0; i < lanChildGroupsEntity.size(); i++) {
                    LanChildGroupsEntity lanChildGroupsEntity1 = lanChildGroupsEntity.get(i);
                    for (int j = 0; j < foundDevicesList.size(); j++) {
                        GizWifiDevice mDevice3 = foundDevicesList.get(j);
                        //判断did是否相同
                        if (mDevice3.getDid().equals(lanChildGroupsEntity1.getDid())) {
                            // Only devices reported as online or controlled get the command; other
                            // members are skipped without feedback.
                            if (mDevice3.getNetStatus() == GizWifiDeviceNetStatus.GizDeviceOnline || mDevice3.getNetStatus() == GizWifiDeviceNetStatus.GizDeviceControlled) {
                                activityInterFace.sendCommand(new String[]{
                                        "channel_1",
                                        "channel_2",
                                        "channel_3",
                                        "channel_4",
                                        "channel_5",
                                        "channel_6",
                                        "other"},//cmd_key
                                        21,//cmd_value
                                        colorModeDataEntity
                                        , mDevice3);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.e(TAG, "onResume-------------");
    }

    @Override
    public void onDestroyView() {
        // Drops queued messages so that a late update or HTTP reply does not reach views that are
        // being destroyed.
        if (manualHandler != null) {
            manualHandler.removeCallbacksAndMessages(null);
        }
        // Closes the popup before the view goes away so that its window is not left attached.
        dismissDialog();
        super.onDestroyView();
    }

    public void dismissDialog() {
        // Dismisses only when the popup is showing, so repeated calls are harmless.
        if (mManualExampleCardPopup.isShowing()) {
            mManualExampleCardPopup.dismiss();
        }
    }
}
