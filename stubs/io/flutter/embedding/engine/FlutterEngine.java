// Stand-in for the Flutter embedding's FlutterEngine: keeps the method channels by name, lets the Dart side call them and records what native code sends to Dart.
package io.flutter.embedding.engine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FlutterEngine {
    public final Map<String, t4.r_2> channels = new LinkedHashMap<>();

    /** Each entry is {channelName, method, arguments}. */
    public final List<Object[]> sent = Collections.synchronizedList(new ArrayList<>());

    /**
     * The Dart side invokes a method on a named channel. A channel without a handler answers
     * notImplemented; a RuntimeException from the handler becomes an "error" reply, as Flutter does.
     */
    public D3.j_2 call(String channel, String method, Object arguments) {
        D3.j_2 reply = new D3.j_2();
        t4.r_2 methodChannel = channels.get(channel);
        if (methodChannel == null || methodChannel.handler == null) {
            reply.notImplemented();
            return reply;
        }
        try {
            methodChannel.handler.onMethodCall(new t4.o(method, arguments), reply);
        } catch (RuntimeException e) {
            reply.error("error", e.getMessage(), null);
        }
        return reply;
    }
}
