// Stand-in for the Xiaomi push SDK's network state tracker (as R8 renamed it).
package Y3;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class w_2 {
    public static volatile boolean connected;

    /** Reads whether the device is online now. */
    public static void b(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        connected = info != null && info.isConnected();
    }
}
