package com.duowan.webapp.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * A row tap checks the row in edit mode, else opens the article among the collected ones.
 */
class CollectionItemClickListener implements AdapterView.OnItemClickListener {

	private final CollectionActivity activity;

	CollectionItemClickListener(CollectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (activity.adapter.isEditable()) {
			activity.adapter.toggleSelected(position);
			return;
		}
		Intent intent = new Intent();
		intent.setClassName(activity, "com.duowan.webapp.ui.NewsDetailActivity");
		intent.putParcelableArrayListExtra("com.duowan.news", activity.newsList.getList());
		intent.putExtra("index", position);
		activity.startActivity(intent);
	}
}
