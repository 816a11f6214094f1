// Stand-in for JPush's JCommonService (the push SDK's service base, not served by any registry).
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** The service an app extends to host the push channel; with no push SDK there is no channel to bind. */
public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
