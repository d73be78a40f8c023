/*
 * Declares the operations of a zoomable image controller: its minimum, middle and maximum scale
 * limits, the current scale and display rectangle, scale type, the ZoomAttacher tap and matrix
 * listeners, and zooming to a scale around a focal point.
 */
package com.duowan.android.dwyx.photoview;

import android.graphics.RectF;
import android.view.View;
import android.widget.ImageView;

public interface ZoomController {
    boolean isZoomable();

    RectF getDisplayRect();

    float getMinScale();

    void setMinScale(float minScale);

    float getMidScale();

    void setMidScale(float midScale);

    float getMaxScale();

    void setMaxScale(float maxScale);

    float getScale();

    ImageView.ScaleType getScaleType();

    void setAllowParentInterceptOnEdge(boolean allowParentIntercept);

    void setOnMatrixChangeListener(ZoomAttacher.OnMatrixChangeListener listener);

    void setOnLongClickListener(View.OnLongClickListener listener);

    void setOnPhotoTapListener(ZoomAttacher.OnPhotoTapListener listener);

    void setOnViewTapListener(ZoomAttacher.OnViewTapListener listener);

    void setScaleType(ImageView.ScaleType scaleType);

    /**
     * Zooms to the given scale around the point given by focalX and focalY.
     */
    void zoomTo(float scale, float focalX, float focalY);

    void setZoomable(boolean zoomable);
}
