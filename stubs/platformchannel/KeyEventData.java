// Stand-in for the Flutter platform views channel's a platform view's resize request.
package platformchannel;

public final class KeyEventData {
    public final int viewId;

    public KeyEventData(int viewId) {
        this.viewId = viewId;
    }
}
