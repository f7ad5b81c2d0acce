// Stand-in for the Flutter embedding's platform views controller interface (as R8 renamed it).
package io.flutter.plugin.platform;

import android.view.SurfaceView;

import io.flutter.view.h_2;

public interface j_2 {
    void c(h_2 accessibilityBridge);

    boolean f(int viewId);

    SurfaceView h(int viewId);

    void l();
}
