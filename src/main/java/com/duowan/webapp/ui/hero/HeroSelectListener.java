package com.duowan.webapp.ui.hero;

import com.duowan.webapp.logic.model.Hero;

/** Gets the hero picked in a hero grid. */
public interface HeroSelectListener {
    void onHeroSelected(Hero hero);
}
