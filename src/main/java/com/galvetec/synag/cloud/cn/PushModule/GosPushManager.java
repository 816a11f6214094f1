package com.galvetec.synag.cloud.cn.PushModule;

import com.galvetec.synag.cloud.cn.utils.LogUtil;

/**
 * Binding of the user's push channel (device alarms) to the logged-in account.
 */
public class GosPushManager {
    private static final String TAG = GosPushManager.class.getSimpleName();

    /**
     * Releases the push binding of this token when the user logs out. The build has no push SDK
     * (PushService's JCommonService is a stand-in), so no channel is ever bound and none is released.
     */
    public static void pushUnBindService(String token) {
        LogUtil.e(TAG, "pushUnBindService: no push channel bound for " + token);
    }
}
