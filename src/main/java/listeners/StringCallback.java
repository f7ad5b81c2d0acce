/*
 * Single-method listener for named events that carry no payload.
 */
package listeners;

/**
 * Receives one event name, such as "token" or "opened".
 */
public interface StringCallback {
    void onEvent(String event);
}
