/*
 * Reads and writes whole text files as UTF-8, deletes directory trees, and measures and formats
 * their sizes. deleteDirectory and getDirectorySize walk the tree recursively through listFiles.
 * getFormattedSize chains getDirectorySize into formatSize.
 */
package com.duowan.android.dwyx.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * Text files and directory sizes of the app's storage.
 */
public class FileStore {

    public static String readText(String path) throws IOException {
        try (InputStream in = new FileInputStream(path)) {
            // The buffer is sized from the file's length at open time. Reading stops when it is
            // full or the stream ends, so a file that shrank is decoded only up to the bytes
            // actually read.
            byte[] data = new byte[(int) new File(path).length()];
            int read = 0;
            for (int n; read < data.length && (n = in.read(data, read, data.length - read)) > 0; ) {
                read += n;
            }
            return new String(data, 0, read, "UTF-8");
        }
    }

    public static void writeText(String path, String text) throws IOException {
        // FileOutputStream truncates an existing file, so text replaces the old content.
        try (OutputStream out = new FileOutputStream(path)) {
            out.write(text.getBytes("UTF-8"));
        }
    }

    /** Deletes the directory and everything in it; true when nothing is left. */
    public static boolean deleteDirectory(String path) {
        return path != null && delete(new File(path));
    }

    /**
     * Children go first because File.delete fails on a directory that is not empty. A file that
     * was already missing also counts as success.
     */
    private static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // A child's result is not checked; the parent's own delete then reports whether
                // anything is left.
                delete(child);
            }
        }
        return file.delete() || !file.exists();
    }

    /** The bytes of all files under the path (0 for a missing path). */
    public static long getDirectorySize(String path) {
        return path == null ? 0 : size(new File(path));
    }

    private static long size(File file) {
        File[] children = file.listFiles();
        // listFiles is null for a plain file and for a missing path. isFile then separates the two
        // cases, giving the file's length or 0.
        if (children == null) {
            return file.isFile() ? file.length() : 0;
        }
        long total = 0;
        for (File child : children) {
            total += size(child);
        }
        return total;
    }

    /** The directory's size for display, e.g. "512B", "1.5K", "20.0M". */
    public static String getFormattedSize(String path) {
        return formatSize(getDirectorySize(path));
    }

    /**
     * Each unit step is 1024. For example, 3145728 bytes gives 3145728 / 1048576 = "3.0M", and
     * 1023 stays "1023B".
     */
    public static String formatSize(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        } else if (bytes < 1024 * 1024) {
            return String.format(Locale.US, "%.1fK", bytes / 1024f);
        } else if (bytes < 1024 * 1024 * 1024) {
            return String.format(Locale.US, "%.1fM", bytes / (1024f * 1024));
        }
        return String.format(Locale.US, "%.1fG", bytes / (1024f * 1024 * 1024));
    }

    public static boolean isWritableDir(String path) {
        File dir = new File(path);
        // Both checks are needed: a plain file or a read-only directory gives false.
        return dir.isDirectory() && dir.canWrite();
    }
}
