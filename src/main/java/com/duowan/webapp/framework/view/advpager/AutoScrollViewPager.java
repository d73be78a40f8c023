package com.duowan.webapp.framework.view.advpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Banner pager that turns to the next page every few seconds once startAutoScroll() is called,
 * wrapping from the last page to the first. A finger on it holds the turning until it lifts.
 */
public class AutoScrollViewPager extends ViewPager {

	static final long INTERVAL = 4000;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean autoScroll;
	private final Runnable turn = new Runnable() {
		@Override
		public void run() {
			int count = getAdapter() == null ? 0 : getAdapter().getCount();
			if (count > 1) {
				setCurrentItem((getCurrentItem() + 1) % count, true);
			}
			handler.postDelayed(this, INTERVAL);
		}
	};

	public AutoScrollViewPager(Context context) {
		super(context);
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Back to the first page. */
	public final void resetPosition() {
		setCurrentItem(0, false);
	}

	public final void startAutoScroll() {
		autoScroll = true;
		handler.removeCallbacks(turn);
		handler.postDelayed(turn, INTERVAL);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (autoScroll) {
			int action = ev.getAction();
			handler.removeCallbacks(turn);
			if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				handler.postDelayed(turn, INTERVAL);
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (autoScroll) {
			startAutoScroll();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeCallbacks(turn);
		super.onDetachedFromWindow();
	}
}
