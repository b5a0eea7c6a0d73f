// Stand-in for PictureSelector 2.x (not served in an android.support form): the cache clean-up this app calls.
package com.luck.picture.lib.tools;

import android.content.Context;

import java.io.File;

public final class PictureFileUtils {
    private PictureFileUtils() {
    }

    /** Deletes the files (not folders) directly in the app's external cache dir, where picks are compressed to. */
    public static void deleteExternalCacheDirFile(Context context) {
        File dir = context.getExternalCacheDir();
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile()) {
                file.delete();
            }
        }
    }
}
