/*
 * Runs one provider's registration on a background thread, chosen by kind: 0 for HonorPushClient,
 * 1 for HeytapPushManager, 2 for the vivo PushClient, and anything else goes straight to
 * PushRegIdFetcher.fetchRegId. Each SDK call is asynchronous, so it becomes a blocking step: the
 * callback counts down a CountDownLatch and fills a Ref holder, and the thread waits at most 15 s
 * per step. The sequence travels with the result so the receiving runnable can discard results
 * from a superseded registration. For kinds 0 and 1, any exception or timeout is posted back as a
 * null token.
 */
package app.push;

import callbacks.HonorResultCallback;
import callbacks.ResultLatchCallback;
import work.DeferredTask;

import android.content.Context;
import android.os.SystemClock;

import com.heytap.msp.push.HeytapPushManager;
import com.hihonor.push.sdk.HonorPushClient;
import com.vivo.push.PushClient;
import com.vivo.push.PushConfig;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Ref;

public final class PushRegistrar implements Runnable {
    public final int kind;
    public final Context context;
    public final int sequence;

    /**
     * For kinds 0 and 1, sequence is later compared against HonorPushManager.epoch or
     * OppoPushManager.generation.
     */
    public PushRegistrar(Context context, int sequence, int kind) {
        this.kind = kind;
        this.context = context;
        this.sequence = sequence;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        int i2 = this.sequence;
        Context context = this.context;
        switch (i) {
            case 0:
                try {
                    HonorPushClient honorPushClient = HonorPushClient.getInstance();
                    if (!honorPushClient.checkSupportHonorPush(context)) {
                        throw new IllegalStateException("Check failed.");
                    }
                    honorPushClient.init(context, false);
                    // Set as soon as init succeeds, even if the notification or token steps below
                    // then fail.
                    HonorExecutor.registered = true;
                    CountDownLatch countDownLatch = new CountDownLatch(1);
                    Ref.ObjectRef objectHolder = new Ref.ObjectRef();
                    Ref.BooleanRef flowResult = new Ref.BooleanRef();
                    honorPushClient.turnOnNotificationCenter(new HonorResultCallback(objectHolder, flowResult, countDownLatch, 15));
                    // Fails if the callback did not arrive within 15 s or reported failure. A
                    // callback at 16 s leaves await returning false, so this throws and the late
                    // result is never read.
                    if (!countDownLatch.await(15L, TimeUnit.SECONDS) || !flowResult.element) {
                        throw new IllegalStateException("Honor push operation failed");
                    }
                    CountDownLatch countDownLatch2 = new CountDownLatch(1);
                    Ref.ObjectRef objectHolder2 = new Ref.ObjectRef();
                    Ref.BooleanRef flowResult2 = new Ref.BooleanRef();
                    honorPushClient.getPushToken(new HonorResultCallback(objectHolder2, flowResult2, countDownLatch2, 15));
                    if (!countDownLatch2.await(15L, TimeUnit.SECONDS) || !flowResult2.element) {
                        throw new IllegalStateException("Honor push operation failed");
                    }
                    // The value the callback stored may still be null or blank; TokenDelivery
                    // treats that as a failure.
                    String str = (String) objectHolder2.element;
                    HonorPushManager.mainHandler.post(new TokenDelivery(context, Integer.valueOf(i2), str, 0));
                    return;
                } catch (Exception unused) {
                    // A null token with the same sequence makes TokenDelivery mark Honor as failed
                    // and inactive, unless the epoch has moved on.
                    HonorPushManager.mainHandler.post(new TokenDelivery(context, Integer.valueOf(i2), null, 0));
                    return;
                }
            case 1:
                try {
                    if (!HeytapPushManager.isSupportPush(context)) {
                        throw new IllegalStateException("Check failed.");
                    }
                    CountDownLatch countDownLatch3 = new CountDownLatch(1);
                    Ref.ObjectRef objectHolder3 = new Ref.ObjectRef();
                    HeytapPushManager.register(context, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET", new RegisterCallback(context, objectHolder3, countDownLatch3));
                    // Only completion within 15 s is checked here; whether an id actually arrived
                    // is judged later by TokenDelivery from the holder's value.
                    if (!countDownLatch3.await(15L, TimeUnit.SECONDS)) {
                        throw new IllegalStateException("Check failed.");
                    }
                    // Set only after the callback arrived, so PushTask action 2 unregisters only
                    // clients that got this far.
                    OppoRegIdFetcher.registered = true;
                    String str4 = (String) objectHolder3.element;
                    OppoPushManager.mainHandler.post(new TokenDelivery(context, Integer.valueOf(i2), str4, 1));
                    return;
                } catch (Exception unused2) {
                    OppoPushManager.mainHandler.post(new TokenDelivery(context, Integer.valueOf(i2), null, 1));
                    return;
                }
            case 2:
                // If vivo push was disabled in the meantime, the task does nothing and reports
                // nothing.
                if (VivoPushManager.isEnabled(context)) {
                    try {
                        PushClient pushClient = PushClient.getInstance(context);
                        // initialize runs at most once per process, because the flag is set right
                        // after it even if a later step fails.
                        if (!PushRegIdFetcher.registered) {
                            pushClient.initialize(new PushConfig.Builder().agreePrivacyStatement(true).build());
                            PushRegIdFetcher.registered = true;
                        }
                        if (!pushClient.isSupport()) {
                            throw new IllegalStateException("Check failed.");
                        }
                        // Keep at least 2.1 s between consecutive vivo push requests
                        long waitMs = (PushRegIdFetcher.lastRequestTime + 2100) - SystemClock.elapsedRealtime();
                        if (waitMs > 0) {
                            Thread.sleep(waitMs);
                        }
                        // The timestamp is taken after the sleep. For example, a last stamp of
                        // 10,000 ms and a current time of 11,000 ms give waitMs 1,100, so the
                        // request goes out at 12,100.
                        PushRegIdFetcher.lastRequestTime = SystemClock.elapsedRealtime();
                        CountDownLatch countDownLatch4 = new CountDownLatch(1);
                        Ref.BooleanRef flowResult3 = new Ref.BooleanRef();
                        pushClient.turnOnPush(new ResultLatchCallback(flowResult3, 6, countDownLatch4));
                        if (!countDownLatch4.await(15L, TimeUnit.SECONDS) || !flowResult3.element) {
                            throw new IllegalStateException("Check failed.");
                        }
                        // The registration id is fetched only after turnOnPush succeeds, and the
                        // sequence is passed on.
                        PushRegIdFetcher.fetchRegId(context, i2);
                        return;
                    } catch (Exception unused3) {
                        // Any failure is handed to DeferredTask on the vivo main handler with this
                        // sequence, kind 2 and a null value.
                        VivoPushManager.mainHandler.post(new DeferredTask(i2, 2, context, null));
                        return;
                    }
                }
                return;
            default:
                // PushTask action 3 uses kind 3 to reach this branch, fetching the id again
                // without the setup steps.
                PushRegIdFetcher.fetchRegId(context, i2);
                return;
        }
    }
}
