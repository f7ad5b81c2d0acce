// Stand-in for a library's interface for reading all stored values and naming their key.
package values;

import reader.ValueReader;

public interface ViewCommandSink {
    Object readAllValues(ValueReader valueReader);

    String getKeyName();
}
