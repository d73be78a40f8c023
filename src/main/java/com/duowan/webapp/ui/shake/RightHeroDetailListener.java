/*
 * Stores the loaded detail as the compare screen's right hero and calls updateSides with 2, the
 * counterpart of the left-hero listener that passes 1.
 */
package com.duowan.webapp.ui.shake;

import com.duowan.mobile.netroid.Listener;
import com.duowan.webapp.logic.model.HeroDetail;

/** The right hero of the compare screen has loaded. */
class RightHeroDetailListener extends Listener<HeroDetail> {
    private final HeroDetailsCompareActivity activity;

    RightHeroDetailListener(HeroDetailsCompareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HeroDetail detail) {
        activity.rightHero = detail;
        activity.updateSides(2);
    }
}
