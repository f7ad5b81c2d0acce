// Stand-in for a kotlinx.coroutines flow operator's collector: forwards each value downstream and flags that one came.
package flow;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Ref;

public final class ForwardingCollector implements FlowSource {
    public final Ref.BooleanRef flag;
    public final FlowSource downstream;
    public final CoroutineContext context;

    public ForwardingCollector(Ref.BooleanRef flag, FlowSource downstream, CoroutineContext context) {
        this.flag = flag;
        this.downstream = downstream;
        this.context = context;
    }

    @Override
    public Object emit(Object value, Continuation continuation) {
        flag.element = true;
        return downstream.emit(value, continuation);
    }
}
