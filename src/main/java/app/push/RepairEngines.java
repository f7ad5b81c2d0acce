package app.push;

import android.os.Build;

import com.google.android.gms.internal.play_billing.v0_2;

import java.util.Set;

public abstract class RepairEngines {

    public static final Set supported = v0_2.K(new String[]{"render_gl", "fvp_hardware", "fvp_software"});

    public static boolean isSupported(int sdk, String id) {
        T4.g_2.e(id, "id");
        // render_gl needs API 29 (Q), the fvp engines API 24; unknown ids are never supported.
        return RepairEngines.supported.contains(id) && sdk >= (id.equals("render_gl") ? Build.VERSION_CODES.Q : 24);
    }
}
