// Stand-in for the Kotlin standard library's Pair (as R8 renamed it).
package G4;

public final class b_2 {
    public final Object a;
    public final Object b;

    public b_2(Object a, Object b) {
        this.a = a;
        this.b = b;
    }
}
