/*
 * Holds the local playback repair settings and also serves as the empty base for push result
 * callbacks. Choices live in the "local_playback_repairs_v1" preferences under "render" and
 * "engine". readChoices cleans them against the current SDK level, and setEngine builds on that
 * cleaned value before committing. status reports them next to defaultChoices, which stands for
 * the active side. initPush performs one-time client setup from an application context.
 */
package app.push;

import Y3.t3_2;
import Y3.w3_2;
import Y3.w_2;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;

import com.heytap.msp.push.callback.ICallBackResultService;
import com.xiaomi.push.service.X_2;
import com.xiaomi.push.service.receivers.NetworkStatusReceiver;

import java.util.ArrayList;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public abstract class PushCallbackBase implements ICallBackResultService {
    /**
     * Used by status as the "active" choices; restartRequired is true whenever it differs from the
     * stored choices.
     */
    public static RepairChoices defaultChoices = new RepairChoices(false, "default");

    public static RepairChoices readChoices(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("local_playback_repairs_v1", 0);
        String string = sharedPreferences.getString("engine", "default");
        if (string == null) {
            string = "default";
        }
        // The stored render flag counts only on API 29 or later, so a flag written earlier reads
        // as false on older devices.
        boolean render = sharedPreferences.getBoolean("render", false) && Build.VERSION.SDK_INT >= 29;
        // Only ids starting with "fvp_" (case-sensitive) that are supported on this SDK survive. A
        // stored "render_gl" becomes "default" because render_gl lives in the render flag, and
        // "fvp_hardware" on API 23 also becomes "default" because fvp needs 24.
        if (!StringsKt.startsWith(string, "fvp_", false) || !RepairEngines.isSupported(Build.VERSION.SDK_INT, string)) {
            string = "default";
        }
        return new RepairChoices(render, string);
    }

    public static void initPush(Context context) {
        U1.f config = new U1.f(10);
        // If getApplicationContext returns null, the passed context itself is stored instead.
        X3.k_2.a = context.getApplicationContext();
        if (X3.k_2.a == null) {
            X3.k_2.a = context;
        }
        Context appContext = X3.k_2.a;
        w3_2.a = appContext.getApplicationContext();
        // The connectivity receiver setup runs only when NetworkStatusReceiver.a() returns false.
        if (!NetworkStatusReceiver.a()) {
            Context receiverContext = X3.k_2.a;
            try {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                intentFilter.addCategory("android.intent.category.DEFAULT");
                t3_2.k(receiverContext.getApplicationContext(), new NetworkStatusReceiver(null), intentFilter);
            } catch (Throwable th) {
                // A failure here is caught and passed on as text, so initialisation still
                // continues to w_2.b and the client setup below.
                T3.a_2.e("dynamic register network status receiver failed:" + th);
            }
            w_2.b(X3.k_2.a);
        }
        X3.u_2 pushClient = X3.u_2.a(X3.k_2.a);
        pushClient.b = config;
        X_2.c(pushClient.a).p(67, true);
        Y3.h_2.f(appContext).r(new T1.r_2(1), 0);
    }

    public static void resetEngine(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // commit is synchronous; a false return becomes an IllegalStateException instead of being
        // ignored.
        if (!context.getSharedPreferences("local_playback_repairs_v1", 0).edit().putBoolean("render", false)
                .putString("engine", "default").commit()) {
            throw new IllegalStateException("Check failed.");
        }
    }

    public static void setEngine(Context context, String engine, boolean enabled) {
        Intrinsics.checkNotNullParameter(context, "context");
        RepairChoices current = readChoices(context);
        String currentEngine = current.engine;
        // The id must be one of the three listed ids. Enabling also needs SDK support, but
        // disabling an id this SDK cannot run is allowed.
        if (!RepairEngines.supported.contains(engine) || (enabled && !RepairEngines.isSupported(Build.VERSION.SDK_INT, engine))) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        RepairChoices choicesCopy;
        if (engine.equals("render_gl")) {
            // Mask 2 keeps the current engine and takes only the render flag; the null engine
            // argument is replaced before copy checks it.
            choicesCopy = RepairChoices.copy(current, enabled, null, 2);
        } else {
            if (!enabled) {
                // Disabling clears only the engine that is selected. With current "fvp_hardware",
                // disabling "fvp_hardware" gives "default", while disabling "fvp_software" leaves
                // "fvp_hardware".
                engine = Intrinsics.areEqual(currentEngine, engine) ? "default" : currentEngine;
            }
            // Mask 1 carries over the render flag that readChoices already forced to false below
            // API 29.
            choicesCopy = RepairChoices.copy(current, false, engine, 1);
        }
        if (!context.getSharedPreferences("local_playback_repairs_v1", 0).edit().putBoolean("render", choicesCopy.render)
                .putString("engine", choicesCopy.engine).commit()) {
            throw new IllegalStateException("Check failed.");
        }
    }

    public static Map status(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        RepairChoices selectedChoices = readChoices(context);
        Iterable engineIds = RepairEngines.supported;
        ArrayList supportedIds = new ArrayList<>();
        for (Object id : engineIds) {
            if (RepairEngines.isSupported(Build.VERSION.SDK_INT, (String) id)) {
                supportedIds.add(id);
            }
        }
        Pair supportedPair = new Pair("supportedRepairs", supportedIds);
        Pair activePair = new Pair("active", Boolean.valueOf(defaultChoices.render));
        Pair selectedPair = new Pair("selected", Boolean.valueOf(selectedChoices.render));
        RepairChoices activeChoices = defaultChoices;
        Pair activeEnginePair = new Pair("activeEngine", activeChoices.engine);
        Pair selectedEnginePair = new Pair("selectedEngine", selectedChoices.engine);
        // For example, default (false, "default") against stored (false, "fvp_software") gives
        // true.
        Pair restartPair = new Pair("restartRequired", Boolean.valueOf(!activeChoices.equals(selectedChoices)));
        boolean activeRender = defaultChoices.render;
        // The surface and graphics policies follow the active render flag only, never the selected
        // one.
        Pair surfacePair = new Pair("surfacePolicy", activeRender ? "SurfaceTextureSurfaceProducer" : "engineDefault");
        String graphicsPolicy = activeRender ? "Skia/OpenGLES" : "engineDefault";
        return MapsKt.mapOf(supportedPair, activePair, selectedPair, activeEnginePair, selectedEnginePair, restartPair, surfacePair, new Pair("graphicsPolicy", graphicsPolicy));
    }

    /**
     * Empty bodies let subclasses override only the callbacks they wait on.
     */
    @Override
    public void onGetNotificationStatus(int i, int i2) {
    }

    @Override
    public void onGetPushStatus(int i, int i2) {
    }

    @Override
    public void onRegister(int i, String str, String str2, String str3) {
    }

    @Override
    public void onSetPushTime(int i, String str) {
    }

    @Override
    public void onUnRegister(int i, String str, String str2) {
    }
}
