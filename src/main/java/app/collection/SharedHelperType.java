package app.collection;

import android.util.SparseArray;

/**
 * An int-keyed map of names.
 */
public final class SharedHelperType extends SparseArray<String> {
    public SharedHelperType(int initialCapacity) {
        super(initialCapacity);
    }
}
