/*
 * Shows a replaceable list of Video items in the video template row, with title and view count.
 * setVideos swaps the list without notifying, so the caller must call notifyDataSetChanged for the
 * list view to redraw.
 */
package com.duowan.webapp.logic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.duowan.webapp.R;
import com.duowan.webapp.logic.model.Video;

import java.util.ArrayList;

/** The related videos of a video detail page: title and view count a row. */
public class VideoRelatedAdapter extends BaseAdapter {

	private final Context context;
	private ArrayList<Video> videos;

	public VideoRelatedAdapter(Context context, ArrayList<Video> videos) {
		this.context = context;
		this.videos = videos;
	}

	public void setVideos(ArrayList<Video> videos) {
		this.videos = videos;
	}

	public ArrayList<Video> getVideos() {
		return videos;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view asks for no rows and getItem is never
		// reached.
		return videos == null ? 0 : videos.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_video_template, parent, false);
		}
		Video video = getItem(position);
		((TextView) convertView.findViewById(R.id.video_title)).setText(video.getTitle());
		((TextView) convertView.findViewById(R.id.video_view_count)).setText(String.valueOf(video.getViewCount()));
		return convertView;
	}
}
