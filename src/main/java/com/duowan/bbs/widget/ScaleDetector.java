package com.duowan.bbs.widget;

import android.content.Context;
import android.view.ScaleGestureDetector;

/** Pinch detection for the image viewer. */
public class ScaleDetector extends ScaleGestureDetector {
    public ScaleDetector(Context context, OnScaleGestureListener listener) {
        super(context, listener);
    }
}
