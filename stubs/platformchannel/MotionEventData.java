// Stand-in for the Flutter platform views channel's touch event for a platform view.
package platformchannel;

public final class MotionEventData {
    public final int viewId;

    public MotionEventData(int viewId) {
        this.viewId = viewId;
    }
}
