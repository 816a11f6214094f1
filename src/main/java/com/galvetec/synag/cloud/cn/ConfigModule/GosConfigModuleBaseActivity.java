package com.galvetec.synag.cloud.cn.ConfigModule;

import com.galvetec.synag.cloud.cn.CommonModule.GosBaseActivity;

/**
 * Base of the add-device screens and of the help page.
 */
public class GosConfigModuleBaseActivity extends GosBaseActivity {
}
