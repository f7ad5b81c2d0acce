/*
 * Static storage helpers shared by the SDK: the context its caller installs, and wrappers over
 * private (mode 0) SharedPreferences for strings in any file and for longs in PREFS_NAME. It also
 * does a linear lookup over the registered report configs. Writes use apply, so they are queued
 * while the in-memory preferences see them at once.
 */
package app.analytics;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Preference storage for the analytics SDK and the report configs its caller registers.
 */
public final class StorageUtil {
    // Preferences file that holds the analytics timestamps
    public static final String PREFS_NAME = "analytics_global";

    // Set by the SDK's caller before the SDK is used
    public static Context context;

    // Filled by the SDK's caller; getReportConfig looks configs up here
    public static final List<ReportConfig> configs = new CopyOnWriteArrayList<>();

    public static Context getContext() {
        return context;
    }

    public static String getString(Context ctx, String file, String key) {
        // A missing key reads as the empty string, never null, so it cannot be told apart from a
        // stored empty value.
        return ctx.getSharedPreferences(file, 0).getString(key, "");
    }

    public static void putString(Context ctx, String file, String key, String value) {
        ctx.getSharedPreferences(file, 0).edit().putString(key, value).apply();
    }

    /**
     * Returns -1 when nothing is stored under key.
     */
    public static long getLong(Context ctx, String key) {
        return ctx.getSharedPreferences(PREFS_NAME, 0).getLong(key, -1L);
    }

    public static void putLong(Context ctx, String key, long value) {
        ctx.getSharedPreferences(PREFS_NAME, 0).edit().putLong(key, value).apply();
    }

    /**
     * The stored config whose token and package name both match, or null.
     */
    public static ReportConfig getReportConfig(String token, String packageName) {
        for (ReportConfig cfg : configs) {
            // TextUtils.equals treats two nulls as equal, so a config with a null token matches a
            // null token; the first match in list order wins.
            if (TextUtils.equals(cfg.token, token) && TextUtils.equals(cfg.packageName, packageName)) {
                return cfg;
            }
        }
        return null;
    }
}
