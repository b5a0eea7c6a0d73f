/*
 * Checks MyDownloadService, which hands an apk URL to the system DownloadManager and, on that
 * download's completion broadcast, starts an install view and stops itself. startDownload starts
 * the service the way the app does and takes back the started Intent to build the service.
 * complete then plays the download-complete broadcast and runs the main looper, so the service's
 * receiver handles it. The tests cover the successful download, a broadcast for another id, a
 * failed download, and a restart with a null intent.
 */
package com.obvinia.eweishop.utils.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.obvinia.eweishop.host.HostRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

/** The update download: the apk asked of the system's DownloadManager, installed when the download completes. */
@RunWith(HostRunner.class)
public class MyDownloadServiceTest {

    @Test
    public void theApkIsDownloadedIntoDownloads_andOfferedForInstallWhenDone() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ServiceController<MyDownloadService> service = startDownload(app);

        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(dm).getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(dm).getRequest(0));
        // The URL given to startService is requested unchanged.
        assertEquals("http://127.0.0.1/app-release.apk", request.getUri().toString());
        // The request's title is the file name that the apk is looked for under in Downloads.
        String apkName = String.valueOf(request.getTitle());

        // The host's DownloadManager finishes: the file is in Downloads and the completion is broadcast.
        File apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), apkName);
        apk.getParentFile().mkdirs();
        // The file is written and the request marked successful before the broadcast, so the
        // service finds a finished download.
        Files.write(apk.toPath(), new byte[]{1, 2, 3});
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        complete(app, request.getId());

        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // After offering the install, the service stops itself.
        assertEquals(true, shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void anotherDownloadsCompletionIsIgnored_andAFailedDownloadInstallsNothing() {
        Context app = RuntimeEnvironment.getApplication();
        ServiceController<MyDownloadService> service = startDownload(app);
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(dm).getRequest(0));

        // A completion for another id (one past the service's own) starts nothing and leaves the
        // service running.
        complete(app, request.getId() + 1);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(shadowOf(service.get()).isStoppedBySelf());

        request.setStatus(DownloadManager.STATUS_FAILED);
        // A failed download installs nothing, but still stops the service.
        complete(app, request.getId());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void aRestartAfterTheProcessWasKilled_stopsTheServiceWithoutACrash() {
        ServiceController<MyDownloadService> service = Robolectric.buildService(MyDownloadService.class).create();
        // The system restarts a killed sticky service with a null intent (the controller's startCommand never passes null).
        assertEquals(Service.START_NOT_STICKY, service.get().onStartCommand(null, 0, 1));
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
    }

    /** The app asks for the update, and the system starts the service with that Intent. */
    private static ServiceController<MyDownloadService> startDownload(Context app) {
        // External storage is marked as mounted before the service asks for a download into
        // Downloads.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MyDownloadService.startService(app, "http://127.0.0.1/app-release.apk");
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The service is built from the Intent the app started, so it sees the same URL extra.
        return Robolectric.buildService(MyDownloadService.class, start).create().startCommand(0, 1);
    }

    /** The host's DownloadManager broadcasts that the download with this id has ended. */
    private static void complete(Context app, long id) {
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // Idling the main looper delivers the broadcast to the receiver before the caller checks
        // the result.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
