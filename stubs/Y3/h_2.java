// Stand-in for the Xiaomi push SDK's job scheduler (as R8 renamed it): one worker thread per process.
package Y3;

import android.content.Context;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class h_2 {
    private static h_2 instance;
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    public static synchronized h_2 f(Context context) {
        if (instance == null) {
            instance = new h_2();
        }
        return instance;
    }

    public void r(Runnable job, int delaySeconds) {
        this.executor.schedule(job, delaySeconds, TimeUnit.SECONDS);
    }
}
