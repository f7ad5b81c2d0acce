// Stand-in for the vivo push SDK's client: on a vivo or iQOO device, once initialized with the privacy statement agreed, it turns push on and off and issues a generated reg id, answering on a worker thread; elsewhere it reports no support and every call fails.
package com.vivo.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.vivo.push.listener.IPushQueryActionListener;

import java.util.Arrays;
import java.util.Locale;
import java.util.UUID;

public final class PushClient {
    private static PushClient instance;
    private final Context context;
    private volatile PushConfig config;

    private PushClient(Context context) {
        this.context = context;
    }

    public static synchronized PushClient getInstance(Context context) {
        Context applicationContext = context.getApplicationContext();
        if (instance == null || instance.context != applicationContext) {
            instance = new PushClient(applicationContext);
        }
        return instance;
    }

    public void initialize(PushConfig pushConfig) {
        // Only stores the config and never throws. The vivo SDK's initialize declares
        // VivoPushException.
        this.config = pushConfig;
    }

    public boolean isSupport() {
        for (String name : new String[]{Build.MANUFACTURER, Build.BRAND}) {
            if (name != null && Arrays.asList("vivo", "iqoo").contains(name.toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }

    public void turnOnPush(IPushActionListener listener) {
        setPush(true, listener);
    }

    public void turnOffPush(IPushActionListener listener) {
        setPush(false, listener);
    }

    /** The reg id exists while push is on; turning push off gives it up. */
    public void getRegId(IPushQueryActionListener listener) {
        new Thread(() -> {
            int state = state();
            if (state != 0 || !prefs().getBoolean("push_on", false)) {
                listener.onFail(state != 0 ? state : 10001);
                return;
            }
            String regId = prefs().getString("reg_id", null);
            if (regId == null) {
                regId = UUID.randomUUID().toString().replace("-", "");
                prefs().edit().putString("reg_id", regId).commit();
            }
            listener.onSuccess(regId);
        }).start();
    }

    private void setPush(boolean on, IPushActionListener listener) {
        new Thread(() -> {
            int state = state();
            if (state == 0) {
                SharedPreferences.Editor editor = prefs().edit().putBoolean("push_on", on);
                if (!on) {
                    editor.remove("reg_id");
                }
                editor.commit();
            }
            listener.onStateChanged(state);
        }).start();
    }

    // 0 when the client can act, else the error code it answers with
    private int state() {
        if (!isSupport()) {
            return 101;
        }
        PushConfig pushConfig = this.config;
        return pushConfig != null && pushConfig.agreePrivacyStatement ? 0 : 1002;
    }

    private SharedPreferences prefs() {
        return this.context.getSharedPreferences("vivo_push_sdk", 0);
    }
}
