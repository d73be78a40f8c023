/*
 * Opens MoreActivity by class name from the fragment's host activity.
 */
package com.duowan.bbs.activity;

import android.content.Intent;
import android.view.View;

/** Opens the settings. */
class SettingsClickListener implements View.OnClickListener {
    private final ThreadListFragment owner;

    SettingsClickListener(ThreadListFragment owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        // getActivity() supplies the Context, since a Fragment is not one.
        owner.startActivity(new Intent().setClassName(owner.getActivity(), "com.duowan.bbs.activity.MoreActivity"));
    }
}
