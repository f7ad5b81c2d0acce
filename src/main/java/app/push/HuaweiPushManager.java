/*
 * Keeps process-wide state for HuaweiPushManager: an enabled flag persisted in the "huawei_push"
 * preferences, plus in-memory active, token, failure and listener fields. onTokenReady hands a
 * token, or null, from a background thread to TokenDispatcher on the main looper, which updates
 * these fields. disable resets the preference and the in-memory state. On a Huawei device where
 * push had been enabled, it then queues PushTask action 1 (turn push off and delete the token) on
 * the single-thread executor. There is no epoch here, so a late token is accepted whenever push is
 * still active.
 */
package app.push;

import listeners.StringCallback;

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

public final class HuaweiPushManager {
    public static boolean active;
    public static StringCallback listener;
    public static String token;
    public static boolean tokenFailed;
    public static final HuaweiPushManager INSTANCE = new HuaweiPushManager();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static final boolean isEnabled(Context context) {
        return context.getSharedPreferences("huawei_push", 0).getBoolean("enabled", false);
    }

    public static final void onTokenReady(Context context, String str) {
        // Posting to the main looper keeps every TokenDispatcher write to these static fields on
        // one thread.
        mainHandler.post(new TokenDispatcher(context, 0, str));
    }

    public static final void disable(Context context) {
        // Captured before the preference is overwritten; the deletion below runs only if push was
        // on.
        boolean prev = isEnabled(context);
        SharedPreferences.Editor editorEdit = context.getSharedPreferences("huawei_push", 0).edit();
        editorEdit.putBoolean("enabled", false).remove("opened").apply();
        active = false;
        token = null;
        tokenFailed = false;
        if (isHuaweiDevice() && prev) {
            try {
                // The queued task keeps the application context rather than the caller's context.
                Context applicationContext = context.getApplicationContext();
                HuaweiExecutor.executor.execute(new PushTask(applicationContext, 1));
            } catch (Exception unused) {
            }
        }
    }

    public static boolean isHuaweiDevice() {
        boolean z;
        Iterator it = ArraysKt.asList(new String[]{Build.MANUFACTURER, Build.BRAND}).iterator();
        while (true) {
            boolean zHasNext = it.hasNext();
            z = false;
            if (!zHasNext) {
                break;
            }
            Set<String> setSingleton = Collections.singleton("huawei");
            // Locale.ROOT matters here: under a Turkish locale, "HUAWEI" would lowercase to a
            // dotless ı and fail the exact match against "huawei".
            String strToLowerCase = ((String) it.next()).toLowerCase(Locale.ROOT);
            if (setSingleton.contains(strToLowerCase)) {
                z = true;
                break;
            }
        }
        return z;
    }
}
