// Stand-in for the Kotlin coroutines' Continuation: what a suspending call resumes.
package continuation;

public interface Continuation {
}
