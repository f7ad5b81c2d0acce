// Stand-in for the Kotlin standard library's mapOf (as R8 renamed it): keeps insertion order.
package H4;

import G4.b_2;

import java.util.LinkedHashMap;

public final class t_2 {
    public static LinkedHashMap N(b_2... pairs) {
        LinkedHashMap map = new LinkedHashMap();
        for (b_2 pair : pairs) {
            map.put(pair.a, pair.b);
        }
        return map;
    }
}
