/*
 * Screen that shows and edits a connected device's lamp on/off times, lamp mode and two on/off
 * switches. onCreate builds the views, a three-card mode carousel and the hour lookup lists, then
 * wires listeners and the handler. onResume attaches the base class's device listener and asks for
 * status. didReceiveData fills the base-class fields such as data_Time_On_Lamp, and posts one
 * UPDATE_UI message while isUpdate is set, so updateUI redraws from those fields. User actions in
 * the time dialog, card taps, the color temperature dialog and the two toggles change the views
 * locally and send commands through sendCommand.
 */
package com.galvetec.synag.cloud.cn.ControlModule.C20Module.ControlSettingsModule.LightSetModule;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.leochuan.CenterSnapHelper;
import com.leochuan.ScaleLayoutManager;
import com.leochuan.ScrollHelper;
import com.leochuan.ViewPagerLayoutManager;
import com.galvetec.synag.cloud.cn.ControlModule.C20Module.ControlSettingsModule.MyViewPager.CardPagerAdapter;
import com.galvetec.synag.cloud.cn.ControlModule.C20Module.ControlSettingsModule.MyViewPager.NewCardItem;
import com.galvetec.synag.cloud.cn.ControlModule.C20Module.GosC20ControlModuleBaseActivity;
import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.utils.CommonUtil;
import com.galvetec.synag.cloud.cn.utils.HandlerUtils;
import com.galvetec.synag.cloud.cn.utils.LogUtil;
import com.galvetec.synag.cloud.cn.utils.TransformTimesUtil;
import com.galvetec.synag.cloud.cn.view.dialog.C20SetTimeDialog;
import com.galvetec.synag.cloud.cn.view.dialog.SetColorTemperatureDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 智能灯光
 */
public class LightSetActivity extends GosC20ControlModuleBaseActivity implements View.OnClickListener, HandlerUtils.OnReceiveMessageListener{
    private String TAG = LightSetActivity.class.getSimpleName();

    private LinearLayout time_layout_btn;                   //时间设置界面
    private TextView start_time_tv, end_time_tv;
    private TextView time_lag_tv;                           //时差显示

    private ImageView light_set_rBtn, cylinder_head_set_rBtn;          //夜灯设置、筒头延时设置按钮

    private LinearLayout light_layout, cylinder_head_layout;

    private RecyclerView carousel_recyclerView;   //旋转木马
    private ScaleLayoutManager scaleLayoutManager;
    private CardPagerAdapter mCardAdapter;


    private C20SetTimeDialog mSetTimeDialog;    //设置时间对话框

    private GizWifiDevice mDevice;
    private String Mcu_hard_version;
    private SetColorTemperatureDialog mSetColorTemperatureDialog;       //设置色温对话框

    /**
     * isLightSet and isCylinderSet mirror the current state of the two toggle images, so a click
     * knows which value to send next; updateUI overwrites them with device data.
     */
    private boolean isLightSet = false;
    private boolean isCylinderSet = false;
    /**
     * Gates UI refresh from device data; starts true so the first report fills the screen, and is
     * cleared once a refresh is posted.
     */
    private boolean isUpdate = true;
    /**
     * hourArray and showHourArray are parallel lists indexed by hour, so updateUI can map a
     * 24-hour value to its display label by position.
     */
    private List<String> hourArray;
    private List<String> showHourArray;

    private HandlerUtils.HandlerHolder mHandler;

    /**
     * Posted with a delay by getStatusOfDevice when the device is not yet controllable. On run it
     * checks again: it dismisses the progress dialog if the device is now controllable, otherwise
     * it shows an error and closes the screen.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (isDeviceCanBeControlled()) {
                //设备可以操控
                if(progressDialog != null && progressDialog.isShowing() && isValidActivity()){
                    progressDialog.dismiss();
                }
            } else {
                toastDeviceNoReadyAndExit();
            }
        }
    };
    /**
     * Shows the unit error toast, then finishes the activity; used when the device never became
     * controllable.
     */
    private void toastDeviceNoReadyAndExit(){
        Toast.makeText(LightSetActivity.this, getString(R.string.unit_exception), Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Its ordinal is used as Message.what, and handlerMessage turns what back into a constant by
     * indexing values(), so only ordinals of this enum may be sent.
     */
    public enum lightSet_key{
        UPDATE_UI,          //更新ui
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_light_set);
        // initView must run before initData and initEvent, which use the views and dialogs it
        // creates; mHandler is created last but before onResume, which may post to it.
        initView();
        initData();
        initEvent();
        initHandler();
    }



    private void initView() {
        time_layout_btn = findViewById(R.id.time_layout_btn);

        start_time_tv = findViewById(R.id.start_time_tv);
        end_time_tv = findViewById(R.id.end_time_tv);

        time_lag_tv = findViewById(R.id.time_lag_tv);
        carousel_recyclerView = findViewById(R.id.carousel_recyclerView);

        light_set_rBtn = findViewById(R.id.light_set_rBtn);
        cylinder_head_set_rBtn = findViewById(R.id.cylinder_head_set_rBtn);

        light_layout = findViewById(R.id.light_layout);
        cylinder_head_layout = findViewById(R.id.cylinder_head_layout);


        // Created here rather than on click so initEvent can attach its time change listener once.
        mSetTimeDialog = new C20SetTimeDialog(this, true);
        mSetTimeDialog.setGravity(Gravity.BOTTOM, true);

    }


    private void initData() {
        Intent intent = getIntent();
        // onResume calls methods on mDevice without a null check, so the launching intent must
        // carry this extra.
        mDevice = intent.getParcelableExtra("GizWifiDevice");
        Mcu_hard_version = intent.getStringExtra("Mcu_hard_version");
        //toolbar
        setToolBar(true, getString(R.string.Light_set_freshwater));
        //无限旋转木马
        scaleLayoutManager = new ScaleLayoutManager(this, CommonUtil.dp2px(100));
        // Scale layout with infinite scrolling and a center snap helper makes the three cards
        // behave as a looping carousel that settles on one card.
        carousel_recyclerView.setLayoutManager(scaleLayoutManager);
        scaleLayoutManager.setItemSpace(0);
        scaleLayoutManager.setMinScale(0.8f);
        scaleLayoutManager.setMoveSpeed(1f);
        scaleLayoutManager.setInfinite(true); //设置无限滑动
        CenterSnapHelper mSnapHelper = new CenterSnapHelper();
        mSnapHelper.attachToRecyclerView(carousel_recyclerView);

        // Card order is relied on elsewhere: index 0 maps to mode value 1, index 1 to value 2 and
        // index 2 (custom) to value 0, in both onItemClick and updateUI.
        mCardAdapter = new CardPagerAdapter();
        //添加图片资源数据
        mCardAdapter.addCardItem(new NewCardItem(false, R.string.hint315, R.string.hint345, R.string.hint343, R.drawable.health_mode_img, R.drawable.select_health_mode_img));
        mCardAdapter.addCardItem(new NewCardItem(false, R.string.hint316, R.string.hint346, R.string.hint343, R.drawable.ornamental_pattern_img, R.drawable.select_ornamental_pattern_img));
        mCardAdapter.addCardItem(new NewCardItem(false, R.string.Custom_pattern, R.string.Custom_pattern_hint, R.string.hint343, R.drawable.custom_pattern_img, R.drawable.select_custom_pattern_img));
        carousel_recyclerView.setAdapter(mCardAdapter);

        mSetColorTemperatureDialog = new SetColorTemperatureDialog(this);

        cylinder_head_layout.setVisibility(View.VISIBLE);

        //时分初始化
        //时 0 ~ 23
        hourArray = new ArrayList<>();
        // Builds "00" to "23"; updateUI parses these back to ints to find a device hour's index.
        for(int i=0; i<24; i++){
            hourArray.add(format2LenStr(i));
        }
        //时间显示
        showHourArray = new ArrayList<>();
        // Hours 0 to 11 keep their number with " am", 12 gets " pm", and 13 to 23 subtract 12 with
        // " pm". For example, 13 shows as "01 pm" and 12 shows as "12 pm".
        for(int i=0; i<24; i++){
            if(i <= 12){
                showHourArray.add(format2LenStr(i) + (i < 12 ? " am" : " pm"));
            }else {
                showHourArray.add(format2LenStr(i-12) + " pm");
            }
        }

    }


    /**
     * Pads values below 10 with one leading zero, e.g. 7 gives "07" and 12 gives "12"; values of
     * 10 and above are returned unchanged.
     */
    public static String format2LenStr(int num) {
        return (num < 10) ? ("0" + num) : String.valueOf(num);
    }

    private void initEvent() {
        time_layout_btn.setOnClickListener(this);

        light_set_rBtn.setOnClickListener(this);
        cylinder_head_set_rBtn.setOnClickListener(this);

        // Called when the user confirms the time dialog: shows the span, rewrites both labels from
        // the dialog's 12-hour strings and sends the 24-hour start and end hour and minute as
        // two-byte commands.
        mSetTimeDialog.setmListener(new C20SetTimeDialog.OnTimeChangeListener() {
            @Override
            public void onTimeChange(String startTime, String endTime, int startHour, int startMin, int endHour, int endMin, int timeDiff_Min) {

                LogUtil.e(TAG, "startHour===" + startHour);
                LogUtil.e(TAG, "endHour===" + endHour);

                //时差
                String hintStr = String.format(CommonUtil.getString(R.string.set_time_difference), ((timeDiff_Min)/60), ((timeDiff_Min)%60));
                // Span split into whole hours and leftover minutes, e.g. 135 minutes gives 2 and
                // 15.
                time_lag_tv.setText(hintStr);

                //起始时间
                String key_start = " am";
                String key_end = " am";
                String start, end;
                // Separates the number from the suffix, e.g. "01 pm" gives start "01" and key "
                // pm"; a string with neither suffix falls back to "0".
                if(startTime.indexOf(" am") > -1){
                    key_start = " am";
                    start = startTime.replace(" am", "");
                }else if(startTime.indexOf(" pm") > -1){
                    key_start = " pm";
                    start = startTime.replace(" pm", "");
                }else {
                    start="0";
                }

                if(endTime.indexOf(" am") > -1){
                    key_end = " am";
                    end = endTime.replace(" am", "");
                }else if(endTime.indexOf(" pm") > -1){
                    key_end = " pm";
                    end = endTime.replace(" pm", "");
                }else {
                    key_end = " pm";
                    end="0";
                }

                start_time_tv.setText(start + ":" + TransformTimesUtil.transformTimeStr3(startMin) + key_start);
                // Bytes carry the 24-hour values from the dialog, not the 12-hour label, e.g. 1:05
                // pm is sent as hour 13 and minute 5.
                sendCommand(mDevice, "Time_On_Lamp", 44, new byte[]{(byte) startHour, (byte) startMin});
                end_time_tv.setText(end + ":" + TransformTimesUtil.transformTimeStr3(endMin) + key_end);
                sendCommand(mDevice, "Time_Off_Lamp", 45, new byte[]{(byte) endHour, (byte) endMin});
            }
        });

        // On cancel the card selection is rebuilt from data_Level_Lamp: only 10 selects card 0 and
        // only 11 selects card 1, and any other value leaves every card unselected.
        mSetColorTemperatureDialog.setmListener(new SetColorTemperatureDialog.onSetColorTemperatureListener() {
            @Override
            public void onCancel(int step) {
                List<NewCardItem> datas = mCardAdapter.getmData();
                for(int i=0; i<datas.size(); i++){
                    datas.get(i).setSelect(false);
                }
                if(data_Level_Lamp == 10){
                    datas.get(0).setSelect(true);
                    carousel_recyclerView.scrollToPosition(0);
                }else if(data_Level_Lamp == 11){
                    datas.get(1).setSelect(true);
                    carousel_recyclerView.scrollToPosition(1);
                }
                mCardAdapter.notifyDataSetChanged();
            }

            @Override
            public void onConfirm(int level) {
                List<NewCardItem> datas = mCardAdapter.getmData();
                for(int i=0; i<datas.size(); i++){
                    datas.get(i).setSelect(false);
                }
                // Confirming a level marks only the custom card (index 2) as selected before the
                // level is sent.
                datas.get(2).setSelect(true);
                mCardAdapter.notifyDataSetChanged();
                sendCommand(mDevice, "Level_Lamp", 46, level);
            }
        });

        //自定义事件
        scaleLayoutManager.setOnPageChangeListener(new ViewPagerLayoutManager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                LogUtil.e(TAG, "选中" + position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                LogUtil.e(TAG,"onPageScrollStateChanged==========" + state);
            }
        });

        mCardAdapter.setOnItemClickListener(new CardPagerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                LogUtil.e(TAG, "pos========" + position);
                // Preset cards send mode 1 or 2, scroll the tapped card to the center and become
                // the only selected card.
                if(position == 0 || position == 1){

                    if(position == 0){
                        //健康模式
                        sendCommand(mDevice, "Level_Lamp", 46, 1);
                    }else {
                        //观赏模式
                        sendCommand(mDevice, "Level_Lamp", 46, 2);
                    }
                    ScrollHelper.smoothScrollToTargetView(carousel_recyclerView, view);
                    for(int i=0; i<mCardAdapter.getmData().size(); i++){
                        mCardAdapter.getmData().get(i).setSelect(false);
                    }
                    mCardAdapter.getmData().get(position).setSelect(true);
                    mCardAdapter.notifyDataSetChanged();
                } else if(position == 2){
                    //自定义模式
                    sendCommand(mDevice, "Level_Lamp", 46, 0);

                    // Set before opening the custom screen so the next data report after returning
                    // redraws this screen with the device's current values.
                    isUpdate = true;
                    Intent intent = new Intent(LightSetActivity.this, CustomLightActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("GizWifiDevice", mDevice);
                    bundle.putString("Mcu_hard_version", Mcu_hard_version);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

    }

    private void initHandler() {
        // The holder calls back handlerMessage on this activity for each message it delivers.
        mHandler = new HandlerUtils.HandlerHolder(this);
    }

    @Override
    public void handlerMessage(Message msg) {
        // msg.what must be a valid ordinal; any other value makes the array lookup throw.
        lightSet_key key = lightSet_key.values()[msg.what];
        switch (key){
            case UPDATE_UI:
                updateUI();
                break;
        }
    }

    private void updateUI() {
        // data_Time_On_Lamp and data_Time_Off_Lamp hold hour at index 0 and minute at index 1,
        // filled by the base class from received data.
        LogUtil.e(TAG, "data_Time_On_Lamp[0]===" + data_Time_On_Lamp[0]);
        LogUtil.e(TAG, "data_Time_Off_Lamp[0]===" + data_Time_Off_Lamp[0]);
        String on = "0 am";
        String off = "0 am";
        // Finds the label at the matching index, e.g. hour 13 matches "13" at index 13 and gives
        // "01 pm"; an hour outside 0 to 23 leaves the default "0 am".
        for(int i=0; i<hourArray.size(); i++){
            if(data_Time_On_Lamp[0] == Integer.parseInt(hourArray.get(i))){
                on = showHourArray.get(i);
                break;
            }
        }

        for(int i=0; i<hourArray.size(); i++){
            if(data_Time_Off_Lamp[0] == Integer.parseInt(hourArray.get(i))){
                off = showHourArray.get(i);
                break;
            }
        }

        //起始时间
        String key_start = " am";
        String key_end = " am";
        String start, end;
        // Same split as in the time listener, e.g. "01 pm" gives "01" and " pm", which are then
        // joined with the minute text.
        if(on.indexOf(" am") > -1){
            key_start = " am";
            start = on.replace(" am", "");
        }else if(on.indexOf(" pm") > -1){
            key_start = " pm";
            start = on.replace(" pm", "");
        }else {
            start = on;
        }

        if(off.indexOf(" am") > -1){
            key_end = " am";
            end = off.replace(" am", "");
        }else if(off.indexOf(" pm") > -1){
            key_end = " pm";
            end = off.replace(" pm", "");
        }else {
            end = off;
        }

        start_time_tv.setText(start + ":" + TransformTimesUtil.transformTimeStr3(data_Time_On_Lamp[1]) + key_start);
        end_time_tv.setText(end + ":" + TransformTimesUtil.transformTimeStr3(data_Time_Off_Lamp[1]) + key_end);

        //计算时差
        int totalMinsOn = data_Time_On_Lamp[0]*60+ data_Time_On_Lamp[1];
        // Off at or before on wraps past midnight: on 22:30 (1350) and off 06:15 (375) give 375 +
        // 1440 - 1350 = 465 minutes, shown as 7 h 45; equal times give 1440, a full day.
        int totalMinsOff = data_Time_Off_Lamp[0]*60 + data_Time_Off_Lamp[1];
        int timeDiff_Min;
        if(totalMinsOff <= totalMinsOn){
            timeDiff_Min = totalMinsOff + 24*60 - totalMinsOn;
        }else {
            timeDiff_Min = totalMinsOff - totalMinsOn;
        }

        String hintStr = String.format(CommonUtil.getString(R.string.set_time_difference), ((timeDiff_Min)/60), ((timeDiff_Min)%60));
        time_lag_tv.setText(hintStr);

        List<NewCardItem> datas = mCardAdapter.getmData();
        for(int i=0; i<datas.size(); i++){
            datas.get(i).setSelect(false);
        }
        // Mode mapping from the device: 0 selects the custom card, 1 selects card 0 and any other
        // value selects card 1.
        if(data_Level_Lamp == 0){
            datas.get(2).setSelect(true);
            carousel_recyclerView.scrollToPosition(2);
        }else if(data_Level_Lamp == 1){
            datas.get(0).setSelect(true);
            carousel_recyclerView.scrollToPosition(0);
        }else {
            datas.get(1).setSelect(true);
            carousel_recyclerView.scrollToPosition(1);
        }
        mCardAdapter.notifyDataSetChanged();


        // Flags are updated along with the images so the next toggle click sends the opposite of
        // the device's reported state.
        if(data_Switch_NIght_Lamp){
            isLightSet = true;
            light_set_rBtn.setImageResource(R.drawable.two_on_img);
        }else {
            isLightSet = false;
            light_set_rBtn.setImageResource(R.drawable.two_off_img);
        }

        if(data_Open_On_Lamp){
            isCylinderSet = true;
            cylinder_head_set_rBtn.setImageResource(R.drawable.two_on_img);
        }else {
            isCylinderSet = false;
            cylinder_head_set_rBtn.setImageResource(R.drawable.two_off_img);
        }

    }

    @Override
    protected void didReceiveData(GizWifiErrorCode result, GizWifiDevice device, ConcurrentHashMap<String, Object> dataMap, int sn) {
        // Only a successful callback with a non-null "data" entry is handled. Values are parsed
        // into base-class fields and the progress dialog is closed. The UI refresh is posted only
        // once per isUpdate, so later reports, such as those caused by this screen's own commands,
        // do not overwrite what the user just set.
        super.didReceiveData(result, device, dataMap, sn);
        LogUtil.e("devuser", "接收到数据");
        if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
            if (dataMap.get("data") != null) {
                getNewDataFromReceiveDataMap(dataMap);
                if (progressDialog != null && progressDialog.isShowing() && isValidActivity()) {
                    progressDialog.dismiss();
                }
                //更新ui
                if(isUpdate){
                    isUpdate = false;
                    // Posted through mHandler with the enum ordinal so handlerMessage can map it
                    // back to UPDATE_UI.
                    mHandler.sendEmptyMessage(lightSet_key.UPDATE_UI.ordinal());
                }
            }
        }
    }


    private boolean isValidActivity() {
        // True while the activity is neither destroyed nor finishing; guards the progress dialog
        // dismiss calls.
        return !(isDestroyed() || isFinishing());
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.time_layout_btn:
                //时间设置
                String time1 = start_time_tv.getText().toString();
                // Reads minutes back from labels shaped "HH:MM am" or "HH:MM pm", e.g. "01:05 pm"
                // splits to "05 pm", loses the suffix and parses to 5; a label with neither suffix
                // gives minute 0.
                String time2 = end_time_tv.getText().toString();
                String time1_key = " am";
                String time2_key = " am";
                int time1_min = 0, time2_min=0;
                if(time1.indexOf(" am") > -1){
                    time1_key = " am";
                    time1_min = Integer.parseInt(time1.split(":")[1].replace(" am", ""));
                }else if(time1.indexOf(" pm") > -1){
                    time1_key = " pm";
                    time1_min = Integer.parseInt(time1.split(":")[1].replace(" pm", ""));
                }else {
                    time1_min = 0;
                }

                if(time2.indexOf(" am") > -1){
                    time2_key = " am";
                    time2_min = Integer.parseInt(time2.split(":")[1].replace(" am", ""));
                }else if(time2.indexOf(" pm") > -1){
                    time2_key = " pm";
                    time2_min = Integer.parseInt(time2.split(":")[1].replace(" pm", ""));
                }else {
                    time2_min = 0;
                }

                // The dialog is seeded with the hour part plus its suffix, e.g. "01 pm", and the
                // parsed minutes, so it opens on the times currently shown.
                mSetTimeDialog.setTimeDotBean(time1.split(":")[0]+time1_key, time1_min,
                        time2.split(":")[0]+time2_key, time2_min);
                mSetTimeDialog.show();
                break;
            case R.id.light_set_rBtn:
                //夜灯设置
                if(!isLightSet){
                    // The image and flag change before the command is sent, without waiting for
                    // the device to confirm.
                    isLightSet = true;
                    light_set_rBtn.setImageResource(R.drawable.two_on_img);
                    sendCommand(mDevice, "Switch_NIght_Lamp", 47, 1);
                }else {
                    isLightSet = false;
                    light_set_rBtn.setImageResource(R.drawable.two_off_img);
                    sendCommand(mDevice, "Switch_NIght_Lamp", 47, 0);
                }
                break;
            case R.id.cylinder_head_set_rBtn:
                //筒头延时
                if(!isCylinderSet){
                    // Same pattern as the night lamp toggle: local state flips first, then the
                    // matching on or off value is sent.
                    isCylinderSet = true;
                    cylinder_head_set_rBtn.setImageResource(R.drawable.two_on_img);
                    sendCommand(mDevice, "Open_On_Lamp", 48, 1);
                }else {
                    isCylinderSet = false;
                    cylinder_head_set_rBtn.setImageResource(R.drawable.two_off_img);
                    sendCommand(mDevice, "Open_On_Lamp", 48, 0);
                }
                break;
        }
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Reattached on every resume so device callbacks reach this activity's listener whenever
        // it returns to the foreground, including after the custom light screen.
        mDevice.setListener(gizWifiDeviceListener);
        getStatusOfDevice();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending status check so it cannot toast and finish after the activity is
        // destroyed.
        mHandler.removeCallbacks(mRunnable);
    }

    private void getStatusOfDevice() {
        // The dialog stays up until didReceiveData or mRunnable dismisses it, or mRunnable closes
        // the screen.
        progressDialog.show();
        if (isDeviceCanBeControlled()) {
            // When controllable, status is requested at once and the reply arrives in
            // didReceiveData; otherwise the recheck waits 10 seconds on LAN and 20 seconds off
            // LAN.
            mDevice.getDeviceStatus();
        } else {
            if (mDevice.isLAN()) {
                mHandler.postDelayed(mRunnable, 10 * 1000);
            } else {
                mHandler.postDelayed(mRunnable, 20 * 1000);
            }
        }
    }

    /**
     * 判断设备是否可被控制
     *
     * @return 设备可被控制，返回true，反之false
     */
    private boolean isDeviceCanBeControlled() {
        // Controllable only when the SDK reports the GizDeviceControlled net status; any other
        // status counts as not ready.
        return mDevice.getNetStatus() == GizWifiDeviceNetStatus.GizDeviceControlled;
    }
}
