// Stand-in for the Kotlin coroutines' CoroutineSingletons: the marker a suspending call returns when it suspends.
package suspension;

public enum CoroutineSuspension {
    COROUTINE_SUSPENDED
}
