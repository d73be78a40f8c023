/*
 * Shows a fixed list of Video items with title and view count. On a tap it starts the video detail
 * screen with the whole list and the tapped position, so that screen gets every video and knows
 * which one was tapped.
 */
package com.duowan.webapp.logic.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.duowan.webapp.R;
import com.duowan.webapp.logic.model.Video;

import java.util.ArrayList;

/**
 * A channel's videos, title and view count; a tap opens VideoDetailActivity (named by class name
 * so this list builds before that screen does) with the list and the tapped index.
 */
public class VideoTemplateAdapter extends BaseAdapter {
	private final Context context;
	private final ArrayList<Video> videos;

	public VideoTemplateAdapter(Context context, ArrayList<Video> videos) {
		this.context = context;
		this.videos = videos;
	}

	@Override
	public int getCount() {
		return videos.size();
	}

	@Override
	public Video getItem(int position) {
		return videos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_video_template, parent, false);
		}
		Video video = getItem(position);
		((TextView) convertView.findViewById(R.id.video_title)).setText(video.getTitle());
		((TextView) convertView.findViewById(R.id.video_view_count)).setText(String.valueOf(video.getViewCount()));
		// The listener is set on every bind and captures this bind's position, so a recycled row
		// opens the video it now shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent().setClassName(context, "com.duowan.webapp.ui.VideoDetailActivity");
				// The list travels as a parcelable array list, which needs Video to be Parcelable;
				// index is the position within that same list.
				intent.putParcelableArrayListExtra("com.duowan.video", videos);
				intent.putExtra("index", position);
				context.startActivity(intent);
			}
		});
		return convertView;
	}
}
