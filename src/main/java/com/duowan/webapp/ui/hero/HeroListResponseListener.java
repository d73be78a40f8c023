/*
 * Parses a hero list response with Gson into the grid fragment's heroList and refreshes the grid
 * adapter with its entries.
 */
package com.duowan.webapp.ui.hero;

import com.duowan.mobile.netroid.Listener;
import com.duowan.webapp.logic.model.HeroListChoose;
import com.google.gson.Gson;

/** Parses the free (type 0) or all (type 1) hero list and shows it in the grid. */
class HeroListResponseListener extends Listener<String> {
    private final HeroGridFragment fragment;
    private final int typeIndex;

    HeroListResponseListener(HeroGridFragment fragment, int typeIndex) {
        this.fragment = fragment;
        this.typeIndex = typeIndex;
    }

    @Override
    public void onSuccess(String response) {
        try {
            // Index 0 picks the free-list class; any other index picks the all-heroes class.
            fragment.heroList = new Gson().fromJson(response,
                    typeIndex == 0 ? HeroListChoose.HeroFreeList.class : HeroListChoose.HeroAllList.class);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return;
        }
        // A parse failure has already returned, leaving the previous heroList; a null result or
        // null list leaves the grid unchanged.
        if (fragment.heroList != null && fragment.heroList.getList() != null) {
            fragment.adapter.setHeroes(fragment.heroList.getList());
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
