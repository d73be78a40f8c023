package com.duowan.webapp.common.push;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/** The rows of a "my messages" list, each drawn by its item. */
public class NewsListAdapter extends BaseAdapter {

	private ArrayList<ListItem> items = new ArrayList<ListItem>();

	public NewsListAdapter(Context context) {
	}

	/** Keeps the list itself: changes to it show after notifyDataSetChanged. */
	public void setItems(ArrayList<ListItem> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public ListItem getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return items.get(position).getView(convertView, parent);
	}
}
