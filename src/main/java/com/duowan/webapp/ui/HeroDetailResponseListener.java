/*
 * Maps the hero detail answer onto the screen's hero through Gson, and binds it only when it is
 * complete enough.
 */
package com.duowan.webapp.ui;

import com.duowan.mobile.netroid.Listener;
import com.duowan.webapp.logic.model.HeroDetail;
import com.google.gson.Gson;

import org.json.JSONObject;

/** Parses the hero detail and shows it on the older hero screen. */
class HeroDetailResponseListener extends Listener<JSONObject> {
    private final LolBoxHeroDetailActivity activity;
    private final String heroEnName;

    HeroDetailResponseListener(LolBoxHeroDetailActivity activity, String heroEnName) {
        this.activity = activity;
        this.heroEnName = heroEnName;
    }

    @Override
    public void onSuccess(JSONObject response) {
        // The whole JSON is mapped onto HeroDetail, so field names must match the answer's keys.
        activity.hero = new Gson().fromJson(response.toString(), HeroDetail.class);
        // With a null parse or no English name, hero is still set but nothing is bound or shown.
        if (activity.hero != null && heroEnName != null) {
            LolBoxHeroDetailActivity.bindHeroDetail(activity);
        }
    }
}
