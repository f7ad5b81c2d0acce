// Stand-in for kotlinx.coroutines' FlowCollector: the downstream that each value is emitted to.
package flow;

import kotlin.coroutines.Continuation;

public interface FlowSource {
    Object emit(Object value, Continuation continuation);
}
