/*
 * Handler on the main looper that drives an ImageDialog's two-child switcher. The constructor puts
 * the loading text into child 0. A message with what 1 puts the bitmap from obj into the image
 * view and shows child 1. Any other what leaves child 0 showing the failure text.
 */
package com.duowan.bbs.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

/** Shows the loading text, then the downloaded image (or the failure). */
class LoadingHandler extends Handler {
    private final ImageDialog owner;

    LoadingHandler(ImageDialog owner, String loadingText) {
        // Bound to the main looper, so the view changes in handleMessage run on the UI thread
        // whichever thread sends the message.
        super(Looper.getMainLooper());
        this.owner = owner;
        ((TextView) owner.imageSwitcher.getChildAt(0)).setText(loadingText);
    }

    public void handleMessage(Message msg) {
        TextView text = (TextView) owner.imageSwitcher.getChildAt(0);
        if (msg.what != 1) {
            text.setText("图片加载失败");
            return;
        }
        owner.imageView.setImageBitmap((Bitmap) msg.obj);
        owner.imageSwitcher.setDisplayedChild(1);
        // Reached only on success; the failure branch returns before this call.
        ImageDialog.clearHandler(owner);
    }
}
