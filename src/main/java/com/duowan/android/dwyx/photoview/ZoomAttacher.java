package com.duowan.android.dwyx.photoview;

import android.graphics.RectF;
import android.view.View;

/**
 * The listeners a ZoomController takes: matrix changes, taps on the photo (relative position
 * 0..1) and taps anywhere on the view (pixels).
 */
public final class ZoomAttacher {
    private ZoomAttacher() {
    }

    public interface OnMatrixChangeListener {
        void onMatrixChanged(RectF rect);
    }

    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }

    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }
}
