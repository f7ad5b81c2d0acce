/*
 * Tests push behaviour across calls: opened notifications from three vendors reaching Dart and the
 * opened list, and whether a suspendPush between two status calls yields a new token for each
 * vendor. The token checks run with and without forgetting the in-process registration. A last
 * test checks that the profile installer writes its marker file only after a delay.
 */
package app.push;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import androidx.profileinstaller.ProfileInstallerInitializer;
import com.hihonor.push.sdk.HonorMessageService;
import com.huawei.hms.push.HmsMessageService;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import java.io.File;
import java.util.Arrays;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class VendorLifecycleTest extends PushTestBase {

    @Test
    public void openedNotificationsJoinTheirSetAndReachDart() {
        // The maker matches no vendor, yet each vendor's service still delivers opened events.
        start("other");
        deliver(HonorPushService.class, HonorMessageService.ACTION, "notification_opened", "msg_id", "h1");
        deliver(HuaweiPushService.class, HmsMessageService.ACTION, "notification_opened", "msg_id", "w1");
        activity.sendBroadcast(new Intent(PushMessageReceiver.ACTION).setPackage(activity.getPackageName())
                .putExtra("event", "notification_clicked").putExtra("message_id", "x1"));
        shadowOf(getMainLooper()).idle();
        assertEquals(3, events("opened").size());
        // Xiaomi's id comes first, then Huawei's, then Honor's, regardless of arrival order.
        assertEquals(Arrays.asList("x1", "w1", "h1"), push("consumeOpenedMessages"));
    }

    @Test
    public void disableUnregistersSoTheNextTokenIsNew() throws Exception {
        start("other");
        for (String maker : new String[]{"HONOR", "OPPO", "vivo", "Xiaomi"}) {
            Object[] tokens = enableDisableEnable(maker, false);
            // After suspendPush unregisters, the next status must bring a token different from the
            // first.
            assertNotEquals(maker, tokens[0], tokens[1]);
        }
    }

    @Test
    public void disableInANewProcessLeavesOppoAndVivoRegistered() throws Exception {
        start("other");
        for (String maker : new String[]{"OPPO", "vivo"}) {
            Object[] tokens = enableDisableEnable(maker, true);
            // With the registered flags reset, suspendPush does not unregister OPPO or vivo, so
            // the same token returns.
            assertEquals(maker, tokens[0], tokens[1]);
        }
    }

    /** The token before and after a disable; newProcess forgets that the client was registered. */
    Object[] enableDisableEnable(String maker, boolean newProcess) throws Exception {
        device(maker);
        int before = events("token").size();
        push("status");
        await(() -> events("token").size() == before + 1);
        Object first = last("token");
        // Lets queued fetches finish and clears the request spacing before the disable.
        settle(PushRegIdFetcher.executor);
        if (newProcess) {
            freshProcess();
        }
        push("suspendPush");
        settle(PushRegIdFetcher.executor);
        push("status");
        await(() -> events("token").size() == before + 2);
        return new Object[]{first, last("token")};
    }

    @Test
    public void profileIsWrittenSomeSecondsAfterStart() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File written = new File(app.getFilesDir(), "profileinstaller_profileWrittenFor_lastUpdateTime.dat");
        new ProfileInstallerInitializer().create(app);
        assertFalse(written.exists());
        // The file is written later, and it is found by moving the looper clock forward.
        await(written::exists);
    }
}
