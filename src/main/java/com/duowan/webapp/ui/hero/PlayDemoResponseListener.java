/*
 * Parses the build list response as a JSON array, keeps it on the fragment, hands it to the
 * adapter and refreshes the list.
 */
package com.duowan.webapp.ui.hero;

import com.duowan.mobile.netroid.Listener;

import org.json.JSONArray;
import org.json.JSONException;

/** Keeps the hero's builds (a JSON array) and lists them. */
class PlayDemoResponseListener extends Listener<String> {
    private final HeroPlayDemoFragment fragment;

    PlayDemoResponseListener(HeroPlayDemoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        // Invalid JSON returns early, so the previous records and the adapter's list stay as they
        // were.
        try {
            fragment.playRecords = new JSONArray(response);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        fragment.adapter.setRecords(fragment.playRecords);
        fragment.adapter.notifyDataSetChanged();
    }
}
