/*
 * Wraps one Handler so it can be shared as a plain object.
 */
package app.holder;

import android.os.Handler;

public final class MainHandler {
    public final Handler handler;

    public MainHandler(Handler handler) {
        this.handler = handler;
    }
}
