// Stand-in for the Kotlin coroutines' Continuation of a call that reads all stored values.
package reader;

import kotlin.coroutines.Continuation;

public interface ValueReader extends Continuation {
}
