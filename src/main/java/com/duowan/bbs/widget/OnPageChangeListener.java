package com.duowan.bbs.widget;

import android.support.v4.view.ViewPager;

/** Told when the image pager turns to another image. */
public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
}
