/*
 * Lets the user view and change temperature correction offsets on a connected device. onCreate
 * builds the views and three picker dialogs, takes the device from the starting Intent and
 * registers the device listener. onResume asks the device for its status, or schedules a delayed
 * controllability check. didReceiveData hands successful data to the base class and posts
 * UPDATE_UI, which fills the labels from the inherited temperature and calibration fields.
 * Confirming a picker sends a command: the main picker packs an offset into data_Password, and
 * pickers A and B send Calibration1 and Calibration2 text while previewing the corrected
 * temperatures.
 */
package com.galvetec.synag.cloud.cn.ControlModule.C20Module.ControlSettingsModule;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.galvetec.synag.cloud.cn.ControlModule.C20Module.GosC20ControlModuleBaseActivity;
import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.utils.HandlerUtils;
import com.galvetec.synag.cloud.cn.utils.LogUtil;
import com.galvetec.synag.cloud.cn.view.dialog.C20WarningAlertDialog;
import com.galvetec.synag.cloud.cn.view.dialog.SetThermostatDialog;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.concurrent.ConcurrentHashMap;

public class TempRectifyActivity extends GosC20ControlModuleBaseActivity implements HandlerUtils.OnReceiveMessageListener, View.OnClickListener {


    private String TAG = TempRectifyActivity.class.getSimpleName();

    /**
     * Read from the Intent in initData; isDeviceCanBeControlled and getStatusOfDevice dereference
     * it, so it must be set before onResume runs.
     */
    private GizWifiDevice mDevice;
    private boolean isUpdate = true;

    private CardView fz_temp;

    private CardView wq_temp_a;
    private CardView wq_temp_b;

    private TextView temp_rectify_tv;
    private TextView temp_rectify_tv_a;
    private TextView temp_rectify_tv_b;

    //尾曲上下修正温度
    private LinearLayout temp_layout_a;
    private LinearLayout temp_layout_b;
    private TextView temp_a;
    private TextView temp_b;
    private TextView temp_rectify_a;
    private TextView temp_rectify_b;

    private DecimalFormat decimalFormat;

    private TextView txt_tv;
    private TextView tempRectiry_hint_tv;

    /**
     * 温度修正控件
     */
    private SetThermostatDialog setThermostatDialog;
    private SetThermostatDialog setThermostatDialogA;
    private SetThermostatDialog setThermostatDialogB;


    /**
     * Set by updateUI to the same uncorrected difference as temp_vl_a and temp_vl_b.
     */
    private double temp_db_a = 0;
    private double temp_db_b = 0;

    /**
     * Uncorrected readings, meaning the sensor value minus its current calibration. updateUI
     * refreshes them and the A/B picker listeners add the newly picked offset to them.
     */
    private double temp_vl_a = 0;
    private double temp_vl_b = 0;

    /**
     * Corrected readings as reported by the device, recorded by updateUI.
     */
    private double temp_rectify_vl_a=0;
    private double temp_rectify_vl_b=0;

    private C20WarningAlertDialog mWarningAlertDialog;

    private HandlerUtils.HandlerHolder mHandler;
    private final int SPLASH_DISPLAY_LENGHT = 3000;
    /**
     * Runs 10 or 20 seconds after getStatusOfDevice found the device not controllable. If it has
     * become controllable it only closes the progress dialog; otherwise it shows a toast and
     * closes the screen.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (isDeviceCanBeControlled()) {
                if (progressDialog != null && progressDialog.isShowing() && isValidActivity()) {
                    progressDialog.cancel();
                }
            } else {
                // 设备无法控制，提示并退出
                toastDeviceNoReadyAndExit();
            }
        }
    };

    private boolean isDeviceCanBeControlled() {
        return mDevice.getNetStatus() == GizWifiDeviceNetStatus.GizDeviceControlled;
    }

    private void toastDeviceNoReadyAndExit() {
        Toast.makeText(this,
                getString(R.string.unit_exception), Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * The init order matters: initData uses views found in initView, initEvent attaches listeners
     * to dialogs created in initView, and the handler must exist before onResume posts to it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temp_rectify);
        setToolBar(true, getString(R.string.hint334));
        initView();
        initData();
        initEvent();
        initHandler();

    }

    private void initView() {
        temp_rectify_tv = findViewById(R.id.temp_rectify_tv);
        temp_rectify_tv_a = findViewById(R.id.temp_rectify_tv_a);
        temp_rectify_tv_b = findViewById(R.id.temp_rectify_tv_b);

        fz_temp = findViewById(R.id.fz_temp);
        wq_temp_a = findViewById(R.id.wq_temp_a);
        wq_temp_b = findViewById(R.id.wq_temp_b);
        temp_layout_a = findViewById(R.id.temp_layout_a);
        temp_layout_b = findViewById(R.id.temp_layout_b);
        temp_a = findViewById(R.id.temp_a);
        temp_b = findViewById(R.id.temp_b);
        temp_rectify_a = findViewById(R.id.temp_rectify_a);
        temp_rectify_b = findViewById(R.id.temp_rectify_b);

        txt_tv = findViewById(R.id.txt_tv);
        tempRectiry_hint_tv = findViewById(R.id.tempRectiry_hint_tv);


        // The main picker is loaded with initTempRectifyData, while pickers A and B both use
        // initWeiQuTempRectifyData, so they offer different value sets.
        setThermostatDialog = new SetThermostatDialog(this);
        setThermostatDialog.setGravity(Gravity.BOTTOM, true);
        setThermostatDialog.setTitleText(getString(R.string.hint392));
        setThermostatDialog.initTempRectifyData();

        setThermostatDialogA = new SetThermostatDialog(this);
        setThermostatDialogA.setGravity(Gravity.BOTTOM, true);
        setThermostatDialogA.setTitleText(getString(R.string.hint392));
        setThermostatDialogA.initWeiQuTempRectifyData();

        setThermostatDialogB = new SetThermostatDialog(this);
        setThermostatDialogB.setGravity(Gravity.BOTTOM, true);
        setThermostatDialogB.setTitleText(getString(R.string.hint392));
        setThermostatDialogB.initWeiQuTempRectifyData();

        mWarningAlertDialog = new C20WarningAlertDialog(this);
        // The warning can only be acknowledged, not cancelled.
        mWarningAlertDialog.setShowCancel(false);
    }

    private void initData() {
        Intent intent = getIntent();
        // The starting Intent must carry the device under "GizWifiDevice"; if it is absent, the
        // next line fails on a null device.
        mDevice = intent.getParcelableExtra("GizWifiDevice");
        mDevice.setListener(gizWifiDeviceListener);

        fz_temp.setVisibility(View.GONE);
        txt_tv.setText(getString(R.string.hint396));

        // With pattern "#" and RoundingMode.DOWN, Fahrenheit values are cut toward zero with no
        // decimals, e.g. 25.5℃ → 25.5*1.8+32 = 77.9 → "77".
        decimalFormat = new DecimalFormat("#");//格式化小数
        decimalFormat.setRoundingMode(RoundingMode.DOWN);//舍入规则：直接截断
    }


    private void initEvent() {
        temp_rectify_tv.setOnClickListener(this);
        temp_rectify_tv_a.setOnClickListener(this);
        temp_rectify_tv_b.setOnClickListener(this);

        setThermostatDialog.setmListenr(new SetThermostatDialog.OnChangeDataListener() {
            // Receives the picked target temperature as plain numeric text, which parseFloat
            // needs.
            @Override
            public void OnConfirmChangeData(String tempRectifyVal) {

                float val = Float.parseFloat(tempRectifyVal);
                LogUtil.e(TAG, "tempRectifyVal===" + val);

                //去掉当前修正值后的原始温度
                float tempData = (float) data_Temperature - ((data_Password[3] - 50) / 10f);
                double f = val - tempData;
                LogUtil.e(TAG, "differenceValue===" + f);
                // Differences of exactly ±5 are accepted. Picking 30.0 against a raw 24.0 gives
                // 6.0, so the warning is shown and nothing is sent.
                if (f > 5 || f < -5) {
                    showWarningDialog(getString(R.string.hint397));
                    return;
                }

                // data_Bak1 chooses Fahrenheit display on this screen, both here and in updateUI.
                if (data_Bak1) {
                    temp_rectify_tv.setText(tempRectifyVal + "℉");
                } else {
                    temp_rectify_tv.setText(tempRectifyVal + "℃");
                }

                data_Password[0] = 0x00;
                data_Password[2] = 0x01;
                // Encodes the difference the same way it is decoded above; the range -5..5 maps to
                // 0..100, which fits in a byte. The cast truncates toward zero, so 2.0 becomes 70.
                data_Password[3] = (byte) ((f * 10) + 50);
                data_Password[4] = 0X00;
                // Elements 0, 2, 3 and 4 are set just before sending; the other elements of the
                // shared array are left as they are.
                sendCommand(mDevice, "Password", 19, data_Password);

            }

            @Override
            public void OnConfirmTimeChangeData(String str, int weekDate, String hourMin) {

            }
        });


        setThermostatDialogA.setmListenr(new SetThermostatDialog.OnChangeDataListener() {
            // Receives text in the same form updateUI writes, e.g. "2.0℃(3.6)°F".
            @Override
            public void OnConfirmChangeData(String tempRectifyVal) {
                temp_rectify_tv_a.setText(tempRectifyVal);

                // Keeps the number before "℃". The text must contain "℃", or substring throws
                // because indexOf returns -1.
                String substring = tempRectifyVal.substring(0, tempRectifyVal.indexOf("℃"));
                LogUtil.e(TAG, "strData====" + substring);
                double val = Double.parseDouble(substring);

                // Previews the result without waiting for the device. Example: temp_vl_a 29.0 and
                // a picked 2.0 show an original 29.0℃ and a corrected 31.0℃.
                double tempValue = temp_vl_a;

                if (data_Bak1) {
                    temp_a.setText(getString(R.string.hint393) + decimalFormat.format((tempValue * 1.8 + 32)) + "°F");
                    temp_rectify_a.setText(getString(R.string.hint398) + decimalFormat.format(((temp_vl_a + val) * 1.8 + 32)) + "°F");
                } else {
                    temp_a.setText(getString(R.string.hint393) + tempValue + "℃");
                    temp_rectify_a.setText(getString(R.string.hint398) + (temp_vl_a + val) + "℃");
                }

                // Sends the offset text exactly as picked, e.g. "2.0".
                sendCommand(mDevice, "Calibration1", 60, substring);

            }

            @Override
            public void OnConfirmTimeChangeData(String str, int weekDate, String hourMin) {

            }
        });

        setThermostatDialogB.setmListenr(new SetThermostatDialog.OnChangeDataListener() {
            // Mirrors listener A but uses temp_vl_b, the second pair of labels and Calibration2.
            @Override
            public void OnConfirmChangeData(String tempRectifyVal) {
                temp_rectify_tv_b.setText(tempRectifyVal);
                String substring = tempRectifyVal.substring(0, tempRectifyVal.indexOf("℃"));
                LogUtil.e(TAG, "strData====" + substring);
                double val = Double.parseDouble(substring);

                double tempValue = temp_vl_b;
                if (data_Bak1) {
                    temp_b.setText(getString(R.string.hint394) + decimalFormat.format((tempValue * 1.8 + 32)) + "°F");
                    temp_rectify_b.setText(getString(R.string.hint398) + (decimalFormat.format((tempValue + val) * 1.8 + 32)) + "°F");
                } else {
                    temp_b.setText(getString(R.string.hint394) + tempValue + "℃");
                    temp_rectify_b.setText(getString(R.string.hint398) + (tempValue + val) + "℃");
                }

                sendCommand(mDevice, "Calibration2", 60, substring);

            }

            @Override
            public void OnConfirmTimeChangeData(String str, int weekDate, String hourMin) {

            }
        });

    }

    /**
     * 警告弹窗。用于显示错误信息
     */
    public void showWarningDialog(String msg) {
        // Ignores a second warning while one is visible, so dialogs do not stack.
        if (mWarningAlertDialog.isShowing()) {
            return;
        }
        mWarningAlertDialog.setmText(msg);
        mWarningAlertDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.temp_rectify_tv:
                // Drops the trailing unit sign ("℃" or "℉") so the picker can preselect the bare
                // number. Empty text would make substring throw.
                String data = temp_rectify_tv.getText().toString().substring(0, temp_rectify_tv.getText().toString().length() - 1);
                setThermostatDialog.selectData(data);
                setThermostatDialog.show();
                break;
            case R.id.temp_rectify_tv_a:
                // Passes the full "x℃(y)°F" text; no unit stripping happens here.
                setThermostatDialogA.selectData(temp_rectify_tv_a.getText().toString());
                setThermostatDialogA.show();
                break;
            case R.id.temp_rectify_tv_b:
                setThermostatDialogB.selectData(temp_rectify_tv_b.getText().toString());
                setThermostatDialogB.show();
                break;
        }
    }

    //==============================================================================================
    // 线程处理
    //==============================================================================================
    private void initHandler() {
        mHandler = new HandlerUtils.HandlerHolder(this);
    }

    @Override
    public void handlerMessage(Message msg) {
        // msg.what must be a valid ordinal of tempRectify_key; only UPDATE_UI.ordinal() is ever
        // posted.
        tempRectify_key key = tempRectify_key.values()[msg.what];
        switch (key) {
            case UPDATE_UI:
                updateUI();
                break;
        }
    }

    //==============================================================================================
    // 更新页面
    //==============================================================================================
    private void updateUI() {

        // Passes the unit choice to pickers A and B before their texts are refreshed.
        setThermostatDialogA.setUnitText(data_Bak1);
        setThermostatDialogB.setUnitText(data_Bak1);

        // Shows the offset in Celsius and scaled by 1.8 for Fahrenheit, e.g. 2.0 → "2.0℃(3.6)°F".
        // The listeners later cut this text at "℃".
        temp_rectify_tv_a.setText(data_Calibration1 + "℃" + "(" + (data_Calibration1 * 1.8d) + ")°F");
        temp_rectify_tv_b.setText(data_Calibration2 + "℃" + "(" + (data_Calibration2 * 1.8d) + ")°F");


        // data_Switch_Temperature swaps which sensor feeds each pair of labels: when true, A uses
        // data_Temperature2 and B uses data_Temperature1; otherwise A uses 1 and B uses 2.
        // Calibration1 always pairs with A and Calibration2 with B.
        if (data_Switch_Temperature) {
            // Uncorrected value for A is the reading minus its calibration, e.g. 30.5 - 1.5 =
            // 29.0.
            temp_vl_a = data_Temperature2 - data_Calibration1;

            double tempValue = temp_vl_a;
            if (data_Bak1) {
                temp_a.setText(getString(R.string.hint393) + decimalFormat.format(((tempValue * 1.8 + 32))) + "°F");
                temp_rectify_a.setText(getString(R.string.hint398) + decimalFormat.format((data_Temperature2 * 1.8 + 32)) + "°F");
            } else {
                temp_a.setText(getString(R.string.hint393) + tempValue + "℃");
                temp_rectify_a.setText(getString(R.string.hint398) + data_Temperature2 + "℃");
            }


            temp_rectify_vl_a = data_Temperature2;

            temp_db_a = (data_Temperature2 - data_Calibration1);
            Log.e("temp_db_b_Temperature", String.valueOf(data_Temperature2));
            Log.e("temp_db_b_Calibration", String.valueOf(data_Calibration1));

            Log.e("temp_db_a1", String.valueOf(temp_db_a));

            // sub avoids binary leftovers in the shown difference, e.g. 0.3 - 0.1 gives 0.2 rather
            // than 0.19999999999999998.
            temp_vl_b = sub(data_Temperature1, data_Calibration2);

            tempValue = temp_vl_b;

            if (data_Bak1) {
                temp_b.setText(getString(R.string.hint394) + decimalFormat.format((tempValue * 1.8 + 32)) + "°F");
                temp_rectify_b.setText(getString(R.string.hint398) + decimalFormat.format(((data_Temperature1 * 1.8 + 32))) + "°F");
            } else {
                temp_b.setText(getString(R.string.hint394) + (tempValue) + "℃");
                temp_rectify_b.setText(getString(R.string.hint398) + (data_Temperature1) + "℃");
            }


            temp_rectify_vl_b = data_Temperature1;

            temp_db_b = (data_Temperature1 - data_Calibration2);
            Log.e("temp_db_b_Temperature", String.valueOf(data_Temperature1));
            Log.e("temp_db_b_Calibration", String.valueOf(data_Calibration2));

            Log.e("temp_db_b1", String.valueOf(temp_db_b));

        } else {
            // Non-swapped mode: A follows sensor 1 with Calibration1 and B follows sensor 2 with
            // Calibration2.
            temp_vl_a = data_Temperature1 - data_Calibration1;


            double tempValue = temp_vl_a;
            if (data_Bak1) {
                temp_a.setText(getString(R.string.hint393) + decimalFormat.format(((tempValue * 1.8) + 32)) + "°F");
                temp_rectify_a.setText(getString(R.string.hint398) + decimalFormat.format(((data_Temperature1 * 1.8) + 32)) + "°F");
            } else {
                temp_a.setText(getString(R.string.hint393) + tempValue + "℃");
                temp_rectify_a.setText(getString(R.string.hint398) + data_Temperature1 + "℃");
            }

            temp_rectify_vl_a = data_Temperature1;

            temp_db_a = sub(data_Temperature1, data_Calibration1);
            Log.e("temp_db_b_Temperature", String.valueOf(data_Temperature1));
            Log.e("temp_db_b_Calibration", String.valueOf(data_Calibration1));

            Log.e("temp_db_a2", String.valueOf(temp_db_a));

            temp_vl_b = sub(data_Temperature2, data_Calibration2);

            tempValue = temp_vl_b;

            if (data_Bak1) {
                temp_b.setText(getString(R.string.hint394) + decimalFormat.format(((tempValue) * 1.8 + 32)) + "°F");
                temp_rectify_b.setText(getString(R.string.hint398) + decimalFormat.format(((data_Temperature2 * 1.8) + 32)) + "°F");
            } else {
                temp_b.setText(getString(R.string.hint394) + (tempValue) + "℃");
                temp_rectify_b.setText(getString(R.string.hint398) + (data_Temperature2) + "℃");
            }

            temp_rectify_vl_b = data_Temperature2;

            temp_db_b = sub(data_Temperature2, data_Calibration2);


            Log.e("temp_db_b_Temperature", String.valueOf(data_Temperature2));
            Log.e("temp_db_b_Calibration", String.valueOf(data_Calibration2));

            Log.e("temp_db_b2", String.valueOf(temp_db_b));
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        getStatusOfDevice();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a pending check so it cannot toast or call finish after the screen is gone.
        mHandler.removeCallbacks(mRunnable);
    }

    /*
     * 获取设备状态；设备暂不可控时延时再检查
     */
    private void getStatusOfDevice() {
        // A progress dialog is shown on every resume. It is closed by didReceiveData on good data,
        // or by mRunnable when the delayed check runs.
        progressDialog.show();
        if (isDeviceCanBeControlled()) {
            mDevice.getDeviceStatus();
        } else {
            if (mDevice.isLAN()) {
                // The device is rechecked after 10 s on the local network and after 20 s
                // otherwise.
                mHandler.postDelayed(mRunnable, 10 * 1000);
            } else {
                mHandler.postDelayed(mRunnable, 20 * 1000);
            }
        }
    }


    @Override
    protected void didReceiveData(GizWifiErrorCode result, GizWifiDevice device, ConcurrentHashMap<String, Object> dataMap, int sn) {
        super.didReceiveData(result, device, dataMap, sn);

        LogUtil.e("liang", "接收到数据");

        if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS)
            if (dataMap.get("data") != null) ;

        // Only a successful result carrying a "data" entry updates the fields and the screen;
        // anything else leaves the progress dialog open until mRunnable runs.
        if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS && dataMap.get("data") != null) {
            getNewDataFromReceiveDataMap(dataMap);

            if (progressDialog != null && progressDialog.isShowing() && isValidActivity()) {
                progressDialog.dismiss();
            }

            // The labels are refreshed by posting a message that handlerMessage maps back to
            // UPDATE_UI, not by calling updateUI directly.
            mHandler.sendEmptyMessage(tempRectify_key.UPDATE_UI.ordinal());
        }
    }


    /**
     * 是否有效活动
     */
    private boolean isValidActivity() {
        // Guards dialog calls so they are skipped once the activity is finishing or destroyed.
        return !(isDestroyed() || isFinishing());
    }


    /**
     * 提供精确的加法运算
     */
    public static double add(double v1,double v2) {
        // Builds each BigDecimal from the shortest decimal text of the double, so 0.1 + 0.2
        // returns 0.3 instead of 0.30000000000000004.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).doubleValue();
    }
    /**
     * 提供精确的减法运算
     * @param v1 被减数
     * @param v2 减数
     * @return 两个参数的差
     */
    public static double sub(double v1,double v2) {
        // Uses the same decimal-text conversion as add, so 25.3 - 0.1 returns 25.2.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).doubleValue();
    }



    /**
     * 枚举
     */
    public enum tempRectify_key {
        /**
         * The ordinal is used as Message.what and decoded again in handlerMessage.
         */
        UPDATE_UI
    }
}
