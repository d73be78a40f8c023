/*
 * Lays out list items in several side-by-side columns, like a staggered grid, while header and
 * footer views span the full width. readAttributes picks the column count (2 by default) and
 * spacing, and onMeasure sets each column's width and left edge. onItemAdded assigns each new item
 * position to a column and records it in columnByPosition. The measure, left, top and bottom
 * queries that the PLA_ListView base calls all resolve a position through that map to its Column.
 */
package com.duowan.webapp.framework.view.multcolumnlist;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.View;

import com.duowan.webapp.ListViewAttrs;
import com.duowan.webapp.framework.view.multcolumnlist.internal.PLA_ListView;

public class MultiColumnListView extends PLA_ListView {
	private int columnCount = 2;
	private Column[] columns = null;
	private Column headerColumn = null;
	/**
	 * Keys are adapter positions and values are column indexes. Once set, an entry keeps the
	 * position in the same column when it is laid out again.
	 */
	private SparseIntArray columnByPosition = new SparseIntArray(); // 存放当前存在的position在哪个column中
	private int paddingStart = 0;
	private int columnGap = 0;
	private Rect windowFrame = new Rect();

	public MultiColumnListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(attrs);
	}

	public MultiColumnListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(attrs);
	}

	private void readAttributes(AttributeSet attrs) {
		// Landscape is judged from the visible window frame, width greater than height, not from
		// the configuration.
		getWindowVisibleDisplayFrame(windowFrame);

		if (attrs == null) {
			columnCount = 2;
		} else {
			TypedArray a = getContext().obtainStyledAttributes(attrs, ListViewAttrs.MULTI_COLUMN_LIST_VIEW);
			// Indexes 0 to 3 of the styled array hold the portrait column count, landscape column
			// count, start padding and column gap. -1 means unset, and an unset count falls back
			// to 2.
			int portraitNumColumns = a.getInteger(0, -1);
			int landscapeNumColumns = a.getInteger(1, -1);
			boolean isLandscape = windowFrame.width() > windowFrame.height();
			if (isLandscape && landscapeNumColumns != -1)
				columnCount = landscapeNumColumns;
			else if (portraitNumColumns != -1)
				columnCount = portraitNumColumns;
			else
				columnCount = 2;

			paddingStart = a.getDimensionPixelSize(2, 0);
			columnGap = a.getDimensionPixelSize(3, 0);

			a.recycle();
		}

		columns = new Column[columnCount];

		for (int i = 0; i < columnCount; ++i) {
			columns[i] = new Column(this, i);
		}

		// One full-width column serves all header positions, so headers do not affect the item
		// columns' tops and bottoms.
		headerColumn = new HeaderColumn(this);
	}

	@Override
	protected final void onMeasureChild(View child, int position, int parentWidth, int parentHeight) {
		if (isHeaderOrFooterView(child)) {
			child.measure(parentWidth, parentHeight);
			return;
		}

		// A position not yet in columnByPosition is measured at an exact width of 0.
		int columnIndex = columnByPosition.get(position, -1);
		int columnWidth = 0;
		if (columnIndex != -1) {
			columnWidth = columns[columnIndex].getWidth();
		}

		child.measure(MeasureSpec.makeMeasureSpec(columnWidth, MeasureSpec.EXACTLY), parentHeight);
	}

	@Override
	protected final int adjustPosition(int index) {
		return index;
	}

	@Override
	protected final int getColumnLeft(int index) {
		if (isHeaderPosition(index)) {
			return headerColumn.getLeft();
		}

		int columnIndex = columnByPosition.get(index, -1);
		// A position with no column yet gets left edge 0.
		if (columnIndex == -1)
			return 0;

		return columns[columnIndex].getLeft();
	}

	@Override
	protected final int getMinColumnBottom() {
		int h = Integer.MAX_VALUE;
		for (Column col : columns) {
			int t = col.getBottom();
			h = h > t ? t : h;
		}

		return h;
	}

	@Override
	protected final int getColumnBottom(int index) {
		if (isHeaderPosition(index)) {
			return headerColumn.getBottom();
		}

		int columnIndex = columnByPosition.get(index, -1);
		// A position with no column reports the lowest column bottom.
		if (columnIndex == -1)
			return getMinColumnBottom();

		return columns[columnIndex].getBottom();
	}

	@Override
	protected final int getMaxColumnTop() {
		int h = Integer.MIN_VALUE;
		for (Column col : columns) {
			int t = col.getTop();
			h = h < t ? t : h;
		}

		return h;
	}

	@Override
	protected final int getColumnTop(int index) {
		if (isHeaderPosition(index)) {
			return headerColumn.getTop();
		}

		int columnIndex = columnByPosition.get(index, -1);
		// A position with no column reports the highest column top, mirroring getColumnBottom for
		// upward fills.
		if (columnIndex == -1)
			return getMaxColumnTop();

		return columns[columnIndex].getTop();
	}

	@Override
	protected final int getMinColumnTop() {
		int h = Integer.MAX_VALUE;
		for (Column col : columns) {
			int t = col.getTop();
			h = h > t ? t : h;
		}

		return h;
	}

	@Override
	protected final int getMaxColumnBottom() {
		int h = Integer.MIN_VALUE;
		for (Column col : columns) {
			int t = col.getBottom();
			h = h < t ? t : h;
		}

		return h;
	}

	@Override
	protected final void adjustChildViews(boolean clearHeaders) {
		// 列表位于顶部时，将各列顶部对齐到第一列
		if (!clearHeaders && getFirstVisiblePosition() == 0) {
			// Each column is shifted by the difference from column 0's top. With tops 0 and 12,
			// the second column moves by -12.
			int top = columns[0].getTop();
			for (Column column : columns) {
				column.offset(top - column.getTop());
			}
		}

		super.adjustChildViews(clearHeaders);
	}

	@Override
	protected final void onSyncStart() {
		// Sync start and finish are simply passed on to every Column.
		for (Column column : columns) {
			column.startSync();
		}
	}

	@Override
	protected final void onSyncFinish() {
		for (Column column : columns) {
			column.finishSync();
		}
	}

	@Override
	protected final void onItemAdded(int position, boolean headersFilled) {
		// Header positions keep no columnByPosition entry. The header column answers for them
		// through isHeaderPosition.
		super.onItemAdded(position, headersFilled);

		if (isHeaderPosition(position))
			return;

		int columnIndex = columnByPosition.get(position, -1);
		Column column = null;
		if (columnIndex != -1) {
			column = columns[columnIndex];
		} else {
			// pos counts items after the headers. With 2 columns and 1 header, positions 1 and 2
			// go to columns 0 and 1 in order, and later ones follow the existing comment below.
			int pos = Math.max(0, position - getHeaderViewsCount());
			pos = Math.max(0, pos);

			if (pos < columnCount) {
				column = columns[pos];
			} else {
				// Later items go to the column with the smallest bottom, or the largest top when
				// headersFilled is false. On a tie the earlier column wins.
				if (headersFilled) {
					column = columns[0];

					for (Column col : columns) {
						column = column.getBottom() <= col.getBottom() ? column : col;
					}
				} else {
					column = columns[0];

					for (Column col : columns) {
						column = column.getTop() >= col.getTop() ? column : col;
					}
				}
			}
		}

		columnByPosition.append(position, column.getIndex());
	}

	private boolean isHeaderPosition(int position) {
		// An item view type of -2 marks a header position here. Footers also go through
		// isHeaderOrFooterView in onMeasureChild.
		return adapter.getItemViewType(position) == -2;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// columnGap is subtracted once in total, not once per gap. Example: a 720-pixel width, no
		// list padding, paddingStart 10, gap 10 and 2 columns give 350-pixel columns with lefts 10
		// and 360.
		int availableWidth = getMeasuredWidth() - listPadding.left - listPadding.right
				- paddingStart - columnGap;
		int columnWidth = availableWidth / columnCount;

		for (int i = 0; i < columnCount; ++i) {
			columns[i].width = columnWidth;
			columns[i].left = listPadding.left + paddingStart + columnWidth * i;
		}

		headerColumn.left = listPadding.left;
		// The header column takes the full measured width, so headers span all columns.
		headerColumn.width = getMeasuredWidth();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}
}
