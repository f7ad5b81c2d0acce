/*
 * Used where the caller only needs to know that a vivo action finished; every state change,
 * success or error, counts the latch down.
 */
package callbacks;

import com.vivo.push.IPushActionListener;

import java.util.concurrent.CountDownLatch;

/**
 * vivo action listener that only releases the latch; the state is not inspected.
 */
public final class LatchCallback implements IPushActionListener {
    // Lambda number given by the caller
    public final int id;
    public final CountDownLatch latch;

    public LatchCallback(int id, CountDownLatch countDownLatch) {
        this.id = id;
        this.latch = countDownLatch;
    }

    @Override
    public final void onStateChanged(int state) {
        this.latch.countDown();
    }
}
