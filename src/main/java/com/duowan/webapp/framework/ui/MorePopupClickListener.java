package com.duowan.webapp.framework.ui;

import android.view.View;

/**
 * A tap on the column editor's background closes it.
 */
class MorePopupClickListener implements View.OnClickListener {

	private final BaseModuleFragment fragment;

	MorePopupClickListener(BaseModuleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.morePopup.dismiss();
	}
}
