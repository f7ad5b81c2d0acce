/*
 * Runnable carrying one action chosen by an int. Action 0 turns Huawei push on and fetches the
 * token, and 1 turns it off and deletes the token. Action 2 unregisters HeytapPushManager, 3
 * re-queues a vivo id fetch, and 4 turns vivo push off. Action 5 leads to 6, which leads to the
 * default, forming a chain that writes an app profile. The push actions wait on latches for up to
 * 15 s and swallow errors, so they block whichever thread runs them. The profile chain starts on
 * the main looper after a 5–6 s delay, moves to a one-thread pool, and then calls ProfileWriter.
 */
package app.push;

import callbacks.LatchCallback;
import instanceid.InstanceIdClient;
import messaging.PushMessaging;
import profile.AsyncHandlers;
import profile.DirectExecutor;
import profile.ProfileWriter;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.profileinstaller.ProfileInstallerInitializer;

import com.heytap.msp.push.HeytapPushManager;
import com.huawei.hms.support.log.HMSLog;
import com.vivo.push.PushClient;

import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import kotlin.text.StringsKt;

import org.json.JSONObject;

public final class PushTask implements Runnable {
    public final int action;
    public final Context context;

    public PushTask(Context context, int action) {
        this.action = action;
        this.context = context;
    }

    @Override
    public void run() {
        switch (this.action) {
        case 0:
            downloadToken(this.context);
            return;
        case 1:
            deleteToken(this.context);
            return;
        case 2:
            Context context = this.context;
            // Skipped unless a Heytap registration completed in PushRegistrar.
            if (OppoRegIdFetcher.registered) {
                try {
                    HeytapPushManager.clearNotifications();
                    CountDownLatch countDownLatch = new CountDownLatch(1);
                    HeytapPushManager.unRegister(context, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET", new JSONObject(), new UnRegisterCallback(countDownLatch));
                    // The await result is ignored; after 15 s the task simply ends.
                    countDownLatch.await(15L, TimeUnit.SECONDS);
                    return;
                } catch (Exception unused) {
                    return;
                }
            }
            return;
        case 3:
            Context context2 = this.context;
            // Runs only when VivoPushManager is both registered and enabled, and passes its
            // current generation on as the sequence.
            if (VivoPushManager.registered) {
                if (VivoPushManager.isEnabled(context2)) {
                    Context applicationContext = context2.getApplicationContext();
                    int i = VivoPushManager.generation;
                    // Kind 3 makes PushRegistrar skip initialization and call fetchRegId directly.
                    PushRegIdFetcher.executor.execute(new PushRegistrar(applicationContext, i, 3));
                    return;
                }
                return;
            }
            return;
        case 4:
            Context context3 = this.context;
            // Turning push off is attempted only if PushRegistrar initialized the client.
            if (PushRegIdFetcher.registered) {
                try {
                    // Keep at least 2.1 s between consecutive vivo push requests
                    long waitMs = (PushRegIdFetcher.lastRequestTime + 2100) - SystemClock.elapsedRealtime();
                    if (waitMs > 0) {
                        Thread.sleep(waitMs);
                    }
                    // This shares lastRequestTime with PushRegistrar, so turn-on and turn-off
                    // requests are spaced out by the same 2.1 s rule.
                    PushRegIdFetcher.lastRequestTime = SystemClock.elapsedRealtime();
                    CountDownLatch countDownLatch2 = new CountDownLatch(1);
                    PushClient.getInstance(context3).turnOffPush(new LatchCallback(23, countDownLatch2));
                    countDownLatch2.await(15L, TimeUnit.SECONDS);
                    return;
                } catch (Exception unused2) {
                    return;
                }
            }
            return;
        case 5:
            scheduleProfileWrite(this.context);
            return;
        case 6:
            runProfileWriteInBackground(this.context);
            return;
        default:
            writeProfileNow(this.context);
            return;
        }
    }

    private static void downloadToken(Context context) {
        try {
            // Reads a static field of the messaging class, which loads it before use
            int mode = PushMessaging.mode;
            PushMessaging client;
            synchronized (PushMessaging.class) {
                client = new PushMessaging(context);
            }
            HMSLog.i("HmsMessaging", "invoke turnOnPush");
            // Push is switched on before the token is requested.
            client.setPushEnabled(true);
            String token = InstanceIdClient.getInstance(context).getToken("HCM");
            // A null or blank token returned without an exception posts nothing, so the listener
            // is not told; only an exception reports null.
            if (token != null && !StringsKt.isBlank(token)) {
                HuaweiPushManager.onTokenReady(context, token);
            }
        } catch (Exception unused) {
            // TokenDispatcher then records the failure and clears HuaweiPushManager.active.
            HuaweiPushManager.onTokenReady(context, null);
        }
    }

    private static void deleteToken(Context context) {
        try {
            // Reads a static field of the messaging class, which loads it before use
            int mode = PushMessaging.mode;
            PushMessaging client;
            synchronized (PushMessaging.class) {
                client = new PushMessaging(context);
            }
            HMSLog.i("HmsMessaging", "invoke turnOffPush");
            client.setPushEnabled(false);
        } catch (Exception unused) {
        }
        // This is a separate try, so the token is deleted even if turning push off threw.
        try {
            InstanceIdClient.getInstance(context).deleteToken();
        } catch (Exception unused2) {
        }
    }

    private static void writeProfileNow(Context context) {
        // Reached through action 6 in this file, so it runs on that pool's worker thread.
        ProfileWriter.writeProfile(context, new DirectExecutor(0), ProfileWriter.defaultCallback, false);
    }

    private static void scheduleProfileWrite(Context context) {
        // On API 28 and later, an async handler is used, whose messages are not held back by sync
        // barriers. Older versions fall back to a plain main-looper handler.
        Handler handler = Build.VERSION.SDK_INT >= 28 ? AsyncHandlers.createAsync(Looper.getMainLooper())
                : new Handler(Looper.getMainLooper());
        // Math.max(1000, 1) is 1000, so the delay is 0–999 ms and action 6 is posted 5,000–5,999
        // ms later.
        int delay = new Random().nextInt(Math.max(1000, 1));
        handler.postDelayed(new PushTask(context, 6), delay + 5000);
    }

    private static void runProfileWriteInBackground(Context context) {
        // With zero core threads and a keep-alive of 0, the single worker exits once action 7
        // finishes; a new pool is built on each call.
        new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue()).execute(new PushTask(context, 7));
    }

    // Used by the profile installer initializer to schedule a delayed profile write
    public PushTask(ProfileInstallerInitializer initializer, Context context) {
        // The initializer argument is not kept; storing action 5 starts the delayed profile-write
        // chain.
        this.action = 5;
        this.context = context;
    }
}
