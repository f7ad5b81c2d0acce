package app.analytics;

import android.os.Build;
import android.util.SparseArray;

/**
 * Utility class that holds static mappings of network type constants
 * to human readable network technology names.
 */
public abstract class NetworkTypes {

    public static final int[] networkTypesFirst = {
        1, 6, 7, 9
    };

    public static final int[] networkTypesSecond = {
        0, 2, 3, 4, 5
    };

    /**
     * Maps network type constants to their display names.
     */
    public static final SparseArray<String> networkTypeNames;

    static {
        // Types with no entry, such as 0, have no name in this map.
        SparseArray<String> map = new SparseArray<>(0);
        map.put(1, "2G");
        map.put(2, "2G");
        map.put(4, "2G");
        map.put(7, "2G");
        map.put(11, "2G");
        map.put(3, "3G");
        map.put(8, "3G");
        map.put(9, "3G");
        map.put(10, "3G");
        map.put(15, "3G");
        map.put(5, "3G");
        map.put(6, "3G");
        map.put(12, "3G");
        map.put(14, "3G");
        map.put(13, "4G");
        // On devices below API 29, type 20 has no entry and so no name.
        if (Build.VERSION.SDK_INT >= 29) {
            map.put(20, "5G");
        }
        networkTypeNames = map;
    }
}
