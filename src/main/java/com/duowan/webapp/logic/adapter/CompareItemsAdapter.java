package com.duowan.webapp.logic.adapter;

import android.content.Context;

import com.duowan.webapp.logic.model.HeroDetail;

/**
 * Two heroes' stats side by side at one level (base + level x gain per level); our side's hero is
 * in the left column unless the sides are swapped.
 */
public class CompareItemsAdapter extends HeroPairAdapter {
    private static final String[] NAMES = { "攻击距离", "移动速度", "攻击", "防御", "魔法值", "生命值", "暴击概率", "魔法回复",
            "生命回复", "魔法抗性" };
    private int level;

    public CompareItemsAdapter(Context context) {
        super(context);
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
    String row(int position, HeroDetail left, HeroDetail right) {
        return value(left, position) + "  " + NAMES[position] + "  " + value(right, position);
    }
}
