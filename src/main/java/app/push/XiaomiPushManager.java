/*
 * Tracks Xiaomi push state for devices named xiaomi, redmi or poco, in static fields plus a
 * "xiaomi_push" preferences file. disable resets the stored flag, unread "opened" entries and the
 * static registration state. When push had been enabled on a matching device, it then calls into
 * the push client directly. PushChannelHandler locks on instance while draining "opened" entries.
 */
package app.push;

import X3.K;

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

public final class XiaomiPushManager {

    public static boolean registered;

    public static String registrationId;

    public static boolean retryPending;

    public static TokenEventListener messageListener;

    public static final XiaomiPushManager instance = new XiaomiPushManager();

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static boolean isEnabled(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return context.getSharedPreferences("xiaomi_push", 0).getBoolean("enabled", false);
    }

    public static void disable(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Read before the overwrite below, since it gates the client calls.
        boolean prev = isEnabled(context);
        context.getSharedPreferences("xiaomi_push", 0).edit().putBoolean("enabled", false).remove("opened").apply();
        // Unlike the Oppo and Vivo managers, there is no generation counter to bump here.
        registered = false;
        registrationId = null;
        retryPending = false;
        if (isXiaomiDevice() && prev) {
            try {
                Context applicationContext = context.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                // These calls run on the caller's thread rather than an executor. Any exception is
                // swallowed after the state above is already reset.
                X3.k_2.B(applicationContext);
                K.b(applicationContext).d(-1, 0);
            } catch (Exception unused) {
            }
        }
    }

    public static boolean isXiaomiDevice() {
        // The loop returns on the first hit: MANUFACTURER "Xiaomi" with BRAND "Redmi" matches on
        // MANUFACTURER, and "POCO" lowercases to "poco".
        Iterable names = ArraysKt.asList(new String[]{Build.MANUFACTURER, Build.BRAND});
        if ((names instanceof Collection) && ((Collection) names).isEmpty()) {
            return false;
        }
        Iterator it = names.iterator();
        while (it.hasNext()) {
            Set vendors = SetsKt.setOf(new String[]{"xiaomi", "redmi", "poco"});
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
