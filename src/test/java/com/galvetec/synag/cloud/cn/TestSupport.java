package com.galvetec.synag.cloud.cn;

import android.content.Context;

import com.galvetec.synag.cloud.cn.CommonModule.GosDeploy;
import com.gizwits.gizwifisdk.api.GizStandIn;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import standin.cloud.CloudStandInServer;

/** What the tests share: a fresh device cloud, a signed-in user, the cloud services, waiting. */
public final class TestSupport {
    public static final String USER = "demo@example.com";
    public static final String TOKEN = "token-demo-0001";

    private TestSupport() {
    }

    /** The Gizwits stand-in back to its data file (its state outlives a test otherwise). */
    public static void resetCloud() {
        GizStandIn.reset();
        GosApplication.KEY_CURRENT_INT = -1;
        GosDeploy.cloudBaseAddress = null;
    }

    /** Stores the demo user as the login screen does. */
    public static void signIn() {
        GosApplication.getGosApplication().getSharedPreferences("set", Context.MODE_PRIVATE).edit()
                .putString("UserName", USER).putString("PassWord", GizStandIn.password(USER))
                .putString("Uid", GizStandIn.uid(USER)).putString("Token", TOKEN).commit();
    }

    /** Starts the cloud services stand-in and points the app's cloud calls at it. */
    public static CloudStandInServer startServices() {
        try {
            CloudStandInServer server = new CloudStandInServer();
            GosDeploy.cloudBaseAddress = server.baseAddress();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A test's fresh device cloud and cloud services, stopped after the test. */
    public static class Services extends ExternalResource {
        public CloudStandInServer server;

        @Override
        protected void before() {
            // Order matters here: resetCloud sets cloudBaseAddress to null, so starting the server
            // first would leave the app with no address.
            resetCloud();
            server = startServices();
        }

        @Override
        protected void after() {
            server.stop();
        }
    }

    /** Runs what is posted to the main thread (the SDK's callbacks). */
    public static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main thread until the condition holds (an HTTP reply arrives on another thread). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling comes before the check so that callbacks posted by the HTTP thread can set
            // the condition in the same round. The deadline is checked only after the condition,
            // with 20 ms sleeps in about 500 rounds.
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not reached");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
