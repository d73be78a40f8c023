/*
 * Shows each Picture of a gallery as a full-width image whose height wraps to fit. Each image is
 * loaded through RequestManager from the picture's compressed url, with the no-picture drawable
 * passed as both drawable arguments. A null picture list counts as empty, so getItem is never
 * reached.
 */
package com.duowan.webapp.logic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.duowan.mobile.netroid.image.NetworkImageView;
import com.duowan.webapp.R;
import com.duowan.webapp.logic.model.Picture;
import com.duowan.webapp.logic.network.RequestManager;

import java.util.ArrayList;

/** The pictures of one gallery, one full-width image a row. */
public class AlbumsAdapter extends BaseAdapter {

	private final Context context;
	private final ArrayList<Picture> pictures;

	public AlbumsAdapter(Context context, ArrayList<Picture> pictures) {
		this.context = context;
		this.pictures = pictures;
	}

	@Override
	public int getCount() {
		return pictures == null ? 0 : pictures.size();
	}

	@Override
	public Picture getItem(int position) {
		return pictures.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are always the NetworkImageViews built below, so this cast holds. Scale
		// type, bounds and layout params are set only once, when a row is first made.
		NetworkImageView image = (NetworkImageView) convertView;
		if (image == null) {
			image = new NetworkImageView(context);
			image.setScaleType(ImageView.ScaleType.FIT_CENTER);
			image.setAdjustViewBounds(true);
			image.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.WRAP_CONTENT));
		}
		// The compressed url is used rather than the picture's full one, and the same drawable
		// goes in both fallback slots.
		RequestManager.loadImage(getItem(position).getCompressUrl(), image, R.drawable.news_no_picture,
				R.drawable.news_no_picture);
		return image;
	}
}
