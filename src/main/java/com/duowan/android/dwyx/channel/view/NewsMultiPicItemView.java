/*
 * Binds a news item that carries three pictures into a row showing a title, an optional mark label
 * and three thumbnails, each with a video badge. setUpData stores the item in the inherited
 * newsItem field, attaches the inherited clickListener, fills the text views, and then loads
 * exactly the first three images. It returns before touching any picture or badge when the item
 * has fewer than three images. Those views then keep whatever they showed before.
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

public class NewsMultiPicItemView extends NewsBaseItemView {
	private TextView titleView;
	private TextView markView;
	private ImageView picView1;
	private ImageView picView2;
	private ImageView picView3;
	private ImageView videoIcon1;
	private ImageView videoIcon2;
	private ImageView videoIcon3;

	public NewsMultiPicItemView(Context context) {
		 this(context, null);
	}
	
	@SuppressLint("InflateParams")
	public NewsMultiPicItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The row sets its own params to full width and content height, because the inflated child
		// below is added with those same dimensions.
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// Inflating with a null parent drops the layout root's params; the params passed to
		// addView supply them instead.
		View newsView = LayoutInflater.from(context).inflate(R.layout.list_item_news_three_pic, null);
		addView(newsView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		initViews();
	}

	private void initViews() {
		titleView =  (TextView) findViewById(R.id.list_news_titile);
		markView =  (TextView) findViewById(R.id.list_news_mark);
		videoIcon1 = (ImageView) findViewById(R.id.iscover_one);
		videoIcon2 = (ImageView) findViewById(R.id.iscover_two);
		videoIcon3 = (ImageView) findViewById(R.id.iscover_three);
		picView1 = (ImageView) findViewById(R.id.list_news_one_pic);
		picView2 = (ImageView) findViewById(R.id.list_news_two_pic);
		picView3 = (ImageView) findViewById(R.id.list_news_three_pic);
	}

	public void setUpData(News2 newsItem) {
		// A null item is ignored entirely, so the view keeps its previous content and click
		// listener.
		if (newsItem == null) {
			return;
		}
		// The item is stored before the listener is attached, so the inherited click handling sees
		// the current item.
		this.newsItem = newsItem;
		setOnClickListener(clickListener);
		
		if (!TextUtils.isEmpty(newsItem.getTitle())) {
			titleView.setVisibility(View.VISIBLE);
			titleView.setText(newsItem.getTitle());
		} else {
			titleView.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(newsItem.getMark())) {
			markView.setVisibility(View.VISIBLE);
			markView.setText(newsItem.getMark());
		} else {
			markView.setVisibility(View.GONE);
		}
		
		// Color.parseColor accepts strings such as "#FF0000" and throws IllegalArgumentException
		// on text it cannot parse. An empty color leaves the mark's current background unchanged.
		if (!TextUtils.isEmpty(newsItem.getMarkColor())) {
			markView.setBackgroundColor(Color.parseColor(newsItem.getMarkColor()));
		}

		List<NewsImage> newsImages = newsItem.getImages();
		// A null list or one with fewer than three images skips every picture and badge update.
		// Images beyond the third are never shown.
		if (newsImages == null || newsImages.size() < 3) {
			return;
		}

		ImageLoader.getInstance().display(newsImages.get(0).getImage(), picView1, R.drawable.news_pic_fail_bg,
				R.drawable.news_default_icon, R.drawable.news_default_icon);
		ImageLoader.getInstance().display(newsImages.get(1).getImage(), picView2, R.drawable.news_pic_fail_bg, 
				R.drawable.news_default_icon, R.drawable.news_default_icon);
		ImageLoader.getInstance().display(newsImages.get(2).getImage(), picView3, R.drawable.news_pic_fail_bg, 
				R.drawable.news_default_icon, R.drawable.news_default_icon);
		
		// Each badge is shown only when that image's cover value equals the video type and is
		// explicitly hidden otherwise, so a badge from an earlier binding does not linger.
		if (newsImages.get(0).getCover() == NewsImage.ImageType.VIDEO_IMAGE.value) {
			videoIcon1.setVisibility(View.VISIBLE);
		} else {
			videoIcon1.setVisibility(View.GONE);
		}
		
		if (newsImages.get(1).getCover() == NewsImage.ImageType.VIDEO_IMAGE.value) {
			videoIcon2.setVisibility(View.VISIBLE);
		} else {
			videoIcon2.setVisibility(View.GONE);
		}
		
		if (newsImages.get(2).getCover() == NewsImage.ImageType.VIDEO_IMAGE.value) {
			videoIcon3.setVisibility(View.VISIBLE);
		} else {
			videoIcon3.setVisibility(View.GONE);
		}
	}

}
