package com.duowan.webapp.logic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

/** Rows of a hero's builds: title and author. */
public class PlayListAdapter extends BaseAdapter {
    private final Context context;
    private JSONArray records = new JSONArray();

    public PlayListAdapter(Context context) {
        this.context = context;
    }

    public void setRecords(JSONArray records) {
        this.records = records;
    }

    @Override
    public int getCount() {
        return records.length();
    }

    @Override
    public Object getItem(int position) {
        return records.opt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setPadding(16, 16, 16, 16);
        view.setText(((JSONObject) getItem(position)).optString("title") + "  " + ((JSONObject) getItem(position)).optString("author"));
        return view;
    }
}
