// Stand-in for the Kotlin standard library's collection helpers (as R8 renamed them).
package H4;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class j_2 {
    public static List S(Iterable items) {
        ArrayList list = new ArrayList();
        for (Object item : items) {
            list.add(item);
        }
        return list;
    }

    public static ArrayList P(Collection first, Iterable second) {
        ArrayList list = new ArrayList(first);
        for (Object item : second) {
            list.add(item);
        }
        return list;
    }
}
