/*
 * Binds a news item into a row with a title, subtitle, mark label and a single thumbnail that may
 * carry a video badge. setUpData stores the item in the inherited newsItem field and attaches the
 * inherited clickListener. Each text view is hidden when its text is empty. Only the first image
 * is displayed; when the item has no images, the placeholder icon is shown and the badge is
 * hidden.
 */
package com.duowan.android.dwyx.channel.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.android.dwyx.image.ImageLoader;
import com.duowan.android.dwyx.model.News2;
import com.duowan.android.dwyx.model.NewsImage;
import com.duowan.webapp.R;

import java.util.List;

public class NewsSinglePicItemView extends NewsBaseItemView {
	private TextView titleView;
	private TextView subtitleView;
	private TextView markView;
	private ImageView coverIcon;
	private ImageView picView;

	public NewsSinglePicItemView(Context context) {
		this(context, null);
	}
	
	@SuppressLint("InflateParams")
	public NewsSinglePicItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// Inflating with a null parent drops the layout root's params; the params passed to
		// addView supply them instead.
		View cariosuelView = LayoutInflater.from(context).inflate(R.layout.list_item_news_one_pic, null);
		addView(cariosuelView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		initViews();
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.list_news_titile);
		subtitleView = (TextView) findViewById(R.id.list_news_subtitile);
		markView = (TextView) findViewById(R.id.list_news_mark);
		coverIcon = (ImageView) findViewById(R.id.iscover_one);
		picView = (ImageView) findViewById(R.id.list_news_one_pic);
	}

	public void setUpData(News2 newsItem) {
		// A null item is ignored, leaving the previous content and listener in place.
		if (newsItem == null) {
			return;
		}
		this.newsItem = newsItem;
		setOnClickListener(clickListener);

		if (!TextUtils.isEmpty(newsItem.getTitle())) {
			titleView.setVisibility(View.VISIBLE);
			titleView.setText(newsItem.getTitle());
		} else {
			titleView.setVisibility(View.GONE);
		}
		
		if (!TextUtils.isEmpty(newsItem.getSubtitle())) {
			subtitleView.setVisibility(View.VISIBLE);
			subtitleView.setText(newsItem.getSubtitle());
		} else {
			subtitleView.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(newsItem.getMark())) {
			markView.setVisibility(View.VISIBLE);
			markView.setText(newsItem.getMark());
		} else {
			markView.setVisibility(View.GONE);
		}
		
		// Color.parseColor throws IllegalArgumentException on an unparseable string. An empty
		// color keeps the mark's current background.
		if (!TextUtils.isEmpty(newsItem.getMarkColor())) {
			markView.setBackgroundColor(Color.parseColor(newsItem.getMarkColor()));
		}

		List<NewsImage> newsImages = newsItem.getImages();
		// Only index 0 is used, and any further images are ignored. Its video badge is set either
		// way, so a badge from an earlier binding is cleared.
		if (newsImages != null && newsImages.size() > 0) {
			ImageLoader.getInstance().display(newsImages.get(0).getImage(), picView, R.drawable.news_pic_fail_bg, R.drawable.news_default_icon,
					R.drawable.news_default_icon);
			if (newsImages.get(0).getCover() == NewsImage.ImageType.VIDEO_IMAGE.value) {
				coverIcon.setVisibility(View.VISIBLE);
			} else {
				coverIcon.setVisibility(View.GONE);
			}
		} else {
			// A null or empty image list resets the picture to the default icon and hides the
			// badge, rather than leaving an earlier image visible.
			picView.setImageResource(R.drawable.news_default_icon);
			coverIcon.setVisibility(View.GONE);
		}
	}
}
