package com.duowan.webapp.ui;

import android.app.Activity;
import android.widget.AdapterView;
import android.view.View;

/** A choice of the continue-offline dialog's list: it closes. */
class ChoiceItemClickListener implements AdapterView.OnItemClickListener {
	private final Activity activity;

	ChoiceItemClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.finish();
	}
}
