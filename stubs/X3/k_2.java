// Stand-in for the Xiaomi push SDK's client facade (as R8 renamed it): the app context and unregistering.
package X3;

import android.content.Context;

public final class k_2 {
    public static Context a;

    /** Unregisters: the stored reg id is given up, so the next registration issues a new one. */
    public static void B(Context context) {
        context.getSharedPreferences("mipush", 0).edit().remove("reg_id").commit();
    }
}
