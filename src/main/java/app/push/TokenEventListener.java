/*
 * Acts as the StringCallback that forwards push events to Dart, reading token state from the
 * activity's ObjectHolder at the moment each token event arrives.
 */
package app.push;

import app.holder.ObjectHolder;
import listeners.StringCallback;

import com.y2ff.wuxianpaopao.MainActivity;

import io.flutter.plugin.common.MethodChannel;

import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;

/**
 * Relays each event string to the channel.
 */
public final class TokenEventListener implements StringCallback {

    public final MethodChannel channel;

    public final MainActivity activity;

    public TokenEventListener(MethodChannel channel, MainActivity mainActivity) {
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
        // The event string becomes the method name, and the null callback means no reply is
        // awaited. A token event with no ObjectHolder is still sent, with null arguments.
        this.channel.invokeMethod(event, tokenState, null);
    }
}
