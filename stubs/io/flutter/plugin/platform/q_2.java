// Stand-in for the Flutter embedding's platform views controller (as R8 renamed it): keeps its views by id and records each channel call.
package io.flutter.plugin.platform;

import android.view.SurfaceView;

import io.flutter.embedding.engine.FlutterJNI;
import platformchannel.MotionEventData;
import platformchannel.ViewId;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class q_2 {
    public final Map<Integer, SurfaceView> views = new HashMap<>();
    public final List<String> calls = new ArrayList<>();
    public final ChannelHandler x = new ChannelHandler();
    public final AccessibilityDelegate h = new AccessibilityDelegate();
    public FlutterJNI e;

    public SurfaceView h(int viewId) {
        return views.get(viewId);
    }

    public void l() {
        h.a = null;
    }

    /** The platform views channel handler. */
    public final class ChannelHandler {
        public void e(int viewId, int direction) {
            calls.add("e" + viewId);
        }

        public void i(MotionEventData eventData) {
            calls.add("i" + eventData.viewId);
        }

        public void k(int viewId) {
            calls.add("k" + viewId);
            views.remove(viewId);
        }

        public void q(int viewId) {
            calls.add("q" + viewId);
        }

        public void f(ViewId viewId) {
            calls.add("f" + viewId.viewId);
        }
    }
}
