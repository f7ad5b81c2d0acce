// Stand-in for the Flutter embedding's MethodChannel: a named channel on the engine.
package io.flutter.plugin.common;

import io.flutter.embedding.engine.FlutterEngine;

public final class MethodChannel {
    public final FlutterEngine engine;
    public final String name;
    public MethodCallHandler handler;

    public MethodChannel(FlutterEngine engine, String name) {
        this.engine = engine;
        this.name = name;
        engine.channels.put(name, this);
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        this.handler = handler;
    }

    /**
     * Invokes a Dart method: the call is recorded on the engine. No Dart handler answers here, so
     * a given callback gets notImplemented, as Flutter replies when Dart has no handler.
     */
    public void invokeMethod(String method, Object arguments, Result callback) {
        engine.sent.add(new Object[]{name, method, arguments});
        if (callback != null) {
            // The callback runs synchronously inside invokeMethod, while Flutter answers later,
            // after the Dart side replies.
            callback.notImplemented();
        }
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    /** The reply to one method call. */
    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }
}
