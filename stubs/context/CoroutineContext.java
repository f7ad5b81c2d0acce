// Stand-in for the Kotlin coroutines' CoroutineContext.
package context;

public interface CoroutineContext {
}
