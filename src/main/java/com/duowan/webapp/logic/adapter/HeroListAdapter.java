/*
 * Shows heroes as padded text cells, with the Chinese name above the title. The list starts empty
 * and is replaced by setHeroes, which does not redraw the view.
 */
package com.duowan.webapp.logic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.duowan.webapp.logic.model.Hero;

import java.util.ArrayList;
import java.util.List;

/** Hero grid cells: the hero's Chinese name and title. */
public class HeroListAdapter extends BaseAdapter {
    private final Context context;
    private List<Hero> heroes = new ArrayList<Hero>();

    public HeroListAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list makes getCount throw.
     */
    public void setHeroes(List<Hero> heroes) {
        this.heroes = heroes;
    }

    /** The hero at the position, or null outside the list. */
    public Hero getHero(int position) {
        // The bounds check makes getItem return null for an out-of-range position instead of
        // throwing.
        return position >= 0 && position < heroes.size() ? heroes.get(position) : null;
    }

    @Override
    public int getCount() {
        return heroes.size();
    }

    @Override
    public Object getItem(int position) {
        return getHero(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setPadding(16, 16, 16, 16);
        // The list view asks only for positions below getCount, so getHero returns a hero here.
        view.setText(getHero(position).getCnName() + "\n" + getHero(position).getTitle());
        return view;
    }
}
