// Stand-in for the larksmart7618 SDK's ToastTools (no registry serves it), written from the app's
// one call: a short toast.
package com.larksmart7618.sdk.communication.tools.commen;

import android.content.Context;
import android.widget.Toast;

public class ToastTools {
    public static void short_Toast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
