package com.duowan.webapp.logic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.duowan.webapp.logic.model.HeroDetail;

/** Two heroes side by side, one row of text each; our side's hero on the left unless swapped. */
public abstract class HeroPairAdapter extends BaseAdapter {
    private final Context context;
    private HeroDetail leftHero;
    private HeroDetail rightHero;
    private boolean leftIsOurs = true;

    HeroPairAdapter(Context context) {
        this.context = context;
    }

    public void setLeftHero(HeroDetail hero) {
        leftHero = hero;
    }

    public void setRightHero(HeroDetail hero) {
        rightHero = hero;
    }

    public void setLeftIsOurs(boolean leftIsOurs) {
        this.leftIsOurs = leftIsOurs;
    }

    /** The text of row position, with the hero of the left and the right column (either may be null). */
    abstract String row(int position, HeroDetail left, HeroDetail right);

    @Override
    public String getItem(int position) {
        HeroDetail left = leftIsOurs ? leftHero : rightHero;
        HeroDetail right = leftIsOurs ? rightHero : leftHero;
        return row(position, left, right);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setPadding(16, 16, 16, 16);
        view.setText(getItem(position));
        return view;
    }
}
