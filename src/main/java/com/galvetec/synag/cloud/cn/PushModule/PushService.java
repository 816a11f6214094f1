package com.galvetec.synag.cloud.cn.PushModule;

import cn.jpush.android.service.JCommonService;

/**
 * 继承该Service 处理push相关的服务 <p>
 */
public class PushService extends JCommonService {

}
