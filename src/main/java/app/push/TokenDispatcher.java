/*
 * Main-thread runnable that applies a token result: kind 0 updates HuaweiPushManager, anything
 * else updates XiaomiPushManager. A result is applied only while push is enabled in preferences
 * and the manager is still active or registered. There is no sequence check, so a late result is
 * accepted as long as those conditions hold. A null or blank token is stored as null, sets the
 * failure flag and switches the manager off, so a further result after a failure is dropped. Every
 * applied result notifies the listener with "token".
 */
package app.push;

import listeners.StringCallback;

import android.content.Context;

import kotlin.text.StringsKt;

public final class TokenDispatcher implements Runnable {
    public final int kind;
    public final Context context;
    public final String token;

    public TokenDispatcher(Context context, int kind, String token) {
        this.kind = kind;
        this.context = context;
        this.token = token;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        String str = null;
        String str2 = this.token;
        Context context = this.context;
        boolean z = true;
        switch (i) {
            case 0:
                if (HuaweiPushManager.isEnabled(context) && HuaweiPushManager.active) {
                    // For example, "  " counts as blank, giving token null, tokenFailed true and
                    // active false.
                    if (str2 != null && !StringsKt.isBlank(str2)) {
                        str = str2;
                    }
                    HuaweiPushManager.token = str;
                    if (str != null) {
                        z = false;
                    }
                    HuaweiPushManager.tokenFailed = z;
                    if (z) {
                        HuaweiPushManager.active = false;
                    }
                    StringCallback stringCallback = HuaweiPushManager.listener;
                    if (stringCallback != null) {
                        stringCallback.onEvent("token");
                        return;
                    }
                    return;
                }
                return;
            default:
                if (XiaomiPushManager.isEnabled(context) && XiaomiPushManager.registered) {
                    if (str2 == null || StringsKt.isBlank(str2)) {
                        str2 = null;
                    }
                    // Same rules as kind 0, applied to registrationId and retryPending, with a
                    // TokenEventListener in place of StringCallback.
                    XiaomiPushManager.registrationId = str2;
                    if (str2 != null) {
                        z = false;
                    }
                    XiaomiPushManager.retryPending = z;
                    if (z) {
                        XiaomiPushManager.registered = false;
                    }
                    TokenEventListener tokenEventListener = XiaomiPushManager.messageListener;
                    if (tokenEventListener != null) {
                        tokenEventListener.onEvent("token");
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
