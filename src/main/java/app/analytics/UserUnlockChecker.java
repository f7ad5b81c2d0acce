package app.analytics;

import android.content.Context;
import android.os.UserManager;

/**
 * Tracks whether the current user has been unlocked.
 */
public final class UserUnlockChecker {
    public static final app.analytics.UserUnlockChecker INSTANCE;

    public Context context;
    public boolean unlocked;

    static {
        UserUnlockChecker checker = new UserUnlockChecker();
        checker.unlocked = false;
        // The context is read once at class initialisation. If it is null then, isUserUnlocked
        // always returns false.
        checker.context = StorageUtil.getContext();
        INSTANCE = checker;
    }

    // Once the user is unlocked, the result is stored and reused. While locked,
    // or if context is null, the check is repeated on each call.
    public final boolean isUserUnlocked() {
        if (!unlocked) {
            Context ctx = context;
            if (ctx == null) {
                return false;
            }
            // "user" is the Context.USER_SERVICE name. UserManager.isUserUnlocked needs API level
            // 24 or higher.
            UserManager um = (UserManager) ctx.getSystemService("user");
            if (um != null) {
                unlocked = um.isUserUnlocked();
            } else {
                unlocked = false;
            }
        }
        return unlocked;
    }
}
