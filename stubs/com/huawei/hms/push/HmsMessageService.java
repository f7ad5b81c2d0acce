// Stand-in for HMS Core's push message service: the push core starts it with an event intent, which it hands to the subclass.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class HmsMessageService extends Service {
    public static final String ACTION = "com.huawei.push.action.MESSAGING_EVENT";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION.equals(intent.getAction())) {
            if ("new_token".equals(intent.getStringExtra("event"))) {
                onNewToken(intent.getStringExtra("token"));
            } else if ("notification_opened".equals(intent.getStringExtra("event"))) {
                onNotificationOpened(intent.getStringExtra("msg_id"));
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onNewToken(String token) {
    }

    public void onNotificationOpened(String msgId) {
    }
}
