/*
 * Passes the click to the host activity's onBackPressed, so the activity's own back handling
 * decides what happens. getActivity() returns null once the fragment is detached.
 */
package com.duowan.bbs.activity;

import android.view.View;

/** Goes back from the forum tab. */
class BackIconClickListener implements View.OnClickListener {
    private final ThreadListFragment owner;

    BackIconClickListener(ThreadListFragment owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        owner.getActivity().onBackPressed();
    }
}
