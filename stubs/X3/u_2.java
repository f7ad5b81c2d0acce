// Stand-in for the Xiaomi push SDK's per-process client state (as R8 renamed it): its context and config.
package X3;

import android.content.Context;

public final class u_2 {
    private static u_2 instance;

    public Context a;
    public U1.f b;

    public static synchronized u_2 a(Context context) {
        if (instance == null) {
            instance = new u_2();
        }
        instance.a = context;
        return instance;
    }
}
