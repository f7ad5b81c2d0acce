/*
 * Applies a finished vivo reg id fetch on the main thread, but only while vivo push is enabled,
 * registered and still in the generation this task was built with; otherwise it does nothing. When
 * it does apply, the listener gets a "token" event whether the id was kept or cleared.
 */
package work;

import app.push.VivoPushManager;
import listeners.StringCallback;

import android.content.Context;

import kotlin.text.StringsKt;

/**
 * Carries one vivo reg id result to the main thread and applies it to VivoPushManager state. A
 * null or blank id is stored as null and counts as a failure.
 */
public final class DeferredTask implements Runnable {
    public final int generation;
    // Lambda number given by the caller
    public final int kind;
    public final Context context;
    public final String regId;

    public DeferredTask(int generation, int kind, Context context, String regId) {
        this.generation = generation;
        this.kind = kind;
        this.context = context;
        this.regId = regId;
    }

    @Override // java.lang.Runnable
    public final void run() {
        String str = this.regId;
        // A generation mismatch means disable() ran after this fetch started, so the result is
        // dropped.
        if (VivoPushManager.isEnabled(this.context) && VivoPushManager.registered && this.generation == VivoPushManager.generation) {
            if (str == null || StringsKt.isBlank(str)) {
                str = null;
            }
            VivoPushManager.registrationId = str;
            boolean failed = str == null;
            // retryPending is true exactly when no usable id was stored.
            VivoPushManager.retryPending = failed;
            // Clearing registered also makes every later task of this generation do nothing, since
            // run() requires it.
            if (failed) {
                VivoPushManager.registered = false;
            }
            StringCallback stringCallback = VivoPushManager.messageListener;
            if (stringCallback != null) {
                stringCallback.onEvent("token");
            }
        }
    }
}
