// Stand-in for the Xiaomi push SDK's logger (as R8 renamed it): writes to the Android log.
package T3;

import android.util.Log;

public final class a_2 {
    public static void e(String message) {
        Log.e("MiPush", message);
    }
}
