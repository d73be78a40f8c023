package com.duowan.webapp.logic.adapter;

import android.content.Context;

import org.json.JSONArray;

/** Rows of a hero's videos: title and length. */
public class VideoListAdapter extends TitleRowsAdapter {

    public VideoListAdapter(Context context) {
        super(context, "duration");
    }

    public void setVideos(JSONArray videos) {
        setRows(videos);
    }
}
