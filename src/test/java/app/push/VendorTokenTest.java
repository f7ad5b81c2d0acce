/*
 * Tests the first token each vendor sends to Dart after status, suspendPush and status again. It
 * also tests how later tokens from vendor services or broadcasts are kept or dropped once push is
 * suspended.
 */
package app.push;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.hihonor.push.sdk.HonorMessageService;
import com.huawei.hms.push.HmsMessageService;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import java.util.concurrent.CountDownLatch;
import org.junit.Test;
import org.robolectric.shadows.ShadowBuild;

public class VendorTokenTest extends PushTestBase {

    @Test
    public void honorTokenOfCurrentEpochAndFromService() throws Exception {
        start("HONOR");
        push("status");
        push("suspendPush");
        push("status");
        // Runs the queued registrations and the results they post back.
        drain(HonorExecutor.executor);
        // The first registration's token belongs to the epoch before suspendPush.
        assertEquals(1, events("token").size());
        assertEquals("honor", last("vendor"));
        assertNotNull(last("token"));
        // A new_token from the service replaces the token Dart has.
        deliver(HonorPushService.class, HonorMessageService.ACTION, "new_token", "token", "fresh");
        assertEquals("fresh", last("token"));
        // A blank token is sent as null with failed set to true, and it leaves Honor inactive.
        deliver(HonorPushService.class, HonorMessageService.ACTION, "new_token", "token", " ");
        assertNull(last("token"));
        assertEquals(true, last("failed"));
        assertFalse(HonorPushManager.active);
    }

    @Test
    public void oppoRegisterIdOfCurrentGeneration() throws Exception {
        start("OPPO");
        push("status");
        push("suspendPush");
        push("status");
        drain(OppoRegIdFetcher.executor);
        // Only the second registration, the one of the current generation, sends a token.
        assertEquals(1, events("token").size());
        assertEquals("oppo", last("vendor"));
        assertNotNull(last("token"));
    }

    @Test
    public void vivoRegIdOfCurrentGenerationThenRefreshed() throws Exception {
        start("vivo");
        push("status");
        // Each settle also moves the clock past vivo's request spacing so that the next request
        // runs.
        settle(PushRegIdFetcher.executor);
        push("suspendPush");
        settle(PushRegIdFetcher.executor);
        push("status");
        drain(PushRegIdFetcher.executor);
        assertEquals(1, events("token").size());
        Object regId = last("token");
        assertNotNull(regId);
        // A further status fetches again and sends a second event with the same reg id.
        push("status");
        drain(PushRegIdFetcher.executor);
        assertEquals(2, events("token").size());
        assertEquals(regId, last("token"));
    }

    @Test
    public void huaweiTokenWhileActiveAndDeletedOnDisable() throws Exception {
        start("HUAWEI");
        push("status");
        drain(HuaweiExecutor.executor);
        Object first = last("token");
        assertNotNull(first);
        deliver(HuaweiPushService.class, HmsMessageService.ACTION, "new_token", "token", "fresh");
        assertEquals("fresh", last("token"));
        // Holds the Huawei executor so that the disable work queued by suspendPush waits behind
        // the gate.
        CountDownLatch gate = new CountDownLatch(1);
        HuaweiExecutor.executor.execute(() -> {
            try {
                gate.await();
            } catch (InterruptedException ignored) {
            }
        });
        push("suspendPush");
        // A token arriving after suspendPush is not forwarded, so the count stays at the first
        // token plus "fresh".
        deliver(HuaweiPushService.class, HmsMessageService.ACTION, "new_token", "token", "late");
        assertEquals(2, events("token").size());
        // Not made by Huawei: turning push off throws, the token is deleted all the same.
        ShadowBuild.setManufacturer("other");
        gate.countDown();
        drain(HuaweiExecutor.executor);
        // Enabling again requests a new token, since the old one was deleted.
        device("HUAWEI");
        push("status");
        drain(HuaweiExecutor.executor);
        assertNotEquals(first, last("token"));
    }

    @Test
    public void xiaomiRegIdReachesReceiverWhileRegistered() throws Exception {
        start("Xiaomi");
        push("status");
        // The reg id arrives through the receiver, so the test waits for the event instead of
        // draining an executor.
        await(() -> events("token").size() == 1);
        assertEquals("xiaomi", last("vendor"));
        assertNotNull(last("token"));
        push("suspendPush");
        // A reg id broadcast after suspendPush is not forwarded.
        activity.sendBroadcast(new Intent(PushMessageReceiver.ACTION).setPackage(activity.getPackageName())
                .putExtra("event", "register").putExtra("reg_id", "late"));
        shadowOf(getMainLooper()).idle();
        assertEquals(1, events("token").size());
    }
}
