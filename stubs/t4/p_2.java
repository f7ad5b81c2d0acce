// Stand-in for the Flutter embedding's MethodChannel.MethodCallHandler (as R8 renamed it).
package t4;

public interface p_2 {
    void onMethodCall(o call, q_2 result);
}
