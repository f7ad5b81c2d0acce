// Stand-in for the Flutter embedding's second platform views controller (as R8 renamed it): keeps its views by id and records each channel call.
package io.flutter.plugin.platform;

import android.view.SurfaceView;

import callback.EventCallback;
import platformchannel.KeyEventData;
import platformchannel.MotionEventData;
import platformchannel.ViewId;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class r_2 {
    public final Map<Integer, SurfaceView> views = new HashMap<>();
    public final List<String> calls = new ArrayList<>();
    public final ChannelHandler J = new ChannelHandler();
    public final AccessibilityDelegate i = new AccessibilityDelegate();
    public boolean y;
    private long nextTextureId = 1;

    public boolean f(int viewId) {
        calls.add("f" + viewId);
        return views.containsKey(viewId);
    }

    public SurfaceView h(int viewId) {
        return views.get(viewId);
    }

    public void l() {
        i.a = null;
    }

    /** The platform views channel handler. */
    public final class ChannelHandler {
        public final Object b = r_2.this;

        public long a(ViewId viewId) {
            calls.add("a" + viewId.viewId);
            return nextTextureId++;
        }

        public void d(int viewId, double x, double y) {
            calls.add("d" + viewId);
        }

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

        /**
         * Nothing is resized in this stub and the callback runs at once, whereas the Flutter
         * embedding runs it only after the resize is done.
         */
        public void m(KeyEventData eventData, EventCallback callback) {
            calls.add("m" + eventData.viewId);
            callback.run();
        }

        public void q(int viewId) {
            calls.add("q" + viewId);
        }

        public void r(ViewId viewId) {
            calls.add("r" + viewId.viewId);
        }
    }
}
