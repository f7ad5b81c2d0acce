package android.support.v4.media.session;

import refs.FlowResult;
import refs.ObjectHolder;

import com.hihonor.push.sdk.HonorPushCallback;

import java.util.concurrent.CountDownLatch;

/**
 * Honor callback: a success stores the value and sets the flag; a failure only releases the latch.
 */
public final class t_2 implements HonorPushCallback {
    public final ObjectHolder result;
    public final FlowResult succeeded;
    public final CountDownLatch latch;
    // Lambda number given by the caller
    public final int id;

    public t_2(ObjectHolder result, FlowResult succeeded, CountDownLatch countDownLatch, int id) {
        this.result = result;
        this.succeeded = succeeded;
        this.latch = countDownLatch;
        this.id = id;
    }

    @Override
    public final void onSuccess(Object value) {
        this.result.value = value;
        this.succeeded.value = true;
        this.latch.countDown();
    }

    @Override
    public final void onFailure(int errorCode, String errorString) {
        this.latch.countDown();
    }
}
