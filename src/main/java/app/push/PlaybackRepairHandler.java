package app.push;

import android.content.Context;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

/**
 * Serves the playback-repair channel. Every method that changes the stored selection answers with
 * the new status; an unknown engine throws, which the channel turns into an error reply.
 */
public final class PlaybackRepairHandler implements t4.p_2 {

    public final Context context;

    public PlaybackRepairHandler(Context context) {
        this.context = context;
    }

    @Override
    public final void onMethodCall(t4.o call, t4.q_2 result) {
        Intrinsics.checkNotNullParameter(call, "call");
        String method = call.a;
        if ("status".equals(method)) {
            result.success(PushCallbackBase.status(this.context));
        } else if ("set".equals(method)) {
            // Arguments are {id, enabled}
            Map arguments = (Map) call.b;
            PushCallbackBase.setEngine(this.context, (String) arguments.get("id"), (Boolean) arguments.get("enabled"));
            result.success(PushCallbackBase.status(this.context));
        } else if ("reset".equals(method)) {
            PushCallbackBase.resetEngine(this.context);
            result.success(PushCallbackBase.status(this.context));
        } else {
            result.notImplemented();
        }
    }
}
