// Stand-in for kotlinx.coroutines' Flow: collects into the given downstream.
package flow;

import kotlin.coroutines.Continuation;

public interface FlowCollector {
    Object collectFlow(FlowSource source, Continuation continuation);
}
