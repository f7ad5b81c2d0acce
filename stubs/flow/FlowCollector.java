// Stand-in for kotlinx.coroutines' Flow: collects into the given downstream.
package flow;

import continuation.Continuation;

public interface FlowCollector {
    Object collectFlow(FlowSource source, Continuation continuation);
}
