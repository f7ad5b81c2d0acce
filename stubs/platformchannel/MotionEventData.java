// Stand-in for the Flutter platform views channel's a platform view's touch event.
package platformchannel;

public final class MotionEventData {
    public final int viewId;

    public MotionEventData(int viewId) {
        this.viewId = viewId;
    }
}
