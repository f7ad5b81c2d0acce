// Stand-in for the Flutter embedding's MethodChannel (as R8 renamed it): a named channel on the engine.
package t4;

import io.flutter.embedding.engine.FlutterEngine;

public final class r_2 {
    public final FlutterEngine engine;
    public final String name;
    public p_2 handler;

    public r_2(FlutterEngine engine, String name) {
        this.engine = engine;
        this.name = name;
        engine.channels.put(name, this);
    }

    public void setMethodCallHandler(p_2 handler) {
        this.handler = handler;
    }

    /**
     * Invokes a Dart method: the call is recorded on the engine. No Dart handler answers here, so
     * a given callback gets notImplemented, as Flutter replies when Dart has no handler.
     */
    public void a(String method, Object arguments, q_2 callback) {
        engine.sent.add(new Object[]{name, method, arguments});
        if (callback != null) {
            callback.notImplemented();
        }
    }
}
