// Stand-in for the Flutter embedding's MethodChannel.Result (as R8 renamed it): the reply to one method call.
package t4;

public interface q_2 {
    void success(Object result);

    void error(String errorCode, String errorMessage, Object errorDetails);

    void notImplemented();
}
