/*
 * Fetches the vivo registration id on a single-thread executor and hands the outcome to the main
 * thread. fetchRegId blocks its thread for up to 15 seconds on a latch given to RegIdCallback
 * along with a holder for the id. It then posts a DeferredTask carrying the caller's generation
 * and the id, or null on timeout or any exception. The same executor runs VivoPushManager's
 * unregister task, so the two never overlap.
 */
package app.push;

import callbacks.RegIdCallback;
import work.DeferredTask;

import android.content.Context;

import com.vivo.push.PushClient;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Ref;

public abstract class PushRegIdFetcher {

    public static boolean registered;

    public static long lastRequestTime;

    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void fetchRegId(Context context, int generation) {
        try {
            CountDownLatch countDownLatch = new CountDownLatch(1);
            Ref.ObjectRef regId = new Ref.ObjectRef();
            PushClient.getInstance(context).getRegId(new RegIdCallback(regId, countDownLatch, false));
            // A timeout throws into the catch below. If the latch is released without the holder
            // being set, null is posted just as on failure.
            if (!countDownLatch.await(15L, TimeUnit.SECONDS)) {
                throw new IllegalStateException("Check failed.");
            }
            VivoPushManager.mainHandler.post(new DeferredTask(generation, 2, context, (String) regId.element));
        } catch (Exception e5) {
            VivoPushManager.mainHandler.post(new DeferredTask(generation, 2, context, null));
        }
    }
}
