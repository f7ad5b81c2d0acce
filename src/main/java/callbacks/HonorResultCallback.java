/*
 * Lets a waiting thread collect one Honor result. The caller holds the latch, result and flag, and
 * after await it checks succeeded to know whether result is valid.
 */
package callbacks;

import com.hihonor.push.sdk.HonorPushCallback;

import java.util.concurrent.CountDownLatch;

import kotlin.jvm.internal.Ref;

/**
 * Honor callback: a success stores the value and sets the flag; a failure only releases the latch.
 */
public final class HonorResultCallback implements HonorPushCallback {
    public final Ref.ObjectRef result;
    public final Ref.BooleanRef succeeded;
    public final CountDownLatch latch;
    // Lambda number given by the caller
    public final int id;

    public HonorResultCallback(Ref.ObjectRef result, Ref.BooleanRef succeeded, CountDownLatch countDownLatch, int id) {
        this.result = result;
        this.succeeded = succeeded;
        this.latch = countDownLatch;
        this.id = id;
    }

    @Override
    public final void onSuccess(Object value) {
        // The value and flag are written before countDown, so a thread returning from await sees
        // both.
        this.result.element = value;
        this.succeeded.element = true;
        this.latch.countDown();
    }

    @Override
    public final void onFailure(int errorCode, String errorString) {
        // The error code and text are dropped, and succeeded stays false.
        this.latch.countDown();
    }
}
