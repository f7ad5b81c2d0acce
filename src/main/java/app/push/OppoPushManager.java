/*
 * Tracks push state for devices reporting the oppo, oneplus or realme name, in static fields plus
 * an "oppo_push" preferences file. disable clears the stored "enabled" flag and any unread
 * "opened" entries and resets the static registration state. When push had been enabled on a
 * matching device, it also queues an unregister task on OppoRegIdFetcher's executor. INSTANCE
 * carries no state; PushChannelHandler locks on it while draining the "opened" entries.
 */
package app.push;

import listeners.StringCallback;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

import kotlin.collections.ArraysKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;

public final class OppoPushManager {

    public static boolean registered;

    /**
     * Incremented on every disable, so its value always differs from any copy taken before that
     * call.
     */
    public static int generation;

    public static String registrationId;

    public static boolean retryPending;

    public static StringCallback messageListener;

    public static final OppoPushManager INSTANCE = new OppoPushManager();

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static boolean isEnabled(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return context.getSharedPreferences("oppo_push", 0).getBoolean("enabled", false);
    }

    public static void disable(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Read before the write below; once the flag is forced to false, this is the only record
        // that push had been enabled.
        boolean prev = isEnabled(context);
        // apply writes asynchronously, and dropping "opened" discards opened messages that were
        // not yet consumed.
        context.getSharedPreferences("oppo_push", 0).edit().putBoolean("enabled", false).remove("opened").apply();
        registered = false;
        generation++;
        registrationId = null;
        retryPending = false;
        if (isOppoDevice() && prev) {
            try {
                Context applicationContext = context.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                // Task 2 unregisters from the OPPO push service
                OppoRegIdFetcher.executor.execute(new PushTask(applicationContext, 2));
            } catch (Exception unused) {
            }
        }
    }

    public static boolean isOppoDevice() {
        // Matches when either Build.MANUFACTURER or Build.BRAND, lowercased with Locale.ROOT,
        // equals a listed name exactly; BRAND "OnePlus" becomes "oneplus" and matches, while
        // "OnePlus Nord" would not.
        Iterable names = ArraysKt.asList(new String[]{Build.MANUFACTURER, Build.BRAND});
        if ((names instanceof Collection) && ((Collection) names).isEmpty()) {
            return false;
        }
        Iterator it = names.iterator();
        while (it.hasNext()) {
            Set vendors = SetsKt.setOf(new String[]{"oppo", "oneplus", "realme"});
            String name = (String) it.next();
            Intrinsics.checkNotNull(name);
            Locale ROOT = Locale.ROOT;
            Intrinsics.checkNotNullExpressionValue(ROOT, "ROOT");
            String lowerName = name.toLowerCase(ROOT);
            Intrinsics.checkNotNullExpressionValue(lowerName, "toLowerCase(...)");
            if (vendors.contains(lowerName)) {
                return true;
            }
        }
        return false;
    }
}
