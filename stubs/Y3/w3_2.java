// Stand-in for the Xiaomi push SDK's holder of the application context (as R8 renamed it).
package Y3;

import android.content.Context;

public final class w3_2 {
    public static Context a;
}
