package com.duowan.bbs.common;

import java.io.File;

/** File helpers of the forum. */
public class FileUtils {
    /** The bytes of all files under dir (0 for a missing directory). */
    public static long getDirSize(File dir) {
        long size = 0;
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File file : files) {
                size += file.isDirectory() ? getDirSize(file) : file.length();
            }
        }
        return size;
    }
}
