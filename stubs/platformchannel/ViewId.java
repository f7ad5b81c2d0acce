// Stand-in for the Flutter platform views channel's a platform view's id.
package platformchannel;

public final class ViewId {
    public final int viewId;

    public ViewId(int viewId) {
        this.viewId = viewId;
    }
}
