/*
 * Builds a fixed list of four ShareSDK platforms by name and shows each as a text row with its
 * name and a bound or unbound label. The label is worked out through AccountHelper.isBound at each
 * bind, so calling notifyDataSetChanged after a bind or unbind refreshes it.
 */
package com.duowan.webapp.logic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;

import com.duowan.webapp.R;
import com.duowan.webapp.util.AccountHelper;

import java.util.ArrayList;
import java.util.List;

/** The share platforms that can be bound, each row its name and whether it is bound. */
public class PlatformAdapter extends BaseAdapter {

	private final Context context;
	private final List<Platform> platforms = new ArrayList<Platform>();

	public PlatformAdapter(Context context) {
		this.context = context;
		// The order of these names is the row order, so a position here is the same as a position
		// in getPlatforms.
		for (String name : new String[] {"SinaWeibo", "TencentWeibo", "QZone", "Wechat"}) {
			platforms.add(new Platform(name));
		}
	}

	/**
	 * Returns the adapter's own list and not a copy, so changes to it change what is shown.
	 */
	public List<Platform> getPlatforms() {
		return platforms;
	}

	@Override
	public int getCount() {
		return platforms.size();
	}

	@Override
	public Object getItem(int position) {
		return platforms.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		Platform platform = platforms.get(position);
		view.setPadding(24, 24, 24, 24);
		view.setText(platform.getName() + "  "
				+ context.getString(AccountHelper.isBound(platform) ? R.string.bound : R.string.unbound));
		return view;
	}
}
