/*
 * Supplies the row views for a list of Banner2 items. A new row is inflated from a layout with an
 * image and a title, and both child views are cached in a holder kept as the row's tag. Each call
 * then sets the title and has the ImageLoader singleton show the image, with a default drawable.
 * The title's right padding comes from a field that setRightPadding changes before asking the list
 * to redraw.
 */
package com.duowan.android.dwyx.video.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.android.dwyx.base.adapter.BaseListAdapter;
import com.duowan.android.dwyx.config.AppConstants;
import com.duowan.android.dwyx.image.ImageLoader;
import com.duowan.android.dwyx.model.Banner2;
import com.duowan.webapp.R;

public class CarouselBannerAdapter extends BaseListAdapter<Banner2> {
	private int rightPadding;
	public CarouselBannerAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Banner2 item = getItem(position);
		BannerViewHolder holder;
		if (convertView == null) {
			holder = new BannerViewHolder();
			convertView = inflater.inflate(R.layout.carousel_banner_item_view, parent, false);
			holder.thumbnail = (ImageView) convertView.findViewById(R.id.iv_thumbnail);
			holder.title = (TextView) convertView.findViewById(R.id.tv_title);
			// Raises the stored right padding to at least the 16dp left padding and writes it
			// back; at density 2, a stored 10 becomes 32 pixels. Padding is applied only here,
			// when a row is first inflated.
			rightPadding = Math.max((int)(AppConstants.SCREEN_DENSITY * 16),rightPadding);
			holder.title.setPadding((int)(AppConstants.SCREEN_DENSITY * 16), 0, rightPadding, (int)(AppConstants.SCREEN_DENSITY * 10));
			convertView.setTag(holder);
		} else {
			holder = (BannerViewHolder) convertView.getTag();
		}
		// A null item or empty title leaves the text as it was, so a reused row keeps its earlier
		// title; the image check behaves the same way.
		if (item != null && !TextUtils.isEmpty(item.getTitle())) {
			holder.title.setText(item.getTitle());
		}
		if (item != null && !TextUtils.isEmpty(item.getImage())) {
			ImageLoader.getInstance().display(item.getImage(),
					holder.thumbnail, R.drawable.banner_default_icon);
		}
		return convertView;
	}
	
	public void setRightPadding(int rightPadding){
		this.rightPadding = rightPadding;
		this.notifyDataSetChanged();
	}

	private static class BannerViewHolder {
		ImageView thumbnail;
		TextView title;
	}
}
