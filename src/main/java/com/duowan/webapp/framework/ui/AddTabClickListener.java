package com.duowan.webapp.framework.ui;

import android.view.View;

/**
 * The "+" beside the tabs opens the column editor.
 */
class AddTabClickListener implements View.OnClickListener {

	private final BaseModuleFragment fragment;

	AddTabClickListener(BaseModuleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.showMorePopup();
	}
}
