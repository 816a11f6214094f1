/*
 * Shows the second setup hint, picking its text and image by selectType, then hands the flow on.
 * Next sends selectType 0 to GosAirlinkChooseDeviceWorkWiFiActivity and every other value to the
 * Bluetooth selection screen, forwarding both extras. The screen registers with AppManager, which
 * lets step 1's back handling close it.
 */
package com.galvetec.synag.cloud.cn.ConfigModule;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.utils.AppManager;
import com.galvetec.synag.cloud.cn.utils.CommonUtil;
import com.galvetec.synag.cloud.cn.utils.glide.GlideTool;

public class GosAirlinkWiFiStepHintActivity2 extends GosConfigModuleBaseActivity implements View.OnClickListener {
    private ImageView step1_img;
    private Button stepBtnNext2;
    private TextView content_tv;
    private int selectType;
    private int backType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gos_airlink_wi_fi_step_hint2);
        setToolBar(true, getString(R.string.Equipment_status_confirmation));
        initView();
        initData();
        initEvent();
        // Registered so GosAirlinkWiFiStepHintActivity1's back handling can finish it through
        // AppManager.
        AppManager.getActivityManager().addActivity(this);
    }

    private void initView() {
        stepBtnNext2 = (Button) findViewById(R.id.stepBtnNext2);
        step1_img = (ImageView) findViewById(R.id.step1_img);
        content_tv = (TextView) findViewById(R.id.content_tv);
    }

    private void initData() {
        Intent intent = getIntent();
        selectType = intent.getIntExtra("selectType", 0);
        backType = intent.getIntExtra("backType", 0);
        // Three cases: 0 (also the default when the extra is missing) shows wifi_step_hint3, 1
        // shows hint64, and any other value, for example 2 or 3, shows hint198 with the cool
        // image.
        if (selectType == 0) {
            content_tv.setText(CommonUtil.getString(R.string.wifi_step_hint3));
            GlideTool.getRequestManager().LoadCommonPicture(this, R.drawable.sta_step1_img, step1_img, true);
        } else if (selectType == 1) {
            content_tv.setText(CommonUtil.getString(R.string.hint64));
            GlideTool.getRequestManager().LoadCommonPicture(this, R.drawable.sta_tg_step_img, step1_img, true);
        } else {
            content_tv.setText(CommonUtil.getString(R.string.hint198));
            GlideTool.getRequestManager().LoadCommonPicture(this, R.drawable.set_cool_step_img, step1_img, true);
        }
    }

    private void initEvent() {
        stepBtnNext2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.stepBtnNext2) {
            Intent intent;
            // Type 0 skips Bluetooth entirely. Types 1 and 2 go to GosAirlinkSetBluetoothActivity,
            // whose filter matches a product key for each of those values.
            if (selectType == 0) {
                intent = new Intent(GosAirlinkWiFiStepHintActivity2.this, GosAirlinkChooseDeviceWorkWiFiActivity.class);
            } else {
                intent = new Intent(GosAirlinkWiFiStepHintActivity2.this, GosAirlinkSetBluetoothActivity.class);
            }
            intent.putExtra("selectType", selectType);
            intent.putExtra("backType", backType);
            startActivity(intent);
        }
    }

}
