// Stand-in for the Xiaomi push SDK's client config (as R8 renamed it).
package U1;

public final class f {
    public final int a;

    public f(int a) {
        this.a = a;
    }
}
