package com.duowan.webapp.framework.view.imagepager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.webapp.R;
import com.duowan.webapp.framework.view.zoomimageview.NetworkPhotoView;
import com.duowan.webapp.logic.model.Picture;
import com.duowan.webapp.logic.network.RequestManager;

import java.util.ArrayList;

/**
 * One zoomable picture per page. The page shown becomes the activity's photoView, the one its
 * download button saves.
 */
class ImagePagerAdapter extends PagerAdapter {

	private final ImagePagerActivity activity;
	private final ArrayList<Picture> pictures;

	ImagePagerAdapter(ImagePagerActivity activity, ArrayList<Picture> pictures) {
		this.activity = activity;
		this.pictures = pictures;
	}

	@Override
	public int getCount() {
		return pictures == null ? 0 : pictures.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		NetworkPhotoView photo = new NetworkPhotoView(activity, null);
		RequestManager.loadImage(pictures.get(position).getCompressUrl(), photo, R.drawable.news_no_picture,
				R.drawable.news_no_picture);
		container.addView(photo, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return photo;
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		activity.photoView = (NetworkPhotoView) object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
