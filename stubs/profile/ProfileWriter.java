// Stand-in for androidx.profileinstaller's writer: the device's profile store is a file in the app's files folder, written once per app update.
package profile;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Executor;

public final class ProfileWriter {
    public static final int RESULT_INSTALL_SUCCESS = 1;
    public static final int RESULT_ALREADY_INSTALLED = 2;
    public static final int RESULT_IO_EXCEPTION = 7;

    public static final ResultCallback defaultCallback = code -> Log.d("ProfileInstaller", "profile write result " + code);

    public static void writeProfile(Context context, Executor executor, ResultCallback callback, boolean force) {
        int code;
        File store = new File(context.getFilesDir(), "profileinstaller_profileWrittenFor_lastUpdateTime.dat");
        try {
            String version = String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).lastUpdateTime);
            if (!force && store.exists() && version.equals(new String(Files.readAllBytes(store.toPath()), StandardCharsets.UTF_8))) {
                code = RESULT_ALREADY_INSTALLED;
            } else {
                // Only the stamp file is written here, while the real writer also copies the app's
                // ART profile into the system's profile folder.
                try (FileOutputStream out = new FileOutputStream(store)) {
                    out.write(version.getBytes(StandardCharsets.UTF_8));
                }
                code = RESULT_INSTALL_SUCCESS;
            }
        } catch (IOException | PackageManager.NameNotFoundException e) {
            code = RESULT_IO_EXCEPTION;
        }
        int result = code;
        executor.execute(() -> callback.onResult(result));
    }
}
