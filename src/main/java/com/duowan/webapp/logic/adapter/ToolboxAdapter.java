/*
 * Shows the fixed toolbox tools in a grid as centred text cells with a shared icon above, and
 * getItem gives the class name of each cell's target screen.
 */
package com.duowan.webapp.logic.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.duowan.webapp.R;

/**
 * The toolbox grid: each tool's name over its icon; getItem gives the screen it opens.
 */
public class ToolboxAdapter extends BaseAdapter {

	/**
	 * NAMES and SCREENS are parallel: index i names the tool and gives its screen, so an entry
	 * added to one must go into the other at the same index, because getCount counts only NAMES.
	 */
	private static final int[] NAMES = { R.string.toolbox_lolbox, R.string.toolbox_live, R.string.toolbox_shake,
			R.string.offline_download };

	private static final String[] SCREENS = { "com.duowan.webapp.ui.LolBoxMianActivity",
			"com.duowan.webapp.ui.LiveActivity", "com.duowan.webapp.ui.shake.LolBoxShakeActivity",
			"com.duowan.webapp.ui.OfflineDownloadActivity" };

	private final Context context;

	public ToolboxAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return NAMES.length;
	}

	@Override
	public String getItem(int position) {
		return SCREENS[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		view.setGravity(Gravity.CENTER);
		view.setText(NAMES[position]);
		// The drawable goes in the top slot, which puts the icon above the text.
		view.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.toolbox_item, 0, 0);
		return view;
	}
}
