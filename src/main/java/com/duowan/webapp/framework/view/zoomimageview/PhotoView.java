/*
 * Same zoomable image view as the network variant but built on a plain ImageView: a PhotoAttacher
 * owns the scale type and long-click handling, the superclass is pinned to MATRIX, and each image
 * setter refreshes the attacher after the image changes. A scale type set during superclass
 * construction, when attacher is still null, is held in pendingScaleType and applied once the
 * attacher exists. Cleanup runs when the view leaves the window.
 */
package com.duowan.webapp.framework.view.zoomimageview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView implements ZoomablePhoto {

    private final PhotoAttacher attacher;
    /**
     * Has no initializer, so a value set from the superclass constructor is not reset before the
     * constructor body checks it.
     */
    private ScaleType pendingScaleType;

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setScaleType(ScaleType.MATRIX);
        attacher = new PhotoAttacher(this);

        if (pendingScaleType != null) {
            setScaleType(pendingScaleType);
            pendingScaleType = null;
        }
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
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);

        // Update the attacher's info about the Drawable
        if (null != attacher) {
            attacher.update();
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);

        // Update the attacher's info about the Drawable
        if (null != attacher) {
            attacher.update();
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
        attacher.setOnLongClickListener(l);
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // Null only during the superclass constructor; the final field is assigned after
        // super(...) returns.
        if (null != attacher) {
            attacher.setScaleType(scaleType);
        } else {
            this.pendingScaleType = scaleType;
        }
    }
}
