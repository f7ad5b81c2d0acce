/*
 * Tracks push state for vivo and iqoo devices in static fields plus a "vivo_push" preferences
 * file. disable clears the stored flag and unread "opened" entries, resets the static state and
 * bumps generation. It then queues an unregister task only if push had been enabled on a matching
 * device. consumeOpened drains stored opened messages under the INSTANCE lock that
 * PushChannelHandler also uses.
 */
package app.push;

import listeners.StringCallback;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;

public final class VivoPushManager {

    public static boolean registered;

    /**
     * Bumped on each disable; fetchRegId posts the generation it was given back with its result.
     */
    public static int generation;

    public static String registrationId;

    public static boolean retryPending;

    public static StringCallback messageListener;

    public static final VivoPushManager INSTANCE = new VivoPushManager();

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static boolean isEnabled(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return context.getSharedPreferences("vivo_push", 0).getBoolean("enabled", false);
    }

    public static void disable(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Captured before the flag is overwritten, because it decides whether the service is
        // contacted.
        boolean prev = isEnabled(context);
        context.getSharedPreferences("vivo_push", 0).edit().putBoolean("enabled", false).remove("opened").apply();
        registered = false;
        generation++;
        registrationId = null;
        retryPending = false;
        if (isVivoDevice() && prev) {
            // Scheduling failures are swallowed; the preference and field resets above have
            // already taken effect.
            try {
                Context applicationContext = context.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                // Task 4 unregisters from the vivo push service
                PushRegIdFetcher.executor.execute(new PushTask(applicationContext, 4));
            } catch (Exception unused) {
            }
        }
    }

    public static boolean isVivoDevice() {
        // Either the manufacturer or the brand may match. BRAND "iQOO" lowercases to "iqoo" and
        // matches, while names with extra words do not.
        Iterable names = ArraysKt.asList(new String[]{Build.MANUFACTURER, Build.BRAND});
        if ((names instanceof Collection) && ((Collection) names).isEmpty()) {
            return false;
        }
        Iterator it = names.iterator();
        while (it.hasNext()) {
            Set vendors = SetsKt.setOf(new String[]{"vivo", "iqoo"});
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

    /**
     * Reads the "opened" set, defaulting to empty, copies it into a list and removes the key with
     * a synchronous commit. A second call before new entries arrive returns an empty list.
     */
    public final synchronized List consumeOpened(Context context) {
        List openedList;
        Intrinsics.checkNotNullParameter(context, "context");
        Set<String> stringSet = context.getSharedPreferences("vivo_push", 0).getStringSet("opened", SetsKt.emptySet());
        Intrinsics.checkNotNull(stringSet);
        openedList = CollectionsKt.toList(stringSet);
        context.getSharedPreferences("vivo_push", 0).edit().remove("opened").commit();
        return openedList;
    }
}
