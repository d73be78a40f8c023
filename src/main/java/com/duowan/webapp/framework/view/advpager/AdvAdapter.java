package com.duowan.webapp.framework.view.advpager;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.duowan.mobile.netroid.image.NetworkImageView;
import com.duowan.webapp.R;
import com.duowan.webapp.logic.model.Video;
import com.duowan.webapp.logic.network.RequestManager;

import java.util.ArrayList;

/**
 * One banner page per item: its picture; a tap opens the item's detail screen (the video screen
 * for a video channel, type 2, else the news screen) at that item of the banner list.
 */
public class AdvAdapter extends PagerAdapter implements View.OnClickListener {

	private final Context context;
	private final ArrayList<Video> items;
	private final int channelType;

	public AdvAdapter(Context context, ArrayList<Video> items, int channelType) {
		this.context = context;
		this.items = items;
		this.channelType = channelType;
	}

	public final ArrayList<Video> getItems() {
		return items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		NetworkImageView image = new NetworkImageView(context);
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		image.setTag(position);
		image.setOnClickListener(this);
		RequestManager.loadImage(items.get(position).getPictureUrl(), image, R.drawable.news_no_picture, R.drawable.news_no_picture);
		container.addView(image);
		return image;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		if (channelType == 2) {
			intent.setClassName(context, "com.duowan.webapp.ui.VideoDetailActivity");
			intent.putParcelableArrayListExtra("com.duowan.video", items);
		} else {
			intent.setClassName(context, "com.duowan.webapp.ui.NewsDetailActivity");
			intent.putParcelableArrayListExtra("com.duowan.news", items);
		}
		intent.putExtra("index", (Integer) v.getTag());
		context.startActivity(intent);
	}
}
