/*
 * Shows Prefecture rows that cycle through the given layouts by position and opens the
 * prefecture's tab screen on a tap. The view type count and each row's type both come from the
 * layouts array. Because of this, the list view only hands back a recycled row that was built from
 * the same layout.
 */
package com.duowan.webapp.logic.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.duowan.webapp.R;
import com.duowan.webapp.logic.model.Prefecture;

import java.util.List;

/**
 * Prefecture rows, alternating the two row layouts; a tap opens the prefecture's tabs
 * (PrefectureTabActivity, named by class name so this list builds before that screen does).
 */
public class PrefectureAdapter extends BaseAdapter {
	private final Context context;
	private final int[] layouts;
	private final List<Prefecture> prefectures;

	public PrefectureAdapter(Context context, int[] layouts, List<Prefecture> prefectures) {
		this.context = context;
		this.layouts = layouts;
		this.prefectures = prefectures;
	}

	@Override
	public int getCount() {
		return prefectures.size();
	}

	@Override
	public Prefecture getItem(int position) {
		return prefectures.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return layouts.length;
	}

	@Override
	public int getItemViewType(int position) {
		// With two layouts, position 5 gives type 1 and so layouts[1]; layouts must not be empty,
		// or the modulo divides by zero.
		return position % layouts.length;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(layouts[getItemViewType(position)], parent, false);
		}
		final Prefecture prefecture = getItem(position);
		((TextView) convertView.findViewById(R.id.prefecture_name)).setText(prefecture.getName());
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent().setClassName(context, "com.duowan.webapp.ui.PrefectureTabActivity");
				// The tab screen reads the Prefecture back under this key, so the key must stay
				// exactly as written.
				intent.putExtra("com.duowan.prefercture", prefecture);
				context.startActivity(intent);
			}
		});
		return convertView;
	}
}
