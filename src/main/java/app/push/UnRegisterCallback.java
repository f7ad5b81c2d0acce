/*
 * Releases the waiting thread's latch on either unregister or error; the outcome itself is not
 * recorded.
 */
package app.push;

import java.util.concurrent.CountDownLatch;

public final class UnRegisterCallback extends PushCallbackBase {

    public final CountDownLatch latch;

    public UnRegisterCallback(CountDownLatch countDownLatch) {
        this.latch = countDownLatch;
    }

    @Override
    public final void onError(int errorCode, String message, String exception, String category) {
        this.latch.countDown();
    }

    @Override
    public final void onUnRegister(int errorCode, String packageName, String reason) {
        this.latch.countDown();
    }
}
