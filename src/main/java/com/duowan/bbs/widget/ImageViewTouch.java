/*
 * Zooms by setting the view's own scale and pans by moving its translation.
 */
package com.duowan.bbs.widget;

import android.content.Context;
import android.widget.ImageView;

/** An image that can be zoomed (1 to 4 times) and moved while zoomed. */
public class ImageViewTouch extends ImageView {
    public ImageViewTouch(Context context) {
        super(context);
    }

    /**
     * Reads the X scale only, which holds because zoomTo always sets both axes to the same value.
     */
    public float getScale() {
        return getScaleX();
    }

    public void zoomTo(float scale) {
        // Clamps to 1..4: zoomTo(6) gives 4 and zoomTo(0.5) gives 1.
        float s = Math.max(1f, Math.min(4f, scale));
        setScaleX(s);
        setScaleY(s);
        // Back at scale 1 the pan offset is cleared, so the image returns to its place.
        if (s == 1f) {
            setTranslationX(0);
            setTranslationY(0);
        }
    }

    public void panBy(float dx, float dy) {
        setTranslationX(getTranslationX() + dx);
        setTranslationY(getTranslationY() + dy);
    }
}
