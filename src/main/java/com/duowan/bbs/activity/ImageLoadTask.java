/*
 * Runs on its own thread to fetch one image URL and decode it, then posts the outcome to the
 * ImageDialog's handler when that handler exists.
 */
package com.duowan.bbs.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Downloads the image; the viewer's handler gets the bitmap (what 1) or the failure (what -1). */
class ImageLoadTask extends Thread {
    private final ImageDialog owner;
    private final String url;

    ImageLoadTask(ImageDialog owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    public void run() {
        Bitmap bitmap = null;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            InputStream in = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (Exception e) {
            // Every exception, from a bad URL to a read error, ends like an undecodable stream: a
            // null bitmap, sent as what -1.
            bitmap = null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        // The handler is read only after the download, so a dialog whose handler is null by then
        // gets no message.
        Handler handler = owner.handler;
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(bitmap != null ? 1 : -1, bitmap));
        }
    }
}
