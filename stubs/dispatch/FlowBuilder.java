// Stand-in for kotlinx.coroutines' withContext: runs the block on the dispatcher and returns its result.
package dispatch;

import reader.ValueReader;
import scheduler.DispatcherType;
import values.BridgeCoroutine;

import java.util.concurrent.ExecutionException;

public final class FlowBuilder {
    public static Object runOn(DispatcherType dispatcher, BridgeCoroutine block, ValueReader continuation) {
        try {
            // This blocks the caller and wraps failures, unlike withContext, which suspends and
            // rethrows the exception itself.
            return dispatcher.executor.submit(() -> block.invoke(continuation)).get();
        } catch (ExecutionException e) {
            throw new RuntimeException(e.getCause());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new RuntimeException(e);
        }
    }
}
