/*
 * Passes HMS token refreshes to HuaweiPushManager and records opened message ids in huawei_push
 * before posting an "opened" dispatch of kind 1 to the main handler.
 */
package app.push;

import android.content.SharedPreferences;

import com.huawei.hms.push.HmsMessageService;

import java.util.HashSet;
import java.util.Set;

import kotlin.collections.SetsKt;

/**
 * Receives what HMS Core sends to the app: a new token and opened notifications.
 */
public final class HuaweiPushService extends HmsMessageService {

    @Override
    public final void onNewToken(String token) {
        // Called directly from this callback; this method posts nothing to the main handler.
        HuaweiPushManager.onTokenReady(getApplicationContext(), token);
    }

    @Override
    public final void onNotificationOpened(String msgId) {
        // Under the same monitor as consumeOpenedMessages, so an id is never lost between its
        // read and removal.
        synchronized (HuaweiPushManager.INSTANCE) {
            SharedPreferences sharedPreferences = getSharedPreferences("huawei_push", 0);
            Set<String> opened = new HashSet<>(sharedPreferences.getStringSet("opened", SetsKt.emptySet()));
            opened.add(msgId);
            // commit rather than apply, so the write has finished before the dispatch below is
            // posted.
            sharedPreferences.edit().putStringSet("opened", opened).commit();
        }
        HuaweiPushManager.mainHandler.post(new MessageDispatcher("opened", 1));
    }
}
