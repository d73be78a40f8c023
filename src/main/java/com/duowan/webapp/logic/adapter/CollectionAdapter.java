/*
 * Lists collected News by title, as plain rows in normal mode and as checkable rows in edit mode.
 * The selection is kept as a set of row positions, not articles, and is cleared whenever the mode
 * changes. getSelected maps those positions back to articles in list order.
 */
package com.duowan.webapp.logic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.duowan.webapp.logic.model.News;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The collected articles by title; in edit mode each row is checkable.
 */
public class CollectionAdapter extends BaseAdapter {

	private final Context context;
	private final ArrayList<News> list;
	private final Set<Integer> selected = new HashSet<Integer>();
	private boolean editable;

	public CollectionAdapter(Context context, ArrayList<News> list) {
		this.context = context;
		this.list = list;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
		// Entering or leaving edit mode always starts with nothing selected.
		selected.clear();
		notifyDataSetChanged();
	}

	public boolean isEditable() {
		return editable;
	}

	public void setAllSelected(boolean all) {
		selected.clear();
		// When all is false the loop never runs, so nothing stays selected. Unlike the other
		// setters, this one does not call notifyDataSetChanged.
		for (int i = 0; all && i < list.size(); i++) {
			selected.add(i);
		}
	}

	public void toggleSelected(int position) {
		// remove returns false when the position was absent, so a single call toggles it either
		// way.
		if (!selected.remove(position)) {
			selected.add(position);
		}
		notifyDataSetChanged();
	}

	/** The selected articles. */
	public List<News> getSelected() {
		List<News> result = new ArrayList<News>();
		for (int i = 0; i < list.size(); i++) {
			if (selected.contains(i)) {
				result.add(list.get(i));
			}
		}
		return result;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public News getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int layout = editable ? android.R.layout.simple_list_item_multiple_choice : android.R.layout.simple_list_item_1;
		// convertView is ignored and each row is inflated anew, so a row from the other mode is
		// never reused.
		View view = LayoutInflater.from(context).inflate(layout, parent, false);
		((TextView) view).setText(list.get(position).getTitle());
		if (editable) {
			((CheckedTextView) view).setChecked(selected.contains(position));
		}
		return view;
	}
}
