package com.duowan.webapp.ui.shake;

import com.duowan.mobile.netroid.Listener;
import com.duowan.webapp.logic.model.HeroDetail;

/** The hero of the ability screen has loaded: show the ability. */
class AbilityHeroDetailListener extends Listener<HeroDetail> {
    private final LolBoxAbilityDetailActivity activity;

    AbilityHeroDetailListener(LolBoxAbilityDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HeroDetail detail) {
        activity.hero = detail;
        activity.loadSkill();
    }
}
