/*
 * Adds pull-to-refresh and load-more to a multi-column list with two flags and a touch anchor.
 * dispatchTouchEvent sees each gesture before the list does. It stretches the header's hint while
 * a pull that began at the top goes on, and it calls onRefresh on release. onScrolled and taps on
 * the footer both lead to startLoadMore, whose loadingMore flag blocks repeats until the caller's
 * stopLoadMore. The constructor runs initViews, so header and footer exist before any other call.
 */
package com.duowan.webapp.framework.view.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.duowan.webapp.R;
import com.duowan.webapp.framework.view.multcolumnlist.MultiColumnListView;
import com.duowan.webapp.framework.view.multcolumnlist.internal.AlbumClickListener;

/**
 * Two-column album list with a pull-down hint header (no room until pulled) and a load-more
 * footer. A pull down at the top calls the LoadMoreListener's onRefresh; scrolling to the end (or a tap on the footer) calls
 * onLoadMore once until stopLoadMore(), while load-more is enabled. A tap on an album goes to the
 * AlbumClickListener with its position counted over the header too.
 */
public class MXListView extends MultiColumnListView implements AdapterView.OnItemClickListener {

	private TextView header;
	private TextView footer;
	private AlbumClickListener albumClickListener;
	private LoadMoreListener loadMoreListener;
	private boolean loadMoreEnabled;
	private boolean loadingMore;
	/**
	 * Y where a downward pull began, or -1 when the gesture did not start at the top of the list.
	 */
	private float pullStartY = -1;
	/**
	 * Pull distance needed for a refresh, 60dp in pixels: 120 at density 2, which makes the
	 * footer's minimum height 80.
	 */
	private int threshold;

	public MXListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	/** Adds the header and footer; a second call does nothing. */
	public final void initViews() {
		if (header != null) {
			return;
		}
		threshold = (int) (60 * getResources().getDisplayMetrics().density);
		header = new TextView(getContext());
		header.setGravity(Gravity.CENTER);
		header.setText(R.string.xlistview_header_hint_normal);
		// The list measures a header as it asks, so the hint's height is set inside a holder.
		header.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
		LinearLayout holder = new LinearLayout(getContext());
		holder.addView(header);
		footer = new TextView(getContext());
		footer.setGravity(Gravity.CENTER);
		footer.setMinHeight(threshold * 2 / 3);
		footer.setText(R.string.xlistview_footer_hint_normal);
		footer.setVisibility(View.INVISIBLE);
		addHeaderView(holder);
		addFooterView(footer);
		setOnItemClickListener(this);
	}

	public final void bindAdapter(ListAdapter adapter) {
		setAdapter(adapter);
	}

	public final void setListAdapter(ListAdapter adapter) {
		setAdapter(adapter);
	}

	public final View getHeaderView() {
		// Returns the holder that addHeaderView received, not the hint TextView.
		return (View) header.getParent();
	}

	public final View getFooterView() {
		return footer;
	}

	public final void removeHeader(View view) {
		removeHeaderView(view);
	}

	public final void removeFooter(View view) {
		removeFooterView(view);
	}

	public final int getHeaderCount() {
		return getHeaderViewsCount();
	}

	public final void setAlbumClickListener(AlbumClickListener listener) {
		this.albumClickListener = listener;
	}

	public final void setOnAlbumClickListener(AlbumClickListener listener) {
		setAlbumClickListener(listener);
	}

	public final void setLoadMoreListener(LoadMoreListener listener) {
		this.loadMoreListener = listener;
	}

	public final void enableLoadMore() {
		loadMoreEnabled = true;
		footer.setVisibility(View.VISIBLE);
	}

	public final void disableLoadMore() {
		loadMoreEnabled = false;
		footer.setVisibility(View.INVISIBLE);
	}

	public final void stopLoadMore() {
		loadingMore = false;
		footer.setText(R.string.xlistview_footer_hint_normal);
	}

	private void startLoadMore() {
		if (!loadMoreEnabled || loadingMore || loadMoreListener == null) {
			return;
		}
		loadingMore = true;
		footer.setText(R.string.xlistview_header_hint_loading);
		loadMoreListener.onLoadMore();
	}

	@Override
	protected void onScrolled(int scrollY) {
		// Fires once the offset reaches the scroll range minus the footer's height, so loading
		// starts as the footer comes into view; startLoadMore's flags absorb the repeated calls
		// that further scrolling brings.
		if (scrollY >= getScrollRange() - footer.getHeight()) {
			startLoadMore();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The footer is a list row, so a tap on it arrives here and loads like reaching the end.
		if (view == footer) {
			startLoadMore();
		} else if (!isHeaderOrFooterView(view) && albumClickListener != null) {
			albumClickListener.onItemClick(position);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A pull can only begin with the list at its top; elsewhere the anchor is -1 and moves
			// keep the hint at 0.
			pullStartY = getScrollY() == 0 ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			// Height follows the finger one to one; a move above the start gives a negative value
			// that setHintHeight clamps to 0.
			setHintHeight(pullStartY < 0 ? 0 : (int) (ev.getY() - pullStartY));
			break;
		case MotionEvent.ACTION_UP:
			setHintHeight(0);
			// The gesture must begin and end at the top and travel more than threshold: with
			// threshold 120, a drag from y 50 to y 200 (150) refreshes, one to y 160 (110) does
			// not.
			if (pullStartY >= 0 && getScrollY() == 0 && ev.getY() - pullStartY > threshold && loadMoreListener != null) {
				loadMoreListener.onRefresh();
			}
			pullStartY = -1;
			break;
		case MotionEvent.ACTION_CANCEL:
			setHintHeight(0);
			pullStartY = -1;
			break;
		}
		// The event is always handed on, so the list still scrolls and clicks during a pull.
		return super.dispatchTouchEvent(ev);
	}

	private void setHintHeight(int height) {
		// Skips requestLayout when nothing changes, as on most moves made away from the top.
		if (header.getLayoutParams().height != Math.max(0, height)) {
			header.getLayoutParams().height = Math.max(0, height);
			header.requestLayout();
		}
	}
}
