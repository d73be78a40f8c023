package com.duowan.webapp.logic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.duowan.webapp.logic.model.HeroDetail;

/**
 * Two heroes' stats side by side at one level (base + level x gain per level); our side's hero is
 * in the left column unless the sides are swapped.
 */
public class CompareItemsAdapter extends BaseAdapter {
    private static final String[] NAMES = { "攻击距离", "移动速度", "攻击", "防御", "魔法值", "生命值", "暴击概率", "魔法回复",
            "生命回复", "魔法抗性" };
    private final Context context;
    private HeroDetail leftHero;
    private HeroDetail rightHero;
    private boolean leftIsOurs = true;
    private int level;

    public CompareItemsAdapter(Context context) {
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

    public void setLevel(int level) {
        this.level = level;
    }

    /** The stat in row i of the hero at the current level; "" without a hero. */
    private String value(HeroDetail h, int i) {
        if (h == null) {
            return "";
        }
        float[][] stats = { { h.range, 0 }, { h.moveSpeed, 0 }, { h.attackBase, h.attackLevel }, { h.armorBase, h.armorLevel },
                { h.manaBase, h.manaLevel }, { h.healthBase, h.healthLevel }, { h.criticalChanceBase, h.criticalChanceLevel },
                { h.manaRegenBase, h.manaRegenLevel }, { h.healthRegenBase, h.healthRegenLevel },
                { h.magicResistBase, h.magicResistLevel } };
        return String.valueOf(stats[i][0] + level * stats[i][1]);
    }

    @Override
    public int getCount() {
        return NAMES.length;
    }

    @Override
    public String getItem(int position) {
        HeroDetail left = leftIsOurs ? leftHero : rightHero;
        HeroDetail right = leftIsOurs ? rightHero : leftHero;
        return value(left, position) + "  " + NAMES[position] + "  " + value(right, position);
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
