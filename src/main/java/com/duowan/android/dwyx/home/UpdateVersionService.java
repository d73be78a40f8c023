/*
 * Downloads the APK named by the intent's "downloadUrl" extra on the IntentService worker thread
 * and installs it once the download is done. One notification id is shared by the progress,
 * success and failure notices, so each replaces the last. A request for a file name that is
 * already downloading is ignored.
 */
package com.duowan.android.dwyx.home;

import android.app.IntentService;
import android.content.Intent;

import com.duowan.android.dwyx.io.ApkDownloader;
import com.duowan.webapp.R;

public class UpdateVersionService extends IntentService {

    private String appName;
    private static final int NOTIFY_ID = 0;

    public UpdateVersionService() {
        super("UpdateVersionService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        final long startTime = System.currentTimeMillis();
        appName = getString(R.string.app_name);
        String url = intent.getStringExtra("downloadUrl");
        // The file name is the text after the last '/', so ".../pkg/app.apk" gives "app.apk". A
        // URL without '/' gives lastIndexOf -1, so the whole URL is used.
        final String fileName = url.substring(url.lastIndexOf("/") + 1);
        if(ApkDownloader.isDownloading(fileName)) {
            return;
        }

        ApkDownloader.DownloadCallback callback = new ApkDownloader.DownloadCallback() {

            @Override
            public void onProgress(int current, int total) {
                if(current < total) {
                    ApkDownloader.showProgressNotification(UpdateVersionService.this, NOTIFY_ID, startTime,
                            current, total, appName);
                } else {
                    ApkDownloader.showResultNotification(UpdateVersionService.this, NOTIFY_ID,
                            fileName, fileName, true);
                    ApkDownloader.installApk(UpdateVersionService.this, fileName);
                }
            }

            @Override
            public void onFailed() {
                ApkDownloader.showResultNotification(UpdateVersionService.this, NOTIFY_ID,
                        fileName, fileName, false);
            }
        };

        // current -1 with total 0 posts the first notice before any bytes arrive.
        ApkDownloader.showProgressNotification(UpdateVersionService.this, NOTIFY_ID, startTime,-1, 0,
                appName);
        ApkDownloader.download(url, fileName, callback);
    }
}
