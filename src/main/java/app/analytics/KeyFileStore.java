/*
 * Stores work-key components as UTF-8 text files, one file per component name, in the FOLDER
 * subdirectory. writeValue and readValue resolve that folder under rootPath, while clear resolves
 * it under the context's files dir. A missing file and an unreadable one both read back as null,
 * and write failures are only logged, so callers cannot tell an absent component from a broken
 * one.
 */
package app.analytics;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Keeps each work-key component in its own file under rootPath's component folder.
 */
public final class KeyFileStore {
    public static final String FOLDER = "analytics_components";

    /**
     * Base directory for writeValue and readValue; it is read on every call, so changing it
     * redirects later calls.
     */
    public String rootPath;

    public void writeValue(String name, String value) {
        File dir = new File(rootPath, FOLDER);
        try {
            // The mkdirs result is ignored; if the folder still doesn't exist, Files.write throws
            // and the catch logs it.
            dir.mkdirs();
            Files.write(new File(dir, name).toPath(), value.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Logger.error("hmsSdk", "writeValue(): " + name + " not written: " + e.getMessage());
        }
    }

    /**
     * Returns null when the component file is missing or unreadable.
     */
    public String readValue(String name) {
        File file = new File(new File(rootPath, FOLDER), name);
        if (!file.isFile()) {
            return null;
        }
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            Logger.error("hmsSdk", "readValue(): " + name + " not read: " + e.getMessage());
            return null;
        }
    }

    /**
     * Deletes the component files under the files dir of StorageUtil's context, the root KeyManager
     * uses.
     */
    public static void clear() {
        File[] files = new File(StorageUtil.getContext().getFilesDir(), FOLDER).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (!file.delete()) {
                Logger.warn("hmsSdk", "clear(): " + file.getName() + " not deleted");
            }
        }
    }
}
