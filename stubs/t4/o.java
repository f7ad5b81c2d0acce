// Stand-in for the Flutter embedding's MethodCall (as R8 renamed it): a method name and its arguments.
package t4;

public final class o {
    public final String a;
    public final Object b;

    public o(String method, Object arguments) {
        this.a = method;
        this.b = arguments;
    }
}
