/*
 * Click listener that starts MoreThreadView by its class-name string, built from the fragment's
 * getActivity(), so the fragment must be attached when clicked.
 */
package com.duowan.bbs.activity;

import android.content.Intent;
import android.view.View;

/** Opens the thread-view settings. */
class ModeClickListener implements View.OnClickListener {
    private final ThreadListFragment owner;

    ModeClickListener(ThreadListFragment owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        owner.startActivity(new Intent().setClassName(owner.getActivity(), "com.duowan.bbs.activity.MoreThreadView"));
    }
}
