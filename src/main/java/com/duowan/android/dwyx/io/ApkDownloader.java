/*
 * Downloads update APKs and reports on them through notifications. download streams a URL into a
 * file under StoragePaths.getDataDir() and reports progress and failure to a callback. A static
 * synchronized set of file names shared by all calls stops a second download of the same name
 * while one runs. showProgressNotification and showResultNotification post under the same channel,
 * so reusing one id lets the result replace the progress bar. installApk opens the file at the
 * same getFile path that download wrote.
 */
package com.duowan.android.dwyx.io;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.duowan.android.dwyx.log.Logger;
import com.duowan.android.dwyx.prefs.StoragePaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Downloads an update APK into the data directory, shows its progress and result as a notification
 * and hands the file to the installer.
 */
public class ApkDownloader {
    /**
     * Notification channel id used on API 26 and later, both when creating the channel and when
     * building notifications.
     */
    private static final String CHANNEL_ID = "dwyx_update";
    /**
     * Names of downloads in progress. It is static and synchronized because download can run on
     * several threads at once.
     */
    private static final Set<String> downloading = Collections.synchronizedSet(new HashSet<String>());

    public interface DownloadCallback {
        void onProgress(int current, int total);

        void onFailed();
    }

    public static boolean isDownloading(String fileName) {
        return downloading.contains(fileName);
    }

    public static File getFile(String fileName) {
        return new File(StoragePaths.getDataDir(), fileName);
    }

    /** Runs on the calling thread; progress is reported at most once per percent, the end as current == total. */
    public static void download(String url, String fileName, DownloadCallback callback) {
        // add is false when the name is already present. A duplicate call then returns without any
        // callback.
        if (!downloading.add(fileName)) {
            return;
        }
        File file = getFile(fileName);
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(20000);
            connection.setReadTimeout(20000);
            // Any status other than 200, including a redirect, becomes an IOException and goes to
            // the failure path.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            // This is -1 when the server sends no length. No progress is then reported during the
            // loop, only the final call.
            int total = connection.getContentLength();
            // Creates the data directory if needed, because FileOutputStream fails when the parent
            // is missing.
            file.getParentFile().mkdirs();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int current = 0;
                int percent = -1;
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    current += n;
                    // current < total keeps the loop from reporting 100 %; the final call after
                    // the loop does that. The long math avoids int overflow past about 21 MB.
                    // Example: total 200000 with a first read of 8192 gives 8192 * 100 / 200000 =
                    // 4, so 4 % is reported once and later reads still at 4 % are skipped.
                    if (total > 0 && current < total && current * 100L / total != percent) {
                        percent = (int) (current * 100L / total);
                        callback.onProgress(current, total);
                    }
                }
                // The name is freed before the final callback, so isDownloading is already false
                // when the callback runs.
                downloading.remove(fileName);
                // An unknown length is reported as current/current, so the caller still sees
                // current == total.
                callback.onProgress(current, total > 0 ? total : current);
            }
        } catch (IOException e) {
            Logger.logException(e);
            // Removes the partial file so a later getFile never finds half an APK. Then the name
            // is released so the download can be retried.
            file.delete();
            downloading.remove(fileName);
            callback.onFailed();
        }
    }

    /**
     * On API 26 and later a channel is required. Creating an existing channel again with the same
     * values does nothing, so calling this each time is harmless.
     */
    private static NotificationManager manager(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "update", NotificationManager.IMPORTANCE_LOW));
        }
        return manager;
    }

    private static Notification.Builder builder(Context context) {
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(context, CHANNEL_ID) : new Notification.Builder(context);
        // An icon id of 0 means the application has no icon. The system download icon is used
        // instead, since a notification needs a small icon.
        return builder.setSmallIcon(context.getApplicationInfo().icon != 0
                ? context.getApplicationInfo().icon : android.R.drawable.stat_sys_download);
    }

    /** current -1 shows an indeterminate bar (before the size is known). */
    public static void showProgressNotification(Context context, int id, long startTime, int current, int total, String title) {
        // For example, 512 of 2048 bytes gives 25. A negative current or a total of 0 gives 0, and
        // a negative current also makes the bar indeterminate.
        int percent = total > 0 && current >= 0 ? (int) (current * 100L / total) : 0;
        Notification notification = builder(context)
                .setContentTitle(title)
                .setContentText(percent + "%")
                .setWhen(startTime)
                .setOngoing(true)
                .setProgress(100, percent, current < 0)
                .build();
        // Posting again with the same id updates this notification in place instead of adding a
        // new one.
        manager(context).notify(id, notification);
    }

    public static void showResultNotification(Context context, int id, String title, String text, boolean success) {
        Notification notification = builder(context)
                .setContentTitle(title)
                .setContentText(success ? text : text + " ×")
                .setAutoCancel(true)
                .build();
        manager(context).notify(id, notification);
    }

    public static void installApk(Context context, String fileName) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(getFile(fileName)), "application/vnd.android.package-archive");
        // Needed when context is not an Activity, for example the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
