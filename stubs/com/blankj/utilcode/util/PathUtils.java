package com.blankj.utilcode.util;

import android.os.Environment;

/** Stand-in for AndroidUtilCode's PathUtils (not served in an android.support form): only the members this app calls. */
public final class PathUtils {

    private PathUtils() {
    }

    /** The public Downloads folder, or "" when external storage is not mounted. */
    public static String getExternalDownloadsPath() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) return "";
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
    }
}
