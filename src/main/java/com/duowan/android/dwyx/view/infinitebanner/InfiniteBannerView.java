/*
 * Banner view that wraps its ListAdapter in an InfinitePagerAdapter and opens on that adapter's
 * start position. When autoPlaying is set and the adapter is in infinite mode, it can advance one
 * page every AUTO_SCROLL_DELAY milliseconds. A touch down cancels the pending step, and a release
 * or cancel schedules it again. Height and width come from an AspectRatioHelper before the parent
 * measures.
 */
package com.duowan.android.dwyx.view.infinitebanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListAdapter;

import com.duowan.android.dwyx.view.AspectRatioHelper;

/**
 * 可无限循环滑动、可自动轮播的banner
 */
public class InfiniteBannerView extends BaseBannerView {
    public boolean autoPlaying; // 是否支持自动滑动，默认false
    // 自动滑动的时间间隔
    private static final int AUTO_SCROLL_DELAY = 4000;
    private InfinitePagerAdapter infiniteAdapter;
    private AspectRatioHelper aspectRatioHelper;
    private Runnable autoScrollTask = new Runnable() {

        @Override
        public void run() {
            // Advances one page, clamps to the last page index and reposts itself, so it repeats
            // until cancelled.
            int currentItem = getCurrentItem();
            currentItem += 1;
            if (currentItem >= infiniteAdapter.getCount()){
                // 最多滑到最后一个
                currentItem = infiniteAdapter.getCount() - 1;
            }
            setCurrentItem(currentItem);
            scheduleAutoPlay();
        }
    };
    public InfiniteBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public InfiniteBannerView(Context context) {
        super(context);
    }

    @Override
    protected void initAttributes(Context context, AttributeSet attrs) {
        // The helper is created on first use because onMeasure dereferences it.
        if (aspectRatioHelper == null){
            aspectRatioHelper = new AspectRatioHelper();
        }
        aspectRatioHelper.initAttributes(context, attrs);
        // These are applied after the attributes are read, so they override any mode or ratio
        // given in XML.
        aspectRatioHelper.setMode(4);
        aspectRatioHelper.setRatio(2.057f);
        super.initAttributes(context, attrs);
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
        // Masking strips the pointer index bits, so secondary-pointer events still fall into these
        // cases.
        switch (ev.getAction() & MotionEvent.ACTION_MASK){
            case MotionEvent.ACTION_DOWN:
                cancelAutoPlay();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                scheduleAutoPlay();
                break;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        aspectRatioHelper.measure(widthMeasureSpec, heightMeasureSpec);
        final int width = aspectRatioHelper.getAdjustedWidth();
        final int height = aspectRatioHelper.getAdjustedHeight();
        // The helper's adjusted values are handed to the parent as the measure specs.
        super.onMeasure(width, height);
    }

    @Override
    protected void resetAdapter() {
        int itemCount = getListAdapter() != null ? getListAdapter().getCount() : 0;
        // The adapter is detached before its count changes and attached again afterwards, so the
        // pager re-reads the new count.
        setAdapter(null);
        infiniteAdapter.updateItemCount(itemCount);
        setAdapter(infiniteAdapter);
        super.resetAdapter();
        // The jump to the start position is not animated, so the user sees data index 0 at once.
        setCurrentItem(infiniteAdapter.getStartPosition(), false);
        scheduleAutoPlay();
    }

    @Override
    protected int getFirstItemPos(){
        // Before wrapAdapter has run there is no infinite adapter, so the parent's first position
        // is used.
        return infiniteAdapter == null ? super.getFirstItemPos() : infiniteAdapter.getStartPosition();
    }

    @Override
    public BannerPagerAdapter wrapAdapter(ListAdapter listAdapter) {
        infiniteAdapter = new InfinitePagerAdapter(listAdapter);
        return infiniteAdapter;
    }

    public void startAutoPlay(){
        autoPlaying = true;
        scheduleAutoPlay();
    }

    public void stopAutoPlay(){
        autoPlaying = false;
        cancelAutoPlay();
    }

    private void cancelAutoPlay(){
        removeCallbacks(autoScrollTask);
    }

    private void scheduleAutoPlay(){
        // For zero or one item isInfinite is false and nothing is posted. Removing the task first
        // keeps at most one step pending.
        if (autoPlaying && infiniteAdapter != null && infiniteAdapter.isInfinite()){
            removeCallbacks(autoScrollTask);
            postDelayed(autoScrollTask, AUTO_SCROLL_DELAY);
        }
    }
}
