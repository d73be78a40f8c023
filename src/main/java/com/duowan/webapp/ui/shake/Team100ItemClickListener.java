/*
 * Passes the tapped row of the first team list to the activity's static onPlayerClicked, casting
 * the adapter's item to a raw HashMap; any other item type throws ClassCastException.
 */
package com.duowan.webapp.ui.shake;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

/** A tap on a player of the line-up's first list. */
class Team100ItemClickListener implements AdapterView.OnItemClickListener {
    private final LolBoxAgainstActivity activity;

    Team100ItemClickListener(LolBoxAgainstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LolBoxAgainstActivity.onPlayerClicked(activity, (HashMap) parent.getItemAtPosition(position));
    }
}
