/*
 * Lists three repair ids and gates them by SDK: render_gl needs API 29 (Q), the fvp ids 24;
 * isSupported(28, "render_gl") is false.
 */
package app.push;

import android.os.Build;

import java.util.Set;

import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class RepairEngines {

    public static final Set supported = SetsKt.setOf(new String[]{"render_gl", "fvp_hardware", "fvp_software"});

    public static boolean isSupported(int sdk, String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        return RepairEngines.supported.contains(id) && sdk >= (id.equals("render_gl") ? Build.VERSION_CODES.Q : 24);
    }
}
