package com.duowan.webapp.logic.adapter;

import android.content.Context;

import com.duowan.webapp.logic.HeroManager;
import com.duowan.webapp.logic.model.HeroDetail;

/** Two heroes' skills (B, Q, W, E, R) side by side; our side's hero on the left unless swapped. */
public class CompareAbilityAdapter extends HeroPairAdapter {
    private static final String[] KEYS = { "B", "Q", "W", "E", "R" };

    public CompareAbilityAdapter(Context context) {
        super(context);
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
    String row(int position, HeroDetail left, HeroDetail right) {
        return KEYS[position] + "\n" + skill(left, KEYS[position]) + "\n" + skill(right, KEYS[position]);
    }
}
