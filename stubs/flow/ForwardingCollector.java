// Stand-in for a kotlinx.coroutines flow operator's collector: forwards each value downstream and flags that one came.
package flow;

import context.CoroutineContext;
import continuation.Continuation;
import ref.FlagRef;

public final class ForwardingCollector implements FlowSource {
    public final FlagRef flag;
    public final FlowSource downstream;
    public final CoroutineContext context;

    public ForwardingCollector(FlagRef flag, FlowSource downstream, CoroutineContext context) {
        this.flag = flag;
        this.downstream = downstream;
        this.context = context;
    }

    @Override
    public Object emit(Object value, Continuation continuation) {
        flag.value = true;
        return downstream.emit(value, continuation);
    }
}
