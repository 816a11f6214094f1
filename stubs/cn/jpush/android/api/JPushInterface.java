// Stand-in for JPush's JPushInterface (the push SDK, not served by any registry): only the registration id.
package cn.jpush.android.api;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class JPushInterface {
    /** The push channel id the push service gave the app: here one fixed id per package. */
    public static String getRegistrationID(Context context) {
        // Never empty here; JPush's is empty until registration completes.
        return UUID.nameUUIDFromBytes(context.getPackageName().getBytes(StandardCharsets.UTF_8)).toString().replace("-", "").substring(0, 19);
    }
}
