// Stand-in for the Flutter embedding's accessibility events delegate: holds the attached accessibility bridge.
package io.flutter.plugin.platform;

import io.flutter.view.h_2;

public final class AccessibilityDelegate {
    public h_2 a;
}
