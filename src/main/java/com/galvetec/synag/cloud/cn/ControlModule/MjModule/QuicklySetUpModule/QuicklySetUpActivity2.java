/*
 * Second step of the quick setup: the user picks auto or manual mode. Either choice opens
 * QuicklySetUpActivity3 with the same device, LAN group list, found devices and screen-type flag,
 * plus a mode extra. initData copies the extras from the launching intent, and each click packs
 * them again.
 */
package com.galvetec.synag.cloud.cn.ControlModule.MjModule.QuicklySetUpModule;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.galvetec.synag.cloud.cn.ControlModule.MjModule.GosControlModuleBaseActivity;
import com.galvetec.synag.cloud.cn.GroupsModule.Entity.LanChildGroupsEntity;
import com.galvetec.synag.cloud.cn.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QuicklySetUpActivity2 extends GosControlModuleBaseActivity implements View.OnClickListener {
    private Button auto_mode_btn;
    private Button manual_mode_btn;

    private GizWifiDevice mDevice;

    private List<LanChildGroupsEntity> lanChildGroupsEntities;
    private ArrayList<GizWifiDevice> foundDevicesList;
    private boolean isWhiteOrBlue;//是否是 蓝白屏(true) ，还是纯白屏(false)

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quickly_set_up2);
        setToolBar(true, "");
        initView();
        initEvent();
        initData();
    }

    private void initView() {
        auto_mode_btn = findViewById(R.id.auto_mode_btn);
        manual_mode_btn = findViewById(R.id.manual_mode_btn);
    }

    private void initEvent() {
        auto_mode_btn.setOnClickListener(this);
        manual_mode_btn.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        Intent intent = getIntent();
        mDevice = intent.getParcelableExtra("GizWifiDevice");
        lanChildGroupsEntities = (List<LanChildGroupsEntity>) intent.getSerializableExtra("LanChildGroupsEntitys");
        foundDevicesList = (ArrayList<GizWifiDevice>) intent.getSerializableExtra("foundDevicesList");
        isWhiteOrBlue = intent.getBooleanExtra("isWhiteOrBlue", false);

    }

    @Override
    public void onClick(View view) {
        // The shared bundle is built before the switch. A click from any other view builds it but
        // starts nothing.
        Bundle bundle = new Bundle();
        bundle.putParcelable("GizWifiDevice", mDevice);
        bundle.putSerializable("LanChildGroupsEntitys", (Serializable) lanChildGroupsEntities);
        bundle.putSerializable("foundDevicesList", foundDevicesList);
        Intent intent = new Intent(this, QuicklySetUpActivity3.class);
        // This stores a boxed Boolean through putSerializable, and step 3 still reads it with
        // getBooleanExtra.
        bundle.putSerializable("isWhiteOrBlue", isWhiteOrBlue);//是否是 蓝白屏(true) ，还是纯白屏(false)

        switch (view.getId()) {
            case R.id.auto_mode_btn://自动化模式--1      手动模式--0
                // In step 3, mode 1 sends blue-white lights on to the auto page
                // (QuicklySetUpActivity5), while mode 0 makes step 3 write the channels itself.
                bundle.putInt("mode", 1);//手动模式--0      自动模式--1   其他--2
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.manual_mode_btn:
                bundle.putInt("mode", 0);//手动模式--0      自动模式--1   其他--2
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            default:
                break;
        }

    }

}
