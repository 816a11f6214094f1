/*
 * Gives the C20 tests one shared way to reach the device and to drive its screens. device()
 * subscribes the GizStandIn device for DID and idles, intent() puts that device and an MCU
 * hardware version into the extras a screen reads, and open() runs a screen's full setup from that
 * intent and idles again so the device status is already shown before a test looks at views. The
 * tap, row and drag helpers each idle after acting, so a test can read GizStandIn values or the
 * latest dialog right after the call.
 */
package com.galvetec.synag.cloud.cn.ControlModule.C20Module;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galvetec.synag.cloud.cn.GosApplication;
import com.galvetec.synag.cloud.cn.TestSupport;
import com.gizwits.gizwifisdk.api.GizStandIn;
import com.gizwits.gizwifisdk.api.GizWifiDevice;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** What the C20 tests share: the C20 of the stand-in, its screens opened as the app opens them, taps and drags. */
public final class C20Screens {
    /**
     * Every helper works on this one device id, so value() and GizStandIn.writes(DID) in a test
     * see the device that open() handed to the screen.
     */
    public static final String DID = "did-c20-01";

    private C20Screens() {
    }

    /** The C20 as the device list hands it on: subscribed, so controllable. */
    public static GizWifiDevice device() {
        GizWifiDevice device = GizStandIn.device(DID);
        device.setSubscribe(true);
        // Idling here lets the subscription's callbacks run before any screen is given the device.
        TestSupport.idle();
        return device;
    }

    /**
     * Each call runs device() again, so the device is subscribed anew. Tests pass "HXS-A1" here to
     * check what that hardware version hides.
     */
    public static Intent intent(Class<? extends Activity> screen, String mcuHardVersion) {
        return new Intent(GosApplication.getGosApplication(), screen)
                .putExtra("GizWifiDevice", device()).putExtra("Mcu_hard_version", mcuHardVersion);
    }

    /** Opens a C20 screen and lets the device's status reach it. */
    public static <A extends Activity> A open(Class<A> screen) {
        // Always passes "HXS-A2"; a test that needs another version builds the activity itself
        // with intent().
        A activity = Robolectric.buildActivity(screen, intent(screen, "HXS-A2")).setup().get();
        TestSupport.idle();
        return activity;
    }

    public static Object value(String key) {
        return GizStandIn.value(DID, key);
    }

    /** A view of the dialog shown last. */
    public static View dialogView(int id) {
        // Only the most recent dialog is searched, so once a dialog opens a second one, ids of the
        // first are no longer reached through here.
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    /** Taps a view and runs what follows on the main thread, a frame included (a dialog then has its layout). */
    public static void click(View view) {
        view.performClick();
        // Advances 50 ms of main-looper time instead of only draining queued tasks, so work posted
        // with a short delay, such as a frame, also runs.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
    }

    /** Taps a row of a list (the view with the given id inside it). */
    public static void clickRow(RecyclerView list, int position, int id) {
        // Scrolling and idling first makes the RecyclerView bind and lay out the row, because
        // findViewHolderForAdapterPosition only finds rows that are laid out.
        list.scrollToPosition(position);
        TestSupport.idle();
        click(list.findViewHolderForAdapterPosition(position).itemView.findViewById(id));
    }

    /** Drags a view vertically by dy px (a wheel moves by whole items) and lets go. */
    public static void drag(View view, float dy) {
        long t = SystemClock.uptimeMillis();
        // The touch starts at x 10, y 300; positive dy drags down and negative dy drags up. The
        // three events are 50 ms apart in event time.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 300 + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 300 + dy, 0));
        TestSupport.idle();
    }
}
