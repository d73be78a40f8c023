/*
 * Shows each followed player (HeroFocus) as one padded text row and reuses TextViews that are
 * recycled. setData only replaces the list reference, so the caller must notify the adapter for
 * the list to redraw.
 */
package com.duowan.webapp.logic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.duowan.webapp.logic.model.HeroFocus;

import java.util.ArrayList;
import java.util.List;

/** Rows of followed players: server, name, level and tier. */
public class FocusHistoryAdapter extends BaseAdapter {
    private final Context context;
    private List<HeroFocus> data = new ArrayList<HeroFocus>();

    public FocusHistoryAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list makes getCount throw; pass an empty list instead.
     */
    public void setData(List<HeroFocus> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public HeroFocus getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        HeroFocus focus = data.get(position);
        view.setPadding(16, 16, 16, 16);
        // Example: server S, getPn P, level 30 and tier Gold give "S P  Lv30 Gold".
        view.setText(focus.getServerName() + " " + focus.getPn() + "  Lv" + focus.getLevel() + " " + focus.getTierDesc());
        return view;
    }
}
