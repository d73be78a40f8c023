/*
 * Lists News items by title, one inflated row per item, and reuses recycled rows.
 */
package com.duowan.webapp.logic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.duowan.webapp.R;
import com.duowan.webapp.logic.model.News;

import java.util.ArrayList;

/** A channel's news, one title a row. */
public class NewsAdapter extends BaseAdapter {
	private final Context context;
	private final ArrayList<News> news;

	public NewsAdapter(Context context, ArrayList<News> news) {
		this.context = context;
		this.news = news;
	}

	@Override
	public int getCount() {
		return news.size();
	}

	@Override
	public News getItem(int position) {
		return news.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids do not stay stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The cast below needs this layout's root view to be a TextView; with attachToRoot
			// false, the list view adds the row itself.
			convertView = LayoutInflater.from(context).inflate(R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView).setText(getItem(position).getTitle());
		return convertView;
	}
}
