// Stand-in for the Flutter platform views channel's callback that is run once a resize is done.
package callback;

public interface EventCallback {
    void run();
}
