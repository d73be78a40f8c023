package com.duowan.webapp;

/**
 * Attributes of the list views that read them from their layout.
 */
public final class ListViewAttrs {

	private ListViewAttrs() {
	}

	/** MultiColumnListView: portrait columns, landscape columns, start padding, column gap. */
	public static final int[] MULTI_COLUMN_LIST_VIEW = R.styleable.MultiColumnListView;
}
