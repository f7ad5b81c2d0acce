// Stand-in for the push SDK's report task and per-process settings: a batch goes to a plain collector that logs it.
package com.xiaomi.push.service;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class X_2 {
    // What the collector has received, in order
    public static final List<X_2> sent = new CopyOnWriteArrayList<>();
    private static X_2 shared;

    public final String token;
    public final String packageName;
    public final String appId;
    public final List<?> events;
    public final String batchId;
    // Settings stored through p(key, value)
    public final Map<Integer, Boolean> settings = new ConcurrentHashMap<>();

    public X_2(String token, String packageName, String appId, List<?> events, String batchId) {
        this.token = token;
        this.packageName = packageName;
        this.appId = appId;
        this.events = new ArrayList<>(events);
        this.batchId = batchId;
    }

    /** The one instance of this process. */
    public static synchronized X_2 c(Context context) {
        if (shared == null) {
            shared = new X_2(null, context.getPackageName(), null, new ArrayList<>(), null);
        }
        return shared;
    }

    public void p(int key, boolean value) {
        settings.put(key, value);
    }

    /** Hands the batch to the collector. */
    public void i() {
        sent.add(this);
        Log.i("Collector", "received batch " + batchId + " with " + events.size() + " events");
    }
}
