/*
 * Callers must check collectFlow's return value for the suspension marker before treating it as
 * the final result.
 */
package app.holder;

import flow.ForwardingCollector;

import kotlin.coroutines.Continuation;

/**
 * The upstream flow a PlatformViewBridge collects: it emits each of its values into the collector
 * and returns its result, or the suspension marker when it suspends.
 */
public interface FlowProcessor {
    Object collectFlow(ForwardingCollector collector, Continuation continuation);
}
