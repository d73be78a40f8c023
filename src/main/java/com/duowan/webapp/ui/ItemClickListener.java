package com.duowan.webapp.ui;

import android.app.Activity;
import android.widget.AdapterView;
import android.view.View;

/** An item of the continue-offline dialog's list: it closes. */
class ItemClickListener implements AdapterView.OnItemClickListener {
	private final Activity activity;

	ItemClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.finish();
	}
}
