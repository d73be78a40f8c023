/*
 * Opens NewsDetailActivity by class name on a row tap. It passes the whole newsList as a
 * parcelable list under com.duowan.news and the tapped item's place in that list under index.
 */
package com.duowan.webapp.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.duowan.webapp.logic.model.News;

/** A tap on a news row opens NewsDetailActivity with the list and the row's index. */
class NewsItemClickListener implements AdapterView.OnItemClickListener {
	private final NewsTemplateFragment fragment;

	NewsItemClickListener(NewsTemplateFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		// Positions whose item is not a News are ignored.
		if (!(item instanceof News)) {
			return;
		}
		Intent intent = new Intent().setClassName(fragment.getActivity(), "com.duowan.webapp.ui.NewsDetailActivity");
		intent.putParcelableArrayListExtra("com.duowan.news", fragment.newsList.getList());
		// The index comes from indexOf on newsList rather than from position; an item not found in
		// newsList gives -1.
		intent.putExtra("index", fragment.newsList.getList().indexOf(item));
		fragment.startActivity(intent);
	}
}
