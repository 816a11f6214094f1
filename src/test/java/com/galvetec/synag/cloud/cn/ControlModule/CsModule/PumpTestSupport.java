/*
 * Helpers shared by the G3B pump tests. pump hands out the subscribed device under DID, and
 * lastWrite reads the newest command sent to it from GizStandIn. inDialog finds a view in the
 * newest showing dialog, and row forces a RecyclerView to lay out so a row's view can be tapped.
 */
package com.galvetec.synag.cloud.cn.ControlModule.CsModule;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galvetec.synag.cloud.cn.TestSupport;
import com.gizwits.gizwifisdk.api.GizStandIn;
import com.gizwits.gizwifisdk.api.GizWifiDevice;

import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** What the G3B pump tests share: the pump did-cs-pump-01, its writes, dialogs and list rows. */
public final class PumpTestSupport {
    public static final String DID = "did-cs-pump-01";

    private PumpTestSupport() {
    }

    /** The pump as the device list hands it on: subscribed, so it can be controlled. */
    public static GizWifiDevice pump() {
        GizWifiDevice device = GizStandIn.device(DID);
        // Subscribing and then idling lets the subscription and its first report settle before a
        // screen receives the device.
        device.setSubscribe(true);
        TestSupport.idle();
        return device;
    }

    public static GizStandIn.Write lastWrite() {
        List<GizStandIn.Write> writes = GizStandIn.writes(DID);
        // Fails with an index error when nothing has been written to DID yet.
        return writes.get(writes.size() - 1);
    }

    /** The view of that id in the newest dialog showing it. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T inDialog(int id) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Searches newest first, so when one dialog opens over another, an id present in both
        // resolves to the top one.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            View v = dialogs.get(i).findViewById(id);
            // getShownDialogs also keeps dialogs that have been dismissed, so isShowing filters
            // them out.
            if (dialogs.get(i).isShowing() && v != null) return (T) v;
        }
        throw new AssertionError("no dialog shows " + id);
    }

    /** The laid-out row of a list. */
    public static View row(RecyclerView list, int position) {
        // Measuring at exactly 1000×3000 px and laying out makes the list create holders for the
        // rows that fit. A position beyond them has no holder, and reading itemView then throws a
        // NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static View row(Activity a, int listId, int position) {
        return row((RecyclerView) a.findViewById(listId), position);
    }
}
