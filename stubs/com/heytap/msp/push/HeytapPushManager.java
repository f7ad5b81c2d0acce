// Stand-in for the OPPO (Heytap) push SDK's entry point: on an OPPO, OnePlus or realme device it issues a generated register id and answers on a worker thread; elsewhere push is unsupported and calls report an error.
package com.heytap.msp.push;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.heytap.msp.push.callback.ICallBackResultService;

import java.util.Arrays;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONObject;

public final class HeytapPushManager {
    private static volatile Context context;

    public static boolean isSupportPush(Context context) {
        // Decided here from the maker and brand names alone, unlike the OPPO SDK, which checks
        // whether its push service app is installed.
        for (String name : new String[]{Build.MANUFACTURER, Build.BRAND}) {
            if (name != null && Arrays.asList("oppo", "oneplus", "realme").contains(name.toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        HeytapPushManager.context = context.getApplicationContext();
        new Thread(() -> {
            String packageName = context.getPackageName();
            if (!isSupportPush(context)) {
                callback.onError(-2, "push not supported", packageName, null);
                return;
            }
            SharedPreferences prefs = context.getSharedPreferences("heytap_push_sdk", 0);
            String registerId = prefs.getString("register_id", null);
            if (registerId == null) {
                registerId = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString("register_id", registerId).commit();
            }
            callback.onRegister(0, registerId, packageName, null);
        }).start();
    }

    public static void unRegister(Context context, String appKey, String appSecret, JSONObject extras, ICallBackResultService callback) {
        new Thread(() -> {
            String packageName = context.getPackageName();
            if (!isSupportPush(context)) {
                callback.onError(-2, "push not supported", packageName, null);
                return;
            }
            context.getSharedPreferences("heytap_push_sdk", 0).edit().remove("register_id").commit();
            callback.onUnRegister(0, packageName, null);
        }).start();
    }

    /** Removes the notifications this app has shown; nothing happens before register. */
    public static void clearNotifications() {
        Context registered = context;
        if (registered != null) {
            ((NotificationManager) registered.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        }
    }
}
