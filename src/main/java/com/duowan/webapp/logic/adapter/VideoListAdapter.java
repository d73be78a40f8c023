package com.duowan.webapp.logic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

/** Rows of a hero's videos: title and length. */
public class VideoListAdapter extends BaseAdapter {
    private final Context context;
    private JSONArray videos = new JSONArray();

    public VideoListAdapter(Context context) {
        this.context = context;
    }

    public void setVideos(JSONArray videos) {
        this.videos = videos;
    }

    @Override
    public int getCount() {
        return videos.length();
    }

    @Override
    public Object getItem(int position) {
        return videos.opt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setPadding(16, 16, 16, 16);
        view.setText(((JSONObject) getItem(position)).optString("title") + "  " + ((JSONObject) getItem(position)).optString("duration"));
        return view;
    }
}
