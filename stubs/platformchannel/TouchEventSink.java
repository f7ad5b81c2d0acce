// Stand-in for the Flutter platform views channel's handler interface.
package platformchannel;

import callback.EventCallback;

public interface TouchEventSink {
    long getViewId(ViewId viewId);

    void setEnabledFlag(boolean enabled);

    void dispatchTouch(int viewId, double x, double y);

    void dispatchScroll(int viewId, int direction);

    void dispatchMotionEvent(MotionEventData eventData);

    void disposeView(int viewId);

    void dispatchEvent(KeyEventData eventData, EventCallback eventCallback);

    void unregisterView(ViewId viewId);

    void focusView(int viewId);

    void bindView(ViewId viewId);

    boolean isSurfaceControlEnabled();
}
