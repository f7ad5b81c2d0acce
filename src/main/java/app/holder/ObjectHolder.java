/*
 * Reports and enables this device's push channel. Both public methods detect the vendor again on
 * each call and read or set static state on that vendor's manager. enablePushChannels acts only
 * when notifications are allowed: it marks the vendor enabled in preferences and starts a
 * registration only while the manager's flag is false. It then answers with the same map
 * getTokenState builds. first must be an Activity, since both methods cast it.
 */
package app.holder;

import app.push.HonorExecutor;
import app.push.HonorPushManager;
import app.push.HuaweiExecutor;
import app.push.HuaweiPushManager;
import app.push.OppoPushManager;
import app.push.OppoRegIdFetcher;
import app.push.PushCallbackBase;
import app.push.PushRegIdFetcher;
import app.push.PushRegistrar;
import app.push.PushTask;
import app.push.VivoPushManager;
import app.push.XiaomiPushManager;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import java.util.LinkedHashMap;

/**
 * Push channel state: first is the Activity, second its SharedPreferences holding "requested",
 * third the result of a permission request still waiting for its answer.
 */
public final class ObjectHolder {

    public Object first;

    public Object second;

    /**
     * MainActivity.onRequestPermissionsResult reads and clears it; null means no answer is
     * waiting.
     */
    public Object third;

    public ObjectHolder(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * The vendor whose push client this device runs, checked in the order Xiaomi, Huawei, Honor,
     * OPPO, vivo; null when none matches.
     */
    private static String deviceVendor() {
        // The first check that matches decides, so a device passing both the Xiaomi and the Huawei
        // check counts as Xiaomi.
        if (XiaomiPushManager.isXiaomiDevice()) {
            return "xiaomi";
        }
        if (HuaweiPushManager.isHuaweiDevice()) {
            return "huawei";
        }
        if (HonorPushManager.isHonorDevice()) {
            return "honor";
        }
        if (OppoPushManager.isOppoDevice()) {
            return "oppo";
        }
        if (VivoPushManager.isVivoDevice()) {
            return "vivo";
        }
        return null;
    }

    // Before API 33 notifications need no runtime permission; 0 is PERMISSION_GRANTED.
    private boolean notificationsAllowed() {
        // On API 33 and up the answer follows the live grant state, so it can change between
        // calls.
        return Build.VERSION.SDK_INT < 33 || ((Activity) this.first).checkSelfPermission("android.permission.POST_NOTIFICATIONS") == 0;
    }

    public final LinkedHashMap getTokenState() {
        Context context = (Activity) this.first;
        String vendor = deviceVendor();
        boolean enabled = false;
        String token = null;
        // failed mirrors each manager's own flag: retryPending for Xiaomi, OPPO and vivo,
        // tokenFailed for Huawei and Honor.
        boolean failed = false;
        if ("xiaomi".equals(vendor)) {
            enabled = XiaomiPushManager.isEnabled(context);
            token = XiaomiPushManager.registrationId;
            failed = XiaomiPushManager.retryPending;
        } else if ("huawei".equals(vendor)) {
            enabled = HuaweiPushManager.isEnabled(context);
            token = HuaweiPushManager.token;
            failed = HuaweiPushManager.tokenFailed;
        } else if ("honor".equals(vendor)) {
            enabled = HonorPushManager.isEnabled(context);
            token = HonorPushManager.token;
            failed = HonorPushManager.tokenFailed;
        } else if ("oppo".equals(vendor)) {
            enabled = OppoPushManager.isEnabled(context);
            token = OppoPushManager.registrationId;
            failed = OppoPushManager.retryPending;
        } else if ("vivo".equals(vendor)) {
            enabled = VivoPushManager.isEnabled(context);
            token = VivoPushManager.registrationId;
            failed = VivoPushManager.retryPending;
        }
        // Insertion order is kept, so the caller sees vendor, enabled, token, failed,
        // notificationsAllowed; with no vendor the map holds null, false, null, false plus the
        // permission flag.
        LinkedHashMap state = new LinkedHashMap();
        state.put("vendor", vendor);
        state.put("enabled", Boolean.valueOf(enabled));
        state.put("token", token);
        state.put("failed", Boolean.valueOf(failed));
        state.put("notificationsAllowed", Boolean.valueOf(notificationsAllowed()));
        return state;
    }

    /**
     * Enables push for this device's vendor and starts its registration, unless it is already
     * registered; the token arrives later as a "token" event. Answers the token state.
     */
    public final LinkedHashMap enablePushChannels() {
        Activity activity = (Activity) this.first;
        String vendor = deviceVendor();
        // Without a detected vendor or the notification permission nothing is written or started,
        // but the current state is still returned.
        if (vendor != null && notificationsAllowed()) {
            Context app = activity.getApplicationContext();
            // Each vendor keeps its "enabled" flag in "<vendor>_push", e.g. "huawei_push".
            activity.getSharedPreferences(vendor + "_push", 0).edit().putBoolean("enabled", true).apply();
            if (vendor.equals("xiaomi")) {
                // Each flag is set before the work is queued, so a second call made before the
                // token arrives doesn't start another registration.
                if (!XiaomiPushManager.registered) {
                    XiaomiPushManager.registered = true;
                    // The Xiaomi client queues its own registration job, so this runs inline.
                    PushCallbackBase.initPush(app);
                }
            } else if (vendor.equals("huawei")) {
                if (!HuaweiPushManager.active) {
                    HuaweiPushManager.active = true;
                    // Registration runs on the vendor's executor, so this call returns before any
                    // token exists.
                    HuaweiExecutor.executor.execute(new PushTask(app, 0));
                }
            } else if (vendor.equals("honor")) {
                if (!HonorPushManager.active) {
                    HonorPushManager.active = true;
                    HonorExecutor.executor.execute(new PushRegistrar(app, HonorPushManager.epoch, 0));
                }
            } else if (vendor.equals("oppo")) {
                if (!OppoPushManager.registered) {
                    OppoPushManager.registered = true;
                    OppoRegIdFetcher.executor.execute(new PushRegistrar(app, OppoPushManager.generation, 1));
                }
            } else if (!VivoPushManager.registered) {
                VivoPushManager.registered = true;
                PushRegIdFetcher.executor.execute(new PushRegistrar(app, VivoPushManager.generation, 2));
            } else {
                // Already registered: only the reg id is fetched again.
                new PushTask(app, 3).run();
            }
        }
        // The state is read right after the registration is only queued, so token is usually still
        // the old value, or null after a first enable.
        return getTokenState();
    }
}
