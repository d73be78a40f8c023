package com.duowan.webapp.framework.view.multcolumnlist;

import android.view.View;

/**
 * The full-width "column" of a MultiColumnListView's header and footer views.
 */
class HeaderColumn extends Column {

	HeaderColumn(MultiColumnListView list) {
		super(list, -1);
	}

	@Override
	boolean holds(View child) {
		return list.isHeaderOrFooterView(child);
	}
}
