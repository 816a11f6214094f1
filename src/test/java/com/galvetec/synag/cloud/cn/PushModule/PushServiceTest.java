/*
 * Checks that an intent with the "cn.jiguang.user.service.action" action, limited to this app's
 * package, resolves to PushService. This is how the push SDK finds the app's service. If nothing
 * resolves, resolveService returns null and the test fails on reading serviceInfo.
 */
package com.galvetec.synag.cloud.cn.PushModule;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.galvetec.synag.cloud.cn.GosApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The push SDK finds the app's push service by its user-service action. */
@RunWith(RobolectricTestRunner.class)
public class PushServiceTest {
    @Test
    public void pushServiceIsTheAppsUserService() {
        GosApplication app = GosApplication.getGosApplication();
        Intent intent = new Intent("cn.jiguang.user.service.action").setPackage(app.getPackageName());
        assertEquals(PushService.class.getName(), app.getPackageManager().resolveService(intent, 0).serviceInfo.name);
    }
}
