// Stand-in for kotlinx.coroutines' Dispatchers.
package dispatch;

import scheduler.DispatcherSet;

public final class Dispatchers {
    public static final DispatcherSet defaultSet = new DispatcherSet();
}
