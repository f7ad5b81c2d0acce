// Stand-in for the Flutter embedding's accessibility bridge (as R8 renamed it).
package io.flutter.view;

public class h_2 {
}
