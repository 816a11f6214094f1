/*
 * First step of the quick setup: it reads the selected device, the LAN group list, the found
 * devices and the white-only/blue-white flag from the launching intent. It then either forwards
 * all four to QuicklySetUpActivity2 or closes itself. initView must bind the buttons before
 * initEvent makes this activity their click listener. initData runs last and only fills the fields
 * that a click reads.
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

public class QuicklySetUpActivity1 extends GosControlModuleBaseActivity implements View.OnClickListener {
    private Button Quick_Settings_btn;
    private Button general_setting_btn;

    private GizWifiDevice mDevice;

    private List<LanChildGroupsEntity> lanChildGroupsEntities;
    private ArrayList<GizWifiDevice> foundDevicesList;
    private boolean isWhiteOrBlue;//是否是 蓝白屏(true) ，还是纯白屏(false)


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quickly_set_up1);
        setToolBar(true,"");
        initView();
        initEvent();
        initData();
    }

    private void initView() {
        Quick_Settings_btn = findViewById(R.id.Quick_Settings_btn);
        general_setting_btn=findViewById(R.id.general_setting_btn);
    }

    private void initEvent() {
        Quick_Settings_btn.setOnClickListener(this);
        general_setting_btn.setOnClickListener(this);
    }


    /**
     * 初始化数据
     */
    private void initData() {
        Intent intent = getIntent();
        // Each field comes from an extra. A missing extra leaves the field null, and isWhiteOrBlue
        // defaults to false (white-only).
        mDevice = intent.getParcelableExtra("GizWifiDevice");
        lanChildGroupsEntities = (List<LanChildGroupsEntity>) intent.getSerializableExtra("LanChildGroupsEntitys");
        foundDevicesList = (ArrayList<GizWifiDevice>) intent.getSerializableExtra("foundDevicesList");
        isWhiteOrBlue = intent.getBooleanExtra("isWhiteOrBlue", false);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Quick_Settings_btn:
                Bundle bundle = new Bundle();
                bundle.putParcelable("GizWifiDevice", mDevice);
                // The cast only satisfies putSerializable's parameter type. A null LAN list is
                // forwarded as null, and step 3 relies on that null to tell a remote group from a
                // local one.
                bundle.putSerializable("LanChildGroupsEntitys", (Serializable) lanChildGroupsEntities);
                bundle.putSerializable("foundDevicesList", foundDevicesList);
                // Without this flag, step 3 would default to the white-only table and its six-item
                // grid.
                bundle.putBoolean("isWhiteOrBlue", isWhiteOrBlue);

                Intent  intentGeneral = new Intent(this, QuicklySetUpActivity2.class);
                intentGeneral.putExtras(bundle);
                startActivity(intentGeneral);
                break;
            case R.id.general_setting_btn:
                // The general-setting button just closes this screen and returns to whatever
                // launched it.
                finish();
                break;
            default:
                break;
        }
    }

}
