/*
 * Robolectric tests for MainActivity's three method channels, driven through the fake Flutter
 * engine. The first saves image bytes to a document picked with ACTION_CREATE_DOCUMENT. The second
 * is the push channel with its status, permission, settings, opened-message and suspend methods.
 * The third is the playback repairs channel, which stores a selected engine.
 */
package com.y2ff.wuxianpaopao;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;

import app.push.HuaweiExecutor;
import app.push.HuaweiPushManager;
import app.push.OppoPushManager;
import app.push.OppoRegIdFetcher;
import app.push.VivoPushManager;

import io.flutter.embedding.engine.FlutterEngine;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String SAVE = "wuxianpaopao/save_image";
    private static final String PUSH = "wuxianpaopao/push";
    private static final String REPAIRS = "wuxianpaopao/playback_repairs";
    private static final String NOTIFY = "android.permission.POST_NOTIFICATIONS";

    private MainActivity activity;

    private void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private FlutterEngine.Reply call(String channel, String method, Object arguments) {
        return activity.getFlutterEngine().call(channel, method, arguments);
    }

    private Map status(String channel) {
        return (Map) call(channel, "status", null).value;
    }

    private void allowNotifications() {
        shadowOf(activity.getApplication()).grantPermissions(NOTIFY);
    }

    /**
     * Running an empty task waits for the executor to reach it, and then the main looper handles
     * the results posted back.
     */
    private static void drain(ExecutorService executor) throws Exception {
        executor.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void freshProcess() {
        // Vendor state is static, so it outlives a test as it would outlive an activity.
        HuaweiPushManager.active = OppoPushManager.registered = false;
    }

    @Test
    public void startsAndAnswersStatus() {
        start();
        Map state = status(PUSH);
        System.out.println("push status: " + state);
        // The status map keeps its keys in exactly this order.
        assertEquals(Arrays.asList("vendor", "enabled", "token", "failed", "notificationsAllowed"), new ArrayList<>(state.keySet()));
    }

    @Test
    public void savesImageToPickedDocument() {
        start();
        Uri uri = Uri.parse("content://documents/image.png");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        shadowOf(activity.getContentResolver()).registerOutputStream(uri, out);
        // The first save opens the picker and stays unanswered until the picker's result comes
        // back.
        FlutterEngine.Reply save = call(SAVE, "save", new byte[]{1, 2, 3});
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker.getAction());
        // A second save while one is pending is refused at once with "unavailable".
        assertEquals("unavailable", call(SAVE, "save", new byte[]{4}).errorCode);
        assertFalse(save.answered);
        // RESULT_OK with a URI writes the held bytes there and answers true.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
        assertEquals(Boolean.TRUE, save.value);
        assertArrayEquals(new byte[]{1, 2, 3}, out.toByteArray());

        FlutterEngine.Reply cancelled = call(SAVE, "save", new byte[]{5});
        // Cancelling answers false.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_CANCELED, null);
        assertEquals(Boolean.FALSE, cancelled.value);

        Uri full = Uri.parse("content://documents/full.png");
        // A stream that throws on write makes the save answer "save_failed" and clears the pending
        // save.
        shadowOf(activity.getContentResolver()).registerOutputStream(full, new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                throw new IOException("disk full");
            }
        });
        FlutterEngine.Reply failed = call(SAVE, "save", new byte[]{6});
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(full));
        assertEquals("save_failed", failed.errorCode);
        assertNull(activity.pendingSave);
    }

    @Test
    public void saveRefusesNonBytesAndMissingPicker() {
        start();
        // Non-byte arguments are refused, and unknown methods are not implemented.
        assertEquals("unavailable", call(SAVE, "save", "not bytes").errorCode);
        assertTrue(call(SAVE, "load", null).notImplemented);
        // With checkActivities on and no picker installed, starting the picker fails, so save
        // answers "unavailable" and keeps nothing pending.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertEquals("unavailable", call(SAVE, "save", new byte[]{1}).errorCode);
        assertNull(activity.pendingSave);
    }

    @Test
    public void statusEnablesVendorPushAndStartsRegistration() throws Exception {
        ShadowBuild.setManufacturer("HUAWEI");
        start();
        // Without notification permission, status reports push as disabled.
        assertEquals(false, status(PUSH).get("enabled"));
        allowNotifications();
        Map state = status(PUSH);
        assertEquals("huawei", state.get("vendor"));
        assertEquals(true, state.get("enabled"));
        // After the Huawei registration runs, the first event sent is a token on the push channel.
        drain(HuaweiExecutor.executor);
        Object[] event = activity.getFlutterEngine().sent.get(0);
        assertEquals(Arrays.asList(PUSH, "token"), Arrays.asList(event[0], event[1]));
        assertNotNull(((Map) event[2]).get("token"));

        // With objectHolder cleared, every push method answers not implemented.
        activity.objectHolder = null;
        for (String method : new String[]{"status", "requestPermission", "openSettings", "consumeOpenedMessages", "suspendPush"}) {
            assertTrue(call(PUSH, method, null).notImplemented);
        }
    }

    @Test
    public void requestPermissionPromptsOnceAndAnswersAfterResult() {
        start();
        FlutterEngine.Reply parked = call(PUSH, "requestPermission", null);
        assertFalse(parked.answered);
        // requestPermission asks with request code 8174, remembers in preferences that it asked,
        // and parks the reply.
        assertEquals(8174, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertTrue(((SharedPreferences) activity.objectHolder.second).getBoolean("requested", false));
        // A second request while one is parked answers "BUSY".
        assertEquals("BUSY", call(PUSH, "requestPermission", null).errorCode);
        allowNotifications();
        // The permission result answers the parked reply with the status map, and later requests
        // answer a map at once.
        activity.onRequestPermissionsResult(8174, new String[]{NOTIFY}, new int[]{0});
        assertEquals(true, ((Map) parked.value).get("notificationsAllowed"));
        assertTrue(call(PUSH, "requestPermission", null).value instanceof Map);
    }

    @Test
    public void openSettingsStartsNotificationSettings() {
        start();
        // openSettings starts the app notification settings and answers true, but with no activity
        // to handle it, it answers false.
        assertEquals(true, call(PUSH, "openSettings", null).value);
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        shadowOf(activity.getApplication()).checkActivities(true);
        assertEquals(false, call(PUSH, "openSettings", null).value);
    }

    @Test
    public void consumesOpenedMessagesOfAllVendorsInOrder() {
        start();
        List<String> opened = new ArrayList<>();
        for (String vendor : new String[]{"xiaomi", "huawei", "honor", "oppo", "vivo"}) {
            opened.add(vendor + "-1");
            // Each vendor keeps opened ids in its own vendor + "_push" preferences, and
            // consumeOpenedMessages returns them in the order xiaomi, huawei, honor, oppo, vivo
            // and empties them, so a second call returns nothing.
            activity.getSharedPreferences(vendor + "_push", 0).edit().putStringSet("opened", Collections.singleton(vendor + "-1")).commit();
        }
        assertEquals(opened, call(PUSH, "consumeOpenedMessages", null).value);
        assertEquals(Collections.emptyList(), call(PUSH, "consumeOpenedMessages", null).value);
    }

    @Test
    public void suspendPushDisablesEveryVendorAndUnregisters() throws Exception {
        ShadowBuild.setManufacturer("OPPO");
        start();
        allowNotifications();
        status(PUSH);
        drain(OppoRegIdFetcher.executor);
        SharedPreferences heytap = activity.getSharedPreferences("heytap_push_sdk", 0);
        // Registering with OPPO stores its register id in the heytap_push_sdk preferences.
        assertNotNull(heytap.getString("register_id", null));
        // vivo is marked enabled too, to show that suspendPush turns off every vendor and not only
        // the current one.
        activity.getSharedPreferences("vivo_push", 0).edit().putBoolean("enabled", true).commit();
        assertTrue(call(PUSH, "suspendPush", null).answered);
        drain(OppoRegIdFetcher.executor);
        // suspendPush answers at once, while unregistering runs on the OPPO executor and removes
        // the stored register id.
        assertNull(heytap.getString("register_id", null));
        assertFalse(OppoPushManager.isEnabled(activity) || VivoPushManager.isEnabled(activity));
    }

    private Map set(String id, boolean enabled) {
        return (Map) call(REPAIRS, "set", Map.of("id", id, "enabled", enabled)).value;
    }

    @Test
    public void playbackRepairsStatusSetAndReset() {
        // An engine choice stored before start is reported as the active engine with no restart
        // needed.
        RuntimeEnvironment.getApplication().getSharedPreferences("local_playback_repairs_v1", 0).edit().putString("engine", "fvp_software").commit();
        start();
        Map status = status(REPAIRS);
        assertEquals(Arrays.asList("render_gl", "fvp_hardware", "fvp_software"), status.get("supportedRepairs"));
        assertEquals(Arrays.asList("fvp_software", false), Arrays.asList(status.get("activeEngine"), status.get("restartRequired")));
        // Selecting render_gl marks it selected but not active until a restart.
        status = set("render_gl", true);
        assertEquals(Arrays.asList(false, true, true, "engineDefault"),
                Arrays.asList(status.get("active"), status.get("selected"), status.get("restartRequired"), status.get("surfacePolicy")));
        // Enabling fvp_hardware selects it, disabling it falls back to "default", and reset clears
        // every selection.
        assertEquals("fvp_hardware", set("fvp_hardware", true).get("selectedEngine"));
        assertEquals("default", set("fvp_hardware", false).get("selectedEngine"));
        status = (Map) call(REPAIRS, "reset", null).value;
        assertEquals(Arrays.asList(false, "default"), Arrays.asList(status.get("selected"), status.get("selectedEngine")));
        assertTrue(call(REPAIRS, "repair", null).notImplemented);
    }

    @Test
    public void playbackRepairsRefuseUnknownOrUnsupportedEngines() {
        start();
        int sdk = Build.VERSION.SDK_INT;
        // On SDK 28, render_gl is left out of the supported list, and setting it or an unknown id
        // fails with "error".
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            assertEquals(Arrays.asList("fvp_hardware", "fvp_software"), status(REPAIRS).get("supportedRepairs"));
            assertEquals("error", call(REPAIRS, "set", Map.of("id", "render_gl", "enabled", true)).errorCode);
            assertEquals("error", call(REPAIRS, "set", Map.of("id", "vulkan", "enabled", true)).errorCode);
        } finally {
            // SDK_INT is static, so it is restored for later tests.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
