/*
 * Process-wide handler on the main looper, created at class load.
 */
package app.holder;

import android.os.Handler;
import android.os.Looper;

public final class MainLooperHolder {
    public static final MainHandler mainHandler = new MainHandler(new Handler(Looper.getMainLooper()));
}
