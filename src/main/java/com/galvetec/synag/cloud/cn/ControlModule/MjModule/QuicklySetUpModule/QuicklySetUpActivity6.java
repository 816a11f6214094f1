/*
 * Final step of the quick setup: a single button hands the selected device, the LAN group list,
 * the found devices and the group settings to GosCloudLightControlActivity. The screen then closes
 * itself. The device and lists come from the intent that step 3 built, and the group settings come
 * from spf.
 */
package com.galvetec.synag.cloud.cn.ControlModule.MjModule.QuicklySetUpModule;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.galvetec.synag.cloud.cn.ControlModule.MjModule.GosCloudLightControlActivity;
import com.galvetec.synag.cloud.cn.ControlModule.MjModule.GosControlModuleBaseActivity;
import com.galvetec.synag.cloud.cn.GroupsModule.Entity.LanChildGroupsEntity;
import com.galvetec.synag.cloud.cn.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QuicklySetUpActivity6 extends GosControlModuleBaseActivity implements View.OnClickListener {
    private Button quick_setup6_btn;

    private GizWifiDevice mDevice;//选择的设备
    private List<LanChildGroupsEntity> lanChildGroupsEntities;
    private ArrayList<GizWifiDevice> foundDevicesList;

    private boolean isGroup;
    private String group_id;
    private String groupName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quickly_set_up6);
        // This screen passes false to setToolBar, where the earlier steps pass true.
        setToolBar(false, "");
        initView();
        initEvent();
        initData();
    }



    private void initView() {
        quick_setup6_btn = findViewById(R.id.quick_setup6_btn);
    }

    private void initEvent() {
        quick_setup6_btn.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        Intent intent = getIntent();
        mDevice = intent.getParcelableExtra("GizWifiDevice");
        lanChildGroupsEntities = (List<LanChildGroupsEntity>) intent.getSerializableExtra("LanChildGroupsEntitys");
        foundDevicesList = (ArrayList<GizWifiDevice>) intent.getSerializableExtra("foundDevicesList");

        // Group state is read from spf here because step 3 forwards only the device and the two
        // lists.
        isGroup = spf.getBoolean("isGroup", false);
        group_id = spf.getString("group_id", "");//组ID
        groupName = spf.getString("groupName", "");//组名称
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case  R.id.quick_setup6_btn:
                Bundle bundle = new Bundle();
                bundle.putParcelable("GizWifiDevice", mDevice);

                // The control screen receives isGroup, group_id and groupName as extras, copied as
                // read from spf; missing entries become false or empty strings.
                bundle.putBoolean("isGroup", isGroup);
                bundle.putString("group_id", group_id);//组ID
                bundle.putString("groupName", groupName);//组名称

                // A null LAN list stays null, as it did through the earlier steps.
                bundle.putSerializable("LanChildGroupsEntitys", (Serializable) lanChildGroupsEntities);
                bundle.putSerializable("foundDevicesList", foundDevicesList);
                Intent intent = new Intent(QuicklySetUpActivity6.this, GosCloudLightControlActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                // finish() removes this completion screen, so pressing Back on the control screen
                // does not return to it.
                finish();
                break;
            default:
                break;
        }

    }

}
