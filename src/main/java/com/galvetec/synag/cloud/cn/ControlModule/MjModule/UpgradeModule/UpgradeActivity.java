/*
 * Shows the firmware-check result for one device, which arrives as intent extras: the device, the
 * raw latest and current version strings and an isUpdate flag. Both raw versions are reduced to a
 * short "Vx.y" label, and isUpdate picks between the upgrade-available layout and the up-to-date
 * layout. The upgrade button passes the device on to UpgradeProcessActivity. When that activity
 * finishes with result code UPGRADE_DEVICE, onActivityResult redraws the same two layouts from the
 * isUpdate flag it returns.
 */
package com.galvetec.synag.cloud.cn.ControlModule.MjModule.UpgradeModule;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.galvetec.synag.cloud.cn.GosApplication;
import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.utils.CommonUtil;
import com.galvetec.synag.cloud.cn.utils.GsonUtil;

/**
 * 固件升级检查
 */
public class UpgradeActivity extends UpgradeModuleBaseActivity implements View.OnClickListener {
    private static final String TAG = UpgradeActivity.class.getSimpleName();
    private String latestVer, currentVer;
    /**
     * Used as both the request code and the result code. UpgradeProcessActivity passes it to
     * setResult, and onActivityResult switches on the result code, not the request code.
     */
    public static final int UPGRADE_DEVICE = 500;
    private ImageView upgrade_img;
    private ImageView upgrade_img_s;
    private TextView upgrade_text;
    private Button Update_firmware_btn;
    private TextView next_name;
    private TextView currentVer_text;

    private GizWifiDevice mDevice;
    private GsonUtil mGsonUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade);
        setToolBar(true, CommonUtil.getString(R.string.Check_firmware_updates));
        initView();
        initEvent();
        initData();
    }

    private void initView() {
        upgrade_img = findViewById(R.id.upgrade_img);
        upgrade_img_s = findViewById(R.id.upgrade_img_s);
        upgrade_text = findViewById(R.id.upgrade_text);
        next_name = findViewById(R.id.next_name);
        currentVer_text = findViewById(R.id.currentVer_text);
        Update_firmware_btn = findViewById(R.id.Update_firmware_btn);
    }

    private void initEvent() {
        Update_firmware_btn.setOnClickListener(this);
    }

    private void initData() {
        mGsonUtil = GosApplication.getGosApplication().getmGsonUtil();
        Intent intent = getIntent();
        mDevice = intent.getParcelableExtra("GizWifiDevice");
        // 取版本号末两位，格式化为 "Vx.y"
        latestVer = intent.getStringExtra("latestVer");
        // Both version extras must be non-null and at least two characters long, or substring
        // throws. For "0304", the last two characters are "04", giving "V04", and inserting at
        // index 2 gives "V0.4".
        latestVer = "V" + latestVer.substring(latestVer.length() - 2, latestVer.length());
        StringBuilder stringBuilder = new StringBuilder(latestVer);
        stringBuilder.insert(2, ".");
        latestVer = stringBuilder.toString();
        currentVer = intent.getStringExtra("currentVer");
        currentVer = "V" + currentVer.substring(currentVer.length() - 2, currentVer.length());
        StringBuilder stringBuilder1 = new StringBuilder(currentVer);
        stringBuilder1.insert(2, ".");
        currentVer = stringBuilder1.toString();
        // A missing flag counts as "no update", which shows the up-to-date layout.
        boolean isUpdate = intent.getBooleanExtra("isUpdate", false);
        if (isUpdate) {
            upgrade_img.setImageResource(R.drawable.upgrade_m);
            upgrade_text.setText(CommonUtil.getString(R.string.Check_for_new_version));
            Update_firmware_btn.setVisibility(View.VISIBLE);
            upgrade_img_s.setVisibility(View.VISIBLE);
            next_name.setVisibility(View.VISIBLE);
            // The new-version label is the Check_for_new_version string followed directly by the
            // formatted latest version.
            next_name.setText(CommonUtil.getString(R.string.Check_for_new_version)+latestVer);
            currentVer_text.setText(currentVer);
        } else {
            upgrade_img.setImageResource(R.drawable.upgrade_b);
            upgrade_text.setText(CommonUtil.getString(R.string.Current_version_is_up_to_date));
            Update_firmware_btn.setVisibility(View.GONE);
            upgrade_img_s.setVisibility(View.GONE);
            next_name.setVisibility(View.GONE);
            currentVer_text.setText(currentVer);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Update_firmware_btn:
                Bundle bundle = new Bundle();
                bundle.putParcelable("GizWifiDevice", mDevice);
                Intent intent = new Intent(this, UpgradeProcessActivity.class);
                intent.putExtras(bundle);
                // Only the confirmation text, the intent carrying the device and the
                // UPGRADE_DEVICE code are handed to startAlert here.
                startAlert(intent, CommonUtil.getString(R.string.Are_you_sure_to_upgrade_to_the_latest_version), UPGRADE_DEVICE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every setResult in UpgradeProcessActivity uses UPGRADE_DEVICE with an intent holding
        // isUpdate, so data is non-null on this path. Other result codes leave the screen
        // unchanged.
        switch (resultCode) {
            case UPGRADE_DEVICE:
                boolean isUpdate = data.getExtras().getBoolean("isUpdate", false);
                // A true flag means the upgrade was cancelled, so the screen still offers an
                // upgrade and keeps the old current version.
                if (isUpdate) {
                    upgrade_img.setImageResource(R.drawable.upgrade_m);
                    upgrade_text.setText(CommonUtil.getString(R.string.Check_for_new_version));
                    Update_firmware_btn.setVisibility(View.VISIBLE);
                    upgrade_img_s.setVisibility(View.VISIBLE);
                    next_name.setVisibility(View.VISIBLE);
                    next_name.setText(CommonUtil.getString(R.string.Check_for_new_version)+latestVer);
                    currentVer_text.setText(currentVer);
                } else {
                    upgrade_img.setImageResource(R.drawable.upgrade_b);
                    upgrade_text.setText(CommonUtil.getString(R.string.Current_version_is_up_to_date));
                    Update_firmware_btn.setVisibility(View.GONE);
                    upgrade_img_s.setVisibility(View.GONE);
                    next_name.setVisibility(View.GONE);
                    // On this path the upgrade finished, so the latest version is shown as the
                    // device's current version.
                    currentVer_text.setText(latestVer);
                }
                break;
        }
    }
}
