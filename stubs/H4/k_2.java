// Stand-in for the Kotlin standard library's array-to-list helper (as R8 renamed it).
package H4;

import java.util.Arrays;
import java.util.List;

public final class k_2 {
    public static List J(Object[] items) {
        return Arrays.asList(items);
    }
}
