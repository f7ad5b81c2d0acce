// Stand-in for the Xiaomi push SDK's notification helper (as R8 renamed it).
package X3;

import android.app.NotificationManager;
import android.content.Context;

public final class K {
    private final Context context;

    private K(Context context) {
        this.context = context;
    }

    public static K b(Context context) {
        return new K(context);
    }

    /** Cancels the notification with this id, or all of the app's notifications for -1. */
    public void d(int notifyId, int type) {
        NotificationManager manager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notifyId == -1) {
            manager.cancelAll();
        } else {
            manager.cancel(notifyId);
        }
    }
}
