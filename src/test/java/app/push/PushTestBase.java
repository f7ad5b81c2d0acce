/*
 * Shared setup for the push tests. Each test resets the static vendor registration flags as a new
 * process would, fakes the device maker, grants notification permission and starts MainActivity.
 * It then calls the "wuxianpaopao/push" channel and reads the events the fake Flutter engine
 * recorded. The helpers move the main looper and the system clock so that background fetches and
 * vendor request spacing can finish.
 */
package app.push;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import com.y2ff.wuxianpaopao.MainActivity;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSystemClock;

/** Starts the app on one vendor's device and drives its push channel as Dart does. */
@RunWith(RobolectricTestRunner.class)
public abstract class PushTestBase {
    MainActivity activity;

    @Before
    public void freshProcess() {
        HonorPushManager.active = HonorExecutor.registered = HuaweiPushManager.active = false;
        OppoPushManager.registered = OppoRegIdFetcher.registered = VivoPushManager.registered = false;
        PushRegIdFetcher.registered = XiaomiPushManager.registered = false;
        // Set far in the past so the first vivo request is not held back by the request spacing.
        PushRegIdFetcher.lastRequestTime = -9999;
    }

    void start(String maker) {
        device(maker);
        // Permission is granted before setup so that a status call can enable push.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static void device(String maker) {
        ShadowBuild.setManufacturer(maker);
        ShadowBuild.setBrand(maker);
    }

    Object push(String method) {
        return activity.getFlutterEngine().call("wuxianpaopao/push", method, null).value;
    }

    /** Arguments of each event of this name sent to Dart. */
    List<Map> events(String name) {
        List<Map> found = new ArrayList<>();
        for (Object[] sent : activity.getFlutterEngine().sent) {
            // Each recorded send is the channel, the event name and the argument map.
            if (name.equals(sent[1])) {
                found.add((Map) sent[2]);
            }
        }
        return found;
    }

    Object last(String key) {
        List<Map> tokens = events("token");
        // Fails with an index error if no token event was sent.
        return tokens.get(tokens.size() - 1).get(key);
    }

    /** The push core starts a vendor's message service with one event. */
    static void deliver(Class<? extends Service> service, String action, String event, String key, String value) {
        Intent intent = new Intent(action).putExtra("event", event).putExtra(key, value);
        Robolectric.buildService(service, intent).create().startCommand(0, 1);
        shadowOf(getMainLooper()).idle();
    }

    /** Runs the main looper, moving its clock on, until the condition holds. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of 100 ms, about 50 s of looper time, and the short real sleep lets
        // background threads make progress.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Waits for the queued tasks, then moves the clock past vivo's 2.1 s request spacing. */
    static void settle(ExecutorService executor) throws Exception {
        // Waits up to 20 s of real time for the empty task submitted after the queued ones.
        executor.submit(() -> { }).get(20, TimeUnit.SECONDS);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
    }

    static void drain(ExecutorService executor) throws Exception {
        settle(executor);
        // Then runs the work waiting on the main looper.
        shadowOf(getMainLooper()).idle();
    }
}
