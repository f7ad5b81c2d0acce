// Stand-in for the Kotlin coroutines' Continuation of a call that reads all stored values.
package reader;

import continuation.Continuation;

public interface ValueReader extends Continuation {
}
