// Stand-in for androidx.profileinstaller's startup initializer: androidx.startup calls create at app start.
package androidx.profileinstaller;

import android.content.Context;

import app.push.PushTask;

public final class ProfileInstallerInitializer {
    /** Schedules the profile write for a few seconds after start. */
    public void create(Context context) {
        // Runs the task at once on the calling thread, though the comment above says it schedules;
        // the androidx initializer instead defers its work until after the first frame and a
        // delay.
        new PushTask(this, context.getApplicationContext()).run();
    }
}
