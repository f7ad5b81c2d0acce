/*
 * Forwards Xiaomi registration results and notification clicks to the main handler. Clicked
 * message ids are first added to the "opened" set of xiaomi_push so they stay stored until
 * consumed.
 */
package app.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.HashSet;
import java.util.Set;

import kotlin.collections.SetsKt;

/**
 * Receives what the Xiaomi push service sends to the app: the registration result and opened
 * notifications.
 */
public final class XiaomiPushReceiver extends PushMessageReceiver {

    @Override
    public final void onReceiveRegisterResult(Context context, String regId) {
        // Applied on the main handler, where TokenDispatcher checks that Xiaomi is still registered.
        XiaomiPushManager.mainHandler.post(new TokenDispatcher(context, 1, regId));
    }

    @Override
    public final void onNotificationMessageClicked(Context context, String messageId) {
        // Under the same monitor as consumeOpenedMessages, so an id is never lost between its
        // read and removal.
        synchronized (XiaomiPushManager.instance) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("xiaomi_push", 0);
            // A fresh HashSet is needed because the set from getStringSet must not be modified;
            // commit makes the write finish before the dispatch is posted.
            Set<String> opened = new HashSet<>(sharedPreferences.getStringSet("opened", SetsKt.emptySet()));
            opened.add(messageId);
            sharedPreferences.edit().putStringSet("opened", opened).commit();
        }
        // Kinds other than 0 and 1 go to the Xiaomi listener.
        XiaomiPushManager.mainHandler.post(new MessageDispatcher("opened", 2));
    }
}
