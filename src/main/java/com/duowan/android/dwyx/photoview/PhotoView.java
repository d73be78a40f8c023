/*
 * Extends the library's zoomable view so that view taps can be delivered to the app's own
 * PhotoViewAttacher.OnPhotoTapListener2. The listener is wrapped in the library's
 * OnViewTapListener and passed the same view and coordinates.
 */
package com.duowan.android.dwyx.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A zoomable ImageView (PhotoView from Maven Central) whose view taps go to an
 * OnPhotoTapListener2.
 */
public class PhotoView extends uk.co.senab.photoview.PhotoView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A null listener clears the tap handling. Otherwise the x and y reach the listener unchanged,
     * in view pixels.
     */
    public void setOnViewTapListener(final PhotoViewAttacher.OnPhotoTapListener2 listener) {
        // The argument's type is the library's OnViewTapListener, so this call resolves to the
        // inherited overload and does not recurse into this method.
        setOnViewTapListener(listener == null ? null : new uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                listener.onPhotoTap(view, x, y);
            }
        });
    }
}
