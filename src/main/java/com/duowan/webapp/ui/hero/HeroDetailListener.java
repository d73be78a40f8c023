package com.duowan.webapp.ui.hero;

import com.duowan.webapp.logic.model.HeroDetail;

/** Told when the hero data tab has loaded the hero's detail. */
public interface HeroDetailListener {
    void onHeroDetailLoaded(HeroDetail heroDetail);
}
