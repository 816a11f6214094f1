/*
 * Launches the app's launcher activity end to end and dumps its visible view tree as indented
 * text. start sets up the surroundings and launches, activityClass resolves the launcher's class,
 * and print walks the views recursively.
 */
package com.galvetec.synag.cloud.cn;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;

import com.galvetec.synag.cloud.cn.CommonModule.GosDeploy;

import standin.cloud.CloudStandInServer;
import standin.media.MediaStoreStandIn;

/**
 * Starts the app from its launcher under Robolectric (its host here) and prints what the first
 * screen holds. Before the launch it sets up what a run needs from stubs/: the media store stand-in
 * (shares) and the cloud services stand-in, at which the cloudBaseAddress setting points the app's
 * cloud calls; and it leaves the host without the Play Store's review service. Not a test: run it with
 * mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws IOException {
        // Registered before any launch, so the app's queries to the "media" authority reach
        // MediaStoreStandIn.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        // Must be set before the launch below, so the first screen's cloud calls already use this
        // address.
        GosDeploy.cloudBaseAddress = new CloudStandInServer().baseAddress();
        GosApplication app = GosApplication.getGosApplication();
        // The host has no Play Store: its review service cannot be bound (Robolectric would answer with an empty binder).
        Shadows.shadowOf(app).declareActionUnbindable("com.google.android.finsky.BIND_IN_APP_REVIEW_SERVICE");
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() takes the activity through create, start and resume, so the screen is fully
        // shown before it is printed.
        Activity activity = Robolectric.buildActivity(activityClass(launcher), launcher).setup().get();
        // Runs the tasks the screen posted during startup, so their effects appear in the dump.
        ShadowLooper.idleMainLooper();
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), "  ");
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // Unchecked cast: the launcher's component is taken to be an Activity. A missing class
            // becomes an IllegalStateException.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(View v, String indent) {
        // Hidden or gone views are skipped together with their whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        // Only ids above 0x7f000000 are named, by their resource entry name; other views are
        // printed by class alone.
        String id = v.getId() != View.NO_ID && v.getId() > 0x7f000000 ? v.getResources().getResourceEntryName(v.getId()) : null;
        // A TextView with text prints its class, its id if it has one, and its text. Any other
        // view prints only when it has a named id, but its children are always visited.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(indent + v.getClass().getSimpleName() + (id != null ? " #" + id : "") + ": " + ((TextView) v).getText());
        } else if (id != null) {
            System.out.println(indent + v.getClass().getSimpleName() + " #" + id);
        }
        if (v instanceof ViewGroup) {
            // Each level of nesting indents two more spaces.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i), indent + "  ");
        }
    }
}
