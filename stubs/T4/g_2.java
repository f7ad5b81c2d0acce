// Stand-in for the Kotlin standard library's intrinsics (as R8 renamed them): null checks and equality.
package T4;

public final class g_2 {
    public static boolean a(Object x, Object y) {
        return x == null ? y == null : x.equals(y);
    }

    public static void b(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    public static void d(Object value, String name) {
        if (value == null) {
            throw new NullPointerException(name + " must not be null");
        }
    }

    public static void e(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }
}
