/*
 * Grows the refresh header by changing the height of an inner layout, and counts footer pulls in
 * footerPull without moving the footer. onTouchEvent turns each move's raw Y step, divided by
 * PULL_RATIO, into header height or footer pull, and consumes the move while either applies. The
 * release then starts a refresh or a load, or snaps back. refreshing and loadingMore block a
 * second start until stopRefresh or stopLoadMore clears them.
 */
package com.duowan.webapp.framework.view.xlistview;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.webapp.R;

/**
 * ListView with pull-down refresh and pull-up load-more. Its refresh header is the list's first
 * header view (so positions of item clicks count it); the load-more footer is added with the
 * adapter. Pulling the header or the footer past 60dp and letting go calls the listener's
 * onRefresh or onLoadMore; a tap on the footer loads more too. stopRefresh/stopLoadMore end them.
 */
public class XListView extends ListView implements View.OnClickListener {

	/**
	 * Finger travel per pixel of pull: moving 108px grows the header by 60px (108 / 1.8).
	 */
	private static final float PULL_RATIO = 1.8f;

	private OnRefreshListener refreshListener;
	private LinearLayout header;
	private TextView headerHint;
	private TextView headerTime;
	private TextView footer;
	private int threshold;
	/**
	 * Current height of the inner header layout; a release above threshold refreshes.
	 */
	private int headerHeight;
	/**
	 * Upward pull gathered at the list's end; it is only compared with threshold and never shown
	 * as height.
	 */
	private int footerPull;
	private float lastY = -1;
	private boolean pullRefreshEnabled = true;
	private boolean pullLoadEnabled = true;
	private boolean refreshing;
	private boolean loadingMore;
	private boolean footerAdded;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		threshold = (int) (60 * context.getResources().getDisplayMetrics().density);
		header = new LinearLayout(context);
		header.setOrientation(LinearLayout.VERTICAL);
		header.setGravity(Gravity.CENTER);
		headerHint = new TextView(context);
		headerHint.setText(R.string.xlistview_header_hint_normal);
		headerTime = new TextView(context);
		header.addView(headerHint);
		header.addView(headerTime);
		// The list measures a header of height 0 as unspecified, so the height is set inside a holder.
		header.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
		LinearLayout holder = new LinearLayout(context);
		holder.addView(header);
		// Not selectable, so taps on the header give no item click.
		addHeaderView(holder, null, false);

		footer = new TextView(context);
		footer.setGravity(Gravity.CENTER);
		footer.setMinHeight(threshold * 2 / 3);
		footer.setText(R.string.xlistview_footer_hint_normal);
		footer.setOnClickListener(this);
		footer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (!footerAdded) {
			footerAdded = true;
			// Added just before the first adapter is set, so the list wraps that adapter with the
			// footer; footerAdded stops a second add.
			addFooterView(footer, null, false);
		}
		super.setAdapter(adapter);
	}

	public final void setPullRefreshEnable(boolean enable) {
		pullRefreshEnabled = enable;
		if (!enable) {
			setHeaderHeight(0);
		}
	}

	public final void setPullRefreshEnable() {
		setPullRefreshEnable(true);
	}

	public final void setPullLoadEnable(boolean enable) {
		pullLoadEnabled = enable;
		// Gone with zero height, so a disabled footer takes no room at the list's end.
		footer.setVisibility(enable ? View.VISIBLE : View.GONE);
		footer.getLayoutParams().height = enable ? AbsListView.LayoutParams.WRAP_CONTENT : 0;
		footer.requestLayout();
	}

	public final void setPullLoadEnabled(boolean enable) {
		setPullLoadEnable(enable);
	}

	public final void setLoadMoreEnabled(boolean enable) {
		setPullLoadEnable(enable);
	}

	public final void setRefreshTimeVisible(boolean visible) {
		headerTime.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public final void setRefreshListener(OnRefreshListener listener) {
		this.refreshListener = listener;
	}

	public final void setOnRefreshListener(OnRefreshListener listener) {
		setRefreshListener(listener);
	}

	/** Shows the refreshing header and refreshes as a pull-down would. */
	public final void autoRefresh() {
		startRefresh();
	}

	/** Puts the header back at rest. */
	public final void stopRefresh() {
		refreshing = false;
		headerHint.setText(R.string.xlistview_header_hint_normal);
		headerTime.setText(getContext().getString(R.string.xlistview_header_last_time,
				DateFormat.format("HH:mm", System.currentTimeMillis())));
		setHeaderHeight(0);
	}

	public final void initHeader() {
		stopRefresh();
	}

	public final void prepare() {
		stopRefresh();
	}

	public final void reset() {
		stopRefresh();
	}

	public final void stopLoadMore() {
		loadingMore = false;
		footer.setText(R.string.xlistview_footer_hint_normal);
	}

	private void startRefresh() {
		refreshing = true;
		headerHint.setText(R.string.xlistview_header_hint_loading);
		// With pull refresh off, the header stays hidden and only the listener is told.
		if (pullRefreshEnabled) {
			setHeaderHeight(threshold);
		}
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}

	private void startLoadMore() {
		// A load already running, or load-more switched off, ends the call here; taps on the
		// footer pass the same test.
		if (loadingMore || !pullLoadEnabled) {
			return;
		}
		loadingMore = true;
		footer.setText(R.string.xlistview_header_hint_loading);
		if (refreshListener != null) {
			refreshListener.onLoadMore();
		}
	}

	private void setHeaderHeight(int height) {
		// Clamps to 0 so pushing past the collapsed header cannot give a negative height.
		headerHeight = Math.max(0, height);
		header.getLayoutParams().height = headerHeight;
		header.requestLayout();
	}

	@Override
	public void onClick(View v) {
		startLoadMore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (lastY < 0) {
				lastY = ev.getRawY();
			}
			float dy = ev.getRawY() - lastY;
			// Updated on every move, so dy is the step since the last event, not since touch down.
			lastY = ev.getRawY();
			// Once the header shows, moves in either direction resize it before the list scrolls,
			// so a push up shrinks it back.
			if (pullRefreshEnabled && !refreshing && getFirstVisiblePosition() == 0 && (headerHeight > 0 || dy > 0)) {
				setHeaderHeight(headerHeight + (int) (dy / PULL_RATIO));
				headerHint.setText(headerHeight > threshold ? R.string.xlistview_header_hint_ready
						: R.string.xlistview_header_hint_normal);
				// Consumes the move without calling super, so the list does not scroll while the
				// header is pulled.
				return true;
			}
			if (pullLoadEnabled && !loadingMore && getLastVisiblePosition() == getCount() - 1 && (footerPull > 0 || dy < 0)) {
				// dy is negative when the finger moves up, so subtracting it grows the pull: a
				// 54px push adds 30. The pull never drops below 0.
				footerPull = Math.max(0, footerPull - (int) (dy / PULL_RATIO));
				footer.setText(footerPull > threshold ? R.string.xlistview_footer_hint_ready
						: R.string.xlistview_footer_hint_normal);
				return true;
			}
			break;
		// Covers up, cancel and every other action, ending the gesture.
		default:
			lastY = -1;
			// A header pulled past threshold refreshes and stays at threshold height; a smaller
			// pull snaps back to 0, but a header shown by a running refresh is kept.
			if (headerHeight > threshold && pullRefreshEnabled && !refreshing) {
				startRefresh();
			} else if (!refreshing && headerHeight > 0) {
				setHeaderHeight(0);
			}
			if (footerPull > threshold) {
				startLoadMore();
			} else if (!loadingMore) {
				footer.setText(R.string.xlistview_footer_hint_normal);
			}
			// Reset after each release, so every load-more needs a fresh pull.
			footerPull = 0;
			break;
		}
		// Moves not taken by a pull, and all other actions, reach the list as usual.
		return super.onTouchEvent(ev);
	}
}
