/*
 * Runnable that forwards a message string to one provider's listener, chosen by kind: 0 for
 * HonorPushManager, 1 for HuaweiPushManager, and anything else for XiaomiPushManager. A null
 * listener drops the message silently. The listener is read when the runnable runs, not when it is
 * built, so a listener set between posting and running still receives the message.
 */
package app.push;

import listeners.StringCallback;

public final class MessageDispatcher implements Runnable {
    public final int kind;
    public final String message;

    public MessageDispatcher(String message, int kind) {
        this.kind = kind;
        this.message = message;
    }

    @Override // java.lang.Runnable
    public final void run() {
        final int i = this.kind;
        String str = this.message;
        switch (i) {
            case 0:
                StringCallback stringCallback = HonorPushManager.listener;
                if (stringCallback != null) {
                    stringCallback.onEvent(str);
                    return;
                }
                return;
            case 1:
                StringCallback stringCallback2 = HuaweiPushManager.listener;
                if (stringCallback2 != null) {
                    stringCallback2.onEvent(str);
                    return;
                }
                return;
            default:
                TokenEventListener tokenEventListener = XiaomiPushManager.messageListener;
                if (tokenEventListener != null) {
                    tokenEventListener.onEvent(str);
                    return;
                }
                return;
        }
    }
}
