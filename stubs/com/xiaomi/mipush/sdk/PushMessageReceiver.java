// Stand-in for the Xiaomi push SDK's message receiver base: the push service's broadcasts are handed to the subclass.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.xiaomi.mipush.RECEIVE_MESSAGE";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ACTION.equals(intent.getAction())) {
            return;
        }
        if ("register".equals(intent.getStringExtra("event"))) {
            // The reg id arrives as a plain String here, whereas the Xiaomi SDK's callback
            // receives a MiPushCommandMessage.
            onReceiveRegisterResult(context, intent.getStringExtra("reg_id"));
        } else if ("notification_clicked".equals(intent.getStringExtra("event"))) {
            onNotificationMessageClicked(context, intent.getStringExtra("message_id"));
        }
    }

    /** A null reg id means the registration failed. */
    public void onReceiveRegisterResult(Context context, String regId) {
    }

    public void onNotificationMessageClicked(Context context, String messageId) {
    }
}
