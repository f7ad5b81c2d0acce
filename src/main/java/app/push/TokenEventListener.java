package app.push;

import app.holder.ObjectHolder;
import listeners.StringCallback;

import com.y2ff.wuxianpaopao.MainActivity;

import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;

/**
 * Relays each event string to the channel.
 */
public final class TokenEventListener implements StringCallback {

    public final t4.r_2 channel;

    public final MainActivity activity;

    public TokenEventListener(t4.r_2 channel, MainActivity mainActivity) {
        this.channel = channel;
        this.activity = mainActivity;
    }

    @Override
    public final void onEvent(String event) {
        Intrinsics.checkNotNullParameter(event, "event");
        ObjectHolder objectHolder;
        LinkedHashMap tokenState;
        // Only token events carry the current token state
        if (event.equals("token") && (objectHolder = this.activity.objectHolder) != null) {
            tokenState = objectHolder.getTokenState();
        } else {
            tokenState = null;
        }
        // A token event still goes out, with null state, while activity.objectHolder is not set.
        this.channel.a(event, tokenState, null);
    }
}
