/*
 * Passes the tapped row of the second team list to the activity's static onPlayerClicked, casting
 * the adapter's item to a raw HashMap; any other item type throws ClassCastException.
 */
package com.duowan.webapp.ui.shake;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

/** A tap on a player of the line-up's second list. */
class Team200ItemClickListener implements AdapterView.OnItemClickListener {
    private final LolBoxAgainstActivity activity;

    Team200ItemClickListener(LolBoxAgainstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LolBoxAgainstActivity.onPlayerClicked(activity, (HashMap) parent.getItemAtPosition(position));
    }
}
