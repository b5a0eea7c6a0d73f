/*
 * Downloads an APK with the system DownloadManager into the public Downloads folder and installs
 * it when the download succeeds. startService passes the URL in the intent extras. onStartCommand
 * registers a completion receiver and then enqueues the request, keeping its id in enqueue. The
 * receiver reacts only to that id, checks the status, installs on success, and stops the service
 * either way. onDestroy unregisters the receiver.
 */
package com.obvinia.eweishop.utils.download;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.PathUtils;

import java.io.File;
import java.util.Date;
import java.util.Locale;

/**
 * 功能: 下载安装apk服务
 */

public class MyDownloadService extends Service {

    public static final String DOWNLOAD_URL = "download_url";

    private DownloadManager dm;
    private BroadcastReceiver receiver;
    private String downloadUrl = "";
    /**
     * The name is fixed when the service is created, from the current time in whole seconds; for
     * example, 1700000000123 ms gives eweishop_1700000000.apk. The same name is used for the
     * download destination and for the install path.
     */
    private String apkName = String.format(Locale.CHINA, "eweishop_%d.apk", (new Date().getTime() / 1000));
    /**
     * Id returned by DownloadManager for this request; the receiver compares broadcasts against
     * it.
     */
    private long enqueue;


    /**
     * 开启服务
     *
     * @param url 下载apk的路径
     */
    public static void startService(Context context, String url) {
        Intent intent = new Intent(context, MyDownloadService.class);
        Bundle bundle = new Bundle();
        bundle.putString(DOWNLOAD_URL, url);
        intent.putExtras(bundle);
        context.startService(intent);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 被系统杀死后重启时intent为null, 下载和广播接收者已随进程结束
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        Bundle extras = intent.getExtras();
        if (extras != null) {
            downloadUrl = extras.getString(DOWNLOAD_URL);
        }
        if (!TextUtils.isEmpty(downloadUrl)) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // The completion broadcast fires for every app download, so broadcasts for
                    // other ids are ignored.
                    if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != enqueue) {
                        return;
                    }
                    Cursor cursor = dm.query(new DownloadManager.Query().setFilterById(enqueue));
                    // Installation happens only on STATUS_SUCCESSFUL; a failed download still
                    // closes the cursor and stops the service.
                    if (cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
                        install();
                    }
                    cursor.close();
                    stopSelf();
                }
            };
            // The receiver is registered before enqueueing, so a completion broadcast cannot
            // arrive before anything is listening.
            registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            startDownload(downloadUrl);
        }
        // After a restart the intent is null, and that case is handled by the early return above.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    private void startDownload(String url) {
        dm = (DownloadManager) getSystemService(Service.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setMimeType("application/vnd.android.package-archive");
        // The destination must match the path rebuilt in install(), or installation points at a
        // missing file.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, apkName);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setTitle(apkName);
        // 将下载请求放入队列
        enqueue = dm.enqueue(request);
    }

    private void install() {
        String str = PathUtils.getExternalDownloadsPath() + "/" + apkName;
        AppUtils.installApp(new File(str));
    }
}
