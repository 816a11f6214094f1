package com.galvetec.synag.cloud.cn.DeviceModule;

import com.galvetec.synag.cloud.cn.CommonModule.GosBaseActivity;

/**
 * Base of the screens of the device module (main screen, authorization code).
 */
public class GosDeviceModuleBaseActivity extends GosBaseActivity {
}
