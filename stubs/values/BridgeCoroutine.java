// Stand-in for the coroutine block (as the Kotlin compiler makes it) that reads all values the bridge's owner holds.
package values;

import android.content.SharedPreferences;

import app.holder.PlatformViewBridge;
import reader.ValueReader;

import java.util.HashMap;
import java.util.Map;

public final class BridgeCoroutine {
    public final PlatformViewBridge bridge;
    public final Object completion;

    public BridgeCoroutine(PlatformViewBridge bridge, Object completion) {
        this.bridge = bridge;
        this.completion = completion;
    }

    public Map<String, ?> invoke(ValueReader continuation) {
        return new HashMap<>(((SharedPreferences) bridge.owner).getAll());
    }
}
