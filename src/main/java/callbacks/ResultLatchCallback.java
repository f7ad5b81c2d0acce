/*
 * A waiting caller reads result after await: it is true only if a state change reported 0,
 * otherwise false, including on timeout.
 */
package callbacks;

import com.vivo.push.IPushActionListener;

import java.util.concurrent.CountDownLatch;

import kotlin.jvm.internal.Ref;

/**
 * vivo action listener: state 0 marks the result as successful; any state releases the latch.
 */
public final class ResultLatchCallback implements IPushActionListener {
    public final Ref.BooleanRef result;
    // Lambda number given by the caller
    public final int id;
    public final CountDownLatch latch;

    public ResultLatchCallback(Ref.BooleanRef result, int id, CountDownLatch countDownLatch) {
        this.result = result;
        this.id = id;
        this.latch = countDownLatch;
    }

    @Override
    public final void onStateChanged(int state) {
        if (state == 0) {
            // Set before countDown, so the thread released by the latch sees it; nonzero states
            // leave it untouched.
            this.result.element = true;
        }
        this.latch.countDown();
    }
}
