package com.duowan.android.dwyx.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.duowan.webapp.ResourceIds;

/**
 * Measures a view to a width/height ratio: the attributes adjustType (mode) and scaleRate (ratio,
 * width divided by height). Mode 4 keeps the measured width and derives the height, mode 2 keeps
 * the height and derives the width; other modes leave the sizes as measured.
 */
public class AspectRatioHelper {
    public static final int MODE_NONE = 0;
    public static final int MODE_WIDTH_FROM_HEIGHT = 2;
    public static final int MODE_HEIGHT_FROM_WIDTH = 4;

    private int mode = MODE_NONE;
    private float ratio;
    private int adjustedWidth;
    private int adjustedHeight;

    public void initAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray array = context.obtainStyledAttributes(attrs, ResourceIds.StyleableIds.dwyx);
        mode = array.getInt(ResourceIds.StyleableIds.dwyx_adjustType, mode);
        ratio = array.getFloat(ResourceIds.StyleableIds.dwyx_scaleRate, ratio);
        array.recycle();
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    /** Works out the specs to pass on from the incoming ones. */
    public void measure(int widthMeasureSpec, int heightMeasureSpec) {
        adjustedWidth = widthMeasureSpec;
        adjustedHeight = heightMeasureSpec;
        if (ratio <= 0) {
            return;
        }
        if (mode == MODE_HEIGHT_FROM_WIDTH && View.MeasureSpec.getMode(widthMeasureSpec) != View.MeasureSpec.UNSPECIFIED) {
            int height = (int) (View.MeasureSpec.getSize(widthMeasureSpec) / ratio);
            adjustedHeight = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        } else if (mode == MODE_WIDTH_FROM_HEIGHT && View.MeasureSpec.getMode(heightMeasureSpec) != View.MeasureSpec.UNSPECIFIED) {
            int width = (int) (View.MeasureSpec.getSize(heightMeasureSpec) * ratio);
            adjustedWidth = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        }
    }

    public int getAdjustedWidth() {
        return adjustedWidth;
    }

    public int getAdjustedHeight() {
        return adjustedHeight;
    }
}
