/*
 * Keeps the zoom dialog's current index in step with the pager and refreshes its page counter;
 * scroll progress and scroll state changes are ignored.
 */
package com.duowan.bbs.activity;

import com.duowan.bbs.widget.OnPageChangeListener;

/** Another image brings the counter along. */
class ImageZoomPageListener implements OnPageChangeListener {
    private final ImageZoomDialog owner;

    ImageZoomPageListener(ImageZoomDialog owner) {
        this.owner = owner;
    }

    public void onPageSelected(int position) {
        owner.currentIndex = position;
        owner.updatePageIndicator();
    }

    /**
     * Left empty, because only the page that gets selected matters here.
     */
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageScrollStateChanged(int state) {
    }
}
