/*
 * Stands for one pushed item in the history list. The public constructors accept only NewsAll,
 * VideoAll or AlbumAll, but all of them store the item as a plain Object. type then picks the cast
 * in getTitle and onClick: 2 means VideoAll, 3 means AlbumAll, anything else NewsAll. Each row is
 * a plain TextView showing the title and the time the item was stored. A tap opens the detail
 * screen for its kind.
 */
package com.duowan.webapp.common.push;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duowan.webapp.logic.model.AlbumAll;
import com.duowan.webapp.logic.model.NewsAll;
import com.duowan.webapp.logic.model.VideoAll;
import com.duowan.webapp.ui.AlbumsDetailActivity;
import com.duowan.webapp.ui.NewsDetailActivity;
import com.duowan.webapp.ui.VideoDetailActivity;
import com.duowan.webapp.ui.WelfareCenterActivity;
import com.duowan.webapp.util.TimeFormatter;

import java.util.Date;

/**
 * A pushed item in "my messages": type 1 article, 2 video, 3 album; tab 1 news, 2 activities, 3
 * announcements. A tap opens it as the push did, marked as opened from the history.
 */
public class NewsListItem implements ListItem {

	private final Context context;
	/**
	 * The item's class must match type. For example, a NewsAll passed with type 2 throws
	 * ClassCastException in getTitle.
	 */
	private final Object item;
	private final int type;
	/**
	 * Epoch milliseconds, shown through TimeFormatter.
	 */
	private final long time;
	private final int tab;

	public NewsListItem(Context context, NewsAll item, int type, long time, int tab) {
		this(context, (Object) item, type, time, tab);
	}

	public NewsListItem(Context context, VideoAll item, int type, long time, int tab) {
		this(context, (Object) item, type, time, tab);
	}

	public NewsListItem(Context context, AlbumAll item, int type, long time, int tab) {
		this(context, (Object) item, type, time, tab);
	}

	/**
	 * All three public constructors end here. The casts elsewhere trust that type matches the
	 * item.
	 */
	private NewsListItem(Context context, Object item, int type, long time, int tab) {
		this.context = context;
		this.item = item;
		this.type = type;
		this.time = time;
		this.tab = tab;
	}

	String getTitle() {
		if (type == 2) {
			return ((VideoAll) item).getInfo().getTitle();
		} else if (type == 3) {
			return ((AlbumAll) item).getGalleryCover().getTitle();
		}
		return ((NewsAll) item).getInfo().getTitle();
	}

	@Override
	public View getView(View convertView, ViewGroup parent) {
		// A recycled row is reused only when it is a TextView. Padding is in pixels.
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		view.setPadding(24, 24, 24, 24);
		view.setText(getTitle() + "\n" + TimeFormatter.DateFormats.format(new Date(time)));
		// The listener is set again on every bind, so a recycled row opens the item it now shows.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NewsListItem.this.onClick();
			}
		});
		return view;
	}

	@Override
	public void onClick() {
		Intent intent = new Intent();
		intent.putExtra("push", true);
		intent.putExtra("fromPushHistory", true);
		// For example, tab 2 gives "activities", tab 3 gives "annonce", and any other tab, such as
		// 1, gives "news_imp".
		intent.putExtra("page_type", tab == 2 ? "activities" : tab == 3 ? "annonce" : "news_imp");
		if (type == 2) {
			VideoAll video = (VideoAll) item;
			intent.setClass(context, VideoDetailActivity.class);
			intent.putExtra("video", video.getInfo());
			intent.putExtra("id", video.getInfo().getId());
		} else if (type == 3) {
			AlbumAll album = (AlbumAll) item;
			intent.setClass(context, AlbumsDetailActivity.class);
			// The picture list travels as a parcelable list beside the cover, and the cover's
			// gallery id serves as the id.
			intent.putParcelableArrayListExtra("pictures", album.getGalleryList());
			intent.putExtra("albums", album.getGalleryCover());
			intent.putExtra("id", album.getGalleryCover().getGalleryId());
		} else {
			NewsAll news = (NewsAll) item;
			// An article opens WelfareCenterActivity on the activities tab and NewsDetailActivity
			// on any other tab. Videos and albums ignore the tab.
			intent.setClass(context, tab == 2 ? WelfareCenterActivity.class : NewsDetailActivity.class);
			intent.putExtra("news", news.getInfo());
			intent.putExtra("content", news.getContent());
			intent.putExtra("id", news.getInfo().getId());
		}
		context.startActivity(intent);
	}
}
