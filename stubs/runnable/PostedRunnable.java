// Stand-in for a library's runnable (an R8-merged lambda; kind is its lambda number) posted on a main handler: runs the wrapped runnable.
package runnable;

import app.holder.MainHandler;

public final class PostedRunnable implements Runnable {
    public final MainHandler handler;
    public final Runnable runnable;
    public final int kind;
    public final boolean flag;

    public PostedRunnable(MainHandler handler, Runnable runnable, int kind, boolean flag) {
        this.handler = handler;
        this.runnable = runnable;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public void run() {
        runnable.run();
    }
}
