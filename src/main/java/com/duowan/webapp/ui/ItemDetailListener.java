/*
 * Takes the item-detail response text, parses it with Gson into the activity's item field, and
 * then asks LolBoxItemDetailActivity's static showItemDetail to render that field.
 */
package com.duowan.webapp.ui;

import com.duowan.mobile.netroid.Listener;
import com.duowan.webapp.logic.model.LolItemDetail;
import com.google.gson.Gson;

/** Parses the item detail and shows it. */
class ItemDetailListener extends Listener<String> {
    private final LolBoxItemDetailActivity activity;

    ItemDetailListener(LolBoxItemDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        try {
            activity.item = new Gson().fromJson(response, LolItemDetail.class);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return;
        }
        // Gson returns null for a null or empty body, so this check keeps showItemDetail from
        // running with no item.
        if (activity.item != null) {
            LolBoxItemDetailActivity.showItemDetail(activity);
        }
    }
}
