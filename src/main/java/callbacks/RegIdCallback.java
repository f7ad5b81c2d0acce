/*
 * Pairs with a CountDownLatch so a caller can block on a vivo reg id query; after await, a null
 * holder element means failure or timeout.
 */
package callbacks;

import com.vivo.push.listener.IPushQueryActionListener;

import java.util.concurrent.CountDownLatch;

import kotlin.jvm.internal.Ref;

/**
 * vivo reg id query listener: a success stores the id in the holder; both outcomes release the
 * latch.
 */
public final class RegIdCallback implements IPushQueryActionListener {
    public final Ref.ObjectRef result;
    public final CountDownLatch latch;
    // Flag given by the caller
    public final boolean flag;

    public RegIdCallback(Ref.ObjectRef result, CountDownLatch countDownLatch, boolean flag) {
        this.result = result;
        this.latch = countDownLatch;
        this.flag = flag;
    }

    @Override
    public final void onSuccess(String regId) {
        // Stored before countDown, so the waiting thread sees the id once await returns.
        this.result.element = regId;
        this.latch.countDown();
    }

    @Override
    public final void onFail(Integer errorCode) {
        this.latch.countDown();
    }
}
