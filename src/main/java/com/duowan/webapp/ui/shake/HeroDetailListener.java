/*
 * Stores the loaded detail as the compare screen's left hero and calls updateSides with 1; the
 * right-hero listener does the same with 2.
 */
package com.duowan.webapp.ui.shake;

import com.duowan.mobile.netroid.Listener;
import com.duowan.webapp.logic.model.HeroDetail;

/** The left hero of the compare screen has loaded. */
class HeroDetailListener extends Listener<HeroDetail> {
    private final HeroDetailsCompareActivity activity;

    HeroDetailListener(HeroDetailsCompareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HeroDetail detail) {
        activity.leftHero = detail;
        activity.updateSides(1);
    }
}
