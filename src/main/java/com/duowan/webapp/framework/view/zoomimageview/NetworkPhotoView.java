/*
 * Shows a network-loaded image that can be zoomed and panned by handing the matrix and gestures to
 * a PhotoAttacher. The superclass is kept on the MATRIX scale type, while the scale type callers
 * ask for is stored in the attacher. A type requested before the attacher exists is parked in
 * pendingScaleType and applied at the end of the constructor. Every image setter refreshes the
 * attacher afterwards, and an optional progress bar is hidden once a bitmap arrives.
 */
package com.duowan.webapp.framework.view.zoomimageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.duowan.mobile.netroid.image.NetworkImageView;

public class NetworkPhotoView extends NetworkImageView implements ZoomablePhoto {

    private final PhotoAttacher attacher;
    /**
     * Has no initializer, so a value stored here while the superclass constructor runs survives
     * until the constructor body reads it.
     */
    private ImageView.ScaleType pendingScaleType;

    public NetworkPhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NetworkPhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Goes to the superclass directly, since the overriding setScaleType would only record the
        // type in the attacher or the pending field.
        super.setScaleType(ScaleType.MATRIX);
        attacher = new PhotoAttacher(this);

        if (pendingScaleType != null) {
            setScaleType(pendingScaleType);
            pendingScaleType = null;
        }
    }

    private ProgressBar progressBar;

    public final void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public ScaleType getScaleType() {
        return attacher.getScaleType();
    }

    @Override
    protected void onDetachedFromWindow() {
        attacher.cleanup();
        super.onDetachedFromWindow();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // The bar is optional; when set it is hidden when a bitmap is delivered.
        if (null != progressBar) {
            progressBar.setVisibility(View.GONE);
        }
        super.setImageBitmap(bm);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);

        // Update the attacher's info about the Drawable
        if (null != attacher) {
            attacher.update();
        }
    }

    @Override
    public void setImageResource(int resId) {
        // If decoding the resource throws OutOfMemoryError it is printed and swallowed, and the
        // attacher update is skipped.
        try {
            super.setImageResource(resId);

            // Update the attacher's info about the Drawable
            if (null != attacher) {
                attacher.update();
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);

        // Update the attacher's info about the Drawable
        if (null != attacher) {
            attacher.update();
        }
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener l) {
        // Long clicks are detected by the attacher, so the listener goes to it instead of to the
        // view.
        attacher.setOnLongClickListener(l);
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // attacher is still null while the superclass constructor runs, which is when this can
        // first be called.
        if (null != attacher) {
            attacher.setScaleType(scaleType);
        } else {
            pendingScaleType = scaleType;
        }
    }
}
