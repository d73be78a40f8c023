/*
 * Receives DownloadManager broadcasts; for a completed download it looks up the record through
 * DownloadHelper, reads its status and reason, and logs them as readable names. Two cases also
 * show an alert over other apps: a failure caused by insufficient space, and a pause while waiting
 * for the network. The alert is a single static DwAlertDialog that is created lazily and then
 * reused, so a new message is only shown when it is not already on screen. Notification-click
 * broadcasts are accepted but do nothing.
 */
package com.duowan.android.dwyx.downloads;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.WindowManager;

import com.duowan.android.dwyx.DwyxApplication;
import com.duowan.android.dwyx.log.Logger;
import com.duowan.android.dwyx.prefs.DownloadHelper;
import com.duowan.android.dwyx.prefs.DwAlertDialog;
import com.duowan.webapp.R;

public class DownloadFinishReceiver extends BroadcastReceiver {

    /**
     * Static so it outlives any one receiver instance, which lets showPopup tell whether an alert
     * is already showing.
     */
    private static DwAlertDialog downloadPopup;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        // A broadcast with no download ID falls back to 0L.
        long downloadId = extras.getLong(DownloadManager.EXTRA_DOWNLOAD_ID, 0L);
        // Actions other than these two are ignored.
        if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            handleDownloadStatus(downloadId);
        } else if (intent.getAction().equals(DownloadManager.ACTION_NOTIFICATION_CLICKED)) {
        }

    }

    private void handleDownloadStatus(long downloadId) {
        // The cursor is closed in the finally block whether or not a row was found.
        Cursor cursor = DownloadHelper.getInstance().queryDownload(downloadId);
        try {
            // When no row matches the ID, nothing is logged.
            if (cursor.moveToFirst()) {
                int statusIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                int status = cursor.getInt(statusIndex);
                int columnReason = cursor.getColumnIndex(DownloadManager.COLUMN_REASON);
                int reason = cursor.getInt(columnReason);
                // Stays empty when the reason matches no case, so the log then shows an empty
                // reason.
                String statusText = "";

                // A status outside these five cases is neither logged nor shown.
                switch (status) {
                    case DownloadManager.STATUS_FAILED:
                        switch (reason) {
                            case DownloadManager.ERROR_CANNOT_RESUME:
                                statusText = "ERROR_CANNOT_RESUME";
                                break;
                            case DownloadManager.ERROR_DEVICE_NOT_FOUND:
                                statusText = "ERROR_DEVICE_NOT_FOUND";
                                break;
                            case DownloadManager.ERROR_FILE_ALREADY_EXISTS:
                                statusText = "ERROR_FILE_ALREADY_EXISTS";
                                break;
                            case DownloadManager.ERROR_FILE_ERROR:
                                statusText = "ERROR_FILE_ERROR";
                                break;
                            case DownloadManager.ERROR_HTTP_DATA_ERROR:
                                statusText = "ERROR_HTTP_DATA_ERROR";
                                break;
                            case DownloadManager.ERROR_INSUFFICIENT_SPACE:
                                statusText = "ERROR_INSUFFICIENT_SPACE";
                                // The message string comes from the application context, because a
                                // receiver has no activity of its own.
                                showPopup(DwyxApplication.getAppContext().getResources().getString(R.string.insufficient_space_msg));
                                break;
                            case DownloadManager.ERROR_TOO_MANY_REDIRECTS:
                                statusText = "ERROR_TOO_MANY_REDIRECTS";
                                break;
                            case DownloadManager.ERROR_UNHANDLED_HTTP_CODE:
                                statusText = "ERROR_UNHANDLED_HTTP_CODE";
                                break;
                            case DownloadManager.ERROR_UNKNOWN:
                                statusText = "ERROR_UNKNOWN";
                                break;
                        }
                        Logger.printInfo("download failed", "downloadId:" + downloadId + ",failedReason:" + statusText);
                        break;
                    case DownloadManager.STATUS_PAUSED:
                        // The raw reason number is logged before it is mapped to a name.
                        Logger.printInfo("sendIntentIfRequested", reason + "");
                        switch (reason) {
                            case DownloadManager.PAUSED_QUEUED_FOR_WIFI:
                                statusText = "PAUSED_QUEUED_FOR_WIFI";
                                break;
                            case DownloadManager.PAUSED_UNKNOWN:
                                statusText = "PAUSED_UNKNOWN";
                                break;
                            case DownloadManager.PAUSED_WAITING_FOR_NETWORK:
                                statusText = "PAUSED_WAITING_FOR_NETWORK";
                                // Only this pause reason shows an alert; the other pause reasons
                                // are only logged.
                                showPopup(DwyxApplication.getAppContext().getResources().getString(R.string.network_type_disallowed_msg));
                                break;
                            case DownloadManager.PAUSED_WAITING_TO_RETRY:
                                statusText = "PAUSED_WAITING_TO_RETRY";
                                break;
                        }
                        Logger.printInfo("download paused", "downloadId:" + downloadId + ",pausedReason:" + statusText);
                        break;
                    case DownloadManager.STATUS_PENDING:
                        Logger.printInfo("download pending", "downloadId:" + downloadId);
                        break;
                    case DownloadManager.STATUS_RUNNING:
                        Logger.printInfo("download running", "downloadId:" + downloadId);
                        break;
                    case DownloadManager.STATUS_SUCCESSFUL:
                        Logger.printInfo("DownloadFinish successful", "downloadId:" + downloadId);
                        break;
                }
            }
        } finally {
            cursor.close();
        }

    }

    private void loadThumbnail(long downloadId) {

        // When a file descriptor is returned, it is decoded as a bitmap through an
        // AutoCloseInputStream, which closes the descriptor when the stream is closed.
        ParcelFileDescriptor file = DownloadHelper.getInstance().openDownloadedFile(downloadId);

        if (file != null) {
            BitmapFactory.decodeStream(new ParcelFileDescriptor.AutoCloseInputStream(file));

        }

    }
    
    private void createPopup(String message) {
        // Built on the application context, with a callback that does nothing on either button.
        downloadPopup = new DwAlertDialog(DwyxApplication.getAppContext(), message, "", 1, new DwAlertDialog.AlertCallback() {
            @Override
            public void onPositive() {

            }

            @Override
            public void onNegative() {

            }
        });

        // Shown from a receiver without an activity, so a system-level window is needed.
        downloadPopup.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);

    }

    /**
     * The first call creates the dialog with this message. After that, a message is dropped while
     * an alert is already showing; for example, a network alert that arrives while the space alert
     * is up is not shown.
     */
    private void showPopup(String msg) {
        if (downloadPopup == null) {
            createPopup(msg);
        }

        if (!downloadPopup.isShowing()) {
            downloadPopup.setMessage(msg);
            downloadPopup.show();
        }
    }
}
