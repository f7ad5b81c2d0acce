// Stand-in for the Xiaomi push SDK's network status receiver: it refreshes the SDK's network state on each change.
package com.xiaomi.push.service.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class NetworkStatusReceiver extends BroadcastReceiver {
    private static volatile boolean registered;

    public NetworkStatusReceiver(Object unused) {
        registered = true;
    }

    /** Whether a receiver was made for dynamic registration in this process. */
    public static boolean a() {
        return registered;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Y3.w_2.b(context);
    }
}
