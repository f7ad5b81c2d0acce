package app.push;

import android.content.Context;

import java.util.concurrent.CountDownLatch;

/**
 * Stores the registration id and releases the latch, whichever callback fires.
 */
public final class RegisterCallback extends PushCallbackBase {

    public final Context context;

    public final refs.ObjectHolder result;

    public final CountDownLatch latch;

    public RegisterCallback(Context context, refs.ObjectHolder result, CountDownLatch countDownLatch) {
        this.context = context;
        this.result = result;
        this.latch = countDownLatch;
    }

    @Override
    public final void onError(int errorCode, String message, String exception, String category) {
        // Errors count down too, so the waiting thread is not held until its timeout.
        this.latch.countDown();
    }

    @Override
    public final void onRegister(int errorCode, String response, String packageName, String reason) {
        // The id is taken only for this app's package with errorCode 0; otherwise result.value stays
        // as it was.
        if (T4.g_2.a(packageName, this.context.getPackageName()) && errorCode == 0) {
            this.result.value = response;
        }
        this.latch.countDown();
    }
}
