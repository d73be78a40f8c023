/*
 * Measures an ImageView to the width it is offered and a height scaled by its drawable's intrinsic
 * proportions.
 */
package com.duowan.android.dwyx.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that keeps its width and takes the height its picture's proportions give.
 */
public class AutoAdjustImageView extends ImageView {

    public AutoAdjustImageView(Context context) {
        super(context);
    }

    public AutoAdjustImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Standard ImageView measuring applies when there is no drawable, when the drawable has no
        // intrinsic width (the divisor below), or when the offered width is zero.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || width == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // Multiplying before dividing keeps integer precision: a 300 px width and a 200x100
        // drawable give 300*100/200 = 150. The height spec is not used.
        int height = width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
        setMeasuredDimension(width, height);
    }
}
