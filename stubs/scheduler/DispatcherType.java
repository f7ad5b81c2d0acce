// Stand-in for kotlinx.coroutines' IO dispatcher: a shared pool of daemon threads.
package scheduler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class DispatcherType {
    public static final DispatcherType shared = new DispatcherType("shared");

    public final ExecutorService executor;

    private DispatcherType(String name) {
        // Unlike Dispatchers.IO, this pool has no thread limit.
        executor = Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, name);
            thread.setDaemon(true);
            return thread;
        });
    }
}
