package com.duowan.webapp.logic.adapter;

import android.content.Context;

import org.json.JSONArray;

/** Rows of a hero's builds: title and author. */
public class PlayListAdapter extends TitleRowsAdapter {

    public PlayListAdapter(Context context) {
        super(context, "author");
    }

    public void setRecords(JSONArray records) {
        setRows(records);
    }
}
