/*
 * Renders each gallery cell as a vertical LinearLayout with a centre-cropped cover over a title,
 * for a multi-column list. A null list counts as empty. A cell is built once and refilled with the
 * cover url and title each time it is reused.
 */
package com.duowan.webapp.logic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.mobile.netroid.image.NetworkImageView;
import com.duowan.webapp.R;
import com.duowan.webapp.logic.model.Albums;
import com.duowan.webapp.logic.network.RequestManager;

import java.util.ArrayList;

/** Gallery cells of a multi-column list: the cover and the title. */
public class AlbumsAdapter2 extends BaseAdapter {

	private final Context context;
	private ArrayList<Albums> albums;

	public AlbumsAdapter2(Context context, ArrayList<Albums> albums) {
		this.context = context;
		this.albums = albums;
	}

	/**
	 * Only replaces the list reference; the caller must call notifyDataSetChanged for the list to
	 * redraw with the new albums.
	 */
	public void setAlbums(ArrayList<Albums> albums) {
		this.albums = albums;
	}

	@Override
	public int getCount() {
		return albums == null ? 0 : albums.size();
	}

	@Override
	public Albums getItem(int position) {
		return albums.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// In every cell, child 0 is the cover and child 1 the title, in the order they are added
		// below. The refill code reads the children by these indexes, so the order must not
		// change.
		LinearLayout cell = (LinearLayout) convertView;
		if (cell == null) {
			cell = new LinearLayout(context);
			cell.setOrientation(LinearLayout.VERTICAL);
			cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.WRAP_CONTENT));
			NetworkImageView cover = new NetworkImageView(context);
			cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
			cover.setAdjustViewBounds(true);
			cell.addView(cover);
			cell.addView(new TextView(context));
		}
		Albums album = getItem(position);
		RequestManager.loadImage(album.getCoverUrl(), (NetworkImageView) cell.getChildAt(0),
				R.drawable.news_no_picture, R.drawable.news_no_picture);
		((TextView) cell.getChildAt(1)).setText(album.getTitle());
		return cell;
	}
}
