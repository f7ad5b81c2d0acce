/*
 * Dispatches playback-repair channel calls by method name onto PushCallbackBase, holding only the
 * context those calls need. Unknown method names get notImplemented rather than an error.
 */
package app.push;

import android.content.Context;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

/**
 * Serves the playback-repair channel. Every method that changes the stored selection answers with
 * the new status; an unknown engine throws, which the channel turns into an error reply.
 */
public final class PlaybackRepairHandler implements MethodChannel.MethodCallHandler {

    public final Context context;

    public PlaybackRepairHandler(Context context) {
        this.context = context;
    }

    @Override
    public final void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // A null call fails here, before any method name is read.
        Intrinsics.checkNotNullParameter(call, "call");
        String method = call.method;
        if ("status".equals(method)) {
            result.success(PushCallbackBase.status(this.context));
        } else if ("set".equals(method)) {
            // Arguments are {id, enabled}
            Map arguments = (Map) call.arguments;
            // Values are passed on as read, so a missing key arrives as null.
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
