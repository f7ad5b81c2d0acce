package app.push;

import app.holder.ObjectHolder;

import com.y2ff.wuxianpaopao.MainActivity;

import java.util.LinkedHashMap;

/**
 * Relays each event string to the channel and always returns G4.g_2.a.
 */
public final class TokenEventListener implements S4.l_2 {

    public final t4.r_2 channel;

    public final MainActivity activity;

    public TokenEventListener(t4.r_2 channel, MainActivity mainActivity) {
        this.channel = channel;
        this.activity = mainActivity;
    }

    @Override
    public final Object a(Object obj) {
        String event = (String) obj;
        T4.g_2.e(event, "event");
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
        return G4.g_2.a;
    }
}
