package com.duowan.bbs.widget;

import android.content.Context;
import android.view.GestureDetector;

/** Double-tap and drag detection for the image viewer. */
public class PagerGestureDetector extends GestureDetector {
    public PagerGestureDetector(Context context, OnGestureListener listener) {
        super(context, listener);
    }
}
