/*
 * Accepts only regular files whose names end neither in .json nor in .part. Directories, the .json
 * sidecar files and in-progress .part files are therefore excluded when cache bodies are listed
 * and summed.
 */
package app.browser;

import java.io.File;
import java.io.FileFilter;
import kotlin.jvm.internal.Intrinsics;

public final class CacheFileFilter implements FileFilter {
    @Override
    public final boolean accept(File file) {
        if (file.isFile()) {
            String name = file.getName();
            Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
            if (!name.endsWith(".json")) {
                String name2 = file.getName();
                Intrinsics.checkNotNullExpressionValue(name2, "getName(...)");
                if (!name2.endsWith(".part")) {
                    return true;
                }
            }
        }
        return false;
    }
}
