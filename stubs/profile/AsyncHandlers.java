// Stand-in for androidx.profileinstaller's handler helper: an asynchronous handler on API 28+.
package profile;

import android.os.Handler;
import android.os.Looper;

public final class AsyncHandlers {
    public static Handler createAsync(Looper looper) {
        return Handler.createAsync(looper);
    }
}
