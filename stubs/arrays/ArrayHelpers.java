// Stand-in for the Kotlin standard library's asList.
package arrays;

import java.util.Arrays;
import java.util.List;

public final class ArrayHelpers {
    public static List asList(Object[] items) {
        return Arrays.asList(items);
    }
}
