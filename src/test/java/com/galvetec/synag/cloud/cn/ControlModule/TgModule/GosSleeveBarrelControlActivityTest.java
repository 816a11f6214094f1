/*
 * Robolectric tests of GosSleeveBarrelControlActivity, built from intents made by open, which
 * fetches the TANK device, optionally subscribes it and adds an empty found list and a copy of
 * every GizStandIn device. They check the probe readings and clock write on open, closing on an
 * unsubscribed tank, the main-light row, the child lock, and saving then loading the tank's pump
 * settings. The record tests write pump arrays with setPumps, save them from the menu, overwrite
 * them, load a record back through the list or a QR image, and compare against GizStandIn's stored
 * values. open and openFromCard are public static helpers.
 */
package com.galvetec.synag.cloud.cn.ControlModule.TgModule;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvetec.synag.cloud.cn.ControlModule.MjModule.GosCloudLightControlActivity;
import com.galvetec.synag.cloud.cn.ControlModule.TgModule.ControlSettingsModule.AddKingLightActivity;
import com.galvetec.synag.cloud.cn.GosApplication;
import com.galvetec.synag.cloud.cn.QRcode.zxingUtil.QRCodeEncoder;
import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.RecordModule.NewRecordSaveActivity;
import com.galvetec.synag.cloud.cn.RecordModule.RecordLoadActivity;
import com.galvetec.synag.cloud.cn.TestSupport;
import com.gizwits.gizwifisdk.api.GizStandIn;
import com.gizwits.gizwifisdk.api.GizWifiDevice;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/** Status cards, child lock and records on the tank screen, as the device list opens it. */
@RunWith(RobolectricTestRunner.class)
public class GosSleeveBarrelControlActivityTest {
    /**
     * DID of the tank among GizStandIn's devices.
     */
    static final String TANK = "did-tg-tank-01";

    /**
     * JUnit rule from TestSupport; the save test reads the records kept in services.server.
     */
    @Rule
    public TestSupport.Services services = new TestSupport.Services();

    /** The device list subscribes the tank and passes it with the device lists. */
    public static Intent open(Class<?> screen, boolean subscribed) {
        GizWifiDevice tank = GizStandIn.device(TANK);
        // Subscribing is optional so tankThatIsNotControllableClosesTheScreen can open the screen
        // with a tank that never subscribed.
        if (subscribed) tank.setSubscribe(true);
        TestSupport.idle();
        // foundDevicesList starts empty, and a caller that needs found devices replaces the extra,
        // as the main-light test does.
        return new Intent(GosApplication.getGosApplication(), screen).putExtra("GizWifiDevice", tank)
                .putExtra("foundDevicesList", new ArrayList<GizWifiDevice>()).putExtra("deviceslist", new ArrayList<>(GizStandIn.devices()));
    }

    /** Taps a card of the tank screen and returns the intent of the screen it opens. */
    public static Intent openFromCard(int button) {
        GosSleeveBarrelControlActivity a = Robolectric.buildActivity(GosSleeveBarrelControlActivity.class, open(GosSleeveBarrelControlActivity.class, true)).setup().get();
        TestSupport.idle();
        RecyclerView cards = a.findViewById(R.id.card_recyclerView);
        cards.measure(0, 0);
        // Measure and layout give the list a 1000 by 2000 area so it binds its rows; without them
        // getChildCount would stay 0.
        cards.layout(0, 0, 1000, 2000);
        for (int i = 0; i < cards.getChildCount(); i++) {
            // Every card that has the button gets a click, so several matching cards would each
            // click once.
            if (cards.getChildAt(i).findViewById(button) != null) cards.getChildAt(i).findViewById(button).performClick();
        }
        // Null when no card had the button or the click started nothing.
        return org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
    }

    private GosSleeveBarrelControlActivity start() {
        GosSleeveBarrelControlActivity a = Robolectric.buildActivity(GosSleeveBarrelControlActivity.class, open(GosSleeveBarrelControlActivity.class, true)).setup().get();
        TestSupport.idle();
        return a;
    }

    @Test
    public void statusCardsShowProbeTemperaturesAndClockIsSynced() {
        GosSleeveBarrelControlActivity a = start();
        RecyclerView cards = a.findViewById(R.id.temp_recyclerView);
        cards.measure(0, 0);
        cards.layout(0, 0, 1000, 2000);
        TextView probe1 = cards.getChildAt(0).findViewById(R.id.temp_tv1);
        TextView probe2 = cards.getChildAt(0).findViewById(R.id.temp_tv2);
        // The first card's probe readings, 25.5 and 25.0, shown with one decimal and the ℃ sign.
        assertEquals("25.5℃", probe1.getText().toString());
        assertEquals("25.0℃", probe2.getText().toString());
        // The first write after opening has sn 20 and carries Time, the clock sync sent on open.
        assertEquals(20, GizStandIn.writes(TANK).get(0).sn);
        assertTrue(GizStandIn.writes(TANK).get(0).data.containsKey("Time"));
    }

    @Test
    public void tankThatIsNotControllableClosesTheScreen() {
        GosSleeveBarrelControlActivity a = Robolectric.buildActivity(GosSleeveBarrelControlActivity.class, open(GosSleeveBarrelControlActivity.class, false)).setup().get();
        // Ten seconds of looper time let the screen give up on the unsubscribed tank: it finishes,
        // toasts unit_exception and sends no write.
        ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(a.isFinishing());
        assertEquals(a.getString(R.string.unit_exception), ShadowToast.getTextOfLatestToast());
        assertTrue(GizStandIn.writes(TANK).isEmpty());
    }

    @Test
    public void mainLightRowOpensTheLampGroupOfTheTank() {
        // A lamp group for the tank is created first: the first light in the list is picked and
        // the use button confirms it.
        AddKingLightActivity add = Robolectric.buildActivity(AddKingLightActivity.class,
                new Intent(GosApplication.getGosApplication(), AddKingLightActivity.class).putExtra("GizWifiDevice", GizStandIn.device(TANK))).setup().get();
        RecyclerView lights = add.findViewById(R.id.mjLight_recyclerView);
        TestSupport.waitFor(() -> lights.getChildCount() > 0);
        lights.getChildAt(0).findViewById(R.id.addKingLight_item_btn).performClick();
        TestSupport.idle();
        add.findViewById(R.id.use_btn).performClick();
        ArrayList<GizWifiDevice> found = new ArrayList<>();
        // Only LAN devices go into found, replacing the empty list that open puts in.
        for (GizWifiDevice d : GizStandIn.devices()) if (d.isLAN()) found.add(d);
        GosSleeveBarrelControlActivity a = Robolectric.buildActivity(GosSleeveBarrelControlActivity.class,
                open(GosSleeveBarrelControlActivity.class, true).putExtra("foundDevicesList", found)).setup().get();
        TestSupport.idle();
        RecyclerView rows = a.findViewById(R.id.deviceState_recyclerView);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        rows.getChildAt(0).findViewById(R.id.item_img_btn).performClick();
        TestSupport.idle();
        Intent light = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(GosCloudLightControlActivity.class.getName(), light.getComponent().getClassName());
        // The row opens the lamp group, so isGroup is true, the group device is passed and one LAN
        // child group goes with it.
        assertTrue(light.getBooleanExtra("isGroup", false));
        assertEquals("did-mj-light-04", ((GizWifiDevice) light.getParcelableExtra("GizWifiDevice")).getDid());
        assertEquals(1, ((java.util.List<?>) light.getSerializableExtra("LanChildGroupsEntitys")).size());
    }

    @Test
    public void signedInTankWithoutLampGroupOpensGroupCreationOnlyFromTheMainLightRow() throws InterruptedException {
        TestSupport.signIn();
        GosSleeveBarrelControlActivity a = start();
        // Polls up to 50 times with 20 ms sleeps, about one second, giving any screen the activity
        // might start by itself time to appear.
        for (int i = 0; i < 50 && shadowOf(a).peekNextStartedActivity() == null; i++) {
            Thread.sleep(20);
            TestSupport.idle();
        }
        assertNull(shadowOf(a).peekNextStartedActivity());
        RecyclerView rows = a.findViewById(R.id.deviceState_recyclerView);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        // Only the tap on the main-light row leads to AddKingLightActivity, since the tank has no
        // lamp group yet.
        rows.getChildAt(0).findViewById(R.id.item_img_btn).performClick();
        TestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(AddKingLightActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void childLockSendsTheInverseOfTheReport() {
        GosSleeveBarrelControlActivity a = start();
        // Each click sends the inverse of the reported lock: false becomes true, and once that
        // report returns the second click sends false.
        a.findViewById(R.id.barrel_child_lock_btn).performClick();
        TestSupport.idle();
        assertEquals(true, GizStandIn.value(TANK, "Switch_Child_Lock"));
        assertEquals(GosApplication.KEY_SWITCH_CHILD_LOCK_INT, GizStandIn.writes(TANK).get(GizStandIn.writes(TANK).size() - 1).sn);
        a.findViewById(R.id.barrel_child_lock_btn).performClick();
        TestSupport.idle();
        assertEquals(false, GizStandIn.value(TANK, "Switch_Child_Lock"));
    }

    /** The tank's pumps as its settings screens write them: wave pumps, skimmer, main pump. */
    private static void setPumps(byte[] wave, byte[] skimmer, byte[] main) {
        ConcurrentHashMap<String, Object> pumps = new ConcurrentHashMap<>();
        pumps.put("Maunal_Wave_Pump", wave);
        pumps.put("Maunal_Skimmer", skimmer);
        pumps.put("Level_Main_Pump", main);
        // One write with sn 0 sets all three arrays at once, and idling lets the screen see them.
        GizStandIn.device(TANK).write(pumps, 0);
        TestSupport.idle();
    }

    private static Object[] pumps() {
        return new Object[]{GizStandIn.value(TANK, "Maunal_Wave_Pump"), GizStandIn.value(TANK, "Maunal_Skimmer"), GizStandIn.value(TANK, "Level_Main_Pump")};
    }

    @Test
    public void savedRecordLoadsTheTankSettingsBack() throws Exception {
        GosSleeveBarrelControlActivity a = start();
        setPumps(new byte[]{7, 1, 1, 5, 4, 0, 0, 0}, new byte[]{1, 3}, new byte[]{1, 6});
        // Snapshot of the stored values, compared once the record is loaded back.
        Object[] saved = pumps();
        // Saving from the menu stores a server record and opens NewRecordSaveActivity with its id
        // as enquire_id.
        shadowOf(a).clickMenuItem(R.string.save_file);
        TestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent save = shadowOf(a).getNextStartedActivity();
        assertEquals(NewRecordSaveActivity.class.getName(), save.getComponent().getClassName());
        JSONObject record = services.server.records.get(save.getIntExtra("enquire_id", -1));
        assertEquals("AT1", record.getString("deviceType"));
        NewRecordSaveActivity screen = Robolectric.buildActivity(NewRecordSaveActivity.class, save).setup().get();
        // The form is filled only after the QR image is in place.
        TestSupport.waitFor(() -> screen.<ImageView>findViewById(R.id.create_qrCode).getDrawable() != null);
        screen.<EditText>findViewById(R.id.name_edit).setText("Reef");
        screen.<EditText>findViewById(R.id.depict_edit).setText("Evening");
        screen.findViewById(R.id.next_btn).performClick();
        // Three seconds of looper time let the save finish, after which the screen returns
        // RESULT_OK.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        // All three arrays are overwritten with different values, the wave array now 7 bytes long
        // against 8 saved, so a passing load must restore them.
        setPumps(new byte[]{6, 0, 0, 0, 0, 0, 0}, new byte[]{0, 8}, new byte[]{0, 9});
        shadowOf(a).clickMenuItem(R.string.Load_file);
        Intent load = shadowOf(a).getNextStartedActivityForResult().intent;
        RecordLoadActivity picker = Robolectric.buildActivity(RecordLoadActivity.class, load).setup().get();
        RecyclerView list = picker.findViewById(R.id.load_recycler);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Hands the picker's result back to the tank screen as the return from the load request.
        shadowOf(a).receiveResult(load, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // Waits until the newest write carries KEY_SET_ALL_SLEEVE_DATA_INT, the write that applies
        // the loaded record.
        TestSupport.waitFor(() -> GizStandIn.writes(TANK).get(GizStandIn.writes(TANK).size() - 1).sn == GosApplication.KEY_SET_ALL_SLEEVE_DATA_INT);
        assertArrayEquals(saved, pumps());
    }

    @Test
    public void savedRecordWithPumpBInForwardReverseLoadsSkimmerAndMainPumpBack() {
        GosSleeveBarrelControlActivity a = start();
        // Differs from the first record test only in the wave bytes; after loading, just the
        // skimmer and main pump arrays are checked.
        setPumps(new byte[]{7, 0, 1, 5, 3, 1, 5, 4}, new byte[]{1, 3}, new byte[]{1, 6});
        shadowOf(a).clickMenuItem(R.string.save_file);
        TestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        int id = shadowOf(a).getNextStartedActivity().getIntExtra("enquire_id", -1);

        setPumps(new byte[]{6, 0, 0, 0, 0, 0, 0}, new byte[]{0, 8}, new byte[]{0, 9});
        shadowOf(a).clickMenuItem(R.string.Load_file);
        Intent load = shadowOf(a).getNextStartedActivityForResult().intent;
        ByteArrayOutputStream qr = new ByteArrayOutputStream();
        // Loads by QR image rather than by the list: the text AT1;1; plus the record id is encoded
        // at 300 pixels and passed as PNG bytes in bitmapByte.
        QRCodeEncoder.syncEncodeQRCode("AT1;1;" + id, 300, Color.BLACK, null).compress(Bitmap.CompressFormat.PNG, 100, qr);
        shadowOf(a).receiveResult(load, Activity.RESULT_OK, new Intent().putExtra("bitmapByte", qr.toByteArray()));
        TestSupport.waitFor(() -> GizStandIn.writes(TANK).get(GizStandIn.writes(TANK).size() - 1).sn == GosApplication.KEY_SET_ALL_SLEEVE_DATA_INT);
        assertArrayEquals(new byte[]{1, 3}, (byte[]) GizStandIn.value(TANK, "Maunal_Skimmer"));
        assertArrayEquals(new byte[]{1, 6}, (byte[]) GizStandIn.value(TANK, "Level_Main_Pump"));
    }
}
