/*
 * Keeps each download as a row in a private SQLite table with DownloadManager's column names and
 * status values. enqueue, resumeDownload and restartDownload set a row pending and queue it on one
 * shared worker thread, so transfers run one after another. Pause, restart and cancel only edit
 * the row; the worker rereads it after every chunk and stops when it has changed. Status and
 * progress changes are announced on contentUri, which query attaches to its cursors, and finish
 * broadcasts the end.
 */
package com.duowan.android.dwyx.downloads;

import android.app.DownloadManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.duowan.android.dwyx.DwyxApplication;
import com.duowan.android.dwyx.log.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's download queue, in the shape of the platform DownloadManager with pause, resume and
 * restart: rows with DownloadManager's column names and status numbers in a database of its own,
 * fetched one at a time over HTTP into the destination file, resumed with a Range request. Cursors
 * are told of every change through the content resolver, and the end of a download is broadcast as
 * DownloadManager.ACTION_DOWNLOAD_COMPLETE to this package.
 */
public class DownloadClient {
    public static final int NETWORK_MOBILE = 1;
    public static final int NETWORK_WIFI = 2;
    private static final String TABLE = "downloads";
    private static final String COLUMN_ALLOWED_NETWORKS = "allowed_network_types";
    /**
     * One thread for all instances: a second enqueue waits until the current download returns.
     */
    private static final ExecutorService worker = Executors.newSingleThreadExecutor();
    /**
     * Shared by all instances and opened on first construction with the application context, so
     * DwyxApplication.init must have run before the first DownloadClient is made.
     */
    private static SQLiteOpenHelper database;

    private final ContentResolver resolver;
    private final String packageName;
    private final Uri contentUri;

    public DownloadClient(ContentResolver resolver, String packageName) {
        this.resolver = resolver;
        this.packageName = packageName;
        // The URI notified on every announced change and attached to each cursor that query
        // returns, built from the package name.
        this.contentUri = Uri.parse("content://" + packageName + ".downloads/my_downloads");
        synchronized (DownloadClient.class) {
            if (database == null) {
                database = new SQLiteOpenHelper(DwyxApplication.getAppContext(), "downloads.db", null, 1) {
                    @Override
                    public void onCreate(SQLiteDatabase db) {
                        // The column names are the values of DownloadManager's COLUMN_ constants,
                        // so ContentValues keyed by those constants and cursors read by them line
                        // up with this table.
                        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT,"
                                + " description TEXT, status INTEGER, reason INTEGER, total_size INTEGER,"
                                + " bytes_so_far INTEGER, media_type TEXT, last_modified_timestamp INTEGER, uri TEXT,"
                                + " local_uri TEXT, " + COLUMN_ALLOWED_NETWORKS + " INTEGER)");
                    }

                    @Override
                    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    }
                };
            }
        }
    }

    public static class Request {
        private final Uri uri;
        private Uri destination;
        private String description;
        /**
         * The two constants are bits: the default 3 allows either network, and download waits for
         * Wi-Fi only when the value is exactly NETWORK_WIFI.
         */
        private int networkTypes = NETWORK_MOBILE | NETWORK_WIFI;

        public Request(Uri uri) {
            this.uri = uri;
        }

        /** The app passes false: its downloads run without a notification. */
        public Request setShowRunningNotification(boolean show) {
            return this;
        }

        public Request setAllowedNetworkTypes(int flags) {
            networkTypes = flags;
            return this;
        }

        public Request setDestinationUri(Uri uri) {
            destination = uri;
            return this;
        }

        public Request setDescription(String description) {
            this.description = description;
            return this;
        }
    }

    public static class Query {
        /**
         * -1 here and 0 in statusFlags mean no filter by id and no filter by status.
         */
        private long id = -1;
        private int statusFlags;
        /**
         * By default the most recently changed download comes first.
         */
        private String orderColumn = DownloadManager.COLUMN_LAST_MODIFIED_TIMESTAMP;
        private int direction = DownloadManager.Query.ORDER_DESCENDING;

        /** Every download of the app is listed, so hidden ones are always included. */
        public Query setIncludeHidden(boolean include) {
            return this;
        }

        public Query setFilterById(long id) {
            this.id = id;
            return this;
        }

        /** Status bits to match, e.g. STATUS_PENDING | STATUS_RUNNING. */
        public Query setFilterByStatus(int flags) {
            statusFlags = flags;
            return this;
        }

        public Query orderBy(String column, int direction) {
            orderColumn = column;
            this.direction = direction;
            return this;
        }
    }

    public long enqueue(Request request) {
        ContentValues values = new ContentValues();
        // The title is the last path segment of the destination, or of the source without one; a
        // destination ending in /game.apk gives game.apk.
        values.put(DownloadManager.COLUMN_TITLE, request.destination != null
                ? request.destination.getLastPathSegment() : request.uri.getLastPathSegment());
        values.put(DownloadManager.COLUMN_DESCRIPTION, request.description);
        values.put(DownloadManager.COLUMN_STATUS, DownloadManager.STATUS_PENDING);
        values.put(DownloadManager.COLUMN_REASON, 0);
        values.put(DownloadManager.COLUMN_TOTAL_SIZE_BYTES, -1);
        values.put(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR, 0);
        values.put(DownloadManager.COLUMN_LAST_MODIFIED_TIMESTAMP, System.currentTimeMillis());
        values.put(DownloadManager.COLUMN_URI, request.uri.toString());
        values.put(DownloadManager.COLUMN_LOCAL_URI, request.destination == null ? null : request.destination.toString());
        values.put(COLUMN_ALLOWED_NETWORKS, request.networkTypes);
        // insert returns -1 on failure; start(-1) then finds no row and does nothing.
        long id = database.getWritableDatabase().insert(TABLE, null, values);
        resolver.notifyChange(contentUri, null);
        start(id);
        return id;
    }

    public Cursor query(Query query) {
        List<String> where = new ArrayList<String>();
        List<String> args = new ArrayList<String>();
        if (query.id >= 0) {
            where.add("_id = ?");
            args.add(String.valueOf(query.id));
        }
        if (query.statusFlags != 0) {
            where.add("(status & ?) != 0");
            args.add(String.valueOf(query.statusFlags));
        }
        String order = query.orderColumn + (query.direction == DownloadManager.Query.ORDER_ASCENDING ? " ASC" : " DESC");
        // With no filters the selection is null and every row is returned; the caller closes the
        // cursor.
        Cursor cursor = database.getReadableDatabase().query(TABLE, null,
                where.isEmpty() ? null : android.text.TextUtils.join(" AND ", where), args.toArray(new String[0]),
                null, null, order);
        // Ties the cursor to the URI every notifyChange here uses, so it is told of later changes.
        cursor.setNotificationUri(resolver, contentUri);
        return cursor;
    }

    /** A pending or running download stops; its partial file stays for resumeDownload. */
    public void pauseDownload(long id) {
        // Only a pending or running row changes; the worker sees the new status at its next chunk,
        // saves the bytes so far and returns.
        update(id, "status IN (" + DownloadManager.STATUS_PENDING + "," + DownloadManager.STATUS_RUNNING + ")",
                DownloadManager.STATUS_PAUSED, DownloadManager.PAUSED_UNKNOWN);
    }

    public void resumeDownload(long id) {
        // Only a paused row is requeued; the worker then asks for the rest of the file with a
        // Range header.
        if (update(id, "status = " + DownloadManager.STATUS_PAUSED, DownloadManager.STATUS_PENDING, 0)) {
            start(id);
        }
    }

    /** Starts a download again from its first byte. */
    public void restartDownload(long id) {
        Row row = read(id);
        if (row == null) {
            return;
        }
        // The file goes first so the worker cannot resume from old bytes; any status is accepted,
        // so this also retries a failed download.
        deleteFile(row.localUri);
        ContentValues values = new ContentValues();
        values.put(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR, 0);
        values.put(DownloadManager.COLUMN_TOTAL_SIZE_BYTES, -1);
        database.getWritableDatabase().update(TABLE, values, "_id = ?", new String[]{String.valueOf(id)});
        // A null condition makes this unconditional; a running transfer sees PENDING and stops,
        // and the new run follows it.
        update(id, null, DownloadManager.STATUS_PENDING, 0);
        start(id);
    }

    /** Stops the downloads and removes them with their files. */
    public void cancelDownloads(long[] ids) {
        for (long id : ids) {
            Row row = read(id);
            if (row != null) {
                // Deleting the row stops a running transfer, whose next check finds no row and
                // deletes the file.
                database.getWritableDatabase().delete(TABLE, "_id = ?", new String[]{String.valueOf(id)});
                deleteFile(row.localUri);
            }
        }
        resolver.notifyChange(contentUri, null);
    }

    public void deleteDownloads(long[] ids) {
        cancelDownloads(ids);
    }

    public ParcelFileDescriptor openDownloadedFile(long id) throws FileNotFoundException {
        Row row = read(id);
        if (row == null || row.status != DownloadManager.STATUS_SUCCESSFUL || row.localUri == null) {
            throw new FileNotFoundException("no finished download " + id);
        }
        return ParcelFileDescriptor.open(new File(Uri.parse(row.localUri).getPath()), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    private static final class Row {
        int status;
        long bytes;
        int networks;
        String uri;
        String localUri;
    }

    private Row read(long id) {
        Cursor cursor = database.getReadableDatabase().query(TABLE, null, "_id = ?", new String[]{String.valueOf(id)},
                null, null, null);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            Row row = new Row();
            row.status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
            row.bytes = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
            row.networks = cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_ALLOWED_NETWORKS));
            row.uri = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_URI));
            row.localUri = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI));
            return row;
        } finally {
            cursor.close();
        }
    }

    /** Sets status and reason where the row matches the condition; true when it did. */
    private boolean update(long id, String condition, int status, int reason) {
        ContentValues values = new ContentValues();
        values.put(DownloadManager.COLUMN_STATUS, status);
        values.put(DownloadManager.COLUMN_REASON, reason);
        // The timestamp is refreshed, so the default query order moves this row to the top.
        values.put(DownloadManager.COLUMN_LAST_MODIFIED_TIMESTAMP, System.currentTimeMillis());
        // The id check always applies; condition adds an AND clause, such as status = 4 for
        // resume.
        int rows = database.getWritableDatabase().update(TABLE, values,
                "_id = ?" + (condition == null ? "" : " AND " + condition), new String[]{String.valueOf(id)});
        resolver.notifyChange(contentUri, null);
        return rows > 0;
    }

    private static void deleteFile(String localUri) {
        if (localUri != null) {
            new File(Uri.parse(localUri).getPath()).delete();
        }
    }

    private void start(final long id) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                download(id);
            }
        });
    }

    private void download(long id) {
        Row row = read(id);
        // A row that was paused, deleted or already run by an earlier queued start is skipped, so
        // a second queued start for the same id does nothing.
        if (row == null || row.status != DownloadManager.STATUS_PENDING) {
            return;
        }
        // isNetworkConnected is true only on Wi-Fi; a Wi-Fi-only download on mobile data is parked
        // as paused, queued for Wi-Fi, and resumeDownload requeues it.
        if (row.networks == NETWORK_WIFI && !DwyxApplication.getInstance().isNetworkConnected()) {
            update(id, null, DownloadManager.STATUS_PAUSED, DownloadManager.PAUSED_QUEUED_FOR_WIFI);
            return;
        }
        update(id, null, DownloadManager.STATUS_RUNNING, 0);
        File file = new File(Uri.parse(row.localUri).getPath());
        String[] idArg = {String.valueOf(id)};
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(row.uri).openConnection();
            connection.setConnectTimeout(20000);
            connection.setReadTimeout(20000);
            // Resumes from the smaller of the recorded count and the file's length: 5000 recorded
            // but 4096 on disk asks for bytes=4096-, and no file means a full download.
            long bytes = file.exists() ? Math.min(row.bytes, file.length()) : 0;
            if (bytes > 0) {
                connection.setRequestProperty("Range", "bytes=" + bytes + "-");
            }
            int code = connection.getResponseCode();
            // Any other code fails the row with the HTTP code as its reason.
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                finish(id, DownloadManager.STATUS_FAILED, code);
                return;
            }
            // A 200 means the server sent the whole file, so counting restarts at 0 and the file
            // is overwritten; only 206 appends.
            boolean append = code == HttpURLConnection.HTTP_PARTIAL;
            bytes = append ? bytes : 0;
            long length = connection.getContentLength();
            ContentValues values = new ContentValues();
            // The length is what remains: 4096 already held plus 1000 sent gives 5096; an unknown
            // length keeps -1.
            values.put(DownloadManager.COLUMN_TOTAL_SIZE_BYTES, length < 0 ? -1 : bytes + length);
            values.put(DownloadManager.COLUMN_MEDIA_TYPE, connection.getContentType());
            database.getWritableDatabase().update(TABLE, values, "_id = ?", idArg);
            file.getParentFile().mkdirs();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file, append)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    bytes += n;
                    // The row is reread after each chunk of up to 8192 bytes; this is how pause,
                    // restart and cancel reach the transfer.
                    Row now = read(id);
                    if (now == null) {
                        file.delete();
                        return;
                    } else if (now.status != DownloadManager.STATUS_RUNNING) {
                        // Status changed elsewhere: the bytes written are saved so a later resume
                        // asks for the right range.
                        progress(id, bytes);
                        return;
                    }
                    progress(id, bytes);
                }
            }
            values.clear();
            // The final size is the bytes actually received, so it matches even when the server
            // gave no length.
            values.put(DownloadManager.COLUMN_TOTAL_SIZE_BYTES, bytes);
            database.getWritableDatabase().update(TABLE, values, "_id = ?", idArg);
            finish(id, DownloadManager.STATUS_SUCCESSFUL, 0);
        } catch (IOException e) {
            // A read or connection error fails the row but keeps the partial file and its byte
            // count.
            Logger.logException(e);
            finish(id, DownloadManager.STATUS_FAILED, DownloadManager.ERROR_HTTP_DATA_ERROR);
        }
    }

    private void progress(long id, long bytes) {
        ContentValues values = new ContentValues();
        // Only the count changes; status and timestamp stay, so progress does not reorder the
        // default query.
        values.put(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR, bytes);
        database.getWritableDatabase().update(TABLE, values, "_id = ?", new String[]{String.valueOf(id)});
        resolver.notifyChange(contentUri, null);
    }

    private void finish(long id, int status, int reason) {
        // No broadcast when the row was deleted meanwhile; success and failure are both broadcast,
        // limited to this package.
        if (update(id, null, status, reason)) {
            Context context = DwyxApplication.getAppContext();
            context.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).setPackage(packageName)
                    .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        }
    }
}
