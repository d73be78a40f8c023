/*
 * Handles a successful hero detail request: stores the detail on the fragment, redraws it through
 * the fragment's static helper, then passes it to the tab's listener if one is set.
 */
package com.duowan.webapp.ui.hero;

import com.duowan.mobile.netroid.Listener;
import com.duowan.webapp.logic.model.HeroDetail;

/** Keeps the loaded hero, shows it and tells the tab's listener. */
class HeroDetailResponseListener extends Listener<HeroDetail> {
    private final HeroDtailFragment fragment;

    HeroDetailResponseListener(HeroDtailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(HeroDetail detail) {
        // A null detail or a fragment no longer attached to an activity ends the call with nothing
        // stored or shown.
        if (detail == null || fragment.getActivity() == null) {
            return;
        }
        fragment.hero = detail;
        HeroDtailFragment.showHeroDetail(fragment);
        if (fragment.detailListener != null) {
            fragment.detailListener.onHeroDetailLoaded(detail);
        }
    }
}
