package com.duowan.webapp.logic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.duowan.webapp.logic.HeroManager;
import com.duowan.webapp.logic.model.HeroDetail;

/** Two heroes' skills (B, Q, W, E, R) side by side; our side's hero on the left unless swapped. */
public class CompareAbilityAdapter extends BaseAdapter {
    private static final String[] KEYS = { "B", "Q", "W", "E", "R" };
    private final Context context;
    private HeroDetail leftHero;
    private HeroDetail rightHero;
    private boolean leftIsOurs = true;

    public CompareAbilityAdapter(Context context) {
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

    private static String skill(HeroDetail hero, String key) {
        if (hero == null) {
            return "";
        }
        HeroDetail.Skill skill = HeroManager.findSkill(key, hero);
        return skill.name + ": " + skill.description;
    }

    @Override
    public int getCount() {
        return KEYS.length;
    }

    @Override
    public String getItem(int position) {
        HeroDetail left = leftIsOurs ? leftHero : rightHero;
        HeroDetail right = leftIsOurs ? rightHero : leftHero;
        return KEYS[position] + "\n" + skill(left, KEYS[position]) + "\n" + skill(right, KEYS[position]);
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
