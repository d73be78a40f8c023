package com.duowan.bbs.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;

import com.duowan.bbs.common.BitmapUtils;

import java.io.File;

/** Reads the chosen image (the photo taken, or the album's pick) and hands its path and a 100x100 preview to the handler. */
class PostImageLoadTask extends Thread {
    private final PostActivity activity;
    private final int requestCode;
    private final Intent data;
    private final Handler handler;

    PostImageLoadTask(PostActivity activity, int requestCode, Intent data, Handler handler) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.data = data;
        this.handler = handler;
    }

    @Override
    public void run() {
        String path = imagePath(activity, requestCode, data, activity.pendingImage);
        handler.obtainMessage(0, new Object[] { path, path == null ? null : BitmapUtils.loadBitmap(path, 100, 100) })
            .sendToTarget();
    }

    /** Starts the camera (which 0) or the album (which 1); the camera's photo goes to the path returned. */
    static String chooseImage(Activity activity, int which) {
        if (which == 1) {
            activity.startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), 0);
            return null;
        }
        File dir = new File(Environment.getExternalStorageDirectory(), "DuowanBBS/Camera");
        dir.mkdirs();
        File photo = new File(dir, System.currentTimeMillis() + ".jpg");
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT,
            Uri.fromFile(photo)), 1);
        return photo.getAbsolutePath();
    }

    /** The file of the image a request returned: the camera's photo (request 1) or the album's pick. */
    static String imagePath(Activity activity, int requestCode, Intent data, String photoPath) {
        if (requestCode == 1) {
            return photoPath;
        }
        Uri uri = data == null ? null : data.getData();
        if (uri == null || "file".equals(uri.getScheme())) {
            return uri == null ? null : uri.getPath();
        }
        Cursor cursor = activity.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null,
            null, null);
        try {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
