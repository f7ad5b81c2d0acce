// Stand-in for the Kotlin standard library's empty set (as R8 renamed it).
package H4;

import java.util.AbstractSet;
import java.util.Collections;
import java.util.Iterator;

public final class s_2 extends AbstractSet<String> {
    public static final s_2 a = new s_2();

    @Override
    public Iterator<String> iterator() {
        return Collections.emptyIterator();
    }

    @Override
    public int size() {
        return 0;
    }
}
