// Stand-in for Netroid's FileDownloader (com.duowan.mobile.netroid.toolbox): downloads URLs to files over HttpURLConnection, with pause, resume and status.
package com.duowan.mobile.netroid.toolbox;

import android.os.Handler;
import android.os.Looper;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs at most parallelTaskCount downloads at once; the others wait. A task writes to
 * "storeFilePath.tmp" and renames it when complete, so a paused task resumes from the bytes it has
 * (an HTTP Range request). Listener callbacks run on the main thread.
 */
public class FileDownloader {

    private final ExecutorService executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Netroid's own FileDownloader is built with a RequestQueue and a task count, and its
     * downloads go through that queue, whereas this stub takes only the count and runs each task
     * on its own fixed thread pool over a plain HttpURLConnection.
     */
    public FileDownloader(int parallelTaskCount) {
        executor = Executors.newFixedThreadPool(parallelTaskCount);
    }

    private final java.util.List<DownloadController> controllers = new java.util.concurrent.CopyOnWriteArrayList<>();

    public DownloadController add(String storeFilePath, String url, Listener<Void> listener) {
        DownloadController controller = new DownloadController(storeFilePath, url, listener);
        controllers.add(controller);
        controller.submit();
        return controller;
    }

    /** Discards every task added so far. */
    public void clearAll() {
        for (DownloadController controller : controllers) {
            controller.discard();
        }
        controllers.clear();
    }

    public class DownloadController implements Runnable {
        public static final int STATUS_WAITING = 0;
        public static final int STATUS_DOWNLOADING = 1;
        public static final int STATUS_PAUSE = 2;
        public static final int STATUS_SUCCESS = 3;
        public static final int STATUS_DISCARD = 4;

        private final File storeFile;
        private final File tempFile;
        private final String url;
        private final Listener<Void> listener;
        private volatile int status = STATUS_WAITING;

        DownloadController(String storeFilePath, String url, Listener<Void> listener) {
            this.storeFile = new File(storeFilePath);
            this.tempFile = new File(storeFilePath + ".tmp");
            this.url = url.trim();
            this.listener = listener;
        }

        /** 0 waiting, 1 downloading, 2 paused, 3 done, 4 discarded or failed. */
        public int getStatus() {
            return status;
        }

        /** Stops a waiting or running task; resume() goes on from the bytes already stored. */
        public synchronized boolean pause() {
            if (status != STATUS_WAITING && status != STATUS_DOWNLOADING) {
                return false;
            }
            status = STATUS_PAUSE;
            return true;
        }

        /** Queues a paused or failed task again. */
        public synchronized boolean resume() {
            if (status != STATUS_PAUSE && status != STATUS_DISCARD) {
                return false;
            }
            submit();
            return true;
        }

        /** Stops the task for good and deletes its partial file. */
        public synchronized void discard() {
            status = STATUS_DISCARD;
            tempFile.delete();
        }

        synchronized void submit() {
            status = STATUS_WAITING;
            executor.execute(this);
        }

        @Override
        public void run() {
            synchronized (this) {
                if (status != STATUS_WAITING) {
                    return;
                }
                status = STATUS_DOWNLOADING;
            }
            try {
                if (download()) {
                    status = STATUS_SUCCESS;
                    post(new Runnable() {
                        public void run() {
                            listener.onSuccess(null);
                            listener.onFinish();
                        }
                    });
                }
            } catch (final IOException e) {
                synchronized (this) {
                    if (status != STATUS_DOWNLOADING) {
                        return;
                    }
                    status = STATUS_DISCARD;
                }
                post(new Runnable() {
                    public void run() {
                        listener.onError(new NetroidError(e.getMessage(), e));
                        listener.onFinish();
                    }
                });
            }
        }

        /** True when the whole file is stored; false when paused or discarded on the way. */
        private boolean download() throws IOException {
            File dir = storeFile.getAbsoluteFile().getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            long have = tempFile.length();
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            if (have > 0) {
                connection.setRequestProperty("Range", "bytes=" + have + "-");
            }
            try {
                int code = connection.getResponseCode();
                if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                    throw new IOException("HTTP " + code + " for " + url);
                }
                if (code == HttpURLConnection.HTTP_OK) {
                    have = 0;
                }
                long length = connection.getContentLength();
                final long total = length < 0 ? -1 : have + length;
                InputStream in = connection.getInputStream();
                OutputStream out = new FileOutputStream(tempFile, have > 0);
                try {
                    byte[] buffer = new byte[8192];
                    long lastReport = 0;
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        if (status != STATUS_DOWNLOADING) {
                            return false;
                        }
                        out.write(buffer, 0, n);
                        have += n;
                        long now = System.currentTimeMillis();
                        // Progress goes out at most every 200 ms, and at the last byte.
                        if (now - lastReport >= 200 || have == total) {
                            lastReport = now;
                            final long done = have;
                            post(new Runnable() {
                                public void run() {
                                    listener.onProgressChange(total, done);
                                }
                            });
                        }
                    }
                } finally {
                    out.close();
                    in.close();
                }
            } finally {
                connection.disconnect();
            }
            synchronized (this) {
                if (status != STATUS_DOWNLOADING) {
                    return false;
                }
                storeFile.delete();
                if (!tempFile.renameTo(storeFile)) {
                    throw new IOException("cannot store " + storeFile);
                }
            }
            return true;
        }

        private void post(Runnable runnable) {
            if (listener != null) {
                mainHandler.post(runnable);
            }
        }
    }
}
