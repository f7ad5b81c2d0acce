// Stand-in for HMS Core's push messaging client: the push switch is part of the Huawei system, so it works only on a phone made by Huawei and throws elsewhere.
package messaging;

import android.content.Context;
import android.os.Build;

public final class PushMessaging {
    /** Receive mode of this client: 0 delivers notification and data messages. */
    public static int mode = 0;

    private final Context context;

    public PushMessaging(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setPushEnabled(boolean enabled) {
        if (!"huawei".equalsIgnoreCase(Build.MANUFACTURER)) {
            throw new IllegalStateException("push switch not supported on this device");
        }
        this.context.getSharedPreferences("hms_push_sdk", 0).edit().putBoolean("push_on", enabled).commit();
    }
}
