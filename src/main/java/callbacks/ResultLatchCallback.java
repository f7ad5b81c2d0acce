package callbacks;

import refs.FlowResult;

import com.vivo.push.IPushActionListener;

import java.util.concurrent.CountDownLatch;

/**
 * vivo action listener: state 0 marks the result as successful; any state releases the latch.
 */
public final class ResultLatchCallback implements IPushActionListener {
    public final FlowResult result;
    // Lambda number given by the caller
    public final int id;
    public final CountDownLatch latch;

    public ResultLatchCallback(FlowResult result, int id, CountDownLatch countDownLatch) {
        this.result = result;
        this.id = id;
        this.latch = countDownLatch;
    }

    @Override
    public final void onStateChanged(int state) {
        if (state == 0) {
            this.result.value = true;
        }
        this.latch.countDown();
    }
}
