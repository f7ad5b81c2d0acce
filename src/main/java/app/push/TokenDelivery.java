/*
 * Main-thread runnable that applies a registration result to a manager's static state: kind 0 for
 * HonorPushManager, anything else for OppoPushManager. A result is dropped unless push is still
 * enabled and the manager is still active or registered. The sequence must also match the current
 * epoch or generation, so results from superseded registrations are ignored. A null or blank token
 * is stored as null, flags a failure and switches the manager off. Every applied result notifies
 * the listener with "token".
 */
package app.push;

import listeners.StringCallback;

import android.content.Context;

import kotlin.text.StringsKt;

public final class TokenDelivery implements Runnable {
    public final int kind;
    public final Context context;
    public final Integer sequence;
    public final String token;

    public TokenDelivery(Context context, Integer sequence, String token, int kind) {
        this.kind = kind;
        this.context = context;
        this.sequence = sequence;
        this.token = token;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        String str = null;
        String str2 = this.token;
        Integer num = this.sequence;
        Context context = this.context;
        boolean z = true;
        switch (i) {
            case 0:
                if (HonorPushManager.isEnabled(context) && HonorPushManager.active) {
                    // A null sequence skips the epoch check. For example, sequence 3 while epoch
                    // is 4 (disable ran in between) is dropped.
                    if (num == null || num.intValue() == HonorPushManager.epoch) {
                        if (str2 != null && !StringsKt.isBlank(str2)) {
                            str = str2;
                        }
                        HonorPushManager.token = str;
                        if (str != null) {
                            z = false;
                        }
                        HonorPushManager.tokenFailed = z;
                        if (z) {
                            HonorPushManager.active = false;
                        }
                        StringCallback stringCallback = HonorPushManager.listener;
                        if (stringCallback != null) {
                            stringCallback.onEvent("token");
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                // Here the sequence has no null exemption and is unboxed; PushRegistrar always
                // passes a number.
                if (OppoPushManager.isEnabled(context) && OppoPushManager.registered && num.intValue() == OppoPushManager.generation) {
                    if (str2 == null || StringsKt.isBlank(str2)) {
                        str2 = null;
                    }
                    OppoPushManager.registrationId = str2;
                    if (str2 != null) {
                        z = false;
                    }
                    // retryPending is true exactly when no id arrived. registered is then cleared,
                    // so any later result for this generation fails the check above.
                    OppoPushManager.retryPending = z;
                    if (z) {
                        OppoPushManager.registered = false;
                    }
                    StringCallback stringCallback2 = OppoPushManager.messageListener;
                    if (stringCallback2 != null) {
                        stringCallback2.onEvent("token");
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
