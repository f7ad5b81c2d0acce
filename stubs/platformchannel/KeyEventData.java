// Stand-in for the Flutter platform views channel's resize request for a platform view.
package platformchannel;

public final class KeyEventData {
    public final int viewId;

    public KeyEventData(int viewId) {
        this.viewId = viewId;
    }
}
