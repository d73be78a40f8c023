package com.duowan.webapp.framework.view.multcolumnlist.internal;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * A vertically scrolling list whose subclass places the items: headers stack across the full
 * width on top, each item goes where the subclass's column hooks say (onItemAdded picks its
 * column, getColumnLeft/getColumnBottom place it), and footers follow below the longest column.
 * Every item of the adapter is laid out; the list scrolls by its scroll offset. A tap on an item
 * goes to the OnItemClickListener with its position counted over headers, items and footers.
 */
public abstract class PLA_ListView extends AdapterView<ListAdapter> {

	/** The adapter as laid out: the one set, wrapped with the header and footer views. */
	protected ListAdapter adapter;
	protected final Rect listPadding = new Rect();

	private ListAdapter rawAdapter;
	private final ArrayList<ListView.FixedViewInfo> headers = new ArrayList<ListView.FixedViewInfo>();
	private final ArrayList<ListView.FixedViewInfo> footers = new ArrayList<ListView.FixedViewInfo>();
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			requestLayout();
		}

		@Override
		public void onInvalidated() {
			requestLayout();
		}
	};
	private int contentHeight;
	private final int touchSlop;
	private float downY;
	private float lastY;
	private boolean dragging;

	public PLA_ListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PLA_ListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		setWillNotDraw(false);
	}

	public void addHeaderView(View view) {
		headers.add(fixed(view));
		rewrap();
	}

	public void addFooterView(View view) {
		footers.add(fixed(view));
		rewrap();
	}

	public boolean removeHeaderView(View view) {
		return remove(headers, view);
	}

	public boolean removeFooterView(View view) {
		return remove(footers, view);
	}

	public int getHeaderViewsCount() {
		return headers.size();
	}

	public int getFooterViewsCount() {
		return footers.size();
	}

	public boolean isHeaderOrFooterView(View view) {
		for (ListView.FixedViewInfo info : headers) {
			if (info.view == view) {
				return true;
			}
		}
		for (ListView.FixedViewInfo info : footers) {
			if (info.view == view) {
				return true;
			}
		}
		return false;
	}

	private ListView.FixedViewInfo fixed(View view) {
		ListView.FixedViewInfo info = new ListView(getContext()).new FixedViewInfo();
		info.view = view;
		info.isSelectable = false;
		return info;
	}

	private boolean remove(ArrayList<ListView.FixedViewInfo> infos, View view) {
		for (int i = 0; i < infos.size(); i++) {
			if (infos.get(i).view == view) {
				infos.remove(i);
				rewrap();
				return true;
			}
		}
		return false;
	}

	private void rewrap() {
		adapter = rawAdapter == null && headers.isEmpty() && footers.isEmpty() ? null
				: new HeaderViewListAdapter(headers, footers, rawAdapter);
		requestLayout();
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter newAdapter) {
		if (rawAdapter != null) {
			rawAdapter.unregisterDataSetObserver(observer);
		}
		rawAdapter = newAdapter;
		if (rawAdapter != null) {
			rawAdapter.registerDataSetObserver(observer);
		}
		scrollTo(0, 0);
		rewrap();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	@Override
	public int getFirstVisiblePosition() {
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i).getBottom() > getScrollY()) {
				return i;
			}
		}
		return 0;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		listPadding.set(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? contentHeight
				: MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		removeAllViewsInLayout();
		int count = adapter == null ? 0 : adapter.getCount();
		int widthSpec = MeasureSpec.makeMeasureSpec(right - left - listPadding.left - listPadding.right, MeasureSpec.EXACTLY);
		int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int headerBottom = listPadding.top;
		int footerTop = -1;
		onSyncStart();
		for (int i = 0; i < count; i++) {
			int position = adjustPosition(i);
			View child = adapter.getView(position, null, this);
			LayoutParams lp = child.getLayoutParams();
			addViewInLayout(child, -1, lp == null ? generateDefaultLayoutParams() : lp, true);
			boolean fixedView = isHeaderOrFooterView(child);
			onItemAdded(position, i >= headers.size());
			onMeasureChild(child, position, widthSpec, heightSpec);
			int childTop;
			int childLeft = listPadding.left;
			if (fixedView && i < headers.size()) {
				childTop = headerBottom;
				headerBottom += child.getMeasuredHeight();
			} else if (fixedView) {
				childTop = footerTop < 0 ? Math.max(getMaxColumnBottom(), headerBottom) : footerTop;
				footerTop = childTop + child.getMeasuredHeight();
			} else {
				childLeft = getColumnLeft(position);
				childTop = Math.max(getColumnBottom(position), headerBottom);
			}
			child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
		}
		onSyncFinish();
		adjustChildViews(false);
		contentHeight = Math.max(Math.max(headerBottom, getMaxColumnBottom()), footerTop) + listPadding.bottom;
		scrollTo(0, Math.max(0, Math.min(getScrollY(), contentHeight - getHeight())));
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	/** How far the list can scroll; at its end when getScrollY() equals it. */
	protected final int getScrollRange() {
		return Math.max(0, contentHeight - getHeight());
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = lastY = ev.getY();
			dragging = false;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getY() - downY) > touchSlop) {
			dragging = true;
			lastY = ev.getY();
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = lastY = ev.getY();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!dragging && Math.abs(ev.getY() - downY) > touchSlop) {
				dragging = true;
			}
			if (dragging) {
				scrollTo(0, Math.max(0, Math.min(getScrollRange(), getScrollY() + (int) (lastY - ev.getY()))));
				onScrolled(getScrollY());
			}
			lastY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			if (!dragging) {
				int y = (int) ev.getY() + getScrollY();
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					if (y >= child.getTop() && y < child.getBottom() && ev.getX() >= child.getLeft() && ev.getX() < child.getRight()) {
						performItemClick(child, i, adapter.getItemId(i));
						break;
					}
				}
			}
			dragging = false;
			break;
		default:
			dragging = false;
			break;
		}
		return true;
	}

	/** After a scroll by touch, with the new scroll offset. */
	protected void onScrolled(int scrollY) {
	}

	protected void onMeasureChild(View child, int position, int widthMeasureSpec, int heightMeasureSpec) {
		child.measure(widthMeasureSpec, heightMeasureSpec);
	}

	protected int adjustPosition(int index) {
		return index;
	}

	protected int getColumnLeft(int index) {
		return listPadding.left;
	}

	protected int getColumnTop(int index) {
		return listPadding.top;
	}

	protected int getColumnBottom(int index) {
		return listPadding.top;
	}

	protected int getMinColumnTop() {
		return listPadding.top;
	}

	protected int getMaxColumnTop() {
		return listPadding.top;
	}

	protected int getMinColumnBottom() {
		return listPadding.top;
	}

	protected int getMaxColumnBottom() {
		return listPadding.top;
	}

	/** After a layout pass; clearHeaders is false when the headers are in place. */
	protected void adjustChildViews(boolean clearHeaders) {
	}

	protected void onSyncStart() {
	}

	protected void onSyncFinish() {
	}

	/** An adapter position was laid out; headersFilled is true once the headers are placed. */
	protected void onItemAdded(int position, boolean headersFilled) {
	}
}
