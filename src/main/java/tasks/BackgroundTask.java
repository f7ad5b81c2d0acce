/*
 * Runs the Honor shutdown on the calling thread and can block it for up to 30 seconds in total.
 * Each step waits on its own latch, so the token delete starts only after the first step answers
 * or its 15 seconds run out.
 */
package tasks;

import app.push.HonorExecutor;

import com.hihonor.push.sdk.HonorPushClient;
import com.hihonor.push.sdk.HonorPushCallback;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Unregisters from Honor push: turns the notification centre off, then deletes the token. Each
 * step waits up to 15 s; its outcome is not inspected. Nothing runs when the client was never
 * initialized.
 */
public final class BackgroundTask implements Runnable {
    // Lambda number given by the caller
    public final int kind;

    public BackgroundTask(int kind) {
        this.kind = kind;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Checked once at the start; the flag is not checked again between steps.
        if (!HonorExecutor.registered) {
            return;
        }
        // Any exception from either step, including an interrupted await, skips the rest and ends
        // the task without logging.
        try {
            HonorPushClient honorPushClient = HonorPushClient.getInstance();
            CountDownLatch countDownLatch = new CountDownLatch(1);
            honorPushClient.turnOffNotificationCenter(new LatchRelease(countDownLatch));
            // The await result is ignored, so a timeout moves on to deleteToken just as an answer
            // would.
            countDownLatch.await(15L, TimeUnit.SECONDS);
            CountDownLatch countDownLatch2 = new CountDownLatch(1);
            honorPushClient.deleteToken(new LatchRelease(countDownLatch2));
            countDownLatch2.await(15L, TimeUnit.SECONDS);
        } catch (Exception unused) {
        }
    }

    /**
     * Releases the latch whichever way the call ends.
     */
    private static final class LatchRelease implements HonorPushCallback {
        private final CountDownLatch latch;

        LatchRelease(CountDownLatch countDownLatch) {
            this.latch = countDownLatch;
        }

        @Override
        public void onSuccess(Object value) {
            this.latch.countDown();
        }

        @Override
        public void onFailure(int errorCode, String errorString) {
            this.latch.countDown();
        }
    }
}
