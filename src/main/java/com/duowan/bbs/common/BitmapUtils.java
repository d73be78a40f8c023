package com.duowan.bbs.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Decodes an image file scaled down to about the size it is shown at. */
public class BitmapUtils {
    /** The image at path, sampled down by a power of two while it stays at least width x height; null if unreadable. */
    public static Bitmap decodeSampledBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap decodeBitmap(String path, int width, int height) {
        return decodeSampledBitmap(path, width, height);
    }

    public static Bitmap decodeSampled(String path, int width, int height) {
        return decodeSampledBitmap(path, width, height);
    }

    public static Bitmap loadBitmap(String path, int width, int height) {
        return decodeSampledBitmap(path, width, height);
    }
}
