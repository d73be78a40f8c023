/*
 * Banner that can advance one page every duration milliseconds while autoPlaying is set. It stops
 * at the last page instead of wrapping. Each step reads the page count from the current adapter
 * and moves and reschedules only while the next index is in range. It reports every step to the
 * listener, including the one past the end. A touch down cancels the pending step, and a release
 * or cancel schedules it again.
 */
package com.duowan.android.dwyx.view.infinitebanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 单向滑动播放的banner
 *
 */
public class ScrollBannerView extends BaseBannerView {
    private static final int DEFAULT_DURATION = 4000;
    private int duration = DEFAULT_DURATION;
    public boolean autoPlaying; // 是否自动播放
    private Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            // autoPlaying is checked again when the task runs, not only when it is posted.
            if (autoPlaying) {
                int nextIndex = getCurrentItem();
                nextIndex++;
                int itemCount = 0;
                // The adapter must be a PrimaryItemPagerAdapter; with no adapter the count stays 0
                // and no move happens.
                final PrimaryItemPagerAdapter adapter = (PrimaryItemPagerAdapter) getAdapter();
                if (adapter != null) {
                    itemCount = adapter.getCount();
                }
                // 未滚动到最后一页时继续滚动
                if (nextIndex < itemCount) {
                    setCurrentItem(nextIndex);
                    scheduleAutoPlay();
                }

                // Example with 3 pages, showing index 2: nextIndex 3 is not below 3, so there is
                // no move and no reschedule. The listener still gets (3, 3), which signals the
                // end.
                if (scrollListener != null) {
                    scrollListener.onPageScrolled(nextIndex, itemCount);
                }
            }
        }
    };
    private OnPageScrollListener scrollListener;

    public interface OnPageScrollListener {
        public void onPageScrolled(int currentPageIdx, int totalPages);
    }

    public ScrollBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollBannerView(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        handleTouchEvent(ev);
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        handleTouchEvent(ev);
        return super.onTouchEvent(ev);
    }

    private void handleTouchEvent(MotionEvent ev) {
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                cancelAutoPlay();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                scheduleAutoPlay();
                break;
        }
    }

    /**
     * The new delay applies from the next scheduling; a step already posted keeps its old delay.
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void startAutoPlay() {
        autoPlaying = true;
        scheduleAutoPlay();
    }

    public void stopAutoPlay() {
        autoPlaying = false;
        cancelAutoPlay();
    }

    private void cancelAutoPlay() {
        removeCallbacks(scrollTask);
    }


    /**
     * Removing before posting keeps at most one step pending, even when touch events arrive
     * repeatedly.
     */
    private void scheduleAutoPlay() {
        if (autoPlaying) {
            removeCallbacks(scrollTask);
            postDelayed(scrollTask, duration);
        }
    }

    public void setOnPageScrollListener(OnPageScrollListener listener) {
        this.scrollListener = listener;
    }
}
