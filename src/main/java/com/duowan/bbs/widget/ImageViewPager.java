/*
 * A ViewPager with just two constructors; the one taking an AttributeSet lets the pager be
 * inflated from a layout.
 */
package com.duowan.bbs.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/** The pager of the image viewer. */
public class ImageViewPager extends ViewPager {
    public ImageViewPager(Context context) {
        super(context);
    }

    public ImageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
