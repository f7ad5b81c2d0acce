// Stand-in for kotlinx.coroutines' default scheduler, whose dispatchers share one pool of threads.
package scheduler;

public final class DispatcherSet {
}
