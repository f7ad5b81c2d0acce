// Stand-in for the Honor push SDK's client: on an Honor device it issues a generated token and answers on a worker thread; elsewhere every call fails.
package com.hihonor.push.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.UUID;
import java.util.concurrent.Callable;

public final class HonorPushClient {
    private static final HonorPushClient INSTANCE = new HonorPushClient();
    private volatile Context context;

    public static HonorPushClient getInstance() {
        return INSTANCE;
    }

    public boolean checkSupportHonorPush(Context context) {
        return "honor".equalsIgnoreCase(Build.MANUFACTURER) || "honor".equalsIgnoreCase(Build.BRAND);
    }

    public void init(Context context, boolean autoInit) {
        // autoInit is ignored here. With true, the Honor SDK itself requests a token at init and
        // delivers it through HonorMessageService.onNewToken. This stub issues a token only
        // through getPushToken.
        this.context = context.getApplicationContext();
    }

    public void turnOnNotificationCenter(HonorPushCallback<Void> callback) {
        answer(callback, () -> {
            prefs().edit().putBoolean("notification_center", true).commit();
            return null;
        });
    }

    public void turnOffNotificationCenter(HonorPushCallback<Void> callback) {
        answer(callback, () -> {
            prefs().edit().putBoolean("notification_center", false).commit();
            return null;
        });
    }

    public void getPushToken(HonorPushCallback<String> callback) {
        answer(callback, () -> {
            String token = prefs().getString("token", null);
            if (token == null) {
                token = UUID.randomUUID().toString().replace("-", "");
                prefs().edit().putString("token", token).commit();
            }
            return token;
        });
    }

    public void deleteToken(HonorPushCallback<Void> callback) {
        answer(callback, () -> {
            prefs().edit().remove("token").commit();
            return null;
        });
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("honor_push_sdk", 0);
    }

    private <T> void answer(HonorPushCallback<T> callback, Callable<T> work) {
        new Thread(() -> {
            if (context == null || !checkSupportHonorPush(context)) {
                callback.onFailure(8001002, "push service not supported or not initialized");
                return;
            }
            try {
                callback.onSuccess(work.call());
            } catch (Exception e) {
                callback.onFailure(8001000, String.valueOf(e));
            }
        }).start();
    }
}
