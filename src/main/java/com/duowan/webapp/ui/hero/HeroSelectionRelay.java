package com.duowan.webapp.ui.hero;

import android.app.Activity;
import android.content.Intent;

import com.duowan.webapp.logic.model.Hero;

/**
 * A pick in the hero picker: opened for a result (extra "type" set), it returns the hero's name and
 * closes; otherwise it opens the hero's query screen.
 */
class HeroSelectionRelay implements HeroSelectListener {
    private final HeroMainActivity activity;

    HeroSelectionRelay(HeroMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHeroSelected(Hero hero) {
        Intent intent = new Intent();
        intent.putExtra("heroEnName", hero.getEnName());
        intent.putExtra("heroCnName", hero.getCnName());
        if (activity.type != null) {
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else {
            intent.setClass(activity, HeroQueryActivity.class);
            activity.startActivity(intent);
        }
    }
}
