// Stand-in for the Flutter embedding's FlutterEngine: keeps the method channels by name, lets the Dart side call them and records what native code sends to Dart.
package io.flutter.embedding.engine;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FlutterEngine {
    public final Map<String, MethodChannel> channels = new LinkedHashMap<>();

    /** Each entry is {channelName, method, arguments}. */
    public final List<Object[]> sent = Collections.synchronizedList(new ArrayList<>());

    /**
     * The Dart side invokes a method on a named channel. A channel without a handler answers
     * notImplemented; a RuntimeException from the handler becomes an "error" reply, as Flutter does.
     */
    public Reply call(String channel, String method, Object arguments) {
        Reply reply = new Reply();
        MethodChannel methodChannel = channels.get(channel);
        if (methodChannel == null || methodChannel.handler == null) {
            reply.notImplemented();
            return reply;
        }
        try {
            methodChannel.handler.onMethodCall(new MethodCall(method, arguments), reply);
        } catch (RuntimeException e) {
            // The error details are null here, while Flutter sends the exception's stack trace.
            reply.error("error", e.getMessage(), null);
        }
        return reply;
    }

    /** The reply to an incoming method call: records the answer. */
    public static final class Reply implements MethodChannel.Result {
        public boolean answered;
        public Object value;
        public String errorCode;
        public String errorMessage;
        public boolean notImplemented;

        // Flutter allows one reply per call
        private void answer() {
            if (answered) {
                throw new IllegalStateException("Reply already submitted");
            }
            answered = true;
        }

        @Override
        public void success(Object result) {
            answer();
            value = result;
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            answer();
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
        }

        @Override
        public void notImplemented() {
            answer();
            notImplemented = true;
        }
    }
}
