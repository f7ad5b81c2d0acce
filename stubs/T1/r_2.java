// Stand-in for the Xiaomi push SDK's registration job (as R8 renamed it): on a Xiaomi, Redmi or POCO device it issues a generated reg id; the result goes to the app's push receiver as a broadcast, without a reg id elsewhere.
package T1;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.Arrays;
import java.util.Locale;
import java.util.UUID;

public final class r_2 implements Runnable {
    public final int kind;

    public r_2(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        Context context = X3.k_2.a;
        Intent intent = new Intent(PushMessageReceiver.ACTION).setPackage(context.getPackageName()).putExtra("event", "register");
        for (String name : new String[]{Build.MANUFACTURER, Build.BRAND}) {
            if (name != null && Arrays.asList("xiaomi", "redmi", "poco").contains(name.toLowerCase(Locale.ROOT))) {
                SharedPreferences prefs = context.getSharedPreferences("mipush", 0);
                String regId = prefs.getString("reg_id", null);
                if (regId == null) {
                    regId = UUID.randomUUID().toString().replace("-", "");
                    prefs.edit().putString("reg_id", regId).commit();
                }
                intent.putExtra("reg_id", regId);
                break;
            }
        }
        context.sendBroadcast(intent);
    }
}
