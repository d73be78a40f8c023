/*
 * Binds the share-platform entries to grid cells. Each Paging item is drawn as an icon and a
 * label, with pageSize read as a drawable resource id and label as the text. Cells are recycled
 * through a ViewHolder stored as the view's tag, so a reused cell only needs its icon and text set
 * again.
 */
package com.duowan.android.dwyx.share;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.android.dwyx.base.adapter.BaseListAdapter;
import com.duowan.android.dwyx.model.Paging;
import com.duowan.webapp.R;

public class ShareGridAdapter extends BaseListAdapter<Paging> {

	/**
	 * Holds the cell's child views so recycled cells skip the findViewById lookups.
	 */
	static class ViewHolder {
		ImageView icon, extraIcon;
		TextView label;
	}

	public ShareGridAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.share_gridview_item, null);
			viewHolder = new ViewHolder();
			viewHolder.icon = (ImageView) convertView
					.findViewById(R.id.common_item_img);
			viewHolder.label = (TextView) convertView
					.findViewById(R.id.common_item_text);
			// The holder is stored as the tag so the recycled-view branch can retrieve it.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final Paging mItem = getItem(position);
		// A null item leaves the cell's icon and label as they were.
		if (mItem != null) {
			// pageSize is read as the drawable resource id set by ShareActivity, not as a size.
			viewHolder.icon.setImageResource(mItem.getPageSize());
			viewHolder.label.setText(mItem.getLabel());
		}

		return convertView;
	}
}
