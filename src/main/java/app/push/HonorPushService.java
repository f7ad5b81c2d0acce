/*
 * Hands Honor token refreshes and notification opens to the main handler. Each opened message id
 * is first recorded in the "opened" set of the honor_push preferences.
 */
package app.push;

import android.content.SharedPreferences;

import com.hihonor.push.sdk.HonorMessageService;

import java.util.HashSet;
import java.util.Set;

import kotlin.collections.SetsKt;

/**
 * Receives what the Honor push core sends to the app: a new token and opened notifications.
 */
public final class HonorPushService extends HonorMessageService {

    @Override
    public final void onNewToken(String token) {
        // A null sequence skips the epoch check: a refreshed token applies whenever Honor push is
        // enabled and active.
        HonorPushManager.mainHandler.post(new TokenDelivery(getApplicationContext(), null, token, 0));
    }

    @Override
    public final void onNotificationOpened(String msgId) {
        // Under the same monitor as consumeOpenedMessages, so an id is never lost between its
        // read and removal.
        synchronized (HonorPushManager.INSTANCE) {
            SharedPreferences sharedPreferences = getSharedPreferences("honor_push", 0);
            // Copied into a new HashSet because the set returned by getStringSet must not be
            // changed in place; commit writes synchronously, so the id is stored before the
            // dispatch is posted.
            Set<String> opened = new HashSet<>(sharedPreferences.getStringSet("opened", SetsKt.emptySet()));
            opened.add(msgId);
            sharedPreferences.edit().putStringSet("opened", opened).commit();
        }
        HonorPushManager.mainHandler.post(new MessageDispatcher("opened", 0));
    }
}
