package com.blankj.utilcode.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/** Stand-in for AndroidUtilCode's AppUtils (not served in an android.support form): only the members this app calls. */
public final class AppUtils {

    private AppUtils() {
    }

    /** Finishes every running activity of the app. */
    public static void exitApp() {
        ActivityUtils.finishAllActivities();
    }

    /** -1 when the package info can't be read. */
    public static int getAppVersionCode() {
        Context app = Utils.getApp();
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    /**
     * Opens the system installer for the APK. From Android N on, the file goes through the
     * FileProvider with authority "&lt;applicationId&gt;.utilcode.provider".
     */
    public static void installApp(File file) {
        if (file == null || !file.isFile()) return;
        Context app = Utils.getApp();
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(app, app.getPackageName() + ".utilcode.provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        app.startActivity(intent);
    }
}
