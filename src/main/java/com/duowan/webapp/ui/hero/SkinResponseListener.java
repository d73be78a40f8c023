/*
 * Parses the skins response into the activity's skins array, refreshes the thumbnail adapter and
 * shows the first skin.
 */
package com.duowan.webapp.ui.hero;

import com.duowan.mobile.netroid.Listener;

import org.json.JSONArray;
import org.json.JSONException;

/** Keeps the hero's skins and shows the first. */
class SkinResponseListener extends Listener<String> {
    private final LolBoxHeroSkinActivity activity;

    SkinResponseListener(LolBoxHeroSkinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        try {
            activity.skins = new JSONArray(response);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        activity.skinAdapter.notifyDataSetChanged();
        // Reset before showSkin, so each reload starts at the first skin; invalid JSON returned
        // earlier and keeps the old skins.
        activity.selectedIndex = 0;
        activity.showSkin();
    }
}
