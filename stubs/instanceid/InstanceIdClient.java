// Stand-in for HMS Core's token client: on a Huawei device it issues a generated token and deletes it; elsewhere HMS Core is missing and calls throw.
package instanceid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.UUID;

public final class InstanceIdClient {
    private final Context context;

    private InstanceIdClient(Context context) {
        this.context = context;
    }

    public static InstanceIdClient getInstance(Context context) {
        return new InstanceIdClient(context.getApplicationContext());
    }

    /**
     * This runs on any thread, whereas HMS Core's getToken throws when it is called on the main
     * thread.
     */
    public String getToken(String scope) {
        SharedPreferences prefs = prefs();
        String token = prefs.getString("token_" + scope, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("token_" + scope, token).commit();
        }
        return token;
    }

    public void deleteToken() {
        SharedPreferences prefs = prefs();
        prefs.edit().clear().commit();
    }

    private SharedPreferences prefs() {
        if (!"huawei".equalsIgnoreCase(Build.MANUFACTURER) && !"huawei".equalsIgnoreCase(Build.BRAND)) {
            throw new IllegalStateException("HMS Core not available");
        }
        return this.context.getSharedPreferences("hms_instance_id", 0);
    }
}
