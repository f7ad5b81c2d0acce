// Stand-in for the Flutter platform views channel's id of a platform view.
package platformchannel;

public final class ViewId {
    public final int viewId;

    public ViewId(int viewId) {
        this.viewId = viewId;
    }
}
