/*
 * Finishes the given activity on a tap of any list item. position and id are ignored, so every
 * choice has the same effect.
 */
package com.duowan.webapp.ui;

import android.app.Activity;
import android.widget.AdapterView;
import android.view.View;

/** A choice of the network-changed dialog's list: it closes. */
class OfflineDialogChoiceClickListener implements AdapterView.OnItemClickListener {
	private final Activity activity;

	OfflineDialogChoiceClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The dialog activity closes without setting a result or sending a broadcast.
		activity.finish();
	}
}
