/*
 * Closes the toolbox popup, then starts the activity whose class name the toolbox adapter holds at
 * the tapped position.
 */
package com.duowan.webapp;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the tool tapped in the toolbox and closes the toolbox.
 */
class ToolboxItemClickListener implements AdapterView.OnItemClickListener {

	private final MainFragmentTabActivity activity;

	ToolboxItemClickListener(MainFragmentTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.toolboxPopup.dismiss();
		// setClassName with the activity as context resolves the class inside this app's own
		// package.
		activity.startActivity(new Intent().setClassName(activity, activity.toolboxAdapter.getItem(position)));
	}
}
