/*
 * Bridges an asynchronous register callback to a waiting thread: it writes the id into the shared
 * holder, then releases the latch the caller awaits.
 */
package app.push;

import android.content.Context;

import java.util.concurrent.CountDownLatch;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class RegisterCallback extends PushCallbackBase {

    public final Context context;

    public final Ref.ObjectRef result;

    public final CountDownLatch latch;

    public RegisterCallback(Context context, Ref.ObjectRef result, CountDownLatch countDownLatch) {
        this.context = context;
        this.result = result;
        this.latch = countDownLatch;
    }

    @Override
    public final void onError(int errorCode, String message, String exception, String category) {
        // Errors release the latch too, so the waiter resumes at once with the holder unchanged.
        this.latch.countDown();
    }

    @Override
    public final void onRegister(int errorCode, String response, String packageName, String reason) {
        // The id is taken only for this app's package with errorCode 0; otherwise result.element stays
        // as it was.
        if (Intrinsics.areEqual(packageName, this.context.getPackageName()) && errorCode == 0) {
            this.result.element = response;
        }
        this.latch.countDown();
    }
}
