/*
 * Lists downloaded News in the download-task row layout, with the title in the name field and the
 * digest in the state field.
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

/** Rows of downloaded headlines: title and digest. */
public class OfflineNewsAdapter extends BaseAdapter {
	private final Context context;
	private final ArrayList<News> newsList;

	public OfflineNewsAdapter(Context context, ArrayList<News> newsList) {
		this.context = context;
		this.newsList = newsList;
	}

	@Override
	public int getCount() {
		return newsList.size();
	}

	@Override
	public Object getItem(int position) {
		return newsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_download_task, parent, false);
			// The check box is hidden only when a row is first inflated; recycled rows come from
			// this adapter, so they already have it hidden.
			convertView.findViewById(R.id.download_check).setVisibility(View.GONE);
		}
		// Both text fields are set on every bind, so a recycled row never keeps the previous
		// item's text.
		News news = newsList.get(position);
		((TextView) convertView.findViewById(R.id.download_name)).setText(news.getTitle());
		((TextView) convertView.findViewById(R.id.download_state)).setText(news.getDigest());
		return convertView;
	}
}
