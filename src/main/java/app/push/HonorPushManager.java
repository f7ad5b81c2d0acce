/*
 * Keeps process-wide state for HonorPushManager: an enabled flag persisted in the "honor_push"
 * preferences, plus in-memory active, epoch, token, failure and listener fields that TokenDelivery
 * updates on the main handler. disable clears the preference and the in-memory state, then queues
 * cleanup work on the shared single-thread executor. That work is queued only on an Honor device
 * and only if push had been enabled. The epoch counter lets registration results that started
 * before a disable be told apart from current ones.
 */
package app.push;

import listeners.StringCallback;
import tasks.BackgroundTask;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

import kotlin.collections.ArraysKt;

public final class HonorPushManager {
    public static boolean active;
    /**
     * Bumped by disable, so a result whose sequence was taken under an older value fails the
     * comparison in TokenDelivery and is dropped.
     */
    public static int epoch;
    public static StringCallback listener;
    public static String token;
    public static boolean tokenFailed;
    public static final HonorPushManager INSTANCE = new HonorPushManager();
    /**
     * Runnables such as TokenDelivery are posted here so the static fields are changed on the main
     * thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static final boolean isEnabled(Context context) {
        return context.getSharedPreferences("honor_push", 0).getBoolean("enabled", false);
    }

    public static final void disable(Context context) {
        // Read before the preference is cleared, because it decides below whether background
        // cleanup is needed.
        boolean prev = isEnabled(context);
        SharedPreferences.Editor editorEdit = context.getSharedPreferences("honor_push", 0).edit();
        editorEdit.putBoolean("enabled", false).remove("opened").apply();
        active = false;
        epoch++;
        token = null;
        tokenFailed = false;
        if (isHonorDevice() && prev) {
            try {
                // A rejected submission is swallowed, since the in-memory state has already been
                // reset.
                HonorExecutor.executor.execute(new BackgroundTask(1));
            } catch (Exception unused) {
            }
        }
    }

    public static boolean isHonorDevice() {
        boolean z;
        Iterator it = ArraysKt.asList(new String[]{Build.MANUFACTURER, Build.BRAND}).iterator();
        while (true) {
            boolean zHasNext = it.hasNext();
            z = false;
            if (!zHasNext) {
                break;
            }
            Set<String> setSingleton = Collections.singleton("honor");
            String strToLowerCase = ((String) it.next()).toLowerCase(Locale.ROOT);
            // True when either the manufacturer or the brand equals "honor" after lowercasing. For
            // example, "HONOR" matches, but "Honor Device" does not, because an exact match is
            // required.
            if (setSingleton.contains(strToLowerCase)) {
                z = true;
                break;
            }
        }
        return z;
    }
}
