package com.duowan.android.dwyx.photoview;

import android.view.View;
import android.widget.ImageView;

/**
 * Pinch, double-tap and fling zoom for an ImageView (PhotoView's attacher, from Maven Central).
 */
public class PhotoViewAttacher extends uk.co.senab.photoview.PhotoViewAttacher {

    /** A tap on the view, with its position in pixels. */
    public interface OnPhotoTapListener2 {
        void onPhotoTap(View view, float x, float y);
    }

    public PhotoViewAttacher(ImageView imageView) {
        super(imageView);
    }
}
