/*
 * Base for lists built from a JSONArray: each row shows the record's title, two spaces, then the
 * field whose key the subclass passed as detailKey. Subclasses in this package hand in the array
 * through setRows.
 */
package com.duowan.webapp.logic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

/** Rows of JSON records: each record's title and one more field. */
public abstract class TitleRowsAdapter extends BaseAdapter {
    private final Context context;
    private final String detailKey;
    private JSONArray rows = new JSONArray();

    TitleRowsAdapter(Context context, String detailKey) {
        this.context = context;
        this.detailKey = detailKey;
    }

    void setRows(JSONArray rows) {
        this.rows = rows;
    }

    @Override
    public int getCount() {
        return rows.length();
    }

    @Override
    public Object getItem(int position) {
        // opt gives null for a position past the end instead of throwing.
        return rows.opt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setPadding(16, 16, 16, 16);
        // optString gives an empty string for a missing key, so a record with title X and no
        // detail field shows as X followed by two spaces.
        view.setText(((JSONObject) getItem(position)).optString("title") + "  " + ((JSONObject) getItem(position)).optString(detailKey));
        return view;
    }
}
